/*
 * Wraps the Google Mobile Ads native loader behind a cache keyed by ad unit id. load skips the
 * request when the key already holds an ad. Otherwise it builds an AdRequest, applying test
 * devices and extras when given, and caches the ad with an AdLoader that relays AdMob callbacks to
 * the listener and the shared AdStateListener. getAd removes the entry and wraps the ad with
 * ad::destroy. show renders a wrapped AdMob ad through AdConfig, as long as the ad is not
 * destroyed.
 */
package banner;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adloader.AdEventListener;
import ads.callback.AdStateListener;
import app.ads.RequestExtrasApplier;
import app.ads.RequestTestDeviceConfigurer;
import app.ads3.AdLoader;
import app.log.AppLog;
import nativead.AdConfig;
import nativead.NativeAd;

/**
 * Caches one loaded AdMob native ad per ad unit id, with the loader that reports its events. getAd
 * hands the ad out once; show lays it out in a container.
 */
public class BannerAdapter {
    /**
     * ConcurrentHashMap rejects null, so a null key makes get, put or remove throw
     * NullPointerException.
     */
    private final Map<String, Pair<com.google.android.gms.ads.nativead.NativeAd, AdLoader>> ads = new ConcurrentHashMap<>();
    private final RequestTestDeviceConfigurer testDevices;
    private final RequestExtrasApplier extras;
    /**
     * Read only when a loader is created, so setCallback affects later loads, not loaders already
     * in flight.
     */
    private AdStateListener callback;

    public BannerAdapter(RequestTestDeviceConfigurer testDevices, RequestExtrasApplier extras) {
        this.testDevices = testDevices;
        this.extras = extras;
    }

    public boolean isAvailable(String key) {
        Pair<com.google.android.gms.ads.nativead.NativeAd, AdLoader> pair = ads.get(key);
        return pair != null && pair.first != null;
    }

    public void clear() {
        ads.clear();
    }

    public void setCallback(AdStateListener callback) {
        this.callback = callback;
    }

    /**
     * A cached ad is reused: the listener takes over its later events and is told it loaded.
     */
    public void load(Context context, String key, AdEventListener listener) {
        // A cache hit returns without any request, even when listener is null. With a listener,
        // the cached loader is repointed so later impression and click events reach the new
        // listener.
        Pair<com.google.android.gms.ads.nativead.NativeAd, AdLoader> cached = ads.get(key);
        if (cached != null && cached.first != null) {
            if (listener != null) {
                cached.second.setListener(listener);
                listener.onAdLoaded(key);
            }
            return;
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        // Either configurer may be null; the request is then built without it.
        if (testDevices != null) {
            testDevices.configure(builder);
        }
        if (extras != null) {
            extras.apply(builder);
        }
        // The loader captures the callback as it is now and reports this key's load, failure,
        // impression and click events.
        AdLoader loader = new AdLoader(key, listener, callback);
        new com.google.android.gms.ads.AdLoader.Builder(context, key)
                .forNativeAd(ad -> {
                    // The ad is cached before onAdLoaded, so a listener that reacts to it can
                    // already take the ad with getAd.
                    ads.put(key, new Pair<>(ad, loader));
                    AppLog.log("admob put native " + key + " into cache ");
                    loader.onAdLoaded(key);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // The LoadAdError details are dropped; only the key reaches the loader.
                        loader.onAdFailed(key);
                    }

                    @Override
                    public void onAdImpression() {
                        // An AdMob impression is reported as onAdShown.
                        loader.onAdShown(key);
                    }

                    @Override
                    public void onAdClicked() {
                        loader.onAdClicked(key);
                    }
                })
                .build()
                .loadAd(builder.build());
    }

    /**
     * Takes the cached ad out, so each ad is handed out once; null when none is cached.
     */
    public NativeAd getAd(String key) {
        // remove, not get: another getAd for the key returns null and isAvailable turns false
        // until load caches a new ad.
        Pair<com.google.android.gms.ads.nativead.NativeAd, AdLoader> pair = ads.remove(key);
        if (pair == null || pair.first == null) {
            return null;
        }
        com.google.android.gms.ads.nativead.NativeAd ad = pair.first;
        // The wrapper gets the source tag "admob", the key, the ad and the method reference
        // ad::destroy; the cache no longer holds the ad.
        return new NativeAd<>("admob", key, ad, ad::destroy);
    }

    public void show(Context context, NativeAd nativeAd, ViewGroup viewGroup, AdConfig viewOptions) {
        if (!isShowing(nativeAd) || viewGroup == null || viewOptions == null) {
            return;
        }
        com.google.android.gms.ads.nativead.NativeAd ad = (com.google.android.gms.ads.nativead.NativeAd) nativeAd.getAd();
        // Only the headline, advertiser, body and call-to-action texts go to render. Each may be
        // null when the ad lacks that asset.
        viewOptions.render(context, viewGroup, ad.getHeadline(), ad.getAdvertiser(), ad.getBody(), ad.getCallToAction());
    }

    /**
     * True for an AdMob ad that has not been destroyed.
     */
    public boolean isShowing(NativeAd nativeAd) {
        return nativeAd != null && !nativeAd.isDestroyed()
                && nativeAd.getAd() instanceof com.google.android.gms.ads.nativead.NativeAd;
    }
}
