/*
 * Lists the user's saved emoji images of one kind, static or animated, in a three-column grid, and
 * runs the actions offered for a tapped image. On each resume, fetchDataList scans the sticker
 * folder off the main thread, sorts the matching paths into the adapter, and updateUI toggles the
 * empty-state views. Tapping an item stores its path in imagePath and shareImagePath and opens the
 * share popup. The popup's callbacks (WhatsApp, keyboard, delete, upload, save, share) all read
 * those fields, so an item must be clicked before any of them runs. Adding to WhatsApp rebuilds
 * one local pack with identifier "1", saves it and passes it to StickerManager.
 */
package com.ixlefen.android.emojidiy.myemojis.emojis

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.util.AnalyticsHelper
import app.util.ImageUtils
import app.util.PermissionHelper
import app.util.SystemUtils
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.StickerManager
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.common.RateDialogFragment
import com.ixlefen.android.emojidiy.common.UploadActivity
import com.ixlefen.android.emojidiy.data.repository.EmojiProvider
import com.ixlefen.android.emojidiy.databinding.FragmentEmojisBinding
import com.ixlefen.android.emojidiy.dialog.AddKeyboardDialog
import com.ixlefen.android.emojidiy.dialog.ShareImagePopupWindow
import com.ixlefen.android.emojidiy.main.MainActivity
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository
import com.ixlefen.android.emojidiy.view.WrapperGridLayoutManager
import com.facebook.messenger.MessengerUtils
import com.facebook.messenger.ShareToMessengerParams
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.google.firebase.analytics.FirebaseAnalytics
import whatsapp.WhatsAppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Acts both as the adapter's item-click listener and as the popup's action listener, so every
 * popup action works on the image picked in onItemClick.
 */
