/*
 * Starts the app from the launcher and checks that it lands on MainActivity with HomeFragment
 * visible. HomeFragment must hold both a CommunityFragment and a RecommendFragment as child pages.
 * The test then waits for the community list to fill with the emojis served behind BackendRule.
 */
package com.ixlefen.android.emojidiy.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.home.community.CommunityFragment;
import com.ixlefen.android.emojidiy.home.recommend.RecommendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.BackendRule;

/** The start: the launcher's splash runs on to the main screen, which shows the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theLauncherSplashRunsOnToTheHomeTabWithTheCommunityList() throws Exception {
        MainActivity main = AppHost.launch();

        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        CommunityFragment community = null;
        boolean recommend = false;
        // Scans every child page instead of looking one up by tag, so the check does not depend on
        // the tags the pager gives these two pages.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) community = (CommunityFragment) f;
            recommend |= f instanceof RecommendFragment;
        }
        assertNotNull(community);
        assertTrue(recommend);
        // The community page lists the backend's emojis after its header row.
        RecyclerView list = community.requireView().findViewById(R.id.recyclerView);
        // The count must be greater than one because position 0 is the header row, so a count of 1
        // means no backend emojis have arrived yet.
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }
}
