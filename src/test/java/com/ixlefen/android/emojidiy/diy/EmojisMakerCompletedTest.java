/*
 * Opens the done screen from a real EmojisMakerActivity and checks its suggestion grid, the save
 * from the preview popup, and the result each exit hands back. The start intent is taken from the
 * maker's recorded start-for-result and reused to build a fresh done screen for every exit; exit
 * then passes the done screen's result to the maker through receiveResult, as onActivityResult
 * would deliver it. open waits for seven items and at least one laid-out child, and item scrolls
 * before reading a holder, because positions out of sight have none.
 */
package com.ixlefen.android.emojidiy.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.util.ImageUtils;
import testing.BackendRule;

/** The done screen the maker opens after a save: suggestions, preview, save one, and its three exits. */
@RunWith(RobolectricTestRunner.class)
public class EmojisMakerCompletedTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void suggestionsPreviewAndSaveOne_eachExitTellsTheMakerWhatToDo() throws Exception {
        EmojisMakerActivity maker = Robolectric.buildActivity(EmojisMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmojisMakerActivity.class)).setup().get();
        EmojisMakerCompletedActivity.Companion.start(maker, false);
        // Kept for every open and for receiveResult, which pairs the result with this request.
        Intent intent = shadowOf(maker).getNextStartedActivityForResult().intent;

        // The suggestions are Remote Config's community_data: six images of the backend stand-in.
        EmojisMakerCompletedActivity done = open(intent);
        RecyclerView grid = done.findViewById(R.id.recyclerView);
        // Position 1 is the first suggestion after the header at 0; clicking it shows a preview
        // popup.
        item(grid, 1).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_share).performClick();
        File dir = new File(ImageUtils.getEmojiDiyDir(done));
        // Waits until exactly one .png.upload file is there, then takes the saved .png beside it.
        BackendRule.await(() -> dir.list((d, name) -> name.endsWith(".png.upload")).length == 1);
        File saved = dir.listFiles((d, name) -> name.endsWith(".png"))[0];
        byte[] bytes = Files.readAllBytes(saved.toPath());
        boolean served = false;
        for (File image : new File(backend.dataDir(), "files/images").listFiles()) {
            // The saved bytes must equal one of the images the backend serves, so the file is a
            // served suggestion written unchanged.
            served |= Arrays.equals(Files.readAllBytes(image.toPath()), bytes);
        }
        assertTrue(served);

        // "Make another" keeps the maker open; "My Emojis" and home are passed on to the main screen.
        item(grid, 0).findViewById(R.id.tv_make_more).performClick();
        // RESULT_FIRST_USER from make-more leaves the maker open.
        assertEquals(Activity.RESULT_FIRST_USER, exit(maker, intent, done));
        assertFalse(maker.isFinishing());
        done = open(intent);
        item(done.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_my_emojis).performClick();
        // My Emojis finishes with code 2, and the maker sets 2 as its own result.
        assertEquals(2, exit(maker, intent, done));
        assertEquals(2, shadowOf(maker).getResultCode());
        done = open(intent);
        done.findViewById(R.id.iv_home).performClick();
        // Home gives RESULT_OK; the maker sets the same and finishes.
        assertEquals(Activity.RESULT_OK, exit(maker, intent, done));
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
        assertTrue(maker.isFinishing());
    }

    private static EmojisMakerCompletedActivity open(Intent intent) throws Exception {
        EmojisMakerCompletedActivity done = Robolectric.buildActivity(EmojisMakerCompletedActivity.class, intent)
                .setup().get();
        RecyclerView grid = done.findViewById(R.id.recyclerView);
        // Seven items: the header plus the six suggestions.
        BackendRule.await(() -> grid.getAdapter().getItemCount() == 7 && grid.getChildCount() > 0);
        return done;
    }

    /** The item's view, scrolled into sight: the header (with its native ad) may fill the screen. */
    private static View item(RecyclerView grid, int position) throws Exception {
        // Scrolls first, because a position that is out of sight has no view holder.
        grid.scrollToPosition(position);
        BackendRule.await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The result the done screen finished with, handed to the maker as Android would. */
    private static int exit(EmojisMakerActivity maker, Intent intent, EmojisMakerCompletedActivity done) {
        // Every exit must finish the done screen before its result is read.
        assertTrue(done.isFinishing());
        int code = shadowOf(done).getResultCode();
        // The maker receives the result for the original request, as the platform would deliver
        // it.
        shadowOf(maker).receiveResult(intent, code, shadowOf(done).getResultIntent());
        return code;
    }
}
