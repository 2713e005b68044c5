/*
 * Models one sticker pack: its identity, publisher details, tray image, stickers, lock and unlock
 * codes, tag styles and WhatsApp add state. The static autoSupplement pads a short sticker list to
 * three with placeholders from StickerFileManager. getFilteredStickers and getActualStickerCount
 * drop stickers that StickerFileManager flags as DIY supplementation when listing or counting.
 * compareTo orders packs by the number in their identifier, highest first. Whether a pack is
 * animated comes from the stored flag once initUpgrade is true; otherwise the question is handed
 * to StickerHelper together with this pack.
 */
package com.ixlefen.android.emojidiy.pack.data.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerFileManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is Serializable without a declared serialVersionUID, so adding, removing or retyping
 * fields changes the computed one, and packs serialized earlier no longer deserialize.
 */
public class StickerPack implements Comparable<StickerPack>, Serializable {
    public static final String IDENTIFIER = "identifier";
    public static final String NAME = "name";
    public static final String PUBLISHER = "publisher";
    public static final String TRAY_IMAGE_FILE = "tray_image_file";
    public static final String TRAY_IMAGE_URL = "tray_image_url";
    public static final String PUBLISHER_EMAIL = "publisher_email";
    public static final String PUBLISHER_WEBSITE = "publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String STICKERS = "stickers";
    /**
     * The 14-argument constructor assigns this as androidPlayStoreLink, and so do the 11-argument
     * constructor and copy(); the 9-argument constructor leaves that link null.
     */
    public static final String ANDROID_URL = "https://play.google.com/store/apps/details?id=com.ixlefen.android.emojidiy&referrer=utm_source%3Dwhatsapp_view_more";
    public static final String ADDED_TO_WHATS_APP = "added_to_whatsApp";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    public static final String LOCK_TYPE = "lock_type";
    public static final int TRAY_ICON_SIZE = 96;
    public static final int LOCK_TYPE_SUBSCRIPTION = -1;
    public static final String DEFAULT_PUBLISHER = "Emoji Maker";
    public static final String AVOID_CACHE = "avoid_cache";
    public static final String UNLOCKED_TYPE = "unlocked_type";
    public static final String ISCOLLECTION="isCollection";
    public static final String INIT_UPGRADE = "initUpgrade";
    public static final String KEY = "key";
    public static final String KEY_EDITOR ="editor";

    /**
     * Supported UnlockType
     */
    public static final int UNLOCK_BY_SHARE = 1;
    /**
     * The unlock values are distinct powers of two, so several can be held in one int as bits, for
     * example 4 | 8 = 12.
     */
    public static final int UNLOCK_BY_PURCHASE = 4;
    public static final int UNLOCK_BY_REWARD = 8;
    public static final int UNLOCK_BY_SUBSCRIPTION = 16;

    private String key;
    private String identifier;
    private String name;
    private String editor;
    private String publisher;
    private String trayImageFile;
    private String trayImageUrl;
    /**
     * These four links are final and set only in constructors; copy() carries them over unchanged.
     */
    private final String publisherEmail;
    private final String publisherWebsite;
    private final String privacyPolicyWebsite;
    private final String licenseAgreementWebsite;
    private String imageDataVersion;
    private boolean avoidCache;
    private String iosAppStoreLink;
    private List<Sticker> stickers;
    private String androidPlayStoreLink;
    private boolean isAddedToWhatsApp;
    private boolean isWhitelistedToWhatsApp;
    private boolean isAdding;
    /**
     * -1 is the starting value before any add progress has been reported.
     */
    private int addingProgress = -1;
    /**
     * Both codes start at 0 and change only through their setters; no constructor and not copy()
     * sets them.
     */
    private int lockType = 0;
    private int unlockedType = 0;

    @Nullable
    private List<TagStyle> tagStyles;

    public boolean getAnimatedStickerPack() {
        return animatedStickerPack;
    }

    public void setAnimatedStickerPack(boolean animatedStickerPack) {
        this.animatedStickerPack = animatedStickerPack;
    }

    /**
     * getAnimatedStickerPack() reads this directly; the callback form uses it only when
     * initUpgrade is true.
     */
    private boolean animatedStickerPack;
    private boolean isCollection;

    public boolean isInitUpgrade() {
        return initUpgrade;
    }

