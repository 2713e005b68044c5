/*
 * Adds three packs to the shared StickerLocalRepository, two marked as on WhatsApp and one not,
 * then loads EmojiPackViewModel. Its StickerResource list must contain only the two packs on
 * WhatsApp. The VIP pack must carry its tray URL, its single sticker, its identifier and a vip tag
 * style. Every pack created here is recorded in added and deleted after the test, because the
 * repository is a process-wide singleton.
 */
package com.ixlefen.android.emojidiy.myemojis.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** My emojis' packs: the local packs that are on WhatsApp, as resources with their tags. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPackViewModelTest {
    private final StickerLocalRepository repository = StickerLocalRepository.INSTANCE;
    /**
     * Identifiers of the packs this test added, so tearDown removes exactly those.
     */
    private final List<String> added = new ArrayList<>();

    @After
    public void tearDown() {
        for (String identifier : added) {
            repository.delete(identifier);
        }
    }

    /**
     * Builds a pack with one sticker and stores it under the "online" prefix. The identifier is
     * the prefix followed by the key, so "online" with "m_vip" gives "onlinem_vip", as checked
     * below.
     */
    private StickerPack add(String key, int lockType, boolean onWhatsApp) {
        StickerPack pack = new StickerPack("", "Pack " + key, "Emoji Maker", "t.png", "https://host.example/t.png",
                "", "", "", "", "1", false);
        pack.setKey(key);
        pack.setLockType(lockType);
        pack.setAddedToWhatsApp(onWhatsApp);
        pack.setStickers(new ArrayList<>(Collections.singletonList(new Sticker("a.webp", "", Collections.emptyList()))));
        repository.add("online", pack);
        added.add(pack.getIdentifier());
        return pack;
    }

    @Test
    public void listsThePacksOnWhatsAppWithTheirTags() throws Exception {
        // Reads the packs already stored locally into the repository before the test packs are
        // added.
        repository.readLocalStickerPacksAndSort(MainApplication.appContext);
        // Lock type 2 is the one expected to come back with a "vip" tag style; the other two packs
        // use 0.
        add("m_vip", 2, true);
        add("m_free", 0, true);
        add("m_not_added", 0, false);

        EmojiPackViewModel viewModel = new EmojiPackViewModel();
        viewModel.loadDataAsync();
        // The result arrives asynchronously, so the loop alternates idling the main looper and
        // sleeping, for at most 15 seconds, until the LiveData holds a value.
        long deadline = System.currentTimeMillis() + 15000;
        while (viewModel.getData().getValue() == null && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        List<StickerResource> list = viewModel.getData().getValue();
        assertNotNull(list);

        List<String> keys = new ArrayList<>();
        StickerResource vip = null;
        for (StickerResource resource : list) {
            // Only keys starting with "m_" are collected, so packs already in the repository do
            // not affect the check.
            if (resource.getKey().startsWith("m_")) {
                keys.add(resource.getKey());
            }
            if ("m_vip".equals(resource.getKey())) {
                vip = resource;
            }
        }
        assertEquals(Arrays.asList("m_free", "m_vip"), sorted(keys));
        assertNotNull(vip);
        assertEquals("https://host.example/t.png", vip.getTrayImageFile());
        assertEquals(1, vip.getStickerMakerList().size());
        assertEquals("onlinem_vip", vip.getStickerPack().getIdentifier());
        assertEquals("vip", vip.getStickerPack().getTagStyles().get(0).getKey());
    }

    /**
     * Sorts in place and returns the same list, so the comparison does not depend on the order the
     * view model uses.
     */
    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }
}
