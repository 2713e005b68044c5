/*
 * Holds lists of MaxAdView per string key and a state listener; clearCache empties the map and
 * setCallbacks replaces the listener.
 */
package viewcache;

import com.applovin.mediation.ads.MaxAdView;

import ads.callback.AdStateListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdViewCache {
    private Map<String, List<MaxAdView>> adViews = new ConcurrentHashMap<>();
    private AdStateListener callbacks;

    public void clearCache() {
        adViews.clear();
    }

    public void setCallbacks(AdStateListener callbacks) {
        this.callbacks = callbacks;
    }
}
