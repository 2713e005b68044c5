/*
 * Hosts a horizontal pager with three pages (static emojis, animated emojis, pack), a matching row
 * of tab labels and a nickname header. Setup is put off until the first onResume while the
 * fragment is visible. At that point lazyInit builds the page fragments and tab list, wires the
 * pager and its page callback, and attaches tab click listeners. Each page selection goes through
 * showHideFragment, which resumes only the chosen child, and through updateUI, which recolors the
 * tabs, moves the indicator and reports analytics. The fragments and textViews lists are indexed
 * by pager position, so their order must match INDEX_STATIC, INDEX_ANIMATED and INDEX_PACK.
 */
package com.ixlefen.android.emojidiy.myemojis

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.common.SettingsActivity
import com.ixlefen.android.emojidiy.databinding.FragmentMyEmojisBinding
import com.ixlefen.android.emojidiy.dialog.NicknameDialogFragment
import com.ixlefen.android.emojidiy.diy.RedesignEmojisActivity
import com.ixlefen.android.emojidiy.myemojis.emojis.EmojisFragment
import com.ixlefen.android.emojidiy.myemojis.pack.EmojiPackFragment
import com.ixlefen.android.emojidiy.pack.data.repository.RemoteConfigRepository
import app.analytics.EmojiClickListener
import app.util.AnalyticsHelper
import app.util.AppPreferences

class MyEmojisFragment : BaseFragment<FragmentMyEmojisBinding>(), View.OnClickListener {
    /**
     * Makes lazyInit run once per view; onDestroyView resets it so the next resume rebuilds the
     * pager.
     */
    private var isLoaded = false
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * List order is the page order: 0 static, 1 animated, 2 pack. The adapter hands out these same
     * instances, so index lookups here reach the live pages.
     */
    private var fragments: ArrayList<Fragment>? = null
    /**
     * Runs parallel to fragments; onClick compares the tapped view with the entry at the current
     * pager index.
     */
    private var textViews: ArrayList<TextView>? = null

    companion object {
        private const val CURRENT_INDEX = "current_index"
        const val INDEX_STATIC = 0
        const val INDEX_ANIMATED = 1
        const val INDEX_PACK = 2

        /**
         * The starting page travels in the arguments; loadData falls back to 0 when the arguments
         * are missing.
         */
        fun newInstance(index: Int = INDEX_STATIC): MyEmojisFragment {
            val fragment = MyEmojisFragment()
            val bundle = Bundle()
            bundle.putInt(CURRENT_INDEX, index)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * loadData runs first because the tab listeners route clicks into the fragments and textViews
     * lists it creates.
     */
    private fun lazyInit() {
        loadData()
        binding.apply {
            tvMyEmojisStatic.setOnClickListener(this@MyEmojisFragment)
            tvMyEmojisAnimated.setOnClickListener(this@MyEmojisFragment)
            tvMyEmojisPack.setOnClickListener(this@MyEmojisFragment)
        }
    }

    private fun loadData() {
        //fragments
        fragments = arrayListOf(
            // My emojis
            EmojisFragment.newInstance(0),
            EmojisFragment.newInstance(1),
            // Pack
            EmojiPackFragment.newInstance()
        )
        // text views
        textViews = arrayListOf(
            binding.tvMyEmojisStatic, binding.tvMyEmojisAnimated, binding.tvMyEmojisPack
        )
        // viewpager2
        binding.vp2MyEmojis.apply {
            // With three pages the limit is 2, so every page stays created once loaded; a single
            // page gets -1, ViewPager2's default limit.
            offscreenPageLimit =
                if (fragments!!.size == 1) -1 else fragments!!.size - 1 //提升预加载效果
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            isUserInputEnabled = true
        }
        // getInt also yields 0 when the key is absent, so a bare instance opens on the static
        // page.
        val currentIndex = arguments?.getInt(CURRENT_INDEX) ?: 0
        adapter = EmojisPagerAdapter(this, fragments!!)
        binding.vp2MyEmojis.adapter = adapter
        binding.vp2MyEmojis.currentItem = currentIndex
        binding.vp2MyEmojis.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The first onPageSelected this callback receives is treated as the initial one: it
            // attaches tab listeners but reports no tab event. Later selections report.
            var init = true
            override fun onPageSelected(position: Int) {
                fragments?.getOrNull(position)?.let {
                    // A page fragment is only shown or hidden once it has been added to the child
                    // manager; earlier selections just update the tabs.
                    if (it.isAdded) showHideFragment(it)
                }
                updateUI(position, init)
                init = false
            }
        })
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_my_emojis
    }

