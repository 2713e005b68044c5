/*
 * Lets the user pick a face shape from a horizontal strip and an image from the device, then saves
 * the rendered result. initWidgets loads the shapes, fills the adapter with one Smileys per
 * face-shape URL and points galleryOp at the first face-shape path, and tapping a strip item swaps
 * that path. The gallery button opens a document picker, and onActivityResult loads the chosen
 * image into galleryOp and enables saving. The operate button then writes galleryOp's bitmap on a
 * background dispatcher, reloads the DIY shapes and closes the screen.
 */
package com.ixlefen.android.emojidiy.diy.smileys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.components.DiyShapes
import app.util.AnalyticsHelper
import app.util.ImageUtils
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.databinding.ActivityCustomizeSmileysBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.main.MainActivity
import com.ixlefen.android.emojidiy.view.WrapperLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomizeSmileysActivity : BaseActivity<ActivityCustomizeSmileysBinding>(), View.OnClickListener,
    ItemClickListener<Smileys> {

    companion object {
        private const val ALBUM_REQUEST_CODE = 1
    }

    /**
     * Stays false until a picked image comes back with RESULT_OK, so the operate button does
     * nothing before an image is chosen.
     */
    private var canSave = false

    private val layoutResID = R.layout.activity_customize_smileys

    override fun getLayoutResID() = layoutResID

    private val smileysAdapter by lazy { CustomizeSmileysAdapter(this) }

    override fun initWidgets(savedInstanceState: Bundle?, fromSavedState: Boolean) {
        DiyShapes.loadDiyShapes()
        DiyShapes.loadFaceShapes(this)

        binding.run {
            ivBack.setOnClickListener(this@CustomizeSmileysActivity)
            tvTitle.setOnClickListener(this@CustomizeSmileysActivity)
            ivOperate.setOnClickListener(this@CustomizeSmileysActivity)
            ivSmileysSettings.setOnClickListener(this@CustomizeSmileysActivity)
            ivSmileysGallery.setOnClickListener(this@CustomizeSmileysActivity)
        }

        // Items come from faceShapeUrls, but onItemClick indexes faceShapePaths by the item's
        // position, so that list must have an entry for every URL.
        with(smileysAdapter.dataList) {
            addAll(
                DiyShapes.faceShapeUrls.map { s ->
                    Smileys(s)
                }
            )
        }
        binding.recyclerView.run {
            layoutManager = WrapperLinearLayoutManager(this@CustomizeSmileysActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = smileysAdapter
        }

        with(binding.galleryOp) {
            startRendering()
            // Requires faceShapePaths to be non-empty, since index 0 is shown before any strip
            // item is tapped.
            setPath(DiyShapes.faceShapePaths[0])
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back, R.id.iv_home_no_title -> {
                finish()
            }
            R.id.iv_operate -> {
                AnalyticsHelper.logEvent2("my_smileys", "finish")
                if (canSave) {
                    // Runs in lifecycleScope, so it is cancelled if the activity is destroyed. The
                    // bitmap is saved on Dispatchers.Default, and finish() runs only after
                    // withContext returns.
                    lifecycleScope.launch {
                        withContext(Dispatchers.Default) {
                            // If getBitmap returns null, nothing is saved, but the activity still
                            // finishes.
                            binding.galleryOp.getBitmap()?.run {
                                ImageUtils.saveBitmap(this@CustomizeSmileysActivity, this, 3)
                                DiyShapes.loadDiyShapes()
                                DiyShapes.loaded = true
                            }
                        }
                        finish()
                    }
                }
            }
            R.id.iv_smileys_gallery -> {
                AnalyticsHelper.logEvent2("my_smileys", "gallery")
                try {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "image/*"
                    startActivityForResult(intent, ALBUM_REQUEST_CODE)
                    MainActivity.setInApp(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.iv_smileys_settings -> {
                AnalyticsHelper.logEvent2("my_smileys", "manage")
                MySmileysActivity.start(this@CustomizeSmileysActivity)
            }
        }
    }

    override fun onItemClick(data: Smileys) {
        AnalyticsHelper.logEvent2("my_smileys", "crop")
        binding.galleryOp.setPath(DiyShapes.faceShapePaths[data.position])
    }

    override fun onDestroy() {
        binding.galleryOp.stopRendering()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves canSave unchanged. The returned Uri is passed on even when it is
        // null.
        if (resultCode == Activity.RESULT_OK && requestCode == ALBUM_REQUEST_CODE) {
            canSave = true
            binding.galleryOp.loadBitmap(contentResolver, data?.data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rendering is restarted on every resume, including the first one right after initWidgets
        // has already started it. It is stopped only in onDestroy.
        binding.galleryOp.startRendering()
    }
}
