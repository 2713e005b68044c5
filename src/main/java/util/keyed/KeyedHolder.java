/*
 * Abstract Flowable of T that holds a fixed key set at construction.
 */
package util.keyed;

import io.reactivex.Flowable;

public abstract class KeyedHolder<K, T> extends Flowable<T> {
	final K key;

	protected KeyedHolder(K key) {
		this.key = key;
	}

}