    override fun initWidgets(savedInstanceState: Bundle?, isSavedInstanceState: Boolean) {
        binding.apply {
            ivMyEmojisMore.setOnClickListener(this@MyEmojisFragment)
            ivMyEmojisRedesign.setOnClickListener(this@MyEmojisFragment)
        }
    }

    /**
     * When the pager moves, it returns early and leaves the report to the page callback. Only a
     * request for the page already shown reports directly, so one switch does not report twice.
     */
    fun setCurrentFragment(isGif: Boolean) {
        if (isGif) {
            if (binding.vp2MyEmojis.currentItem != 1) {
                binding.vp2MyEmojis.currentItem = 1
                return
            }
        } else {
            if (binding.vp2MyEmojis.currentItem != 0) {
                binding.vp2MyEmojis.currentItem = 0
                return
            }
        }
        reportEvent()
    }

    /**
     * Any index other than 0, 1 or 2 reports nothing.
     */
    fun reportEvent() {
        when (binding.vp2MyEmojis.currentItem) {
            0 -> {
                EmojiClickListener.tracker.reportStaticTab()
            }
            1 -> {
                EmojiClickListener.tracker.reportAnimatedTab()
            }
            2 -> {
                EmojiClickListener.tracker.reportPackTab()
            }
        }
    }

