/*
 * Checks that packWithBit shifts a value left one bit and puts the flag in the low bit: 5 becomes
 * 10 or 11, and -2 becomes -3. It also checks that secondsToMicros multiplies by one million.
 */
package app.numeric;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericCodecKtTest {

    @Test
    public void valueIsShiftedLeftWithTheFlagInTheLowBit() {
        assertEquals(10L, NumericCodecKt.packWithBit(5L, 0));
        assertEquals(11L, NumericCodecKt.packWithBit(5L, 1));
        assertEquals(11L, NumericCodecKt.packWithOne(5L));
        assertEquals(-3L, NumericCodecKt.packWithOne(-2L));
    }

    @Test
    public void secondsBecomeMicroseconds() {
        assertEquals(3_000_000L, NumericCodecKt.secondsToMicros(3L));
    }
}
