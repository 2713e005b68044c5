/*
 * Settings screen that wires each row's icon and label to one click handler, which dispatches by
 * view id. Most rows launch something else: the ad-removal screen, a feedback email, the rating
 * dialog, the privacy policy or subscription management. The share-background row instead flips
 * the "is_white_background" preference (default true) and redraws the switch icon from it.
 * initWidgets sets that icon from the stored value, so the icon matches the preference when the
 * screen opens.
 */
package com.ixlefen.android.emojidiy.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.billing.RemoveAdsActivity
import com.ixlefen.android.emojidiy.databinding.ActivitySettingsBinding
import app.util.AnalyticsHelper
import app.util.SystemUtils

class SettingsActivity : BaseActivity<ActivitySettingsBinding>(), View.OnClickListener {
    override fun getLayoutResID() = R.layout.activity_settings

    override fun initWidgets(savedInstanceState: Bundle?, restoring: Boolean) {
        binding.ivSettingsBack.setOnClickListener(this)
        binding.tvSettingsTitle.setOnClickListener(this)
        // The version label is a fixed string, not read from the package.
        binding.tvSettingsVersion.text = "3.6.5.406"
        binding.ivSettingsRateUs.setOnClickListener(this)
        binding.tvSettingsRateUs.setOnClickListener(this)
        binding.ivSettingsFeedback.setOnClickListener(this)
        binding.tvSettingsFeedback.setOnClickListener(this)
        binding.ivSettingsNoAds.setOnClickListener(this)
        binding.tvSettingsNoAds.setOnClickListener(this)
        binding.ivSettingsShareBg.setOnClickListener(this)
        binding.tvSettingsShareBg.setOnClickListener(this)
        binding.ivSettingsShareBgSwitch.setOnClickListener(this)
        binding.tvTurnToGp.setOnClickListener(this)
        binding.ivSettingsToGp.setOnClickListener(this)
        // The default is true, so before any toggle the switch shows as on.
        binding.ivSettingsShareBgSwitch.setImageResource(if (SystemUtils.getPreferenceBoolean(this, "is_white_background", true)) R.drawable.icon_on_v35 else R.drawable.icon_off)
        binding.ivSettingsPrivacyPolicy.setOnClickListener(this)
        binding.tvSettingsPrivacyPolicy.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the back icon and the title close the screen.
            R.id.iv_settings_back, R.id.tv_settings_title -> {
                finish()
                return
            }

            R.id.iv_settings_no_ads, R.id.tv_settings_no_ads -> {
                // Logs the click with the source "setting" before launching the ad-removal screen.
                RemoveAdsActivity.reportButtonClick("setting")
                RemoveAdsActivity.launch(this, "1")
                return
            }

            R.id.iv_settings_feedback, R.id.tv_settings_feedback -> {
                AnalyticsHelper.logEvent2("feedback", "click")
                // Any exception from starting the email is printed and otherwise ignored, so the
                // screen stays open.
                try {
                    SystemUtils.sendEmail(this, getString(R.string.feedback_title))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            R.id.iv_settings_rate_us, R.id.tv_settings_rate_us -> {
                AnalyticsHelper.logEvent2("rate", "click")
                // The "settings" tag bypasses the once-only limit that RateDialogFragment.show
                // applies to the "rate" tag; the returned fragment is not kept.
                RateDialogFragment.show(supportFragmentManager, "settings", null)
                return
            }

            R.id.iv_settings_privacy_policy, R.id.tv_settings_privacy_policy -> {
                SystemUtils.openUrl(this, "https://privacy.example/Sticker_Privacy_Policy.txt")
                return
            }

            R.id.iv_settings_to_gp, R.id.tv_turn_to_gp -> {
                SystemUtils.openUrl(this, "https://play.google.com/store/account/subscriptions")
                return
            }

            R.id.iv_settings_share_bg, R.id.tv_settings_share_bg, R.id.iv_settings_share_bg_switch -> {
                // Reads the stored value, inverts it, saves it, then redraws from the new value;
                // for example, stored true becomes false and shows icon_off.
                val whiteBg = SystemUtils.getPreferenceBoolean(this, "is_white_background", true).not()
                SystemUtils.setPreferenceBoolean(this, "is_white_background", whiteBg)
                binding.ivSettingsShareBgSwitch.setImageResource(if (whiteBg) R.drawable.icon_on_v35 else R.drawable.icon_off)
            }
            else -> return
        }
    }

    companion object {
        /**
         * Starts this screen with startActivityForResult and request code 4, so the caller gets
         * onActivityResult when it finishes.
         */
        fun start(activity: Activity) {
            val it = Intent(activity, SettingsActivity::class.java)
            activity.startActivityForResult(it, 4)
        }
    }
}
