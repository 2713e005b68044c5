/*
 * Opens an input stream for a part according to its kind: kinds 0, 3, 4 and 6 read an asset by
 * relative path, and kinds 1, 2 and 5 read a file at the part URL. Any other kind, or an
 * IOException such as a missing file, gives null; the caller must close the stream.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.components.PartItem;

public class StreamOpener {
    public static InputStream openStream(Context context, PartItem partItem) {
        InputStream stream = null;
        try {
            switch (partItem.getKind()) {
                case 0:
                case 6:
                    stream = context.getAssets().open(partItem.getRelativePath());
                    break;
                case 1:
                case 5:
                    stream = new FileInputStream(new File(partItem.getPartUrl()));
                    break;
                case 2:
                    stream = new FileInputStream(new File(partItem.getPartUrl()));
                    break;
                case 3:
                case 4:
                    stream = context.getAssets().open(partItem.getRelativePath());
                    break;
            }
        } catch (IOException e) {
        }
        return stream;
    }
}
