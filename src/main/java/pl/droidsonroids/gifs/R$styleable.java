/*
 * Holds two fixed two-element arrays of resource attribute IDs, which the static initializer fills
 * once; the values match the arrays in the gif package.
 */
package pl.droidsonroids.gifs;

public final class R$styleable {
    public static final int[] b;
    public static final int[] a;

    static {
        int[] iArr = new int[2];
        // Fill array a
        iArr[0] = 2130969049;
        iArr[1] = 2130969103;
        a = iArr;

        int[] iArr2 = new int[2];
        // Fill array b
        iArr2[0] = 2130969046;
        iArr2[1] = 2130969245;
        b = iArr2;
    }

    private R$styleable() {
    }
}
