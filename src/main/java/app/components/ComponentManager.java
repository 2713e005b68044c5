/*
 * Keeps, in static fields shared across the app, the catalogue of component packages and the
 * components of each installed package, sorted into 17 per-type lists. fetchData stores the
 * catalogue as JSON, saveDownloaded stores the installed list, and loadDownloaded rebuilds the
 * in-memory state from both files. installPackage unzips an archive into a folder named by the
 * package id and registers its data.json; removePackage undoes those steps. Both end by rebuilding
 * the PartCache lists and rewriting the installed-package file, so the cache and the file follow
 * the in-memory lists.
 */
package app.components;

import android.content.Context;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.data.bean.AComponent;
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage;
import com.ixlefen.android.emojidiy.listener.DownloadListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.util.SystemUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import net.jalvovia.HttpClient;

import callback.HttpCallback;

public class ComponentManager {
    /**
     * Taken from the "version" field of the catalogue file, and set to "0" when that field is null
     * or the file has not been loaded.
     */
    public static String version = "0";

    public static List<AExtendPackage> packages = new ArrayList<>();
    /**
     * Keyed by package name rather than id; removePackage finds the components to unregister
     * through the same key.
     */
    public static HashMap<String, List<AComponent>> componentsByPackage = new HashMap<>();
    /**
     * Installed packages in load and install order; saveDownloaded writes exactly this list.
     */
    public static List<AExtendPackage> downloadedPackages = new ArrayList<>();
    /**
     * Set only after fetchData receives a response.
     */
    public static boolean dataLoaded = false;
    /**
     * One entry per line of the bundled random.json asset, filled by loadRandomItems.
     */
    public static List<String> randomItems = new ArrayList<>();
    /**
     * Entry i counts the components whose type equals PartResources.partTypeNames[i], matching
     * list i of componentsByType.
     */
    public static int[] typeCounts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static List<List<AComponent>> componentsByType = new ArrayList<>();
    /**
     * Holds only components from packages installed through installPackage, so it is a subset of
     * componentsByType.
     */
    public static List<List<AComponent>> newComponentsByType = new ArrayList<>();

    /**
     * Both paths are resolved once, when the class loads, so MainApplication.appContext must be
     * set before this class is first touched.
     */
    private static File dataFile = new File(SystemUtils.getFilePath(MainApplication.appContext, "DataForComponents.json"));
    private static File downloadedFile = new File(SystemUtils.getFilePath(MainApplication.appContext, "DownloadedComponents.json"));

    static {
        // Pre-creates all 17 lists so that later code can index by type without checking for a
        // missing list.
        for (int i = 0; i < 17; i++) {
            componentsByType.add(new ArrayList<>());
        }
        for (int i = 0; i < 17; i++) {
            newComponentsByType.add(new ArrayList<>());
        }
    }

    /**
     * Reads <files>/<id>/data.json and tags each component with the package id. If "items" parses
     * to null, nothing is registered and the package is not marked downloaded.
     */
    private static void loadPackage(Context context, AExtendPackage packageItem, boolean isNew) throws JSONException, IOException {
        String packagePath = SystemUtils.getFilePath(context, packageItem.getId() + "") + "/data.json";
        JSONObject json = SystemUtils.readJsonFile(new File(packagePath));
        List<AComponent> items = new Gson().fromJson(json.getString("items"), new TypeToken<ArrayList<AComponent>>(){}.getType());
        if (items == null) {
            return;
        }
        componentsByPackage.put(packageItem.getName(), items);
        // Walking backwards while inserting at index 0 keeps file order at the head of each type
        // list. For items A,B,C the inserts run C, then B, then A, giving A,B,C ahead of earlier
        // packages. newComponentsByType appends, so it receives C,B,A.
        for (int i = items.size() - 1; i >= 0; i--) {
            AComponent item = items.get(i);
            item.setPackageId(packageItem.getId() + "");
            // Find the index of the part type this component belongs to
            int idx = 0;
            // Linear search for the index shared by partTypeNames, typeCounts and the per-type
            // lists.
            while (!item.getType().equals(PartResources.partTypeNames[idx])) {
                idx++;
            }
            typeCounts[idx]++;
            componentsByType.get(idx).add(0, item);
            if (isNew) newComponentsByType.get(idx).add(item);
        }
        packageItem.setIsDownload(true);
    }

