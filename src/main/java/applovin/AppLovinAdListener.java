/*
 * Turns AppLovin MAX ad events into AdEventListener calls tagged with the ad unit id given at
 * construction, and into hook methods that subclasses such as the anonymous one in
 * AppLovinInterstitialCache override. Each MAX event forwards to the callback when it is non-null,
 * runs the matching hook and logs. The stored id is used throughout, so every report names the
 * unit this listener was built for.
 */
package applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.log.AppLog;

import adloader.AdEventListener;

import provider.AdCallback;

public class AppLovinAdListener implements AdCallback, MaxAdListener {

    private AdEventListener callback;
    private String adUnitId;

    public AppLovinAdListener(String adUnitId, AdEventListener callback) {
        this.callback = callback;
        this.adUnitId = adUnitId;
        trackLoad(adUnitId);
    }

    public void trackLoad(final String adUnitId) {

    }


    @Override
    public void onLoaded(final String adUnitId) {
        throw null;
    }

    @Override
    public void onLoadFailed(final String adUnitId) {
        throw null;
    }

    @Override
    public void onShown(final String adUnitId) {

    }

    @Override
    public void onHidden(final String adUnitId) {

    }

    @Override
    public void onClicked(final String adUnitId) {}
    /**
     * The onLoaded hook runs before the callback, so in AppLovinInterstitialCache the ad is
     * already cached and isReady returns true by the time the callback hears of the load.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        onLoaded(adUnitId);
        if (callback != null) {
            callback.onAdLoaded(adUnitId);
        }
        AppLog.log("applovin loaded " + adUnitId);
    }


    @Override
    public void onAdHidden(MaxAd ad) {
        if (callback != null) {
            callback.onAdClosed(adUnitId);
        }
        onHidden(adUnitId);
        AppLog.log("applovin closed " + adUnitId);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (callback != null) {
            callback.onAdClicked(adUnitId);
        }
        onClicked(adUnitId);
        AppLog.log("applovin clicked " + adUnitId);
    }

    /**
     * The stored id, not the adUnitId parameter, goes to the log, the callback and the hook.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AppLog.log("applovin failed " + this.adUnitId + " -> " + error.getMessage());

        if (callback != null) {
            callback.onAdFailed(this.adUnitId);
        }
        onLoadFailed(this.adUnitId);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if (callback != null) {
            callback.onAdShown(adUnitId);
        }
        onShown(adUnitId);
        AppLog.log("applovin shown " + adUnitId);
    }

    /**
     * A failed display reaches the callback as onAdClosed, the same call a hidden ad makes, and no
     * hook runs.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AppLog.log("applovin onAdDisplayFailed " + adUnitId + " " + error.getMessage());
        if (callback != null) {
            callback.onAdClosed(adUnitId);
        }
    }
}
