/*
 * One-argument function whose apply may throw any checked Exception.
 */
package util.throwing;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
