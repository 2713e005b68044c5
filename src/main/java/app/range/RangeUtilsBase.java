/*
 * Package-private static forwarders from Java to the top-level functions in kotlin.ranges, so the
 * results and exceptions are exactly Kotlin's.
 */
package app.range;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * The range functions behind RangeUtils, handed on to Kotlin's kotlin.ranges: atLeast and atMost
 * are coerceAtLeast and coerceAtMost, clamp is coerceIn, descending is downTo, withStep is step and
 * exclusiveRange is until.
 */
class RangeUtilsBase {

    static int atLeast(int a, int b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    static long atLeast(long a, long b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    static int atMost(int a, int b) {
        return RangesKt.coerceAtMost(a, b);
    }

    static long atMost(long a, long b) {
        return RangesKt.coerceAtMost(a, b);
    }

    /**
     * coerceIn throws IllegalArgumentException when min is greater than max. Example: clamp(15, 0,
     * 10) is 10.
     */
    static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * This form throws IllegalArgumentException for an empty range such as 5..1.
     */
    static int clamp(int value, ClosedRange<Integer> range) {
        return RangesKt.coerceIn(value, range);
    }

    /**
     * Both ends are included: descending(5, 1) yields 5, 4, 3, 2, 1.
     */
    static IntProgression descending(int start, int end) {
        return RangesKt.downTo(start, end);
    }

    /**
     * The step must be positive or Kotlin throws. The direction is kept, so descending(5, 1) with
     * step 2 gives 5, 3, 1.
     */
    static IntProgression withStep(IntProgression progression, int step) {
        return RangesKt.step(progression, step);
    }

    /**
     * The end is excluded: exclusiveRange(0, 3) is 0, 1, 2. A start at or past the end gives an
     * empty range.
     */
    static IntRange exclusiveRange(int start, int end) {
        return RangesKt.until(start, end);
    }
}
