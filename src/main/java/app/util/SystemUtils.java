/*
 * Static helpers for the sticker folder, app-private directories, zip extraction, preferences,
 * network checks and starting outside activities. Copying bundled stickers and making webp copies
 * of png stickers both run on one lazily started background thread, so they execute one after
 * another in the order they were posted. listStickerFiles skips files ending in ".upload", the
 * suffix that createUploadMarker adds. Some helpers fall back to MainApplication.appContext when
 * no context is given.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.StickerManager;
import com.ixlefen.android.emojidiy.main.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtils {

    /**
     * One worker thread for every posted task; initHandler starts it at most once, because a
     * thread cannot be started twice.
     */
    private static final HandlerThread backgroundThread = new HandlerThread("SystemUtils");
    /**
     * Stays null until initHandler runs; both posting methods call initHandler first.
     */
    private static Handler handler = null;

    /**
     * Returns false if parsing or starting the activity throws, and calls setInApp(true) only
     * after a successful start. The new-task flag lets a non-activity context start the activity.
     */
    public static boolean openUrl(Context context, String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            MainActivity.Companion.setInApp(true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null when the folder cannot be listed, for example when it is missing. The first
     * pass counts the names to drop, so the second pass can fill an array of exact size: given
     * a.png, a.png.upload and .nomedia, two are dropped and the result is just a.png.
     */
    @Nullable
    public static File[] listStickerFiles(Context context) {
        File emojiDiyFile = new File(ImageUtils.getEmojiDiyDir(context));
        File[] files = emojiDiyFile.listFiles();
        if (files != null) {
            int retainNum = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().equals(".nomedia")
                        || files[i].getName().endsWith(".upload")) {
                    retainNum++;
                }
            }
            File[] files2 = new File[files.length - retainNum];
            int j = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().equals(".nomedia")
                        || files[i].getName().endsWith(".upload")) {
                } else {
                    files2[j] = files[i];
                    j++;
                }
            }
            return files2;
        } else {
            return null;
        }
    }

    /**
     * Uses the system display density, not the context's, so 10 dip at density 2.75 gives 27.5.
     */
    public static float dipToPx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dip * density;
    }

    public static int dipToPxInt(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dip at density 2.75 is
        // 27.5, plus 0.5 is 28.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Copies each file listed under the DefaultStickers asset folder into the sticker folder on
     * the background thread, overwriting any file of the same name.
     */
    public static void copyDefaultStickers() {
        initHandler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                Context context = MainApplication.appContext;
                // Without the application context nothing is copied.
                if (context == null) {
                    return;
                }

                AssetManager assetManager = context.getAssets();
                String defaultStickerDir = "DefaultStickers";
                String[] prefixes = new String[0];
                try {
                    // If listing throws, prefixes stays the empty array and the loop does nothing.
                    prefixes = assetManager.list(defaultStickerDir);
                } catch (Exception e) {
                    //ignore
                }
                if (prefixes != null) {
                    String picPath = ImageUtils.getEmojiDiyDir(context);
                    String outputDirPath = picPath + File.separator;
                    String assetFilePath = defaultStickerDir + File.separator;
                    for (String fileName : prefixes) {
                        InputStream inputStream = null;
                        OutputStream outStream = null;
                        try {
                            // A failure on one file is ignored and the loop moves to the next; the
                            // finally block closes whichever streams were opened.
                            inputStream = assetManager.open(assetFilePath + fileName);
                            File outPutFile = new File(outputDirPath + fileName);
                            outStream = new FileOutputStream(outPutFile);
                            copyStream(inputStream, outStream);
                        } catch (Exception e) {
                            //ignore
                        } finally {
                            if (inputStream != null) try {
                                inputStream.close();
                            } catch (IOException e) {
                                //ignore
                            }

                            if (outStream != null) try {
                                outStream.close();
                            } catch (IOException e) {
                                //ignore
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies in 1 KB chunks until read returns -1; it closes neither stream, so the caller owns
     * both.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * Creates an empty sibling file named fileName plus ".upload"; if it already exists nothing
     * changes, and I/O errors are ignored.
     */
    public static void createUploadMarker(String fileName) {
        try {
            new File(fileName + ".upload").createNewFile();
        } catch (IOException e) {
            //ignore
        }
    }

    public static boolean hasUploadMarker(String fileName) {
        return new File(fileName + ".upload").exists();
    }

    /**
     * Deletes children before their directory, because a directory must be empty to be deleted. A
     * path that does not exist is neither a file nor a directory and is left alone.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    @NonNull
    private static String baseName(@NonNull String filename) {
        int extPosition = filename.lastIndexOf(".");
        if (extPosition > 0) {
            return filename.substring(0, extPosition);
        } else {
            return filename;
        }
    }

    /**
     * Cuts at the last dot even at index 0, so ".nomedia" becomes an empty string, unlike
     * baseName; a name without a dot comes back unchanged.
     */
    public static String stripExtension(String str) {
        if (str == null)
            return null;
        if (str.length() > 0) {
            int pos = str.lastIndexOf('.');
            if (pos > -1 && pos < str.length()) {
                return str.substring(0, pos);
            }
        }
        return str;
    }

    /**
     * Synchronized so two callers cannot both start the thread; getLooper waits until the started
     * thread has prepared its looper.
     */
    private static synchronized void initHandler() {
        if (handler == null) {
            backgroundThread.start();
            handler = new Handler(backgroundThread.getLooper());
        }
    }

    // Creates a webp copy for every png sticker that does not have one yet
    public static void processStickerFiles() {
        initHandler();
        handler.post(new Runnable() {
            public void run() {
                Context appContext = MainApplication.appContext;
                if (appContext == null) {
                    return;
                }

                File[] listFiles = SystemUtils.listStickerFiles(appContext);
                File file;
                String fname;
                String orgFilePath;

                // Both maps key a file by the hash code of its base name, so cat.png and cat.webp
                // share a key and pair up.
                SparseArray<String> stickersPNG = new SparseArray<>();
                SparseArray<String> stickersWEBP = new SparseArray<>();
                if (listFiles != null && listFiles.length > 0) {
                    for (int i = 0, n = listFiles.length; i < n; i++) {
                        file = listFiles[i];
                        if (file == null) {
                            continue;
                        }
                        fname = file.getName();
                        if (TextUtils.isEmpty(fname)) {
                            continue;
                        }
                        fname = baseName(fname);
                        // The test uses the full file name; files with any other extension are not
                        // recorded.
                        if (file.getName().endsWith(".webp")) {
                            stickersWEBP.append(fname.hashCode(), file.getAbsolutePath());
                        } else if (file.getName().endsWith(".png")) {
                            stickersPNG.append(fname.hashCode(), file.getAbsolutePath());
                        }
                    }
                }

                Bitmap bitmap;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Decodes with 8 bits per channel including alpha, which keeps transparency.
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

                for (int i = 0; i < stickersPNG.size(); i++) {
                    // Only pngs whose key has no webp entry are converted.
                    if (stickersWEBP.get(stickersPNG.keyAt(i)) == null) {
                        orgFilePath = stickersPNG.valueAt(i);
                        try {
                            // If decoding or saving throws, or decoding yields null so recycle
                            // throws, the exception is swallowed and the next png is tried.
                            bitmap = BitmapFactory.decodeFile(orgFilePath, opt);
                            StickerManager.getInstance().saveWebp(bitmap, orgFilePath);
                            bitmap.recycle();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes to the app's default preference file, which is separate from the files used by
     * AppPreferences and DefaultPrefs; a null context falls back to the application context.
     */
    @SuppressWarnings("deprecation")
    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        if (context == null) {
            context = MainApplication.appContext;
        }
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        pref.edit().putBoolean(key, value).apply();
    }

    @SuppressWarnings("deprecation")
    public static boolean getPreferenceBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            context = MainApplication.appContext;
        }
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        return pref.getBoolean(key, defaultValue);
    }

    /**
     * Only a name-not-found exception counts as not installed; any other exception propagates.
     */
    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String pkg) {
        boolean isInstalled = true;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * A mailto URI with ACTION_SENDTO limits the choice to email handlers. Subject and body are
     * empty, and any failure shows a toast instead of throwing.
     */
    public static void sendEmail(Context context, String address) {
        try {
            Uri emailUri = Uri.parse("mailto:" + address);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setData(emailUri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            context.startActivity(emailIntent);
            MainActivity.Companion.setInApp(true);
        } catch (Exception e) {
            Toast.makeText(context, "There is no email client in your device!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * setPackage sends the link only to the store app with that package. If that app is absent,
     * ActivityNotFoundException shows a toast; other exceptions propagate.
     */
    public static void openGooglePlay(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        intent.setPackage("com.android.vending");

        // Starting an activity from a non-Activity context needs a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
            MainActivity.Companion.setInApp(true);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "Google Play is not installed on the device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Overwrites the file with the data followed by a line separator.
     */
    public static void writeTextFile(File outputFile, String data) throws IOException {
        FileWriter out = new FileWriter(outputFile);
        PrintWriter pw = new PrintWriter(out);
        pw.write(data);
        pw.println();
        out.close();
        pw.close();
    }

    /**
     * Builds a subfolder of the app's internal files directory and creates it and any parents if
     * missing; the path is returned even if creation fails.
     */
    public static String getDirectory(Context context, String name) {
        File fp = context.getFilesDir();

        File f = new File(fp.getAbsolutePath() + java.io.File.separator + name);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static String getFilesDir(Context context) {
        return getDirectory(context, "files");
    }

    public static String getCacheDir(Context context) {
        // Gives <files dir>/cache, not the platform cache directory.
        return getDirectory(context, "cache");
    }

    /**
     * For name "a.json", returns <files dir>/cache/a.json without creating the file.
     */
    public static String getCachePath(Context context, String name) {
        return getCacheDir(context) + File.separator + name;
    }

    public static String getFilePath(Context context, String name) {
        return getFilesDir(context) + File.separator + name;
    }

    /**
     * Extracts the zip at src into dest, replacing dest's former contents, and deletes the zip
     * only after every entry has been handled. An IOException is printed and stops extraction.
     */
    public static void unzip(String src, String dest) {
        // Clear the destination folder before extracting.
        File destFile = new File(dest);
        // Removing dest first means only entries from this zip remain; folders are recreated as
        // entries need them.
        deleteRecursively(destFile);

        // The trailing slash lets entry names be appended directly, so "out" plus "a/b.png" gives
        // "out/a/b.png".
        if (!dest.endsWith("/"))
            dest = dest + "/";
        String DATA_DIR = dest;

        ZipInputStream zipInputStream = null;
        byte[] buffer = new byte[128];
        int readCount;
        try {
            // The added separator keeps a sibling such as "out2" from passing the prefix test for
            // "out".
            String destCanonicalPath = new File(DATA_DIR).getCanonicalPath() + File.separator;
            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(src)));
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String path = DATA_DIR + entry.getName();
                File file = new File(path);
                // Skip entries that would land outside the destination folder
                if (!file.getCanonicalPath().startsWith(destCanonicalPath)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    File parentFile = file.getParentFile();
                    // A file entry can come without its folder entry, so parent folders are
                    // created here.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    // Reads in 128-byte chunks; read returns -1 at the end of the current entry.
                    while ((readCount = zipInputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, readCount);
                    }
                    fos.close();
                }
                zipInputStream.closeEntry();
            }
            // Reached only when every entry was processed without an IOException.
            File zipFile = new File(src);
            zipFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike NetworkUtils.isNetworkAvailable, this also counts a network that is still connecting;
     * a null context falls back to the application context.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            context = MainApplication.appContext;
        }
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        return (info != null && info.isConnectedOrConnecting());
    }

    /**
     * A missing file gives an empty object rather than an error. Lines are joined without
     * separators, which JSON text tolerates because line breaks between tokens are only
     * whitespace.
     */
    public static JSONObject readJsonFile(File jsonFile) throws IOException, JSONException {
        if (!jsonFile.exists()) {
            return new JSONObject();
        }
        BufferedReader bufferedReader = new BufferedReader(new FileReader(jsonFile));
        StringBuffer jsonString = new StringBuffer();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            jsonString.append(line);
        }
        JSONObject jsonObject = new JSONObject(jsonString.toString());
        return jsonObject;
    }

    public static String readAssetText(Context context, String fileName) throws IOException {
        InputStream inputStream = context.getAssets().open(fileName);
        // Takes available() as the full size and reads once, then decodes the bytes as UTF-8.
        int size = inputStream.available();
        byte[] buffer = new byte[size];
        inputStream.read(buffer);
        inputStream.close();
        return new String(buffer, "UTF-8");
    }

    /**
     * Like openUrl, but it returns nothing, does not call setInApp, and only prints a failure;
     * setFlags replaces any existing flags with the new-task flag.
     */
    public static void openLink(Context context, String link) {
        try {
            Intent webIntent = new Intent();
            webIntent.setAction(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(link));
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
