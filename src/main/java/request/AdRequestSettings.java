/*
 * Keeps ads per unit id, reports their events to one state listener, and answers whether a unit's
 * ad is ready.
 */
package request;

import ads.callback.AdStateListener;

/**
 * Holds ads per unit id and reports their events to a state listener.
 */
public interface AdRequestSettings {
    void setAdStateListener(AdStateListener listener);

    boolean isReady(String unitId);
}
