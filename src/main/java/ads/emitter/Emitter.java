/*
 * A single-method sink through which a producer hands over its value of type T.
 */
package ads.emitter;

/**
 * Receives the value a source produces.
 */
public interface Emitter<T> {
    void onSuccess(T value);
}
