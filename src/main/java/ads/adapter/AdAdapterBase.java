package ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.log.AppLog;

import com.synovik.mediation.model.AdSource;

import event.AdEventListener;
import loader.AdCache;
import loading.AdLoadListener;
import request.AdRequestSettings;
import setup.AdInitListener;

/**
 * Base for source adapters; load and show here only validate arguments and log.
 */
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

    public void init(Context context, AdConfig config, ResultCallback callback) {
        this.config = config;
    }

    /**
     * Subclasses say whether they can serve the given source.
     */
    @AdSource
    public abstract boolean isSupported(@AdSource String source);

    public void loadAd(Context context, String placementId, AdEventListener listener) {

        // Invalid input reports a load failure but execution still falls through to the log line.
        if (context == null ||
                TextUtils.isEmpty(placementId)) {

            if (listener != null) {
                listener.onLoadFail(placementId);
            }
        }

        AppLog.log("call adapter's load " + placementId);
    }

    public void showAd(Context context, String placementId) {

        if (context == null ||
                TextUtils.isEmpty(placementId)) {

            AppLog.log("show failed, context or slotUnitId is null");
        } else {
            AppLog.log("call adapter's show " + placementId);
        }
    }
}
