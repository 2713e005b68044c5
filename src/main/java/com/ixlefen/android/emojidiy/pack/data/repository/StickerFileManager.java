/*
 * Builds file and folder locations for sticker data and hands out sticker identifiers kept in app
 * preferences. Scratch folders for cropping and camera capture come from the cache directory. The
 * stickers folder, and the JSON files and per-pack folders inside it, come from the files
 * directory. Both are resolved through FileUtils2 with the application context. An identifier
 * joins a type string, a timestamp prefix chosen once and stored under a shared key, and a
 * per-type counter that starts at 1. Asset URLs for bundled webp images are formatted from an
 * index and later recognised by their prefix.
 */
package com.ixlefen.android.emojidiy.pack.data.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.pack.data.FileUtils2;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import app.util.AppPreferences;

public class StickerFileManager {

    //region Sticker path
    private static final String CAPTURE_FOLDER_NAME = "capture";
    private static final String KEY_NEXT_IDENTIFIER = "next_identifier";
    /**
     * Preference key for the timestamp shared by identifiers of every type; the stored default 0
     * means none has been chosen yet.
     */
    private static final String KEY_IDENTIFIER_PREFIX = "identifier_prefix";
    private static final String CAPTURE_IMAGE_FILENAME = "capture.jpg";
    private static final String STICKERS_FOLDER_NAME = "stickers";
    private static final String CROP_FOLDER_NAME = "crop";
    public static final String ANIMATE_TRAY_ICON = "animate_tray_icon.png";
    private static final String ANIMATE_SUPPLEMENTATION_PATH = "file:///android_asset/animate_supplementation";
    private static final String ANIMATE_SUPPLEMENTATION_FORMAT = "%s/%d.webp";
    private static final String DIY_SUPPLEMENTATION_PATH = "file:///android_asset/diy_supplementation";
    private static final String DIY_SUPPLEMENTATION_FORMAT = "%s/%d.webp";
    private static final String TRAY_ICON_FILENAME = "tray_icon.png";
    public static final String SINGLE_TRAY_ICON_FILENAME = "single_tray_icon.png";
    private static final String CONTENT_FILE_NAME = "contents.json";
    private static final String KEYBOARD_GIF_NAME = "animated.json";
    private static final String KEYBOARD_STATIC_NAME = "static.json";
    public static final String FILE_PROVIDER_AUTHORITY = "com.ixlefen.android.emojidiy.provider";


    /**
     * The file name is the current time in milliseconds with no extension, so a time of 123456
     * gives crop/123456.
     */
    public static File newCropImageFile() {
        return new File(getCropFolder(), String.valueOf(System.currentTimeMillis()));
    }

    public static String getDiyStickerFilename() {
        return System.currentTimeMillis() + ".webp";
    }

    public static File getCaptureImageFile() {
        return new File(getCaptureFolder(), CAPTURE_IMAGE_FILENAME);
    }

    public static String getDiyTrayIconFilename() {
        return TRAY_ICON_FILENAME;
    }

    /**
     * Builds type + prefix + index without advancing the counter: type "diy", prefix 1000 and
     * counter 3 give "diy10003". The prefix is taken from the clock on first use and then stored,
     * so later identifiers of all types share it.
     */
    public static String getTypedIdentifier(String type) {
        String key = type + "_next_identifier";
        long prefix = AppPreferences.getDefault().getLong(KEY_IDENTIFIER_PREFIX, 0L);
        // Zero is the default returned when nothing is stored, so it marks a prefix that has not
        // been chosen yet.
        if (prefix == 0) {
            prefix = System.currentTimeMillis();
            AppPreferences.getDefault().putLong(KEY_IDENTIFIER_PREFIX, prefix);
        }
        return type + prefix + getIdentifierIndexWithKey(key);
    }

    private static int getIdentifierIndexWithKey(String key) {
        return AppPreferences.getDefault().getInt(key, 1);
    }

    public static int getIdentifierIndex(String type) {
        String key = type + "_next_identifier";
        return AppPreferences.getDefault().getInt(key, 1);
    }

    /**
     * Reads the per-type counter (default 1) and stores it plus one, so the first call stores 2.
     */
    public static void increaseIdentifier(String type) {
        String key = type + "_next_identifier";
        int index = getIdentifierIndexWithKey(key);
        AppPreferences.getDefault().putInt(key, index + 1);
    }

    /**
     * A non-empty package name gives type + packageName and leaves the counter alone. Otherwise
     * the identifier is read first and the counter advanced after, so the next call gets index +
     * 1.
     */
    public static String createIdentifier(String type, @Nullable String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            return type + packageName;
        }
        String identifier = getTypedIdentifier(type);
        increaseIdentifier(type);
        return identifier;
    }

    @SuppressLint("DefaultLocale")
    public static String getAnimateSupplementation(int index) {
        // Locale.US keeps the index in ASCII digits; index 7 gives the asset path followed by
        // /7.webp.
        return String.format(Locale.US, ANIMATE_SUPPLEMENTATION_FORMAT, ANIMATE_SUPPLEMENTATION_PATH, index);
    }

    @SuppressLint("DefaultLocale")
    public static String getDiySupplementation(int index) {
        return String.format(Locale.US, DIY_SUPPLEMENTATION_FORMAT, DIY_SUPPLEMENTATION_PATH, index);
    }

    /**
     * True when the path starts with either the DIY or the animate asset prefix; a null path gives
     * false.
     */
    public static boolean isDiySupplementation(String path) {
        return path != null && path.startsWith(DIY_SUPPLEMENTATION_PATH) || path != null && path.startsWith(
                ANIMATE_SUPPLEMENTATION_PATH);
    }


    public static File getCropFolder() {
        return FileUtils2.getCacheDir(MainApplication.appContext, CROP_FOLDER_NAME);
    }

    public static File getCaptureFolder() {
        return FileUtils2.getCacheDir(MainApplication.appContext, CAPTURE_FOLDER_NAME);
    }

    public static File getStickersFolder() {
        return FileUtils2.getFileDir(MainApplication.appContext, STICKERS_FOLDER_NAME);
    }

    public static File getContentsFile() {
        return new File(getStickersFolder(), CONTENT_FILE_NAME);
    }

    public static File getKeyBoardsGifFile() {
        return new File(getStickersFolder(), KEYBOARD_GIF_NAME);
    }

    public static File getKeyBoardsStaticFile() {
        return new File(getStickersFolder(), KEYBOARD_STATIC_NAME);
    }

    public static File getStickerPackFolder(@NonNull String packageName) {
        return new File(getStickersFolder(), packageName);
    }

    /**
     * Resolves to stickers/<pref>/<identifier>, with pref naming the subfolder.
     */
    public static File getStickerFile(@NonNull String identifier, @NonNull String pref) {
        return new File(getStickersFolder(), pref + File.separator + identifier);
    }

    /**
     * Source retention means the annotation only marks which strings are expected; the constants
     * are plain strings usable as the type argument of the identifier methods.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StickerType {
        String AVATAR = "avatar";
        String DIY = "diy";
        String ANIMATE = "animate";
        String SINGLE = "single";
        String EMOJIMIX= "emojimix";
        String ONLINE = "online";

    }

    //endregion
}
