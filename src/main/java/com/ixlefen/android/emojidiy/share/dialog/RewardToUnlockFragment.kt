/*
 * Unlocks a pack by watching a rewarded ad through AdManager. Building the dialog calls
 * showRewardAd once with no callback. A click calls it with rewardedAdCallback. That callback
 * shows the ad once its unit is loaded, calls AdManager again when the ad closes, and calls
 * onUnlocked(8) when the reward is earned. The base class then dismisses the dialog when the host
 * resumes.
 */
package com.ixlefen.android.emojidiy.share.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import com.ixlefen.android.emojidiy.R

import app.ads2.AdManager
import app.ads3.AdCallback

class RewardToUnlockFragment : BaseUnlockFragment() {
    override val actionIcon = R.drawable.ic_play_circle
    override val actionText: String
        get() {
            return context?.let { it.getString(R.string.reward_to_unlock) }?:""
        }
    override val actionClickItem = "EventReporter.ITEM_WATCH_VIDEO_CLICK"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //发起一次广告请求
        AdManager.showRewardAd(requireActivity(),"random_reward",null)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onActionClick() {
        activity?.let {
            AdManager.showRewardAd(it,"random_reward",rewardedAdCallback)
        }
        super.onActionClick()
    }

    private val rewardedAdCallback = object : AdCallback() {
        // The unit id passed in is the one reported as loaded, and it is the one shown.
        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            activity?.let { fragmentActivity ->

                AdManager.showRewardAd(fragmentActivity, unitId)
            }
        }
        override fun onAdFailed(oid: String?) {
            super.onAdFailed(oid)
            activity
        }
        // After the ad closes, the same call with no callback is made again.
        override fun onAdClosed(oid: String) {
            AdManager.showRewardAd(requireActivity(),"random_reward",null)
        }
        override fun onRewardEarned(oid: String?) {
            super.onRewardEarned(oid)
            // Only an earned reward unlocks. Closing the ad early leaves the dialog locked.
            onUnlocked(8)
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
    }
}
