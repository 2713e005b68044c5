/*
 * Walks the direct children of a ViewGroup and passes each to the visitor along with this
 * traverser so the visitor can recurse. Children come either in index order or grouped by
 * ascending elevation Z. A parent that is not a ViewGroup is skipped without any visit.
 * getViewInfo turns a view into a screen rect through JsonUtils, reusing one location array.
 */
package tracking.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import trackutils.JsonUtils;

/**
 * Traverses Views within a root View.
 */
public class ViewGroupTraverser implements ViewTraverser {

    /**
     * One buffer reused by every getViewInfo call; each call overwrites it and reads both values
     * out before returning.
     */
    private final int[] location = new int[2];

    /**
     * 遍历所有子项
     */
    private void traverseChildren(ViewGroup parent, JSONObject parentInfo, Visitor visitor) {
        // 遍历所有子视图
        for (int i = 0; i < parent.getChildCount(); i++) {
            visitor.visit(parent.getChildAt(i), this, parentInfo);
        }
    }

    /**
     * 遍历所有 z 排列的子项
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void traverseByZ(ViewGroup parent, JSONObject parentInfo, Visitor visitor) {

        // Children with equal Z share one list in index order, so ties keep their layout order.
        HashMap<Float, ArrayList<View>> byZ = new HashMap<>();

        // 遍历所有子视图，并按照 z 值，收集所有的子视图，组成collated集合
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Float z = child.getZ();
            ArrayList<View> atLevel = byZ.get(z);
            if (atLevel == null) {
                atLevel = new ArrayList<>();
                byZ.put(z, atLevel);
            }
            atLevel.add(child);
        }

        // 对 z 轴进行排序
        List<Float> sortedZ = new ArrayList<>(byZ.keySet());
        // Float.compareTo puts -0.0 before 0.0 and NaN last, and the map keeps -0.0 and 0.0 as
        // separate keys because Float.equals tells them apart.
        Collections.sort(sortedZ);
        // E.g. children A (z=2), B (z=0), C (z=2) are visited in the order B, A, C.
        for (Float z : sortedZ) {
            ArrayList<View> atLevel = byZ.get(z);
            for (View v : atLevel) {
                visitor.visit(v, this, parentInfo);
            }
        }
    }

    @Override
    public JSONObject getViewInfo(View view) {
        JSONObject viewInfo;

        // 如果 view 为空，就把 dimens 都设置为 0
        if (view == null) {
            // A null view gives an all-zero rect instead of throwing.
            viewInfo = JsonUtils.createRect(0, 0, 0, 0);
        } else {
            // 获取宽高和其在屏幕中的左上角坐标
            final int width = view.getWidth();
            final int height = view.getHeight();

            // Position is the view's top-left corner in screen coordinates, while width and height
            // are its laid-out size.
            view.getLocationOnScreen(location);
            viewInfo = JsonUtils.createRect(location[0], location[1], width, height);
        }

        return viewInfo;
    }


    @Override
    public void traverse(View parent, JSONObject parentInfo, Visitor visitor, boolean sortByZ) {

        if (!(parent instanceof ViewGroup)) {
            return ;
        }
        ViewGroup viewGroup = (ViewGroup) parent;

        // The Z path uses View.getZ, which exists from API 21 on, as the TargetApi annotation
        // marks.
        if (sortByZ) {
            traverseByZ(viewGroup, parentInfo, visitor);
        } else {
            traverseChildren(viewGroup, parentInfo, visitor);
        }
    }
}
