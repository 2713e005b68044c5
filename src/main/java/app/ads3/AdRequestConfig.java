/*
 * Holds a slot store and an ad option given at construction; the option is package-visible, the
 * store private.
 */
package app.ads3;

import androidx.annotation.NonNull;

import ads.core.AdOption;
import ads.core.SlotStore;

public class AdRequestConfig {

    AdOption provider;

    private SlotStore manager;

    public AdRequestConfig(SlotStore manager, @NonNull AdOption provider) {
        this.manager = manager;
        this.provider = provider;
    }
}
