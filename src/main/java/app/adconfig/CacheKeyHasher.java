/*
 * Hashes a name and wrapper id into an int. It formats them into a key with an @dir suffix for
 * wrappers, resolves that key through FileSinkUtils and returns its String hash code.
 */
package app.adconfig;

import app.sink.FileSinkKit;
import app.sink.FileSinkUtils;

public class CacheKeyHasher implements FileSinkKit.KeyHasher {

    @Override
    public int hashKey(String name, String wrapperId, boolean wrapper) {
        String key = wrapper ? FileSinkUtils.formatKey("%sp%s@dir", name, wrapperId) : FileSinkUtils.formatKey("%sp%s", name, wrapperId);
        String resolved = FileSinkUtils.resolve(key);
        return resolved.hashCode();
    }

    @Override
    public int hash(int type, String name, String wrapperId, boolean wrapper) {
        // The type argument is ignored.
        return hashKey(name, wrapperId, wrapper);
    }
}
