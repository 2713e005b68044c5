/*
 * Holds one shared PartCache with two lists of lists of PartItem: partLists, one list per part
 * type, and faceLists, one per stitch folder. rebuildAllLists and rebuildFaceLists must run before
 * the other methods, since fillList, getPart and the face-list methods return quietly while the
 * outer lists are empty. Type 2 of partLists mirrors DiyShapes.diyShapePaths by position and is
 * refilled by DiyShapes whenever that list changes; list 0 of faceLists is filled only through
 * addDiyShape.
 */
package app.components;

import java.util.ArrayList;
import java.util.List;

public class PartCache {

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final PartCache INSTANCE = new PartCache();
    }

    private PartCache() {
    }

    public final static PartCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // parts of each part type
    public List<List<PartItem>> partLists = new ArrayList<>();

    // parts of each stitch type; list 0 holds the added face shapes
    public List<List<PartItem>> faceLists = new ArrayList<>();

    /**
     * Called only from rebuildFaceLists, which already holds the faceLists lock; stitch ids run
     * from 1 to stitchCounts[type], e.g. 11 items for type 1.
     */
    private void fillStitchList(int type) {
        if (faceLists == null || faceLists.size() == 0)
            return;
        List<PartItem> list = faceLists.get(type);
        list.clear();
        for (int i = 1; i <= PartResources.stitchCounts[type]; ++i) {
            PartItem part = new PartItem();
            part.setStitch(type, i);
            list.add(part);
        }
    }

    public void addDiyShape(String path) {
        synchronized (faceLists) {
            if (faceLists == null || faceLists.size() == 0)
                return;
            PartItem item = new PartItem();
            // The new item's index is the list size before adding, so indices run 0, 1, 2 in
            // insertion order.
            item.setFaceShape(path, faceLists.get(0).size());
            faceLists.get(0).add(item);
        }
    }

    public void clearDiyShapes() {
        synchronized (faceLists) {
            if (faceLists == null || faceLists.size() == 0)
                return;
            faceLists.get(0).clear();
        }
    }

    public PartItem getPart(int type, int index) {
        synchronized (partLists) {
            // An out-of-range type or index yields null rather than an exception.
            if (type >= partLists.size())
                return null;
            if (index >= partLists.get(type).size())
                return null;
            return partLists.get(type).get(index);
        }
    }

    // initial filling into list matching their type
    public void fillList(int type) {
        synchronized (partLists) {
            if (type >= partLists.size())
                return;
            List<PartItem> list = partLists.get(type);
            list.clear();
            // DIY items are built from the current DiyShapes list, so this must rerun after that
            // list changes, or items point at wrong or missing paths.
            if (type == 2) {// diy shape loaded here
                for (int i = 0; i < DiyShapes.diyShapePaths.size(); ++i) {
                    PartItem part = new PartItem();
                    part.setDiyShape(i);
                    list.add(part);
                }
            } else {// types other than diy shape
                // Ids start at 1 and cover gifs, then ComponentManager entries, then bundled png
                // parts; e.g. with typeCounts[0] = 3, type 0 gets 2 + 3 + 49 = 54 items.
                for (int i = 1; i <= PartResources.partCounts[type] + ComponentManager.typeCounts[type] + PartResources.partExtraCounts[type]; ++i) {
                    PartItem part = new PartItem();
                    part.setPart(type, i);
                    list.add(part);
                }
            }
        }
    }

    public void rebuildFaceLists() {
        synchronized (faceLists) {
            if (faceLists == null)
                return;
            faceLists.clear();
            // One empty list per stitch folder is added first so fillStitchList can index any
            // type; list 0 stays empty here and is kept for face shapes.
            for (int i = 0; i < PartResources.stitchCounts.length; ++i) {
                faceLists.add(new ArrayList<PartItem>());
            }
            for (int i = 1; i < PartResources.stitchCounts.length; ++i) {
                fillStitchList(i);
            }
        }
    }

    // initial filling of partlists
    public void rebuildAllLists() {
        synchronized (partLists) {
            if (partLists == null)
                return;
            partLists.clear();
            // drawOrder.length serves as the number of part types, one list each.
            for (int i = 0; i < PartResources.drawOrder.length; ++i) {
                partLists.add(new ArrayList<PartItem>());
            }
            for (int i = 0; i < PartResources.drawOrder.length; ++i) {
                fillList(i);
            }
        }
    }

}
