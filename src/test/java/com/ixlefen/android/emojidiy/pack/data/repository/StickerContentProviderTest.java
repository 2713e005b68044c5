/*
 * Drives the sticker content provider through the app's ContentResolver, the way WhatsApp queries
 * it. A pack is first saved to contents.json through the local repository helper. Its two sticker
 * files are written into the pack's folder and the repository is refreshed, so the provider
 * answers from what was saved rather than from the pack object in memory. The test then checks, in
 * turn, the metadata and stickers cursors, the asset URI, its MIME type and bytes, a refused
 * non-sticker file, and the insert answers.
 */
package com.ixlefen.android.emojidiy.pack.data.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * Authority root shared by every URI below; the path segment after it (metadata, stickers,
     * stickers_asset) picks what the provider returns.
     */
    private static final String BASE = "content://com.ixlefen.android.emojidiy.stickercontentprovider/";

    /**
     * What WhatsApp reads for a saved pack of two stickers: its metadata, its stickers with their
     * emojis, and each file of the pack's folder (and no other file).
     */
    @Test
    public void answersWhatsAppForAPackOfTwoStickers() throws Exception {
        StickerPack pack = StickerLocalRepositoryTest.addAndSave(StickerLocalRepositoryTest.newPack(
                "provider_pack", "tray.png",
                new Sticker("a.webp", "", Arrays.asList("😀", "😎")),
                new Sticker("b.webp", "", Collections.emptyList())));
        String id = pack.getIdentifier();
        // Sticker files must sit in this folder for the asset reads to find them; mkdirs covers a
        // run where it does not exist yet.
        File folder = StickerFileManager.getStickerPackFolder(id);
        folder.mkdirs();
        // The two files differ only in their last byte, so reading b.webp back proves the provider
        // opened that file and not a.webp.
        byte[] secondSticker = {'R', 'I', 'F', 'F', 2};
        Files.write(new File(folder, "a.webp").toPath(), new byte[]{'R', 'I', 'F', 'F', 1});
        Files.write(new File(folder, "b.webp").toPath(), secondSticker);
        // WhatsApp asks later, from what was saved
        StickerLocalRepository.INSTANCE.refresh();
        ContentResolver resolver = MainApplication.appContext.getContentResolver();

        // One row for the pack. The name, publisher, tray file and version are the ones newPack
        // set, and its avoid-cache flag of true comes out as 1.
        try (Cursor metadata = resolver.query(Uri.parse(BASE + "metadata/" + id), null, null, null, null)) {
            assertEquals(1, metadata.getCount());
            metadata.moveToFirst();
            assertEquals(id, metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Pack provider_pack", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Emoji Maker", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("tray.png", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals("3", metadata.getString(metadata.getColumnIndexOrThrow("image_data_version")));
            assertEquals(1, metadata.getInt(metadata.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")));
            assertEquals(0, metadata.getInt(metadata.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        try (Cursor stickers = resolver.query(Uri.parse(BASE + "stickers/" + id), null, null, null, null)) {
            assertEquals(2, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("a.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            // The emoji list is joined with commas with no spaces; the empty list of the second
            // sticker gives an empty string.
            assertEquals("😀,😎", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
            stickers.moveToNext();
            assertEquals("b.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        Uri asset = StickerContentProvider.getStickerAssetUri(id, "b.webp");
        assertEquals(Uri.parse(BASE + "stickers_asset/" + id + "/b.webp"), asset);
        assertEquals("image/webp", resolver.getType(asset));
        try (InputStream in = resolver.openInputStream(asset)) {
            assertArrayEquals(secondSticker, in.readAllBytes());
        }
        // contents.json is a file the provider can reach but not a sticker of the pack, so opening
        // it as an asset must fail.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openInputStream(StickerContentProvider.getStickerAssetUri(id, "contents.json")));

        Uri insert = Uri.parse(BASE + "stickers/" + id);
        // Insert on a known pack's stickers URI returns that same URI; for an unknown identifier
        // it returns null.
        assertEquals(insert, resolver.insert(insert, null));
        assertNull(resolver.insert(Uri.parse(BASE + "stickers/unknown"), null));
    }
}
