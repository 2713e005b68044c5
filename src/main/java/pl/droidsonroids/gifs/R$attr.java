/*
 * Empty holder class whose private constructor prevents any instance.
 */
package pl.droidsonroids.gifs;

public final class R$attr {
    private R$attr() {
    }
}
