/*
 * Two-argument predicate whose test may throw any checked Exception.
 */
package util.throwing;

public interface ThrowingBiPredicate<T1, T2> {
    boolean test(T1 t, T2 u) throws Exception;
}
