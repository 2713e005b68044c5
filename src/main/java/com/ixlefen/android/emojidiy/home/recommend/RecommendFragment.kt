/*
 * Fragment that lists recommended sticker packs in a RecyclerView that loads more as the user
 * scrolls. OnlinePresenter fetches pages and calls back showStickerResourceList on a refresh or
 * showMoreStickerResourceList on a next page; both write into the adapter's list. The first load
 * starts from onResume once; swipe, a tap on the error view, and load-more all route to the
 * presenter. A local broadcast receiver, registered in initWidgets and unregistered in
 * onDestroyView, removes packs reported as unlocked. Scrolling collects the positions seen on
 * screen, and their count is reported when the view is destroyed.
 */
package com.ixlefen.android.emojidiy.home.recommend

import app.analytics.RecommendTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.databinding.FragmentRecommendBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.product.ProductItemHelper
import com.ixlefen.android.emojidiy.view.AutoMoreRecyclerView
import com.ixlefen.android.emojidiy.view.WrapperLinearLayoutManager
import app.util.NetworkUtils

class RecommendFragment : BaseFragment<FragmentRecommendBinding>(), SwipeRefreshLayout.OnRefreshListener,
    ItemClickListener<StickerResource>, RecommendView {

    /**
     * Created in onViewCreated and null before then, so every call goes through a safe call.
     */
    private var onlinePresenter: OnlinePresenter? = null



    /**
     * Ensures onResume triggers the automatic first load only once for this fragment instance.
     */
    private var isLoaded = false
    private var refreshReceiver: StickerPackUnlockReceiver? = null
    private val communityAdapter: RecommendAdapter by lazy {
        RecommendAdapter(this, this)
    }
    /**
     * Distinct adapter positions seen on screen; the set keeps each position once however often it
     * is scrolled past.
     */
    private val itemVisibleCount = HashSet<Int>()
    override fun getLayoutResID() = R.layout.fragment_recommend

    override fun initWidgets(viewRoot: Bundle?, isFirst: Boolean) {
        binding.swipeRefreshLayout.setColorSchemeColors(-0xdcdcdd, -0xdcdcdd, -0xdcdcdd)
        val layoutManager = WrapperLinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolls are counted only while the fragment is resumed.
                if (isResumed) {
                    itemVisibleCount()
                }
            }
        })
        // The instance is kept so onDestroyView can unregister the same receiver.
        val receiver = StickerPackUnlockReceiver()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, IntentFilter("com.fun.sticker.maker.STICKERPACK_UNLOCKED"))
        refreshReceiver = receiver
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    private fun itemVisibleCount() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let { llm ->
            val first = llm.findFirstVisibleItemPosition()
            val last = llm.findLastVisibleItemPosition()
            // With first 2 and last 5, positions 2, 3, 4 and 5 are added.
            for (index in first..last) {
                itemVisibleCount.add(index)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onlinePresenter = OnlinePresenter("online", this)
        binding.lifecycleOwner = this
        // Swipe gestures reach refresh() through this lambda.
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }

        binding.emptyOrException.onClick {
            binding.swipeRefreshLayout.setRefreshing(true)
            refresh()
        }
        binding.recyclerView.setItemAnimator(null)

        binding.recyclerView.setAdapter(communityAdapter)
        // Each load-more request asks the presenter for the next page; results arrive in
        // showMoreStickerResourceList.
        binding.recyclerView.setOnLoadMoreListener(object : AutoMoreRecyclerView.OnLoadMoreListener {
            override fun onLoadMore(recyclerView: AutoMoreRecyclerView, absoluteAdapterPosition: Int) {
                onlinePresenter?.loadNextPage()
            }
        })
        binding.recyclerView.enableLoadMore()
    }

    override fun onRefresh() {

    }


    fun refresh() {

        binding.swipeRefreshLayout.setRefreshing(true)
        // This is true when the list already holds items. Only then does an offline refresh stop
        // early; with an empty list, loading goes ahead even offline.
        var networkdown = communityAdapter.mStickerResourceList.isNotEmpty()

        // If the fragment has no activity, the network check is skipped and loading proceeds.
        val activity: FragmentActivity? = activity
        if (activity != null) {
            val isNetworkOk = NetworkUtils.isNetworkAvailable(requireContext())
            if (!isNetworkOk && networkdown) {
                // After 150 ms, the error view is shown and the spinner stops, and the presenter
                // is not called.
                binding.swipeRefreshLayout.postDelayed({
                    showErrorMessage("")
                    binding.swipeRefreshLayout.isRefreshing = false
                }, 150)
                return
            }
        }
        loadContents()
        // Load-more is enabled again, since an earlier last page may have turned it off.
        binding.recyclerView.enableLoadMore()
    }


    private fun loadContents() {
        onlinePresenter?.refresh()
    }

    /**
     * The message text is ignored; the list is hidden and the error view shown, whose click
     * handler starts a new refresh.
     */
    override fun showErrorMessage(errorMessage: String) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.recyclerView.visibility = View.INVISIBLE
        binding.emptyOrException.visibility = View.VISIBLE
    }

    override fun showMoreStickerResourceList(stickerResourceList: List<StickerResource>, hasMore: Boolean) {
        // Next-page results are appended; hasMore alone decides whether load-more stays enabled.
        if (stickerResourceList.isNotEmpty()) {
            communityAdapter.mStickerResourceList.addAll(stickerResourceList)
        }
        if (hasMore) {
            communityAdapter.setEnableLoadMore()
        } else {
            binding.recyclerView.disableLoadMore()
        }
        communityAdapter.notifyDataSetChanged()
    }

    override fun showStickerResourceList(stickerResourceList: MutableList<StickerResource>, hasMore: Boolean) {
        // The banner is added only when there are more than 4 entries and ProductItemHelper allows
        // it. It goes in at index 3, so 10 entries become 11 and the old fourth entry moves to
        // index 4. The passed list itself is changed.
        if (stickerResourceList.size > 4) {
            if (ProductItemHelper.shouldShow(requireContext())) {
                val referrerItem = StickerResource()
                referrerItem.source = "referrer"

                val position = 3
                stickerResourceList.add(position, referrerItem)
                // The banner's show is tracked now only while resumed. The false flag then makes
                // each later onResume track it again.
                if (isResumed) {
                    ProductItemHelper.trackShow()
                }
                stickerBannerfirstShow = false
            } else {
                stickerBannerfirstShow = true
            }
        } else {
            stickerBannerfirstShow = true
        }

        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyOrException.visibility = View.INVISIBLE

        binding.swipeRefreshLayout.isRefreshing = false
        // A refresh replaces the list contents instead of appending to them.
        communityAdapter.mStickerResourceList.clear()
        communityAdapter.mStickerResourceList.addAll(stickerResourceList)
        if (hasMore) {
            communityAdapter.setEnableLoadMore()
        } else {
            binding.recyclerView.disableLoadMore()
        }
        communityAdapter.notifyDataSetChanged()
    }

    fun notifyItemChanged(stickerResource: StickerResource) {
    }


    /**
     * False while the current list holds the banner; onResume reads it.
     */
    private var stickerBannerfirstShow = true

    override fun onDestroyView() {
        super.onDestroyView()
        // The set is a fragment field, so positions gathered across view recreations all count
        // toward this number.
        RecommendTracker.instance.trackShow(itemVisibleCount.size - 1)
        refreshReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        itemVisibleCount()
        if (!stickerBannerfirstShow) {
            ProductItemHelper.trackShow()
        }
        // The first load waits until the fragment is resumed and not hidden.
        if (!isLoaded && !isHidden) {
            refresh()
            isLoaded = true
        }
    }

    override fun onItemClick(data: StickerResource) {
        RecommendTracker.instance.trackDetailEnter()
        EmojiPackDetailsActivity.start(requireActivity(), data)
    }

    private inner class StickerPackUnlockReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action is ignored.
            val action = intent?.action ?: return
            if ("com.fun.sticker.maker.STICKERPACK_UNLOCKED" == action) {
                val stickerPackKey = intent.getStringExtra("sticker_pack")
                // The success flag defaults to true, so a broadcast without it still removes the
                // pack.
                val isAddedSuccess = intent.getBooleanExtra("added_to_whatsapp_success", true)
                if (isAddedSuccess && stickerPackKey != null) {
                    communityAdapter.remove(stickerPackKey)
                }
            }
        }
    }

    companion object {


        fun newInstance(): RecommendFragment {
            return RecommendFragment()
        }
    }
}
