/*
 * Only a namespace: the private constructor blocks instances. SinkFactory is what a downloader is
 * given to open its output, and open may fail with IOException.
 */
package app.download.util;

import java.io.File;
import java.io.IOException;

import app.io.SeekableSink;

/**
 * Download output helpers: how a downloader opens the file it writes to.
 */
public final class FileSinkKit {
    private FileSinkKit() {
    }

    /** Opens the sink a download writes into; supportsAppend tells if it can seek to resume. */
    public interface SinkFactory {
        boolean supportsAppend();

        SeekableSink open(File file) throws IOException;
    }
}
