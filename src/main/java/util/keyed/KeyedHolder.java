package util.keyed;

import results.ResultHolder;

/**
 * Base holder for a result of type T tied to a key of type K.
 */
public abstract class KeyedHolder<K, T> extends ResultHolder<T> {
	final K key;

	protected KeyedHolder(K key) {
		this.key = key;
	}

}
