/*
 * Walks the My packs job. A pack marked as added to WhatsApp is put into StickerLocalRepository,
 * and the Pack tab of My Emojis is opened. The pack's row is found and clicked, and the
 * EmojiPackDetailsActivity the click starts is built so its share row can be tapped. The test
 * checks the ACTION_SEND text, and tearDown deletes the pack from the singleton repository.
 * findViewHolderForAdapterPosition returns only rows that are laid out, and the tall screen
 * qualifier gives room for all four rows of the details list.
 */
package com.ixlefen.android.emojidiy.myemojis.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.home.recommend.DetailsShareViewHolder;
import com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsActivity;
import com.ixlefen.android.emojidiy.main.MainActivity;
import com.ixlefen.android.emojidiy.myemojis.MyEmojisFragment;
import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import testing.BackendRule;

/** My packs: the Pack tab of My Emojis lists the packs added to WhatsApp; a tap opens one to share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MyPacksJobTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept in a field so tearDown can delete it from the shared repository after the test.
     */
    private StickerPack pack;

    @After
    public void tearDown() {
        StickerLocalRepository.INSTANCE.delete(pack.getIdentifier());
    }

    @Test
    public void aPackAddedToWhatsAppIsListedAndOpensToShare() throws Exception {
        MainActivity main = AppHost.launch();
        // What the pack details leave once WhatsApp has accepted a pack.
        pack = new StickerPack("", "Added Pack", "Emoji Maker", "t.png", "", "", "", "", "", "1", false);
        pack.setKey("my_added");
        pack.setAddedToWhatsApp(true);
        pack.setStickers(new ArrayList<>(Collections.singletonList(new Sticker("a.png", "", Collections.emptyList()))));
        StickerLocalRepository.INSTANCE.add("online", pack);

        main.findViewById(R.id.imageView_top_my_emojis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_my_emojis_pack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the RecyclerView of the EmojiPackFragment among My Emojis' child fragments.
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(MyEmojisFragment.class.getName())
                .getChildFragmentManager().getFragments()) {
            if (f instanceof EmojiPackFragment) list = f.requireView().findViewById(R.id.rv_emojis);
        }
        // Copied to a variable the lambda can capture. row is a one-element array for the same
        // reason, which lets the lambda hand back the matched view.
        RecyclerView packs = list;
        View[] row = new View[1];
        BackendRule.await(() -> {
            for (int i = 0; i < packs.getChildCount(); i++) {
                // Each row's tag is its StickerResource, whose key identifies the pack added
                // above.
                StickerResource shown = (StickerResource) packs.getChildAt(i).getTag();
                if ("my_added".equals(shown.getKey())) row[0] = packs.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the started intent, so the details screen is built from it by
        // hand.
        EmojiPackDetailsActivity details = Robolectric.buildActivity(EmojiPackDetailsActivity.class, open).setup().get();
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // header, the sticker, the ad row, and the share row
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 3 is the share row, the last of the four.
        RecyclerView.ViewHolder share = rows.findViewHolderForAdapterPosition(3);
        assertTrue(share instanceof DetailsShareViewHolder);

        share.itemView.findViewById(R.id.view_share).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must begin with the pack name followed by " sticker pack".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Added Pack sticker pack"));
    }
}
