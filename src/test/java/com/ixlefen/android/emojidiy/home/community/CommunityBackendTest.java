package com.ixlefen.android.emojidiy.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.paging.PagingSource;

import net.jalvovia.HttpClient;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.HttpCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Call;
import testing.BackendRule;

/** The community list, paged from the backend stand-in, and uploads to it. */
@RunWith(RobolectricTestRunner.class)
public class CommunityBackendTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final CommunityViewModel viewModel = new CommunityViewModel(RuntimeEnvironment.getApplication());

    private PagingSource.LoadResult<Integer, CommunityData> load(PagingSource.LoadParams<Integer> params) throws Exception {
        CommunityPagingSource source = new CommunityPagingSource(viewModel);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> source.load(params, continuation));
    }

    private List<CommunityData> loadOnline(String type) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> viewModel.loadOnline(type, 1, 40, continuation));
    }

    @Test
    public void firstPageHasTheHeaderSlotAndTheServersEmojis_laterPagesDoNot() throws Exception {
        PagingSource.LoadResult.Page<Integer, CommunityData> first =
                (PagingSource.LoadResult.Page<Integer, CommunityData>) load(new PagingSource.LoadParams.Refresh<>(null, 41, false));
        // The 12 static emojis of the data folder, after an empty item for the header row.
        assertEquals(13, first.getData().size());
        assertNull(first.getData().get(0).getId());
        assertTrue(first.getData().get(1).getImage().startsWith(backend.baseUrl() + "files/"));
        assertNull(first.getPrevKey());
        assertEquals(Integer.valueOf(2), first.getNextKey());

        PagingSource.LoadResult.Page<Integer, CommunityData> second =
                (PagingSource.LoadResult.Page<Integer, CommunityData>) load(new PagingSource.LoadParams.Append<>(2, 40, false));
        // Past the end: no header again, and no next page.
        assertTrue(second.getData().isEmpty());
        assertNull(second.getNextKey());
    }

    @Test
    public void anUploadIsThenListedFirst() throws Exception {
        File image = new File(backend.newFolder(), "20240101_120000.png");
        Files.copy(new File(backend.dataDir(), "files/images/2.png").toPath(), image.toPath());
        Map<String, String> params = new HashMap<>();
        params.put("uploaderName", "Ann");
        params.put("tags", "blue");
        params.put("type", "Static Emojis");
        List<Float> progress = new ArrayList<>();
        String[] response = new String[1];
        // As UploadActivity sends it.
        HttpClient.newResultBuilder().addFile("emojiFile", image.getName(), image)
                .url("https://api.app-backend.example/v1/upload")
                .params(params)
                .build()
                .readTimeOut(60 * 1000L)
                .execute(new HttpCallback() {
                    @Override
                    public void onProgress(float value, long total, int id) {
                        progress.add(value);
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        response[0] = body;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        response[0] = e.toString();
                    }
                });
        BackendRule.await(() -> response[0] != null);
        assertEquals(0, new JSONObject(response[0]).getInt("code"));
        assertEquals(1f, progress.get(progress.size() - 1), 0f);

        viewModel.setShuffle(false);
        CommunityData listed = loadOnline("Static Emojis").get(0);
        assertEquals("Ann", listed.getUpName());
        assertTrue(listed.getImage().startsWith(backend.baseUrl()) && listed.getImage().endsWith(".png"));
        assertEquals(13, loadOnline("Static Emojis").size());
    }

    @Test
    public void aFailedListGivesOneEmptyItemAndEndsThePaging() throws Exception {
        backend.stop();
        PagingSource.LoadResult.Page<Integer, CommunityData> page =
                (PagingSource.LoadResult.Page<Integer, CommunityData>) load(new PagingSource.LoadParams.Refresh<>(null, 41, false));
        assertEquals(2, page.getData().size());
        assertNull(page.getData().get(1).getId());
        assertNull(page.getNextKey());
    }
}
