package util.timed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimedTest {

    @Test
    public void equalityCoversValueTimeAndUnit() {
        Timed<String> a = new Timed<>("x", 1L << 40, TimeUnit.SECONDS);
        Timed<String> b = new Timed<>("x", 1L << 40, TimeUnit.SECONDS);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new Timed<>("x", 1L << 40, TimeUnit.MILLISECONDS));
        assertNotEquals(a, new Timed<>("x", 1L, TimeUnit.SECONDS));
        assertNotEquals(a, new Timed<>("y", 1L << 40, TimeUnit.SECONDS));
        assertEquals(new Timed<String>(null, 2L, TimeUnit.DAYS), new Timed<String>(null, 2L, TimeUnit.DAYS));
    }

    @Test(expected = NullPointerException.class)
    public void unitIsRequired() {
        new Timed<>("x", 1L, null);
    }
}