    /**
     * path is the downloaded archive; a missing archive returns with no state changed.
     */
    public static void installPackage(Context context, String path, AExtendPackage packageItem) throws JSONException, IOException {
        String packagePath = SystemUtils.getFilePath(context, packageItem.getId() + "");
        File zipFile = new File(path);
        if (!zipFile.exists()) {
            return;
        }
        SystemUtils.unzip(path, packagePath);
        // Only the archive is deleted; the extracted folder stays for loadPackage and later
        // sessions.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        loadPackage(context, packageItem, true);
        // Runs after loadPackage so the rebuilt cache already sees the new components.
        PartCache.getInstance().rebuildAllLists();
        downloadedPackages.add(packageItem);
        saveDownloaded();
    }

    /**
     * Called first by loadDownloaded so that reloading does not append duplicates to the lists.
     */
    public static void clearAll() {
        downloadedPackages.clear();
        componentsByPackage.clear();
        packages.clear();
        for (int i = 0; i < 17; i++) {
            typeCounts[i] = 0;
            componentsByType.get(i).clear();
        }
    }

    /**
     * Reverses loadPackage and installPackage. If no components are stored under the package name,
     * it returns before deleting the folder or touching any list.
     */
    public static void removePackage(Context context, AExtendPackage packageItem) {
        String packagePath = SystemUtils.getFilePath(context, packageItem.getId() + "");
        File packageFolder = new File(packagePath);

        List<AComponent> items = componentsByPackage.get(packageItem.getName());
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            AComponent item = items.get(i);
            // Find the index of the part type this component belongs to
            int idx = 0;
            while (!item.getType().equals(PartResources.partTypeNames[idx])) {
                idx++;
            }
            typeCounts[idx]--;

            List<AComponent> items2 = componentsByType.get(idx);
            Iterator<AComponent> iterator = items2.iterator();
            while (iterator.hasNext()) {
                AComponent item2 = iterator.next();
                // Compares references, not equals, so only the instances loaded for this package
                // are removed, even when another package has an equal component.
                if (item2 == item) {
                    iterator.remove();
                }
            }

            List<AComponent> items3 = newComponentsByType.get(idx);
            Iterator<AComponent> iterator2 = items3.iterator();
            while (iterator2.hasNext()) {
                AComponent item2 = iterator2.next();
                if (item2 == item) {
                    iterator2.remove();
                }
            }
        }
        componentsByPackage.remove(packageItem.getName());

        if (packageFolder.exists()) {
            SystemUtils.deleteRecursively(packageFolder);
        }
        for (int i = 0; i < downloadedPackages.size(); i++) {
            // Matched by reference, because loadDownloaded stores the catalogue instances in this
            // list.
            if (packageItem == downloadedPackages.get(i)) {
                downloadedPackages.remove(i);
                break;
            }
        }

