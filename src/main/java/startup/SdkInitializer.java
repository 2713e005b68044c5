/*
 * Starts the session, event and metrics trackers and prepares the JSON utilities once per
 * instance, after requiring a non-null context.
 */
package startup;

import android.content.Context;

import tracking.EventTracker;
import tracking.MetricsTracker;
import tracking.SessionTracker;

import util.Checks;
import util.JsonUtils;

/**
 * Starts the SDK's trackers the first time it is initialized.
 */
public class SdkInitializer {
    private boolean initialized;

    private void checkContext(Context context) {
        Checks.checkNotNull(context, "Application Context cannot be null");
    }

    void init(final Context context) {
        checkContext(context);
        if (!isInitialized()) {
            // The flag is set before the trackers start, so any later call on this instance skips
            // them.
            setInitialized(true);
            SessionTracker.getInstance().start(context);
            EventTracker.getInstance().start(context);
            JsonUtils.prepare(context);
            MetricsTracker.getInstance().start(context);
        }
    }

    /**
     * Setting false lets the next init call start the trackers again.
     */
    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }
}