    /**
     * Returns true, consuming back, only when the current page is an EmojisFragment whose popup is
     * open. The pack page always lets back through.
     */
    override fun onBackPressedSupport(): Boolean {
        if (activity != null) {
            val fragment = (fragments?.get(binding.vp2MyEmojis.currentItem) as? EmojisFragment)
            fragment?.let {
                if (it.activity != null) {
                    if (it.popupWindow.isShowing) {
                        it.popupWindow.dismiss()
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_my_emojis_redesign -> {
                RedesignEmojisActivity.launch(
                    requireActivity(),
                    "my"
                )
            }
            R.id.iv_my_emojis_more -> {
                AnalyticsHelper.logEvent2("setting", "click")
                SettingsActivity.start(requireActivity())
            }
            else -> {
                // Tapping the tab of the page already shown refreshes that page, if it implements
                // OnRefreshListener, instead of switching.
                if (v == textViews?.get(binding.vp2MyEmojis.currentItem)) {
                    (fragments?.get(binding.vp2MyEmojis.currentItem) as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
                    return
                }
                when (v?.id) {
                    R.id.tv_my_emojis_static -> {
                        fragments?.let {
                            showHideFragment(it[0])
                        }
                        // The page callback runs showHideFragment again for the same page after
                        // the switch. The call here applies the visibility without waiting for it.
                        binding.vp2MyEmojis.currentItem = INDEX_STATIC
                    }
                    R.id.tv_my_emojis_animated -> {
                        fragments?.let {
                            showHideFragment(it[1])
                        }
                        binding.vp2MyEmojis.currentItem = INDEX_ANIMATED
                    }
                    R.id.tv_my_emojis_pack -> {
                        fragments?.let {
                            showHideFragment(it[2])
                        }
                        binding.vp2MyEmojis.currentItem = INDEX_PACK
                    }
                }
            }
        }
    }

    /**
     * Lists and adapter are dropped before super, and isLoaded is cleared so a recreated view goes
     * through lazyInit again.
     */
    override fun onDestroyView() {
        fragments?.clear()
        textViews?.clear()
        binding.vp2MyEmojis.adapter = null
        adapter = null
        isLoaded = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            // A hidden fragment puts off setup until a later resume while visible.
            if (!isHidden) {
                lazyInit()
                isLoaded = true
            }
        }
    }

    /**
     * createFragment returns the prebuilt instances instead of making new ones, which keeps the
     * fragments list pointing at the pages on screen.
     */
    class EmojisPagerAdapter(fragment: Fragment, private val fragments: ArrayList<Fragment>) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    fun showHideFragment(showFragment: Fragment) {
        showHideFragmentTransaction(childFragmentManager, showFragment)
    }

    private fun showHideFragmentTransaction(
        fragmentManager: FragmentManager,
        showFragment: Fragment
    ) {
        // The target is shown and allowed to reach RESUMED. Every other fragment in the child
        // manager is hidden and capped at STARTED, so only one page is resumed at a time. commit()
        // is asynchronous.
        fragmentManager.beginTransaction().apply {
            show(showFragment)
            setMaxLifecycle(showFragment, Lifecycle.State.RESUMED)
            fragmentManager.fragments.forEach { fragment ->
                if (fragment != showFragment) {
                    hide(fragment)
                    setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
        }.commit()
    }

    fun showNickname() {
        // Does nothing while the remote flag is off. If "add_nickname" is true, which is also the
        // case when it was never set, the dialog comes first, and both save and dismiss then
        // refresh the header.
        if (RemoteConfigRepository.addName()) {
            if (AppPreferences.getDefault().getBoolean("add_nickname", true)) {
                showNicknameDialog()
            } else {
                updateNickname()
            }
        }
    }

    private fun showNicknameDialog() {
        NicknameDialogFragment.show(
            childFragmentManager,
            scene = "auto",
            nicknameListener = object : NicknameDialogFragment.NicknameListener {
                override fun onNicknameSaved(nickname: String) {
                    updateNickname()
                }

                override fun onNicknameDismissed() {
                    updateNickname()
                }
            })
    }

    private fun updateNickname() {
        // The dialog callback can arrive after the fragment has lost its context; binding and
        // getString need one.
        if (context == null) return
        if (RemoteConfigRepository.addName()) {
            binding.apply {
                viewMyEmojisBg.visibility = View.VISIBLE
                ivMyEmojisAvatar.visibility = View.VISIBLE
                tvMyEmojisNickname.visibility = View.VISIBLE
                val nickname = AppPreferences.getDefault().getString("nickname", "")
                // A missing or empty saved nickname shows the default label text.
                tvMyEmojisNickname.text = if (nickname.isNullOrEmpty()) {
                    getString(R.string.setting_profile_name_default)
                } else {
                    nickname
                }
                // The label stays enabled only while no nickname exists. A disabled TextView does
                // not deliver clicks, so a saved nickname cannot be edited from here.
                tvMyEmojisNickname.isEnabled = nickname.isNullOrEmpty()
                tvMyEmojisNickname.setOnClickListener {
                    EmojiClickListener.tracker.reportNicknameClick()
                    NicknameDialogFragment.show(
                        childFragmentManager,
                        scene = "click",
                        nicknameListener = object : NicknameDialogFragment.NicknameListener {
                            override fun onNicknameSaved(nickname: String) {
                                binding.apply {
                                    // A nickname saved through this tap-opened dialog updates the
                                    // label directly and disables it. Dismissing the dialog leaves
                                    // the header unchanged.
                                    tvMyEmojisNickname.text = nickname
                                    tvMyEmojisNickname.isEnabled = false
                                }
                            }

                            override fun onNicknameDismissed() {

                            }
                        })
                }
            }
        } else {
            // With the remote flag off, the avatar, background and nickname are removed from
            // layout.
            binding.apply {
                viewMyEmojisBg.visibility = View.GONE
                ivMyEmojisAvatar.visibility = View.GONE
                tvMyEmojisNickname.visibility = View.GONE
            }
        }
    }

    /**
     * Example: position 1 colors the animated tab global_white_a100, colors the other two a50, and
     * constrains the indicator's start and end to the animated tab so it centers under it. Any
     * position other than 0 or 1 is treated as the pack tab.
     */
    private fun updateUI(position: Int, init: Boolean = false) {
        textViews?.forEachIndexed { index, textView ->
            textView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (index == position) R.color.global_white_a100 else R.color.global_white_a50
                )
            )
            // Attaches the same listener as lazyInit, so reattaching it on the first selection
            // changes nothing.
            if (init) {
                textView.setOnClickListener(this)
            }
        }
        val newStartId: Int
        if (position == 0) {
            if (!init) {
                EmojiClickListener.tracker.reportStaticTab()
            }
            newStartId = R.id.tv_my_emojis_static
        } else if (position == 1) {
            if (!init) {
                EmojiClickListener.tracker.reportAnimatedTab()
            }
            newStartId = R.id.tv_my_emojis_animated
        } else {
            if (!init) {
                EmojiClickListener.tracker.reportPackTab()
            }
            newStartId = R.id.tv_my_emojis_pack
        }
        binding.viewMyEmojisTab.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.startToStart = newStartId
            layoutParams.endToEnd = newStartId
            // Reassigning the params makes the indicator relayout under its new anchor tab.
            it.layoutParams = layoutParams
        }
    }
}
