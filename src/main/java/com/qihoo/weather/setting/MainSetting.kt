/*
 * Settings root screen. Six rows open other setting screens, and five check boxes each mirror one
 * stored boolean. onResume loads every box from its key, and onCheckedChanged writes the user's
 * change back. The skin row also clears the guide mark that the showGuideKey extra turns on.
 */
package com.qihoo.weather.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.qihoo.weather.BaseActivity
import com.qihoo.weather.help.HelpActivity

import net.renrira.launcher.widget.clockweather.R

import unnamed.NavigationBarUtils
import unnamed.PreferenceHelper2

/**
 * Settings root: opens the setting screens and flips the switches StartupInitializer gives
 * defaults to (all in the "weather_setting" file, read by the location, scene and notification
 * code).
 */
class MainSetting : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The mark shows only when this extra is true; any other value or no extra leaves it hidden.
     */
    companion object {
        /** Boolean extra: mark the skin entry for the home screen's first-run guide. */
        val showGuideKey = "extra_show_setting_guide"
    }

    /** Each switch and the preference key it stores. */
    private val switches = mapOf(
            R.id.gps_setting_switch to "GPS_switch",
            R.id.weather_anim_setting_switch to "weather_animation_switch",
            R.id.notification_big_setting_switch to "notification_big_switch",
            R.id.state_alert_setting_switch to "notification_state_alert_switch",
            R.id.violent_alert_setting_switch to "notification_violent_alert_switch")

    override fun getTitleText(): String {
        return resources.getString(R.string.setting_main_title)
    }

    override fun getBackButtonId(): Int {
        return R.id.five_back_button
    }

    override fun getTitleViewId(): Int {
        return R.id.title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_setting)
        NavigationBarUtils.hideNavigationBar(this.getWindow())
        // Each of the six rows gets this activity as its click listener. onClick dispatches by id,
        // so a row added here also needs a branch there.
        for (id in intArrayOf(R.id.skin_setting_layout, R.id.auto_update_setting_layout, R.id.voice_alarm_setting_layout,
                R.id.help_setting_layout, R.id.feedback_setting_layout, R.id.about_setting_layout)) {
            (findViewById(id) as LinearLayout).setOnClickListener(this)
        }
        // The guide mark then stays until the skin row is tapped in this activity instance.
        if (getIntent().getBooleanExtra(showGuideKey, false)) {
            (findViewById(R.id.setting_guide_mark) as TextView).setVisibility(View.VISIBLE)
        }
    }

    override fun onResume() {
        super<BaseActivity>.onResume()
        // Reread on every resume; the listener is set after setChecked so showing writes nothing.
        for ((id, key) in switches) {
            val box = findViewById(id) as CheckBox
            box.setOnCheckedChangeListener(null)
            // true is passed as the fallback, so a key that was never written shows its box
            // checked.
            box.setChecked(PreferenceHelper2.getBoolean("weather_setting", key, true))
            box.setOnCheckedChangeListener(this)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only boxes in the switches map are handled; any other button returns without writing.
        val key = switches[buttonView.getId()] ?: return
        PreferenceHelper2.putBoolean("weather_setting", key, isChecked)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            // The mark is hidden before leaving, so it is gone when the user comes back.
            R.id.skin_setting_layout -> {
                (findViewById(R.id.setting_guide_mark) as TextView).setVisibility(View.GONE)
                startActivity(Intent(this, WidgetThemeActivity::class.java))
            }
            R.id.auto_update_setting_layout -> startActivity(Intent(this, AutoUpdateSetting::class.java))
            R.id.voice_alarm_setting_layout -> startActivity(Intent(this, VoiceAlarmSetting::class.java))
            R.id.help_setting_layout -> startActivity(Intent(this, HelpActivity::class.java))
            R.id.feedback_setting_layout -> startActivity(Intent(this, FeedbackSetting::class.java))
            R.id.about_setting_layout -> startActivity(Intent(this, AboutSetting::class.java))
        }
    }

    /**
     * The transition is set right after finish, which is when overridePendingTransition applies to
     * the closing animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.pull_out_from_left, R.anim.push_in_to_right)
    }
}
