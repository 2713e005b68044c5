/*
 * Listens for package and connectivity broadcasts. When a package is newly installed or updated,
 * it posts work to the main thread that prunes the shared click record store, dropping expired
 * entries and entries for that package. On a connectivity change it compares the current wifi and
 * mobile state with the type remembered in static fields and updates them. If the network has just
 * become available or changed type, and the settings flag says Pluto is not yet initialized, it
 * starts the Pluto SDK.
 */
package com.zendanex.adsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrara.pluto.core.PlutoSdkStarter;
import com.zendanex.adsdk.config.AdSdkSettings;
import com.zendanex.adsdk.utils.Logger;
import com.zendanex.adsdk.utils.MainThreadHandler;
import com.zendanex.adsdk.utils.NetworkUtils;
import com.zendanex.adsdk.nativeads.ClickRecordKey;
import com.zendanex.adsdk.nativeads.ClickRecordStore;

import java.util.HashMap;
import java.util.Map;

public class ADReceiver extends BroadcastReceiver{

    /**
     * Set on every onReceive and read later in the same call when starting the SDK.
     */
    private Context context;

    /**
     * These are static so they outlast each receiver instance and hold the last seen connectivity
     * for as long as the process lives.
     */
    private static boolean networkAvailable = false;
    private static int networkType = 0;
    /**
     * Keeps only entries whose timestamp is within 30 minutes (1800000 ms) of now, in either
     * direction, and whose package differs from the given one. For example, a 10-minute-old record
     * for this package is dropped, and a 40-minute-old record for any package is dropped. A null
     * store is left untouched.
     */
    private static boolean dropClickRecordsForPackage(String packageName) {
        Map<ClickRecordKey, Long> map = ClickRecordStore.getRecords();
        if(map != null) {
            Map<ClickRecordKey, Long> newMap = new HashMap<ClickRecordKey, Long>();
            for (Map.Entry<ClickRecordKey, Long> entry : map.entrySet()) {
                ClickRecordKey key = entry.getKey();
                Long value = entry.getValue();
                //ignore timeout records
                if (Math.abs(value - System.currentTimeMillis()) < 1800000L) {
                    if (Logger.isEnabled()) {
                        Logger.log("clickadMap pkg = " + key.getPackageName());
                    }
                    if (packageName.equals(key.getPackageName())) {
                        //not adding to newMap when paxkagename equals key.packagename (remove)
                        if(Logger.isEnabled()) {
                            Logger.log("install app from plutosdk");
                        }
                    } else {
                        newMap.put(key, value);
                    }
                }
            }
            // The filtered map replaces the whole store, even when nothing was removed.
            ClickRecordStore.saveRecords(newMap);
        }
        return false;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        String packageName = null;
        if(Intent.ACTION_PACKAGE_REPLACED.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action) ||
                Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // For a package URI such as "package:com.example", the scheme-specific part is the
            // bare package name.
            packageName = intent.getData().getSchemeSpecificPart();
            boolean installedApp = false;
            final String pkg = packageName;
            Runnable packageRunnable = new Runnable() {
                @Override
                public void run() {
                    dropClickRecordsForPackage(pkg);
                }
            };
            // A fresh install is ADDED without EXTRA_REPLACING. An update counts when it arrives
            // as REPLACED with the flag set. Every other case leaves installedApp false, so the
            // records stay untouched.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                installedApp = true;
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action) && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                installedApp = true;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            }
            if(installedApp) {
                if (Logger.isEnabled()) {
                    Logger.log("install app name=" + packageName);
                }
                // The prune runs later on the main thread, not inside this broadcast call.
                MainThreadHandler.getHandler().post(packageRunnable);
            }
        } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            boolean wifiConnected = NetworkUtils.isWifiConnected(context);
            boolean mobileConnected = NetworkUtils.isMobileConnected(context);
            boolean sameNetworkType = false;
            //0 no connectivity, 1 wifi, 2 mobile
            if((wifiConnected && (!mobileConnected) && networkType == 1) || (mobileConnected && networkType == 2)) {
                sameNetworkType = true;
            }
            if (info != null && info.isAvailable()) {
                // skip when the network was already available on the same network type
                if(!networkAvailable || !sameNetworkType) {
                    networkAvailable = wifiConnected || mobileConnected;
                    if(mobileConnected) {
                        networkType = 2;
                    } else {
                        networkType = 1;
                    }
                    if(!AdSdkSettings.plutoInitialized) {
                        PlutoSdkStarter.start(this.context);
                    }
                }
            } else {
                // Only the type is reset. Because 0 never matches sameNetworkType, the next
                // available network always passes the check above.
                networkType = 0;
                if(Logger.isEnabled()) {
                    Logger.log("network is not avaliable.");
                }
            }
        }
    }

}
