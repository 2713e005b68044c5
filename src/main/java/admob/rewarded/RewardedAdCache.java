/*
 * Loads AdMob rewarded ads by ad unit key and caches each loaded ad with its AdLoader. It also
 * shows a cached ad and then drops it. loadRewarded reuses a cached ad or builds a request, and
 * the load result goes to cacheAd or notifyFailed. showRewarded attaches a full-screen callback
 * that forwards events to the same loader, then removes the entry. The shared AdStateListener is
 * read when each loader is made, so setCallback must come before loadRewarded to reach that load.
 */
package admob.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.RequestExtrasApplier;
import app.ads.RequestTestDeviceConfigurer;

import app.log.AppLog;

import ads.callback.AdStateListener;

import app.ads3.AdCache;
import app.ads3.AdCallback;
import app.ads3.AdLoader;

public class RewardedAdCache implements AdCache {
	/**
	 * Maps an ad unit key to its loaded ad and loader. ConcurrentHashMap rejects null keys, so a
	 * null key throws on get or put.
	 */
	private Map<String, Pair<RewardedAd, AdLoader>> ads = new ConcurrentHashMap<>();
	private AdStateListener callback;
	private RequestTestDeviceConfigurer extras;
	private RequestExtrasApplier targeting;

	public RewardedAdCache(RequestExtrasApplier targeting, RequestTestDeviceConfigurer extras) {
		this.targeting = targeting;
		this.extras = extras;
	}

	/**
	 * A failed load stores nothing, so isRewardedReady stays false for the key.
	 */
	private void notifyFailed(AdLoader loader, String key) {
		if (loader != null) {
			loader.onAdFailed(key);
		}
	}

	/**
	 * The ad is stored before onAdLoaded fires, so isRewardedReady is already true inside that
	 * callback.
	 */
	private void cacheAd(AdLoader loader, String key, RewardedAd ad) {
		ads.put(key, new Pair<>(ad, loader));
		if (loader != null) {
			loader.onAdLoaded(key);
		}
		AppLog.log("admob put " + key + " into cache ");

	}


	@Override
	public boolean isRewardedReady(String key) {
		Pair<RewardedAd, AdLoader> pair = ads.get(key);
		// True only when an entry exists and holds a non-null ad.
		return pair != null && pair.first != null;
	}

	public void clear() {
		ads.clear();
	}

	public void setCallback(AdStateListener callback) {
		this.callback = callback;
	}

	@Override
	public void showRewarded(Context context, String key) {
		Pair<RewardedAd, AdLoader> pair = ads.get(key);
		if (pair != null && pair.first != null) {
			RewardedAd ad = pair.first;
			AdLoader loader = pair.second;
			// The callback is set before show so that the shown, dismissed and failed events reach
			// the loader. If loadRewarded swapped that loader's listener, the new listener
			// receives them.
			ad.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					super.onAdDismissedFullScreenContent();
					if (loader != null) {
						loader.onAdClosed(key);
					}
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					super.onAdFailedToShowFullScreenContent(adError);
					if (loader != null) {
						loader.onAdFailed(key);
					}

				}

				@Override
				public void onAdShowedFullScreenContent() {
					super.onAdShowedFullScreenContent();
					if (loader != null) {
						loader.onAdShown(key);
					}

				}

			});
			// RewardedAd.show needs an Activity; with any other Context the ad is not shown.
			if (context instanceof Activity) {
				ad.show(((Activity) context), new OnUserEarnedRewardListener() {
					@Override
					public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
						if (loader != null) {
							loader.onReward(key);
						}
					}

				});
			}
			// The entry is removed whether or not show ran, so a cached ad is handed out at most
			// once.
			ads.remove(key);
		}
	}

	@Override
	public void loadRewarded(Context context, String key, AdCallback callback) {
		// A cached ad is reused. The new callback replaces the stored loader's callback and gets
		// onAdLoaded at once.
		if (isRewardedReady(key)) {
			Pair<RewardedAd, AdLoader> pair = ads.get(key);
			if (callback != null && pair != null && pair.second != null) {
				pair.second.setListener(callback);
			}
			if (callback != null) {
				callback.onAdLoaded(key);
			}
			return;
		}
		// The test-device configurer and the extras applier are both optional, and each edits the
		// same builder.
		AdRequest.Builder builder = new AdRequest.Builder();
		if (extras != null) {
			extras.configure(builder);
		}
		if (targeting != null) {
			targeting.apply(builder);
		}
		AdRequest adRequest = builder.build();
		// The loader captures the current shared listener, and a later setCallback does not change
		// it.
		AdLoader loader = new AdLoader(key, callback, this.callback);
		// Two calls before the first load finishes send two requests; the later onAdLoaded
		// overwrites the earlier entry.
		RewardedAd.load(context, key, adRequest, new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				super.onAdFailedToLoad(adError);
				notifyFailed(loader, key);
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
				super.onAdLoaded(rewardedAd);
				cacheAd(loader, key, rewardedAd);
			}
		});

	}

}
