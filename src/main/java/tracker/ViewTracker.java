/*
 * Keeps the one shared list of tracked views and gives read-only access to it.
 */
package tracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import tracked.TrackedView;

/**
 * Holds the views under tracking, which tracking.view.RootViewTraverser walks from their roots.
 */
public class ViewTracker {

    /**
     * Created when the class loads, so every getInstance call returns this same tracker.
     */
    private static final ViewTracker INSTANCE = new ViewTracker();

    private final ArrayList<TrackedView> trackedViews = new ArrayList<>();

    public static ViewTracker getInstance() {
        return INSTANCE;
    }

    public Collection<TrackedView> getTrackedViews() {
        // A live read-only view of the list: later changes to trackedViews show through, but
        // callers cannot add or remove entries.
        return Collections.unmodifiableCollection(trackedViews);
    }
}
