/*
 * Shows a paged two-column grid of community emojis with pull-to-refresh, and handles the like and
 * download buttons of the detail dialog it opens. Paging data from CommunityViewModel is collected
 * into CommunityAdapter, and the adapter's refresh load state drives the swipe spinner. Every
 * reload sets viewModel.shuffle before calling refresh() on the adapter. A like, or a finished
 * download, goes through addNum, which posts a counter update, redraws the item in the dialog's
 * list and in this grid, and then releases the dialog's button context.
 */
package com.ixlefen.android.emojidiy.home.community

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.Analytics
import app.util.ImageUtils
import app.util.SystemUtils
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.common.RateDialogFragment
import com.ixlefen.android.emojidiy.databinding.FragmentCommunityBinding
import com.ixlefen.android.emojidiy.databinding.ItemCommunityHeaderBinding
import com.ixlefen.android.emojidiy.dialog.ProgressDialog
import com.ixlefen.android.emojidiy.home.HomeFragment
import com.ixlefen.android.emojidiy.home.LoadMoreFooterAdapter
import com.ixlefen.android.emojidiy.view.WrapperGridLayoutManager
import callback.FileCallBack
import net.jalvovia.HttpClient
import result.ResultListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

/**
 * Acts as its own refresh listener, as the grid's item click listener and as the detail dialog's
 * button listener.
 */
