/*
 * Shares images and stickers from an activity through the Android send chooser. For a list of
 * stickers, shareStickers starts one Glide load per sticker into MergeTarget objects. These
 * targets share one bitmap list and one AtomicInteger, and once enough loads finish, mergeBitmaps
 * lays the bitmaps out in a grid and shareImage sends the result. shareImage and shareSticker
 * first check that the storage or media-image permission is both declared and granted; if not,
 * they request it with REQUEST_CODE and stop. Bitmaps are written to MediaStore to get a content
 * URI for EXTRA_STREAM, and the share falls back to text only when no image is present.
 */
package app.share

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.util.SystemUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.main.MainActivity
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

object ShareHelper {
    /**
     * Request code that both share paths pass to requestPermissions; getRequestCode exposes it so
     * a permission result can be matched to these requests.
     */
    private val REQUEST_CODE = 1

    /**
     * 合并图片
     */
    fun mergeBitmaps(
        gap: Int, bitmaps: ArrayList<Bitmap>
    ): Bitmap {
        // The grid is at most three columns wide. More than three bitmaps give three columns and
        // ceil(n/3) rows; otherwise there is one row of n. For example, 5 bitmaps give row 2 and
        // column 3, and 2 bitmaps give row 1 and column 2.
        var row = 1
        var column = 3
        var imgsLen = bitmaps.size
        if (imgsLen > 3) {
            if (imgsLen % 3 == 0) {
                row = imgsLen / 3
            } else {
                row = imgsLen / 3 + 1
            }
        } else {
            column = imgsLen
        }

        // Every cell gets the tallest bitmap's height so that rows line up even when sizes differ;
        // shorter bitmaps leave white space below them.
        var maxHeight = 0
        for (i in 0 until imgsLen) {
            maxHeight = Math.max(maxHeight, bitmaps.get(i).height)
        }

        // Worked example: 5 bitmaps of 256x256 with gap 4 give a height of 256*2 + 4 = 516.
        var canvasHeight = maxHeight * row + gap * (row - 1)

        // Width is taken from the first row only, with a gap added after each bitmap; createBitmap
        // then removes the trailing gap. Three bitmaps 256 wide give 3*260 - 4 = 776.
        var canvasWidth = 0
        for (j in 0 until column) {
            canvasWidth += bitmaps.get(j).width + gap * 1
        }

        // 新建一个空位图
        val bitmap = Bitmap.createBitmap(
            canvasWidth - gap, canvasHeight, Bitmap.Config.RGB_565
        )
        // 将位图装载到画布中
        val canvas = Canvas(bitmap)
        // RGB_565 has no alpha channel, so this white fill is what shows in gaps, empty cells of a
        // partial last row, and under transparent pixels.
        canvas.drawColor(Color.WHITE)
        // l is the running x offset within the current row; it is reset to 0 at the first cell of
        // each row.
        var l = 0
        for (k in 0 until row) {
            for (h in 0 until column) {
                // p is the row-major index; the last row may be partial, so the inner loop stops
                // once p runs past the list.
                var p = k * column + h
                if (p >= imgsLen) break
                // For rows after the first, x advances by the previous bitmap's width plus gap,
                // and y is k*(maxHeight+gap). With 5 bitmaps of 256 and gap 4, index 4 lands at
                // (260, 260).
                if (k > 0) {
                    if (h > 0) {
                        l += bitmaps.get(p - 1).width + gap
                        canvas.drawBitmap(
                            bitmaps.get(p), l.toFloat(), (k * (maxHeight + gap)).toFloat(), null
                        )
                    } else {
                        canvas.drawBitmap(
                            bitmaps.get(p), 0f, (k * (maxHeight + gap)).toFloat(), null
                        )
                        l = 0
                    }
                } else {
                    // In the first row p equals h, so h indexes the list directly.
                    if (h > 0) {
                        l += bitmaps.get(h - 1).width + gap
                        canvas.drawBitmap(bitmaps.get(h), l.toFloat(), 0f, null)
                    } else {
                        canvas.drawBitmap(bitmaps.get(h), 0f, 0f, null)
                        l = 0
                    }
                }
            }
        }

        return bitmap
    }