        // Matched by id, and every catalogue entry with that id is reset, since the caller's
        // object may differ from the catalogue's.
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).getId() == packageItem.getId()) {
                packages.get(i).setIsDownload(false);
                packages.get(i).isDownloading = false;
            }
        }

        PartCache.getInstance().rebuildAllLists();
        saveDownloaded();
    }

    /**
     * Builds <filesDir>/<packageId>/Keyboard/<type name>/<icon>; for package id 12 the path starts
     * filesDir/12/Keyboard/.
     */
    public static String getKeyboardIconPath(Context context, int typeIndex, int itemIndex) {
        AComponent item = componentsByType.get(typeIndex).get(itemIndex);
        return SystemUtils.getFilesDir(context) + File.separator + item.getPackageId() + File.separator + "Keyboard" + File.separator + PartResources.partTypeNames[typeIndex] + File.separator + item.getIcon();
    }

    /**
     * Same layout as getKeyboardIconPath, under a Parts folder instead.
     */
    public static String getPartIconPath(Context context, int typeIndex, int itemIndex) {
        AComponent item = componentsByType.get(typeIndex).get(itemIndex);
        return SystemUtils.getFilesDir(context) + File.separator + item.getPackageId() + File.separator + "Parts" + File.separator + PartResources.partTypeNames[typeIndex] + File.separator + item.getIcon();
    }

    /**
     * A missing or unreadable catalogue file leaves everything cleared and returns without an
     * exception.
     */
    public static void loadDownloaded(Context context) throws IOException, JSONException {
        clearAll();

        if (!dataFile.exists()) {
            return;
        }
         JSONObject json;
        try {
            json = SystemUtils.readJsonFile(dataFile);
        } catch (IOException | JSONException e) {
            return;
        }

        version = json.isNull("version") ? "0" : json.getString("version");
        packages = new Gson().fromJson(json.getString("items"), new TypeToken<ArrayList<AExtendPackage>>(){}.getType());

        // Unlike the catalogue read above, a failure here propagates to the caller.
        json = SystemUtils.readJsonFile(downloadedFile);
        List<AExtendPackage> items = new ArrayList<>();
        if (!json.isNull("items")) {
            items = new Gson().fromJson(json.getString("items"), new TypeToken<ArrayList<AExtendPackage>>(){}.getType());
        }

        for (int i = 0; i < items.size(); i++) {
            AExtendPackage packageItem = items.get(i);
            // Prefer the matching entry from the full package list
            for (int j = 0; j < packages.size(); j++) {
                // Swapping in the catalogue object means setIsDownload in loadPackage marks the
                // entry the catalogue holds.
                if (packages.get(j).getId() == packageItem.getId()) {
                    packageItem = packages.get(j);
                    break;
                }
            }
            String packagePath = SystemUtils.getFilePath(context, packageItem.getId() + "");
            // Packages whose folder is gone are skipped and left out of downloadedPackages, so the
            // next saveDownloaded drops them from the file.
            if (!new File(packagePath).exists()) {
                continue;
            }

            // isNew is false, so startup-loaded components do not enter newComponentsByType.
            loadPackage(context, packageItem, false);
            downloadedPackages.add(packageItem);
        }
    }

    /**
     * Splits the asset on "\n"; a read failure leaves the list empty.
     */
    public static void loadRandomItems(Context context) {
        randomItems.clear();
        try {
            String text = SystemUtils.readAssetText(context, "random.json");
            String[] items = text.split("\n");
            for (int i = 0; i < items.length; i++) {
                randomItems.add(items[i]);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Joins each package's getJson with commas inside {"items": [...]}; an empty list writes
     * {"items": []}. Write failures are ignored.
     */
    private static void saveDownloaded() {
        try {
            StringBuilder builder = new StringBuilder();
            if (downloadedPackages.size() > 0) {
                builder.append(downloadedPackages.get(0).getJson());
            }
            for (int i = 1; i < downloadedPackages.size(); i++) {
                builder.append(",");
                builder.append(downloadedPackages.get(i).getJson());
            }
            builder.insert(0, "{\"items\": [");
            builder.append("]}");
            SystemUtils.writeTextFile(downloadedFile, builder.toString());
        } catch (IOException ignored) {
        }
    }

    /**
     * Sends a fixed version parameter. The response is only stored in dataFile; loadDownloaded has
     * to run to load it into memory.
     */
    public static void fetchData(final DownloadListener listener) {
        HttpClient.newRequest().url("https://api.app-backend.example/v1/component/data")
                .addParams("version", "4061")
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onResponse(String content, int code) {
                        try {
                            // Compares the stored JSON, re-serialised, with the raw response text
                            // and writes only when they differ.
                            if (!SystemUtils.readJsonFile(dataFile).toString().equals(content)) {
                                SystemUtils.writeTextFile(dataFile, content);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Runs even when the save above threw, so the listener is told of success
                        // whatever happened to the file.
                        dataLoaded = true;
                        listener.onDownload();
                    }
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        listener.onError();
                    }
                });
    }
}
