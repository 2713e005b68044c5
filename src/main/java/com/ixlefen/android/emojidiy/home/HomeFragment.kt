/*
 * Shows a two-page home screen, community and recommend, in a ViewPager2 with styled tab labels
 * and a moving tab indicator, and runs a fixed sequence on each resume. The first resume builds
 * the pages. On that first resume only, a ready splash interstitial is shown and everything else
 * is skipped. Otherwise showRemoveAds either hides ad space for subscribers or opens
 * RemoveAdsActivity at most once a day. The privacy dialog comes after that, either directly or
 * from onActivityResult. ShowDialogListener is told when that dialog opens and when it is decided.
 */
package com.ixlefen.android.emojidiy.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.billing.RemoveAdsActivity
import com.ixlefen.android.emojidiy.databinding.FragmentHomeBinding
import com.ixlefen.android.emojidiy.dialog.PrivacyDialogFragment
import com.ixlefen.android.emojidiy.diy.EmojisMakerActivity
import com.ixlefen.android.emojidiy.home.community.CommunityFragment
import com.ixlefen.android.emojidiy.home.recommend.RecommendFragment

import app.analytics.Analytics
import app.analytics.NewTracker
import app.analytics.RecommendTracker
import app.util.AppPreferences
import app.util.DefaultPrefs
import app.util.NotificationPermission

import app.ads2.AdManager

import java.util.ArrayList

class HomeFragment : BaseFragment<FragmentHomeBinding>(), View.OnClickListener {

    companion object {
        const val ADD_NICKNAME = "add_nickname"
        /**
         * These indices match the order of the pages built in loadData and of the tab labels in
         * textViews.
         */
        const val INDEX_COMMUNITY = 0
        const val INDEX_RECOMMEND = 1
        private const val CURRENT_INDEX = "current_index"

        /**
         * The index goes into the arguments for loadData to read. A Bundle without the key yields
         * 0 from getInt, and no arguments at all yields INDEX_COMMUNITY, so both cases open the
         * community page.
         */
        fun newInstance(
            currentIndex: Int = INDEX_COMMUNITY
        ): HomeFragment {
            val homeFragment = HomeFragment()
            homeFragment.arguments = Bundle().apply {
                putInt(CURRENT_INDEX, currentIndex)
            }
            return homeFragment
        }
    }

    /**
     * fragments and textViews are parallel lists: position i in each belongs to the same page.
     * They stay null until the first loadData.
     */
    private var fragments: ArrayList<Fragment>? = null
        private var textViews: ArrayList<TextView>? = null
        private var showDialogListener: ShowDialogListener? = null
        /**
         * Only the community page passes this flag to updateTopUI; selecting the recommend page
         * always hides those views.
         */
        var top = false
        private var firstShowDialog = true // 是否是第一次显示隐私协议弹窗

