/*
 * Callback for adding a sticker pack: int progress updates, then a success flag.
 */
package com.ixlefen.android.emojidiy.pack.data;

import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;

public interface AddStickerListener {
    void onAddStickerProgress(StickerPack stickerPack, int progress);

    void onAddStickerResult(StickerPack stickerPack, boolean success);
}
