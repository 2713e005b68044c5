/*
 * Callback that receives the String of a tapped emoji item.
 */
package com.ixlefen.android.emojidiy.myemojis.emojis;

public interface EmojiItemClickListener {
    void onItemClick(String item);
}
