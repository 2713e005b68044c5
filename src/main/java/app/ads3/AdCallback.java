package app.ads3;

import adevent.AdEventListener;

/**
 * Adds a reward event to the base listener; this default does nothing.
 */
public class AdCallback extends AdEventListener {
    public void onReward(String unitId) {
    }
}
