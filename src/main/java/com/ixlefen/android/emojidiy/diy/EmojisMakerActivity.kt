/*
 * Runs a layered emoji editor in which a strip of 17 part tabs chooses which layer a
 * SelectItemFragment lists parts for, and each chosen part's bitmap is placed on a
 * LayerCanvasView. The tabState list is the shared record of the editor: each tab's entry holds
 * its chosen 1-based part number, with 1000 added on the tab that is open. replaceFragment,
 * selectOneLayoutMask, clearMask, randomMask and the delete button all keep that encoding in step.
 * Random presets are parsed into per-layer part numbers and matrices, and a counter with a
 * rewarded-ad dialog limits how often they are used. Saving opens a completion screen whose result
 * either resets the editor or is passed back to the caller, and a first-run guide and hint
 * animations follow the opening interstitial.
 */
package com.ixlefen.android.emojidiy.diy

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.adapter.TabRecyclerAdapter
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.billing.RemoveAdsActivity
import com.ixlefen.android.emojidiy.databinding.ActivityEmojisMakerBinding
import com.ixlefen.android.emojidiy.dialog.AlertDialogFragment
import com.ixlefen.android.emojidiy.dialog.CenteredDialog
import com.ixlefen.android.emojidiy.dialog.ProgressDialog
import com.ixlefen.android.emojidiy.diy.smileys.CustomizeSmileysActivity
import com.ixlefen.android.emojidiy.home.library.LibraryActivity
import com.ixlefen.android.emojidiy.listener.OnVerticalScrollListener
import com.ixlefen.android.emojidiy.view.LayerCanvasView
import com.ixlefen.android.emojidiy.view.WrapperLinearLayoutManager
import app.analytics.LibraryTracker
import app.components.ComponentManager
import app.components.DiyShapes
import app.components.PartCache
import app.components.PartItem
import app.components.PartResources
import app.components.TransformParser
import app.util.AnalyticsHelper
import app.util.ImageUtils
import app.util.ProgressViewHelper
import app.util.SystemUtils.getPreferenceBoolean
import app.util.SystemUtils.setPreferenceBoolean
import adloader.AdEventListener
import app.ads2.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads3.AdCallback

/**
 * Also acts as the click listener for every toolbar and guide button wired in initWidgets; onClick
 * treats any view id it does not match, such as the back arrow or the title, as a back press.
 */
