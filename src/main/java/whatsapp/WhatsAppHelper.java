/*
 * Asks each installed, enabled WhatsApp app, consumer and business, through its content provider
 * whether a sticker pack identifier is whitelisted. The pack counts only when every installed app
 * says yes. The add, installed and whitelisted checks all come down to that same query.
 * addStickerPack only confirms that WhatsApp is present.
 */
package whatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * What WhatsApp (the consumer app and the business app) knows of this app's sticker packs. A pack
 * counts as added (whitelisted) when every installed WhatsApp app reports it through its
 * sticker_whitelist_check provider; with no WhatsApp installed nothing is added.
 */
public class WhatsAppHelper {
    private static final String CONSUMER_PACKAGE = "com.whatsapp";
    private static final String BUSINESS_PACKAGE = "com.whatsapp.w4b";
    /**
     * Appended to the WhatsApp package name to form the provider authority, so each app answers
     * for itself.
     */
    private static final String WHITELIST_PROVIDER = ".provider.sticker_whitelist_check";
    private static final String STICKER_AUTHORITY = "com.ixlefen.android.emojidiy.stickercontentprovider";

    public static boolean isConsumerAppAvailable(@NonNull PackageManager packageManager) {
        return isPackageAvailable(packageManager, CONSUMER_PACKAGE);
    }

    public static boolean isBusinessAppAvailable(@NonNull PackageManager packageManager) {
        return isPackageAvailable(packageManager, BUSINESS_PACKAGE);
    }

    public static boolean isWhatsAppInstalled(@NonNull PackageManager packageManager) {
        return isConsumerAppAvailable(packageManager) || isBusinessAppAvailable(packageManager);
    }

    public static boolean isWhitelisted(@NonNull Context context, String identifier) {
        PackageManager packageManager = context.getPackageManager();
        boolean consumer = isConsumerAppAvailable(packageManager);
        boolean business = isBusinessAppAvailable(packageManager);
        if (!consumer && !business) {
            return false;
        }
        // With only one app installed, only that app is asked; with both installed, both must say
        // yes, and a no from the first one skips the second query.
        return (!consumer || isWhitelistedIn(context, CONSUMER_PACKAGE, identifier))
                && (!business || isWhitelistedIn(context, BUSINESS_PACKAGE, identifier));
    }

    /**
     * Same answer as isWhitelisted; here added and whitelisted mean the same thing.
     */
    public static boolean isStickerPackAdded(@NonNull Context context, String identifier) {
        return isWhitelisted(context, identifier);
    }

    /**
     * Installed also means whitelisted here, so this gives the same result as isStickerPackAdded.
     */
    public static boolean isStickerPackInstalled(@NonNull Context context, String identifier) {
        return isWhitelisted(context, identifier);
    }

    /**
     * Whether a new pack can go to WhatsApp: true when WhatsApp is installed. Its caller
     * (EmojisFragment.onAddWhatsapp) then stores the pack and sends it itself through
     * StickerManager.addStickerPack, so nothing is sent from here.
     */
    public static boolean addStickerPack(Activity activity, String identifier) {
        // A null activity gives false without checking for WhatsApp.
        return activity != null && isWhatsAppInstalled(activity.getPackageManager());
    }

    private static boolean isPackageAvailable(PackageManager packageManager, String packageName) {
        try {
            // An app that is installed but disabled counts as unavailable, just like a missing
            // one.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A provider that is missing or fails counts as "not added".
     */
    private static boolean isWhitelistedIn(Context context, String whatsAppPackage, String identifier) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsAppPackage + WHITELIST_PROVIDER)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", STICKER_AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        // Try-with-resources closes the cursor and accepts a null cursor, so a provider that
        // returns nothing still reaches the null check.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // Only the first row is read, and its result column must be exactly 1. A missing
            // column throws in getColumnIndexOrThrow, and the catch below turns that into false.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
