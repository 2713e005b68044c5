/*
 * Works like the billing dialog but with a single download action. A non-cancelable rounded dialog
 * shows the pack image, and its download and close buttons dismiss it and report to the listener.
 * The back key acts as close. show stores url, position and data in the arguments through
 * newInstance and sets the listener on a plain field, so a recreated fragment has no listener.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.DialogEmojiPackDetailsDownloadBinding
import com.ixlefen.android.emojidiy.dialog.BaseDialogFragment
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import imageloader.bindImage

class EmojiPackDetailsDownloadDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARGS_DATA = "data"
        private const val ARGS_POSITION = "position"
        private const val ARGS_URL = "url"
        private const val TAG_EMOJI_PACK_DETAILS_DOWNLOAD = "emoji_pack_details_download"

        private fun newInstance(
            url: String,
            position: Int,
            data: StickerResource
        ) = EmojiPackDetailsDownloadDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_URL, url)
                putInt(ARGS_POSITION, position)
                putSerializable(ARGS_DATA, data)
            }
        }

        /**
         * tag defaults to a constant, so repeated shows with the default share one tag in the
         * fragment manager.
         */
        fun show(
            fragmentManager: FragmentManager,
            url: String,
            position: Int,
            data: StickerResource,
            onButtonClickListener: ButtonClickListener? = null,
            tag: String = TAG_EMOJI_PACK_DETAILS_DOWNLOAD
        ) {
            val fragment = newInstance(url, position, data)
            fragment.setOnButtonClickListener(onButtonClickListener)
            fragment.showAllowingStateLoss(fragmentManager, tag)
        }
    }

    private var onButtonClickListener: ButtonClickListener? = null

    interface ButtonClickListener {
        fun onDownload(url: String, position: Int, data: StickerResource)
        fun onClose()
    }

    fun setOnButtonClickListener(onButtonClickListener: ButtonClickListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment was created without arguments, which show never does.
        val arguments = arguments ?: throw IllegalArgumentException("url, position and data not set!")
        val url = arguments.getString(ARGS_URL, "")
        val position = arguments.getInt(ARGS_POSITION)
        val data = arguments.getSerializable(ARGS_DATA) as StickerResource

        // The layout is inflated with no parent and then attached as the dialog's content view.
        val dialog = Dialog(requireContext(), R.style.RoundCornerDialog)
        val binding: DialogEmojiPackDetailsDownloadBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.dialog_emoji_pack_details_download,
            null, false
        )
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        binding.ivEmoji.bindImage(url)
        // onDownload receives the values given to show, after dismissal is requested.
        binding.ivDownload.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onDownload(url, position, data)
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onClose()
        }
        // Without this, back would do nothing, because the dialog is not cancelable. The key is
        // consumed and turned into a close tap.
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
