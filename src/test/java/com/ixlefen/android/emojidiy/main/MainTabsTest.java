/*
 * Drives MainActivity's bottom bar. After each tap it checks which of the two tab fragments,
 * looked up by their class-name tags, is visible or hidden, and which drawable resource each bar
 * icon was created from. The "+" button must start EmojisMakerActivity. The activity is then
 * recreated while My Emojis is selected. The test counts the tab fragments to show that each one
 * is restored once, and checks that Home is visible again.
 */
package com.ixlefen.android.emojidiy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.diy.EmojisMakerActivity;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.myemojis.MyEmojisFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.BackendRule;

/**
 * The main screen: the bottom bar switches Home and My Emojis, "+" opens the maker, and a
 * recreated screen (a rotation) keeps one copy of each tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static int drawableOf(MainActivity main, int id) {
        // getCreatedFromResId gives the resource the displayed drawable was loaded from, so a
        // tab's selected state is checked by its resource.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBarSwitchesTheTabsAndPlusOpensTheMaker() {
        ActivityController<MainActivity> controller = AppHost.launchController();
        MainActivity main = controller.get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MyEmojisFragment.class.getName());
        assertTrue(home.isVisible() && mine.isHidden());

        main.findViewById(R.id.imageView_top_my_emojis).performClick();
        // Runs the queued fragment transaction before visibility is checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(mine.isVisible() && home.isHidden());
        assertEquals(R.drawable.btn_my_emojis_select, drawableOf(main, R.id.imageView_top_my_emojis));
        assertEquals(R.drawable.btn_home_unselect, drawableOf(main, R.id.imageView_top_home));

        main.findViewById(R.id.imageView_top_home).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(home.isVisible() && mine.isHidden());
        assertEquals(R.drawable.btn_home_select, drawableOf(main, R.id.imageView_top_home));
        assertEquals(R.drawable.btn_my_emojis_unselect, drawableOf(main, R.id.imageView_top_my_emojis));

        main.findViewById(R.id.imageView_make_emoji).performClick();
        // The intent is only recorded by the shadow; no maker screen is actually created.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EmojisMakerActivity.class.getName(), next.getComponent().getClassName());

        // Recreated while on My Emojis: the restored tabs are reused, and Home shows again.
        main.findViewById(R.id.imageView_top_my_emojis).performClick();
        shadowOf(main.getMainLooper()).idle();
        // recreate builds a new activity through the same controller. The old fragment references
        // belong to the previous instance, so they are looked up again below.
        main = controller.recreate().get();
        shadowOf(main.getMainLooper()).idle();
        int tabs = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Counts Home and My Emojis fragments of any tag. Exactly two shows that the restored
            // tabs were reused and no copies were added.
            tabs += tab instanceof HomeFragment || tab instanceof MyEmojisFragment ? 1 : 0;
        }
        assertEquals(2, tabs);
        home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        mine = main.getSupportFragmentManager().findFragmentByTag(MyEmojisFragment.class.getName());
        // Home is visible after recreation, even though My Emojis was the selected tab before it.
        assertTrue(home.isVisible() && mine.isHidden());
    }
}
