/*
 * Adapts Google Mobile Ads to the AdAdapterBase contract by forwarding each ad call to one of six
 * per-format helper objects built in the constructor. Each helper gets two callbacks that read the
 * base class's config field when the helper prepares an AdRequest.Builder. One puts the config's
 * ad-source list into the global MobileAds configuration as test device IDs. The other lets a
 * config that implements AdMobExtras add its extras. Native ad calls go to the object in
 * bannerAdapter, rewarded calls to the object in nativeAdapter, and interstitial load and show run
 * the base class step first.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import ads.adapter.AdAdapterBase;
import ads.adapter.AdConfig;
import ads.adapter.ResultCallback;

import admob.extras.AdMobExtras;
import admob.rewarded.RewardedAdCache;
import admob.rewarded.RewardedAdStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import adloader.AdEventListener;
import ads.callback.AdStateListener;

import nativead.NativeAd;

import app.ads3.AdCallback;

import java.util.List;

import banner.BannerAdapter;
import interstitial.InterstitialAdapter;

public class AdMobMediationAdapter extends AdAdapterBase {

    private InterstitialAdapter interstitialAdapter;

    private BannerAdapter bannerAdapter;

    private RewardedAdCache rewardedAdapter;

    private RewardedAdCache nativeAdapter;

    private RewardedAdStore rewardedInterstitialAdapter;

    private RewardedAdStore appOpenAdapter;

    /**
     * Each helper receives a test-device callback first and an extras callback second; all twelve
     * references delegate to applyTestDeviceIds and applyCustomExtras with the same inherited
     * config.
     */
    public AdMobMediationAdapter(AdConfig config) {
        super(config);
        interstitialAdapter = new InterstitialAdapter(this::configureInterstitialTestDevices, this::applyInterstitialExtras);
        bannerAdapter = new BannerAdapter(this::configureBannerTestDevices, this::applyBannerExtras);
        rewardedAdapter = new RewardedAdCache(this::configureRewardedTestDevices, this::applyRewardedExtras);
        nativeAdapter = new RewardedAdCache(this::configureNativeTestDevices, this::applyNativeExtras);
        rewardedInterstitialAdapter = new RewardedAdStore(this::configureRewardedInterstitialTestDevices, this::applyRewardedInterstitialExtras);
        appOpenAdapter = new RewardedAdStore(this::configureAppOpenTestDevices, this::applyAppOpenExtras);
    }

    /**
     * Leaves the builder untouched unless the config implements AdMobExtras; a null config fails
     * the instanceof test and is skipped.
     */
    private void applyCustomExtras(AdConfig config, AdRequest.Builder requestBuilder) {
        if (config instanceof AdMobExtras) {
            ((AdMobExtras) config).applyExtras(requestBuilder);
        }
    }

    /**
     * The builder argument is not written to: the IDs go into MobileAds' process-wide request
     * configuration, which covers every later request, not only the one being built. Nothing
     * happens when config is null, disabled or has a null source list, but an empty list is still
     * applied.
     */
    private void applyTestDeviceIds(AdConfig config, AdRequest.Builder requestBuilder) {
        if (config != null && config.isEnabled() && config.getAdSources() != null) {
            List<String> testDeviceIds = config.getAdSources();
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    //#region interstitial

    private void configureInterstitialTestDevices(AdRequest.Builder requestBuilder) {
        // Passed to InterstitialAdapter as its test-device step; the app open, banner, rewarded,
        // native and rewarded-interstitial methods below do the same for their own helpers.
        applyTestDeviceIds(config, requestBuilder);
    }

    private void applyInterstitialExtras(AdRequest.Builder requestBuilder) {
        applyCustomExtras(config, requestBuilder);
    }

    //#endregion

    //#region app open

    private void configureAppOpenTestDevices(AdRequest.Builder requestBuilder) {
        applyTestDeviceIds(config, requestBuilder);
    }

    private void applyAppOpenExtras(AdRequest.Builder requestBuilder) {
        applyCustomExtras(config, requestBuilder);
    }

    //#endregion

    //#region banner

    private void configureBannerTestDevices(AdRequest.Builder requestBuilder) {
        applyTestDeviceIds(config, requestBuilder);
    }

    private void applyBannerExtras(AdRequest.Builder requestBuilder) {
        applyCustomExtras(config, requestBuilder);
    }

    //#endregion

    //#region rewarded

    private void configureRewardedTestDevices(AdRequest.Builder requestBuilder) {
        applyTestDeviceIds(config, requestBuilder);
    }

    private void applyRewardedExtras(AdRequest.Builder requestBuilder) {
        applyCustomExtras(config, requestBuilder);
    }

    /**
     * Wired into the RewardedAdCache held in nativeAdapter, which serves the rewarded methods of
     * this class.
     */
    private void configureNativeTestDevices(AdRequest.Builder requestBuilder) {
        applyTestDeviceIds(config, requestBuilder);
    }

    private void applyNativeExtras(AdRequest.Builder requestBuilder) {
        applyCustomExtras(config, requestBuilder);
    }

    private void configureRewardedInterstitialTestDevices(AdRequest.Builder requestBuilder) {
        applyTestDeviceIds(config, requestBuilder);
    }

    private void applyRewardedInterstitialExtras(AdRequest.Builder requestBuilder) {
        applyCustomExtras(config, requestBuilder);
    }

    //#endregion

    //region Override

    @Override
    public void loadNativeAd(Context context, String adUnitId, AdEventListener listener) {
        // Native ad loading goes through the BannerAdapter instance, and the other native ad
        // methods use that same object.
        this.bannerAdapter.load(context, adUnitId, listener);
    }

    @Override
    public boolean isNativeAdReady(String adUnitId) {
        return this.bannerAdapter.isAvailable(adUnitId);
    }


    @Override
    public boolean isRewardedReady(String adUnitId) {
        // Rewarded readiness, loading and showing all use the cache in nativeAdapter;
        // rewardedAdapter is only cleared and given the state listener.
        return this.nativeAdapter.isRewardedReady(adUnitId);
    }

    @Override
    public void clearCache() {
        this.interstitialAdapter.clear();
        this.bannerAdapter.clear();
        this.rewardedAdapter.clear();
        this.nativeAdapter.clear();
        this.rewardedInterstitialAdapter.clear();
        this.appOpenAdapter.clear();
    }

    @Override
    public boolean isRewardedInterstitialReady(String adUnitId) {
        return this.rewardedInterstitialAdapter.isAvailable(adUnitId);
    }

    @Override
    public void setAdStateListener(AdStateListener callback) {
        // One listener object is shared by all six helpers; a null argument is handed to each as
        // null.
        this.interstitialAdapter.setCallback(callback);
        this.bannerAdapter.setCallback(callback);
        this.rewardedAdapter.setCallback(callback);
        this.nativeAdapter.setCallback(callback);
        this.rewardedInterstitialAdapter.setCallback(callback);
        this.appOpenAdapter.setCallback(callback);
    }

    @Override
    public boolean isReady(String adUnitId) {
        return this.interstitialAdapter.isAvailable(adUnitId);
    }

    /**
     * Not an override, so it can be called only through this class's type, not through an
     * AdAdapterBase reference.
     */
    public void preloadRewardedInterstitial(Context context, String adUnitId) {
        this.rewardedInterstitialAdapter.preload(context, adUnitId);
    }

    @Override
    public void loadRewardedInterstitial(Context context, String adUnitId, AdEventListener listener) {
        this.rewardedInterstitialAdapter.load(context, adUnitId, listener);
    }

    @Override
    public NativeAd getNativeAd(String adUnitId) {
        return this.bannerAdapter.getAd(adUnitId);
    }

    @Override
    public void showRewarded(Context context, String adUnitId) {
        this.nativeAdapter.showRewarded(context, adUnitId);
    }

    @Override
    public void showNativeAd(Context context, NativeAd nativeAd, ViewGroup viewGroup, nativead.AdConfig viewOptions) {
        this.bannerAdapter.show(context, nativeAd, viewGroup, viewOptions);
    }

    @Override
    public void loadRewarded(Context context, String adUnitId, AdCallback listener) {
        this.nativeAdapter.loadRewarded(context, adUnitId, listener);
    }

    @Override
    public boolean isNativeAdValid(NativeAd nativeAd) {
        return this.bannerAdapter.isShowing(nativeAd);
    }


    @Override
    public void init(Context context, AdConfig config, ResultCallback callback) {
        // Uses the application context rather than the given one, and reports success as soon as
        // this call returns, without waiting for the SDK's completion callback.
        MobileAds.initialize(context.getApplicationContext());
        if (callback != null) {
            callback.onResult(true, "success");
        }
    }

    @Override
    public boolean isSupported(String partner) {
        // Exact, case-sensitive match: "admob" and "a4g" give true, while "AdMob", "" or null give
        // false.
        return !TextUtils.isEmpty(partner) && ("a4g".equals(partner) || "admob".equals(partner));
    }

    @Override
    public void load(Context context, String adUnitId, AdEventListener listener) {
        // The base class step runs before the interstitial helper loads; show below keeps the same
        // order.
        super.load(context, adUnitId, listener);
        this.interstitialAdapter.load(context, adUnitId, listener);
    }

    @Override
    public void show(Context context, String adUnitId) {
        super.show(context, adUnitId);
        this.interstitialAdapter.show(context, adUnitId);
    }
    //#endregion
}
