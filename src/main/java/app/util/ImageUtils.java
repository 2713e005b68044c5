/*
 * Prepares and stores sticker bitmaps. shareImage flattens an image onto white and saves it to the
 * cache, trimBitmap crops transparent margins and hands the crop to scaleBitmap, and saveBitmap
 * writes a PNG named by the current time. scaleBitmap, trimBitmap on success, saveBitmap and
 * saveBitmapTo recycle the bitmap they receive, so callers must not use it afterwards. Both save
 * paths also pass the bitmap and file path to StickerManager.saveWebp before recycling.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.text.TextUtils;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.StickerManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.components.DiyShapes;

public class ImageUtils {

    public static String shareImage(Context context, String imgUrl) {

        // Returns "" for an empty path and leaves GIF paths untouched; if decoding fails the
        // original path comes back, though any old share.png has already been deleted.
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        if (imgUrl.endsWith(".gif")) {
            return imgUrl;
        }
        String bmpTarPath = SystemUtils.getCacheDir(context) + "/share.png";
        File file = new File(bmpTarPath);
        if (file.exists()) {
            file.delete();
        }
        Bitmap bmpSrc2 = decodeBitmap(imgUrl);
        if (bmpSrc2 == null || bmpSrc2.isRecycled()) {
            return imgUrl;
        }
        Bitmap resultBmp = Bitmap.createBitmap(bmpSrc2.getWidth(), bmpSrc2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBmp);
        // The canvas is cleared to transparent, filled with -1 (opaque white), and the source is
        // drawn on top, so transparent areas come out white in the shared PNG.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawColor(-1);
        canvas.drawBitmap(bmpSrc2, 0.0f, 0.0f, null);
        bmpSrc2.recycle();
        saveBitmapTo(context, resultBmp, bmpTarPath);
        return bmpTarPath;
    }

    /**
     * Both axes scale by 500/height, which keeps the aspect ratio and makes the height 500. For
     * example, 250x100 becomes 1250x500. This recycles srcBmp unless it is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap srcBmp) {
        Matrix matrix = new Matrix();
        matrix.postScale(500.0f / srcBmp.getHeight(), 500.0f / srcBmp.getHeight());
        Bitmap bmpRet = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
        // createBitmap can return srcBmp itself, for example when the height is already 500 and
        // the matrix is the identity; that bitmap must then stay unrecycled.
        if (bmpRet != srcBmp) {
            srcBmp.recycle();
        }
        System.gc();
        return bmpRet;
    }

    public static String getEmojiGifDir() {
        // mkdir makes only the last folder and its result is ignored, so the path is returned
        // whether or not the folder exists.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/EmojiGif/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public static Bitmap decodeBitmap(String bmpPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps the alpha channel that trimBitmap scans; decodeFile gives null for a
        // missing or undecodable file.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(bmpPath, options);
    }

    public static Bitmap trimBitmap(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pix = new int[(w * h)];
        bmp.getPixels(pix, 0, w, 0, 0, w, h);
        // top and left start past the last row and column, and bottom and right start at 0. Four
        // scans then find the first row with non-zero alpha from the top and from the bottom, and
        // the first such column from the left and from the right.
        int top = h;
        int left = w;
        int bottom = 0;
        int right = 0;
        int j = 0;
        while (true) {
            if (j >= h) {
                break;
            }
            int k = 0;
            while (true) {
                if (k >= w) {
                    break;
                } else if (Color.alpha(pix[w * j + k]) != 0) {
                    top = j;
                    break;
                } else {
                    k++;
                }
            }
            if (k != w) {
                break;
            }
            j++;
        }
        for (int j2 = h - 1; j2 >= 0; j2--) {
            int k2 = 0;
            while (true) {
                if (k2 >= w) {
                    break;
                } else if (Color.alpha(pix[w * j2 + k2]) != 0) {
                    bottom = j2;
                    break;
                } else {
                    k2++;
                }
            }
            if (k2 != w) {
                break;
            }
        }
        int j3 = 0;
        while (true) {
            if (j3 >= w) {
                break;
            }
            int k3 = 0;
            while (true) {
                if (k3 >= h) {
                    break;
                } else if (Color.alpha(pix[(k3 * w) + j3]) != 0) {
                    left = j3;
                    break;
                } else {
                    k3++;
                }
            }
            if (k3 != h) {
                break;
            }
            j3++;
        }
        for (int j4 = w - 1; j4 >= 0; j4--) {
            int k4 = 0;
            while (true) {
                if (k4 >= h) {
                    break;
                } else if (Color.alpha(pix[(k4 * w) + j4]) != 0) {
                    right = j4;
                    break;
                } else {
                    k4++;
                }
            }
            if (k4 != h) {
                break;
            }
        }
        // Each edge gets 20 pixels of padding, clamped to the bitmap. A 200x200 bitmap with
        // content in rows 50..149 and columns 30..169 gives x=10, y=30, right2=189 and
        // bottom2=169, a 179x139 crop.
        int y = top - 20;
        if (y < 0) {
            y = 0;
        }
        int x = left - 20;
        if (x < 0) {
            x = 0;
        }
        int bottom2 = bottom + 20;
        if (bottom2 > bmp.getHeight()) {
            bottom2 = bmp.getHeight();
        }
        int right2 = right + 20;
        if (right2 > bmp.getWidth()) {
            right2 = bmp.getWidth();
        }
        // For a fully transparent 100x100 bitmap, x=y=80 and right2=bottom2=20 give a negative
        // size, so createBitmap throws and null is returned without recycling bmp.
        try {
            Bitmap bmpRet = Bitmap.createBitmap(bmp, x, y, right2 - x, bottom2 - y);
            bmp.recycle();
            return scaleBitmap(bmpRet);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String getEmojiDiyDir(Context context) {
        if (context == null) {
            context = MainApplication.appContext;
        }
        return getPicturesSubDir(context, "EmojiDiy");
    }

    public static String getPicturesSubDir(Context context, String subDir) {
        return SystemUtils.getDirectory(context, Environment.DIRECTORY_PICTURES + File.separator + subDir);
    }

    public static String getEmojiPicDir() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/EmojiPic/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public static String saveBitmap(Context context, Bitmap bmp, int flag) {
        // Locale.US keeps the digits ASCII. Two saves with the same flag in the same second get
        // the same name, and the later one overwrites the earlier.
        String imgName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String emojiDir = getEmojiDiyDir(context);
        File file = null;
        // Flag 1 saves to the EmojiDiy folder, flag 2 to the same folder with a "multi" suffix,
        // and any other value to the DiyShapes folder.
        if (flag == 1) {
            file = new File(emojiDir + "/" + imgName + ".png");
        } else if (flag == 2) {
            file = new File(emojiDir + "/" + imgName + "multi" + ".png");
        } else {
            file = new File(DiyShapes.getDiyDir().getAbsoluteFile() + "/" + imgName + ".png");
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        StickerManager.getInstance().saveWebp(bmp, file.getAbsolutePath());
        bmp.recycle();
        return file.getName();
    }

    private static String saveBitmapTo(Context context, Bitmap bitmap, String path) {
        // Follows the same steps as saveBitmap but writes to an explicit path; the bitmap is
        // recycled even when the write fails with an IOException.
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        StickerManager.getInstance().saveWebp(bitmap, file.getAbsolutePath());
        bitmap.recycle();
        return file.getName();
    }
}
