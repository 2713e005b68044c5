/*
 * Shows one tab of face parts from PartCache.faceLists as swipeable pages of 4 by 2 grids and
 * passes each tapped part to a listener. initWidgets reads the tab index from the "tag_id"
 * argument, tracks the selected page, builds the grids in init, and attaches them to a ViewPager
 * and its indicator. It also switches the empty-state views on when there are no pages. Grid tap
 * positions count from the start of a page, so the click handler adds the tracked page to get back
 * to an index in the whole list.
 */
package com.ixlefen.android.emojidiy.diy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.adapter.EmojiGridAdapter
import com.ixlefen.android.emojidiy.adapter.ViewPagerAdapter
import com.ixlefen.android.emojidiy.base.BaseFragment
import com.ixlefen.android.emojidiy.databinding.FragmentSelectItemBinding
import app.components.PartCache
import app.components.PartItem
import kotlin.math.ceil

class RedesignSelectFragment : BaseFragment<FragmentSelectItemBinding>() {

    interface RedesignSelectListener {
        fun onItemSelected(partItem: PartItem)
    }

    /**
     * Index into PartCache faceLists for the tab this fragment shows.
     */
    private var mTabId: Int = 0
    /**
     * When null, taps on grid cells are ignored.
     */
    var mListener: RedesignSelectListener? = null

    override fun getLayoutResID(): Int = R.layout.fragment_select_item

    /**
     * Updated only by onPageSelected and starts at 0; the click handler uses it to turn a position
     * on a page into a list index.
     */
    private var mPage: Int = 0

    private var mViewPagerAdapter: ViewPagerAdapter<GridView>? = null

    private val mList = mutableListOf<GridView>()

    override fun initWidgets(savedInstanceState: Bundle?, savedViewState: Boolean) {
        // requireArguments throws if no arguments bundle was set, so whoever creates this fragment
        // must supply one.
        mTabId = requireArguments().getInt("tag_id")
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                mPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // init fills mList, which must be done before the adapter is built from it.
        init()
        mViewPagerAdapter = ViewPagerAdapter(context, mList)
        mViewPagerAdapter!!.setLists(mList)
        binding.viewpager.setOffscreenPageLimit(1)
        binding.viewpager.setAdapter(mViewPagerAdapter)
        binding.indicator.setViewPager(binding.viewpager)
        // With zero pages or one page there is nothing to swipe, so the indicator is hidden.
        if (mList.isEmpty()||mList.size==1)
            binding.indicator.setVisibility(View.INVISIBLE)
        else
            binding.indicator.setVisibility(View.VISIBLE)

        if (mList.isEmpty()) {
            binding.ivEmptyCry.setVisibility(View.VISIBLE)
            binding.tvEmptyContent.setVisibility(View.VISIBLE)
        } else {
            binding.ivEmptyCry.setVisibility(View.INVISIBLE)
            binding.tvEmptyContent.setVisibility(View.INVISIBLE)
        }

    }

    private fun init() {
        // If the tab index is out of range, no pages are built, and initWidgets then shows the
        // empty state.
        if (mTabId >= PartCache.getInstance().faceLists.size)
            return
        // each page holds 4 columns x 2 rows
        val pages = ceil((PartCache.getInstance().faceLists[mTabId].size / (4f * 2)).toDouble()).toInt()
        for (i in 0 until pages) {
            val gridView = GridView(context)
            val partItemList = mutableListOf<PartItem>()
            var endIndex = (i + 1) * 4 * 2
            // For the last page of 13 items, (1 + 1) * 8 = 16 is clamped to 13 so that subList
            // stays in range.
            if (endIndex > PartCache.getInstance().faceLists[mTabId].size)
                endIndex = PartCache.getInstance().faceLists[mTabId].size
            partItemList.addAll(PartCache.getInstance().faceLists[mTabId].subList(i * 4 * 2, endIndex))
            var adapter = EmojiGridAdapter(context, partItemList)
            gridView.adapter = adapter

            gridView.isClickable = true;
            gridView.isFocusable = true;
            gridView.numColumns = 4
            gridView.gravity = Gravity.CENTER;
            gridView.selector = ColorDrawable(Color.TRANSPARENT);
            gridView.setOnItemClickListener { _, _, position, _ ->
                val index = position + mPage * 4 * 2
                var partItem: PartItem?
                if (mListener != null && mTabId < PartCache.getInstance().faceLists.size && mTabId >= 0 && index >= 0 && index < PartCache.getInstance().faceLists[mTabId].size) {
                    partItem = PartCache.getInstance().faceLists[mTabId][index]
                    mListener!!.onItemSelected(partItem)
                }
            }
            mList.add(gridView)
        }
    }

    fun setOnSelectStitchItemListener(listener: RedesignSelectListener?) {
        mListener = listener
    }

    companion object {
        /**
         * Returns a fragment with no arguments; initWidgets still needs a bundle containing
         * "tag_id".
         */
        fun create(): RedesignSelectFragment {
            val fragment = RedesignSelectFragment()
            return fragment
        }
    }
}
