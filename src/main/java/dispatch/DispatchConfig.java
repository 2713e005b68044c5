package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Where net.jalvovia.HttpClient runs its work: the executor for background work, and post for the
 * result callbacks. The default posts the callbacks to the main thread.
 */
public class DispatchConfig {

    private static volatile DispatchConfig defaultConfig;

    private final Executor executor;
    private final Handler handler;

    public DispatchConfig(Executor executor, Handler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    public static DispatchConfig getDefault() {
        if (defaultConfig == null) {
            synchronized (DispatchConfig.class) {
                if (defaultConfig == null) {
                    defaultConfig = new DispatchConfig(Executors.newCachedThreadPool(),
                            new Handler(Looper.getMainLooper()));
                }
            }
        }
        return defaultConfig;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
