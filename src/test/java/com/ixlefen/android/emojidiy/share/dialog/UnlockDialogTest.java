/*
 * Opens the unlock dialog in share mode inside a bare FragmentActivity and reads its views. The
 * fragment is found under the tag "unlock". The main looper must be idled after show before the
 * fragment's dialog and its views exist.
 */
package com.ixlefen.android.emojidiy.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The share-to-unlock dialog: the pack, a preview of at most 12 stickers, the action's label. */
@RunWith(RobolectricTestRunner.class)
public class UnlockDialogTest {

    @Test
    public void shareDialogShowsThePackAndItsAction() {
        // setup() takes the activity through create, start and resume, so the fragment manager can
        // commit a transaction.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Sticker> stickers = new ArrayList<>();
        // Fourteen stickers, two more than the preview shows, so the cap is what limits the
        // adapter to 12 items.
        for (int i = 0; i < 14; i++) {
            stickers.add(new Sticker(i + ".webp", "https://host.example/" + i + ".webp", Collections.emptyList()));
        }
        StickerPack pack = new StickerPack("onlineu", "Sunny Faces", "Emoji Maker", "t.png", "t.png",
                "", "", "", "", "1", false);
        pack.setStickers(stickers);
        pack.setEditor("Ann");

        // UNLOCK_BY_SHARE selects the share action, whose label is later compared with the
        // share_to_unlock string.
        BaseUnlockFragment.show(pack, null, activity.getSupportFragmentManager(), StickerPack.UNLOCK_BY_SHARE);
        // Runs the pending fragment transaction; without this step findFragmentByTag would find
        // nothing yet.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("unlock")).getDialog();
        assertEquals("Sunny Faces", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Ann", ((TextView) dialog.findViewById(R.id.editorName)).getText().toString());
        assertEquals(12, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.share_to_unlock),
                ((TextView) dialog.findViewById(R.id.actionTV)).getText().toString());
    }
}