class EmojisMakerActivity : BaseActivity<ActivityEmojisMakerBinding>(),
    View.OnClickListener {
    /**
     * One entry per tab 0..16, filled with zeros in initTabRecyclerView. Each holds the 1-based
     * number of the part chosen for that layer (0 for none), plus 1000 on the open tab. Example:
     * tab 5 open with its third part chosen holds 1003, and after switching away it holds 3.
     */
    private val tabState: MutableList<Int> = java.util.ArrayList<Int>()
    private lateinit var tabRecyclerAdapter: TabRecyclerAdapter
    /**
     * Fragment listing the parts of currentTabID; it is replaced on every tab switch, so a held
     * reference is only good until the next replaceFragment.
     */
    private var currentFragment: SelectItemFragment? = null
    private var currentTabID = 0 //img layer id
    /**
     * Cleared when the completion screen or the customize screen is opened.
     */
    private var needShowInterstitialAd = true
    /**
     * Read once from the launch intent; onPostResume opens tab 2 the first time and then clears
     * it, so later resumes fall back to tab 0.
     */
    private var diy = false
    /**
     * Sent to each SelectItemFragment as "head". For tabs 0..2 it is layer * 1000 + part number -
     * 1, so the default face gives typeCounts[0] + partExtraCounts[0].
     */
    private var head = 0
    private var showAds = true
    private var mLoadingDialog: ProgressDialog? = null
    private var progressBar: View? = null
    /**
     * Blocks repeated taps on save; a back press during the save and onResume both reset it.
     */
    private var isSaving = false
    /**
     * Set once the background load of random presets and shapes has finished; the random button
     * does nothing before that.
     */
    private var loadRandom = false
    override fun getLayoutResID() = R.layout.activity_emojis_maker


    override fun initWidgets(savedInstanceState: Bundle?, isSavedInstanceNull: Boolean) {
        // Both extras fall back to the same defaults as launch: ads on, and no jump to tab 2.
        showAds = intent.getBooleanExtra(SHOW_DIY_ADS, true)
        diy = intent.getBooleanExtra(DIY, false)
        // The part lists are rebuilt only when the cache is null or empty, so a cache already
        // filled earlier is reused.
        if (PartCache.getInstance().partLists == null || PartCache.getInstance().partLists.size == 0) {
            PartCache.getInstance().rebuildAllLists()
        }
        // Zero-based index of the default face on tab 0, the same part that clearMask puts back.
        head = ComponentManager.typeCounts[0] + PartResources.partExtraCounts[0]
        // lifecycleScope runs this block on the main thread and cancels it with the activity. Only
        // the three loaders run on the IO dispatcher, so loadRandom is set on the main thread
        // after they return.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                ComponentManager.loadRandomItems(this@EmojisMakerActivity)
                DiyShapes.loadDiyShapes()
                DiyShapes.loadFaceShapes(this@EmojisMakerActivity)
            }
            loadRandom = true
        }

        initTabRecyclerView()
        // Opens tab 0 in clear mode, which sets tabState[0] to 1000 plus the default face number
        // typeCounts[0] + partExtraCounts[0] + 1. The posted call below strips the 1000 with %
        // 1000 to recover that number, which holds while the face number is under 1000.
        replaceFragment(0, true)
        binding.ivBack.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        binding.ivHelp.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)
        binding.ivGuideClose.setOnClickListener(this)
        binding.tvGuideNext.setOnClickListener(this)

        binding.cleanBtn.setOnClickListener(this)
        binding.tvRandomGuide.setOnClickListener(this)
        binding.randomBtn.setOnClickListener(this)
        binding.upBtn.setOnClickListener(this)
        binding.downBtn.setOnClickListener(this)
        binding.mirrorBtn.setOnClickListener(this)
        binding.deleteBtn.setOnClickListener(this)
        binding.iconLibrary.setOnClickListener(this)

        // Save progress feeds the dialog created for animated saves. The finish callback is moved
        // onto the UI thread and skipped if the activity is finishing; otherwise it clears both
        // progress views and opens the completion screen, telling it whether the output is a .gif.
        binding.imageOpView.setOnSaveFinishListener(object : LayerCanvasView.SaveListener {
            override fun onProgress(progress: Float) {
                mLoadingDialog?.setProgress (progress)
            }

            override fun onFinished(imagepath: String) {
                runOnUiThread {
                    if (isFinishing) return@runOnUiThread
                    mLoadingDialog?.dismiss()
                    mLoadingDialog = null
                    progressBar?.visibility = View.GONE
                    EmojisMakerCompletedActivity.start(
                        this@EmojisMakerActivity,
                        imagepath.endsWith(".gif")
                    )
                    needShowInterstitialAd = false
                }
            }
        })
        binding.imageOpView.startRendering()
        // The default face that tab 0 marks goes onto the canvas once the view is laid out.
        binding.imageOpView.post { selectOneLayoutMask(0, tabState[0] % 1000) }

        setRandomCount()
    }

    /**
     * Resets the canvas to the default face alone. Overlay layers 1..16 are recycled and zeroed,
     * the open tab keeps just its 1000 marker, and tab 0 is then reopened.
     */
    private fun clearMask() {
        binding.imageOpView.clearLayers()

        // The default face is tab 0's part index typeCounts[0] + partExtraCounts[0], the same part
        // that initWidgets places.
        val face = PartCache.getInstance()
            .getPart(0, ComponentManager.typeCounts[0] + PartResources.partExtraCounts[0])
        if (face != null) {
            binding.imageOpView.setLayoutBitmap(face)
        }

        for (i in 1..16) {
            binding.imageOpView.requestRecycleLayer(i)
            if (i == currentTabID) {
                currentFragment?.deleteSelect()
                binding.deleteBtn.visibility = View.GONE
                binding.mirrorBtn.visibility = View.GONE
                binding.upBtn.visibility = View.GONE
                binding.downBtn.visibility = View.GONE
                // The open tab keeps a bare 1000 so that the -= 1000 in replaceFragment below
                // gives 0 rather than -1000.
                tabState[i] = 1000
            } else {
                tabState[i] = 0
            }
        }
        head = ComponentManager.typeCounts[0] + PartResources.partExtraCounts[0]
        tabRecyclerAdapter.setDatas(tabState)
        // tabState[0] is preset so that it ends at 1000 + face number after replaceFragment(0,
        // false) subtracts 1000 from the old tab and adds 1000 to tab 0. With face number F: if
        // tab 0 is open it goes F+1000, then F, then F+1000. Otherwise it goes F, then F+1000,
        // while the old tab goes from 1000 to 0.
        if (currentTabID == 0) {
            tabState[0] = ComponentManager.typeCounts[0] + 1000 + 1 + PartResources.partExtraCounts[0]
        } else {
            tabState[0] = ComponentManager.typeCounts[0] + 1 + PartResources.partExtraCounts[0]
        }
        replaceFragment(0, false)
        binding.tabRecyclerview.smoothScrollToPosition(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 2, the value of REQUEST_CODE_LIBRARY, refreshes the random
        // counter and closes the random-ad dialog.
        if (resultCode == RESULT_OK && requestCode == 2) {
            setRandomCount()
            RandomEmojiLimiter.dismissDialog()
        }
        // If the completion screen asks to make another emoji, the canvas is reset and ads stay
        // off for the rest of this session. Any other result is forwarded to this activity's
        // caller and the editor closes.
        if (requestCode == REQUEST_CODE_COMPLETED) {
            if (resultCode == RESULT_CODE_MAKE_MORE) {
                clearMask()
                showAds = false
            } else {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    /**
     * While the guide is up, back runs its closing animation. During a save it cancels the save
     * and returns false instead of true. Otherwise it asks before leaving.
     */
    override fun onBackPressedSupport(): Boolean {
        if (guideStep != -1) { // is on guide
            closeGuide()
        } else {
            AnalyticsHelper.logEvent2("new", "back_click")
            if (isSaving) {
                binding.imageOpView.cancelSave()
                isSaving = false
                mLoadingDialog?.dismiss()
                mLoadingDialog = null
                return false
            } else {
                showLeaveDialog()
            }
        }
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.icon_library -> {
                LibraryTracker.instance.trackEnter()
                LibraryActivity.start(this)
            }

            R.id.tv_random_guide, R.id.random_btn -> {
                AnalyticsHelper.logEvent2("new", "random_click")
                // Ignored until the background load in initWidgets has filled the random presets.
                if (!loadRandom) return

                // Stops any hint animation running on the random button or its label first,
                // leaving the button at full progress.
                cancelRandomAnimator()

                // When tryConsume returns true, the reward dialog is shown instead of a new
                // preset, and a tap while that dialog is already showing does nothing. When it
                // returns false, the counter is updated and a preset is applied.
                when (RandomEmojiLimiter.tryConsume()) {
                    true -> {
                        if (RandomEmojiLimiter.dialog?.isShowing == true) return
                        AnalyticsHelper.logEvent2("random_ad_dialog", "show")
                        // The dialog is kept on RandomEmojiLimiter so that onActivityResult and
                        // RandomRewardCallback can dismiss it later.
                        RandomEmojiLimiter.dialog =
                            CenteredDialog.Builder(this).setCancelOnTouchOutside(false).setCancelable2(true)
                                .setContentView2(R.layout.dialog_diy_random_ad).setThemeResId(R.style.Dialog)
                                .setHeight(ProgressViewHelper.dialogHeight(this))
                                .setWidth(ProgressViewHelper.dialogWidth(this))
                                .setClickListener(
                                    R.id.iv_random,
                                    RandomAdClickListener(
                                        this,
                                        this@EmojisMakerActivity
                                    )
                                ).setClickListener(R.id.tv_iap, object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        RemoveAdsActivity.launch(
                                            this@EmojisMakerActivity,
                                            "2"
                                        )
                                    }
                                })
                                .setClickListener(
                                    R.id.iv_close,
                                    CloseAdClickListener.instance
                                ).create()
                        RandomEmojiLimiter.dialog?.setOnKeyListener(AdBackKeyListener.instance)
                        RandomEmojiLimiter.dialog?.show()
                    }

                    false -> {
                        setRandomCount()
                        randomMask()
                        binding.imageOpView.requestRedraw()
                    }
                }
            }

            R.id.clean_btn -> {
                AnalyticsHelper.logEvent2("new", "clear_click")

                clearMask()
            }

            R.id.mirror_btn -> {
                AnalyticsHelper.logEvent2("new", "turn_click")

                binding.imageOpView.requestFlip()
            }

            R.id.up_btn -> {
                AnalyticsHelper.logEvent2("new", "up_click")
                binding.imageOpView.moveLayerUp()
            }

            R.id.down_btn -> {
                AnalyticsHelper.logEvent2("new", "down_click")
                binding.imageOpView.moveLayerDown()
            }

            R.id.delete_btn -> {
                AnalyticsHelper.logEvent2("new", "delete_click")

                // Delete affects only the open tab: its entry drops to a bare 1000 marker, its
                // layer is recycled on the canvas, and the layer buttons hide.
                currentFragment?.deleteSelect()
                binding.deleteBtn.visibility = View.GONE
                binding.mirrorBtn.visibility = View.GONE
                binding.upBtn.visibility = View.GONE
                binding.downBtn.visibility = View.GONE
                tabState[currentTabID] = 1000
                tabRecyclerAdapter.setDatas(tabState)
                binding.imageOpView.requestRecycleLayer(currentTabID)
            }

            R.id.iv_help -> {
                AnalyticsHelper.logEvent2("diy_guide", "button_click")

                showGuide()
            }

            R.id.iv_guide_close -> {
                AnalyticsHelper.logEvent2("diy_guide", "skip_click")

                closeGuide()
            }

            R.id.tv_guide_next -> {
                nextGuide()
            }

            R.id.iv_save -> {
                if (!isSaving) {
                    isSaving = true

                    // Animated canvases (frameCount > 0) get a ProgressDialog that onProgress
                    // updates; still images get a progress view that is attached but stays hidden.
                    if (binding.imageOpView.frameCount > 0) {
                        mLoadingDialog = ProgressDialog(this,
                            "Processing ...").apply{ show() }
                    }else {
                        progressBar = ProgressViewHelper.attach(this, binding.root as ViewGroup).also {
                            it?.visibility = View.GONE
                        }
                    }

                    // Output goes to the DIY emoji directory, and the listener set in initWidgets
                    // handles completion.
                    binding.imageOpView.save(ImageUtils.getEmojiDiyDir(this), 1)
                    AnalyticsHelper.logEvent2("new", "done_click")
                }
            }

            else -> onBackPressed()
        }
    }

    /**
     * Animators and rendering are stopped while the binding is still usable, so their updates stop
     * driving views of the closing activity.
     */
    override fun onDestroy() {
        cancelRandomAnimator()
        binding.imageOpView.stopRendering()
        super.onDestroy()
    }

    /**
     * The first interstitial is requested once the activity is created. Its close or failure
     * callback is what starts the hint chain in showTips.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        tryShowInterstitialAD()
        AdManager.loadAppOpen()
    }

    /**
     * Runs on every resume and reopens a tab, which rebuilds the fragment. DiyShapes.loaded is a
     * one-shot flag: it is cleared here, part 1 is placed on tab 2 if any DIY shape paths exist
     * (or on tab 0 otherwise), and tab 2 is opened either way.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (DiyShapes.loaded) {
            DiyShapes.loaded = false
            if (DiyShapes.diyShapePaths.size > 0) {
                selectOneLayoutMask(2, 1)
            } else {
                selectOneLayoutMask(0, 1)
            }
            replaceFragment(2, false)
        } else if (diy) {
            replaceFragment(2, false)
            diy = false
        } else {
            replaceFragment(0, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the save button when returning, for example from the completion screen, and
        // redraws the tab strip.
        isSaving = false
        tabRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * A tab tap logs that tab's folder name and switches tabs without clearing. The scroll
     * listener shows iconTip while more tabs lie ahead and hides it at the end.
     */
    private fun initTabRecyclerView() {
        val layoutManager: LinearLayoutManager = WrapperLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.tabRecyclerview.layoutManager = layoutManager
        tabRecyclerAdapter = TabRecyclerAdapter()
        tabRecyclerAdapter.setType(1)
        tabRecyclerAdapter.setOnRecyclerViewListener { position, _, _ ->
            val bundle = AnalyticsHelper.emptyBundle()
            bundle.putString(
                "source",
                PartResources.partFolderNames[position]
            )
            AnalyticsHelper.logEventWithBundle("new", "tab_click", bundle)
            replaceFragment(position, false)
        }
        val listener = object : OnVerticalScrollListener(layoutManager) {
            override fun onMore() {
                binding.iconTip.visibility = View.VISIBLE
            }

            override fun onEnd() {
                binding.iconTip.visibility = View.INVISIBLE
            }
        }

        binding.tabRecyclerview.addOnScrollListener(listener)

        // Seventeen slots, one per tab 0..16, must exist before replaceFragment or
        // selectOneLayoutMask index them.
        for (i in 0..16) {
            tabState.add(0)
        }
        binding.tabRecyclerview.adapter = tabRecyclerAdapter

        tabRecyclerAdapter.setDatas(tabState)
    }

    /**
     * Switches the editor to tab_id and emptying that tab's list in newComponentsByType. Without
     * clear, the 1000 marker moves from the old tab to the new one. With clear, tab 0 is reset to
     * the default face number and the old tab is left alone; the one clear caller, initWidgets,
     * runs while tab 0 is already current.
     */
    private fun replaceFragment(tab_id: Int, clear: Boolean) {
        ComponentManager.newComponentsByType[tab_id].clear()
        if (!clear) {
            tabState[currentTabID] -= 1000
        } else {
            tabState[0] =
                ComponentManager.typeCounts[0] + 1 + PartResources.partExtraCounts[0]
        }
        currentTabID = tab_id
        binding.tabName.text = getString(PartResources.stringIds[currentTabID])
        tabState[currentTabID] += 1000
        tabRecyclerAdapter.setDatas(tabState)

        // The layer buttons appear only on tabs 3..16 that hold a part; tabs 0..2 never show them
        // here.
        if (tabState[currentTabID] - 1000 > 0 && tab_id != 0 && tab_id != 1 && tab_id != 2) {
            binding.deleteBtn.visibility = View.VISIBLE
            binding.mirrorBtn.visibility = View.VISIBLE
            binding.upBtn.visibility = View.VISIBLE
            binding.downBtn.visibility = View.VISIBLE
        } else {
            binding.deleteBtn.visibility = View.GONE
            binding.mirrorBtn.visibility = View.GONE
            binding.upBtn.visibility = View.GONE
            binding.downBtn.visibility = View.GONE
        }

        val bundle = Bundle()
        bundle.putInt("tag_id", tab_id)
        // The fragment gets the part number to highlight (0 in clear mode), along with the tab id
        // and head.
        if (clear) {
            bundle.putInt("select_id", 0)
        } else {
            bundle.putInt("select_id", tabState[currentTabID] - 1000)
        }
        bundle.putInt("head", head)
        binding.imageOpView.setLayout(currentTabID)
        currentFragment = SelectItemFragment.create()
        currentFragment?.arguments = bundle
        currentFragment?.setOnSelectItemListener(object : SelectItemFragment.SelectItemListener {
            override fun onMoreClicked() {
                AnalyticsHelper.logEvent2(PartResources.partFolderNames[currentTabID], "add")
                needShowInterstitialAd = false
                val intent = Intent(this@EmojisMakerActivity, CustomizeSmileysActivity::class.java)
                startActivity(intent)
            }

            override fun onItemSelected(item: PartItem) {
                // The value passed is the item's 1-based part number; selectOneLayoutMask stores
                // it with the 1000 marker because this tab is open.
                selectOneLayoutMask(currentTabID, item?.index ?: 0)
                tabRecyclerAdapter.setDatas(tabState)

                val bundle = AnalyticsHelper.emptyBundle();
                // Parts of kind 6 are logged as animated.
                bundle.putString("is_anim",
                    if(item?.kind == 6 && item != null) "1" else "0")
                AnalyticsHelper.logEventWithBundle(
                    PartResources.partFolderNames[currentTabID], "sticker_click", bundle)
            }
        })

        // commitAllowingStateLoss lets this run from onPostResume and from callbacks even after
        // state has been saved, at the cost of the transaction not being restored.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contentFrame, currentFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * Records 1-based part number index for layer_id and puts that part's bitmap on the canvas; a
     * null bitmap leaves the canvas as it is, but the number is still recorded. Tabs 0..2 update
     * head, so layer 2 with part 1 gives 2000; other tabs show the layer buttons. The layers
     * listed in subPartIndices[layer_id] are then emptied, both in tabState and on the canvas.
     */
    private fun selectOneLayoutMask(layer_id: Int, index: Int) {
        tabState[layer_id] = if (layer_id == currentTabID) 1000 + index else index
        if (layer_id == 0 || layer_id == 1 || layer_id == 2) {
            head = layer_id * 1000 + index - 1
        } else {
            binding.deleteBtn.visibility = View.VISIBLE
            binding.mirrorBtn.visibility = View.VISIBLE
            binding.upBtn.visibility = View.VISIBLE
            binding.downBtn.visibility = View.VISIBLE
        }
        val bmp = PartCache.getInstance().getPart(layer_id, index - 1)
        if (bmp != null) {
            binding.imageOpView.setLayoutBitmap(bmp)
        }
        val clearLayers = PartResources.subPartIndices[layer_id]
        for (sub_layer_id in clearLayers) {
            tabState[sub_layer_id] = 0
            binding.imageOpView.requestRecycleLayer(sub_layer_id)
        }
    }

    /**
     * Replaces every overlay layer with a random preset. A preset's flags cover tabs 0..16 except
     * tab 2: tabs 0 and 1 use flags[0] and flags[1], and tab n above 2 uses flags[n-1]. A flag of
     * 0 leaves that tab empty; otherwise the part number is flag + typeCounts[tab] +
     * partExtraCounts[tab].
     */
    private fun randomMask() {
        binding.imageOpView.clearLayers()
        for (i in 1..16) {
            binding.imageOpView.requestRecycleLayer(i)
            tabState[i] = 0
        }
        var i: Int
        val random = java.util.Random()
        // Needs at least one preset, since nextInt with a bound of 0 throws.
        val rand = random.nextInt(ComponentManager.randomItems.size)
        var transType: TransformParser = TransformParser(ComponentManager.randomItems[rand])
        // Pick random presets until every used part index is within the available parts
        while (true) {
            var index = 0
            var layer: Int
            // Check pass: it stops at the first used tab whose part number would reach the size of
            // its part list, so index reaches 17 only when the whole preset fits. Example: with
            // typeCounts[3] = 20, partExtraCounts[3] = 5 and 30 parts in list 3, flags[2] = 4
            // gives 29 and passes, while flags[2] = 5 gives 30 and stops.
            while (index < 17) {
                layer = index
                if (index != 2) {
                    if (index > 2) {
                        layer -= 1
                    }
                    if (transType.flags[layer] != null && transType.flags[layer] == 0) {
                        index++
                        continue
                    }
                    if (transType.flags[layer] + ComponentManager.typeCounts[index] + PartResources.partExtraCounts[index]
                        >= PartCache.getInstance().partLists[index].size
                    ) {
                        break
                    }
                }
                index++
            }
            // Apply pass: places each used part with its matrix and remembers in layer the last
            // tab placed, which is the tab opened afterwards (0 if none).
            if (index == 17) {
                layer = 0
                index = 0
                while (index < 17) {
                    if (index != 2) {
                        i = index
                        if (index > 2) {
                            i -= 1
                        }
                        if (transType.flags[i] != null && transType.flags[i] == 0) {
                        } else {
                            selectOneLayoutMask(
                                index, transType.flags[i] + ComponentManager.typeCounts[index] + PartResources.partExtraCounts[index]
                            )
                            binding.imageOpView.setLayerMatrix(index, transType.matrices[i])
                            layer = index
                        }
                    }
                    index++
                }
                // If the open tab is an overlay that the preset left empty, the recycle loop above
                // zeroed its 1000 marker. The marker is restored so that replaceFragment's -= 1000
                // ends at 0.
                if (tabState[currentTabID] == 0) {
                    tabState[currentTabID] += 1000
                }
                replaceFragment(layer, false)
                binding.tabRecyclerview.smoothScrollToPosition(layer)
                tabRecyclerAdapter.setDatas(tabState)
                return
            }
            // A preset that does not fit is replaced by another random draw, which is checked
            // again.
            val nextInt = random.nextInt(ComponentManager.randomItems.size)
            transType = TransformParser(ComponentManager.randomItems[nextInt])
        }
    }

    /**
     * -1 means hidden; 0 up to stitchIdsAlt.size - 1 are content steps; stitchIdsAlt.size is the
     * closing-animation step.
     */
    private var guideStep = -1

    private fun showGuide() {
        guideStep = 0
        updateGuideUI()
    }

    /**
     * Jumps straight to the closing step, which animates the icon away and then hides the guide.
     */
    private fun closeGuide() {
        guideStep = PartResources.stitchIdsAlt.size
        updateGuideUI()
    }

    /**
     * Called when the closing animation ends; hiding the guide also runs showTips.
     */
    private fun hideGuide() {
        guideStep = -1
        updateGuideUI()
    }

    private fun nextGuide() {
        guideStep++
        updateGuideUI()
    }

    /**
     * Renders the current step. A step above stitchIdsAlt.size matches no branch and leaves the
     * screen as it is.
     */
    private fun updateGuideUI() {
        if (guideStep == -1) {
            binding.clGuideRoot.visibility = View.GONE
            showTips()
        } else if (guideStep == PartResources.stitchIdsAlt.size) { // last guide
            binding.clGuideRoot.visibility = View.VISIBLE
            binding.clGuideRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff_10))

            binding.ivGuideClose.visibility = View.INVISIBLE
            binding.tvGuideTitle.visibility = View.INVISIBLE
            binding.ivGuidePoint.visibility = View.INVISIBLE
            binding.tvGuideNext.visibility = View.INVISIBLE
            binding.ivGuideFace.visibility = View.INVISIBLE
            binding.ivGuideMove.visibility = View.INVISIBLE
            binding.ivGuideResize.visibility = View.INVISIBLE
            binding.ivGuideRotate.visibility = View.INVISIBLE
            binding.tvGuideMove.visibility = View.INVISIBLE
            binding.tvGuideResize.visibility = View.INVISIBLE
            binding.tvGuideRotate.visibility = View.INVISIBLE
            playScaleToSmallAnimation() // Play the icon animation
        } else if (guideStep < PartResources.stitchIdsAlt.size) { // not last guide
            // The icon's scale, alpha and translation are reset because the closing animation
            // leaves it shrunk, faded and moved.
            binding.ivGuideIcon.visibility = View.VISIBLE
            binding.ivGuideIcon.scaleX = 1f
            binding.ivGuideIcon.scaleY = 1f
            binding.ivGuideIcon.alpha = 1f
            binding.ivGuideIcon.translationX = 0f
            binding.ivGuideIcon.translationY = 0f

            binding.clGuideRoot.visibility = View.VISIBLE
            binding.clGuideRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fafafa))
            binding.ivGuideClose.visibility = View.VISIBLE
            binding.tvGuideTitle.visibility = View.VISIBLE
            binding.ivGuidePoint.visibility = View.VISIBLE
            binding.tvGuideTitle.text =
                getString(PartResources.stitchIds[guideStep])
            binding.ivGuideIcon.setImageResource(PartResources.stitchIdsAlt[guideStep])

            binding.ivGuidePoint.setImageResource(
                PartResources.stitchIdsLarge[guideStep]
            )
            binding.tvGuideNext.visibility = View.VISIBLE
            // The step whose number equals the size of stitchIdsSmall is the gesture step: it
            // shows the move, resize and rotate hints and a done label. Any other content step
            // shows stitchIdsSmall[guideStep] as its face image.
            if (guideStep == PartResources.stitchIdsSmall.size) {
                binding.ivGuideFace.visibility = View.INVISIBLE
                binding.ivGuideMove.visibility = View.VISIBLE
                binding.ivGuideResize.visibility = View.VISIBLE
                binding.ivGuideRotate.visibility = View.VISIBLE
                binding.tvGuideMove.visibility = View.VISIBLE
                binding.tvGuideResize.visibility = View.VISIBLE
                binding.tvGuideRotate.visibility = View.VISIBLE
                binding.tvGuideNext.text =
                    getString(R.string.guide_done)
            } else {
                binding.ivGuideMove.visibility = View.INVISIBLE
                binding.ivGuideResize.visibility = View.INVISIBLE
                binding.ivGuideRotate.visibility = View.INVISIBLE
                binding.tvGuideMove.visibility = View.INVISIBLE
                binding.tvGuideResize.visibility = View.INVISIBLE
                binding.tvGuideRotate.visibility = View.INVISIBLE
                binding.ivGuideFace.visibility = View.VISIBLE
                binding.ivGuideFace.setImageResource(
                    PartResources.stitchIdsSmall[guideStep]
                )
                binding.tvGuideNext.text =
                    getString(R.string.guide_next)
            }
        }
    }

    /**
     * First half of the closing animation: the icon pops to 1.2x and shrinks to 0.3x over 300 ms,
     * and then the fly-to-help part starts from that size.
     */
    private fun playScaleToSmallAnimation() {
        val scaleXAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.ivGuideIcon, View.SCALE_X, 1f, 1.2f, 0.3f)
        val scaleYAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.ivGuideIcon, View.SCALE_Y, 1f, 1.2f, 0.3f)

        val animatorSet = AnimatorSet()
        animatorSet.setDuration(300) // 持续时间
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                playScaleAndTranslationAnimation()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animatorSet.start()
    }

    /**
     * Moves the guide icon onto the help button over 500 ms while it shrinks from 0.3x to 0.1x and
     * fades to 0.1 alpha, then hides the guide. The target is the help button's center in window
     * coordinates, less half the icon's size, taken relative to the icon's left and top. Example:
     * help at x 900 with width 96 has center 948; a 200 px icon gives endX 848; with left 440 the
     * X translation ends at 408.
     */
    private fun playScaleAndTranslationAnimation() {
        val helpIconLocation = IntArray(2)
        binding.ivHelp.getLocationInWindow(helpIconLocation)

        val iconLocation = IntArray(2)
        binding.ivGuideIcon.getLocationInWindow(iconLocation)
        // Calculate the center coordinates of the help icon
        val helpCenterX = helpIconLocation[0] + binding.ivHelp.width / 2
        val helpCenterY = helpIconLocation[1] + binding.ivHelp.height / 2
        // Calculate the target position where the icon should move (so that its center matches the help icon's center)
        val endX = helpCenterX - binding.ivGuideIcon.width / 2
        val endY = helpCenterY - binding.ivGuideIcon.height / 2
        val animatorX: ObjectAnimator =
            ObjectAnimator.ofFloat(
                binding.ivGuideIcon, View.TRANSLATION_X, 0f, (endX - binding.ivGuideIcon.left).toFloat()
            )
        val animatorY: ObjectAnimator =
            ObjectAnimator.ofFloat(
                binding.ivGuideIcon, View.TRANSLATION_Y, 0f, (endY - binding.ivGuideIcon.top).toFloat()
            )

        val scaleXAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.ivGuideIcon, View.SCALE_X, 0.3f, 0.1f)
        val scaleYAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.ivGuideIcon, View.SCALE_Y, 0.3f, 0.1f)
        val alphaAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.ivGuideIcon, View.ALPHA, 1f, 0.1f)

        // Accelerating X together with decelerating Y bends the path into a curve.
        animatorX.interpolator =
            AccelerateInterpolator() // Acceleration interpolator
        animatorY.interpolator = DecelerateInterpolator() // Deceleration interpolator
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(500) // Duration
        animatorSet.playTogether(
            animatorX,
            animatorY,
            scaleXAnimator,
            scaleYAnimator,
            alphaAnimator
        )
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                hideGuide()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        // Start the animation
        animatorSet.start()
    }

    /**
     * Confirming the leave shows an interstitial with its callbacks ignored, because the activity
     * finishes at once and no hints should follow.
     */
    private fun showLeaveDialog() {
        AnalyticsHelper.logEvent2(LAYOUT_LEAVE_DIALOG, "show")
        AlertDialogFragment.show(supportFragmentManager,
            getString(R.string.alert_diy_leave_title),
            getString(R.string.alert_diy_leave_msg),
            getString(R.string.ok),
            getString(R.string.cancel),
            object : AlertDialogFragment.ButtonClickListener {
                override fun onNoClick() {
                    AnalyticsHelper.logEvent2(LAYOUT_LEAVE_DIALOG_NO, "click")
                }

                override fun onYesClick() {
                    AnalyticsHelper.logEvent2(LAYOUT_LEAVE_DIALOG_YES, "click")
                    tryShowInterstitialAD(true)
                    finish()
                }
            })
    }


    private var randomAnimator: ValueAnimator? = null
    private var randomTextAnimator: ValueAnimator? = null

    /**
     * Stops both random-button hints and redraws the button at full progress, so a tap or destroy
     * never leaves it mid-animation.
     */
    private fun cancelRandomAnimator() {
        randomTextAnimator?.cancel()
        randomTextAnimator = null
        binding.tvRandomGuide.visibility = View.GONE
        randomAnimator?.cancel()
        randomAnimator = null
        binding.randomBtn.progress = 1.0f
    }

    /**
     * Pulses the random button's progress between 0 and 1. A repeatCount of 2 with REVERSE plays
     * three 1600 ms passes (0 to 1, 1 to 0, 0 to 1), about 4.8 s in all, ending at 1.
     */
    private fun startRandomAnimator() {
        randomAnimator = ValueAnimator.ofFloat(0f, 1f)
        randomAnimator?.interpolator = AccelerateDecelerateInterpolator()
        randomAnimator?.addUpdateListener {
            binding.randomBtn.progress = it.animatedValue as? Float ?: 1.0f
        }
        randomAnimator?.repeatCount = 2
        randomAnimator?.repeatMode = ValueAnimator.REVERSE
        randomAnimator?.duration = 1600
        randomAnimator?.start()
    }

    /**
     * Pops the random label in by scaling it 0, 1.2, 1 over 450 ms, then nudges it through its end
     * margin.
     */
    private fun startRandomTextAnimator() {
        binding.tvRandomGuide.visibility = View.VISIBLE
        val animatorX = ObjectAnimator.ofFloat(binding.tvRandomGuide, "ScaleX", 0f, 1.2f, 1f).apply {
            duration = 450
        }
        val animatorY = ObjectAnimator.ofFloat(binding.tvRandomGuide, "ScaleY", 0f, 1.2f, 1f).apply {
            duration = 450
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                val totalMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        resources.displayMetrics
                    ).toInt()
                // Keyframes 0, m, 0, m are played three times with REVERSE at 800 ms each and end
                // back at m, where m is 4 dp in pixels (for example 11 at density 2.75).
                randomTextAnimator = ValueAnimator.ofInt(0, totalMargin, 0, totalMargin)
                randomTextAnimator?.interpolator = AccelerateDecelerateInterpolator()
                randomTextAnimator?.repeatCount = 2
                randomTextAnimator?.repeatMode = ValueAnimator.REVERSE
                // The margin is written back through layoutParams, which requests a new layout on
                // each frame.
                randomTextAnimator?.addUpdateListener {
                    val params = binding.tvRandomGuide.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginEnd = it.animatedValue as? Int ?: totalMargin
                    binding.tvRandomGuide.layoutParams = params
                }
                randomTextAnimator?.duration = 800
                randomTextAnimator?.start()
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}

        })
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.start()
    }


    /**
     * With ads off, the hints start straight away; otherwise they start when the interstitial
     * closes or fails. ignoreCallback suppresses the hints on both paths.
     */
    private fun tryShowInterstitialAD(ignoreCallback: Boolean = false) {
        if (!showAds) {
            if (!ignoreCallback) {
                showTips()
            }
            return
        }
        AdManager.showInterstitialWithCallback(this,
            "splash_interstitial",
            object : AdEventListener() {
                override fun onAdDisplayed(adUnitId: String) {
                    // The next interstitial is loaded while one is displaying, so a later show has
                    // one ready.
                    AdManager.loadInterstitial(this@EmojisMakerActivity, "splash_interstitial")
                }

                override fun onAdClosed(errorMessage: String?) {
                    if (!ignoreCallback) {
                        showTips()
                    }
                }

                override fun onAdFailed(errorMessage: String?) {
                    if (!ignoreCallback) {
                        showTips()
                    }
                }
            })
    }

    /**
     * Runs one hint per call, chosen by preference: the first call ever shows the guide, the next
     * shows the random label hint, and later calls pulse the random button. Each preference is
     * cleared before its hint runs, so that hint appears once. On a first launch, the
     * interstitial's close shows the guide, and closing the guide calls back here for the label
     * hint.
     */
    private fun showTips() {
        if (isFinishing) return
        if (getPreferenceBoolean(this, SHOW_DIY_TIPS, true)) {
            setPreferenceBoolean(this,
                SHOW_DIY_TIPS,
                false
            )
            showGuide()
        } else if (getPreferenceBoolean(this, SHOW_DIY_RANDOM, true)) {
            setPreferenceBoolean(this,
                SHOW_DIY_RANDOM,
                false
            )
            startRandomTextAnimator()
        } else {
            startRandomAnimator()
        }
    }

    /**
     * Public so that RandomRewardCallback can refresh it. Subscribers see no counter. Everyone
     * else sees getRemainingCount minus one, or "+" when that would be 0: a count of 5 shows 4,
     * and a count of 1 or 0 shows +.
     */
    fun setRandomCount() {
        if (!AdManager.isSubscribed()) {
            val count = RandomEmojiLimiter.getRemainingCount()
            binding.tvRandomCount.text = if (count == 0 || count - 1 == 0) "+" else (count - 1).toString()
            binding.tvRandomCount.visibility = View.VISIBLE
        } else {
            binding.tvRandomCount.visibility = View.GONE
        }
    }

    /**
     * Shows the rewarded ad from the random dialog's ad button; the callback gets the editor so
     * that it can refresh the counter.
     */
    class RandomAdClickListener constructor(
        private val activity: Activity,
        private val emojisMakerActivity: EmojisMakerActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            AnalyticsHelper.logEvent2("random_ad_button", "click")
            AdManager.showRewardAd(activity, "random_reward", RandomRewardCallback(
                activity = activity, context = activity, emojisMakerActivity = emojisMakerActivity))
        }
    }

    /**
     * Grants fresh random uses only if a reward was earned before the ad closed; closing without a
     * reward changes nothing.
     */
    class RandomRewardCallback constructor(
        private val activity: Activity,
        private val context: Context,
        private val emojisMakerActivity: EmojisMakerActivity
        ) : AdCallback() {
            /**
             * Set by onRewardEarned and cleared once onAdClosed uses it, so each reward is applied
             * once.
             */
            private var hasRewarded = false

            override fun onRewardEarned(s: String?) {
                super.onRewardEarned(s)
                hasRewarded = true
            }

            override fun onAdClosed(oid: String) {
                if (hasRewarded) {
                    RandomEmojiLimiter.dismissDialog()
                    RandomEmojiLimiter.reset()
                    emojisMakerActivity.setRandomCount()
                    hasRewarded = false
                }
            }

            /**
             * Preloads the next rewarded ad for the same unit while this one is showing.
             */
            override fun onAdDisplayed(unitId: String) {
                super.onAdDisplayed(unitId)
                AdManager.loadRewardAd(activity, unitId)
            }

            /**
             * The failure toast uses the application context, which stays valid after the activity
             * is gone.
             */
            override fun onAdFailed(s: String?) {
                super.onAdFailed(s)
                Toast.makeText(activity.applicationContext, R.string.network_unavailable, Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * onActivityResult treats REQUEST_CODE_COMPLETED as the completion screen's request, and
     * launch also uses it to start this screen.
     */
    companion object {
        private const val DIY = "diy"
        private const val SHOW_DIY_TIPS = "show_diy_tips"
        private const val SHOW_DIY_ADS = "show_diy_ads"
        private const val SHOW_DIY_RANDOM = "show_diy_random"
        const val RESULT_CODE_MAKE_MORE = 1
        const val RESULT_CODE_MY_EMOJIS = 2
        private const val LAYOUT_LEAVE_DIALOG_YES = "leave_dialog_yes"
        private const val LAYOUT_LEAVE_DIALOG_NO = "leave_dialog_no"
        private const val LAYOUT_LEAVE_DIALOG = "leave_dialog"
        const val REQUEST_CODE_COMPLETED: Int = 1
        const val REQUEST_CODE_LIBRARY: Int = 2
        /**
         * Starts the editor for a result. Unless the completion screen asks to make more, its
         * result is forwarded through onActivityResult to the activity passed in here.
         */
        fun launch(
            activity: Activity,
            showAds: Boolean = true,
            diy: Boolean = false
        ) {
            val intent = Intent(activity, EmojisMakerActivity::class.java)
            intent.putExtra(SHOW_DIY_ADS, showAds)
            intent.putExtra(DIY, diy)
            activity.startActivityForResult(intent, REQUEST_CODE_COMPLETED)
        }
    }
}
