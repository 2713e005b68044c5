/*
 * Describes one online sticker resource as Gson reads it. It holds a key used as SKU, name,
 * editor, priority, download URL, tray image, animated flag, lock codes, tag styles, upload time
 * and tag, plus an optional attached StickerPack. lockType is decoded through
 * StickerResourceTypeAdapter, so it arrives as a JSON string and is stored as 2, 5 or 0.
 * StickerResBean and StickerResList wrap a single resource or a list of them. compareTo sorts
 * resources by priority, highest first.
 */
package com.ixlefen.android.emojidiy.pack.data.model;

import androidx.annotation.Nullable;

import com.ixlefen.android.emojidiy.pack.data.adapter.StickerResourceTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StickerResource implements Comparable<StickerResource>, Serializable {
    public String source = "list";
    private String key;
    private String name;
    private String editor;
    private int priority;
    private String downloadUrl;
    private String trayImageFile;
    private boolean animated;
    private StickerPack mStickerPack;
    /**
     * The adapter accepts only strings, so a JSON number in this field makes parsing fail; when
     * written, the int goes out as a number.
     */
    @JsonAdapter(StickerResourceTypeAdapter.class)
    private int lockType;
    private int unlockedType;
    @Nullable
    private List<TagStyle> tagStyles;
    /**
     * uploadTime and uploadTimeMillis are set separately; neither setter updates the other.
     */
    private String uploadTime;//date
    private long uploadTimeMillis;
    private String tag;
    /**
     * Public and readable directly, while the setter only accepts an ArrayList.
     */
    public List<Sticker> stickerMakerList;


    public StickerResource() {
    }

    /**
     * trayImageFile, unlockedType, tagStyles, tag and the upload fields keep their defaults here,
     * and source stays "list".
     */
    public StickerResource(String key, String name, int priority,
                           StickerPack stickerPack, String downloadUrl, int lockType, boolean animated) {
        this.key = key;
        this.name = name;
        this.priority = priority;
        this.mStickerPack = stickerPack;
        this.downloadUrl = downloadUrl;
        this.lockType = lockType;
        this.animated = animated;
    }

    /**
     * Holds one resource under the field name sticker, reachable both directly and through the
     * accessors.
     */
    public static class StickerResBean implements Serializable {
        public StickerResource getSticker() {
            return sticker;
        }

        public void setSticker(StickerResource sticker) {
            this.sticker = sticker;
        }

        public StickerResource sticker;
    }

    /**
     * Holds a list of resources under resourceList; the list stays null until it is set.
     */
    public static class StickerResList implements Serializable {
        private List<StickerResource> resourceList;

        public List<StickerResource> getResourceList() {
            return resourceList;
        }

        public void setResourceList(List<StickerResource> resourceList) {
            this.resourceList = resourceList;
        }
    }

    public String getName() {
        return name;
    }


    public int getPriority() {
        return priority;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<TagStyle> getTagStyles() {
        return tagStyles;
    }

    /**
     * Sort by `priority`, higher priority first
     */
    @Override
    public int compareTo(StickerResource another) {
        // Returns 0 for resources with equal priority, so a stable sort keeps their order.
        if (this == another) {
            return 0;
        }
        // Example: priorities 5 and 3 return -1 here, so an ascending sort places the priority 5
        // resource first.
        if (this.priority > another.priority) {
            return -1;
        }
        // A lower priority places this resource after the other one.
        return this.priority < another.priority ? 1 : 0;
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

    @Nullable
    public String getSku() {
        return key;
    }

    @Nullable
    public StickerPack getStickerPack() {
        // Null unless a pack was given to the constructor or to setStickerPack.
        return mStickerPack;
    }

    /**
     * @param downloadUrl Download URL
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * @param name Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param priority Priority
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @param tagStyles Style
     */
    public void setTagStyles(@Nullable List<TagStyle> tagStyles) {
        this.tagStyles = tagStyles;
    }

    /**
     * @return lockType
     */
    public int getLockType() {
        return lockType;
    }

    /**
     * @return unlockedType
     */
    public int getUnlockedType() {
        return unlockedType;
    }

    /**
     * @return trayImageFile
     */
    public String getTrayImageFile() {
        return trayImageFile;
    }

    /**
     * @param lockType lockType
     */
    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    /**
     * @param unlockedType unlockedType
     */
    public void setUnlockedType(int unlockedType) {
        this.unlockedType = unlockedType;
    }

    /**
     * @return uploadTime
     */
    public String getUploadTime() {
        return uploadTime;
    }

    /**
     * @param uploadTime uploadTime
     */
    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }


    /**
     * @return uploadTimeMillis
     */
    public long getUploadTimeMillis() {
        return uploadTimeMillis;
    }

    /**
     * @param uploadTimeMillis uploadTimeMillis
     */
    public void setUploadTimeMillis(long uploadTimeMillis) {
        this.uploadTimeMillis = uploadTimeMillis;
    }

    @Override
    public String toString() {
        // Leaves out source, trayImageFile, uploadTime, tag and stickerMakerList.
        return "StickerResource{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", editor='" + editor + '\'' +
                ", priority=" + priority +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", animated=" + animated +
                ", mStickerPack=" + mStickerPack +
                ", lockType=" + lockType +
                ", unlockedType=" + unlockedType +
                ", tagStyles=" + tagStyles +
                ", uploadTimeMillis=" + uploadTimeMillis +
                '}';
    }

    public List<Sticker> getStickerMakerList() {
        return stickerMakerList;
    }

    public void setStickerMakerList(ArrayList<Sticker> stickerMakerList) {
        this.stickerMakerList = stickerMakerList;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public void setStickerPack(StickerPack stickerPack) {
        mStickerPack = stickerPack;
    }
}
