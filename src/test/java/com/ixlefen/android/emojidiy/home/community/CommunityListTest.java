/*
 * Launches the app, finds the community list inside the Home tab and waits for the backend's
 * emojis. It then stops the backend and fires a refresh the way a pull would. The second half
 * checks that the list drops to two items, the spinner stops, and the header's page state and
 * retry show.
 */
package com.ixlefen.android.emojidiy.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import testing.BackendRule;

/**
 * Community: the Home tab's first page lists the backend's emojis under the header; a pull
 * to refresh with the backend gone leaves the header's error state and its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityListTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theBackendsEmojisThenAPullToRefreshWithTheBackendStopped() throws Exception {
        MainActivity main = AppHost.launch();
        // HomeFragment is registered under its class name; the community list is its child
        // fragment tagged f0.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        CommunityFragment community = (CommunityFragment) home.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = community.requireView().findViewById(R.id.recyclerView);
        // The header and the 12 static emojis of the backend's data folder.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 13);
        // While loading succeeds, the header's state text stays gone.
        assertEquals(View.GONE, community.getItemBinding().tvPageState.getVisibility());

        backend.stop();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) community.requireView();
        // What the layout calls when the list is pulled down.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        // The refresh fails asynchronously, so the wait lasts until the list has two items and the
        // spinner has stopped.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2 && !layout.isRefreshing());
        BackendRule.await(() -> community.getItemBinding().tvPageState.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, community.getItemBinding().tvPageRetry.getVisibility());
        assertFalse(layout.isRefreshing());
    }
}
