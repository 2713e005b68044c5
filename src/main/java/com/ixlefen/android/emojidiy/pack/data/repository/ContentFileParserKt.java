/*
 * Holds one private constant that caps an emoji count at three.
 */
package com.ixlefen.android.emojidiy.pack.data.repository;

public final class ContentFileParserKt {
    private static final int LIMIT_EMOJI_COUNT = 3;
}
