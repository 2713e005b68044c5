/*
 * Builds the JSON object with a rect's x, y, width and height.
 */
package trackutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of a view's place on the screen.
 */
public class JsonUtils {

    /**
     * Values are stored as given: negative or zero sizes are not checked.
     */
    public static JSONObject createRect(int x, int y, int width, int height) {
        JSONObject rect = new JSONObject();
        try {
            rect.put("x", x);
            rect.put("y", y);
            rect.put("width", width);
            rect.put("height", height);
        } catch (JSONException e) {
            // put with a name and an int never throws.
        }
        return rect;
    }
}
