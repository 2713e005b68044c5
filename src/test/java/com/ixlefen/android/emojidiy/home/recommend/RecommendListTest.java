/*
 * Rewrites the backend's packs.json to 25 copies of its first pack, with keys pack_0 to pack_24,
 * and registers pack_7 locally as added to WhatsApp. It then opens Recommend and expects a first
 * page of at least 19 packs with load-more on. Scrolling to the end must load the rest, switch
 * load-more off and leave 24 distinct keys without pack_7. The local pack is deleted in a finally
 * block, because the repository is a singleton that outlives the test.
 */
package com.ixlefen.android.emojidiy.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.main.MainActivity;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import testing.BackendRule;

/**
 * Recommend: the tab lists the backend's sticker packs twenty a page, loads the next page
 * when its end is reached, and hides a pack already added to WhatsApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendListTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theBackendsPacksPageByPage_withoutTheOneAlreadyAdded() throws Exception {
        // 25 packs on the backend, copies of its first one.
        Path packs = backend.dataDir().toPath().resolve("packs.json");
        // deepCopy gives each of the 25 entries its own object, so changing one key or name leaves
        // the others alone.
        JsonObject first = JsonParser.parseString(Files.readString(packs)).getAsJsonArray().get(0).getAsJsonObject();
        JsonArray many = new JsonArray();
        for (int i = 0; i < 25; i++) {
            JsonObject pack = first.deepCopy();
            pack.addProperty("key", "pack_" + i);
            pack.addProperty("name", "Pack " + i);
            many.add(pack);
        }
        // Written before the activity launches, so the first request already sees the 25 packs.
        Files.writeString(packs, many.toString());
        // Pack 7 is already on WhatsApp.
        StickerLocalRepository repository = StickerLocalRepository.INSTANCE;
        repository.readLocalStickerPacksAndSort(MainApplication.appContext);
        StickerPack added = new StickerPack("", "Pack 7", "Emoji Maker", "t.png", "t.png", "", "", "", "", "1", false);
        added.setKey("pack_7");
        added.setAddedToWhatsApp(true);
        // Stored locally under "online" with the added-to-WhatsApp flag, so the list should leave
        // it out.
        repository.add("online", added);
        try {
            MainActivity main = AppHost.launch();
            Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            home.requireView().findViewById(R.id.tv_home_recommend).performClick();
            // Waits until fragment f1 exists and is resumed before its view is read.
            BackendRule.await(() -> home.getChildFragmentManager().findFragmentByTag("f1") != null
                    && home.getChildFragmentManager().findFragmentByTag("f1").isResumed());
            RecyclerView list = home.getChildFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.recyclerView);
            RecommendAdapter adapter = (RecommendAdapter) list.getAdapter();
            // A page of twenty without pack_7 leaves 19.
            BackendRule.await(() -> adapter.getMStickerResourceList().size() >= 19);
            assertTrue(adapter.getLoadMoreEnabled());

            // Scrolling to the last item reaches the end of the list, which loads the next page.
            list.scrollToPosition(adapter.getItemCount() - 1);
            // Load-more switches off once the last page has come in.
            BackendRule.await(() -> !adapter.getLoadMoreEnabled());
            Set<String> keys = new HashSet<>();
            int rows = 0;
            for (StickerResource resource : adapter.getMStickerResourceList()) {
                // Entries without a key are not packs and are not counted.
                if (resource.getKey() != null) {
                    keys.add(resource.getKey());
                    rows++;
                }
            }
            // Each pack once.
            assertEquals(24, rows);
            assertEquals(24, keys.size());
            assertFalse(keys.contains("pack_7"));
        } finally {
            repository.delete(added.getIdentifier());
        }
    }
}
