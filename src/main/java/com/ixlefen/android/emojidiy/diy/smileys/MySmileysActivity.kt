/*
 * Shows the saved DIY shapes in a three-column grid and lets the user select and delete them.
 * editMode drives the operate button's icon through updateUI, while each item's state mirrors it:
 * null means not selectable, false means unselected and true means selected. Tapping operate in
 * browse mode enters editing with every item set to false. Tapping it with a selection deletes the
 * selected items through DiyShapes and returns to browse mode. A long press in browse mode enters
 * editing with that item already selected, and item taps then toggle selection while keeping
 * editMode in step.
 */
package com.ixlefen.android.emojidiy.diy.smileys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.components.DiyShapes
import app.util.AnalyticsHelper
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.databinding.ActivityMySmileysBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.view.WrapperGridLayoutManager

class MySmileysActivity : BaseActivity<ActivityMySmileysBinding>(), ItemClickListener<Smileys>, View.OnClickListener {

    private val layoutResID = R.layout.activity_my_smileys

    override fun getLayoutResID() = layoutResID

    private val smileysAdapter by lazy { MySmileysAdapter(this) }

    // null: not editing, false: editing with nothing selected, true: items selected
    private var editMode: Boolean? = null

    override fun initWidgets(savedInstanceState: Bundle?, fromSavedState: Boolean) {
        binding.run {
            ivBack.setOnClickListener(this@MySmileysActivity)
            tvTitle.setOnClickListener(this@MySmileysActivity)
            ivOperate.setOnClickListener(this@MySmileysActivity)
        }

        binding.recyclerView.run {
            layoutManager = WrapperGridLayoutManager(this@MySmileysActivity, SPAN_COUNT)
        }

        // Each item takes editMode's current value, which is null here, so items cannot be
        // selected until editing starts.
        with(smileysAdapter.dataList) {
            addAll(
                DiyShapes.diyShapePaths.map { s ->
                    Smileys(s, editMode)
                }
            )
        }
        binding.recyclerView.adapter = smileysAdapter

        updateUI()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back, R.id.iv_home_no_title -> {
                onBackPressed()
            }
            R.id.iv_operate -> {
                if (editMode == true) {
                    AnalyticsHelper.logEvent2("my_smileys", "delete")
                    // Uses the iterator's own remove so items can be dropped while the list is
                    // being walked. Example: states [true, false, true] leave only the middle
                    // item, now null, after two deleteDiyShape calls.
                    with(smileysAdapter.dataList.iterator()) {
                        while (hasNext()) {
                            next().run {
                                if (state == true) {
                                    remove()
                                    DiyShapes.deleteDiyShape(data)
                                    DiyShapes.loaded = true
                                } else {
                                    state = null
                                }
                            }
                        }
                    }
                    smileysAdapter.notifyDataSetChanged()
                    editMode = null
                    updateUI()
                } else if (editMode == false) {

                } else {
                    AnalyticsHelper.logEvent2("my_smileys", "edit")
                    // editMode is set before updateUI so the icon switches to finish. Items are
                    // then made selectable by setting their state to false.
                    editMode = false
                    updateUI()
                    smileysAdapter.dataList.forEach { it.state = false }
                    smileysAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onItemClick(data: Smileys) {
        // Deselecting falls back to editMode false only when no other item is still selected.
        // Selecting sets it to true. Items whose state is null return before updateUI, so taps in
        // browse mode change nothing.
        data.state.run {
            if (this == true) {
                data.state = false
                smileysAdapter.notifyDataSetChanged()
                // Example: with two items selected, deselecting one leaves editMode true and the
                // trash icon in place.
                if (smileysAdapter.dataList.any { it.state == true }) {
                    return
                }
                editMode = false
            } else if (this == false) {
                data.state = true
                smileysAdapter.notifyDataSetChanged()
                if (editMode == true) {
                    return
                }
                editMode = true
            } else {
                return
            }
        }
        updateUI()
    }

    /**
     * Returns false, leaving the event unconsumed, when editing is already active. Otherwise it
     * enters editing with only this item selected and returns true.
     */
    override fun onLongItemClick(data: Smileys) = if (data.state == true || data.state == false) {
        false
    } else {
        smileysAdapter.dataList.forEach {
            it.state = false
        }
        data.state = true
        smileysAdapter.notifyDataSetChanged()
        editMode = true
        updateUI()
        true
    }

    private fun updateUI() {
        // An empty list shows the empty-state views and hides the operate button with INVISIBLE,
        // which keeps its layout space. Otherwise the icon follows editMode.
        if (smileysAdapter.dataList.isEmpty()) {
            binding.ivEmptyCry.visibility = View.VISIBLE
            binding.tvEmptyTitle.visibility = View.VISIBLE
            binding.tvEmptyContent.visibility = View.VISIBLE
            binding.ivOperate.visibility = View.INVISIBLE
        } else {
            binding.ivEmptyCry.visibility = View.INVISIBLE
            binding.tvEmptyTitle.visibility = View.INVISIBLE
            binding.tvEmptyContent.visibility = View.INVISIBLE
            binding.ivOperate.visibility = View.VISIBLE
            binding.ivOperate.setImageResource(
                when (editMode) {
                    true -> {
                        R.drawable.ic_trash
                    }
                    false -> {
                        R.drawable.ic_finish
                    }
                    null -> {
                        R.drawable.ic_edit
                    }
                }
            )
        }
    }

    companion object {
        private const val SPAN_COUNT = 3

        private const val EDIT_MODE = "edit_mode"

        /**
         * Passes no extras, because the new screen rebuilds its list from DiyShapes.diyShapePaths
         * in initWidgets.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    MySmileysActivity::class.java
                )
            )
        }
    }
}
