/*
 * Adapts AppLovin MAX rewarded-ad events to the app's AdCallback. Each SDK event goes to an
 * optional delegate and to this object's own hook methods, always tagged with the unit id given at
 * construction. The hooks are empty here, leaving subclasses such as the anonymous listener in
 * RewardedAdCache a place to react. A reward travels only from onUserRewarded through onReward to
 * the delegate; video start and completion go nowhere.
 */
package ads.rewarded;

import app.log.AppLog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import app.ads3.AdCallback;

public class RewardedListener extends AdCallback implements MaxRewardedAdListener {

    /**
     * May be null; every forwarding call checks it first.
     */
    private AdCallback delegate;
    private String adUnitId;

    public RewardedListener(String adUnitId, AdCallback delegate) {
        this.delegate = delegate;
        this.adUnitId = adUnitId;
    }

    /**
     * Own AdCallback hooks are empty so subclasses can override them; each AppLovin event calls
     * the delegate first, then the hook, except a load, which calls the hook first.
     */
    @Override
    public void onAdClicked(String adUnitId) {

    }

    @Override
    public void onAdClosed(String adUnitId) {

    }

    @Override
    public void onAdFailed(String adUnitId) {

    }

    @Override
    public void onAdLoaded(String adUnitId) {

    }

    @Override
    public void onAdShown(String adUnitId) {

    }

    /**
     * Unlike the other hooks this one forwards to the delegate, since onUserRewarded reaches the
     * delegate only through it. A subclass overriding it without calling super keeps the reward
     * from the delegate.
     */
    @Override
    public void onReward(String adUnitId) {
        if (delegate != null) delegate.onReward(this.adUnitId);
    }

    @Override
    public void onAdClicked(final MaxAd ad) {

        if (delegate != null) delegate.onAdClicked(this.adUnitId);
        onAdClosed(this.adUnitId);

        AppLog.log("applovin clicked " + this.adUnitId);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

        if (delegate != null) delegate.onAdFailed(this.adUnitId);
        onAdFailed(this.adUnitId);

        AppLog.log("applovin display failed " + this.adUnitId);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {

        if (delegate != null) delegate.onAdShown(this.adUnitId);
        onAdShown(this.adUnitId);

        AppLog.log("applovin shown " + this.adUnitId);
    }

    @Override
    public void onAdHidden(final MaxAd ad) {

        if (delegate != null) delegate.onAdClosed(this.adUnitId);
        onAdClosed(this.adUnitId);

        AppLog.log("applovin closed " + this.adUnitId);
    }

    /**
     * The SDK's adUnitId parameter shadows the field, so this.adUnitId is used; the id the SDK
     * passes is ignored.
     */
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {

        if (delegate != null) delegate.onAdFailed(this.adUnitId);
        onAdFailed(this.adUnitId);

        AppLog.log("applovin failed "  + this.adUnitId);
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {

        // RewardedAdCache overrides this hook to store the ad, so the ad is in the cache
        // before the loader learns of the load.
        onAdLoaded(this.adUnitId);
        if (delegate != null) delegate.onAdLoaded(this.adUnitId);

        AppLog.log("applovin loaded "  + this.adUnitId );
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {

    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {

    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // The reward's amount and type are dropped; only the stored unit id reaches onReward.
        onReward(this.adUnitId);
    }
}
