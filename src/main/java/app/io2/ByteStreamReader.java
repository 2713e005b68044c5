/*
 * Reads single bytes and booleans, where either read may throw IOException.
 */
package app.io2;

import java.io.IOException;

public interface ByteStreamReader {
    byte readByte() throws IOException;
    boolean readBoolean() throws IOException;
}
