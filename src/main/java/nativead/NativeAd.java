/*
 * Wraps one loaded native ad object together with its platform and unit id. It runs a release
 * callback the first time it is destroyed, and records the destroyed state so callers can check it
 * before showing.
 */
package nativead;

/**
 * One loaded native ad: the network's ad object, the platform that served it ("admob",
 * "applovin") and its unit id. destroy releases it once; a destroyed ad is no longer shown.
 */
public class NativeAd<T> {

    private final String platform;
    private final String unitId;
    private final T ad;
    private final Runnable onDestroy;
    /**
     * Set once by destroy and never cleared, so a destroyed ad stays destroyed.
     */
    private boolean destroyed;

    public NativeAd(String platform, String unitId, T ad, Runnable onDestroy) {
        this.platform = platform;
        this.unitId = unitId;
        this.ad = ad;
        this.onDestroy = onDestroy;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUnitId() {
        return unitId;
    }

    public T getAd() {
        return ad;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        // A repeated call returns here, so onDestroy runs at most once. Because the flag is set
        // before the callback runs, a destroy triggered from inside onDestroy also stops here.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // A null callback is allowed; destroy then only marks the ad destroyed.
        if (onDestroy != null) {
            onDestroy.run();
        }
    }
}
