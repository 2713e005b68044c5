package com.ixlefen.android.emojidiy.ad.config;

import com.google.gson.Gson;
import com.ixlefen.android.emojidiy.ad.config.model.AdConfigResponse;
import com.synovik.mediation.model.Slot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ads.slot.SlotLoadListener;
import app.util.AppPreferences;
import testing.BackendRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Holder the anonymous listener can write: a List<Slot> on success, a String on error, null
     * while the fetch is pending.
     */
    private final Object[] outcome = new Object[1];

    private void load() throws InterruptedException {
        AdConfigManager.Companion.getInstance().loadAdConfig(new SlotLoadListener() {
            @Override
            public void onSlotsLoaded(List<Slot> slots) {
                outcome[0] = slots;
            }

            @Override
            public void onError(String error) {
                outcome[0] = error;
            }
        });
        BackendRule.await(() -> outcome[0] != null);
    }

    private static String cached() {
        // Reads the cached config under the manager's own preference key; an empty string when
        // nothing is stored.
        return AppPreferences.getDefault().getString(AdConfigManager.Companion.getPrefName(), "");
    }

    @Test
    public void theServersSlotsAreCachedAndHandedOn() throws Exception {
        // Writes the response the backend serves as adconfig.json: error code 0 and one slot with
        // one unit.
        Files.write(new File(backend.dataDir(), "adconfig.json").toPath(), ("{\"errorCode\":0,\"data\":{\"adSlotList\":"
                + "[{\"slotId\":\"online\",\"slotUnits\":[{\"adSource\":\"admob\",\"unitId\":\"admob_online\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        load();
        assertEquals("online", ((List<Slot>) outcome[0]).get(0).slotId);
        // The cache holds the response JSON itself, so it parses back into AdConfigResponse.
        AdConfigResponse response = new Gson().fromJson(cached(), AdConfigResponse.class);
        assertEquals("admob_online", response.getData().getAdSlotList().get(0).slotUnits.get(0).unitId);
    }

    @Test
    public void aFailedFetchReportsAnErrorAndKeepsTheCache() throws Exception {
        // Seeds the cache so the test can see that neither failed load overwrites it.
        AppPreferences.getDefault().putString(AdConfigManager.Companion.getPrefName(), "before");
        // With the file removed the backend still answers but has no config, which the manager
        // reports as "no data".
        new File(backend.dataDir(), "adconfig.json").delete();
        load();
        assertEquals("no data", outcome[0]);
        // With the backend stopped the fetch fails at the connection; only the error's type is
        // checked, since its text comes from that failure.
        backend.stop();
        // Cleared, else the await in load would return at once on the previous result.
        outcome[0] = null;
        load();
        assertEquals(String.class, outcome[0].getClass());
        assertEquals("before", cached());
    }
}
