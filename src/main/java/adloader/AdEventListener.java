package adloader;

/**
 * Ad lifecycle callbacks, each given the id they concern; each does nothing unless overridden.
 * Screens name some events otherwise, so each such name is called after its event: onAdDisplayed
 * after onAdShown, onAdDismissed after onAdClosed, onAdFailedToLoad and onAdError after onAdFailed.
 */
public class AdEventListener {
    public void onAdShown(String slotId) {
        onAdDisplayed(slotId);
    }

    public void onAdClosed(String slotId) {
        onAdDismissed(slotId);
    }

    public void onAdFailed(String slotId) {
        onAdFailedToLoad(slotId);
        onAdError(slotId);
    }

    public void onAdLoaded(String slotId) {
    }

    public void onAdImpression(String slotId) {
    }

    public void onAdClicked(String slotId) {
    }

    public void onAdDisplayed(String slotId) {
    }

    public void onAdDismissed(String slotId) {
    }

    public void onAdFailedToLoad(String slotId) {
    }

    public void onAdError(String slotId) {
    }
}
