/*
 * Sends requests through HttpClient's builder to the local backend that BackendRule starts, and
 * records what the callbacks report. count posts the counter request and collects success, failure
 * messages and finish, in order. The download test fetches an existing and a missing image through
 * FileCallBack into a temporary folder. Each request is followed by BackendRule.await, which
 * drives the main looper until the expected callback has run.
 */
package net.jalvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.FileCallBack;
import okhttp3.Call;
import okhttp3.Response;
import result.ResultListener;
import testing.BackendRule;

/** Requests as the app's screens send them through HttpClient, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** What a listener was told, in order; "main" marks a call on the main thread. */
    private final List<String> events = new ArrayList<>();

    /**
     * Clears events so each call's list holds only its own callbacks. It then blocks until finish
     * is recorded, which comes after success or failure.
     */
    private void count(String id, int type) throws Exception {
        events.clear();
        // As CommunityFragment.addNum sends it.
        HashMap<String, Object> map = new HashMap<>();
        // Both values are sent as strings; type is converted from its int first.
        map.put("type", String.valueOf(type));
        map.put("id", id);
        HttpClient.newRequest().url("https://api.backend.example/v1/emojiMaker/addNumOrStar").params(map).build()
                .execute(new ResultListener<Object>() {
                    @Override
                    public Object parse(Response response, int requestId) {
                        // Returns null because the test records only which callbacks run, not what
                        // the body holds.
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result, int requestId) {
                        // Records the thread, since results are expected on the main looper that
                        // await drives.
                        events.add(Looper.myLooper() == Looper.getMainLooper() ? "success main" : "success");
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int requestId) {
                        events.add(e.getMessage());
                    }

                    @Override
                    public void onFinish(int requestId) {
                        events.add("finish");
                    }
                });
        BackendRule.await(() -> events.contains("finish"));
    }

    @Test
    public void aCountForAnUnknownIdFails() throws Exception {
        count("99", 1);
        // An unknown id fails. The failure message HttpClient builds from the response code comes
        // first, then finish.
        assertEquals(List.of("request failed , reponse's code is : 404", "finish"), events);
    }

    @Test
    public void anImageIsSavedUnderTheGivenName_aMissingOneIsAnError() throws Exception {
        File dir = backend.newFolder();
        List<Float> progress = new ArrayList<>();
        // Slot 0 receives the saved File for 1.png and slot 1 the exception for none.png; each
        // await waits only for its own slot.
        Object[] result = new Object[2];
        for (String name : new String[]{"1.png", "none.png"}) {
            int slot = name.equals("1.png") ? 0 : 1;
            // As CommunityFragment.onDownloadClick saves an emoji.
            HttpClient.newRequest().url(backend.baseUrl() + "files/images/" + name).build().readTimeOut(60 * 1000L)
                    .execute(new FileCallBack(dir.getPath(), "20240101_120000_" + name) {
                        @Override
                        public void onProgress(float value, long total, int id) {
                            progress.add(value);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            result[slot] = response;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            result[slot] = e;
                        }
                    });
            BackendRule.await(() -> result[slot] != null);
        }
        assertEquals(new File(dir, "20240101_120000_1.png"), result[0]);
        assertArrayEquals(Files.readAllBytes(new File(backend.dataDir(), "files/images/1.png").toPath()),
                Files.readAllBytes(((File) result[0]).toPath()));
        // The last progress report is 1, the whole file. await also runs delayed posts, so late
        // reports are delivered before this check.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        assertTrue(result[1] instanceof Exception);
        // A failed download leaves no file under the target name.
        assertTrue(!new File(dir, "20240101_120000_none.png").exists());
    }
}