    public void setInitUpgrade(boolean initUpgrade) {
        this.initUpgrade = initUpgrade;
    }

    private boolean initUpgrade;

    /**
     * Delegates with animatedStickerPack, isCollection and initUpgrade all false.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String trayImageUrl, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache) {
        this(identifier, name, publisher, trayImageFile, trayImageUrl, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, avoidCache, false,false,false);
    }

    /**
     * key, editor, stickers, tagStyles, the lock codes and the WhatsApp flags keep their field
     * defaults here and must be set afterwards.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String trayImageUrl,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, String imageDataVersion, boolean avoidCache, boolean animatedStickerPack,boolean isCollection,boolean initUpgrade) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.trayImageUrl = trayImageUrl;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
        this.androidPlayStoreLink = ANDROID_URL;
        this.animatedStickerPack = animatedStickerPack;
        this.isCollection = isCollection;
        this.initUpgrade=initUpgrade;
    }

    /**
     * This constructor does not chain to the others. trayImageUrl and androidPlayStoreLink stay
     * null, and avoidCache, animatedStickerPack, isCollection and initUpgrade stay false.
     */
    public StickerPack(String identifier, String name, String publisher, String tray_image_file, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = tray_image_file;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
    }

    /**
     * Auto-completion data
     */
    public static void autoSupplement(List<Sticker> stickers) {
        // Uses the DIY placeholders, because isAnimated is false.
        autoSupplement(stickers, false);
    }

    /**
     * Auto-completion data: pads a list of up to two stickers to three
     */
    public static void autoSupplement(List<Sticker> stickers, boolean isAnimated) {
        // A null list is left alone. A non-null list must accept add(), since placeholders are
        // appended in place.
        if (stickers == null) {
            return;
        }
        int stickerSize = stickers.size();
        // Traced by size: 0 ends as 1.webp, 1.webp, 2.webp, so the name 1.webp appears twice; 1
        // gains 1.webp and 2.webp; 2 gains 1.webp. Three or more match no case and stay unchanged.
        switch (stickerSize) {
            case 0:
                if (isAnimated) {
                    // The number passed to getAnimateSupplementation or getDiySupplementation
                    // matches the file name: 1 for 1.webp and 2 for 2.webp.
                    stickers.add(new Sticker("1.webp", StickerFileManager.getAnimateSupplementation(1), new ArrayList<>()));
                } else {
                    stickers.add(new Sticker("1.webp", StickerFileManager.getDiySupplementation(1), new ArrayList<>()));
                }
                // fall through
            case 1:
                if (isAnimated) {
                    // From 0 stickers one placeholder is added above, and this branch adds two
                    // more to reach 3.
                    stickers.add(new Sticker("1.webp", StickerFileManager.getAnimateSupplementation(1), new ArrayList<>()));
                    stickers.add(new Sticker("2.webp", StickerFileManager.getAnimateSupplementation(2), new ArrayList<>()));
                } else {
                    stickers.add(new Sticker("1.webp", StickerFileManager.getDiySupplementation(1), new ArrayList<>()));
                    stickers.add(new Sticker("2.webp", StickerFileManager.getDiySupplementation(2), new ArrayList<>()));
                }
                break;
            case 2:
                if (isAnimated) {
                    stickers.add(new Sticker("1.webp", StickerFileManager.getAnimateSupplementation(1), new ArrayList<>()));
                } else {
                    stickers.add(new Sticker("1.webp", StickerFileManager.getDiySupplementation(1), new ArrayList<>()));
                }
                break;
        }
    }


    /**
     * Tests by substring, so any path or URL that contains one of the three default names, in
     * .webp or .png form, counts. Null or empty gives false.
     */
    public static boolean  isLocalData(String  url){
        return  !TextUtils.isEmpty(url) &&
        //20181113_170912
                (url.contains("default_20181113_170912.webp")||
                        //20181113_171218
                        url.contains("default_20181113_171218.webp")||
                        //20181113_172505
                        url.contains("default_20181113_172505.webp")||
                        // png
                        url.contains("default_20181113_172505.png")||
                        url.contains("default_20181113_171218.png")||
                        url.contains("default_20181113_170912.png")

                );

    }

