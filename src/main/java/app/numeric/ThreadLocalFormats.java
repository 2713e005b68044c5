/*
 * Creates four per-thread DecimalFormat holders when the class loads. isEnabled reports a constant
 * flag that is false.
 */
package app.numeric;

import java.text.DecimalFormat;

public final class ThreadLocalFormats {
    private static final boolean ENABLED = false;
    private static final ThreadLocal<DecimalFormat>[] FORMAT_POOL;

    static {
        @SuppressWarnings("unchecked")
        ThreadLocal<DecimalFormat>[] pool = new ThreadLocal[4];
        for (int i = 0; i < pool.length; i++) {
            pool[i] = new ThreadLocal<>();
        }
        FORMAT_POOL = pool;
    }

    public static final boolean isEnabled() {
        return ENABLED;
    }
}
