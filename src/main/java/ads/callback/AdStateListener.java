/*
 * One callback carries every ad event of a unit, told apart by the action string, so a listener
 * branches on that string.
 */
package ads.callback;

import android.os.Bundle;

/**
 * Told of each ad event of a unit: the action ("request", "loaded", "shown", "clicked", "closed",
 * "failed", "reward") and, for some, timings in extras (may be null).
 */
public interface AdStateListener {
    void onEvent(String unitId, String action, Bundle extras);
}
