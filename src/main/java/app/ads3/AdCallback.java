package app.ads3;

import adloader.AdEventListener;

/**
 * Adds a reward event to the base listener; this default calls onRewardEarned, the name some
 * screens override, and that one does nothing.
 */
public class AdCallback extends AdEventListener {
    public void onReward(String unitId) {
        onRewardEarned(unitId);
    }

    public void onRewardEarned(String unitId) {
    }
}
