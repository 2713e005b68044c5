package com.zalrara.network.bean;

/**
 * Stand-in for the maker's network module (com.zalrara.network, not served): the envelope every
 * backend answer comes in; the app reads its data.
 */
public class Result<T> {
    private T data;

    public T getData() {
        return data;
    }
}
