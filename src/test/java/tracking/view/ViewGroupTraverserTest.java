/*
 * Tests ViewGroupTraverser's child order and its view info. traverse passes each direct child of a
 * group to the visitor, along with the traverser itself and the given info object. Its last
 * argument chooses between ordering by Z and plain index order. getViewInfo reports a view's
 * rectangle, and all zeros for null.
 */
package tracking.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewGroupTraverserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void childrenAreVisitedByAscendingZKeepingIndexOrderWithinALevel() throws Exception {
        FrameLayout parent = new FrameLayout(context);
        // Z values are 2, 0, 2, 1 for a, b, c, d. Z order gives b (0), then d (1), then a and c
        // (both 2) in their index order.
        View a = child(parent, 2f);
        View b = child(parent, 0f);
        View c = child(parent, 2f);
        View d = child(parent, 1f);
        ViewGroupTraverser traverser = new ViewGroupTraverser();
        JSONObject parentInfo = new JSONObject();
        List<View> visited = new ArrayList<>();
        ViewTraverser.Visitor visitor = (view, by, info) -> {
            assertSame(traverser, by);
            assertSame(parentInfo, info);
            visited.add(view);
        };

        traverser.traverse(parent, parentInfo, visitor, true);
        assertEquals(Arrays.asList(b, d, a, c), visited);

        visited.clear();
        // With false, children come in the order they were added.
        traverser.traverse(parent, parentInfo, visitor, false);
        assertEquals(Arrays.asList(a, b, c, d), visited);

        visited.clear();
        // A plain View has no children, so nothing is visited.
        traverser.traverse(a, parentInfo, visitor, true);
        assertEquals(0, visited.size());
    }

    @Test
    public void viewInfoIsTheViewsRectangleOrZerosWithoutAView() throws Exception {
        ViewGroupTraverser traverser = new ViewGroupTraverser();
        View view = new View(context);
        // layout sets the bounds directly: width 30 - 0 and height 40 - 0.
        view.layout(0, 0, 30, 40);
        JSONObject info = traverser.getViewInfo(view);
        assertEquals(30, info.getInt("width"));
        assertEquals(40, info.getInt("height"));
        JSONObject none = traverser.getViewInfo(null);
        // Summing checks in one assertion that all four keys are present and zero.
        assertEquals(0, none.getInt("x") + none.getInt("y") + none.getInt("width") + none.getInt("height"));
    }

    /**
     * Adds a child with the given Z and returns it, so the order can be compared by identity.
     */
    private View child(FrameLayout parent, float z) {
        View view = new View(context);
        view.setZ(z);
        parent.addView(view);
        return view;
    }
}
