package admob.rewarded;

import android.util.Pair;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import events.AdStateListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.RequestExtrasApplier;
import app.ads.RequestTestDeviceConfigurer;

import reward.AdLoader;

/**
 * Holds loaded rewarded interstitial ads with their loaders, keyed by ad unit id.
 */
public class RewardedAdStore {
	/**
	 * Concurrent map because load callbacks can arrive on other threads than callers.
	 */
	private Map<String, Pair<RewardedInterstitialAd, AdLoader>> ads = new ConcurrentHashMap<>();
	private AdStateListener callback;
	private RequestTestDeviceConfigurer extras;
	private RequestExtrasApplier targeting;


	public RewardedAdStore(RequestExtrasApplier targeting, RequestTestDeviceConfigurer extras) {
		this.targeting = targeting;
		this.extras = extras;
	}


	/**
	 * Drops all cached ads without notifying their loaders.
	 */
	public void clear() {
		ads.clear();
	}

	public void setCallback(AdStateListener callback) {
		this.callback = callback;
	}

}