    /**
     * Applies the same substring rule as isLocalData, for a single name in .png or .webp form.
     */
    public static boolean  isLocalData2(String  url){
        return  !TextUtils.isEmpty(url) &&
                (url.contains("20220103_104445.png")||
                        url.contains("20220103_104445.webp")
                );

    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }


    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * 从第一个起，zip 包主动加了两个 1.webp 或 2.webp
     *
     * @return 过滤掉不需要的资源后的总数量
     */
    public int getActualStickerCount() {
        // A null sticker list and a list of only filtered-out stickers both count as 0.
        List<Sticker> filteredStickers = getFilteredStickers();
        return filteredStickers == null ? 0 : filteredStickers.size();
    }

    /**
     * 过滤掉从第一个起，zip 包主动加的两个 1.webp 或 2.webp
     *
     * @return 过滤掉后的表情
     */
    public List<Sticker> getFilteredStickers() {
        // Builds a new list in the original order; the pack's own list is not modified.
        List<Sticker> stickers = getStickers();
        if (stickers == null) {
            // Null is kept apart from an empty result, so callers can tell that no list was set.
            return null;
        }
        List<Sticker> filteredStickers = new ArrayList<>();
        for (Sticker sticker : stickers) {
            // A sticker is dropped when StickerFileManager.isDiySupplementation returns true for
            // its image URL.
            if (!StickerFileManager.isDiySupplementation(sticker.getImageUrl())) {
                filteredStickers.add(sticker);
            }
        }
        return filteredStickers;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setUnlockedType(int unlockedType) {
        this.unlockedType = unlockedType;
    }

    @Nullable
    public List<TagStyle> getTagStyles() {
        return tagStyles;
    }

    /**
     * @param tagStyles
     */
    public void setTagStyles(@Nullable List<TagStyle> tagStyles) {
        this.tagStyles = tagStyles;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    @Nullable
    public String getSku() {
        return key;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getImageDataVersion() {
        return imageDataVersion;
    }

    public boolean isAvoidCache() {
        return avoidCache;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public boolean isAddedToWhatsApp() {
        return isAddedToWhatsApp;
    }

    public void setAddedToWhatsApp(boolean addedToWhatsApp) {
        isAddedToWhatsApp = addedToWhatsApp;
    }

    public boolean isWhitelistedToWhatsApp() {
        return isWhitelistedToWhatsApp;
    }

    public void setWhitelistedToWhatsApp(boolean whitelistedToWhatsApp) {
        isWhitelistedToWhatsApp = whitelistedToWhatsApp;
    }

    public int getLockType() {
        return lockType;
    }

    public int getUnlockedType() {
        return unlockedType;
    }

    /**
     * @return whether the sticker is in adding to WhatsApp
     */
    public boolean isAdding() {
        return isAdding;
    }

    /**
     * @param adding whether the sticker is in adding to WhatsApp
     */
    public void setAdding(boolean adding) {
        isAdding = adding;
    }

    /**
     * @return progress of adding to WhatsApp
     */
    public int getAddingProgress() {
        return addingProgress;
    }

    /**
     * @param addingProgress progress of adding to WhatsApp
     */
    public void setAddingProgress(int addingProgress) {
        this.addingProgress = addingProgress;
    }

    /**
     * Orders packs by the number in their identifier, highest first; packs without an identifier go last.
     */
    @Override
    public int compareTo(StickerPack another) {
        if (this == another) {
            return 0;
        }
        // An empty identifier on this pack sorts after everything; two empty identifiers are
        // equal.
        if (TextUtils.isEmpty(this.identifier)) {
            return TextUtils.isEmpty(another.identifier) ? 0 : 1;
        }
        if (TextUtils.isEmpty(another.identifier)) {
            return -1;
        }
        try {
            long idNumberOfThis = 0;
            long idNumberOfAnother = 0;

            // Only the prefixes online and diy are stripped, 6 and 3 characters; any other
            // identifier counts as 0. Example: online12 parses to 12 and diy7 to 7, so both
            // prefixes share one number range.
            if (this.identifier.startsWith("online")) {
                idNumberOfThis = Long.parseLong(this.identifier.substring(6));
            } else if (this.identifier.startsWith("diy")) {
                idNumberOfThis = Long.parseLong(this.identifier.substring(3));
            }
            if (another.identifier.startsWith("online")) {
                idNumberOfAnother = Long.parseLong(another.identifier.substring(6));
            } else if (another.identifier.startsWith("diy")) {
                idNumberOfAnother = Long.parseLong(another.identifier.substring(3));
            }
            // The arguments are swapped to sort descending. For online12 against diy7 this is
            // compare(7, 12) = -1, so online12 comes first.
            return Long.compare(idNumberOfAnother, idNumberOfThis);
        } catch (Exception e) {
            // Any parse failure, such as online12a or a number too large for a long, makes the two
            // packs compare as equal.
            return 0;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * @return A copy of this pack
     */
    public StickerPack copy() {
        // Only the 14 constructor fields are copied. key, editor, stickers, tagStyles, lockType,
        // unlockedType, iosAppStoreLink and the WhatsApp and adding state start fresh, and
        // androidPlayStoreLink resets to ANDROID_URL. isCollection is passed as the raw flag, not
        // the result of isCollection().
        return new StickerPack(identifier,name,publisher,trayImageFile,
                trayImageUrl,publisherEmail,publisherWebsite,privacyPolicyWebsite,
                licenseAgreementWebsite,imageDataVersion,avoidCache,
                animatedStickerPack,isCollection,initUpgrade);
    }

    public String getTrayImageUrl() {
        return trayImageUrl;
    }

    public void setImageDataVersion(String imageDataVersion) {
        this.imageDataVersion = imageDataVersion;
    }

    public void setAvoidCache(boolean avoidCache) {
        this.avoidCache = avoidCache;
    }

    public boolean isCollection() {
        try {
            // A pack also counts as a collection when its name equals the localized
            // R.string.collection text; if that lookup throws, only the stored flag is used.
            return isCollection || MainApplication.appContext.getString(R.string.collection).equals(name);
        } catch (Exception e) {
        }
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    @Override
    public String toString() {
        // Prints the whole sticker list, so the output grows with the size of the pack.
        return "StickerPack{" +
                "key='" + key + '\'' +
                ", identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                ", editor='" + editor + '\'' +
                ", publisher='" + publisher + '\'' +
                ", trayImageFile='" + trayImageFile + '\'' +
                ", trayImageUrl='" + trayImageUrl + '\'' +
                ", publisherEmail='" + publisherEmail + '\'' +
                ", publisherWebsite='" + publisherWebsite + '\'' +
                ", privacyPolicyWebsite='" + privacyPolicyWebsite + '\'' +
                ", licenseAgreementWebsite='" + licenseAgreementWebsite + '\'' +
                ", imageDataVersion='" + imageDataVersion + '\'' +
                ", avoidCache=" + avoidCache +
                ", iosAppStoreLink='" + iosAppStoreLink + '\'' +
                ", stickers=" + stickers +
                ", androidPlayStoreLink='" + androidPlayStoreLink + '\'' +
                ", isAddedToWhatsApp=" + isAddedToWhatsApp +
                ", isWhitelistedToWhatsApp=" + isWhitelistedToWhatsApp +
                ", isAdding=" + isAdding +
                ", addingProgress=" + addingProgress +
                ", lockType=" + lockType +
                ", unlockedType=" + unlockedType +
                ", tagStyles=" + tagStyles +
                ", animatedStickerPack=" + animatedStickerPack +
                ", isCollection=" + isCollection +
                ", initUpgrade=" + initUpgrade+
                '}';
    }

    /**
     * A null callback is ignored.
     */
    public void getAnimatedStickerPack(StickerAnimatedCallBack stickerAnimatedCallBack) {
        if (stickerAnimatedCallBack==null){
            return;
        }
        if (isInitUpgrade()){//已经初始化升级过则直接返回此状态值
            // Here the callback runs synchronously, before this method returns.
            stickerAnimatedCallBack.animatedStickerPack(getAnimatedStickerPack());
            return;
        }
        // With initUpgrade false, the answer comes from StickerHelper, which receives this pack as
        // well as the callback.
        StickerHelper.INSTANCE.getAnimatedStickerPack(stickerAnimatedCallBack,this );
    }

    /**
     * Receives the animated result of getAnimatedStickerPack(StickerAnimatedCallBack).
     */
    public interface StickerAnimatedCallBack{
        void animatedStickerPack(boolean isAnimated);
    }
}
