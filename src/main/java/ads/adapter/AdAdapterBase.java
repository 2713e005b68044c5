/*
 * Base class for an ad network adapter. It stores an AdConfig, checks load and show requests only
 * by logging, and leaves native ads and rewarded interstitials to subclasses. The config can come
 * from the constructor and is replaced whenever init runs, so getConfig returns whichever was set
 * last. Subclasses supply the source check and every native and rewarded interstitial method.
 */
package ads.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.log.AppLog;

import com.synovik.mediation.model.AdSource;

import adloader.AdEventListener;
import adloader.AdLoadListener;
import app.ads3.AdCache;
import nativead.NativeAd;
import request.AdRequestSettings;
import setup.AdInitListener;

public abstract class AdAdapterBase implements CacheClearable, AdRequestSettings, AdInitListener, AdCache, AdLoadListener {

    protected AdConfig config;

    public AdAdapterBase() {
        super();
    }

    public AdAdapterBase(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * The base version only records the config; the callback is not called here.
     */
    public void init(Context context, AdConfig config, ResultCallback callback) {
        this.config = config;
    }

    @AdSource
    public abstract boolean isSupported(@AdSource String source);

    /**
     * TextUtils.isEmpty treats null as empty. A null context or an empty or null placement id
     * sends onAdFailed with that id to a non-null listener, and the log line runs in either case.
     */
    public void load(Context context, String placementId, AdEventListener listener) {

        if (context == null ||
                TextUtils.isEmpty(placementId)) {

            if (listener != null) {
                listener.onAdFailed(placementId);
            }
        }

        AppLog.log("call adapter's load " + placementId);
    }

    /**
     * Only logs: a null context or empty id logs a failure message, and otherwise the placement id
     * is logged.
     */
    public void show(Context context, String placementId) {

        if (context == null ||
                TextUtils.isEmpty(placementId)) {

            AppLog.log("show failed, context or slotUnitId is null");
        } else {
            AppLog.log("call adapter's show " + placementId);
        }
    }

    // Native ads of a unit: load, readiness, the loaded ad, and showing it in a container.
    public abstract void loadNativeAd(Context context, String placementId, AdEventListener listener);

    public abstract boolean isNativeAdReady(String placementId);

    public abstract NativeAd getNativeAd(String placementId);

    public abstract void showNativeAd(Context context, NativeAd ad, ViewGroup container, nativead.AdConfig config);

    public abstract boolean isNativeAdValid(NativeAd ad);

    public abstract void loadRewardedInterstitial(Context context, String placementId, AdEventListener listener);

    public abstract boolean isRewardedInterstitialReady(String placementId);
}
