/*
 * Unlocks a pack by sharing a promo text built from string resources. A click sets sharing and
 * opens the share action. If the fragment then stops while sharing is set, it unlocks with type 1.
 * The resume that follows lets the base class dismiss the dialog.
 */
package com.ixlefen.android.emojidiy.share.dialog

import com.ixlefen.android.emojidiy.pack.data.extension.share

import com.ixlefen.android.emojidiy.R

class ShareToUnlockFragment : BaseUnlockFragment() {
    private var sharing = false
    override val actionText: String
        get() {
            return context?.let {
                it.getString(R.string.share_to_unlock)
            } ?: ""
        }

    override val actionIcon: Int = com.ixlefen.android.emojidiy.R.drawable.ic_share

    override val actionClickItem: String = "EventReporter.ITEM_SHARE_CLICK"

    override fun onActionClick() {
        // Set before the share starts, so that the onStop it causes sees it.
        sharing = true
        activity?.let {
            val s = getString(
                com.ixlefen.android.emojidiy.R.string.share_to_unlock_content, getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.ixlefen.android.emojidiy&referrer=utm_source%3Dutm_source=share_to_unlock"
            )
            share(s, it)
        }
        super.onActionClick()
    }

    override fun onResume() {
        super.onResume()
        // Cleared after super.onResume, so a share sheet that only paused the activity and never
        // stopped it does not unlock.
        sharing = false
    }

    override fun onStop() {
        super.onStop()
        // Any stop while sharing counts as a share, whether or not a target was chosen.
        if (sharing) {
            onUnlocked(1)
        }
    }
}
