/*
 * Callback that sets up test-device handling for an AdRequest builder.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;

public interface RequestTestDeviceConfigurer {
    void configure(AdRequest.Builder requestBuilder);
}
