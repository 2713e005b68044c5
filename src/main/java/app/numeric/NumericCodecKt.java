package app.numeric;

public final class NumericCodecKt {

    public static final long packWithBit(long raw, int bit) {
        return packBit(raw, bit);
    }

    /**
     * Same as packWithBit(raw, 1). For example, raw 5 becomes 11 before packing.
     */
    public static final long packWithOne(long raw) {
        return packOne(raw);
    }

    /**
     * For example, 3 seconds becomes 3,000,000 microseconds. Inputs above about 9.2e12 seconds
     * overflow long.
     */
    public static final long secondsToMicros(long seconds) {
        return scaleByMillion(seconds);
    }

    // The value is shifted left by one and the low bit carries the flag.
    private static final long packBit(long raw, int bit) {
        return NumericPacker.pack(raw * 2 + bit);
    }

    private static final long packOne(long raw) {
        return NumericPacker.pack(raw * 2 + 1L);
    }

    private static final long scaleByMillion(long value) {
        return value * 1_000_000L;
    }
}
