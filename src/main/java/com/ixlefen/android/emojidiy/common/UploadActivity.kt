/*
 * Shows the chosen emoji image and uploads it as a multipart request with an uploader name, tags
 * and a type chosen from the file extension. start passes the image path as an intent extra, and
 * imagePath reads it back. initWidgets loads the preview, wires the click handlers and decides
 * whether the name field is shown. upload builds the request, keeps it in call so onDestroy can
 * cancel it, and gives the progress dialog and this activity to UploadCallback. An interstitial is
 * requested after creation and again on back.
 */
package com.ixlefen.android.emojidiy.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util.AppPreferences
import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.databinding.ActivityUploadBinding
import com.ixlefen.android.emojidiy.dialog.ProgressDialog
import com.ixlefen.android.emojidiy.pack.data.repository.RemoteConfigRepository
import app.ads2.AdManager
import java.io.File
import net.jalvovia.HttpClient
import request.ApiRequest

class UploadActivity : BaseActivity<ActivityUploadBinding>(), View.OnClickListener {

    companion object Launcher {
        private const val IMAGE_PATH = "image_path"

        /**
         * 启动上传页面
         * @param activity [Activity]
         * @param imagePath 图片路径
         */
        fun start(activity: Activity, imagePath: String) {
            val starter = Intent(activity, UploadActivity::class.java)
            starter.putExtra(IMAGE_PATH, imagePath)
            // Request code 5 is what the launching activity receives in onActivityResult when this
            // screen finishes.
            activity.startActivityForResult(starter, 5)
        }
    }

    /**
     * Lazy, so the extra is read once, after the intent exists; the !! throws if the activity was
     * started without the path extra.
     */
    internal val imagePath: String by lazy { intent.getStringExtra(IMAGE_PATH)!! }

    override fun getLayoutResID() = R.layout.activity_upload

    private var call: ApiRequest? = null

    override fun initWidgets(savedInstanceState: Bundle?, isFromRestoreInstance: Boolean) {
        Glide.with(this).load(imagePath).into(binding.ivUploadEmoji)
        binding.ivUploadBack.setOnClickListener(this)
        binding.tvUploadTitle.setOnClickListener(this)
        binding.tvUploadBtn.setOnClickListener(this)
        // With the remote flag on and a stored nickname, the field is hidden but still filled, so
        // upload sends the nickname as uploaderName.
        if (RemoteConfigRepository.addName()) {
            val sharePrefs = AppPreferences.getDefault()
            val nickname = sharePrefs.getString("nickname", "")
            // A null or empty nickname falls through to the visible name field.
            if (nickname?.isEmpty() == false) {
                binding.etUploadName.visibility = View.GONE
                binding.etUploadName.setText(nickname)
                // Returning here skips the line below, which would otherwise make the hidden field
                // visible again.
                return
            }
        }
        binding.etUploadName.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back arrow and the title both go through back handling, so onBackPressedSupport
            // and its interstitial run for them too.
            R.id.iv_upload_back, R.id.tv_upload_title -> onBackPressed()
            R.id.tv_upload_btn -> upload()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        AdManager.showInterstitial(this)
        return super.onBackPressedSupport()
    }

    /**
     * 开始上传
     */
    private fun upload() {
        val dialog = ProgressDialog(this, "Uploading ...")
        dialog.show()
        val name = binding.etUploadName.text.trim().toString()
        val tag = binding.etUploadTag.text.trim().toString()
        val file = File(imagePath)
        val fileName = file.name
        // endsWith is case-sensitive, so only a lowercase ".gif" path counts as animated; for
        // example, "a.GIF" and "a.webp" are both sent as "Static Emojis".
        val type = if (imagePath.endsWith(".gif")) "Animated Emojis" else "Static Emojis"
        val params: MutableMap<String, String> = mutableMapOf()
        params["uploaderName"] = name
        params["tags"] = tag
        params["type"] = type

        // The request is kept in call so onDestroy can cancel it; the safe call means execute runs
        // only when a request object comes back.
        call = HttpClient.newResultBuilder().addFile("emojiFile", fileName, file)
                .url("https://api.app-backend.example/v1/upload")
                .params(params)
                .build()
                .readTimeOut(60 * 1000L)
                ?.also {
                    it.execute(UploadCallback(dialog, this))
                }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        AdManager.showInterstitial(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels an upload still running when the screen is destroyed, then drops the reference.
        call?.let {
            it.cancel()
            call = null
        }
    }
}
