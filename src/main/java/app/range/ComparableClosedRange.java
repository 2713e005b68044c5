/*
 * A Kotlin closed range over comparable values, adding a two-value comparison method.
 */
package app.range;

import kotlin.ranges.ClosedRange;

public interface ComparableClosedRange<T extends Comparable<? super T>> extends ClosedRange<T> {

    @Override
    public boolean isEmpty();

    public boolean lessThanOrEquals(T a, T b);
}
