/*
 * Declares a single clearCache hook for types whose cached content can be dropped.
 */
package ads.adapter;

public interface CacheClearable {

    void clearCache();
}
