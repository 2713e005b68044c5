/*
 * Generic interface with two type parameters and no declared methods.
 */
package util.throwing;

public interface ThrowingBiAction<T1, T2> {
}
