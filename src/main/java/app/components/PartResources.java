/*
 * Static tables that the part classes index by part type or stitch type. The per-part-type arrays
 * hold 17 entries each, one per name in partTypeNames, so a new type must be added at the same
 * position in each of them. stitchNames and stitchCounts are indexed by stitch type and drive the
 * face lists in PartCache.
 */
package app.components;

public class PartResources {


    /**
     * A permutation of the 17 part types; PartCache also uses its length as the count of part
     * lists.
     */
    public static final int[] drawOrder = {1, 2, 0, 3, 4, 7, 5, 6, 15, 14, 11, 10, 16, 12, 8, 9, 13};

    /**
     * One value per part type, in partTypeNames order; the next three arrays follow the same
     * order.
     */
    public static final int[] shapeIconIds = {2131231390, 2131231387, 2131231376, 2131231378, 2131231379,
            2131231377, 2131231383, 2131231389, 2131231382, 2131231384, 2131231380, 2131231388, 2131231386,
            2131231381, 2131231375, 2131231391, 2131231385};

    public static final int[] shapeSelectedIconIds = {2131231407, 2131231404, 2131231393, 2131231395, 2131231396,
            2131231394, 2131231400, 2131231406, 2131231399, 2131231401, 2131231397, 2131231405, 2131231403,
            2131231398, 2131231392, 2131231408, 2131231402};

    public static final int[] moreShapeIconIds = {2131231373, 2131231370, 2131231359, 2131231361, 2131231362,
            2131231360, 2131231366, 2131231372, 2131231365, 2131231367, 2131231363, 2131231371, 2131231369,
            2131231364, 2131231358, 2131231374, 2131231368};
    public static final int[] stringIds = {2131886456, 2131886118, 2131886403, 2131886268, 2131886363,
            2131886267, 2131886297, 2131886446, 2131886296, 2131886298, 2131886279, 2131886410, 2131886113,
            2131886295, 2131886124, 2131886400, 2131886323};
    /**
     * Type 2 has zero bundled and zero gif parts in the count tables; its list is built from
     * DiyShapes instead.
     */
    public static final String[] partTypeNames = {"Shape", "MoreShape", "DIY", "Eyes", "EyesBig", "Eyebrows", "HappyMouth", "SadMouth", "Hands", "Hats", "Glasses",
            "Nose", "Misc", "Hair", "Beard", "Stache", "Mask"};
    /**
     * Parallel to partTypeNames, one name per part type.
     */
    public static final String[] partFolderNames = {"smileys","animals", "my_smileys", "eyes", "more_eyes", "eyebrows", "happy_mouths", "sad_mouths", "hands", "hats", "glasses",
            "nose", "accessories", "hair", "beards", "mustaches", "masks"};

    // number of bundled png parts of each part type
    public static final int[] partCounts = {49, 35, 0, 52, 53, 50, 48, 58, 124, 60, 40, 24, 40, 46, 20, 42, 63};

    // number of animated gif parts of each part type
    public static final int[] partExtraCounts = {2, 3, 0, 0, 1, 0, 2, 0, 2, 1, 1, 0, 6, 0, 0, 0, 2};
    /**
     * Each entry lists other part types linked to that type; links are mutual, e.g. 3 and 4 point
     * to each other, and 0, 1 and 2 each list the other two.
     */
    public static final int[][] subPartIndices = {{2, 1}, {2, 0}, {1, 0}, {4}, {3}, {}, {7}, {6}, {}, {}, {}, {}, {}, {}, {15}, {14}, {}};

    public static final int[] stitchIds = {2131886290, 2131886291, 2131886292, 2131886293, 2131886294};
    public static final int[] stitchIdsAlt = {2131231116, 2131231117, 2131231118, 2131231119, 2131231120};
    public static final int[] stitchIdsSmall = {2131231112, 2131231113, 2131231114, 2131231115};
    public static final int[] stitchIdsLarge = {2131231122, 2131231123, 2131231124, 2131231125, 2131231126};

    // stitch folder names
    public static final String[] stitchNames = {"MyEmojis", "background", "text"};
    public static final int[] miscIds = {2131886402, 2131886080, 2131886083};

    // number of parts in each stitch folder
    public static final int[] stitchCounts = {0, 11, 27};
    public static final int[] handleIds = {2131231413, 2131231412, 2131231414};
    public static final int[] handleIdsAlt = {2131231410, 2131231409, 2131231411};

}
