/*
 * Callbacks for slot ad events, each reported with its slot id.
 */
package adloader;

public interface SlotLoadListener {
    public void onAdOpened(String slotId);
    public void onAdClosed(String slotId);
    public void onAdFailed(String slotId);
    public void onAdLoaded(String slotId);
    public void onAdImpression(String slotId);
}
