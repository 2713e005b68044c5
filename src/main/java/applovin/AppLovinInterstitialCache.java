/*
 * Loads AppLovin MAX interstitials per ad unit id and keeps each loaded ad with its AdLoader until
 * it is shown. loadAd reports an id that is still loading as failed. For an id already cached it
 * rebinds the stored AdLoader to the new callback and reports it loaded. Otherwise it starts a
 * load for an Activity context, marks the id as loading and attaches a listener whose hooks clear
 * that mark and cache the ad on success. showAd2 shows the cached ad and drops it, so each loaded
 * ad is shown at most once through this class.
 */
package applovin;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.log.AppLog;

import adloader.AdEventListener;
import app.ads3.AdLoader;
import ads.callback.AdStateListener;

import request.AdRequestSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppLovinInterstitialCache implements AdRequestSettings {

    /**
     * Maps an id to its ad and the AdLoader that receives that ad's events; entries are added only
     * on a successful load.
     */
    private Map<String, Pair<MaxInterstitialAd, AdLoader>> loadedAds = new ConcurrentHashMap<>();
    /**
     * Ids with a load in progress; an id leaves this set when its load succeeds or fails.
     */
    private HashSet<String> loadingIds = new HashSet<>();
    private AdStateListener stateListener;

    private void cacheAd(String adUnitId, MaxInterstitialAd ad, AdLoader adRecord) {
        loadedAds.put(adUnitId, new Pair<>(ad, adRecord));
        AppLog.log("applovin put " + adUnitId + " into cache " );
    }

    /**
     * After this, a load still in progress no longer blocks a new request for the same id.
     */
    public void clearAll() {
        loadedAds.clear();
        loadingIds.clear();
    }

    public void loadAd(Context context, final String adUnitId, final AdEventListener callback) {
        AppLog.log("start load applovin " + adUnitId);
        if (loadingIds.contains(adUnitId)) {
            // this id is already loading, so a second request is reported as failed
            if (callback != null) {
                callback.onAdFailed(adUnitId);
            }
            return;
        }

        if (isReady(adUnitId)) {
            Pair<MaxInterstitialAd, AdLoader> existingRecord = loadedAds.get(adUnitId);
            if (loadedAds != null && existingRecord != null && existingRecord.second != null) {
                existingRecord.second.setListener(callback);
            }
            if (callback != null) {
                callback.onAdLoaded(adUnitId);
            }
            return;
        }

        AppLog.log(context.toString());
        // With a non-Activity context no load starts and the callback gets no event.
        if (context instanceof Activity) {
            final MaxInterstitialAd interstitial = new MaxInterstitialAd(adUnitId, (Activity) context);
            loadingIds.add(adUnitId);
            // The state listener is read here, so setAdStateListener must be called before loadAd
            // to affect this load.
            final AdLoader current = new AdLoader(adUnitId, callback, this.stateListener);
            interstitial.setListener(new AppLovinAdListener(adUnitId, current) {
                @Override
                public void onLoaded(String loadedId) {
                    // Clears the loading mark first, then caches the ad so isReady sees it.
                    loadingIds.remove(adUnitId);
                    cacheAd(adUnitId, interstitial, current);
                }

                // The parameter hides the outer adUnitId, but AppLovinAdListener passes its stored
                // id, which is the same value.
                @Override
                public void onLoadFailed(final String adUnitId) {
                    loadingIds.remove(adUnitId);
                }
            });
            interstitial.loadAd();
        }
    }

    @Override
    public void setAdStateListener(AdStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public boolean isReady(String adUnitId) {
        Pair<MaxInterstitialAd, AdLoader> existItem = loadedAds.get(adUnitId);
        boolean contains = existItem != null
                && existItem.first != null;
        AppLog.log("applovin contains " + adUnitId + " ? " + contains);

        return contains;
    }

    /**
     * Nothing happens unless the id is cached and the context is an Activity; after removal,
     * isReady is false and the next loadAd starts a fresh load.
     */
    public void showAd2(Context context, String adUnitId) {
        Pair<MaxInterstitialAd, AdLoader> record = loadedAds.get(adUnitId);
        if (
                record != null
                        && record.first != null
                        && context instanceof Activity
        ) {
            record.first.showAd();

            loadedAds.remove(adUnitId);
        }
    }
}
