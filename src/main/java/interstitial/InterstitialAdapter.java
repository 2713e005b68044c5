/*
 * Keeps a map from ad unit id to a loaded InterstitialAd and the AdLoader made for that load. load
 * fills the map, show takes the entry out before showing, and isAvailable reads it. Each AdLoader
 * carries the listener and the AdStateListener as they were when load ran. It relays the load
 * result and the later show, close and failure events under the key. The map is a
 * ConcurrentHashMap, so single reads and writes from different threads do not corrupt it.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adloader.AdEventListener;
import ads.callback.AdStateListener;
import app.ads.RequestExtrasApplier;
import app.ads.RequestTestDeviceConfigurer;
import app.ads3.AdLoader;
import app.log.AppLog;

/**
 * Caches one loaded AdMob interstitial per ad unit id, paired with the loader that reports its
 * events; an ad is shown once.
 */
public class InterstitialAdapter {
    private final Map<String, Pair<InterstitialAd, AdLoader>> ads = new ConcurrentHashMap<>();
    private final RequestTestDeviceConfigurer testDevices;
    private final RequestExtrasApplier extras;
    /**
     * Read only when load creates an AdLoader, so it must be set before the load whose events it
     * should see.
     */
    private AdStateListener callback;

    public InterstitialAdapter(RequestTestDeviceConfigurer testDevices, RequestExtrasApplier extras) {
        this.testDevices = testDevices;
        this.extras = extras;
    }

    public boolean isAvailable(String key) {
        Pair<InterstitialAd, AdLoader> pair = ads.get(key);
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
        Pair<InterstitialAd, AdLoader> cached = ads.get(key);
        if (cached != null && cached.first != null) {
            if (listener != null) {
                // The cached loader keeps the ad's events, so swapping its listener sends the
                // coming show events to the new caller; with a null listener the cached ad is left
                // as it was.
                cached.second.setListener(listener);
                listener.onAdLoaded(key);
            }
            return;
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        if (testDevices != null) {
            testDevices.configure(builder);
        }
        if (extras != null) {
            extras.apply(builder);
        }
        // Made before the request, so the same loader reports this load and, through the cache,
        // the show that follows.
        AdLoader loader = new AdLoader(key, listener, callback);
        InterstitialAd.load(context, key, builder.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ads.put(key, new Pair<>(ad, loader));
                AppLog.log("admob put " + key + " into cache ");
                loader.onAdLoaded(key);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loader.onAdFailed(key);
            }
        });
    }

    /**
     * Does nothing when no ad is cached for the key; a non-Activity context drops the ad unshown.
     */
    public void show(Context context, String key) {
        // Removed before showing, so a second show for the key finds nothing and the ad must be
        // loaded again.
        Pair<InterstitialAd, AdLoader> pair = ads.remove(key);
        if (pair == null || pair.first == null) {
            return;
        }
        AdLoader loader = pair.second;
        pair.first.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                loader.onAdShown(key);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loader.onAdClosed(key);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loader.onAdFailed(key);
            }
        });
        // The entry is already gone, so a non-Activity context loses the ad with no event
        // reported.
        if (context instanceof Activity) {
            pair.first.show((Activity) context);
        }
    }
}
