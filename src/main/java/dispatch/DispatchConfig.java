/*
 * One shared instance wraps an Executor that posts every task to a Handler on the main looper;
 * getExecutor and post both go through that Executor.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where net.jalvovia.HttpClient delivers its results: on the main thread, so callbacks may touch
 * views.
 */
public class DispatchConfig {
    private static final DispatchConfig DEFAULT = new DispatchConfig(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Always queued, even when called on the main thread, so a task never runs inside its
            // caller.
            handler.post(runnable);
        }
    });

    private final Executor executor;

    private DispatchConfig(Executor executor) {
        this.executor = executor;
    }

    public static DispatchConfig getDefault() {
        return DEFAULT;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
