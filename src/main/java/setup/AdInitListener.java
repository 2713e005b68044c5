/*
 * Starts one ad network from the adapter config and reports through the callback, while
 * isSupported tells whether a given ad source belongs to that network.
 */
package setup;

import android.content.Context;

import ads.adapter.AdConfig;
import ads.adapter.ResultCallback;

/**
 * Starts an ad network and says which ad sources it serves.
 */
public interface AdInitListener {
    void init(Context context, AdConfig config, ResultCallback callback);

    boolean isSupported(String source);
}
