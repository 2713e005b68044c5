/*
 * Entry traverser that ignores the parent it is given. It collects the distinct root views of all
 * visible tracked views from ViewTracker. Each root goes to the visitor in ascending Z depth,
 * together with the ViewGroupTraverser delegate so the visitor can descend into it. The sortByZ
 * argument is unused, because the order always comes from an insertion sort on
 * ViewUtils.getZDepth.
 */
package tracking.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import tracked.TrackedView;
import tracker.ViewTracker;
import trackutils.JsonUtils;
import trackutils.ViewUtils;

/**
 * Traverses collected root Views.
 *
 * 父视图按 Z 轴深度从低到高排列，越高的会越排在 list 的后面
 */
public class RootViewTraverser implements ViewTraverser {

    private final ViewTraverser delegate;

    public RootViewTraverser(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    // create a default object
    @Override
    public JSONObject getViewInfo(View view) {
        // Ignores the view and returns a rect with zero position and size.
        return JsonUtils.createRect(0, 0, 0, 0);
    }

    @Override
    public void traverse(View parent,
                         JSONObject parentInfo,
                         Visitor visitor,
                         boolean sortByZ) {
        ArrayList<View> rootViews = collectRootViews();

        // 按 Z 轴深度从低到高访问所有根视图
        for (View rootView : rootViews) {
            // Passes the delegate rather than this, so the visitor walks each root's children with
            // ViewGroupTraverser; every root receives the same parentInfo.
            visitor.visit(rootView, delegate, parentInfo);
        }
    }

    /**
     * 收集所有被跟踪视图的根视图，按 Z 轴深度升序排列
     */
    @NonNull
    ArrayList<View> collectRootViews() {
        final ArrayList<View> result = new ArrayList<>();
        ViewTracker tracker = ViewTracker.getInstance();
        // Without a tracker instance the list is empty, and traverse then visits nothing.
        if (tracker == null) {
            return result;
        }

        // 收集当前的所有跟踪中的 TrackedView
        final Collection<TrackedView> views = tracker.getTrackedViews();
        // Expected size for the IdentityHashMap, e.g. 4 tracked views give 3 + 4 * 2 = 11.
        final int initialCapacity = 3 + views.size() * 2;
        // 使用 IdentityHashMap 作为本地 rootViews map
        final IdentityHashMap<View, View> rootViewsSet = new IdentityHashMap<>(initialCapacity);

        for (TrackedView tracked : views) {
            View rootView = tracked.getView();
            // Cleared or invisible tracked views contribute no root.
            if (rootView == null || !ViewUtils.isVisible(rootView)) {
                continue;
            }

            View realRootView = rootView.getRootView();
            if (realRootView == null) {
                continue;
            }

            // 如果该视图不存在于 rootViewsSet 中，则把该真实根视图加入到 rootViewsSet 中，同时把它加到返回列表中
            if (!rootViewsSet.containsKey(realRootView)) {
                rootViewsSet.put(realRootView, realRootView);

                int index = result.size();
                float zDepth = ViewUtils.getZDepth(realRootView);
                // 从列表末尾向前查找，插入到所有 Z 深度不大于 zDepth 的项之后
                while (index > 0 && ViewUtils.getZDepth(result.get(index - 1)) > zDepth) {
                    --index;
                }
                // The strict > keeps equal depths in discovery order. With depths [0, 1, 2] and a
                // new depth 1, index moves from 3 to 2 and stops at the existing 1, giving [0, 1,
                // 1(new), 2].
                result.add(index, realRootView);
            }
        }

        return result;
    }
}
