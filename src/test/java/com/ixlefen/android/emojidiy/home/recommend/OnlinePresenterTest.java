/*
 * Calls OnlinePresenter.showResources directly and checks what it hands to a recording
 * RecommendView. It covers the tags taken from the lock type, the 0x10 subscription bit on the
 * unlocked type, the avoid-cache flag, and how an empty later page and a null list are reported.
 * The same resource objects are passed again without purchases to check that the subscription bit
 * is taken back while other bits stay. With the fifth argument true the presenter reports through
 * showMoreStickerResourceList.
 */
package com.ixlefen.android.emojidiy.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource;
import com.ixlefen.android.emojidiy.pack.data.model.TagStyle;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testing.BackendRule;

/** The recommend list's packs: fetched, matched with the local packs, tagged and unlocked. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The process-wide local pack store; tearDown deletes from it whatever identifiers are
     * recorded in added.
     */
    private final StickerLocalRepository repository = StickerLocalRepository.INSTANCE;
    private final List<String> added = new ArrayList<>();

    /** Records what the presenter shows. */
    static class View implements RecommendView {
        List<? extends StickerResource> list;
        Boolean hasMore;
        boolean more;
        String error;

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void showErrorMessage(String message) {
            error = message;
        }

        @Override
        public void showMoreStickerResourceList(List<? extends StickerResource> list, boolean hasMore) {
            this.list = list;
            this.hasMore = hasMore;
            more = true;
        }

        @Override
        public void showStickerResourceList(List<StickerResource> list, boolean hasMore) {
            this.list = list;
            this.hasMore = hasMore;
        }
    }

    @After
    public void tearDown() {
        for (String identifier : added) {
            repository.delete(identifier);
        }
    }

    /**
     * The resource is built with a null pack, then given a StickerPack with the same key and name.
     */
    private static StickerResource resource(String key, int lockType) {
        StickerResource resource = new StickerResource(key, "Pack " + key, 0, null, "", lockType, false);
        StickerPack pack = new StickerPack("", resource.getName(), "Emoji Maker", "t.png", "t.png",
                "", "", "", "", "1", false);
        pack.setKey(key);
        resource.setStickerPack(pack);
        return resource;
    }

    /**
     * The sku becomes productId and purchaseState is 0; the signature is empty.
     */
    private static Purchase purchase(String sku) throws Exception {
        return new Purchase("{\"orderId\":\"o\",\"productId\":\"" + sku + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"t\"}", "");
    }

    /**
     * Linear search by key; returns null when no entry matches. key.equals keeps entries with a
     * null key from throwing.
     */
    private static StickerResource byKey(List<? extends StickerResource> list, String key) {
        for (StickerResource resource : list) {
            if (key.equals(resource.getKey())) {
                return resource;
            }
        }
        return null;
    }

    /**
     * Without style configs the lock type gives the tags (1: VIP and limited free, 2: VIP, else
     * none); a subscription sets the 0x10 unlock on every pack, and without one only that bit goes.
     */
    @Test
    public void failoverTagsAndTheSubscriptionUnlock() throws Exception {
        View view = new View();
        OnlinePresenter presenter = new OnlinePresenter("online", view);
        StickerResource limited = resource("t_limited", 1);
        StickerResource vip = resource("t_vip", 2);
        StickerResource reward = resource("t_reward", 5);
        // 0x18 is 0x10 | 0x08: the subscription bit plus one other bit, so the test can see which
        // bit survives.
        reward.getStickerPack().setUnlockedType(0x18);

        presenter.showResources(new ArrayList<>(Arrays.asList(limited, vip, reward)), null, null,
                Collections.singletonList(purchase("app_full_sub_monthly")), false, false);

        // Lock type 1 gives two tags in this order: vip, then limited_free.
        List<TagStyle> tags = byKey(view.list, "t_limited").getTagStyles();
        assertEquals(Arrays.asList("vip", "limited_free"), Arrays.asList(tags.get(0).getKey(), tags.get(1).getKey()));
        assertEquals("vip", byKey(view.list, "t_vip").getTagStyles().get(0).getKey());
        assertEquals(1, byKey(view.list, "t_vip").getTagStyles().size());
        assertNull(byKey(view.list, "t_reward").getTagStyles());
        // The VIP pack started at 0 and now carries only the subscription bit.
        assertEquals(0x10, byKey(view.list, "t_vip").getStickerPack().getUnlockedType());
        // Read through the resource's getUnlockedType rather than the pack's: 0x18 already held
        // 0x10, so it is unchanged.
        assertEquals(0x18, byKey(view.list, "t_reward").getUnlockedType());
        // Unlocked by the subscription alone: its packs are not served from the cache.
        assertTrue(byKey(view.list, "t_vip").getStickerPack().isAvoidCache());
        assertFalse(byKey(view.list, "t_reward").getStickerPack().isAvoidCache());

        // The same objects are processed with no purchases: 0x10 becomes 0, and 0x18 & ~0x10 =
        // 0x08.
        presenter.showResources(new ArrayList<>(Arrays.asList(vip, reward)), null, null,
                Collections.emptyList(), false, false);
        assertEquals(0, byKey(view.list, "t_vip").getStickerPack().getUnlockedType());
        assertEquals(0x08, byKey(view.list, "t_reward").getStickerPack().getUnlockedType());
    }

    /** An empty first page is an error; an empty later page only ends the list. */
    @Test
    public void emptyPages() {
        View view = new View();
        OnlinePresenter presenter = new OnlinePresenter("online", view);
        // An empty list with the fifth argument true takes the append path: an empty list is shown
        // and no error is set.
        presenter.showResources(new ArrayList<>(), null, null, null, true, false);
        assertTrue(view.more);
        assertTrue(view.list.isEmpty());
        assertNull(view.error);

        // A null list on a first page is reported as an error message.
        presenter.showResources(null, null, null, null, false, false);
        assertNotNull(view.error);
    }
}
