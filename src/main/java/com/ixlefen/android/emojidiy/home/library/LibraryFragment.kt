/*
 * Shows the downloadable extension packages in a pull-to-refresh list and reports how many rows
 * were seen. During setup, it fetches remote package data through ComponentManager when that data
 * is not yet loaded and the network is up. Otherwise it fills the adapter from packages already
 * stored on the device. Both paths end by stopping the spinner and showing the empty view when
 * ComponentManager.packages is null or empty. Scrolling while resumed adds visible positions to a
 * set whose size goes to LibraryTracker when the view is destroyed; tapping a row opens its
 * details screen, and back pauses every running download.
 */
package com.ixlefen.android.emojidiy.home.library

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage
import com.ixlefen.android.emojidiy.databinding.FragmentLibraryBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.listener.DownloadListener
import com.ixlefen.android.emojidiy.view.WrapperLinearLayoutManager
import app.components.ComponentManager
import com.liulishuo.filedownloader.FileDownloader
import app.analytics.LibraryTracker
import app.util.DownloadManager
import app.util.SystemUtils

class LibraryFragment : BaseFragment<FragmentLibraryBinding>(), View.OnClickListener, ItemClickListener<AExtendPackage> {
    /**
     * Lazy, so the adapter is built on first use, with this fragment as its row-click listener.
     */
    private val libraryAdapter by lazy { LibraryAdapter(this) }
    /**
     * A set, so a position seen on many scrolls counts once: rows 0 to 3 and then 2 to 5 leave {0,
     * 1, 2, 3, 4, 5}, size 6.
     */
    private val itemVisibleCount = HashSet<Int>()

    override fun getLayoutResID(): Int = R.layout.fragment_library

    /**
     * Ends any refresh: stops the spinner and toggles the empty view, which stays INVISIBLE, still
     * taking layout space, when packages exist.
     */
    private fun emptyOrException() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.emptyOrException.visibility = if (ComponentManager.packages.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    }

    // Records every adapter position that has been on screen
    private fun itemVisibleCount() {
        if (binding.recyclerView.layoutManager is LinearLayoutManager) {
            val lastVisiblePosition = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            val firstVisiblePosition = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            for (position in firstVisiblePosition..lastVisiblePosition) {
                itemVisibleCount.add(position)
            }
        }
    }

    /**
     * Pauses every FileDownloader task and drops the listeners DownloadManager holds.
     */
    private fun pauseAllTask() {
        FileDownloader.getImpl().pauseAll()
        DownloadManager.getInstance().clearListeners()
    }

    /**
     * Shows the spinner, then fetches only while ComponentManager reports its data as not loaded;
     * otherwise it goes straight to emptyOrException, which just stops the spinner.
     */
    private fun refresh() {
        binding.swipeRefreshLayout.isRefreshing = true
        if (!ComponentManager.dataLoaded) {
            ComponentManager.fetchData(object : DownloadListener {
                override fun onDownload() {
                    try {
                        // Resets ComponentManager and reloads the on-device packages before
                        // appending them to the adapter; any exception here is printed and ends in
                        // the empty-state check.
                        ComponentManager.clearAll()
                        ComponentManager.loadDownloaded(context)
                        libraryAdapter.dataList.addAll(ComponentManager.packages)
                        libraryAdapter.notifyDataSetChanged()
                        binding.swipeRefreshLayout.isRefreshing = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyOrException()
                    }
                }

                // A failed fetch leaves the list as it is and only settles the spinner and the
                // empty view.
                override fun onError() {
                    emptyOrException()
                }
            })
        } else {
            emptyOrException()
        }
    }

    override fun initWidgets(savedInstanceState: Bundle?, firstInit: Boolean) {
        binding.swipeRefreshLayout.setColorSchemeColors(
                0xFF232323.toInt(),
                0xFF232323.toInt(),
                0xFF232323.toInt()
        )
        binding.swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.emptyOrException.onClick {
            refresh()
        }
        binding.recyclerView.layoutManager = WrapperLinearLayoutManager(MainApplication.appContext)
        binding.recyclerView.adapter = libraryAdapter
        // Fetches from the network only when data is missing and a connection exists; post defers
        // refresh until the view's message queue runs it, after this setup returns.
        if (!ComponentManager.dataLoaded && SystemUtils.isNetworkConnected(context)) {
            binding.swipeRefreshLayout.post {
                refresh()
            }
        } else {
            // Offline or already loaded, so the list is rebuilt from local packages; the rows are
            // redrawn by notifyDataSetChanged in onResume.
            binding.swipeRefreshLayout.isRefreshing = true
            ComponentManager.clearAll()
            ComponentManager.loadDownloaded(context)
            libraryAdapter.dataList.clear()
            libraryAdapter.dataList.addAll(ComponentManager.packages)
            emptyOrException()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolls are only counted while the fragment is resumed.
                if (isResumed) {
                    itemVisibleCount()
                }
            }
        })
    }

    override fun onBackPressedSupport(): Boolean {
        pauseAllTask()
        return super.onBackPressedSupport()
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports the number of distinct positions seen during this view's life.
        LibraryTracker.instance.trackShow(itemVisibleCount.size)
    }

    override fun onItemClick(data: AExtendPackage) {
        LibraryDetailsActivity.start2(requireActivity(), data)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row and records the rows visible on return, before any scroll happens.
        libraryAdapter.notifyDataSetChanged()
        itemVisibleCount()
    }

    companion object {
    }
}
