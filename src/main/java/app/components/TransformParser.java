/*
 * Parses a comma-separated string of 17 transform entries into two parallel lists, one
 * android.graphics.Matrix and one integer flag per entry.
 */
package app.components;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

import app.util.GeometryUtils;

public class TransformParser {
    public List<Matrix> matrices;
    /**
     * flags.get(i) pairs with matrices.get(i); entries without a bracket keep the identity matrix
     * from new Matrix().
     */
    public List<Integer> flags;

    // Each of the 17 comma-separated entries is empty, a number, or "[a;b;c;d;e;f]" followed by a number
    public TransformParser(String str) {
        matrices = new ArrayList<>();
        flags = new ArrayList<>();

        String[] items = str.split(",");
        for (int i = 0; i < 17; i++) {
            String item = items[i];
            int flag;
            Matrix matrix = new Matrix();

            // An empty entry yields flag 0 with an identity matrix.
            if (item.length() == 0) {
                flag = 0;
            } else {
                if (item.contains("[")) {
                    int index = item.indexOf("]");
                    // Starts at index 1, so the bracket must be the entry's first character.
                    String str2 = item.substring(1, index);
                    String[] items2 = str2.split(";");
                    // The six values fill the top two rows of a 3x3 affine matrix, and the last
                    // row is fixed at 0,0,1. For example, "[1;0;5;0;1;7]2" gives a translation of
                    // (5,7) and flag 2.
                    float[] matrixValues = {
                            GeometryUtils.parseSignedFloat(items2[0]),
                            GeometryUtils.parseSignedFloat(items2[1]),
                            GeometryUtils.parseSignedFloat(items2[2]),
                            GeometryUtils.parseSignedFloat(items2[3]),
                            GeometryUtils.parseSignedFloat(items2[4]),
                            GeometryUtils.parseSignedFloat(items2[5]),
                            0, 0, 1
                    };
                    // Whatever follows "]" must be the integer flag.
                    item = item.substring(index + 1, item.length());
                    matrix.setValues(matrixValues);
                }
                flag = Integer.valueOf(item);
            }

            matrices.add(matrix);
            flags.add(flag);
        }
    }
}
