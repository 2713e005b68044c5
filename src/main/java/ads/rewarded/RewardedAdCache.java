/*
 * Keeps loaded AppLovin MAX rewarded ads in per-unit lists and serves them oldest first.
 * loadRewarded answers at once when a unit already holds an ad. Otherwise it needs an Activity,
 * creates a MaxRewardedAd with an AdLoader wrapped in a RewardedListener, and stores the ad when
 * the SDK reports the load. showRewarded plays the oldest stored ad and drops it from the list.
 * The latest loader is held weakly so a later cache hit can hand its callback to that loader.
 */
package ads.rewarded;

import android.app.Activity;
import android.content.Context;

import app.log.AppLog;

import com.applovin.mediation.ads.MaxRewardedAd;

import ads.callback.AdStateListener;
import app.ads3.AdCache;
import app.ads3.AdCallback;
import app.ads3.AdLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardedAdCache implements AdCache {

    /**
     * Maps each unit id to its loaded ads in load order; index 0 is the next one shown.
     */
    private final Map<String, List<MaxRewardedAd>> adsByUnit = new ConcurrentHashMap<>();

    private AdStateListener listener;

    /**
     * Loader from the last loadRewarded that reached the SDK; it stays null until then, and the
     * garbage collector may clear it.
     */
    private WeakReference<AdLoader> loaderRef = null;

    private void putAd(String adUnitId, MaxRewardedAd ad) {
        if (adsByUnit.get(adUnitId) == null) {
            adsByUnit.put(adUnitId, new ArrayList<MaxRewardedAd>());
        }

        adsByUnit.get(adUnitId).add(ad);

        AppLog.log("applovin put " + adUnitId + " into cache ");
    }

    // 把回调交给最近一次创建的加载器
    private void notifyLoaded(AdCallback callback) {
        // Nothing happens if no load has started yet, the callback is null, or the loader has
        // already been collected.
        if (loaderRef == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        AdLoader loader = loaderRef.get();
        if (loader != null) {
            loader.setListener(callback);
        }
    }

    public void clear() {
        adsByUnit.clear();
    }

    @Override
    public boolean isRewardedReady(String adUnitId) {
        // An unseen unit gets an empty list as a side effect, so even a plain readiness check adds
        // a map entry.
        if (adsByUnit.get(adUnitId) == null) {
            adsByUnit.put(adUnitId, new ArrayList<MaxRewardedAd>());
        }

        boolean result = adsByUnit.get(adUnitId).size() > 0;

        AppLog.log("applovin contains " + adUnitId + " ? " + result);

        return result;
    }

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewarded(Context context, String adUnitId) {

        List<MaxRewardedAd> entries = adsByUnit.get(adUnitId);
        if (entries == null || entries.size() <= 0) {
            return;
        }

        // Takes the oldest ad. showAd is called whatever isReady reports (that value is only
        // logged), and the ad leaves the list right after the call.
        MaxRewardedAd entry = entries.get(0);

        AppLog.log("applovin show " + adUnitId + " " + entry.isReady());

        entry.showAd();
        entries.remove(entry);
    }

    @Override
    public void loadRewarded(Context context, String adUnitId, AdCallback callback) {
        // On a cache hit no new ad is requested: the callback is attached to the last loader and
        // is also told of the load directly.
        if (isRewardedReady(adUnitId)) {
            notifyLoaded(callback);

            if (callback != null) {
                callback.onAdLoaded(adUnitId);
            }
            return;
        }

        // Without an Activity context nothing is loaded and the callback is never called.
        if (context instanceof Activity) {

            final MaxRewardedAd ad = MaxRewardedAd.getInstance(adUnitId, (Activity) context);

            AdLoader loader = new AdLoader(adUnitId, callback, listener);

            // Stores this same ad instance under the requested unit id once the SDK reports the
            // load; load failures leave the cache unchanged.
            ad.setListener(new RewardedListener(adUnitId, loader) {
                @Override
                public void onAdLoaded(String loadedUnitId) {
                    super.onAdLoaded(loadedUnitId);
                    putAd(adUnitId, ad);
                }
            });

            ad.loadAd();

            // Set right after loadAd, so it already points to this loader while the load is still
            // pending.
            loaderRef = new WeakReference<>(loader);
        }
    }
}
