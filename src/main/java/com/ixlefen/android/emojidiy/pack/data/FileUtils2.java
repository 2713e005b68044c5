package com.ixlefen.android.emojidiy.pack.data;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import app.util.SystemUtils;

/**
 * Folders of the sticker data inside the app's private storage, and the writer of its text files.
 */
public class FileUtils2 {

    /**
     * The folder name under the app's cache dir, made if missing; its content may be cleared by
     * the system.
     */
    public static File getCacheDir(@NonNull Context context, @NonNull String name) {
        return makeDir(new File(context.getCacheDir(), name));
    }

    /**
     * The folder name under the app's files dir, made if missing.
     */
    public static File getFileDir(@NonNull Context context, @NonNull String name) {
        return new File(SystemUtils.getDirectory(context, name));
    }

    /**
     * Replaces the file's content with text, making its folder if needed. Throws when
     * the file cannot be written, so a caller can keep its data marked as unsaved.
     */
    public static void saveString2File(@NonNull File file, @NonNull String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            makeDir(parent);
        }
        SystemUtils.writeTextFile(file, text);
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
