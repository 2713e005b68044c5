/*
 * Drives the Community tab against the local backend of BackendRule. It launches the main
 * activity, taps the second grid row and works inside the details dialog that opens. Backend
 * counts are re-read from emojis.json in the rule's data directory, so every action is checked in
 * the stored file as well as on the in-memory CommunityData. The steps build on each other: the
 * like and the first download run before the second download, which is the one that must bring up
 * the "rate" fragment.
 */
package com.ixlefen.android.emojidiy.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.util.ImageUtils;
import testing.BackendRule;

/**
 * Community details: a tapped emoji opens the swipeable details; a like is counted by the
 * backend, a download lands in the EmojiDiy folder and is counted, and the second download brings
 * the rate dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojisDetailsTest {
    /**
     * Supplies the backend data directory read below, and the static await used for every wait.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The backend's saved count of one emoji. */
    private int backendCount(String id, String field) throws Exception {
        // Parses the whole file on each call, so it reflects the backend's latest write. When no
        // emoji has the id, it fails with an AssertionError naming the id.
        for (JsonElement emoji : JsonParser.parseString(Files.readString(new File(backend.dataDir(), "emojis.json").toPath())).getAsJsonArray()) {
            if (emoji.getAsJsonObject().get("id").getAsString().equals(id)) {
                return emoji.getAsJsonObject().get(field).getAsInt();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Waits until the button is both shown and enabled, clicks it, then waits for the caller's
     * condition. Callers here pass the button's own isEnabled, so the second wait ends once the
     * button reports enabled after the click.
     */
    private static void clickWhenEnabled(View button, BooleanSupplier done) throws Exception {
        BackendRule.await(() -> button.isShown() && button.isEnabled());
        button.performClick();
        BackendRule.await(done);
    }

    @Test
    public void swipeLikeAndDownloadTwice() throws Exception {
        MainActivity main = AppHost.launch();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        CommunityFragment community = (CommunityFragment) home.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = community.requireView().findViewById(R.id.recyclerView);
        // Waits for all 13 grid items and for a bound holder at position 1, because the click
        // needs a real item view.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 13 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        BackendRule.await(() -> community.getChildFragmentManager().findFragmentByTag("emojis_details_dialog") != null);
        // requireDialog throws if the fragment has no dialog, so a missing dialog fails here
        // rather than later.
        Dialog dialog = ((EmojisDetailsDialogFragment) community.getChildFragmentManager().findFragmentByTag("emojis_details_dialog")).requireDialog();
        // An opaque background hides the Community grid below.
        assertEquals(PixelFormat.OPAQUE, dialog.getWindow().getDecorView().getBackground().getOpacity());

        ViewPager2 pager = dialog.findViewById(R.id.rv_details_emojis);
        // The tapped emoji first, then the others: 12 emojis and an ad page after each four.
        assertEquals(15, pager.getAdapter().getItemCount());
        // No ad comes before index 4, so pager position 1 and data index 1 are the same emoji.
        pager.setCurrentItem(1);
        EmojisDetailsAdapter adapter = (EmojisDetailsAdapter) pager.getAdapter();
        CommunityData shown = adapter.getDataList().get(1);
        String id = shown.getId();
        // The baseline is read before the click, so the check below holds whatever count the
        // backend data starts with.
        int stars = backendCount(id, "star");

        View like = dialog.findViewById(R.id.iv_details_like);
        clickWhenEnabled(like, like::isEnabled);
        assertEquals(stars + 1, backendCount(id, "star"));
        assertEquals(stars + 1, shown.getStar());

        File folder = new File(ImageUtils.getEmojiDiyDir(main));
        int downloads = backendCount(id, "num");
        View download = dialog.findViewById(R.id.iv_details_download);
        clickWhenEnabled(download, download::isEnabled);
        // Only names made of eight digits, an underscore and six digits, ending in .png, count as
        // the saved download.
        File[] saved = folder.listFiles((dir, name) -> name.matches("\\d{8}_\\d{6}\\.png"));
        assertEquals(1, saved.length);
        // replaceAll drops everything up to the last slash of the image path, so "a/b/x.png"
        // becomes "x.png". The saved file must have the same length as that backend file.
        assertEquals(new File(backend.dataDir(), "files/images/" + shown.getImage().replaceAll(".*/", "")).length(), saved[0].length());
        assertEquals(downloads + 1, backendCount(id, "num"));
        // After one download there is no rate prompt yet.
        assertNull(community.getChildFragmentManager().findFragmentByTag("rate"));

        // The second download is clicked straight away. The test then waits only for the "rate"
        // fragment, and the details dialog must still be showing behind it.
        download.performClick();
        BackendRule.await(() -> community.getChildFragmentManager().findFragmentByTag("rate") != null);
        assertNotNull(community.getChildFragmentManager().findFragmentByTag("rate"));
        assertTrue(dialog.isShowing());
    }
}
