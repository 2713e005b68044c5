/*
 * Downloads a pack zip from the in-process backend through DownloadManager, then checks the
 * finished task, the bytes written to disk and that a doubly added listener is called once per
 * event. The bind to the download service is first wired to a service built in this test, so the
 * download library's binding is answered here. The listener records every task and its status in
 * two parallel lists, and the test blocks until status -3 shows up, then picks the task at that
 * same index.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testing.BackendRule;

/** A part pack from the catalogue, downloaded through DownloadManager and FileDownloader. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aPackZipIsDownloadedAndReportedCompleted() throws Exception {
        // Robolectric runs FileDownloader's download service in this process when it binds.
        Application app = RuntimeEnvironment.getApplication();
        // Answers the bind to the separate-process download service with the binder of a service
        // Robolectric has set up, so the download runs in the test's own process.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));

        String url = backend.baseUrl() + "files/packs/1001.zip";
        String path = new File(backend.newFolder(), "1001.zip").getPath();
        List<BaseDownloadTask> tasks = new ArrayList<>();
        // Parallel to tasks: statuses.get(i) is the status tasks.get(i) had when the listener was
        // called, so an index found in one list picks the entry in the other.
        List<Byte> statuses = new ArrayList<>();
        DownloadManager.Listener listener = task -> {
            tasks.add(task);
            statuses.add(task.getStatus());
        };
        DownloadManager.getInstance().addListener(listener);
        // The same listener is added a second time; the last assertion checks that each event
        // still reaches it only once.
        DownloadManager.getInstance().addListener(listener);
        DownloadManager.getInstance().startDownload(url, path);
        // Blocks until the listener has seen status -3, the event whose task the test then checks
        // as the finished download.
        BackendRule.await(() -> statuses.contains((byte) -3));

        // indexOf gives the first -3 event, and the same index in tasks is the task that reported
        // it.
        BaseDownloadTask done = tasks.get(statuses.indexOf((byte) -3));
        assertEquals(url, done.getUrl());
        assertEquals(path, done.getTargetFilePath());
        // The downloaded file must match, byte for byte, the file the backend serves from its data
        // directory under the URL's path.
        assertArrayEquals(Files.readAllBytes(new File(backend.dataDir(), "files/packs/1001.zip").toPath()),
                Files.readAllBytes(new File(path).toPath()));
        // The listener was added twice but hears each event once.
        assertEquals(statuses.lastIndexOf((byte) -3), statuses.indexOf((byte) -3));
        // Removes the listener, both registrations, so the manager returned by getInstance no
        // longer calls into this test's lists.
        DownloadManager.getInstance().clearListeners();
    }
}
