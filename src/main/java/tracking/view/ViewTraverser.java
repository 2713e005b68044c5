package tracking.view;

import android.view.View;

import org.json.JSONObject;

/**
 * Traverses Views based on Z-order.
 *
 * 遍历一个 View，通过访问者回调每个被访问的视图
 */
public interface ViewTraverser {

    /**
     * 对 view 信息进行转 jsonObject
     */
    JSONObject getViewInfo(View view);

    /**
     * 遍历父视图
     * @param parent The root view to traverse.
     * @param parentInfo The parentInfo of the root view.
     * @param visitor Callback to call for each visited root view.
     * @param sortByZ Whether children are visited in ascending Z order.
     */
    void traverse(final View parent, final JSONObject parentInfo, final Visitor visitor, final boolean sortByZ);

    /**
     * Interface to visit one traversable View.
     */
    interface Visitor {
        /**
         * 访问者模式
         * @param view The View belonging to the visited child.
         * @param traverser The View Traverser calling this method.
         * @param parentViewJson The info of the parent view.
         */
        void visit(View view, final ViewTraverser traverser, JSONObject parentViewJson);
    }
}
