/*
 * Contract for an ad source that loads, checks and shows ads by slot id.
 */
package adloader;

import android.content.Context;


public interface AdLoadListener {
    public boolean isReady(String slotId);
    public void show(Context context, String slotId);
    public void load(Context context, String slotId, AdEventListener adListener);
}
