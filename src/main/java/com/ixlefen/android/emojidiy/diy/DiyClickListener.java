/*
 * Callback contract with one method that receives the tapped item of type T and two argument-free
 * action callbacks.
 */
package com.ixlefen.android.emojidiy.diy;

public interface DiyClickListener<T> {
    void onItemClick(T item);
    void onMakeMoreClick();
    void onMyEmojisClick();
}
