package app.ads3;

import android.content.Context;

/**
 * Load, readiness check and show for an ad, each keyed by slot id.
 */
public interface AdCache {
    void load(Context context, String slotId, AdCallback listener);
    boolean isReady(String slotId);
    void show(Context context, String slotId);
}
