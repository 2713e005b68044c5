/*
 * Process-wide counters for add clicks, added packs and DIY packs, held in static fields. They
 * start at zero, each increment adds one, and reset zeroes all three together.
 */
package com.ixlefen.android.emojidiy.pack.data;

public class AddToCountManager {
    private static int addStickerPackClickCount = 0;
    private static int addedStickerPackCount = 0;
    private static int diyStickerPackCount = 0;

    public static int getAddStickerPackClickCount() {
        return addStickerPackClickCount;
    }

    public static int getAddedStickerPackCount() {
        return addedStickerPackCount;
    }

    public static int getDiyStickerPackCount() {
        return diyStickerPackCount;
    }

    public static void increaseAddClickCount() {
        addStickerPackClickCount++;
    }

    /**
     * Increments addedStickerPackCount, the value that getAddedStickerPackCount returns.
     */
    public static void increaseAddedDiyStickerCount() {
        addedStickerPackCount++;
    }

    public static void increaseDiyStickerPackCount() {
        diyStickerPackCount++;
    }

    public static void reset() {
        addStickerPackClickCount = 0;
        addedStickerPackCount = 0;
        diyStickerPackCount = 0;
    }
}