        /**
         * Hands back the pre-built instances by position instead of creating new ones, so
         * fragments[0] is the same CommunityFragment that showRemoveAds and the top button reach.
         */
        class HomePagerAdapter(fragment: Fragment, private val fragments: ArrayList<Fragment>) :
            FragmentStateAdapter(fragment) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }

            private var adapter: RecyclerView.Adapter<*>? = null
            override fun getLayoutResID() = R.layout.fragment_home
            /**
             * isLoaded makes onResume run loadData once per view. first gates the splash
             * interstitial once per fragment instance, since onDestroyView does not reset it.
             */
            private var isLoaded = false
            private var first = true

            /**
             * Kept in a field so onDestroyView can unregister the same object and reset its init
             * flag.
             */
            private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                var init = true
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // init is true only for the first selection after this callback is
                    // registered for a view. Later calls track the page entry and leave the click
                    // listeners alone.
                    updateUI(position, init)
                    init = false
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }

            private fun loadData() {
                fragments = arrayListOf(
                    CommunityFragment.newInstance("Static Emojis"),
                    RecommendFragment.newInstance(),
                )
                textViews = arrayListOf(
                    binding.tvHomeCommunity,
                    binding.tvHomeRecommend,
                )
                // With the two pages here the limit is 2 - 1 = 1, so the other page stays alive. A
                // single page would give -1, ViewPager2's default limit.
                binding.vp2HomeMain.offscreenPageLimit = if (fragments?.size != 1) fragments!!.size - 1 else -1
                binding.vp2HomeMain.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                binding.vp2HomeMain.isUserInputEnabled = true
                // An index outside 0..1 is not checked here.
                val currentItemIndex = arguments?.getInt(CURRENT_INDEX) ?: INDEX_COMMUNITY
                // The callback is registered before the adapter and current item are set, so the
                // first selection this view reports reaches onPageSelected with init still true.
                binding.vp2HomeMain.registerOnPageChangeCallback(onPageChangeCallback)
                adapter = HomePagerAdapter(this, fragments!!)
                binding.vp2HomeMain.adapter = adapter
                binding.vp2HomeMain.currentItem = currentItemIndex
            }

            /**
     * 显示隐私协议弹窗 , 这里需要保证如果我同意了,那么就不再显示 , 如果不同意,那再次唤起就重新弹窗
     * */
    private fun showPrivacyDialogIfNeeded() {
        // 第一次显示且未同意隐私协议
        if (firstShowDialog && !DefaultPrefs.getPrefs(context).getBoolean("new_privacy_has_show", false)) {
            // The flag is cleared before the dialog is requested, so a later resume while the
            // dialog is up does not open a second one. If fragmentManager is null, nothing is
            // shown and the flag still stays false.
            firstShowDialog = false
            fragmentManager?.let { fragmentManager ->
                PrivacyDialogFragment.show(
                    fragmentManager,
                    "privacy_policy",
                    object : PrivacyDialogFragment.PrivacyListener {
                        override fun onPrivacyDecided(isAccepted: Boolean) {
                            // The dialog is closing: MainActivity may show its app-open ad again.
                            showDialogListener?.onResult(false)
                            if (!isAccepted) {
                                // Declining leaves the screen through the activity's back
                                // handling.
                                activity?.onBackPressed()
                            } else {
                                NotificationPermission.requestNotificationPermission(requireActivity())
                            }
                        }
                    }
                )
                // This runs right after the show request and before any decision, so the listener
                // sees true first and false later.
                showDialogListener?.onResult(true)
            }
        } else if (firstShowDialog) {
            // When the privacy flag is already stored, the notification permission request still runs once per
            // fragment instance.
            firstShowDialog = false
            NotificationPermission.requestNotificationPermission(requireActivity())
        }
    }

    private fun showRemoveAds() {
        val instance = BillingRepository.getInstance(MainApplication.appContext)
        if (instance.isSubscribed()) {
            // Index 0 is the CommunityFragment built in loadData. If its itemBinding is null, no
            // cleanup is scheduled.
            val firstFragment = fragments?.get(0)
            val fragment = firstFragment as? CommunityFragment
            fragment?.itemBinding?.flAdsPlaceholder?.let { flAdsPlaceholder ->
                flAdsPlaceholder.postDelayed(
                    AdsPlaceholderCleaner(flAdsPlaceholder),
                    500
                )
            }
            // The progress is reset to 0, so a later non-subscriber pass starts the animation from
            // its first frame.
            binding.lottieAnimationView.visibility = View.INVISIBLE
            binding.lottieAnimationView.progress = 0f
            if (binding.lottieAnimationView.isAnimating) {
                binding.lottieAnimationView.cancelAnimation()
            }
        } else {
            binding.lottieAnimationView.visibility = View.VISIBLE
            binding.lottieAnimationView.playAnimation()
            // The stored timestamp defaults to 0, which is not today, so the first pass opens
            // RemoveAdsActivity with source "0". A timestamp from earlier the same day skips it.
            // The early return hands the privacy dialog to onActivityResult.
            if (!DateUtils.isToday(AppPreferences.getDefault().getLong("remove_ads_timestamp", 0))) {
                showRemoveAdsDialog("0")
                return
            }
        }

        // Reached by subscribers, and by non-subscribers once the activity has already opened
        // today.
        showPrivacyDialogIfNeeded()
    }

    private class AdsPlaceholderCleaner(private val layout: FrameLayout) : Runnable {
        override fun run() {
            layout.removeAllViews()
            layout.visibility = View.GONE
        }
    }

    private fun showRemoveAdsDialog(source: String) {
        val intent = Intent(activity, RemoveAdsActivity::class.java)
        intent.putExtra("source", source)
        // onActivityResult checks only the result code, not this request code 2.
        startActivityForResult(intent, 2)
        // The timestamp is written on every open, including taps with source "1", so a manual open
        // also suppresses the automatic one for the rest of the day.
        AppPreferences.getDefault().putLong("remove_ads_timestamp", System.currentTimeMillis())
    }


    /**
     * The selected label gets color_333, 18 sp and fake bold; the others get color_999 and 16 sp.
     * For index 1 the community label turns gray at 16 sp and the recommend label turns dark at 18
     * sp. Tab click listeners are attached only when isFirst is true.
     */
    private fun updateUI(index: Int, isFirst: Boolean = false) {
        textViews?.forEachIndexed { i, textView ->
            textView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (i == index) R.color.color_333 else R.color.color_999
                )
            )
            textView.textSize = if (i == index) 18f else 16f
            textView.paint.isFakeBoldText = i == index
            if (isFirst) {
                textView.setOnClickListener(this)
            }
        }
        val id: Int
        //根据页面要显示的控件不同切换约束
        if (index == 0) {
            if (!isFirst) {
                Analytics.trackCommunityEnter()
            }
            updateTopUI(top)
            id = R.id.view_community_start
        } else {
            if (!isFirst) {
                RecommendTracker.instance.trackEnter()
            }
            updateTopUI()
            id = R.id.view_recommend_start
        }
        // Pinning start and end to the same anchor view moves the indicator under the chosen tab.
        // The params are assigned back so the layout is requested again.
        binding.viewHomeTab.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            //重新设置Start和End约束
            layoutParams.endToEnd = id
            layoutParams.startToStart = id
            this.layoutParams = layoutParams
        }
    }

    /**
     * Tab labels are not wired here; updateUI attaches their listener on the first page selection.
     */
    override fun initWidgets(savedInstanceState: Bundle?, isConfigChanged: Boolean) {
        binding.lottieAnimationView.setOnClickListener(this)
        binding.viewMain.setOnClickListener(this)
        binding.ivMainCreateNewEmoji.setOnClickListener(this)
        binding.tvCommunityCreateEmoji.setOnClickListener(this)
        binding.ivMainTop.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 2 is accepted alongside RESULT_OK. Any other result skips the privacy dialog
        // until a later resume reaches it through showRemoveAds.
        if (resultCode == Activity.RESULT_OK || resultCode == 2) {
            showPrivacyDialogIfNeeded()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 点击去广告按钮,跳转购买界面
            R.id.lottieAnimationView -> {
                RemoveAdsActivity.reportButtonClick("home")
                showRemoveAdsDialog("1")
            }
            R.id.tvCommunityCreateEmoji, R.id.ivMainCreateNewEmoji, R.id.viewMain -> {
                NewTracker.instance.trackEnter()
                EmojisMakerActivity.launch(requireActivity())
            }
            // Only CommunityFragment pages respond. Any exception from tracking or scrolling is
            // printed and does not propagate.
            R.id.ivMainTop -> {
                try {
                    Analytics.trackBackToTop()
                    (fragments?.get(0) as? CommunityFragment)?.apply {
                        top()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 点击Recommend和Community按钮,切换页面
            else ->
                if (v == textViews?.get(binding.vp2HomeMain.currentItem)) {
                    // 点击当前页的标签,刷新当前页
                    (fragments?.get(binding.vp2HomeMain.currentItem) as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
                } else {
                    // Changing the current item fires onPageSelected, which restyles the labels
                    // and records the page entry.
                    textViews?.forEachIndexed { index, textView ->
                        if (textView == v) {
                            binding.vp2HomeMain.setCurrentItem(index)
                        }
                    }
                }
        }
    }

    override fun onDestroyView() {
        // The lists are cleared but not nulled, and isLoaded is reset. A view recreated on the
        // same instance therefore runs loadData again.
        fragments?.clear()
        textViews?.clear()
        adapter = null
        isLoaded = false
        onPageChangeCallback.init = true
        // Unregistering pairs with the register call in loadData. Resetting init lets the next
        // view attach tab listeners again.
        binding.vp2HomeMain.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding.vp2HomeMain.adapter = null
        showDialogListener = null
        super.onDestroyView()
    }

    /**
     * The order matters here. Pages must exist before showRemoveAds reads fragments[0], and the
     * early return after an interstitial defers the remove-ads and privacy steps to a later
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            loadData()
            isLoaded = true
        }

        if (first) {
            first = false
            if (AdManager.isInterstitialReady("splash_interstitial")) {
                AdManager.showInterstitial(
                    requireActivity(),
                    "splash_interstitial"
                )

                return
            }
        }
        showRemoveAds()
    }

    /**
     * Records an entry for the page currently shown, using the same trackers as updateUI.
     */
    fun reportEvent() {
        if (binding.vp2HomeMain.currentItem == INDEX_COMMUNITY) {
            Analytics.trackCommunityEnter()
        } else if (binding.vp2HomeMain.currentItem == INDEX_RECOMMEND) {
            RecommendTracker.instance.trackEnter()
        }
    }

    /**
     * Either path records exactly one community entry: switching does it through onPageSelected,
     * and staying does it through reportEvent.
     */
    fun setCommunityFragment() {
        if (binding.vp2HomeMain.currentItem != INDEX_COMMUNITY) {
            binding.vp2HomeMain.setCurrentItem(INDEX_COMMUNITY)
        } else {
            reportEvent()
        }
    }

    fun setListener(listener: ShowDialogListener) {
        this.showDialogListener = listener
    }

    /**
     * INVISIBLE rather than GONE, so the hidden views keep their space in the layout.
     */
    fun updateTopUI(visible: Boolean = false) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.viewMain.visibility = visibility
        binding.ivMainCreateNewEmoji.visibility = visibility
        binding.tvCommunityCreateEmoji.visibility = visibility
        binding.ivMainTop.visibility = visibility
    }

    /**
     * isShowing is true when the privacy dialog has been requested and false once the user
     * decides.
     */
    interface ShowDialogListener {
        fun onResult(isShowing: Boolean)
    }
}
