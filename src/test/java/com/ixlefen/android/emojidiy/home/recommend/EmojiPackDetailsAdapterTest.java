/*
 * Checks the order of row types in EmojiPackDetailsAdapter for packs built in memory. The cases
 * are a free pack opened from Recommend, the same pack with source "emoji_pack", a locked pack,
 * and that locked pack after OnlinePresenter has processed it with a subscription purchase. The
 * subscribed flag is set by reflection on the billing singleton, and tearDown clears it so later
 * tests start unsubscribed. Each adapter is built on an activity that is created but never set up.
 */
package com.ixlefen.android.emojidiy.home.recommend;

import static com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsAdapter.TYPE_FOOTER_ADD;
import static com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsAdapter.TYPE_FOOTER_ADS;
import static com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsAdapter.TYPE_FOOTER_BILLING;
import static com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsAdapter.TYPE_FOOTER_SHARE;
import static com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsAdapter.TYPE_HEADER;
import static com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsAdapter.TYPE_NORMAL;
import static org.junit.Assert.assertEquals;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.android.billingclient.api.Purchase;
import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.billing.BillingRepository;
import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a pack's details: header, stickers, an ad row unless subscribed, and the closing
 * row (add, share, or billing for a locked pack). No store is here, so the test itself sets the
 * subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPackDetailsAdapterTest {
    /**
     * buildActivity().get() gives an instance without running its lifecycle; it only serves as the
     * adapter's context.
     */
    private final EmojiPackDetailsActivity activity = Robolectric.buildActivity(EmojiPackDetailsActivity.class).get();

    @After
    public void tearDown() throws Exception {
        // Runs even when an assertion fails midway, so a forced subscription never carries over to
        // another test.
        setSubscribed(false);
    }

    private static void setSubscribed(boolean subscribed) throws Exception {
        Field field = BillingRepository.class.getDeclaredField("subscribed");
        field.setAccessible(true);
        field.setBoolean(BillingRepository.Companion.getInstance(MainApplication.appContext), subscribed);
    }

    /**
     * Builds a resource whose StickerPack and stickerMakerList share one list of stickers named
     * 0.webp, 1.webp and so on. The lock type is set on both the pack and the resource.
     */
    private static StickerResource pack(String key, int lockType, int stickers) {
        List<Sticker> list = new ArrayList<>();
        for (int i = 0; i < stickers; i++) {
            list.add(new Sticker(i + ".webp", "https://host.example/" + i + ".webp", Collections.emptyList()));
        }
        StickerPack pack = new StickerPack("", "Pack " + key, "Emoji Maker", "t.png", "t.png",
                "", "", "", "", "1", false);
        pack.setKey(key);
        pack.setLockType(lockType);
        pack.setStickers(list);
        StickerResource resource = new StickerResource(key, pack.getName(), 0, pack, "", lockType, false);
        resource.stickerMakerList = list;
        return resource;
    }

    /**
     * A fresh adapter on each call, so a changed source or subscription flag is picked up without
     * relying on an existing adapter to notice it.
     */
    private List<Integer> rows(StickerResource data) {
        EmojiPackDetailsAdapter adapter = new EmojiPackDetailsAdapter(activity, data, new Listener());
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void rowsOfFreeLockedAndSubscribedPacks() throws Exception {
        StickerResource free = pack("d_free", 0, 3);
        free.source = "recommend";
        // Three stickers give six rows: header, three stickers, the ad row and the add row.
        assertEquals(Arrays.asList(TYPE_HEADER, TYPE_NORMAL, TYPE_NORMAL, TYPE_NORMAL, TYPE_FOOTER_ADS, TYPE_FOOTER_ADD),
                rows(free));
        // Opened from My emojis: the pack is shared rather than added.
        free.source = "emoji_pack";
        // Index 5 is the closing row of the same three-sticker pack.
        assertEquals(TYPE_FOOTER_SHARE, (int) rows(free).get(5));

        StickerResource locked = pack("d_locked", 2, 2);
        locked.source = "recommend";
        // Lock type 2 with two stickers: the closing row is billing, and the ad row still comes
        // before it.
        assertEquals(Arrays.asList(TYPE_HEADER, TYPE_NORMAL, TYPE_NORMAL, TYPE_FOOTER_ADS, TYPE_FOOTER_BILLING),
                rows(locked));

        // A subscriber's packs come unlocked from the list (0x10): no ad row, and the pack is added.
        setSubscribed(true);
        OnlinePresenterTest.View view = new OnlinePresenterTest.View();
        // A yearly subscription purchase, built from its JSON with an empty signature. The
        // recording view from OnlinePresenterTest keeps the list the presenter shows, and its
        // first entry is rendered below.
        new OnlinePresenter("online", view).showResources(new ArrayList<>(Collections.singletonList(locked)),
                null, null, Collections.singletonList(new Purchase("{\"orderId\":\"o\","
                        + "\"productId\":\"app_full_sub_yearly\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "")),
                false, false);
        // The ad row is gone and the closing row is add instead of billing.
        assertEquals(Arrays.asList(TYPE_HEADER, TYPE_NORMAL, TYPE_NORMAL, TYPE_FOOTER_ADD), rows(view.list.get(0)));
    }

    /**
     * Does nothing; only the row types are read.
     */
    private static class Listener implements RecommendActionListener {
        @Override public void onAdd(RoundCornerProgressBar bar) {}
        @Override public void onAds() {}
        @Override public void onGetNow() {}
        @Override public void onItemClick(int position) {}
        @Override public void onShare() {}
        @Override public void onUnlockAll() {}
    }
}
