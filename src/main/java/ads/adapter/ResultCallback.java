/*
 * Callback reporting a success flag together with a message.
 */
package ads.adapter;

public interface ResultCallback {

    void onResult(boolean result, String msg);
}
