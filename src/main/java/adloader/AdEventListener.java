/*
 * Splits the SlotLoadListener callbacks into finer hooks, so a subclass overrides only the names
 * its screen uses. An open goes to onAdShown and then onAdDisplayed. A close goes to
 * onAdDismissed. A failure goes to onAdFailedToLoad and then onAdError.
 */
package adloader;

/**
 * Ad lifecycle callbacks, each given the id they concern; each does nothing unless overridden.
 * Screens name some events otherwise, so each such name is called after its event: onAdDisplayed
 * after onAdShown, onAdDismissed after onAdClosed, onAdFailedToLoad and onAdError after onAdFailed.
 * SlotLoadListener's onAdOpened is onAdShown.
 */
public class AdEventListener implements SlotLoadListener {
    @Override
    public void onAdOpened(String slotId) {
        onAdShown(slotId);
    }

    /**
     * An override that skips super stops onAdDisplayed from firing.
     */
    public void onAdShown(String slotId) {
        onAdDisplayed(slotId);
    }

    @Override
    public void onAdClosed(String slotId) {
        onAdDismissed(slotId);
    }

    /**
     * One failure fires both hooks, so a subclass that overrides both reacts twice.
     */
    @Override
    public void onAdFailed(String slotId) {
        onAdFailedToLoad(slotId);
        onAdError(slotId);
    }

    @Override
    public void onAdLoaded(String slotId) {
    }

    @Override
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