class EmojisFragment : BaseFragment<FragmentEmojisBinding>(), EmojiItemClickListener,
    ShareImagePopupWindow.ShareActionListener {
    companion object {
        const val STATIC_EMOJIS = "Static Emojis"
        const val ANIMATED_EMOJIS = "Animated Emojis"

        /**
         * These two values are passed through newInstance and decide which files fetchDataList
         * keeps and which analytics labels each action logs.
         */
        const val TYPE_STATIC_EMOJI = 0
        const val TYPE_ANIMATED_EMOJI = 1
        const val TYPE = "type"
        const val SPAN_COUNT = 3

        /**
         * Use this factory rather than the constructor: the type travels in the arguments bundle,
         * so it survives the fragment being recreated.
         */
        fun newInstance(type: Int): EmojisFragment {
            val fragment = EmojisFragment()
            val args = Bundle()
            args.putInt(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read once from the arguments; when there are no arguments the fragment falls back to static
     * emojis.
     */
    val type: Int by lazy { arguments?.getInt(TYPE) ?: TYPE_STATIC_EMOJI }

    private val viewModel by viewModels<EmojisViewModel>()
    /**
     * Created on first use and attached to the RecyclerView only by loadData; fetchDataList and
     * onDelete edit its dataList directly.
     */
    private val emojisAdapter by lazy { EmojisAdapter(this) }
    /**
     * Counts successful returns with request code 200 for as long as this fragment instance lives;
     * it is not persisted.
     */
    private val addEmojiCount = AtomicInteger(0)
    override fun getLayoutResID() = R.layout.fragment_emojis

    override fun initWidgets(savedInstanceState: Bundle?, viewCreated: Boolean) {
    }

    /**
     * Only a NameNotFoundException makes the result false; with a null context the lookup is
     * skipped and the method returns true.
     */
    private fun checkProInstalled(): Boolean {
        var installed = false
        try {
            context?.packageManager?.getPackageInfo("com.ixlefen.coolkeyboard", 0)
            installed = true
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    /**
     * Builds an empty default pack with identifier "1", the same identifier onAddWhatsapp looks up
     * and registers, so a later run finds this pack instead of creating another.
     */
    private fun createStickerPack(): StickerPack {
        val stickerPack = StickerPack(
            "1",
            "Emoji Maker Stickers",
            "Custom",
            "tray_icon.png",
            "",
            "",
            "",
            "",
            "0"
        )
        stickerPack.androidPlayStoreLink =
            "https://play.google.com/store/apps/details?id=com.ixlefen.android.emojidiy&referrer=sticker"
        stickerPack.stickers = ArrayList()
        return stickerPack
    }

    /**
     * The scan and file reads run on Dispatchers.IO, and the adapter update and UI refresh run
     * back on the launching dispatcher after withContext returns.
     */
    private fun fetchDataList() {
        viewModel.viewModelScope.launch {
            val dataList = withContext(Dispatchers.IO) {
                val list = arrayListOf<String>()
                val files = SystemUtils.listStickerFiles(context)
                if (!files.isNullOrEmpty()) {
                    var isAnimated: Boolean
                    for (file in files) {
                        // Files that isLocalData2 accepts are skipped and never listed.
                        if (StickerPack.isLocalData2(file.name)) {
                            continue
                        }
                        isAnimated = false
                        // An animated webp carries an "ANIM" chunk near the start of the file
                        if (file.name.endsWith(".webp")) {
                            BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                                var line: String? = reader.readLine()
                                var index = 0
                                while (line != null) {
                                    if (line.contains("ANIM")) {
                                        isAnimated = true
                                    }
                                    // At most six lines are read: the check runs before the
                                    // increment, so the line at index 5 is the last one examined,
                                    // and a hit stops the scan early.
                                    if (index++ >= 5 || isAnimated) {
                                        break
                                    }
                                    line = reader.readLine()
                                }
                            }
                        }
                        // Animated mode keeps GIFs and WebPs found to be animated; static mode
                        // keeps only PNGs. A static WebP therefore appears in neither list.
                        if (type == TYPE_ANIMATED_EMOJI) {
                            if (file.name.endsWith(".gif") || isAnimated) {
                                list.add(file.absolutePath)
                            }
                        }
                        if (type == TYPE_STATIC_EMOJI) {
                            if (file.name.endsWith(".png") && !isAnimated) {
                                list.add(file.absolutePath)
                            }
                        }
                    }
                }
                return@withContext list
            }
            // The adapter list is replaced only when the scan found something; updateUI runs
            // either way.
            if (dataList.isNotEmpty()) {
                // Sorts paths in descending string order, so "/d/b.png" comes before "/d/a.png".
                dataList.sortWith { o1, o2 -> o2.compareTo(o1) }
                emojisAdapter.dataList.clear()
                emojisAdapter.dataList.addAll(dataList)
            }
            updateUI()
        }
    }

    /**
     * Called from coroutines and after deletion, so it returns early when the view binding is no
     * longer available.
     */
    private fun updateUI() {
        if (binding == null) {
            return
        }
        val isEmpty = emojisAdapter.dataList.isEmpty()
        // INVISIBLE keeps the empty-state views' layout space; they are shown only when the
        // adapter has no paths.
        val visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.ivEmptyCry.visibility = visibility
        binding.ivEmptyArrow.visibility = visibility
        binding.tvEmptyTitle.visibility = visibility
        binding.tvEmptyContent.visibility = visibility
        emojisAdapter.notifyDataSetChanged()
    }

    /**
     * Checks for the WebP twin of the selected image, which onAddWhatsapp needs before it builds
     * the pack; any exception counts as missing.
     */
    private fun webpFileExists(): Boolean {
        if (TextUtils.isEmpty(imagePath)) {
            return false
        }
        try {
            val webpFile = File(imagePath)
            var target = webpFile.absolutePath
            // The extension after the last '.' is replaced, so "/d/x.png" becomes "/d/x.webp"
            // (the folders' names, such as the package's, may hold dots too).
            val index = target.lastIndexOf(".")
            // With no dot after position 0 nothing is cut, and ".webp" is simply appended, so
            // "/d/x" becomes "/d/x.webp".
            if (index > 0) {
                target = target.substring(0, index)
            }
            target += ".webp"
            val webp = File(target)
            return webp.exists()
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Derives the WebP twin's path the same way as webpFileExists but returns only the bare name,
     * e.g. "/d/x.png" gives "x.webp", which is the form stored in Sticker.imageFileName.
     */
    private fun getWebpFileName(): String {
        val webpFile = File(imagePath)
        var target = webpFile.absolutePath
        if (TextUtils.isEmpty(target)) {
            return ""
        }
        val index = target.lastIndexOf(".")
        if (index > 0) {
            target = target.substring(0, index)
        }
        target += ".webp"
        val file = File(target)
        return file.name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The rate dialog appears on the second OK result with request code 200 and again on each
        // later one, since the counter is never reset.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && addEmojiCount.incrementAndGet() >= 2) {
            RateDialogFragment.show(childFragmentManager)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onAddWhatsapp() {
        AnalyticsHelper.logEvent2(if (type == TYPE_ANIMATED_EMOJI) "my_animated_emoji" else "my_static_emoji", "add_wa")
        val activity = activity ?: return
        // A true result from the storage check ends the action here; the same guard appears in the
        // other file-writing actions.
        if (PermissionHelper.checkStoragePermission(activity)) {
            return
        }
        if (!webpFileExists()) {
            return
        }
        viewModel.viewModelScope.launch {
            // The lookup runs as a child coroutine and is awaited at once, so the steps below
            // always see its result.
            val stickerPacks = async {
                // The pack is stored and sent to WhatsApp under the identifier "1"
                // (createStickerPack, StickerManager), which the lookup takes as its prefix.
                StickerLocalRepository.getLocalStickerPacks(listOf("1")).toMutableList()
            }

            val stickerPackList = stickerPacks.await()
            // Set only when no stored pack exists and WhatsAppHelper.addStickerPack returns true;
            // it enables the folder scan further down.
            var creatNewPack = false
            // If there is no local DIY pack yet, a default one is created. When WhatsApp can take
            // it, the scan below also picks up every .webp already on disk.
            if (stickerPackList.isEmpty()) {
                stickerPackList.add(createStickerPack())
                creatNewPack = WhatsAppHelper.addStickerPack(activity, "1")
            }
            val stickerArrayList = ArrayList<Sticker>()
            val diyEmojiSticker = Sticker()
            // The newly added sticker goes first in the rebuilt list, and the old stickers follow
            // in their stored order.
            diyEmojiSticker.imageFileName = getWebpFileName()
            stickerArrayList.add(diyEmojiSticker)
            val firstPack = stickerPackList[0]

            firstPack.stickers?.let {
                if (it.isNotEmpty()) {
                    // A full pack loses its last entry: with 30 stored stickers, 29 are kept
                    // behind the new one, so the total stays 30.
                    if (firstPack.stickers.size >= 30) {
                        firstPack.stickers.removeAt(firstPack.stickers.size - 1)
                    }
                    for (sticker in firstPack.stickers) {
                        // Matching by file name keeps the new sticker from appearing twice when it
                        // was already in the pack.
                        if (diyEmojiSticker.imageFileName == sticker.imageFileName) {
                            continue
                        }
                        stickerArrayList.add(sticker)
                    }
                }
            }

            // 可能之前有余留的没加入进去的 emoji
            if (creatNewPack) {
                val files = SystemUtils.listStickerFiles(context)
                if (!files.isNullOrEmpty()) {
                    for (file in files) {
                        if (file.name.endsWith(".webp")) {
                            val sticker = Sticker()
                            sticker.imageFileName = file.name
                            // This only removes duplicates as far as Sticker's equality treats two
                            // entries with the same file name as equal.
                            if (!stickerArrayList.contains(sticker)) {
                                stickerArrayList.add(sticker)
                            }
                        }
                    }
                }
            }
            StickerPack.autoSupplement(stickerArrayList)

            // The stored version string must parse as an integer; "0" becomes "1", and each
            // successful add raises it by one.
            firstPack.imageDataVersion = (firstPack.imageDataVersion.toInt() + 1).toString()
            firstPack.stickers = stickerArrayList
            // The repository is saved, the pack handed to StickerManager and the success event
            // logged only when add returns true.
            val success = StickerLocalRepository.add("diy", firstPack)
            if (success) {
                StickerLocalRepository.save()
                StickerManager.getInstance().addStickerPack(activity)
                FirebaseAnalytics.getInstance(MainApplication.appContext)
                    .logEvent("publish_to_wa_success", Bundle())
            }
        }
    }

    /**
     * The added flag short-circuits to a success toast without copying. When the keyboard app is
     * absent, a dialog is shown instead.
     */
    override fun onAddKeyBoard(path: String, added: Boolean) {
        if (checkProInstalled().not()) {
            val addKeyboardDialog = activity?.let { AddKeyboardDialog(it) }
            addKeyboardDialog?.show()
            return
        }
        val activity = activity ?: return
        try {
            if (PermissionHelper.checkStoragePermission(activity)) {
                return
            }
            if (added) {
                Toast.makeText(MainApplication.appContext, getString(R.string.save_success), Toast.LENGTH_SHORT).show()
                return
            }
            val src = File(imagePath)

            val des: File

            // Takes the 15 characters just before a 4-character extension: for a 40-character
            // path, indices 21 to 34. Paths shorter than 19 characters throw here and end in the
            // failure toast.
            var itemName = imagePath.substring(imagePath.length - 19, imagePath.length - 4)

            // The extension alone chooses the target: "png" files go to the picture folder as
            // .png, and anything else goes to the GIF folder as .gif.
            if (imagePath.endsWith("png")) {
                des = File(ImageUtils.getEmojiPicDir(), "$itemName.png")
                AnalyticsHelper.logEvent2("my", "static_addkb")
            } else {
                des = File(ImageUtils.getEmojiGifDir(), "$itemName.gif")
                AnalyticsHelper.logEvent2("my", "animated_addkb")
            }

            try {
                if (!des.exists()) {
                    des.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Overwrites any existing copy, so adding the same image twice replaces the earlier
            // file.
            src.copyTo(des, true)
            Toast.makeText(MainApplication.appContext, getString(R.string.save_success), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(MainApplication.appContext, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The action stops when the file is already gone. After a successful delete, the cached .txt
     * sidecar with the same stem ("x.png" gives "x.txt") is removed too, and the path is dropped
     * from the list.
     */
    override fun onDelete() {
        AnalyticsHelper.logEvent2(if (type == TYPE_ANIMATED_EMOJI) "my_animated_emoji" else "my_static_emoji", "delete")
        val activity = activity ?: return
        val emojiFile = File(imagePath)
        if (!emojiFile.exists()) {
            return
        }
        val deleted = emojiFile.delete()
        if (deleted) {
            val file = SystemUtils.getCachePath(
                activity,
                SystemUtils.stripExtension(emojiFile.name) + ".txt"
            )
            val attachFile = File(file)
            if (attachFile.exists()) {
                attachFile.delete()
            }
            EmojiProvider.markEmojiNew(activity)
            emojisAdapter.dataList.remove(imagePath)
            updateUI()
        }
        // Runs whenever the file existed, even if delete returned false.
        StickerManager.getInstance().deleteWebp(emojiFile.absolutePath)
    }

    /**
     * This is the only place that sets imagePath and shareImagePath; onShare may later point
     * shareImagePath at a processed copy.
     */
    override fun onItemClick(imagePath: String) {
        this.imagePath = imagePath
        this.shareImagePath = imagePath
        AnalyticsHelper.logEvent2(if (type == TYPE_ANIMATED_EMOJI) "my_animated_emoji" else "my_static_emoji", "click")
        popupWindow.show(requireActivity(), binding.root, imagePath, type)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // From Android 13 (TIRAMISU) the storage request is for READ_MEDIA_IMAGES, before that
        // WRITE_EXTERNAL_STORAGE; only a result whose first permission matches is handled.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        if (grantResults.isNotEmpty() && permissions.isNotEmpty()
            && TextUtils.equals(permission, permissions[0])
        ) {
            val granted = grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (granted) {
                // On grant, the default stickers are copied and the sticker files processed.
                SystemUtils.copyDefaultStickers()
                SystemUtils.processStickerFiles()
            } else if (activity != null) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        permissions[0]
                    )
                    // After a denial, a false rationale result means the system will not show the
                    // prompt again, so a hint toast replaces it.
                    if (!showRationale) {
                        Toast.makeText(
                            MainApplication.appContext,
                            R.string.storage_permission_hint,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Opens the store page of the keyboard app and logs the tap with source "pic".
     */
    private fun turnToGP() {
        SystemUtils.openGooglePlay(
            requireContext(),
            "https://play.google.com/store/apps/details?id=com.ixlefen.coolkeyboard" +
                    "&referrer=utm_source%3Demoji_tab"
        )
        val params = AnalyticsHelper.emptyBundle()
        params.putString("source", "pic")
        AnalyticsHelper.logEventWithBundle(
            "emoji",
            "to_kb",
            params
        )
    }

    /**
     * Keeps loadData to the first resume, so the layout manager and adapter are attached once
     * while the list is still rescanned on every resume.
     */
    private var isLoaded = false
    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            loadData()
            isLoaded = true
        }
        fetchDataList()
        // The keyboard promo icon and label are shown and made clickable only when the keyboard
        // app is not detected.
        if (!checkProInstalled()) {
            binding.ivKeyboard.visibility = View.VISIBLE
            binding.tvKeyboard.visibility = View.VISIBLE
            binding.ivKeyboard.setOnClickListener {
                turnToGP()
            }
        } else {
            binding.ivKeyboard.visibility = View.GONE
            binding.tvKeyboard.visibility = View.GONE
        }
        // Runs on every resume, so the storage check is repeated each time the fragment returns to
        // the foreground.
        PermissionHelper.checkStorageThenStart(requireActivity())
    }

    fun loadData() {
        val gridLayoutManager = WrapperGridLayoutManager(context, SPAN_COUNT)
        binding.rvEmojis.layoutManager = gridLayoutManager
        binding.rvEmojis.adapter = emojisAdapter
    }

    override fun onUpload() {
        AnalyticsHelper.logEvent2(if (type == TYPE_ANIMATED_EMOJI) "my_animated_emoji" else "my_static_emoji", "upload")
        UploadActivity.start(requireActivity(), imagePath)
    }

    /**
     * The path argument is ignored; the image saved is always the one stored in imagePath.
     */
    override fun saveImage(path: String?) {
        AnalyticsHelper.logEvent2(if (type == TYPE_ANIMATED_EMOJI) "my_animated_emoji" else "my_static_emoji", "save")
        val activity = activity ?: return
        try {
            if (PermissionHelper.checkStoragePermission(activity)) {
                return
            }
            var file: File = File(imagePath)
            // WebP images are drawn onto a white canvas and written to a new time-stamped file in
            // the cache folder; other formats are inserted unchanged.
            if (imagePath.endsWith(".webp")) {
                val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                val time = sdf.format(Date())
                val path = SystemUtils.getCacheDir(activity) + "/" + time + ".webp"
                file = File(path)
                if (file.exists()) {
                    file.delete()
                }

                val srcImage = ImageUtils.decodeBitmap(imagePath)
                val bitmap = Bitmap.createBitmap(
                    srcImage.width,
                    srcImage.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // The canvas is cleared first and then filled white, so transparent areas of the
                // emoji come out white.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(srcImage, 0f, 0f, null)
                srcImage.recycle()

                val fos = FileOutputStream(file)
                // For PNG output the quality value has no effect, since PNG compression is
                // lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
                fos.close()
                bitmap.recycle()
            }

            // The file is inserted into MediaStore and a media-scan broadcast sent for it; any
            // exception along the way ends in the failure toast.
            MediaStore.Images.Media.insertImage(
                activity.contentResolver,
                file.absolutePath, file.name, null
            )
            val uri = Uri.fromFile(file)
            val scanFileIntent =
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            activity.sendBroadcast(scanFileIntent)
            Toast.makeText(
                MainApplication.appContext,
                getString(R.string.save_to_gallery_success),
                Toast.LENGTH_SHORT
            )
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                MainApplication.appContext,
                getString(R.string.save_to_gallery_failed),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Returns false only when the storage check stops the action; without an activity it returns
     * true and nothing is prepared.
     */
    override fun onShare(): Boolean {
        AnalyticsHelper.logEvent2(if (type == TYPE_ANIMATED_EMOJI) "my_animated_emoji" else "my_static_emoji", "share")
        val activity = activity ?: return true
        if (PermissionHelper.checkStoragePermission(activity)) {
            return false
        }
        // The white-background preference defaults to true; when set, shareImagePath points at
        // ImageUtils.shareImage's result instead of the original file.
        val showBg =
            SystemUtils.getPreferenceBoolean(activity, "is_white_background", true)
        if (showBg) {
            shareImagePath = ImageUtils.shareImage(activity, imagePath)
        } else {
            shareImagePath = imagePath
        }
        return true
    }

    override fun onShareItem(position: Int) {
        popupWindow.dismiss()
        var sourceLabel = ""
        // Positions 0 to 5 map to the popup's share targets; any other position leaves sourceLabel
        // empty, so no analytics event is logged.
        when (position) {
            0 -> {
                shareImage("com.whatsapp")
                sourceLabel = "whatsapp"
            }
            1 -> {
                // The file must lie under a path that the app's ".provider" FileProvider exposes,
                // or getUriForFile throws, and this branch has no catch.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName + ".provider",
                    File(shareImagePath)
                )
                val shareToMessengerParams = ShareToMessengerParams.newBuilder(uri, "image/jpeg")
                    .build()
                MessengerUtils.shareToMessenger(
                    requireActivity(),
                    1,
                    shareToMessengerParams
                )
                MainActivity.setInApp(true)
                sourceLabel = "messenger"
            }
            2 -> {
                val photo =
                    SharePhoto.Builder().setBitmap(ImageUtils.decodeBitmap(shareImagePath))
                        .build()
                val content = SharePhotoContent.Builder().addPhoto(photo).build()
                ShareDialog.show(requireActivity(), content)
                MainActivity.setInApp(true)
                sourceLabel = "facebook"
            }
            3 -> {
                shareImage("com.snapchat.android")
                sourceLabel = "snapchat"
            }
            4 -> {
                shareImage(null)
                sourceLabel = "more"
            }
            5 -> {
                shareImage("com.instagram.android")
                sourceLabel = "instagram"
            }
        }
        // The event name depends on the type ("my_animated" or "my_static") and the target app
        // goes in the "app" parameter.
        if(sourceLabel.isNotEmpty()) {
            val event = if(type == TYPE_ANIMATED_EMOJI) {
                "my_animated"
            } else {
                "my_static"
            }
            val params = AnalyticsHelper.emptyBundle()
            params.putString("app", sourceLabel)
            AnalyticsHelper.logEventWithBundle(event, "share_app", params)
        }
    }

    /**
     * Both are lateinit and set first in onItemClick; reading them before any click throws.
     */
    private lateinit var imagePath: String
    private lateinit var shareImagePath: String
    /**
     * Created lazily so requireActivity is called only once the fragment is attached.
     */
    val popupWindow by lazy {
        ShareImagePopupWindow(requireActivity(), this)
    }

    /**
     * With a package, the intent goes straight to that app and a missing app is ignored silently;
     * with null, a system chooser opens.
     */
    private fun shareImage(pkg: String?) {
        try {
            val contentUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                File(shareImagePath)
            )
            val imageShareIntent = Intent(Intent.ACTION_SEND)
            imageShareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            imageShareIntent.type = "image/*"
            // Grants the receiving app read access to the content URI, which it needs because the
            // file stays private to this app.
            imageShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (pkg != null) {
                imageShareIntent.setPackage(pkg)
                try {
                    startActivity(imageShareIntent)
                    MainActivity.setInApp(true)
                } catch (e: ActivityNotFoundException) {
                }
            } else {
                startActivity(
                    Intent.createChooser(
                        imageShareIntent, ""
                    )
                )
                MainActivity.setInApp(true)
            }
        } catch (e: java.lang.Exception) {
            // Reached when building the URI or starting the chooser fails, for example when
            // getUriForFile rejects the path.
            Toast.makeText(MainApplication.appContext, "failed", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
