/*
 * Abstract RxJava Observable of T that holds a key fixed at construction.
 */
package keyed;

import io.reactivex.Observable;

public abstract class KeyedResult<K, T> extends Observable<T>
{
    final K key;

    protected KeyedResult(K key)
    {
        this.key = key;
    }

    }
