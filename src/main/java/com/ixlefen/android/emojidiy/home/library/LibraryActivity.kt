/*
 * Shows the extension packages in a swipe-to-refresh list. The first open fetches package data
 * through ComponentManager when it is not loaded yet and the device is online; otherwise the
 * packages already held locally are shown at once. The refresh gesture and the empty view both run
 * refresh(), and each result ends in emptyOrException(), which stops the spinner and shows the
 * empty view when ComponentManager has no packages. Positions that have been on screen are
 * collected while scrolling and their count is reported when the activity is destroyed. Leaving
 * with back pauses every FileDownloader task.
 */
package com.ixlefen.android.emojidiy.home.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LibraryTracker
import app.components.ComponentManager
import app.util.DownloadManager
import app.util.SystemUtils
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage
import com.ixlefen.android.emojidiy.databinding.ActivityLibraryBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.listener.DownloadListener
import com.ixlefen.android.emojidiy.view.WrapperLinearLayoutManager
import com.liulishuo.filedownloader.FileDownloader

class LibraryActivity : BaseActivity<ActivityLibraryBinding>(), View.OnClickListener,
    ItemClickListener<AExtendPackage> {

    companion object {

        fun start(activity: Activity) {
            // Starts for a result with request code 2, so the calling activity can match the reply
            // in onActivityResult.
            activity.startActivityForResult(Intent(activity, LibraryActivity::class.java), 2)
        }
    }

    private val libraryAdapter: LibraryAdapter by lazy { LibraryAdapter(this) }
    /**
     * A set, so a position scrolled past many times is counted once; its size is the number of
     * distinct rows seen.
     */
    private val itemVisibleCount = hashSetOf<Int>()

    override fun getLayoutResID() = R.layout.activity_library

    override fun initWidgets(savedInstanceState: Bundle?, firstInit: Boolean) {
        binding.ivLibraryBack.setOnClickListener(this)
        binding.tvLibraryTitle.setOnClickListener(this)
        // The same color three times keeps the refresh spinner a single color.
        binding.swipeRefreshLayout.setColorSchemeColors(0xff232323.toInt(), 0xff232323.toInt(), 0xff232323.toInt())
        binding.swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.emptyOrException.onClick { refresh() }

        val layoutManager = WrapperLinearLayoutManager(MainApplication.appContext)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = libraryAdapter
        // The network fetch runs only when data is not loaded and the device is online; offline or
        // already loaded, the local packages are used.
        if (!ComponentManager.dataLoaded && SystemUtils.isNetworkConnected(this)) {
            // Posting defers refresh() until initWidgets has returned and the view is attached, so
            // the spinner can appear.
            binding.swipeRefreshLayout.post { refresh() }
        } else {
            binding.swipeRefreshLayout.isRefreshing = true
            ComponentManager.clearAll()
            ComponentManager.loadDownloaded(this)
            // The adapter is not notified here because the list has not had its first layout yet,
            // which reads these items.
            libraryAdapter.dataList.addAll(ComponentManager.packages)
            emptyOrException()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                itemVisibleCount()
            }
        })
    }

    /**
     * Checks ComponentManager.packages, not the adapter's list; INVISIBLE hides the view but keeps
     * its space in the layout.
     */
    private fun emptyOrException() {
        binding.swipeRefreshLayout.isRefreshing = false
        val isEmpty = ComponentManager.packages.isNullOrEmpty()
        binding.emptyOrException.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
    }

    // Collects every position that has been on screen; the count is reported in onDestroy
    private fun itemVisibleCount() {
        if (binding.recyclerView.layoutManager is LinearLayoutManager) {
            val lastVisibleItem = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            val firstVisibleItem = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            // With first 3 and last 6 visible, positions 3, 4, 5 and 6 are added.
            for (i in firstVisibleItem..lastVisibleItem) itemVisibleCount.add(i)
        }
    }

    private fun pauseAllTask() {
        FileDownloader.getImpl().pauseAll()
        // Clearing the listeners stops download callbacks from reaching this screen after it is
        // left.
        DownloadManager.getInstance().clearListeners()
    }

    private fun refresh() {
        binding.swipeRefreshLayout.isRefreshing = true
        // Once data is loaded, a refresh only stops the spinner and does not fetch again.
        if (!ComponentManager.dataLoaded) {
            ComponentManager.fetchData(object : DownloadListener {
                override fun onDownload() {
                    try {
                        // Packages are cleared before the downloaded ones are reloaded, so each
                        // reload starts from an empty set.
                        ComponentManager.clearAll()
                        ComponentManager.loadDownloaded(this@LibraryActivity)
                        // The adapter list is cleared before it is refilled, so a second successful
                        // fetch does not show duplicates.
                        libraryAdapter.dataList.clear()
                        libraryAdapter.dataList.addAll(ComponentManager.packages)
                        libraryAdapter.notifyDataSetChanged()
                        emptyOrException()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyOrException()
                    }
                }

                override fun onError() {
                    emptyOrException()
                }
            })
        } else {
            emptyOrException()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Downloads are paused before the activity finishes.
        pauseAllTask()
        return super.onBackPressedSupport()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivLibraryBack, R.id.tvLibraryTitle -> onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including a configuration change, and reports the distinct rows
        // seen by this instance.
        LibraryTracker.instance.trackShow(itemVisibleCount.size)
    }

    override fun onItemClick(data: AExtendPackage) {
        LibraryDetailsActivity.start2(this, data)
    }

    override fun onLongItemClick(aep: AExtendPackage) = super.onLongItemClick(aep)

    override fun onResume() {
        super.onResume()
        // Rebinds every row on each return to the foreground, so rows show changes made to the
        // package objects while another screen was on top.
        libraryAdapter.notifyDataSetChanged()
    }

}
