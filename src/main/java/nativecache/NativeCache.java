/*
 * Loads AppLovin native ads through MaxNativeAdLoader and keeps each successful result in a map
 * keyed by ad unit id, together with the loader that made it. Load events go to an AdLoader, which
 * forwards them to the caller's listener. getNativeAd removes the entry and wraps it in a NativeAd
 * whose destroy goes back to that same loader. showNativeAd checks the wrapper and renders the
 * ad's texts through an AdConfig.
 */
package nativecache;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adloader.AdEventListener;
import app.ads3.AdLoader;
import app.log.AppLog;
import nativead.AdConfig;
import nativead.NativeAd;

/**
 * Caches one loaded AppLovin native ad per ad unit id, with its loader. getNativeAd hands the ad
 * out once; showNativeAd lays it out in a container.
 */
public class NativeCache {

    /**
     * At most one entry per key: a second successful load for the same key replaces the earlier
     * entry in put.
     */
    private final Map<String, Entry> ads = new ConcurrentHashMap<>();

    /**
     * The native loader is kept beside the ad because the ad is later destroyed through it, in
     * getNativeAd's callback.
     */
    private static final class Entry {
        final MaxAd ad;
        final MaxNativeAdLoader nativeAdLoader;
        final AdLoader loader;

        Entry(MaxAd ad, MaxNativeAdLoader nativeAdLoader, AdLoader loader) {
            this.ad = ad;
            this.nativeAdLoader = nativeAdLoader;
            this.loader = loader;
        }
    }

    /**
     * A cached ad is reused: the listener takes over its later events and is told it loaded.
     */
    public void loadNativeAd(Context context, String key, AdEventListener listener) {
        // A cached key starts no network load at all, and with a null listener the call does
        // nothing.
        Entry cached = ads.get(key);
        if (cached != null) {
            if (listener != null) {
                // The listener goes to the AdLoader created by the first load, so later clicks on
                // this cached ad reach the new listener.
                cached.loader.setListener(listener);
                listener.onAdLoaded(key);
            }
            return;
        }
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(key, context);
        // The AdLoader is shared by the callbacks below; its listener can be swapped later by a
        // call that finds this ad cached.
        AdLoader loader = new AdLoader(key, listener, null);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // Only a successful load is cached; after a failure nothing is stored, so the next
                // loadNativeAd for the key tries again.
                ads.put(key, new Entry(ad, nativeAdLoader, loader));
                AppLog.log("applovin put native " + key + " into cache ");
                loader.onAdLoaded(key);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // Reports the key this load started with, not the adUnitId passed to the callback.
                loader.onAdFailed(key);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                loader.onAdClicked(key);
            }
        });
        nativeAdLoader.loadAd();
    }

    public boolean isNativeAdReady(String key) {
        return ads.containsKey(key);
    }

    /**
     * Takes the cached ad out, so each ad is handed out once; null when none is cached.
     */
    public NativeAd getNativeAd(String key) {
        // remove both reads and empties the entry, so each ad is handed out once. Afterwards
        // isNativeAdReady is false and the next loadNativeAd starts a new load.
        Entry entry = ads.remove(key);
        if (entry == null) {
            return null;
        }
        // The wrapper's destroy calls the native loader's destroy on this ad; NativeAd makes sure
        // that happens at most once.
        return new NativeAd<>("applovin", key, entry.ad, () -> entry.nativeAdLoader.destroy(entry.ad));
    }

    public void showNativeAd(Context context, NativeAd ad, ViewGroup dst, AdConfig block) {
        // An invalid ad, or a null container or config, leaves the container as it was.
        if (!isNativeAdValid(ad) || dst == null || block == null) {
            return;
        }
        // The cast holds because isNativeAdValid has already checked that getAd returns a MaxAd.
        MaxNativeAd nativeAd = ((MaxAd) ad.getAd()).getNativeAd();
        if (nativeAd != null) {
            // The advertiser name fills the subtitle view.
            block.render(context, dst, nativeAd.getTitle(), nativeAd.getAdvertiser(), nativeAd.getBody(),
                    nativeAd.getCallToAction());
        }
    }

    /**
     * True for an AppLovin ad that has not been destroyed.
     */
    public boolean isNativeAdValid(NativeAd ad) {
        return ad != null && !ad.isDestroyed() && ad.getAd() instanceof MaxAd;
    }
}
