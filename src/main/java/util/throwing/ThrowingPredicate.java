/*
 * One-argument predicate whose test may throw any checked Exception.
 */
package util.throwing;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
