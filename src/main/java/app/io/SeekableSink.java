/*
 * Declares a writable byte target that can also move its write position, change its length, and
 * force data to storage.
 */
package app.io;

import java.io.IOException;

public interface SeekableSink {
    void close() throws IOException;
    void flushAndSync() throws IOException;
    void seek(long position) throws IOException, IllegalAccessException;
    void setLength(long length) throws IOException, IllegalAccessException;
    void write(byte[] buffer, int offset, int count) throws IOException;
}
