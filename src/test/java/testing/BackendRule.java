/*
 * Wraps a temporary folder and a Backend started in it as a JUnit rule. before starts the server
 * on port 0 and stores its base URL in a system property. after stops the server, clears the
 * property and deletes the folder. Tests read baseUrl, dataDir and newFolder from the rule, may
 * call stop early, and use the static await to wait for results on the main looper.
 */
package testing;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zalrara.network.BackendHost;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Starts the backend stand-in (stubs/backend) on a free port with a fresh copy of its data, and
 * points the app's .example hosts at it for the test.
 */
public class BackendRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;

    @Override
    protected void before() throws Throwable {
        folder.create();
        // Port 0 leaves the choice of port to the system, so the URL must be read back from the
        // backend rather than built.
        backend = Backend.start(new File(folder.getRoot(), "data").toPath(), 0);
        // Set only once the server is up, so the property always carries its actual URL.
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl());
    }

    @Override
    protected void after() {
        // Safe to run after a test has already called stop, because stop checks and nulls the
        // field.
        stop();
        System.clearProperty(BackendHost.PROPERTY);
        folder.delete();
    }

    /**
     * Read it while the server runs; a test that calls stop reads it first.
     */
    public String baseUrl() {
        return backend.baseUrl();
    }

    public File dataDir() {
        return new File(folder.getRoot(), "data");
    }

    public File newFolder() throws Exception {
        return folder.newFolder();
    }

    /** Stops the server, so that requests to it fail. */
    public void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** Runs the main looper (where HttpClient delivers results) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A 15-second limit; the assertion fails the test once it is passed.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Also runs what is posted with a delay (FileDownloader's progress reports).
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The sleep gives background threads time to post their results between looper runs.
            Thread.sleep(10);
        }
    }
}
