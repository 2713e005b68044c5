/*
 * Keeps static lists of user-made shape image files and of the bundled face shapes, and rebuilds
 * the DIY part list in PartCache whenever the file list changes. loadDiyShapes scans a private
 * directory for .png files, sorts them and asks PartCache to rebuild list 2, whose items refer to
 * entries of diyShapePaths by position; deleteDiyShape keeps the two in step. loadFaceShapes fills
 * three parallel lists from assets numbered 1 to 9.
 */
package app.components;

import android.content.Context;
import android.graphics.Path;

import com.ixlefen.android.emojidiy.MainApplication;

import app.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiyShapes {

    public static List<Path> faceShapePaths = new ArrayList<>();
    public static List<String> diyShapePaths = new ArrayList<>();
    public static List<String> faceShapeUrls = new ArrayList<>(), faceShapeSelectedUrls = new ArrayList<>();
    public static boolean loaded = false;

    public static void deleteDiyShape(String path) {
        // Removes the path from the list before deleting the file, even when the file no longer
        // exists; the DIY part list (type 2) follows the shape list, as in loadDiyShapes.
        diyShapePaths.remove(path);
        PartCache.getInstance().fillList(2);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Creates the directory on first use so callers can list or write into it; a failed mkdirs is
     * not reported.
     */
    public static File getDiyDir() {
        File dir = new File(SystemUtils.getFilePath(MainApplication.appContext, "DiyShape"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean loadDiyShapes() {
        // Locked on the class so two concurrent scans cannot interleave clear and add on the
        // shared list.
        synchronized (DiyShapes.class) {
            diyShapePaths.clear();
            File dir = DiyShapes.getDiyDir();
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    String path = files[i].getAbsolutePath();
                    if (path != null && path.endsWith(".png")) {
                        diyShapePaths.add(path);
                    }
                }
                // Descending string order, so "/x/2.png" comes before "/x/1.png".
                Collections.sort(diyShapePaths, (lhs, rhs) -> rhs.compareTo(lhs));
                PartCache.getInstance().fillList(2);
                return true;
            }
            // A null from listFiles leaves the list empty and PartCache untouched.
            return false;
        }
    }

    public static void loadFaceShapes(Context context) {
        faceShapeUrls.clear();
        faceShapeSelectedUrls.clear();
        faceShapePaths.clear();
        PathParser pathParser = new PathParser();
        for (int i = 1; i <= 9; ++i) {
            faceShapeUrls.add("file:///android_asset/FaceShape/" + i + ".png");
            faceShapeSelectedUrls.add("file:///android_asset/FaceShape/" + i + "_selected.png");
            try {
                // A failed read or parse skips only faceShapePaths for that number, so that list
                // can end up shorter than the two URL lists and lose positional alignment with
                // them.
                String content = SystemUtils.readAssetText(context, "FaceShape/" + i + ".path");
                Path path = pathParser.parsePath(content);
                faceShapePaths.add(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
