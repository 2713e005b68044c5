/*
 * Shows a dialog that previews a sticker pack and offers one way to unlock it, which subclasses
 * supply through actionIcon, actionText and onActionClick. showFragment picks the subclass from
 * the type, sets stickerPack and unlockCallback, and shows it. onCreateDialog then builds the view
 * through createView. A subclass marks success with onUnlocked. Closing is left to onResume, which
 * dismisses the dialog once it finds it unlocked, either by a subclass or through an active
 * subscription. Show and dismiss events go out as local broadcasts.
 */
package com.ixlefen.android.emojidiy.share.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.billing.RemoveAdsActivity
import com.ixlefen.android.emojidiy.dialog.BaseDialogFragment
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.share.adapter.UnlockStickerAdapter

abstract class BaseUnlockFragment : BaseDialogFragment() {
    private var unlockedType = 0
    private var unlockType = 0
    protected var actionTV: TextView? = null
    protected var editorName: TextView? = null
    protected var stickerPack: StickerPack? = null
    protected var unlockCallback: UnlockCallback? = null
    private var unlocked = false
    abstract val actionIcon: Int
    abstract val actionText: String
    abstract val actionClickItem: String

    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks that arrive after onSaveInstanceState are ignored, because dismiss() commits
            // a fragment transaction and would throw once state is saved.
            if (isStateSaved) {
                return
            }
            when (v.id) {
                R.id.action -> onActionClick()
                R.id.closeBtn -> onCloseClick()
                R.id.getNextAll -> onUnlockAllClick()
            }
        }
    }

    /**
     * Builds the content view of the dialog.
     */

    private fun createView(): View {
        val rootView = View.inflate(context, R.layout.view_unlock_dialog, null)
        val stickerPack = stickerPack
        if (stickerPack != null) {
            //获取表情包名字
            val titleTV = rootView.findViewById<TextView>(R.id.title)
            titleTV.text = stickerPack.name
            val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
            // Scrolling is disabled in both directions, so the grid shows at most three full rows
            // of four cells.
            recyclerView.layoutManager = object : GridLayoutManager(rootView.context, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // At most the first 12 stickers are previewed. For example, a pack of 20 shows
            // stickers 0 to 11, and a pack of 7 shows all seven in rows of 4 and 3.
            recyclerView.adapter = UnlockStickerAdapter(
                stickerPack,
                if (stickerPack.stickers.size >= 12) stickerPack.stickers.subList(0, 12) else stickerPack.stickers
            )

            editorName = rootView.findViewById(R.id.editorName)
            editorName?.text = stickerPack.editor

            // The editor label is hidden when the editor is null or empty, so it takes no space.
            if (stickerPack.editor.isNullOrEmpty()) {
                editorName?.visibility = View.GONE
            }
        }
        actionTV = rootView.findViewById(R.id.actionTV)
        // actionText is read here, while the fragment is attached, so the getters in subclasses
        // that depend on context return real text instead of "".
        actionTV?.text = actionText
        actionTV?.setCompoundDrawablesRelativeWithIntrinsicBounds(actionIcon, 0, 0, 0)
        // Set up the buttons
        rootView.findViewById<View>(R.id.closeBtn)
            .setOnClickListener(onClickListener)
        rootView.findViewById<View>(R.id.action)
            .setOnClickListener(onClickListener)
        subscriptionBtn = rootView.findViewById(R.id.getNextAll)
        subscriptionTV = rootView.findViewById(R.id.subscriptionTV)
        subscriptionBtn?.setOnClickListener(onClickListener)
            subscriptionBtn?.visibility = View.VISIBLE
            subscriptionTV?.visibility = View.VISIBLE
        return rootView
    }
    private var subscriptionBtn: View? = null
    private var subscriptionTV: View? = null

    /**
     * Called when the action button has been clicked by the user.
     */
    @CallSuper
    protected open fun onActionClick() {
    }

    /**
     * Called when the close button has been clicked by the user.
     */
    @CallSuper
    protected open fun onCloseClick() {
        dismiss()
    }

    fun onUnlockAllClick() {
        activity?.let {
            // 跳转到自订阅页面
            RemoveAdsActivity.launch(requireActivity(),"3")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built against the host activity and needs it. Without an activity this
        // throws instead of returning a dialog.
        val activity = activity ?: throw IllegalStateException("")
        val applicationContext = activity.applicationContext
        val dialog = Dialog(activity, R.style.DialogTheme)
        dialog.setContentView(createView())
        dialog.setCanceledOnTouchOutside(false)
        // The application context is captured so the broadcast sent when the dialog shows does not
        // hold on to the activity.
        dialog.setOnShowListener { _ ->
            val intent = Intent("com.fun.sticker.maker.DIALOG_SHOW")
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        //宽度设置
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val lp = dialog?.window?.attributes
        if (lp != null) {
            // Only the width changes, to 95% of the screen width. For example, a screen 1080 px
            // wide gives 1026 px. The existing height is kept.
            dialog?.window?.setLayout((dm.widthPixels * 0.95).toInt(), lp.height)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without a context, neither the dismiss broadcast nor the clearing below happens.
        val context = context?.applicationContext ?: return
        val intent = Intent("com.fun.sticker.maker.DIALOG_DISMISS")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        // After an unlock, the pack reference is dropped once the dialog closes.
        if (unlocked) {
            val stickerPack = stickerPack
            this.stickerPack = null
        }
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        // This runs every time the host comes back to the front, for example after a share sheet,
        // billing screen or ad closes. An unlocked dialog dismisses at once. A locked one is
        // unlocked with type 16 if the user is subscribed; otherwise it stays open.
        if (!unlocked) {
            if (BillingRepository.getInstance(context).isSubscribed()) {
                onUnlocked(16)
            } else {
                return
            }
        }
        dismiss()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Records success only. Dismissal happens on the next onResume, so an unlock that happens
     * while the dialog is already resumed shows no change until it resumes again.
     */
    protected fun onUnlocked(unlockedType: Int) {
        unlocked = true
        this.unlockedType = unlockedType
    }

    interface UnlockCallback {
    }

    companion object {
        private const val TAG = "FunUnlockDialog"

        /**
         * 根据解锁类型显示对应的解锁Dialog
         */
        @JvmStatic
        fun show(
            stickerPack: StickerPack,
            unlockCallback: UnlockCallback?,
            fragmentManager: FragmentManager,
            type: Int
        ) {
            showFragment(stickerPack, unlockCallback, fragmentManager, type)
        }

        private fun showFragment(
            stickerPack: StickerPack,
            unlockCallback: UnlockCallback?,
            fragmentManager: FragmentManager,
            unlockType: Int
        ) {
            // Type 4 gives the purchase dialog and 8 the reward dialog. Any other value, including
            // 1 and 16, falls back to the share dialog.
            val dialog: BaseUnlockFragment = when (unlockType) {
                4 -> PurchaseToUnlockFragment()
                8 -> RewardToUnlockFragment()
                else -> ShareToUnlockFragment()
            }
            dialog.stickerPack = stickerPack
            dialog.unlockCallback = unlockCallback
            // Allowing state loss lets the dialog be shown even after the host has saved its
            // state, at the risk of the transaction being lost on restore.
            dialog.showAllowingStateLoss(fragmentManager, "unlock")
        }
    }
}
