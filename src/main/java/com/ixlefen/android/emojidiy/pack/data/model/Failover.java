/*
 * Holds hard-coded fallback values: two tag styles exposed through static getters, and the popup
 * unlock codes. The private constructor leaves INSTANCE as the only instance.
 */
package com.ixlefen.android.emojidiy.pack.data.model;

/**
 * For failover, temporarily store some hard-coded data
 */
public final class Failover {
    public static final Failover INSTANCE = new Failover();


    private static final TagStyle TAG_STYLE_VIP = new TagStyle("vip","image","https://cdn.assets.example/picture/sample_app/tag_icons/ic_vip.png");
    public static final TagStyle getTAG_STYLE_VIP() {
        return TAG_STYLE_VIP;
    }
    private static final TagStyle TAG_STYLE_LIMITED_FREE = new TagStyle("limited_free","string","Limited Free","#FFFF9797","#FFFFEFEF","#FFFFA8A8");
    public static final TagStyle getTAG_STYLE_LIMITED_FREE() {
        return TAG_STYLE_LIMITED_FREE;
    }
    /**
     * Popup window messages, unlock methods
     */
    public static final int POPUP_DIRECT_ADD = 0;
    /**
     * 2 and 5 are the same codes that StickerResourceTypeAdapter produces for "pay" and "unlock",
     * and 0 is its fallback.
     */
    public static final int POPUP_PAY_TO_UNLOCK = 2;
    public static final int POPUP_REWARD_TO_UNLOCK = 5;

    private Failover() {
    }
}
