/*
 * Singleton helpers for a WhatsApp sticker pack and its WebP sticker files. addStickerPack first
 * inserts into the app's sticker content provider at a URI built from the pack id. It then sends
 * WhatsApp's enable-pack intent with the same id and provider authority. saveWebp and deleteWebp
 * derive the same ".webp" path from an input path by swapping its extension, so a file written by
 * one is the file removed by the other.
 */
package com.ixlefen.android.emojidiy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StickerManager {

    @Nullable
    private static StickerManager instance = null;

    private StickerManager() {
    }

    @NonNull
    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    @NonNull
    private Uri buildProviderUri(@NonNull String packId) {
        return Uri.parse("content://" + "com.ixlefen.android.emojidiy" + ".stickercontentprovider" + "/stickers/" + packId);
    }

    private void insertStickerPack(@NonNull Activity activity, @NonNull String packId,
                                   @NonNull String packName) {
        final Uri uri = buildProviderUri(packId);
        activity.getContentResolver()
                .insert(uri, null);
    }

    public void sendToWhatsApp(@NonNull Activity activity,
                               @NonNull String packId,
                               @NonNull String packName) {
        final Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", packId);
        intent.putExtra("sticker_pack_authority",
                "com.ixlefen.android.emojidiy" + ".stickercontentprovider");
        intent.putExtra("sticker_pack_name", packName);
        try {
            // The result comes back to the activity's onActivityResult with request code 200. Any
            // launch failure, such as no app handling the action, shows the not-installed toast.
            activity.startActivityForResult(intent, 200);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void addStickerPack(@NonNull Activity activity) {
        // The id is fixed, so every call targets the same single pack.
        final String stickerPackIdentifier = "1";
        final String stickerPackName = "Emoji Maker Stickers";
        insertStickerPack(activity, stickerPackIdentifier, stickerPackName);
        sendToWhatsApp(activity, stickerPackIdentifier, stickerPackName);
    }

    public void saveWebp(@Nullable Bitmap bitmap, @NonNull String filePath) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        // Strips the last extension only when the dot is not the first character. For example
        // "a/b.png" becomes "a/b.webp", while ".png" becomes ".png.webp".
        int end = filePath.lastIndexOf(".");
        if (end > 0) {
            filePath = filePath.substring(0, end);
        }

        String webpFilePath = filePath + ".webp";

        try {
            FileOutputStream out = new FileOutputStream(new File(webpFilePath));
            // Scale the bitmap to 512x512
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
            scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteWebp(@NonNull String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        int end = filePath.lastIndexOf(".");
        if (end > 0) {
            filePath = filePath.substring(0, end);
        }

        try {
            // File.delete returns false for a missing file, and that result is ignored.
            new File(filePath + ".webp").delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
