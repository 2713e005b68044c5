/*
 * Lets the user build an emoji from parts and save it as an image. A horizontal tab strip picks a
 * part category. Each tab swaps in a RedesignSelectFragment, and the items picked there are drawn
 * into the StitchEmojiView, where toolbar buttons delete, flip or reorder the active layer. On
 * start, PartCache's list of saved files is rebuilt on a background dispatcher before tab 0 is
 * shown. Saving writes the view's bitmap, shows a toast, starts an interstitial load and finishes
 * the activity, with isSaving blocking a second save while one runs.
 */
package com.ixlefen.android.emojidiy.diy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.adapter.TabRecyclerAdapter
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.data.repository.EmojiProvider
import com.ixlefen.android.emojidiy.databinding.ActivityRedesignEmojisBinding
import com.ixlefen.android.emojidiy.view.StitchEmojiView
import com.ixlefen.android.emojidiy.view.WrapperLinearLayoutManager
import app.components.ComponentManager
import app.components.PartCache
import app.components.PartItem
import app.components.PartResources
import app.util.ImageUtils
import app.util.SystemUtils
import app.util.AnalyticsHelper.emptyBundle
import app.util.AnalyticsHelper.logEvent2
import app.util.AnalyticsHelper.logEventWithBundle
import adloader.AdEventListener
import app.ads2.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RedesignEmojisActivity : BaseActivity<ActivityRedesignEmojisBinding>(), View.OnClickListener {

    private lateinit var tabRecyclerAdapter: TabRecyclerAdapter
    /**
     * Holds one marker per entry of PartResources.miscIds: 1000 for the selected tab and 0 for the
     * others. The adapter reads it through setDatas. All entries stay 0 until replaceFragment(0)
     * runs after the cache rebuild.
     */
    private val tabState: ArrayList<Int> = arrayListOf()
    private var isSaving = false
    /**
     * Falls back to "home" when the launching intent carries no extra. Being lazy, it is first
     * read when the enter event is logged.
     */
    private val source by lazy { intent.getStringExtra(SOURCE) ?: "home" }

    private fun initTabRecyclerView() {
        val linearLayoutManager = WrapperLinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.tabRecyclerview.layoutManager = linearLayoutManager
        tabRecyclerAdapter = TabRecyclerAdapter()
        tabRecyclerAdapter.setType(2)
        // A tap on tab position p calls replaceFragment(p), so p must be a valid index into
        // tabState and PartResources.miscIds.
        tabRecyclerAdapter.setOnRecyclerViewListener { position, _, _ ->
            replaceFragment(position)
        }
        // Adds one zero per category, so tabState.size matches PartResources.miscIds.size.
        for (j in PartResources.miscIds.indices) {
            tabState.add(0)
        }
        binding.tabRecyclerview.adapter = tabRecyclerAdapter
        tabRecyclerAdapter.setDatas(tabState)
    }

    private var currentFragment: RedesignSelectFragment? = null
    private var currentTabId = 0

    /**
     * The id's new-component list is cleared first, then the markers are swapped. Example: moving
     * from tab 0 to tab 3 sets tabState[0]=0 and tabState[3]=1000, then currentTabId=3. The old
     * marker is reset before the new one is set, so picking the current tab again leaves it at
     * 1000.
     */
    private fun replaceFragment(id: Int) {
        ComponentManager.newComponentsByType[id].clear()
        tabState[currentTabId] = 0
        tabState[id] = 1000
        currentTabId = id
        binding.tagName.text = getString(PartResources.miscIds[id])
        tabRecyclerAdapter.setDatas(tabState)
        val args = Bundle()
        // The fragment receives the tab index under "tag_id" to choose which category it lists.
        args.putInt("tag_id", currentTabId)
        currentFragment = RedesignSelectFragment.create()
        currentFragment?.arguments = args
        currentFragment?.setOnSelectStitchItemListener(object : RedesignSelectFragment.RedesignSelectListener {
            override fun onItemSelected(e: PartItem) {
                // Kind 3 logs add_sticker and kind 4 logs add_bg. Every other kind, and a null
                // item, logs emoji_select.
                logEvent2("redesign", when(e?.kind) {
                    3 -> "add_sticker"
                    4 -> "add_bg"
                    else -> "emoji_select"
                })
                binding.imageOpView.setLayoutBitmap(e)
            }
        })
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, for example when the startup coroutine finishes late. Such a transaction can be
        // lost if the state is later restored.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_layout,
                currentFragment!!
            )
            .commitAllowingStateLoss()
    }

    /**
     * Returns without doing anything while a save is running or when the view has nothing drawn.
     */
    private fun save() {
        if (isSaving) return
        if (!binding.imageOpView.hasContent()) return

        isSaving = true
        // If no bitmap is returned, isSaving is cleared again so later saves and back presses
        // are not treated as a save still running.
        val bitmap = binding.imageOpView.getBitmap() ?: run { isSaving = false; return }
        EmojiProvider.markEmojiNew(this)
        // The saved file's path is then handed to SystemUtils.getCachePath.
        val path = ImageUtils.saveBitmap(
            this,
            bitmap,
            2
        )
        SystemUtils.getCachePath(this, path)

        Toast.makeText(
            applicationContext,
            resources.getString(R.string.saved),
            Toast.LENGTH_SHORT
        ).show()

        // isSaving is cleared before the ad call and finish(), so the value onBackPressedSupport
        // returns is false again once save ends.
        isSaving = false
        logEvent2("redesign", "finish")
        tryShowInterstitialAD()
        finish()
    }

    /**
     * Only starts a load. The ad is shown inside onAdClosed of this listener, which then loads
     * again with a null listener. It is called from onPostCreate, back handling and save.
     */
    private fun tryShowInterstitialAD() {
        AdManager.loadInterstitial(this, "splash_interstitial",
            object : AdEventListener() {
                override fun onAdClosed(unitId: String) {
                    val adManager = AdManager
                    adManager.showInterstitial(this@RedesignEmojisActivity, "splash_interstitial")
                    adManager.loadInterstitial(this@RedesignEmojisActivity, "splash_interstitial", null)
                }
            }
        )
    }

    override fun getLayoutResID(): Int = R.layout.activity_redesign_emojis

    override fun initWidgets(savedInstanceState: Bundle?, isFromRestoredInstance: Boolean) {
        // topButton
        binding.ivBack.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)

        // When the state changes, mirror and delete are always shown. Up and down are hidden while
        // hasActiveFace is true. onClose hides all four buttons.
        binding.imageOpView.setOpViewListener(object : StitchEmojiView.OpViewListener {
            override fun onOpViewStateChanged(hasActiveFace: Boolean) {
                if (hasActiveFace) {
                    binding.upBtn.visibility = View.INVISIBLE
                    binding.downBtn.visibility = View.INVISIBLE
                }
                else {
                    binding.upBtn.visibility = View.VISIBLE
                    binding.downBtn.visibility = View.VISIBLE
                }
                binding.mirrorBtn.visibility = View.VISIBLE
                binding.deleteBtn.visibility = View.VISIBLE
            }

            override fun onClose() {
                binding.deleteBtn.visibility = View.INVISIBLE
                binding.mirrorBtn.visibility = View.INVISIBLE
                binding.downBtn.visibility = View.INVISIBLE
                binding.upBtn.visibility = View.INVISIBLE
            }
        })

        // Each layer button logs its click and then calls the view. Any exception is printed, so
        // the click handler returns normally instead of propagating it.
        binding.deleteBtn.setOnClickListener {
            logEvent2("redesign", "delete_click")
            try {
                binding.imageOpView.deleteCurrentLayer()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.mirrorBtn.setOnClickListener {
            logEvent2("redesign", "turn_click")
            try {
                binding.imageOpView.requestFlip()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.upBtn.setOnClickListener {
            logEvent2("redesign", "up_click")
            try {
                binding.imageOpView.moveLayerUp()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }


        binding.downBtn.setOnClickListener {
            logEvent2("redesign", "down_click")
            try {
                binding.imageOpView.moveLayerDown()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        initTabRecyclerView()

        // lifecycleScope runs on the main thread. The file scan runs on Dispatchers.Default, and
        // replaceFragment(0) runs only after that scan returns, so no fragment is shown until
        // then.
        lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                // Rebuild the cached list of saved files, skipping .gif, .upload and .webp, in reverse path order

                if (PartCache.getInstance().faceLists.size == 0) {
                    // Face lists are rebuilt only when the cache holds none.
                    PartCache.getInstance().rebuildFaceLists()
                }
                // Holds the faceLists lock while the DIY shapes are cleared and refilled. Other
                // code that locks the same list never sees the DIY shapes half rebuilt.
                synchronized(PartCache.getInstance().faceLists) {
                    PartCache.getInstance().clearDiyShapes()
                    try {
                        val files = SystemUtils.listStickerFiles(this@RedesignEmojisActivity)
                        val pathList = arrayListOf<String>()
                        if (files?.isNotEmpty() == true) {
                            for (file in files) {
                                val name = file.name
                                if (name.endsWith(".gif") || name.endsWith(".upload") || name.endsWith(".webp"))
                                    continue
                                pathList.add(file.absolutePath)
                            }
                            // Sorts in descending string order, so ".../b.png" is added before
                            // ".../a.png".
                            pathList.sortWith(Comparator { lhs, rhs -> rhs.compareTo(lhs) })
                            for (file in pathList) {
                                PartCache.getInstance().addDiyShape(file)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            replaceFragment(0)
        }

        // Records the preference flag every time the screen opens.
        SystemUtils.setPreferenceBoolean(this@RedesignEmojisActivity, "is_stitch_new", true)
        // Rendering starts here and is stopped in onDestroy before super.onDestroy().
        binding.imageOpView.startRendering()

        logEventWithBundle("redesign", "enter",  emptyBundle().apply {
            putString("source", source)
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The back icon and the title both go through the normal back handling.
            R.id.ivBack, R.id.tvTitle -> onBackPressed()
            R.id.ivSave -> save()
        }
    }

    override fun onDestroy() {
        binding.imageOpView.stopRendering()
        super.onDestroy()
    }

    /**
     * Logs the click and starts an interstitial load, then returns isSaving as the result of back
     * handling.
     */
    override fun onBackPressedSupport(): Boolean {
        logEvent2("redesign", "back_click")
        tryShowInterstitialAD()
        return isSaving
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Starts an interstitial load as soon as creation completes.
        tryShowInterstitialAD()
    }

    companion object {
        private const val SOURCE = "source"

        /**
         * Starts the screen with request code 3 and stores source under the extra key that the
         * lazy source property reads.
         */
        fun launch(activity: Activity, source: String) {
            val starter = Intent(activity, RedesignEmojisActivity::class.java)
            starter.putExtra(SOURCE, source)
            activity.startActivityForResult(starter, 3)
        }
    }


}
