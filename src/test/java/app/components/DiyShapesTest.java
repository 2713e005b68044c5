/*
 * Checks that deleting a DIY shape file also removes it from the part list that the maker reads,
 * moving the rest up.
 */
package app.components;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiyShapesTest {

    /** A deleted custom shape leaves the maker's DIY part list too, whose cells follow the shape list. */
    @Test
    public void aDeletedShapeLeavesTheDiyPartList() throws Exception {
        File older = new File(DiyShapes.getDiyDir(), "20240101_000000.png");
        File newer = new File(DiyShapes.getDiyDir(), "20240102_000000.png");
        older.createNewFile();
        newer.createNewFile();
        PartCache.getInstance().rebuildAllLists();
        DiyShapes.loadDiyShapes();
        // The later-named file takes the first cell of list 2; the lists were rebuilt before the
        // shapes were loaded.
        assertEquals(newer.getAbsolutePath(), PartCache.getInstance().getPart(2, 0).getPartUrl());

        DiyShapes.deleteDiyShape(newer.getAbsolutePath());
        // After the delete, the older file moves into that first cell.
        assertEquals(older.getAbsolutePath(), PartCache.getInstance().getPart(2, 0).getPartUrl());
    }
}
