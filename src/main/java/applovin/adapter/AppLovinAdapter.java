/*
 * Sends each ad format to its own cache: interstitials, banners, rewarded and native ads. init
 * sets up the AppLovin SDK with "max" as the mediation provider. When config.isEnabled() is true
 * it also turns on verbose logging, registers the device's advertising ID as a test device and,
 * after start-up, opens the mediation debugger. load and show call the base class first and then
 * the interstitial cache. setAdStateListener passes one listener to the interstitial, banner and
 * rewarded caches.
 */
package applovin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import ads.adapter.AdAdapterBase;
import ads.adapter.AdConfig;
import ads.adapter.ResultCallback;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Collections;

import applovin.AppLovinInterstitialCache;
import viewcache.AdViewCache;
import ads.rewarded.RewardedAdCache;
import nativecache.NativeCache;
import adloader.AdEventListener;
import ads.callback.AdStateListener;
import nativead.NativeAd;
import app.ads3.AdCallback;

public class AppLovinAdapter extends AdAdapterBase {
	private AppLovinInterstitialCache interstitials = new AppLovinInterstitialCache();
	private AdViewCache banners = new AdViewCache();
	private RewardedAdCache rewarded = new RewardedAdCache();
	private NativeCache nativeAds = new NativeCache();

	public AppLovinAdapter(AdConfig adConfig) {
		super(adConfig);
	}

	/**
	 * Replaces the SDK's test-device list with this single ID.
	 */
	private static void addTestDevice(Context context, String adId) {
		AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(Collections
				.singletonList(adId));
	}

	/**
	 * Reports true with the configuration's country code; the debugger opens only in debug mode.
	 */
	private static void onSdkInitialized(ResultCallback callback, AdConfig adConfig, Context
			context, AppLovinSdkConfiguration sdkConfiguration) {
		if (callback != null) {
			callback.onResult(true, sdkConfiguration.getCountryCode());
		}
		if (adConfig.isEnabled()) {
			AppLovinSdk.getInstance(context).getSettings().setCreativeDebuggerEnabled(true);
			AppLovinSdk.getInstance(context).showMediationDebugger();
		}
	}

	@Override
	public void loadNativeAd(Context context, String key, AdEventListener listener) {
		nativeAds.loadNativeAd(context, key, listener);
	}

	@Override
	public boolean isNativeAdReady(String key) {
		return nativeAds.isNativeAdReady(key);
	}


	@Override
	public boolean isRewardedReady(String key) {
		return rewarded.isRewardedReady(key);
	}

	@Override
	public void clearCache() {
		interstitials.clearAll();
		banners.clearCache();
		rewarded.clear();
	}

	@Override
	public boolean isRewardedInterstitialReady(String key) {
		return false;
	}

	@Override
	public void setAdStateListener(AdStateListener callback) {
		interstitials.setAdStateListener(callback);
		banners.setCallbacks(callback);
		rewarded.setListener(callback);
	}

	@Override
	public boolean isReady(String key) {
		// Reflects only the interstitial cache.
		return interstitials.isReady(key);
	}

	public void showRewardedInterstitial(Context context, String key) {

	}

	@Override
	public void loadRewardedInterstitial(Context context, String key, AdEventListener listener) {

	}


	@Override
	public NativeAd getNativeAd(String key) {
		return nativeAds.getNativeAd(key);
	}

	@Override
	public void showRewarded(Context context, String key) {
		rewarded.showRewarded(context, key);

	}

	@Override
	public void showNativeAd(Context context, NativeAd ad, ViewGroup dst, nativead.AdConfig block) {
		nativeAds.showNativeAd(context, ad, dst, block);
	}

	@Override
	public void loadRewarded(Context context, String key, AdCallback callback) {
		rewarded.loadRewarded(context, key, callback);
	}

	@Override
	public boolean isNativeAdValid(NativeAd ad) {
		return nativeAds.isNativeAdValid(ad);
	}

	@Override
	public void init(Context context, AdConfig config, ResultCallback callback) {
		// Debug mode: verbose logging and this device registered as a test device
		if (config.isEnabled()) {
			AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(true);
			// The ID is fetched on a background thread, and initializeSdk below does not wait for
			// it.
			AdvertisingIdFetcher.fetchAdvertisingIdAsync(context,
					adId -> addTestDevice(context, adId));
		}
		// The mediation provider is set before initializeSdk is called.
		AppLovinSdk.getInstance(context).setMediationProvider("max");
		AppLovinSdk.initializeSdk(context,
				conf -> onSdkInitialized(callback, config, context, conf));
	}

	@Override
	public boolean isSupported(String id) {
		// Only the exact string "applovin" matches; null or empty gives false.
		return !TextUtils.isEmpty(id) && "applovin".equals(id);
	}


	@Override
	public void load(Context context, String adUnit, AdEventListener listener) {
		super.load(context, adUnit, listener);
		interstitials.loadAd(context, adUnit, listener);

	}

	@Override
	public void show(Context context, String adUnit) {
		super.show(context, adUnit);
		interstitials.showAd2(context, adUnit);
	}

}
