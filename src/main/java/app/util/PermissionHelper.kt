/*
 * Checks the storage permission that fits the OS level and can request it if it is missing. It
 * starts sticker file setup only when the permission is already held. The checker returns true
 * when the permission is missing.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    // 返回true表示缺少权限
    fun checkStoragePermission(activity: Activity, requestPermission: Boolean = true): Boolean {
        var missing = false
        // 6.0以上检测动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 13 the image-specific read permission is checked in place of broad
            // storage write access.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            // 检测是否有权限
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                // 缺少权限，进行权限申请
                if (requestPermission) {
                    // The request uses the fixed code 1, and its result goes to the activity's own
                    // callback.
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), 1)
                }
                missing = true
            } else {
                // 有权限
                missing = false;
            }
        } else {
            missing = false;
        }
        return missing;

    }

    /**
     * This passes false so that no permission dialog appears. When the permission is missing, this
     * call does nothing: the stickers are not copied or processed.
     */
    fun checkStorageThenStart(activity: Activity) {
        if (!checkStoragePermission(activity, false)) {
            // 有权限
            SystemUtils.copyDefaultStickers();
            SystemUtils.processStickerFiles();
        }
    }
}
