/*
 * Checks the app's progression iterators and RangeUtils. IntRangeIterator and LongRangeIterator
 * yield the first value, then each step, up to and including the last value, in either direction.
 * They are empty, and throw NoSuchElementException, when the first value already lies past the
 * last for the step's sign. RangeUtils bounds a value from one or both sides and builds stepped or
 * end-exclusive ranges.
 */
package app.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import org.junit.Test;

public class RangeTest {

    private static List<Integer> drain(IntRangeIterator it) {
        List<Integer> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(it.nextInt());
        }
        return out;
    }

    @Test
    public void intIteratorYieldsEachStepThroughTheEndInEitherDirection() {
        assertEquals(Arrays.asList(1, 3, 5), drain(new IntRangeIterator(1, 5, 2)));
        assertEquals(Arrays.asList(5, 3, 1), drain(new IntRangeIterator(5, 1, -2)));
        // Equal ends give exactly one value.
        assertEquals(Arrays.asList(4), drain(new IntRangeIterator(4, 4, 1)));
    }

    @Test
    public void iteratorStartingPastTheEndIsEmptyAndThrows() {
        // A positive step cannot move from 5 down to 1, so the iterator is empty from the start.
        IntRangeIterator ints = new IntRangeIterator(5, 1, 1);
        assertFalse(ints.hasNext());
        try {
            ints.nextInt();
            fail("an empty int range yielded a value");
        } catch (NoSuchElementException expected) {
        }
        LongRangeIterator longs = new LongRangeIterator(1L, 5L, -1L);
        assertFalse(longs.hasNext());
        try {
            longs.nextLong();
            fail("an empty long range yielded a value");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void longIteratorYieldsTheEndOnceThenStops() {
        LongRangeIterator it = new LongRangeIterator(10L, 30L, 10L);
        long sum = 0;
        int count = 0;
        while (it.hasNext()) {
            sum += it.nextLong();
            count++;
        }
        assertEquals(3, count);
        // 10 + 20 + 30 = 60: the end value 30 is yielded once and nothing comes after it.
        assertEquals(60L, sum);
    }

    @Test
    public void rangeUtilsBoundsAndProgressions() {
        // atLeast returns the larger of the value and the bound, and atMost returns the smaller.
        assertEquals(5, RangeUtils.atLeast(3, 5));
        assertEquals(7, RangeUtils.atLeast(7, 5));
        assertEquals(3L, RangeUtils.atMost(3L, 5L));
        assertEquals(5L, RangeUtils.atLeast(3L, 5L));
        assertEquals(3, RangeUtils.atMost(9, 3));
        assertEquals(255, RangeUtils.clamp(300, 0, 255));
        assertEquals(0, RangeUtils.clamp(-4, new IntRange(0, 10)));
        assertEquals(6, RangeUtils.clamp(6, new IntRange(0, 10)));

        // withStep takes a positive size and keeps the direction, so 10 down to 1 by 3 yields 10,
        // 7, 4, 1.
        IntProgression down = RangeUtils.withStep(RangeUtils.descending(10, 1), 3);
        assertEquals(10, down.getFirst());
        assertEquals(1, down.getLast());
        assertEquals(-3, down.getStep());

        IntRange until = RangeUtils.exclusiveRange(0, 3);
        assertEquals(0, until.getFirst());
        // The end is excluded, so the range from 0 until 3 ends at 2.
        assertEquals(2, until.getLast());
    }
}
