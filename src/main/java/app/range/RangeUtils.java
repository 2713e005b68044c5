/*
 * Static int and long range helpers, each passing its arguments unchanged to the same-named method
 * of RangeUtilsBase and returning that result, with no logic of its own.
 */
package app.range;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class RangeUtils extends RangeUtilsBase {
    public static int atLeast(int a, int b) {
        return RangeUtilsBase.atLeast(a, b);
    }

    /**
     * Long overloads mirror the int ones, so which helper runs is chosen by the argument types at
     * the call.
     */
    public static long atLeast(long a, long b) {
        return RangeUtilsBase.atLeast(a, b);
    }

    public static int atMost(int a, int b) {
        return RangeUtilsBase.atMost(a, b);
    }

    public static long atMost(long a, long b) {
        return RangeUtilsBase.atMost(a, b);
    }

    public static int clamp(int value, int min, int max) {
        return RangeUtilsBase.clamp(value, min, max);
    }

    /**
     * This overload takes its bounds from a ClosedRange of Integer instead of two separate ints.
     */
    public static int clamp(int value, ClosedRange<Integer> range) {
        return RangeUtilsBase.clamp(value, range);
    }

    public static IntProgression descending(int start, int end) {
        return RangeUtilsBase.descending(start, end);
    }

    public static IntProgression withStep(IntProgression progression, int step) {
        return RangeUtilsBase.withStep(progression, step);
    }

    public static IntRange exclusiveRange(int start, int end) {
        return RangeUtilsBase.exclusiveRange(start, end);
    }
}
