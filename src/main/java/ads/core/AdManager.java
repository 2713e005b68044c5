/*
 * Holds one process-wide instance that stores the ad configuration, the application context and an
 * executor, and wires them into the ad adapters and loader helpers. initialize must run first: it
 * keeps the AdOption, picks an executor, asks both slot sources to fill the shared SlotStore, and
 * builds every helper around that store. init then starts each adapter. Before initialize runs,
 * the getters return null.
 */
package ads.core;

import android.content.Context;

import ads.adapter.AdAdapterBase;
import ads.adapter.ResultCallback;

import adloader.AppOpenAdLoader;

import app.ads3.AdRequestConfig;
import app.ads3.RewardedAdHandler;

import app.log.AppLog;

import loader.LoadManager;

import share.ShareHelper;

import slots.SlotSource;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    private static AdManager instance;
    private Context context;
    private AdOption adOption;
    private SlotStore slotStore = new SlotStore();
    private ShareHelper adLoaderFilter;
    private LoadManager loadManager;
    private AdRequestConfig adapterFactory;
    private AdRequestConfig nativeLoader;
    private Executor executor;
    private RewardedAdHandler interstitialLoader;
    private AppOpenAdLoader bannerLoader;
    private AdRequestConfig videoLoader;

    private AdManager() {

    }

    /**
     * Names fallback-pool threads "ADMSDK #1", "ADMSDK #2" and so on; the counter is static, so
     * numbering continues across pools.
     */
    private static Thread newThread(Runnable r) {
        return new Thread(r, "ADMSDK #" + threadCount.getAndIncrement());
    }

    /**
     * A null source is skipped, which leaves that list unset; the flag picks whether the fetched
     * list fills the online slots or the default slots.
     */
    private void registerListener(SlotSource listener, final boolean isOnlineSlots) {
        if (listener != null) {
            listener.fetchSlots(slotList -> applySlots(isOnlineSlots, slotList));
        }
    }

    /**
     * The second null check under the lock stops two racing callers from each creating an
     * instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        for (AdAdapterBase adEngine : adOption.getAdUnits()) {
            adEngine.clearCache();
        }
        AppLog.log("clear cache");
    }

    /**
     * Returns early before initialize. Online and default lists go into one store, which reads the
     * online slots first whenever they are loaded.
     */
    public void loadSlots() {
        if (adOption == null) {
            return;
        }
        registerListener(adOption.getInitListener(), true);
        registerListener(adOption.getReporter(), false);
    }

    public AppOpenAdLoader getBannerLoader() {
        return bannerLoader;
    }

    private void applySlots(boolean isOnlineSlots, List slots) {
        if (isOnlineSlots) {
            slotStore.setOnlineSlots(slots);
        } else {
            slotStore.setDefaultSlots(slots);
        }
        AppLog.log(slots.toString());
    }


    public ShareHelper getAdLoaderFilter() {
        return adLoaderFilter;
    }

    public LoadManager getLoadManager() {
        return loadManager;
    }

    public RewardedAdHandler getInterstitialLoader() {
        return interstitialLoader;
    }

    /**
     * Each adapter's own outcome is only logged; the caller's callback gets true right after the
     * loop, without waiting for any adapter.
     */
    public void init(final ResultCallback callback) {
        for (final AdAdapterBase adEngine : adOption.getAdUnits()) {
            adEngine.setAdStateListener(adOption.getCallback());
            adEngine.init(context, adEngine.getConfig(), new ResultCallback() {
                @Override
                public void onResult(boolean success, String msg) {
                    AppLog.log("init " + adEngine.getClass().getName() + " success  = " + success + " msg = " + msg);
                }
            });
        }
        if (callback != null) {
            callback.onResult(true, "success");
        }
    }

    public void initialize(Context context, AdOption option) {
        if (context == null || option == null || option.getAdUnits() == null || option.getAdUnits().size() < 1) {
            AppLog.log("init failed ,Context or ADOption is null");
        }
        AppLog.setEnabled(option.isEnabled());
        this.adOption = option;
        // The application context is kept so that a short-lived context such as an Activity is not
        // retained.
        this.context = context.getApplicationContext();
        for (AdAdapterBase adEngine : adOption.getAdUnits()) {
            adEngine.setAdStateListener(adOption.getCallback());
        }
        if (adOption.getExecutor() != null) {
            executor = adOption.getExecutor();
        } else {
            // Fallback pool; idle core thread is allowed to time out
            ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 20,
                    30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(2048),
                    AdManager::newThread,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            // With a 2048-slot queue, threads beyond the single core thread start only once the
            // queue is full, up to 20; past that, the oldest queued task is dropped to admit the
            // new one.
            executor = threadPool;
            threadPool.allowCoreThreadTimeOut(true);
        }
        // Slots are requested before the helpers exist; all helpers share one SlotStore, so lists
        // that arrive later are still seen.
        loadSlots();
        adLoaderFilter = new ShareHelper(slotStore, adOption);
        loadManager = new LoadManager(executor, slotStore, adOption);
        adapterFactory = new AdRequestConfig(slotStore, adOption);
        nativeLoader = new AdRequestConfig(slotStore, adOption);
        interstitialLoader = new RewardedAdHandler(slotStore, adOption);
        bannerLoader = new AppOpenAdLoader(slotStore, adOption, this.context);
        videoLoader = new AdRequestConfig(slotStore, adOption);
    }
}
