/*
 * Names the online sticker categories as string constants on a source-retained annotation, so the
 * annotation is gone after compilation while the constants remain. Companion repeats the five
 * constants and builds homeTabNames once. The list holds For you, Trending and Festival, in that
 * order; Christmas and Halloween are not included.
 */
package com.ixlefen.android.emojidiy.pack.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Sticker type of online data.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OnlineStickerType {

    /**
     * For you
     */
    String FORYOU = "For you";
    /**
     * Trending
     */
    String TRENDING = "Trending";
    /**
     * Christmas
     */
    String CHRISTMAS = "Christmas";
    /**
     * Festival
     */
    String FESTIVAL = "Festival";
    String HALLOWEEN = "Halloween";

    final class Companion {

        public static final String FORYOU = OnlineStickerType.FORYOU;
        public static final String TRENDING = OnlineStickerType.TRENDING;
        public static final String CHRISTMAS = OnlineStickerType.CHRISTMAS;
        public static final String FESTIVAL = OnlineStickerType.FESTIVAL;
        public static final String HALLOWEEN = OnlineStickerType.HALLOWEEN;

        static final Companion INSTANCE = new Companion();

        /**
         * getHomeTabNames returns this same ArrayList every time, so any change a caller makes is
         * seen by every later caller.
         */
        private static final ArrayList<String> homeTabNames = CollectionsKt.arrayListOf(FORYOU, TRENDING, FESTIVAL);


        private Companion() {
        }

        public final ArrayList<String> getHomeTabNames() {
            return homeTabNames;
        }
    }
}
