/*
 * Describes one selectable part: its kind, the type it belongs to, an index, an icon URL, a URL of
 * the full image and, for gifs, a list of parameter strings. One of the set methods fills an item:
 * setPart for regular part types, setDiyShape for user-made shapes, setFaceShape for face-shape
 * entries and setStitch for stitch folders; each picks the kind and URLs. openStream hands the
 * item to StreamOpener to read the part.
 */
package app.components;

import com.ixlefen.android.emojidiy.MainApplication;

import app.util.StreamOpener;

import java.io.IOException;
import java.io.InputStream;

public class PartItem {

    /**
     * PartImage uses KIND_GIF to choose gif rendering, and KIND_XMASK or KIND_FACESHAPE to compute
     * a face rect.
     */
    public static final int KIND_PNG = 0;
    public static final int KIND_KEYBOARD = 1;
    public static final int KIND_DIY = 2;
    public static final int KIND_XMASK = 3;
    public static final int KIND_XSTACHE = 4;
    public static final int KIND_FACESHAPE = 5;
    public static final int KIND_GIF = 6;

    private int kind;
    private String[] parameters;
    private int group = 0;
    private String iconUrl;
    private String partUrl;
    private int index;
    private int partType;

    public String[] getParameters(){
        return parameters;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public InputStream openStream(){
        return StreamOpener.openStream(MainApplication.appContext, this);
    }

    public String getRelativePath() {
        return partUrl.substring(22, partUrl.length());
    }

    public String getPartUrl() {
        return partUrl;
    }

    public int getIndex() {
        return index;
    }

    public int getPartType() {
        return partType;
    }

    public int getKind() {
        return kind;
    }

    /**
     * The argument is the 0-based position in DiyShapes.diyShapePaths; the stored index is 1-based
     * while the URLs use that position directly, so the item matches only while the list is
     * unchanged.
     */
    public void setDiyShape(int index) {
        partType = 2;
        this.index = index + 1;
        setIconUrl(DiyShapes.diyShapePaths.get(index));
        setPartUrl(DiyShapes.diyShapePaths.get(index));
        setKind(PartItem.KIND_DIY);
    }

    public void setPart(int type, int id) {
        String partTypeName = PartResources.partTypeNames[type];
        this.partType = type;
        index = id;
        // Ids map to three ranges, checked from the top: above typeCounts + extra is a bundled png
        // numbered from 1, above extra is a ComponentManager entry numbered from 0, and the rest
        // are gifs. E.g. type 4 with extra 1 and typeCounts[4] = 2: id 1 is 1.gif, ids 2 and 3 are
        // entries 0 and 1, id 4 is 1.png.
        if (id > ComponentManager.typeCounts[type] + PartResources.partExtraCounts[type]) {
            setIconUrl("file:///android_asset/Keyboard/" + partTypeName + "/" + (id - ComponentManager.typeCounts[type] - PartResources.partExtraCounts[type]) + ".png");
            setPartUrl("file:///android_asset/Parts/" + partTypeName + "/" + (id - ComponentManager.typeCounts[type] - PartResources.partExtraCounts[type]) + ".png");
            setKind(PartItem.KIND_PNG);
        } else if (id > PartResources.partExtraCounts[type]) {
            setIconUrl(ComponentManager.getKeyboardIconPath(MainApplication.appContext, type, id - PartResources.partExtraCounts[type] - 1));
            setPartUrl(ComponentManager.getPartIconPath(MainApplication.appContext, type, id - PartResources.partExtraCounts[type] - 1));
            setKind(PartItem.KIND_KEYBOARD);
        } else {
            setIconUrl("file:///android_asset/Keyboard/" + partTypeName + "/" + id + ".gif");
            setPartUrl("file:///android_asset/Parts/" + partTypeName + "/" + id + ".gif");
            setKind(PartItem.KIND_GIF);
            try {
                // The .txt asset beside each gif holds space-separated values that become
                // parameters; a missing file leaves parameters null.
                String url = "Parts/" + partTypeName + "/" + id + ".txt";
                InputStream inStream = MainApplication.appContext.getAssets().open(url);
                int size = inStream.available();
                byte[] buffer = new byte[size];
                inStream.read(buffer);
                inStream.close();
                parameters = new String(buffer, "UTF-8").split(" ");
            } catch (IOException e) {
                parameters = null;
            }

        }
    }

    public void setFaceShape(String path, int index) {
        partType = 0;
        // index is the position in the face list; partType 0 marks face shapes.
        this.index = index;
        setIconUrl(path);
        setPartUrl(path);
        setKind(PartItem.KIND_FACESHAPE);
    }

    public void setStitch(int type, int id) {
        String stitchType = PartResources.stitchNames[type];
        this.partType = type;
        this.index = id;
        setIconUrl("file:///android_asset/Stitch/" + stitchType + "/" + id + ".png");
        setPartUrl("file:///android_asset/Stitch/" + stitchType + "/" + id + ".png");
        // Stitch type 1 becomes KIND_XSTACHE; every other stitch type becomes KIND_XMASK.
        if (type == 1) {
            setKind(KIND_XSTACHE);
        } else {
            setKind(KIND_XMASK);
        }
    }

    public void setIconUrl(String url) {
        this.iconUrl = url;
    }

    public void setPartUrl(String url) {
        this.partUrl = url;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

}
