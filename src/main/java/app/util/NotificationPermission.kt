/*
 * Asks for the notification permission on Android 13 and later, then logs the user's answer.
 * requestNotificationPermission sends the request. onRequestPermissionsResult must be given the
 * activity's result callback, and it acts only when the request code matches. A stored flag makes
 * sure a permanent refusal is logged only once.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object NotificationPermission {

    /**
     * This code tags the request so that onRequestPermissionsResult can ignore results from other
     * permission requests.
     */
    private const val REQUEST_CODE = 999

    fun requestNotificationPermission(activity: Activity) {
        // Below API 33 notifications need no runtime grant, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    REQUEST_CODE
                )
            }

        }
    }

    // 此方法应该在Activity的onRequestPermissionsResult中调用
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        activity: Activity
    ) {
        if (requestCode == REQUEST_CODE) {
            // An empty result array, as after a cancelled request, is handled as a refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsHelper.logEvent2("push_permit", "allow")
            } else {
                // If a rationale can still be shown, the user refused but can be asked again, so
                // each such refusal is logged.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    AnalyticsHelper.logEvent2("push_permit", "disallow")
                } else {
                    // No rationale after a refusal means the refusal is permanent. The stored flag
                    // stops repeat logging of this state.
                    if (DefaultPrefs.getDefaultPrefs()
                            .getBoolean("post_notifications_denied", false)
                    ) {
                        // 之前已经拒绝过，现在再次拒绝，不再记录
                    } else {
                        AnalyticsHelper.logEvent2("push_permit", "disallow")
                        // 记录用户之前已经拒绝
                        DefaultPrefs.putBoolean(
                            activity,
                            "post_notifications_denied",
                            true
                        )
                    }
                }
            }
        }
    }
}
