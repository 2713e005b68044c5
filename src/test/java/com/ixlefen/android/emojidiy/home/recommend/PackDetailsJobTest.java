/*
 * Runs end-to-end flows on the pack details screen, reached by tapping a pack row in Home's
 * Recommend tab that holds the backend's two packs. The first test saves a sticker, shows that
 * adding fails while one backend image is missing, and then adds the pack. A successful add starts
 * a chooser for request 200 that wraps WhatsApp's enable intent. The test then reads the pack back
 * through StickerContentProvider and delivers RESULT_OK. The second test opens a locked pack:
 * buying starts nothing and leaves it locked, and unlock all opens RemoveAdsActivity. The tall
 * window qualifier gives a screen in which the tests expect all six detail rows to be laid out.
 */
package com.ixlefen.android.emojidiy.home.recommend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.billing.RemoveAdsActivity;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.main.MainActivity;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerContentProvider;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import testing.BackendRule;

/** Sticker pack details, opened from a pack row of Home's Recommend tab (the backend's packs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PackDetailsJobTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // Deletes every local copy of pack_sunny that the add flow may have saved, so a later test
        // does not see it as already added.
        for (StickerPack pack : StickerLocalRepository.INSTANCE.isLocalStickerExit("pack_sunny")) {
            StickerLocalRepository.INSTANCE.delete(pack.getIdentifier());
        }
    }

    /** Opens Recommend, waits for the backend's packs and taps the row of the given pack. */
    static RecyclerView openPack(MainActivity main, String key) throws Exception {
        // Clicks the Recommend tab label, then idles the main looper so the tab switch completes
        // before the child fragments are read. Recommend is the second child fragment of Home. The
        // wait for two child rows matches the backend's two packs, and each row's tag is the
        // StickerResource it shows. When no row has the key, nothing is clicked. The list is
        // returned so a caller can inspect its adapter afterwards.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        home.requireView().findViewById(R.id.tv_home_recommend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment recommend = home.getChildFragmentManager().getFragments().get(1);
        assertTrue(recommend instanceof RecommendFragment);
        RecyclerView list = recommend.requireView().findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (key.equals(((StickerResource) list.getChildAt(i).getTag()).getKey())) {
                list.getChildAt(i).performClick();
            }
        }
        return list;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent that the activity recorded as started, which removes it from the
        // shadow's queue. It checks the target class, then creates and sets up that activity with
        // the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Registers a package named com.whatsapp with the shadow package manager, so the app finds it
     * installed.
     */
    private static void installWhatsApp(Activity activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Needs a bound holder at that position; an unbound one makes this throw a
     * NullPointerException.
     */
    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFreePackIsSavedAndAddedToWhatsAppWhichReadsItFromTheStickerProvider() throws Exception {
        MainActivity main = AppHost.launch();
        installWhatsApp(main);
        RecyclerView recommendList = openPack(main, "pack_sunny");
        EmojiPackDetailsActivity details = next(main, EmojiPackDetailsActivity.class);
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        // Lets the details adapter bind its rows before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // header, three stickers, the ad row, and the add row
        assertEquals(6, rows.getAdapter().getItemCount());
        // Position 5 is the last of the six rows, the add row.
        assertTrue(rows.findViewHolderForAdapterPosition(5) instanceof DetailsAddViewHolder);

        // A sticker offers its download, which saves it to the pictures.
        row(rows, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment download = (DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("emoji_pack_details_download");
        download.requireDialog().findViewById(R.id.iv_download).performClick();
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(details.getString(R.string.emoji_pack_saved), ShadowToast.getTextOfLatestToast());

        // Add while a sticker can't be had fails; once it can, the pack's files are downloaded,
        // then WhatsApp is asked to take the pack.
        File sticker = backend.dataDir().toPath().resolve("files/images/2.png").toFile();
        File away = new File(sticker.getPath() + ".away");
        assertTrue(sticker.renameTo(away));
        while (shadowOf(details).getNextStartedActivityForResult() != null) ;
        row(rows, 5).performClick();
        BackendRule.await(() -> details.getString(R.string.emoji_pack_add_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(details).getNextStartedActivityForResult());
        assertTrue(away.renameTo(sticker));
        row(rows, 5).performClick();
        IntentForResult[] chooser = new IntentForResult[1];
        // A one-element array lets the lambda keep the intent. The loop skips other results until
        // one with request code 200 appears.
        BackendRule.await(() -> (chooser[0] = shadowOf(details).getNextStartedActivityForResult()) != null
                && chooser[0].requestCode == 200);
        // The started intent is a chooser; the WhatsApp intent sits inside it as EXTRA_INTENT.
        Intent add = chooser[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals(StickerContentProvider.AUTHORITY, add.getStringExtra("sticker_pack_authority"));
        String id = add.getStringExtra("sticker_pack_id");

        // WhatsApp reads the pack from the sticker provider: its three stickers and their files.
        ContentResolver resolver = details.getContentResolver();
        // Queries the provider the way WhatsApp would, using the pack id taken from the intent;
        // the pack's three stickers must come back.
        try (Cursor stickers = resolver.query(Uri.parse("content://" + StickerContentProvider.AUTHORITY
                + "/stickers/" + id), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
        }
        // The provider's asset for 2.png must match the backend file byte for byte.
        try (InputStream in = resolver.openInputStream(StickerContentProvider.getStickerAssetUri(id, "2.png"))) {
            assertArrayEquals(Files.readAllBytes(backend.dataDir().toPath().resolve("files/images/2.png")),
                    in.readAllBytes());
        }

        // WhatsApp accepts: the pack is kept as added, and Recommend no longer offers it.
        shadowOf(details).receiveResult(chooser[0].intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<StickerPack> saved = StickerLocalRepository.INSTANCE.isLocalStickerExit("pack_sunny");
        assertTrue(saved.get(0).isAddedToWhatsApp());
        // Every entry still offered by Recommend is pack_blue, so pack_sunny is gone from the
        // list.
        for (StickerResource offered : ((RecommendAdapter) recommendList.getAdapter()).getMStickerResourceList()) {
            assertEquals("pack_blue", offered.getKey());
        }
    }

    @Test
    public void aLockedPackOffersUnlockAndBuyButBuyingAnswersUnpaid() throws Exception {
        MainActivity main = AppHost.launch();
        openPack(main, "pack_blue");
        EmojiPackDetailsActivity details = next(main, EmojiPackDetailsActivity.class);
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // For the locked pack, position 5 is the billing row instead of the add row.
        View billing = row(rows, 5);
        assertTrue(rows.getChildViewHolder(billing) instanceof DetailsBillingViewHolder);

        // Buy this pack: the store has no product to sell, so nothing is bought and it stays locked.
        while (shadowOf(details).getNextStartedActivity() != null) ;
        billing.findViewById(R.id.view_get_now).performClick();
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(details).getNextStartedActivity());
        // Rebinds every row, so the check below reads the state after a refresh: the pack is still
        // locked.
        rows.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.findViewHolderForAdapterPosition(5) instanceof DetailsBillingViewHolder);

        // Unlock all: the subscription screen.
        row(rows, 5).findViewById(R.id.view_unlock_all).performClick();
        assertNotNull(next(details, RemoveAdsActivity.class));
    }
}
