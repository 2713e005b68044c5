/*
 * Shows one tab of parts from PartCache.partLists as swipeable pages of 8 by 4 grids. It
 * highlights the tapped cell and reports its part to a listener, and on tab 2 it also handles a
 * "more" cell placed after the last shape. initWidgets reads the tab, head and selected ids from
 * the arguments, looks up the head part for tabs other than 0 to 2, builds the grids in init and
 * attaches them to the ViewPager. mContext is set in onCreate and used for every grid and adapter.
 * mSelectView is shared between the adapter's shown callback and the click handler, so a new tap
 * clears the previously marked cell.
 */
package com.ixlefen.android.emojidiy.diy

import android.content.Context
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
import app.components.DiyShapes
import app.components.PartCache
import app.components.PartItem
import kotlin.math.ceil

class SelectItemFragment : BaseFragment<FragmentSelectItemBinding>() {

    private var mTabId: Int = 0
    /**
     * The cell that currently has the highlight; set by the adapter's shown callback and by taps.
     */
    private var mSelectView: View? = null
    /**
     * Read from "select_id" and handed to each grid adapter.
     */
    private var mSelectId: Int = 0
    var mListener: SelectItemListener? = null

    override fun getLayoutResID(): Int = R.layout.fragment_select_item

    private var mPage: Int = 0

    private var mViewPagerAdapter: ViewPagerAdapter<GridView>? = null
    /**
     * Packs a tab and an index as tab * 1000 + index; for example, 3012 means tab 3, index 12.
     */
    private var mHead: Int = 0

    private var mContext: Context? = null

    private val mList = mutableListOf<GridView>()

    override fun initWidgets(savedInstanceState: Bundle?, savedViewState: Boolean) {
        mTabId = requireArguments().getInt("tag_id")
        mHead = requireArguments().getInt("head")
        mSelectId = requireArguments().getInt("select_id")
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                mPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        //(for DIYs) mHead/1000: tab id
        if (mTabId == 0 || mTabId == 1 || mTabId == 2) {
        } else {
            // Tabs 0 to 2 keep mHeadElement null, and every adapter then receives null as the head
            // part.
            mHeadElement = PartCache.getInstance().getPart(mHead / 1000, mHead % 1000)
        }
        // init fills mList and must run before the adapter is created from it.
        init()
        mViewPagerAdapter = ViewPagerAdapter(mContext, mList)
        binding.viewpager.setOffscreenPageLimit(1)
        binding.viewpager.setAdapter(mViewPagerAdapter)
        binding.indicator.setViewPager(binding.viewpager)
        if (mList.isEmpty()|| mList.size==1)
            binding.indicator.setVisibility(View.INVISIBLE)
        else
            binding.indicator.setVisibility(View.VISIBLE)
    }

    private var mHeadElement: PartItem? = null

    private fun init() {
        // 32 cells per page, which is 8 columns by 4 rows. On tab 2 one extra cell is counted: 32
        // shapes give ceil(33 / 32) = 2 pages instead of 1.
        var pages = ceil((PartCache.getInstance().partLists[mTabId].size / 32f).toDouble()).toInt()
        if (mTabId == 2) {
            pages = ceil(((PartCache.getInstance().partLists[mTabId].size  + 1 )/ 32f).toDouble()).toInt()
        }

        for (i in 0 until pages) {
            val gridView = GridView(mContext)
            val partItemList = mutableListOf<PartItem>()
            var endIndex = (i + 1) * 8 * 4
            // On a short last page endIndex is clamped to the list size; if the extra tab 2 page
            // has no items left, it gets an empty sublist.
            if (endIndex > PartCache.getInstance().partLists[mTabId].size)
                endIndex = PartCache.getInstance().partLists[mTabId].size

            partItemList.addAll(PartCache.getInstance().partLists[mTabId].subList(i * 8 * 4, endIndex))
            val adapter = EmojiGridAdapter(mContext, mTabId, mSelectId, mHeadElement, partItemList)
            // The adapter reports a cell it shows, so the first tap can clear that cell's
            // background.
            adapter.setOnItemShownListener { view ->
                mSelectView = view
            }
            gridView.adapter = adapter
            gridView.isClickable = true;
            gridView.isFocusable = true;
            gridView.numColumns = 8
            gridView.gravity = Gravity.CENTER;
            gridView.selector = ColorDrawable(Color.TRANSPARENT);
            gridView.setOnItemClickListener { _, view, position, _ ->
                try {
                    // on tab 2 the cell right after the last shape opens more shapes
                    if (mTabId == 2 && mPage * 4 * 8 + position == DiyShapes.diyShapePaths.size) {
                        mListener?.onMoreClicked()
                    } else {
                        // The old highlight is removed before the tapped view gets the background.
                        if (mSelectView != null) {
                            mSelectView?.setBackgroundResource(0)
                        }
                        mSelectView = view
                        mSelectView!!.setBackgroundResource(R.drawable.bg_transparency_)
                        // When getPart gives null, the highlight still moves but the listener is
                        // not called.
                        val partItem: PartItem? = PartCache.getInstance().getPart(mTabId, position + mPage * 4 * 8)
                        if (mListener != null && partItem != null) {
                            mListener!!.onItemSelected(partItem)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mList.add(gridView)
        }
    }

    /**
     * Makes the marked cell visible and drops the reference, so the next tap has no earlier cell
     * whose background it clears.
     */
    fun deleteSelect() {
        if (mSelectView != null) {
            mSelectView?.visibility = View.VISIBLE
            mSelectView = null
        }
    }

    fun setOnSelectItemListener(listener: SelectItemListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity is the context for every grid and adapter that init builds.
        mContext = activity
    }

    interface SelectItemListener {
        fun onItemSelected(partItem: PartItem)
        fun onMoreClicked()
    }

    companion object {
        /**
         * Returns a fragment with no arguments; initWidgets needs a bundle to read "tag_id",
         * "head" and "select_id" from.
         */
        fun create(): SelectItemFragment {
            val fragment = SelectItemFragment()
            return fragment
        }
    }
}
