package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook Share SDK's ShareDialog (the served SDK needs a Facebook app id and
 * sign-in to share): puts the photos in the media store and hands them on to the Facebook app as a
 * send intent.
 */
public class ShareDialog {
    public static final String PACKAGE_NAME = "com.facebook.katana";

    public static void show(Activity activity, SharePhotoContent content) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (SharePhoto photo : content.getPhotos()) {
            // Saves each bitmap to the device's media store, which the Facebook Share SDK does not
            // do.
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    photo.getBitmap(), "share", null);
            if (uri != null) {
                uris.add(Uri.parse(uri));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(PACKAGE_NAME);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("ShareDialog", "Facebook is not installed");
        }
    }
}
