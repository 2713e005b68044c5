/*
 * Loads and caches rewarded interstitial ads by ad unit key, keeping each ad with the AdLoader
 * made for its request. preload calls load only on a cache miss and passes no listener. load
 * either reuses a cached ad or sends a request whose result goes through the loader.
 */
package admob.rewarded;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import adloader.AdEventListener;
import ads.callback.AdStateListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.RequestExtrasApplier;
import app.ads.RequestTestDeviceConfigurer;

import app.ads3.AdLoader;

public class RewardedAdStore {
	/**
	 * Every entry is put in load's onAdLoaded with a non-null loader, so cached.second is never
	 * null.
	 */
	private Map<String, Pair<RewardedInterstitialAd, AdLoader>> ads = new ConcurrentHashMap<>();
	private AdStateListener callback;
	private RequestTestDeviceConfigurer extras;
	private RequestExtrasApplier targeting;


	public RewardedAdStore(RequestExtrasApplier targeting, RequestTestDeviceConfigurer extras) {
		this.targeting = targeting;
		this.extras = extras;
	}


	public void clear() {
		ads.clear();
	}

	public void setCallback(AdStateListener callback) {
		this.callback = callback;
	}

	public boolean isAvailable(String key) {
		Pair<RewardedInterstitialAd, AdLoader> pair = ads.get(key);
		return pair != null && pair.first != null;
	}

	/**
	 * Loads the key unless an ad of it is already cached.
	 */
	public void preload(Context context, String key) {
		if (!isAvailable(key)) {
			load(context, key, null);
		}
	}

	/**
	 * A cached ad is reused: the listener takes over its later events and is told it loaded.
	 */
	public void load(Context context, String key, AdEventListener listener) {
		Pair<RewardedInterstitialAd, AdLoader> cached = ads.get(key);
		if (cached != null && cached.first != null) {
			// On a cache hit with no listener, as from preload, nothing is notified.
			if (listener != null) {
				cached.second.setListener(listener);
				listener.onAdLoaded(key);
			}
			return;
		}
		AdRequest.Builder builder = new AdRequest.Builder();
		if (extras != null) {
			extras.configure(builder);
		}
		if (targeting != null) {
			targeting.apply(builder);
		}
		// The shared listener is read here, so setCallback must run before load for this request.
		AdLoader loader = new AdLoader(key, listener, callback);
		RewardedInterstitialAd.load(context, key, builder.build(), new RewardedInterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedInterstitialAd ad) {
				// The ad is stored before onAdLoaded fires, so isAvailable is already true inside
				// that callback.
				ads.put(key, new Pair<>(ad, loader));
				loader.onAdLoaded(key);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				loader.onAdFailed(key);
			}
		});
	}

}
