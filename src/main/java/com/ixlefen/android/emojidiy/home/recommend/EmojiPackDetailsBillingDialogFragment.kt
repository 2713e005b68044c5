/*
 * Shows a rounded, non-cancelable dialog with the pack image and unlock all, get now and close
 * buttons. Each button dismisses the dialog and then reports to the listener. show is the entry
 * point: newInstance packs url, position and data into the arguments bundle, and the listener is
 * set on a plain field. onCreateDialog then reads the bundle back. Because the listener is not in
 * the bundle, a fragment recreated by the system has none until setOnButtonClickListener is called
 * again, and taps then only dismiss.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.DialogEmojiPackDetailsBillingBinding
import com.ixlefen.android.emojidiy.dialog.BaseDialogFragment
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import imageloader.bindImage

class EmojiPackDetailsBillingDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARGS_DATA = "data"
        private const val ARGS_POSITION = "position"
        private const val ARGS_URL = "url"
        private const val TAG_EMOJI_PACK_DETAILS_BILLING = "emoji_pack_details_billing"

        /**
         * Private, so outside code goes through show. putSerializable requires StickerResource to
         * be Serializable.
         */
        private fun newInstance(
            url: String,
            position: Int,
            data: StickerResource
        ) = EmojiPackDetailsBillingDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_URL, url)
                putInt(ARGS_POSITION, position)
                putSerializable(ARGS_DATA, data)
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            url: String,
            position: Int,
            data: StickerResource,
            onButtonClickListener: ButtonClickListener? = null,
            tag: String = TAG_EMOJI_PACK_DETAILS_BILLING
        ) {
            val fragment = newInstance(url, position, data)
            fragment.setOnButtonClickListener(onButtonClickListener)
            fragment.showAllowingStateLoss(fragmentManager, tag)
        }
    }

    private var onButtonClickListener: ButtonClickListener? = null

    /**
     * Each callback receives the same url, position and data that were given to show.
     */
    interface ButtonClickListener {
        fun onUnlockAll(url: String, position: Int, data: StickerResource)
        fun onGetNow(url: String, position: Int, data: StickerResource)
        fun onClose()
    }

    fun setOnButtonClickListener(onButtonClickListener: ButtonClickListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are only missing when the fragment was built without newInstance.
        val arguments = arguments ?: throw IllegalArgumentException("url, position and data not set!")
        // A missing url reads as an empty string.
        val url = arguments.getString(ARGS_URL, "")
        val position = arguments.getInt(ARGS_POSITION)
        val data = arguments.getSerializable(ARGS_DATA) as StickerResource

        val dialog = Dialog(requireContext(), R.style.RoundCornerDialog)
        val binding: DialogEmojiPackDetailsBillingBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.dialog_emoji_pack_details_billing,
            null, false
        )
        dialog.setContentView(binding.root)
        // Back and outside taps cannot dismiss on their own. Back is routed to the close button
        // below, so onClose is still reported.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        binding.ivEmoji.bindImage(url)
        binding.viewUnlockAll.setOnClickListener {
            // Dismissal is requested before the listener runs. With a null listener the tap only
            // dismisses.
            dismissAllowingStateLoss()
            onButtonClickListener?.onUnlockAll(url, position, data)
        }
        binding.viewGetNow.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onGetNow(url, position, data)
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onClose()
        }
        // The back key is consumed and turned into a close tap. Other keys return false and keep
        // their default handling.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                binding.ivClose.performClick()
                true
            } else {
                false
            }
        }
        return dialog
    }


}
