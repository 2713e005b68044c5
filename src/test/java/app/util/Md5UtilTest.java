/*
 * Checks that Md5Util.md5 returns the 32-character lowercase hex digest, keeping leading zero
 * digits, and an empty string for null.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilTest {

    @Test
    public void digestIsLowerHexWithLeadingZerosKept() {
        // The digest of "a" starts with the byte 0x0c, and the one of "" holds 0x00 and 0x04.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        assertEquals("", Md5Util.md5(null));
    }
}
