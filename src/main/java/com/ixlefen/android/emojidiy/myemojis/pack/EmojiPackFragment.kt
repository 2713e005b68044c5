/*
 * Shows the user's sticker packs in a single-column staggered grid, with an empty-state view when
 * there are none. On the first onResume of each view it sets up the list and observes
 * viewModel.data, copying each emitted list into the adapter and redrawing. Every onResume then
 * asks the view model to reload and refreshes the add buttons. A StickerLocalRepository listener,
 * registered in initWidgets and removed in onDestroyView, also triggers a reload whenever local
 * pack data changes. Clicking a pack logs the click and opens EmojiPackDetailsActivity.
 */
package com.ixlefen.android.emojidiy.myemojis.pack

import app.analytics.EmojiClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.databinding.FragmentEmojiPackBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.home.recommend.EmojiPackDetailsActivity
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository
import com.ixlefen.android.emojidiy.pack.data.repository.contract.StickerLocalDataSource
import com.ixlefen.android.emojidiy.view.WrapperStaggeredGridLayoutManager

class EmojiPackFragment : BaseFragment<FragmentEmojiPackBinding>(), ItemClickListener<StickerResource> {

    companion object {
        fun newInstance(): EmojiPackFragment {
            return EmojiPackFragment()
        }
    }

    private val viewModel by viewModels<EmojiPackViewModel>()

    override fun getLayoutResID(): Int = R.layout.fragment_emoji_pack

    /**
     * Lazy and held by the fragment, so the same adapter and its tracked holders outlive a
     * recreated view.
     */
    private val emojisAdapter by lazy {
        EmojiPackAdapter(this, this)
    }

    /**
     * Runs with each new view; the listener is removed again in onDestroyView.
     */
    override fun initWidgets(saveInstanceState: Bundle?, isInSaveInstanceState: Boolean) {
        StickerLocalRepository.addStickerLocalDataUpdateListener(stickerLocalDataUpdateListener)
    }

    /**
     * Reset in onDestroyView so a recreated view is set up and observed again.
     */
    private var isLoaded = false

    /**
     * Runs once per view, from its first onResume, because viewLifecycleOwner and binding must
     * exist and the observer must not be registered twice.
     */
    fun loadData() {
        val layoutManager = WrapperStaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        binding.rvEmojis.setHasFixedSize(true)
        // No item animator, so the full-list refresh in updateUI redraws without change
        // animations.
        binding.rvEmojis.itemAnimator = null
        binding.rvEmojis.layoutManager = layoutManager
        binding.rvEmojis.adapter = emojisAdapter

        viewModel.data.observe(viewLifecycleOwner, Observer {
            emojisAdapter.dataList.clear()
            emojisAdapter.dataList.addAll(it)
            updateUI()
        })
        fetchDataList()
    }


    /**
     * Init Data
     */
    private fun fetchDataList() {
        viewModel.loadDataAsync()
    }

    /**
     * Kept in a field so that the same instance can be removed in onDestroyView.
     */
    private val stickerLocalDataUpdateListener =
        object : StickerLocalDataSource.StickerLocalDataUpdateListener {
            override fun onStickerLocalDataUpdate(stickerPacks: List<out StickerPack>) {
                fetchDataList()
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        StickerLocalRepository.removeStickerLocalDataUpdateListener(stickerLocalDataUpdateListener)
        isLoaded = false
    }

    private fun updateUI() {
        // The arrow stays hidden in both states, and only the cry image and the two texts toggle.
        if (emojisAdapter.dataList.isEmpty()) {
            binding.ivEmptyCry.visibility = View.VISIBLE
            binding.ivEmptyArrow.visibility = View.INVISIBLE
            binding.tvEmptyTitle.visibility = View.VISIBLE
            binding.tvEmptyContent.visibility = View.VISIBLE
        } else {
            binding.ivEmptyCry.visibility = View.INVISIBLE
            binding.ivEmptyArrow.visibility = View.INVISIBLE
            binding.tvEmptyTitle.visibility = View.INVISIBLE
            binding.tvEmptyContent.visibility = View.INVISIBLE
        }
        // The data is replaced wholesale rather than diffed, so the whole list is redrawn and
        // scrolled back to the top on every emission.
        emojisAdapter.notifyDataSetChanged()
        binding.rvEmojis.scrollToPosition(0)
    }

    override fun onItemClick(data: StickerResource) {
        EmojiClickListener.trackPackClick()
        EmojiPackDetailsActivity.start(requireActivity(), data, "emoji_pack")
    }

    override fun onLongItemClick(data: StickerResource?): Boolean {
        return super<ItemClickListener>.onLongItemClick(data)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            loadData()
            isLoaded = true
        }
        // Reloads on every resume; on the first one this follows the fetch already made in
        // loadData.
        fetchDataList()
        emojisAdapter.notifyAddButton()
    }
}
