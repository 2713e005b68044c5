/*
 * Shows a screen of popular items fetched from a remote list and lets the user like or download
 * each one through a popup menu. On create, it binds eighteen image slots and builds the popup,
 * then requests the list. The JSON response is split by type into three rows of six slots, stored
 * in squareList and drawn with Glide. A tap on a slot maps the view back to its slot index and
 * opens the popup for that item. Like and download both report back through sendAddCount, which
 * updates the item and refreshes the popup if it is open. An interstitial ad is requested after
 * creation and again when leaving.
 */
package com.ixlefen.android.emojidiy.activity

import adloader.AdEventListener
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.R
import app.ads2.AdManager
import com.ixlefen.android.emojidiy.data.bean.SquareData
import com.ixlefen.android.emojidiy.dialog.ProgressDialog
import com.ixlefen.android.emojidiy.dialog.RateDialogFragment
import com.ixlefen.android.emojidiy.listener.JSONListCallBack
import com.ixlefen.android.emojidiy.ui.SquareMenuPopup
import com.ixlefen.android.emojidiy.util.Analytics
import com.ixlefen.android.emojidiy.util.AppUtils
import com.ixlefen.android.emojidiy.util.MediaUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galrelia.android.uilib.SquareImageView
import net.jalvovia.HttpClient
import result.ResultListener
import callback.FileCallBack
import request.ApiRequest
import okhttp3.Call
import okhttp3.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray

class SquareActivity  : BaseActivity() {

    /**
     * The eighteen slot views, filled in onCreate: emoji views are slots 0 to 5, gif views 6 to 11
     * and stitch views 12 to 17, matching the order of viewIds and squareList.
     */
    private var emojiView0: SquareImageView? = null
    private var emojiView1: SquareImageView? = null
    private var emojiView2: SquareImageView? = null
    private var emojiView3: SquareImageView? = null
    private var emojiView4: SquareImageView? = null
    private var emojiView5: SquareImageView? = null
    private var gifView0: SquareImageView? = null
    private var gifView1: SquareImageView? = null
    private var gifView2: SquareImageView? = null
    private var gifView3: SquareImageView? = null
    private var gifView4: SquareImageView? = null
    private var gifView5: SquareImageView? = null
    private var stitchView0: SquareImageView? = null
    private var stitchView1: SquareImageView? = null
    private var stitchView2: SquareImageView? = null
    private var stitchView3: SquareImageView? = null
    private var stitchView4: SquareImageView? = null
    private var stitchView5: SquareImageView? = null

    /**
     * Kept so onDestroy can cancel the list request if it is still running.
     */
    private var requestCall: ApiRequest? = null

    /**
     * Counts download starts over the life of this screen, including failed ones, and decides when
     * the rate dialog appears.
     */
    private val downloadCount = AtomicInteger(0)

    private var popupWindow: SquareMenuPopup? = null
    /**
     * Always eighteen entries; a slot stays null until the list response fills it, and onShow
     * ignores taps on null slots.
     */
    val squareList: MutableList<SquareData?> = MutableList(18) { null }

    companion object {

        /**
         * The position of each id in this array is its slot index, so onShow can turn a tapped
         * view into an index into squareList.
         */
        private val viewIds =
            intArrayOf(
                R.id.emoji0, R.id.emoji1, R.id.emoji2, R.id.emoji3, R.id.emoji4, R.id.emoji5,
                R.id.gif0, R.id.gif1, R.id.gif2, R.id.gif3, R.id.gif4, R.id.gif5,
                R.id.stitch0, R.id.stitch1, R.id.stitch2, R.id.stitch3, R.id.stitch4, R.id.stitch5)
    }

    /**
     * Draws one item into its slot and returns silently when findImageView gives no view.
     */
    private fun loadImage(index: Int, square: SquareData) {

        val view = findImageView(index, square.type) ?: return

        val url = square.url
        // GIF URLs are loaded as they are; other images are fitted to the center with no
        // animation.
        if (url.endsWith(".gif")) {
            Glide.with(this).load(url)
        } else {
            Glide.with(this).load(url).fitCenter().dontAnimate()
        }.into(view)
    }

