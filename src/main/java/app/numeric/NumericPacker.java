/*
 * pack is the identity: the raw long already has the packed layout, so no bits move.
 */
package app.numeric;

/**
 * The packed form behind NumericCodecKt: as in kotlin.time.Duration, the long that carries the
 * value in its upper bits and the flag in its low bit is itself the packed value.
 */
final class NumericPacker {

    static long pack(long rawValue) {
        return rawValue;
    }
}
