/*
 * Callbacks for the load, show, hide and click events of one ad, each given the ad unit id.
 */
package provider;

/**
 * Hooks for the events of one AppLovin ad unit.
 */
public interface AdCallback {
    void onLoaded(String adUnitId);

    void onLoadFailed(String adUnitId);

    void onShown(String adUnitId);

    void onHidden(String adUnitId);

    void onClicked(String adUnitId);
}
