/*
 * Relays upload progress to the dialog and reports the outcome once the request ends, always
 * dismissing the dialog first. A reply counts as success only when its JSON has a code of 0. On
 * success the image path is marked as uploaded, a toast is shown and the activity finishes. Any
 * other code, an unparsable body or a network error ends in the same failure toast.
 */
package com.ixlefen.android.emojidiy.common

import android.widget.Toast
import app.util.SystemUtils
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.dialog.ProgressDialog
import okhttp3.Call
import org.json.JSONObject
import callback.HttpCallback

class UploadCallback(private val progressDialog: ProgressDialog, private val activity: UploadActivity) : HttpCallback() {
    override fun onProgress(progress: Float, networkSpeed: Long, id: Int) {
        progressDialog.setProgress(progress)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        progressDialog.dismiss()
        Toast.makeText(activity.applicationContext, R.string.em_uploaded_failed, Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: String, id: Int) {
        progressDialog.dismiss()
        try {
            val json = JSONObject(response)

            // getInt throws if "code" is missing or not a number; the catch below turns that into
            // the failure toast.
            if (json.getInt("code") == 0) {
                SystemUtils.createUploadMarker(activity.imagePath)
                Toast.makeText(activity.applicationContext, R.string.uploaded_successfully, Toast.LENGTH_SHORT).show()
                activity.finish()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Toast.makeText(activity.applicationContext, R.string.em_uploaded_failed, Toast.LENGTH_SHORT).show()
    }
}
