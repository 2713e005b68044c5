/*
 * Exercises the local sticker repository's persistence, parsing and purchase handling. newPack and
 * addAndSave are shared helpers that the provider test also uses. A pack's identifier becomes the
 * source name "online" followed by its key. addAndSave polls contents.json until that identifier
 * appears, since the file may not be written yet when save() returns. The tests read packs back
 * through the repository, feed the parser crafted JSON, and drive onPurchasesUpdated to set each
 * pack's unlock flags.
 */
package com.ixlefen.android.emojidiy.pack.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerLocalRepositoryTest {
    private static final StickerLocalRepository REPOSITORY = StickerLocalRepository.INSTANCE;

    /**
     * Builds an unsaved pack named "Pack " plus the key, with trayImage used for both the tray
     * file and the tray URL. The identifier starts empty and is filled in by the time add and save
     * have run.
     */
    public static StickerPack newPack(String key, String trayImage, Sticker... stickers) {
        StickerPack pack = new StickerPack("", "Pack " + key, "Emoji Maker", trayImage, trayImage,
                "", "", "", "", "3", true);
        pack.setKey(key);
        pack.setStickers(new ArrayList<>(Arrays.asList(stickers)));
        return pack;
    }

    /**
     * Adds the pack under "online" and waits until save() has written it to contents.json.
     */
    public static StickerPack addAndSave(StickerPack pack) throws Exception {
        REPOSITORY.add("online", pack);
        REPOSITORY.save();
        File contents = StickerFileManager.getContentsFile();
        // Up to 500 tries of 10 ms each, about five seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Matching on the identifier, not just on the file existing, keeps a file from an
            // earlier save of other packs from passing.
            if (contents.isFile() && new String(Files.readAllBytes(contents.toPath()), StandardCharsets.UTF_8)
                    .contains(pack.getIdentifier())) {
                return pack;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("contents.json not written");
    }

    private static Purchase purchase(String sku) throws JSONException {
        return new Purchase("{\"orderId\":\"o\",\"productId\":\"" + sku + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"t\"}", "");
    }

    @Test
    public void contentsJsonIsWrittenAndReadBack() throws Exception {
        StickerPack pack = addAndSave(newPack("round_trip", "https://host.example/packs/tray.png",
                new Sticker("a.webp", "https://host.example/packs/a.webp", Arrays.asList("😀", "😎")),
                new Sticker("b.webp", "", Collections.emptyList())));
        // The identifier is "online" joined directly to the key "round_trip".
        assertEquals("onlineround_trip", pack.getIdentifier());

        StickerPack read = null;
        for (StickerPack candidate : REPOSITORY.getLocalStickerPacks()) {
            if (pack.getIdentifier().equals(candidate.getIdentifier())) {
                read = candidate;
            }
        }
        assertNotNull(read);
        assertEquals("round_trip", read.getKey());
        assertEquals("Pack round_trip", read.getName());
        assertEquals("Emoji Maker", read.getPublisher());
        // The tray was given as a full URL for both fields. After reading back, the file field
        // holds only the last name part, while the whole URL stays in trayImageUrl.
        assertEquals("tray.png", read.getTrayImageFile());
        assertEquals("https://host.example/packs/tray.png", read.getTrayImageUrl());
        assertEquals("3", read.getImageDataVersion());
        assertTrue(read.isAvoidCache());
        List<Sticker> stickers = read.getStickers();
        assertEquals(2, stickers.size());
        assertEquals("a.webp", stickers.get(0).getImageFileName());
        assertEquals("https://host.example/packs/a.webp", stickers.get(0).getImageUrl());
        assertEquals(Arrays.asList("😀", "😎"), stickers.get(0).getEmojis());
        assertEquals("b.webp", stickers.get(1).getImageFileName());
        // The empty emoji list reads back as an empty list.
        assertEquals(Collections.emptyList(), stickers.get(1).getEmojis());
    }

    /**
     * What the provider may serve rests on the parser: packs lacking a required field or with a
     * path-like identifier are skipped, and so are sticker names that are not plain .webp files.
     */
    @Test
    public void parserSkipsInvalidPacksAndStickerNames() throws Exception {
        // The two %s slots take the identifier and the raw JSON for publisher. Of the four
        // stickers, only ok.webp is a plain .webp name with no path part.
        String pack = "{\"identifier\":\"%s\",\"name\":\"n\",\"publisher\":%s,\"tray_image_file\":\"t.png\","
                + "\"stickers\":[{\"image_file\":\"../x.webp\"},{\"image_file\":\"/y.webp\"},"
                + "{\"image_file\":\"z.png\"},{\"image_file\":\"ok.webp\",\"emojis\":[\"😀\"]}]}";
        // Three packs: diy1 is complete, diy2 has an empty publisher, and ../diy3 has a path-like
        // identifier. So only diy1 should survive.
        String json = "{\"android_play_store_link\":\"store\",\"sticker_packs\":["
                + String.format(pack, "diy1", "\"p\"") + "," + String.format(pack, "diy2", "\"\"") + ","
                + String.format(pack, "../diy3", "\"p\"") + "]}";

        List<StickerPack> packs = ContentFileParser.INSTANCE.parseStickerPacks(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));

        assertEquals(1, packs.size());
        assertEquals("diy1", packs.get(0).getIdentifier());
        // The store link sits at the top level of the JSON and is copied onto each parsed pack.
        assertEquals("store", packs.get(0).getAndroidPlayStoreLink());
        assertEquals(1, packs.get(0).getStickers().size());
        assertEquals("ok.webp", packs.get(0).getStickers().get(0).getImageFileName());
    }

    /**
     * A subscription unlocks every pack (0x10); buying one pack's sku unlocks that pack alone (4),
     * also while the subscription state stays the same; purchases gone, both flags go.
     */
    @Test
    public void purchasesSetTheUnlockFlagsOfThePacks() throws Exception {
        StickerPack bought = newPack("sku_bought", "tray.png", new Sticker("a.webp", "", null));
        StickerPack other = newPack("sku_other", "tray.png", new Sticker("a.webp", "", null));
        // Added without save, so only the packs in memory change. Each pack's key is the sku
        // matched against a purchase's productId.
        REPOSITORY.add("online", bought);
        REPOSITORY.add("online", other);

        REPOSITORY.onPurchasesUpdated(Collections.singletonList(purchase("sku_bought")));
        assertEquals(4, bought.getUnlockedType());
        assertEquals(0, other.getUnlockedType());

        // The subscription sku sets 0x10 on every pack, while the bought pack keeps its 4, giving
        // 0x10 | 4 = 0x14.
        REPOSITORY.onPurchasesUpdated(Arrays.asList(purchase("sku_bought"), purchase("app_full_sub_yearly")));
        assertEquals(0x14, bought.getUnlockedType());
        assertEquals(0x10, other.getUnlockedType());

        // An empty list clears both flags, so the flags are recomputed from each update rather
        // than accumulated.
        REPOSITORY.onPurchasesUpdated(Collections.emptyList());
        assertEquals(0, bought.getUnlockedType());
        assertEquals(0, other.getUnlockedType());
    }
}
