/*
 * Calls CommunityPagingSource.load directly, outside any Pager, against the backend rule's server.
 * It checks the first page's items and keys, then an append past the end. load is a Kotlin suspend
 * function, so runBlocking supplies the coroutine and its continuation from Java.
 */
package com.ixlefen.android.emojidiy.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.paging.PagingSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import testing.BackendRule;

/** The community list, paged from the backend stand-in, and uploads to it. */
@RunWith(RobolectricTestRunner.class)
public class CommunityBackendTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final CommunityViewModel viewModel = new CommunityViewModel(RuntimeEnvironment.getApplication());

    private PagingSource.LoadResult<Integer, CommunityData> load(PagingSource.LoadParams<Integer> params) throws Exception {
        CommunityPagingSource source = new CommunityPagingSource(viewModel);
        // The lambda passes runBlocking's continuation into load, which is how a Java caller waits
        // on a suspend call.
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
        // Images are full URLs: the backend's base address, then files/.
        assertTrue(first.getData().get(1).getImage().startsWith(backend.baseUrl() + "files/"));
        // There is no page before page 1, and the next key is 2.
        assertNull(first.getPrevKey());
        assertEquals(Integer.valueOf(2), first.getNextKey());

        PagingSource.LoadResult.Page<Integer, CommunityData> second =
                (PagingSource.LoadResult.Page<Integer, CommunityData>) load(new PagingSource.LoadParams.Append<>(2, 40, false));
        // Past the end: no header again, and no next page.
        assertTrue(second.getData().isEmpty());
        assertNull(second.getNextKey());
    }
}
