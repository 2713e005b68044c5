package com.ixlefen.android.emojidiy.pack.data.repository;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import app.util.ImageUtils;

/**
 * The sticker packs as WhatsApp reads them: metadata (all packs, or metadata/&lt;identifier&gt;),
 * stickers/&lt;identifier&gt; (file name and emojis of each sticker) and
 * stickers_asset/&lt;identifier&gt;/&lt;file&gt; (the tray icon or a sticker file of the pack's
 * folder). The packs are the ones StickerLocalRepository keeps (stickers/contents.json), their
 * files those in StickerFileManager's pack folders, or for the DIY pack the saved emojis and
 * assets. Read-only: an insert only answers whether the pack is known.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ixlefen.android.emojidiy.stickercontentprovider";

    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    private static final String METADATA = "metadata";
    private static final String STICKERS = "stickers";
    private static final String STICKERS_ASSET = "stickers_asset";
    private static final String ASSET_URL = "file:///android_asset/";

    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, METADATA, METADATA_CODE);
        MATCHER.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    /**
     * The URI of one file of a pack, as the provider serves it.
     */
    public static Uri getStickerAssetUri(String identifier, String stickerName) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(STICKERS_ASSET).appendPath(identifier).appendPath(stickerName).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return getPacksCursor(getStickerPacks());
            case METADATA_CODE_FOR_SINGLE_PACK: {
                StickerPack pack = findPack(uri.getLastPathSegment());
                return getPacksCursor(pack == null ? Collections.<StickerPack>emptyList()
                        : Collections.singletonList(pack));
            }
            case STICKERS_CODE:
                return getStickersCursor(findPack(uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE || segments.size() != 3) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        StickerPack pack = findPack(identifier);
        // Only the pack's own tray icon and stickers are served, never another path.
        if (pack == null || !isFileOfPack(pack, fileName)) {
            throw new FileNotFoundException("No file " + fileName + " in pack " + identifier);
        }
        File file = new File(StickerFileManager.getStickerPackFolder(identifier), fileName);
        if (!file.exists()) {
            file = getFileOutsideFolder(pack, fileName);
        }
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    /**
     * StickerManager inserts stickers/&lt;identifier&gt; before it sends the pack to WhatsApp: the
     * URI comes back when the pack is known, null otherwise. Nothing is stored.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (MATCHER.match(uri) == STICKERS_CODE && findPack(uri.getLastPathSegment()) != null) {
            return uri;
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    private List<StickerPack> getStickerPacks() {
        return StickerLocalRepository.INSTANCE.readLocalStickerPacksAndSort(getContext());
    }

    @Nullable
    private StickerPack findPack(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return null;
        }
        for (StickerPack pack : getStickerPacks()) {
            if (identifier.equals(pack.getIdentifier())) {
                return pack;
            }
        }
        return null;
    }

    /**
     * A file of a pack that has no folder of its own: the DIY pack (EmojisFragment.onAddWhatsapp)
     * takes its stickers from the saved emojis' .webp copies, its fill-up stickers from the assets
     * that their image_url names, and its tray icon from the asset of that name. An asset is served
     * through a copy in the app's cache, made on its first read.
     */
    private File getFileOutsideFolder(StickerPack pack, String fileName) throws FileNotFoundException {
        File saved = new File(ImageUtils.getEmojiDiyDir(getContext()), fileName);
        if (saved.exists()) {
            return saved;
        }
        String asset = fileName;
        List<Sticker> stickers = pack.getStickers();
        for (int i = 0; stickers != null && i < stickers.size(); i++) {
            String url = stickers.get(i).getImageUrl();
            if (fileName.equals(stickers.get(i).getImageFileName()) && url != null && url.startsWith(ASSET_URL)) {
                asset = url.substring(ASSET_URL.length());
            }
        }
        File copy = new File(getContext().getCacheDir(), STICKERS_ASSET + File.separator + pack.getIdentifier()
                + File.separator + fileName);
        if (copy.exists()) {
            return copy;
        }
        copy.getParentFile().mkdirs();
        byte[] buffer = new byte[8192];
        try (InputStream in = getContext().getAssets().open(asset); OutputStream out = new FileOutputStream(copy)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new FileNotFoundException("No file " + fileName + " for pack " + pack.getIdentifier());
        }
        return copy;
    }

    private static boolean isFileOfPack(StickerPack pack, String fileName) {
        if (fileName.equals(pack.getTrayImageFile())) {
            return true;
        }
        List<Sticker> stickers = pack.getStickers();
        if (stickers != null) {
            for (Sticker sticker : stickers) {
                if (fileName.equals(sticker.getImageFileName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private Cursor getPacksCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY,
                STICKER_PACK_PUBLISHER_IN_QUERY, STICKER_PACK_ICON_IN_QUERY,
                ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK});
        for (StickerPack pack : packs) {
            cursor.addRow(new Object[]{
                    pack.getIdentifier(), pack.getName(), pack.getPublisher(), pack.getTrayImageFile(),
                    pack.getAndroidPlayStoreLink(), pack.getIosAppStoreLink(),
                    pack.getPublisherEmail(), pack.getPublisherWebsite(),
                    pack.getPrivacyPolicyWebsite(), pack.getLicenseAgreementWebsite(),
                    pack.getImageDataVersion(), pack.isAvoidCache() ? 1 : 0,
                    pack.getAnimatedStickerPack() ? 1 : 0});
        }
        return cursor;
    }

    private Cursor getStickersCursor(@Nullable StickerPack pack) {
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        if (pack != null && pack.getStickers() != null) {
            for (Sticker sticker : pack.getStickers()) {
                List<String> emojis = sticker.getEmojis();
                cursor.addRow(new Object[]{sticker.getImageFileName(),
                        emojis == null ? "" : TextUtils.join(",", emojis)});
            }
        }
        return cursor;
    }
}
