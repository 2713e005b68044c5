package app.ads3;

import android.content.Context;

/**
 * Load, readiness check and show for a rewarded ad, each keyed by unit id.
 */
public interface AdCache {
    void loadRewarded(Context context, String unitId, AdCallback listener);
    boolean isRewardedReady(String unitId);
    void showRewarded(Context context, String unitId);
}
