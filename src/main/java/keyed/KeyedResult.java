package keyed;

import rx.RandomQuota;

public abstract class KeyedResult<K, T> extends RandomQuota<T>
{
    /**
     * Fixed at construction.
     */
    final K key;

    protected KeyedResult(K key)
    {
        this.key = key;
    }

    }
