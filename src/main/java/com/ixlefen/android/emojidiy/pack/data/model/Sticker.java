package com.ixlefen.android.emojidiy.pack.data.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * One sticker of a pack: its file name inside the pack folder, the URL it is downloaded from
 * (empty for stickers made on the device) and up to three emojis. Two stickers are equal when
 * their file names are, so a pack lists each file once.
 */
public class Sticker implements Serializable {
    private String imageFileName;
    private String imageUrl;
    private List<String> emojis;

    public Sticker() {
    }

    public Sticker(String imageFileName, String imageUrl, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.imageUrl = imageUrl;
        this.emojis = emojis;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public List<String> getEmojis() {
        return emojis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sticker)) {
            return false;
        }
        String other = ((Sticker) o).imageFileName;
        return imageFileName == null ? other == null : imageFileName.equals(other);
    }

    @Override
    public int hashCode() {
        return imageFileName == null ? 0 : imageFileName.hashCode();
    }
}
