/*
 * Opens Redesign from My Emojis, with one emoji planted as a PNG in the maker's folder. It picks a
 * cell on each of three tabs and checks the single saved picture for all three. It reuses
 * EmojisMakerTest's run for timing and its fill and count for exact colour checks, and builds each
 * screen from the intent the last one started.
 */
package com.ixlefen.android.emojidiy.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.util.ImageUtils;
import testing.BackendRule;

/** Redesign, opened from My Emojis: a saved emoji on a background with a text, saved as one picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedesignEmojisTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aSavedEmojiABackgroundAndATextAreSavedAsOneMultiPng() throws Exception {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.imageView_top_my_emojis).performClick();
        // Ten ticks let My Emojis finish loading before the file is written.
        EmojisMakerTest.run(10);
        // An emoji saved by the maker before.
        File dir = new File(ImageUtils.getEmojiDiyDir(main));
        Bitmap emoji = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        emoji.eraseColor(0xFF7B1FA2);
        // The planted file is solid 0xFF7B1FA2, the colour the emoji check below looks for in the
        // result.
        try (OutputStream out = new FileOutputStream(new File(dir, "20240101_120000.png"))) {
            emoji.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.iv_my_emojis_redesign).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RedesignEmojisActivity.class.getName(), intent.getComponent().getClassName());
        RedesignEmojisActivity redesign = Robolectric.buildActivity(RedesignEmojisActivity.class, intent).setup().get();
        EmojisMakerTest.run(10);
        pick(redesign, 0, 0);
        // Cell 9 on tab 1 is matched, by the fill check below, against Stitch/background/10.png.
        pick(redesign, 1, 9);
        pick(redesign, 2, 0);
        redesign.findViewById(R.id.ivSave).performClick();
        // Saving finishes the screen within the click, with no ticks needed.
        assertTrue(redesign.isFinishing());
        // Only names ending in multi.png are counted, so the planted emoji is not matched.
        File[] multi = dir.listFiles((d, name) -> name.endsWith("multi.png"));
        assertEquals(1, multi.length);
        Bitmap picture = BitmapFactory.decodeFile(multi[0].getPath());
        // Each check needs a left-half count above zero.
        assertTrue("background", EmojisMakerTest.count(picture, EmojisMakerTest.fill(redesign, "Stitch/background/10.png"))[0] > 0);
        assertTrue("text", EmojisMakerTest.count(picture, 0xFF212121)[0] > 0);
        assertTrue("emoji", EmojisMakerTest.count(picture, 0xFF7B1FA2)[0] > 0);
    }

    /**
     * Unlike the maker's pick, this does not scroll, so the tab must already be laid out; only the
     * first page's grid is used.
     */
    private static void pick(RedesignEmojisActivity redesign, int tab, int cell) throws Exception {
        RecyclerView tabs = redesign.findViewById(R.id.tab_recyclerview);
        tabs.findViewHolderForAdapterPosition(tab).itemView.performClick();
        EmojisMakerTest.run(2);
        ViewPager pages = redesign.getSupportFragmentManager().findFragmentById(R.id.fragment_layout)
                .requireView().findViewById(R.id.viewpager);
        GridView grid = (GridView) pages.getChildAt(0);
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
        EmojisMakerTest.run(5);
    }
}