    fun getRequestCode(): Int {
        return REQUEST_CODE
    }

     /**
      * Checks that the permission is listed in this app's requestedPermissions from the manifest.
      * A null array, or any exception while reading package info, gives false.
      */
     fun hasManifestPermission(context: Context, perm: String): Boolean {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_PERMISSIONS
            )
            val permissions = packageInfo.requestedPermissions
            if (permissions != null) {
                for (p in permissions) {
                    if (p == perm) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

     /**
      * Checks the runtime grant; any exception is logged and treated as not granted.
      */
     fun hasPermission(context: Context, perm: String): Boolean {
        try {
            return ContextCompat.checkSelfPermission(
                context, perm
            ) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    //region 图片
     fun shareImage(
        activity: AppCompatActivity?, bitmap: Bitmap?, shareContent: String
    ) {
        // A null activity does nothing, because the activity is needed both to request permissions
        // and to start the chooser.
        if (activity == null) return
        try {
            val permission: String
            // API 33 and above check READ_MEDIA_IMAGES; lower levels check WRITE_EXTERNAL_STORAGE.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                permission = Manifest.permission.READ_MEDIA_IMAGES
            } else {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            // Both checks must pass: the permission has to be declared and granted. Otherwise it
            // is requested (only on API 23 and above) and the share ends here; nothing in this
            // object resumes the share after the grant.
            if (!hasManifestPermission(
                    MainApplication.appContext, permission
                ) || !hasPermission(
                    MainApplication.appContext, permission
                )
            ) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(arrayOf(permission), REQUEST_CODE)
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                MainApplication.appContext, "Share failed", Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The text is always attached, so a skipped image still leaves a text-only share.
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        // 你分享的图片
        try {
            // insertImage stores the bitmap in the media store and returns its URI as a string.
            // The title is IMG followed by the current time's text.
            var saveBitMapUrl: Uri? = null
            if (bitmap != null) {
                saveBitMapUrl = Uri.parse(
                    MediaStore.Images.Media.insertImage(
                        activity.contentResolver,
                        bitmap,
                        "IMG" + Calendar.getInstance().time,
                        shareContent
                    )
                )
            }

            if (saveBitMapUrl != null) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, saveBitMapUrl)
                sendIntent.setType("image/*")
            } else {
                sendIntent.setType("text/plain")
            }

            activity.startActivity(sendIntent)
            // Reached only when startActivity returned without throwing.
            MainActivity.setInApp(true)
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                Toast.makeText(
                    MainApplication.appContext, "Share failed", Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    MainApplication.appContext,
                    "Share failed",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * Glide target used by shareSticker. It receives the loaded sticker bitmap and completes the
     * intent that shareSticker has already filled with the action and text.
     */
    class StickerShareTarget : CustomTarget<Bitmap> {
        val activity: AppCompatActivity
        val shareContent: String
        val sendIntent: Intent

        constructor(
            activity: AppCompatActivity,
            shareContent: String,
            sendIntent: Intent
        ) {
            this.activity = activity
            this.shareContent = shareContent
            this.sendIntent = sendIntent
        }

        /**
         * Follows the same save-then-send steps as shareImage, but with no permission check here,
         * because shareSticker runs the check before starting the load.
         */
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                val uri =
                    Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            activity.contentResolver,
                            bitmap,
                            "IMG" + Calendar.getInstance().time,
                            shareContent
                        )
                    )
                if (uri != null) {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    sendIntent.setType("image/*")
                } else {
                    sendIntent.setType("text/plain")
                }
                activity.startActivity(sendIntent)
                MainActivity.setInApp(true)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    MainApplication.appContext, "Share failed", Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * Nothing to release here: the bitmap is not kept after onResourceReady.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    } //endregion

    //region 贴纸
     fun shareSticker(activity: AppCompatActivity?, sticker: Sticker?, shareContent: String) {
        // A null activity or a null sticker is ignored.
        if (activity == null || sticker == null) return
        try {
            val permission: String
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                permission = Manifest.permission.READ_MEDIA_IMAGES
            } else {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            // Same permission gate as shareImage; when the grant is missing, the permission is
            // requested and no load starts.
            if (!hasManifestPermission(
                    MainApplication.appContext, permission
                ) || !hasPermission(
                    MainApplication.appContext, permission
                )
            ) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(arrayOf(permission), REQUEST_CODE)
                }
                return
            }
            val sendIntent = Intent()
            sendIntent.setAction(Intent.ACTION_SEND)
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
            val imageUrl = sticker.imageUrl
            // A null or empty imageUrl skips Glide and shares the text only.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(activity).asBitmap().load(imageUrl).into(
                    StickerShareTarget(activity, shareContent, sendIntent)
                )
            } else {
                activity.startActivity(sendIntent)
                MainActivity.setInApp(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                MainApplication.appContext, "Share failed", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * One instance is created per sticker load in shareStickers. All instances from one call share
     * the bitmaps list and cacheCount, so together they act as a countdown that leads to a single
     * merged share.
     */
    class MergeTarget(
        val bitmaps: ArrayList<Bitmap>,
        val cacheCount: AtomicInteger,
        val limitCount: Int,
        val stickers: MutableList<Sticker>,
        val activity: AppCompatActivity,
        val shareContent: String
    ) : CustomTarget<Bitmap>(256, 256) {
        /**
         * A failed load still counts toward cacheCount, so failures never stall the merge; they
         * only leave fewer bitmaps to merge.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            cacheCount.incrementAndGet()
            // Fires when the count reaches min(limitCount, stickers.size). With 12 stickers and a
            // limit of 9, it fires on the 9th completion, and completions 10 to 12 fail the
            // equality test. With 4 stickers, it fires on the 4th.
            if ((limitCount <= stickers.size) && (cacheCount.get() == limitCount) || (limitCount > stickers.size) && (cacheCount.get() == stickers.size)) {
                var shareBitmap: Bitmap? = null
                // If every load finished so far failed, the list is empty and shareImage receives
                // null, which gives a text-only share.
                if (bitmaps.isNotEmpty()) {
                    shareBitmap =
                        mergeBitmaps(SystemUtils.dipToPxInt(4), bitmaps);
                }
                shareImage(activity, shareBitmap, shareContent)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        /**
         * Bitmaps are added in the order loads complete, not in sticker order, so the grid order
         * follows whichever loads finish first.
         */
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                try {
                    bitmaps.add(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                // The count is raised in finally so that a failed add still counts toward the
                // trigger.
                cacheCount.incrementAndGet()
                if ((limitCount <= stickers.size) && (cacheCount.get() == limitCount) || (limitCount > stickers.size) && (cacheCount.get() == stickers.size)) {
                    var shareBitmap: Bitmap? = null
                    if (bitmaps.isNotEmpty()) {
                        shareBitmap =
                            mergeBitmaps(SystemUtils.dipToPxInt(4), bitmaps);
                    }
                    shareImage(activity, shareBitmap, shareContent)
                }
            }
        }
    }

     /**
      * Starts one Glide load per sticker, each center-cropped to MergeTarget's fixed 256x256 size,
      * so the merged grid gets uniform cells. At most the first 9 completions reach the merge. A
      * null list returns at once, and an empty list starts no loads, so nothing is shared in
      * either case.
      */
     fun shareStickers(
        activity: AppCompatActivity, stickers: MutableList<Sticker>?, shareContent: String
    ) {
        if (stickers == null) return
        val bitmaps: ArrayList<Bitmap> = ArrayList()
        // Counts finished loads, whether they succeeded or failed, across every MergeTarget of
        // this call.
        val cacheCount: AtomicInteger = AtomicInteger(0)
        for (sticker in stickers)
            Glide.with(activity).asBitmap().load(sticker.imageUrl).centerCrop().into(
                MergeTarget(
                    bitmaps,
                    cacheCount,
                    9,
                    stickers,
                    activity,
                    shareContent
                )
            )
    } //endregion

}
