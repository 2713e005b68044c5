/*
 * A thin instance wrapper around androidx.core's PathParser.createPathFromPathData, which throws a
 * RuntimeException on malformed path data instead of returning null.
 */
package app.components;

import android.graphics.Path;

/**
 * Turns the SVG path data of a FaceShape/N.path asset into a Path (DiyShapes.loadFaceShapes); the
 * parsing is androidx's.
 */
public class PathParser {

    public Path parsePath(String pathData) {
        return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
    }
}
