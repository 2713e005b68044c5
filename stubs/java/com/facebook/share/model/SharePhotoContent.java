package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Share SDK's photo content (the served SDK needs a Facebook app id to
 * share): the photos to share.
 */
public class SharePhotoContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos));
        }
    }
}
