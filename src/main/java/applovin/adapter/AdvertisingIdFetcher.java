package applovin.adapter;

import android.content.Context;

import app.log.AppLog;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id off the main thread.
 */
public class AdvertisingIdFetcher {

	/**
	 * Интерфейс для обработки полученного Advertising ID.
	 */
	interface AdvertisingIdCallback {
		void onIdReceived(String advertisingId);
	}

	/**
	 * Асинхронно получает Advertising ID и передает его через колбэк.
	 *
	 * @param context  Контекст приложения.
	 * @param callback Колбэк для обработки полученного Advertising ID.
	 */
	public static void fetchAdvertisingIdAsync(Context context, AdvertisingIdCallback callback) {
		// Each call starts a new thread. getAdvertisingIdInfo blocks, which is why it never runs
		// on the caller's thread.
		new Thread(() -> {
			fetchAdvertisingId(context, callback);
		}).start();
	}

	private static void fetchAdvertisingId(Context context, AdvertisingIdCallback callback) {
		try {
			AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			if (advertisingInfo != null) {
				String advertisingId = advertisingInfo.getId();
				if (advertisingId != null) {
					AppLog.log("gaid ->" + advertisingId);
					// The callback runs on the worker thread; it is skipped when the info or the
					// id is null.
					callback.onIdReceived(advertisingId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
