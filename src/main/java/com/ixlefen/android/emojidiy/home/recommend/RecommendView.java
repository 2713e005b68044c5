/*
 * View contract for the recommend screen: it receives a first list and further lists of sticker
 * resources, each with a hasMore flag, plus error messages and an isActive query.
 */
package com.ixlefen.android.emojidiy.home.recommend;

import com.ixlefen.android.emojidiy.pack.data.model.StickerResource;

import java.util.List;

public interface RecommendView {
    boolean isActive();

    void showErrorMessage(String message);

    void showMoreStickerResourceList(List<? extends StickerResource> list, boolean hasMore);

    void showStickerResourceList(List<StickerResource> list, boolean hasMore);
}
