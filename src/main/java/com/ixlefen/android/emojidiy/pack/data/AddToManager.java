/*
 * Front door for adding a sticker pack to WhatsApp from a Fragment or a FragmentActivity. When
 * WhatsApp is installed, a pack with stickers and an identifier goes straight to
 * AddStickerPackUtils. A pack without an identifier is first downloaded by StickerPackDownloadTask
 * on DOWNLOAD_EXECUTOR, given an identifier from its type and key, stored in
 * StickerLocalRepository, and then handed over. Download progress is scaled by 0.98, and 100 is
 * sent once the pack is stored. When WhatsApp is missing, the empty install-promotion methods run
 * and the listener hears nothing.
 */
package com.ixlefen.android.emojidiy.pack.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerFileManager;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import whatsapp.WhatsAppHelper;

public class AddToManager {

    /**
     * Fails at once when the fragment has no context; the rest of the fragment path always uses
     * the type online.
     */
    public static void addTo(@NonNull final Fragment fragment, @NonNull StickerPack stickerPack, @NonNull AddStickerListener addStickerListener) {
        Context context = fragment.getContext();
        if (context == null) {
            addStickerListener.onAddStickerResult(stickerPack, false);
            return;
        }
        // AddStickerPackUtils checks the consumer and business apps again before launching.
        if (WhatsAppHelper.isWhatsAppInstalled(context.getPackageManager())) {
            addToWhatsApp(fragment, stickerPack, addStickerListener);
        } else {
            showWhatsAppInstallPromotion(fragment, context);
        }
    }

    public static void addTo(@NonNull FragmentActivity fragmentActivity, @NonNull StickerPack stickerPack, @NonNull AddStickerListener addStickerListener) {
        // Defaults the sticker type to online, which is passed to createIdentifier and
        // StickerLocalRepository.add.
        addTo(fragmentActivity, stickerPack, addStickerListener, "online");
    }

    public static void addTo(@NonNull FragmentActivity fragmentActivity, @NonNull StickerPack stickerPack, @NonNull AddStickerListener addStickerListener, String stickerType) {
        // The null check still runs despite @NonNull, because the annotation is not enforced at
        // run time.
        if (fragmentActivity == null) {
            addStickerListener.onAddStickerResult(stickerPack, false);
        } else if (WhatsAppHelper.isWhatsAppInstalled(fragmentActivity.getPackageManager())) {
            addToWhatsApp(fragmentActivity, stickerPack, addStickerListener, stickerType);
        } else {
            showWhatsAppInstallPromotion(fragmentActivity);
        }
    }

    /**
     * Stores the pack under type diy first and launches WhatsApp only when that add returns true.
     * The returned flag is the repository result, not whether the chooser started.
     */
    public static boolean addDiyStickerToWhatsApp(FragmentActivity fragmentActivity, StickerPack stickerToAdd) {
        boolean add = StickerLocalRepository.INSTANCE.add("diy", stickerToAdd);
        if (add) {
            AddStickerPackUtils.addStickerPackToWhatsApp(fragmentActivity, stickerToAdd.getIdentifier(), stickerToAdd.getName());
        }
        return add;
    }

