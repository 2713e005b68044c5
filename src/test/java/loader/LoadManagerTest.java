/*
 * Loads a native ad for the home_native placement through the ad test harness and binds it into a
 * container. bindNativeAd receives one config per network, and the title found in the container
 * shows the admob layout was the one inflated, carrying the ad's headline. After destroy, binding
 * again adds no title view.
 */
package loader;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlefen.android.emojidiy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ads.core.TestAds;
import nativead.AdConfig;
import nativead.NativeAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoadManagerTest {

    @Test
    public void aLoadedNativeAdRendersWithTheLayoutOfItsPlatform() throws Exception {
        LoadManager natives = TestAds.start(TestAds.defaultAdm(), null).getLoadManager();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestAds.Recorder listener = new TestAds.Recorder();
        natives.load(activity, "home_native", listener);
        // Advances the harness by 1000 ms so the load can complete before the listener's events
        // are read.
        TestAds.idle(1000);
        assertEquals(Collections.singletonList("loaded:home_native"), listener.events);

        NativeAd ad = natives.getNativeAd("home_native");
        assertEquals("admob", ad.getPlatform());
        // The applovin config has layout 0 and names no views. Only the admob config has a title
        // id, so a title in the container shows that config was chosen.
        AdConfig applovin = new AdConfig.Builder(0).setNetwork("applovin").build();
        AdConfig admob = new AdConfig.Builder(R.layout.home_native_ad_layout_1).setNetwork("admob")
                .setTitleId(R.id.native_ad_title).setCallToActionId(R.id.native_ad_call_to_action).build();
        FrameLayout container = new FrameLayout(activity);
        natives.bindNativeAd(activity, ad, container, Arrays.asList(applovin, admob));
        TextView title = container.findViewById(R.id.native_ad_title);
        assertEquals(((com.google.android.gms.ads.nativead.NativeAd) ad.getAd()).getHeadline(), title.getText().toString());

        // The ad is destroyed and the container cleared, so the second bind is judged on its own;
        // it must leave no title view.
        ad.destroy();
        container.removeAllViews();
        natives.bindNativeAd(activity, ad, container, Arrays.asList(applovin, admob));
        assertNull(container.findViewById(R.id.native_ad_title));
    }
}
