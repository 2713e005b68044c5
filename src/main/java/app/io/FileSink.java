/*
 * Writes bytes to a file through a buffer while allowing seeks and resizing. A RandomAccessFile
 * and a buffered stream share one file descriptor, so buffered writes land at the file's current
 * position. Calls that move the position or change the length flush first, and flushAndSync pushes
 * data through to storage.
 */
package app.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.download.util.FileSinkKit;

public class FileSink implements SeekableSink {
    private final RandomAccessFile file;
    private final FileDescriptor fd;
    private final BufferedOutputStream output;

    public static class FileSinkFactory implements FileSinkKit.SinkFactory {
        @Override
        public boolean supportsAppend() {
            return true;
        }

        @Override
        public SeekableSink open(File file) throws IOException {
            return new FileSink(file);
        }
    }

    FileSink(File file) throws IOException {
        // "rw" mode creates the file if missing and keeps any existing contents rather than
        // truncating them.
        this.file = new RandomAccessFile(file, "rw");
        this.fd = this.file.getFD();
        // Buffered bytes reach the file only on flush. Seek and setLength flush first, so buffered
        // bytes land at the position they were written for.
        this.output = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void flushAndSync() throws IOException {
        // The flush must come before sync; otherwise bytes still in the buffer would not be forced
        // to storage.
        this.output.flush();
        this.fd.sync();
    }

    @Override
    public void seek(long position) throws IOException {
        this.output.flush();
        this.file.seek(position);
    }

    @Override
    public void setLength(long length) throws IOException {
        this.output.flush();
        this.file.setLength(length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        this.output.write(buffer, offset, count);
    }

    @Override
    public void close() throws IOException {
        // The buffered stream closes first, so its remaining bytes are flushed while the
        // descriptor is still open.
        this.output.close();
        this.file.close();
    }
}