class CommunityFragment : BaseFragment<FragmentCommunityBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    CommunityItemClickListener,
    EmojisDetailsDialogFragment.OnButtonClickListener {
    private val viewModel: CommunityViewModel by viewModels()
    var mLoadingDialog: ProgressDialog? = null
    var itemBinding: ItemCommunityHeaderBinding? = null

    /**
     * Read from the arguments written by newInstance; STATIC_EMOJIS is used when none were given.
     */
    private val type: String by lazy {
        arguments?.getString(TYPE_EMOJIS) ?: STATIC_EMOJIS
    }
    /**
     * Lazy, so the RecyclerView, the paging collector and the refresh calls all share one adapter
     * instance.
     */
    private val communityAdapter by lazy {
        CommunityAdapter(this, this@CommunityFragment)
    }

    override fun getLayoutResID() = R.layout.fragment_community

    override fun initWidgets(bundle: Bundle?, isFirstLazy: Boolean) {

        binding.swipeRefreshLayout.apply {
            setColorSchemeColors(-14474461, -14474461, -14474461)
        }


        binding.recyclerView.apply {
            val layoutManager = WrapperGridLayoutManager(this@CommunityFragment.context, SPAN_COUNT)
            // Position 0 spans the whole row and every other item takes one column: with
            // SPAN_COUNT 2, position 0 fills row one, and positions 1 and 2 share row two.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return if (i == 0) SPAN_COUNT else 1
                }
            }
            this.layoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scroll events that arrive while the fragment is not resumed are not tracked;
                    // onResume catches up instead.
                    if (isResumed) {
                        itemVisibleCount()
                    }
                }
            })
        }
    }

    override fun onRefresh() {
        // Ignored unless resumed; the spinner is switched on at once rather than waiting for
        // Paging to report Loading.
        if (!isResumed) {
            return
        }
        binding.swipeRefreshLayout.isRefreshing = true

        viewModel.shuffle = true
        communityAdapter.refresh()
    }

    /**
     * Reloads the list and scrolls back to the top. When the first visible position is past 10, it
     * jumps to 10 first so the smooth scroll is short: from position 300 it jumps to 10, then
     * animates the last ten items.
     */
    fun top() {
        viewModel.shuffle = true
        communityAdapter.refresh()

        binding.recyclerView.also { rv ->
            val layoutManager = rv.layoutManager
            if (layoutManager is GridLayoutManager) {
                val n = layoutManager.findFirstVisibleItemPosition()
                if (n > 10) {
                    rv.scrollToPosition(10)
                }
            }
            rv.smoothScrollToPosition(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this

        // The pull gesture runs this lambda, which reloads the same way as onRefresh but has no
        // resumed check.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.shuffle = true
            communityAdapter.refresh()
        }

        binding.recyclerView.also {
            // With no item animator, the notifyItemChanged calls from addNum redraw items without
            // a change animation.
            it.itemAnimator = null
            // The footer follows the append load state, and its retry action re-requests the page
            // that failed.
            it.adapter = communityAdapter.withLoadStateFooter(LoadMoreFooterAdapter {
                communityAdapter.retry()
            })
        }

        // Runs in lifecycleScope, so collection stops when the fragment is destroyed; each new
        // PagingData replaces the one shown before.
        lifecycleScope.launch {
            viewModel.getPagingData().collect {
                communityAdapter.submitData(it)
            }
        }

        // Only the refresh state is checked. Loading returns early so the spinner stays on, while
        // NotLoading and Error fall through to the line that turns it off.
        communityAdapter.addLoadStateListener { combinedLoadStates ->
            when (val loadState = combinedLoadStates.refresh) {
                is LoadState.NotLoading -> {
                    binding.recyclerView.isVisible = true
                }

                is LoadState.Loading -> {
                    binding.recyclerView.isVisible = true
                    binding.swipeRefreshLayout.isRefreshing = true
                    return@addLoadStateListener
                }

                is LoadState.Error -> {
                    val state = combinedLoadStates.refresh as LoadState.Error
                }
            }
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }


    override fun onCloseClick() {

    }

    override fun onLikeClick(
        callback: EmojisDetailsDialogFragment.ButtonContext,
        data: CommunityData,
        adapter: RecyclerView.Adapter<*>
    ) {
        Analytics.trackLike()

        addNum(callback, data, 1, adapter)
    }

    // type 1 stars the item, any other value counts a download
    internal fun addNum(
        callback: EmojisDetailsDialogFragment.ButtonContext,
        data: CommunityData,
        type: Int,
        adapter: RecyclerView.Adapter<*>
    ) {
        // Parameters are sent as strings, so type 1 becomes "1". When the id is null or empty, no
        // request is made.
        val map = java.util.HashMap<String, Any?>()
        map["type"] = type.toString()
        if (!data.id.isNullOrEmpty()) {
            map["id"] = data.id
            HttpClient.newRequest()
                .url("https://api.backend.example/v1/emojiMaker/addNumOrStar")
                .params(map)
                .build()
                .execute(object : ResultListener<Any?>() {
                    // The response body is not parsed; reaching onSuccess is what triggers the
                    // local update.
                    override fun parse(response: Response, id: Int): Any? = null

                    override fun onSuccess(response: Any?, id: Int) {
                        // Local values change only after the server call succeeds. Type 1 sets the
                        // star; any other type raises num by one, so a download turns num 5 into
                        // 6.
                        if (type == 1) {
                            data.setStar()
                        } else {
                            data.num++
                        }


                        // Each list is refreshed at the position stored on the item itself:
                        // recommendPosition in the dialog's adapter and position in this grid.
                        adapter.notifyItemChanged(data.recommendPosition)
                        communityAdapter.notifyItemChanged(data.position)

                        // The button context is released on both success and failure, so the
                        // dialog's button is handed back either way.
                        callback.release()
                    }

                    override fun onFailure(call: Call, e: java.lang.Exception, id: Int) {
                        callback.release()
                    }
                })
        }
    }

    /**
     * Counted when a download starts, before its result is known, and kept for the fragment's
     * lifetime.
     */
    internal val downloadCount = AtomicInteger(0)
    override fun onDownloadClick(
        callback: EmojisDetailsDialogFragment.ButtonContext,
        data: CommunityData,
        adapter: RecyclerView.Adapter<*>
    ) {
        Analytics.trackDownload()
        // The file is named from the current time down to the second, so two downloads within the
        // same second get the same name.
        val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // The gif extension is kept only when the URL ends in .gif; anything else, including a
        // null image, is saved as png.
        val fileName = if (data.image?.endsWith(".gif") == true) {
            "$time.gif"
        } else {
            "$time.png"
        }

        // Each download creates a new dialog and overwrites the field; the progress callback
        // updates whichever dialog the field holds.
        mLoadingDialog = ProgressDialog(activity, "Downloading ...")
        mLoadingDialog?.show()

        downloadCount.incrementAndGet()
        HttpClient.newRequest()
            .url(data.image)
            .build()
            .readTimeOut(60 * 1000L)
            .execute(object : FileCallBack(ImageUtils.getEmojiDiyDir(activity), fileName) {
                override fun onProgress(progress: Float, total: Long, id: Int) {
                    super.onProgress(progress, total, id)
                    mLoadingDialog?.setProgress(progress)
                }

                override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                    // The callback can arrive after the fragment is detached, and getString would
                    // fail then, so it returns first.
                    if (!isAdded) {
                        return
                    }

                    Toast.makeText(
                        MainApplication.appContext,
                        getString(R.string.download_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    mLoadingDialog?.dismiss()
                    callback.release()
                }

                override fun onResponse(response: File, id: Int) {
                    if (!isAdded) {
                        return
                    }

                    Toast.makeText(
                        MainApplication.appContext,
                        R.string.download_success,
                        Toast.LENGTH_SHORT
                    ).show()

                    SystemUtils.createUploadMarker(response.absolutePath)

                    mLoadingDialog?.dismiss()

                    // The rate prompt appears from the second download onward. If
                    // RateDialogFragment.show returns null, addNum runs at once; otherwise addNum
                    // runs when the prompt is dismissed. In every branch, type 2 records the
                    // download.
                    if (downloadCount.get() >= 2) {
                        RateDialogFragment.show(childFragmentManager)
                            ?.setCallback(object : RateDialogFragment.DismissCallback {
                                override fun onDismiss() {
                                    addNum(callback, data, 2, adapter)
                                }
                            }) ?: kotlin.run {
                            addNum(callback, data, 2, adapter)
                        }
                    } else {
                        addNum(callback, data, 2, adapter)
                    }
                }
            })
    }

    override fun onItemClick(data: CommunityData, dataList: ArrayList<CommunityData>) {
        // The analytics label depends only on the .gif suffix, and the dialog receives the whole
        // list passed in.
        val typeStr = if (data.image?.endsWith(".gif") == true) {
            "gif_emojis"
        } else {
            "emojis"
        }
        Analytics.trackItemClick(typeStr)

        EmojisDetailsDialogFragment.show(childFragmentManager, dataList, this)
    }

    private fun itemVisibleCount() {
        // GridLayoutManager extends LinearLayoutManager, so the grid's manager takes this branch.
        val v = binding.recyclerView.layoutManager ?: return
        when (v) {
            is LinearLayoutManager -> {
                val first = v.findFirstVisibleItemPosition()
                val end = v.findLastVisibleItemPosition()
                if (first <= end) {
                    for (index in first..end) {
                        // Every visible position is added to the set, and positions already seen
                        // are not counted twice.
                        itemVisibleCount.add(index)
                    }
                }

                // True once position 0 is no longer the first visible item; HomeFragment uses it
                // for its top state and UI.
                val result = first >= 1
                val home = parentFragment as? HomeFragment
                home?.top = result
                home?.updateTopUI(result)
            }
        }
    }

    /**
     * The distinct adapter positions seen while this view existed.
     */
    private val itemVisibleCount = HashSet<Int>()
    override fun onDestroyView() {
        super.onDestroyView()
        // The visible-item count is sent to analytics when the view is torn down.
        Analytics.trackVisibleItems(itemVisibleCount.size - 1)
    }

    companion object {
        /**
         * Stores the type under TYPE_EMOJIS, which the lazy type property reads back.
         */
        fun newInstance(type: String): CommunityFragment {
            val fragment = CommunityFragment()
            val bundle = Bundle()
            bundle.putString(TYPE_EMOJIS, type)
            fragment.arguments = bundle
            return fragment
        }

        const val STATIC_EMOJIS = "Static Emojis"
        const val ANIMATED_EMOJIS = "Animated Emojis"
        private const val TYPE_EMOJIS = "type_emojis"
        const val SPAN_COUNT = 2
    }

    override fun onResume() {
        super.onResume()
        // Recomputes visibility on resume, because scroll events were skipped while the fragment
        // was not resumed, and refreshes the parent's top state.
        itemVisibleCount()
    }

}
