/*
 * Hands a sticker pack to WhatsApp by firing an ENABLE_STICKER_PACK intent through a chooser,
 * started for result with request code 200 from a Fragment or an Activity. Each public add method
 * first asks WhatsAppHelper whether the consumer or the business app is installed. The listener
 * overloads only ever report failure; success is left to onActivityResult, which saves
 * StickerLocalRepository when request 200 comes back with any result other than 0.
 */
package com.ixlefen.android.emojidiy.pack.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import whatsapp.WhatsAppHelper;

public class AddStickerPackUtils {
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String TAG = "FunStickerLog";
    public static final int ADD_PACK = 200;

    /**
     * Reports false through the listener when the fragment or its context is null, when neither
     * app is installed, or when anything throws, including a null stickerPack; otherwise it starts
     * the chooser and reports nothing.
     */
    public static void addStickerPackToWhatsApp(Fragment fragment, StickerPack stickerPack, AddStickerListener addStickerListener) {
        if (fragment == null) {
            if (addStickerListener != null) {
                addStickerListener.onAddStickerResult(stickerPack, false);
            }
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            if (addStickerListener != null) {
                addStickerListener.onAddStickerResult(stickerPack, false);
            }
            return;
        }
        try {
            // Both checks must fail to abort; either the consumer or the business app is enough.
            if (!WhatsAppHelper.isConsumerAppAvailable(context.getPackageManager()) && !WhatsAppHelper.isBusinessAppAvailable(context.getPackageManager())) {
                if (addStickerListener != null) {
                    addStickerListener.onAddStickerResult(stickerPack, false);
                    return;
                }
                return;
            }
            launchIntentToAddPackToChooser(fragment, stickerPack.getIdentifier(), stickerPack.getName());
        } catch (Exception e) {
            if (addStickerListener != null) {
                addStickerListener.onAddStickerResult(stickerPack, false);
            }
        }
    }

    /**
     * Same as the Fragment overload, but the chooser is started from the activity, so its result
     * is delivered to the activity's onActivityResult.
     */
    public static void addStickerPackToWhatsApp(FragmentActivity fragmentActivity, StickerPack stickerPack, AddStickerListener addStickerListener) {
        if (fragmentActivity == null) {
            if (addStickerListener != null) {
                addStickerListener.onAddStickerResult(stickerPack, false);
            }
            return;
        }
        try {
            if (!WhatsAppHelper.isConsumerAppAvailable(fragmentActivity.getPackageManager()) && !WhatsAppHelper.isBusinessAppAvailable(fragmentActivity.getPackageManager())) {
                if (addStickerListener != null) {
                    addStickerListener.onAddStickerResult(stickerPack, false);
                    return;
                }
                return;
            }
            launchIntentToAddPackToChooser(fragmentActivity, stickerPack.getIdentifier(), stickerPack.getName());
        } catch (Exception e) {
            if (addStickerListener != null) {
                addStickerListener.onAddStickerResult(stickerPack, false);
            }
        }
    }

    /**
     * Returns false for a null activity, no WhatsApp app or an exception, and true once the launch
     * was attempted; ActivityNotFoundException is caught inside the launcher, so it never reaches
     * this catch or turns the result false.
     */
    public static boolean addStickerPackToWhatsApp(Activity activity, String identifier, String name) {
        if (activity == null) {
            return false;
        }
        try {
            if (!WhatsAppHelper.isConsumerAppAvailable(activity.getPackageManager()) && !WhatsAppHelper.isBusinessAppAvailable(activity.getPackageManager())) {
                return false;
            }
            launchIntentToAddPackToChooser(activity, identifier, name);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @NonNull
    private static Intent createIntentToAddStickerPack(String identifier, String name) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(EXTRA_STICKER_PACK_ID, identifier);
        // This key literal equals EXTRA_STICKER_PACK_AUTHORITY.
        intent.putExtra("sticker_pack_authority", "com.ixlefen.android.emojidiy.stickercontentprovider");
        intent.putExtra(EXTRA_STICKER_PACK_NAME, name);
        return intent;
    }

    /**
     * If nothing can handle the chooser, the exception is swallowed here and no callback or result
     * follows.
     */
    private static void launchIntentToAddPackToChooser(Activity activity, String identifier, String name) {
        Intent createIntentToAddStickerPack = createIntentToAddStickerPack(identifier, name);
        try {
            // Request code 200 matches ADD_PACK and the check in onActivityResult; the chooser
            // title is the add_to_whatsapp string resource.
            activity.startActivityForResult(Intent.createChooser(createIntentToAddStickerPack, activity.getString(R.string.add_to_whatsapp)), 200);
        } catch (ActivityNotFoundException e) {
        }
    }

    private static void launchIntentToAddPackToChooser(Fragment fragment, String identifier, String name) {
        Intent createIntentToAddStickerPack = createIntentToAddStickerPack(identifier, name);
        try {
            fragment.startActivityForResult(Intent.createChooser(createIntentToAddStickerPack, fragment.getString(R.string.add_to_whatsapp)), 200);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Other request codes are ignored.
     */
    public static void onActivityResult(FragmentActivity fragmentActivity, int requestCode, int resultCode, Intent intent) {
        if (requestCode == 200) {
            // 0 is Activity.RESULT_CANCELED; every other code, RESULT_OK (-1) included, leads to
            // saving the local repository.
            if (resultCode == 0) {
                if (intent != null) {
                    intent.getStringExtra("validation_error");
                }
            } else {
                StickerLocalRepository.INSTANCE.save();
            }
        }
    }
}
