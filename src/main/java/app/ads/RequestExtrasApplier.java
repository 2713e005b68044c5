/*
 * Callback that adds extra settings to an AdRequest builder.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;

public interface RequestExtrasApplier {
    void apply(AdRequest.Builder requestBuilder);
}