    /**
     * The back action dismisses an open popup first, and only a back action with no popup showing
     * leaves the screen and requests an interstitial.
     */
    override fun goBack() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        } else {
            super.goBack()
            showInterstitial()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_square)

        init()

        titleView.text = getString(R.string.popular)

        emojiView0 = findViewById(R.id.emoji0)
        emojiView1 = findViewById(R.id.emoji1)
        emojiView2 = findViewById(R.id.emoji2)
        emojiView3 = findViewById(R.id.emoji3)
        emojiView4 = findViewById(R.id.emoji4)
        emojiView5 = findViewById(R.id.emoji5)

        gifView0 = findViewById(R.id.gif0)
        gifView1 = findViewById(R.id.gif1)
        gifView2 = findViewById(R.id.gif2)
        gifView3 = findViewById(R.id.gif3)
        gifView4 = findViewById(R.id.gif4)
        gifView5 = findViewById(R.id.gif5)

        stitchView0 = findViewById(R.id.stitch0)
        stitchView1 = findViewById(R.id.stitch1)
        stitchView2 = findViewById(R.id.stitch2)
        stitchView3 = findViewById(R.id.stitch3)
        stitchView4 = findViewById(R.id.stitch4)
        stitchView5 = findViewById(R.id.stitch5)

        // One popup is reused for every item, and show() passes in the item for each tap.
        popupWindow =
            SquareMenuPopup(
                context as Activity,
                object : SquareMenuPopup.SquareItemListener {
                    // Reports a like as count type 1; the star is set only after the server call
                    // succeeds.
                    override fun onLike(data: SquareData) {

                        Analytics.logEvent("popular_emoji", "like")

                        data?.let {
                            sendAddCount(it, 1)
                        }
                    }

                    override fun onDownload(data: SquareData) {

                        Analytics.logEvent("popular_emoji", "add")

                        // The file name is a timestamp followed by a suffix that depends on the
                        // type. Type 2 gives the pattern followed by ".gif", while type 3 or any
                        // other type gets "multi.png" added directly, with no dot.
                        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                        val destName = (sdf.format(Date())) + when (data?.type) {
                            1 -> ".png"
                            2 -> ".gif"
                            else -> "multi.png"
                        }
                        // Each download makes a new dialog and overwrites this field, so the
                        // callbacks act on the most recently created dialog.
                        progressDialog = ProgressDialog(context, "Downloading ...")
                        progressDialog?.show()
                        // Incremented before the request runs, so the count includes downloads
                        // that later fail.
                        downloadCount.incrementAndGet()
                        HttpClient.newRequest()
                                .url(data?.url)
                                .build().readTimeOut(60000)
                                .execute(
                                        object : FileCallBack(AppUtils.getDownloadDir(context), destName) {
                                            override fun onProgress(progress: Float, total: Long, id: Int) {
                                                super.onProgress(progress, total, id)
                                                progressDialog?.setProgress(progress)
                                            }

                                            override fun onError(call: Call, e: Exception, id: Int) {
                                                Toast.makeText(context, getString(R.string.download_error), Toast.LENGTH_SHORT).show()
                                                progressDialog?.dismiss()
                                            }

                                            // The saved file is passed to the media scanner so it
                                            // shows up in other apps.
                                            override fun onResponse(response: File, id: Int) {
                                                Toast.makeText(context, R.string.download_succeed, Toast.LENGTH_SHORT).show()
                                                MediaUtils.scanFile(response.absolutePath)
                                                // The download is reported as count type 2 only
                                                // while progressDialog is non-null, because the call
                                                // sits inside apply.
                                                progressDialog?.apply {
                                                    dismiss()
                                                    data?.let {
                                                        sendAddCount(it, 2)
                                                    }
                                                }

                                                // The rate dialog appears after a successful
                                                // download once two or more downloads have started.
                                                // For example, a first download that fails followed
                                                // by a second that succeeds still shows it.
                                                if (downloadCount.get() >= 2) {
                                                    RateDialogFragment.show(supportFragmentManager)
                                                }
                                            }
                                        })
                    }
                })

        requestCall =
            HttpClient.newRequest()
                    .url("http://api.sample-service.example/v1p/recommend/list")
                    .build()
        requestCall?.execute(object : JSONListCallBack() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            Toast.makeText(context, R.string.get_list_error, Toast.LENGTH_SHORT).show()
                        }

                        override fun onResponse(response: JSONArray, id: Int) {
                            // Gson needs a TypeToken here to keep the generic element type when it
                            // parses the array into SquareData objects.
                            val listType = object : TypeToken<ArrayList<SquareData>>() {}.type
                            val list: MutableList<SquareData> = Gson().fromJson(response.toString(), listType)

                            // Each of the three passes walks the whole list and keeps only one
                            // type, starting at that type's first slot: 0 for type 1, 6 for type 2
                            // and 12 for type 3.
                            var index = 0
                            list.forEach {
                                if (it.type == 1) {
                                    // The bound type * 6 caps each row at six items. With eight
                                    // type-1 items, indices 6 and 7 are not stored, and
                                    // findImageView returns null for them, so they are not drawn
                                    // either.
                                    if (index < it.type * 6) squareList[index] = it
                                    loadImage(index, it)
                                    index++
                                }
                            }
                            index = 6
                            list.forEach {
                                if (it.type == 2) {
                                    if (index < it.type * 6) squareList[index] = it
                                    loadImage(index, it)
                                    index++
                                }
                            }
                            index = 12
                            list.forEach {
                                if (it.type == 3) {
                                    if (index < it.type * 6) squareList[index] = it
                                    loadImage(index, it)
                                    index++
                                }
                            }
                        }
                    })
    }

    // Loads the interstitial and shows it as soon as it has loaded.
    private fun showInterstitial() {
        AdManager.loadInterstitial(this, "popular_interstitial", object : AdEventListener() {
            override fun onAdLoaded(unitId: String) {
                super.onAdLoaded(unitId)
                AdManager.showInterstitial(this@SquareActivity, "popular_interstitial")
                AdManager.loadInterstitial(this@SquareActivity, "popular_interstitial", null)
            }
        })
    }

    // Accepts either a slot index or a view id; ids from type * 6 up give no view.
    private fun findImageView(id: Int, type: Int): SquareImageView? {
        // Returns null for anything at or past the end of the type's row. For example, type 2 with
        // id 12 returns null, which keeps extra items out of the next row.
        if (id >= type*6 ) {
            return null
        }
        // Each branch matches either a slot index or the matching layout id and gives the same
        // view for both.
        return when (id) {
            0, R.id.emoji0 -> emojiView0
            1, R.id.emoji1 -> emojiView1
            2, R.id.emoji2 -> emojiView2
            3, R.id.emoji3 -> emojiView3
            4, R.id.emoji4 -> emojiView4
            5, R.id.emoji5 -> emojiView5

            6, R.id.gif0 -> gifView0
            7, R.id.gif1 -> gifView1
            8, R.id.gif2 -> gifView2
            9, R.id.gif3 -> gifView3
            10, R.id.gif4 -> gifView4
            11, R.id.gif5 -> gifView5

            12, R.id.stitch0 -> stitchView0
            13, R.id.stitch1 -> stitchView1
            14, R.id.stitch2 -> stitchView2
            15, R.id.stitch3 -> stitchView3
            16, R.id.stitch4 -> stitchView4
            17, R.id.stitch5 -> stitchView5

            else -> null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps the list callback from loading images after the screen is gone.
        requestCall?.cancel()
    }

    /**
     * Compares the tapped view's id against every entry in viewIds and opens the menu only for a
     * slot whose item has arrived.
     */
    fun onShow(view: View) {
        viewIds.forEachIndexed{ i, viewId ->
            if (view.id == viewId) {
                if (squareList.size == 18 && squareList[i] != null) {
                    showItemMenu(squareList[i])
                }

            }
        }
    }

    /**
     * Logs a click event whose type name comes from the item type, with an empty name for an
     * unknown type, then anchors the popup on the main container.
     */
    private fun showItemMenu(data: SquareData?) {

        data?.apply {
            val name = when (type) {
                1 -> "emojis"
                2 -> "gif_emojis"
                3 -> "stitch_emojis"
                else -> ""
            }

            val bundle = Analytics.createBundle()
            bundle.putString("type", name)
            Analytics.logEventWithBundle("popular_emoji", "click", bundle)
        }

        popupWindow?.show((context as Activity).findViewById(R.id.main_container), data)
    }

    /**
     * Requests an interstitial once creation has finished, so an ad can show on entry as well as
     * on leaving.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        showInterstitial()
    }

    /**
     * Shared by all download callbacks and replaced on each download.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Type 1 reports a like and type 2 a download. The item is changed locally only after the
     * server reports success.
     */
    private fun sendAddCount(data: SquareData, type: Int) {
        data.let {

            val params = HashMap<String, String>()
            params["deviceId"] = ""
            params["type"] = type.toString() + ""

            val id = data.id
            // An item without an id sends no request, so a like or download of that item never
            // changes its local count or star.
            if (id.isNullOrEmpty()) {
                return
            }
            params["id"] = id

            HttpClient.newResultBuilder()
                    .url("http://api.sample-service.example/v1p/recommend/addCount")
                    .params(params)
                    .build()
                    .execute(object : ResultListener<Any>() {
                        // Failures are ignored, so the item keeps its old values.
                        override fun onFailure(call: Call, e: Exception, id: Int) {
                        }

                        // The response is always null because parse returns null. A like marks the
                        // item starred, a download adds one to num, and an open popup is redrawn
                        // with the new values.
                        override fun onSuccess(response: Any?, id: Int) {
                            if (type == 1) {
                                data.setStar()
                            } else {
                                data.num++
                            }
                            // The popup is refreshed only while it is showing, so it never reopens
                            // because a request finished.
                            if (popupWindow != null && popupWindow?.isShowing == true) {
                                popupWindow?.refresh(data)
                            }
                        }

                        override fun parse(response: Response, id: Int): Any? {
                            return null
                        }
                    })
        }
    }
}