    private static void addToWhatsApp(final Fragment fragment, final StickerPack stickerPack, final AddStickerListener addStickerListener) {
        // A null pack or an empty or missing sticker list fails before any download or launch.
        if (stickerPack == null || stickerPack.getStickers() == null || stickerPack.getStickers().isEmpty()) {
            if (addStickerListener != null) {
                addStickerListener.onAddStickerResult(stickerPack, false);
            }
        } else if (TextUtils.isEmpty(stickerPack.getIdentifier())) {
            Context context = fragment.getContext();
            if (context == null) {
                if (addStickerListener != null) {
                    addStickerListener.onAddStickerResult(stickerPack, false);
                }
            } else {
                // The task gets the context captured now, while the callback keeps the fragment
                // itself for the later launch.
                new StickerPackDownloadTask(context, stickerPack, new StickerPackDownloadTask.StickerPackDownloadListener() {
                    @Override
                    public void onStickerPackDownloadProgress(StickerPack stickerPack, int progress) {
                        if (addStickerListener != null) {
                            // Scales progress by 0.98 and truncates, leaving room for the final
                            // 100: 50 becomes 49 and 10 becomes 9.
                            addStickerListener.onAddStickerProgress(stickerPack, (int) (((float) progress) * 0.98f));
                        }
                    }

                    @Override
                    public void onStickerPackDownloadResult(StickerPack stickerPack, boolean success) {
                        if (success) {
                            // Keeps any identifier the download set and builds one from the pack
                            // key only when it is still empty.
                            if (TextUtils.isEmpty(stickerPack.getIdentifier())) {
                                stickerPack.setIdentifier(StickerFileManager.createIdentifier("online", stickerPack.getKey()));
                            }
                            // Only a successful repository add goes on: the listener gets 100,
                            // then AddStickerPackUtils launches the chooser and reports any later
                            // failure itself.
                            if (StickerLocalRepository.INSTANCE.add("online", stickerPack)) {
                                if (addStickerListener != null) {
                                    addStickerListener.onAddStickerProgress(stickerPack, 100);
                                }
                                AddStickerPackUtils.addStickerPackToWhatsApp(fragment, stickerPack, addStickerListener);
                                return;
                            } else if (addStickerListener == null) {
                                return;
                            }
                        } else if (addStickerListener == null) {
                            return;
                        }
                        addStickerListener.onAddStickerResult(stickerPack, false);
                    }
                }).executeOnExecutor(StickerPackDownloadTask.DOWNLOAD_EXECUTOR, new Void[0]);
            }
        } else {
            // A pack that already has an identifier skips download and storage and is handed over
            // as it is.
            AddStickerPackUtils.addStickerPackToWhatsApp(fragment, stickerPack, addStickerListener);
        }
    }

    /**
     * Mirrors the fragment version, with stickerType in place of the fixed online type and the
     * activity as the download task's context.
     */
    private static void addToWhatsApp(final FragmentActivity fragmentActivity, final StickerPack stickerPack, final AddStickerListener addStickerListener, final String stickerType) {
        if (stickerPack == null || stickerPack.getStickers() == null || stickerPack.getStickers().isEmpty()) {
            if (addStickerListener != null) {
                addStickerListener.onAddStickerResult(stickerPack, false);
            }
        } else if (TextUtils.isEmpty(stickerPack.getIdentifier())) {
            if (fragmentActivity == null) {
                if (addStickerListener != null) {
                    addStickerListener.onAddStickerResult(stickerPack, false);
                }
            } else {
                new StickerPackDownloadTask(fragmentActivity, stickerPack, new StickerPackDownloadTask.StickerPackDownloadListener() {
                    @Override
                    public void onStickerPackDownloadProgress(StickerPack stickerPack, int progress) {
                        if (addStickerListener != null) {
                            addStickerListener.onAddStickerProgress(stickerPack, (int) (((float) progress) * 0.98f));
                        }
                    }

                    @Override
                    public void onStickerPackDownloadResult(StickerPack stickerPack, boolean success) {
                        if (success) {
                            if (TextUtils.isEmpty(stickerPack.getIdentifier())) {
                                // The identifier and the repository category both come from the
                                // caller's stickerType, for example online from the three-argument
                                // addTo.
                                stickerPack.setIdentifier(StickerFileManager.createIdentifier(stickerType, stickerPack.getKey()));
                            }
                            if (StickerLocalRepository.INSTANCE.add(stickerType, stickerPack)) {
                                if (addStickerListener != null) {
                                    addStickerListener.onAddStickerProgress(stickerPack, 100);
                                }
                                AddStickerPackUtils.addStickerPackToWhatsApp(fragmentActivity, stickerPack, addStickerListener);
                                return;
                            } else if (addStickerListener == null) {
                                return;
                            }
                        } else if (addStickerListener == null) {
                            return;
                        }
                        addStickerListener.onAddStickerResult(stickerPack, false);
                    }
                }).executeOnExecutor(StickerPackDownloadTask.DOWNLOAD_EXECUTOR, new Void[0]);
            }
        } else {
            // The activity overload is used here, so the chooser result goes to the activity and
            // AddStickerPackUtils.onActivityResult can save the repository from there.
            AddStickerPackUtils.addStickerPackToWhatsApp(fragmentActivity, stickerPack, addStickerListener);
        }
    }

    // Intentionally does nothing.
    private static void showWhatsAppInstallPromotion(@NonNull Fragment fragment, Context context) {
    }

    // Intentionally does nothing.
    private static void showWhatsAppInstallPromotion(@NonNull FragmentActivity fragmentActivity) {
    }
}
