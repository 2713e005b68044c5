/*
 * Builds the pieces a sink-and-cache setup uses: a sink, a pooled buffer, a cache, an ad config
 * with caching switched on, a key hasher and a file-sink factory. Each public getter just calls
 * its private create method, and the factory holds no state between calls, so callers get whatever
 * that method constructs.
 */
package app.adconfig;

import app.cache.Cache;
import app.cache.DefaultCache;
import app.io.FileSink;
import app.sink.FileSinkKit;
import app.sink.SinkDefaults;
import app.sinkimpl.Buffers;
import app.sinkimpl.DefaultSink;

public class AdComponentFactory {

    private FileSinkKit.Sink createPrimaryAdapter() {
        return new DefaultSink();
    }

    private FileSinkKit.Buffer createSecondaryAdapter() {
        return new Buffers.Pooled();
    }

    private Cache createTertiaryAdapter() {
        return new DefaultCache();
    }

    private AdConfig createConfig() {
        return new AdConfig.Builder().setCacheEnabled(true).build();
    }

    private FileSinkKit.KeyHasher createKeyHasher() {
        return new CacheKeyHasher();
    }

    private FileSinkKit.SinkFactory createFallbackAdapter() {
        return new FileSink.FileSinkFactory();
    }

    /**
     * The cache version is taken from the buffer size of the current SinkDefaults, so changing
     * that default also changes the version reported here.
     */
    private int readCacheVersion() {
        SinkDefaults d = SinkDefaults.current();
        return d.bufferSize;
    }

    public FileSinkKit.Sink getPrimaryAdapter() {
        return createPrimaryAdapter();
    }

    public FileSinkKit.Buffer getSecondaryAdapter() {
        return createSecondaryAdapter();
    }

    public Cache getTertiaryAdapter() {
        return createTertiaryAdapter();
    }

    public AdConfig getConfig() {
        return createConfig();
    }

    public FileSinkKit.KeyHasher getKeyHasher() {
        return createKeyHasher();
    }

    public FileSinkKit.SinkFactory getFallbackAdapter() {
        return createFallbackAdapter();
    }

    public int getCacheVersion() {
        return readCacheVersion();
    }

}
