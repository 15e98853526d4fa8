/*
 * Lets the user turn automatic weather updates on or off and set their daily start time, end time
 * and interval. All values live in the "weather_setting" preferences. onResume reads them into the
 * summary views. The two time pickers check that the start stays before the end, write "HH:mm"
 * strings, and send a refresh broadcast after each saved time. The switch's listener stores its
 * state and shows or hides the option rows.
 */
package com.qihoo.weather.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.qihoo.weather.BaseActivity
import com.qihoo.weather.dialog.UpdateIntervalDialog
import com.qihoo.weather.view.TimePicker

import java.text.NumberFormat

import net.renrira.launcher.widget.clockweather.R

import unnamed.NavigationBarUtils
import unnamed.PreferenceHelper2
import unnamed.TimePickerDialog
import unnamed.ToastUtils

public class AutoUpdateSetting : BaseActivity(),View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    override fun getTitleText(): String {
        return resources.getString(R.string.auto_update_setting_title)
    }

    override fun getBackButtonId(): Int {
        return R.id.five_back_button
    }

    override fun getTitleViewId(): Int {
        return R.id.title
    }
    /**
     * Shared by both pickers to pad hours and minutes to exactly two digits; it is set up in
     * onCreate before any picker can open.
     */
    private val numberFormat = NumberFormat.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)

        // With both limits at 2, 7 formats as "07", and 5 and 3 give "05:03", matching the stored
        // "HH:mm" form.
        numberFormat.setMaximumIntegerDigits(2)
        numberFormat.setMinimumIntegerDigits(2)

        setContentView(R.layout.activity_auto_update_setting)
        NavigationBarUtils.hideNavigationBar(this.getWindow())
        (findViewById(R.id.auto_update_setting_switch) as CheckBox).setOnCheckedChangeListener(this)
        (findViewById(R.id.auto_start_setting_layout) as LinearLayout).setOnClickListener (this)
        (findViewById(R.id.auto_end_setting_layout) as LinearLayout).setOnClickListener (this)
        (findViewById(R.id.auto_interval_setting_layout) as LinearLayout).setOnClickListener (this)
    }

    /**
     * Reloads every value each time the screen comes back to the front. Setting the checkbox also
     * reaches onCheckedChanged when the stored state differs from the box's current one, which
     * rewrites the same value and updates the rows' visibility.
     */
    override fun onResume() {
        super<BaseActivity>.onResume()
        (findViewById(R.id.auto_update_setting_switch) as CheckBox)
                .setChecked(PreferenceHelper2.getBoolean(
                        "weather_setting",
                        "auto_update_weather_switch",true))

        (findViewById(R.id.auto_start_setting_sum) as TextView)
                .setText(
                        PreferenceHelper2.getString(
                                "weather_setting",
                                "auto_update_weather_start_hour","05:00"))

        (findViewById(R.id.auto_end_setting_sum) as TextView)
                .setText(
                        PreferenceHelper2.getString(
                                "weather_setting",
                                "auto_update_weather_end_hour","23:00"))
        // The stored interval is a position in this array, 1 when unset, and the item at that
        // position fills the summary text.
        val items = this.getResources().getStringArray(R.array.auto_interval_setting_items);
        (findViewById(R.id.auto_interval_setting_sum) as TextView)
                .setText(
                        getString(R.string.six_o_clock_per_interval,items[
                        PreferenceHelper2.getInt(
                                "weather_setting",
                                        "auto_update_weather_interval",1)]))
    }

    override fun finish() {
        super.finish()
        // Same slide-out animation as the other settings screens, applied after super.finish().
        overridePendingTransition(net.renrira.launcher.widget.clockweather.R.anim.pull_out_from_left, net.renrira.launcher.widget.clockweather.R.anim.push_in_to_right)
    }

    override fun onClick(v:View) {
        when(v.getId()){
            R.id.auto_start_setting_layout -> showStartTimePicker()
            R.id.auto_end_setting_layout -> showEndTimePicker()
            R.id.auto_interval_setting_layout -> showIntervalDialog()
        }
    }

    /**
     * Opens the interval dialog. The listener below only refreshes the summary text from the
     * chosen position; it neither writes preferences nor sends the refresh broadcast here.
     */
    fun showIntervalDialog() {
        // 创建对话框对象
        val items = this.getResources().getStringArray(R.array.auto_interval_setting_items);
        val dialog = UpdateIntervalDialog(this);
        dialog.setOnIntervalSelectedListener(object : UpdateIntervalDialog.OnIntervalSelectedListener {
            override fun onSelected(which: Int) {
                (findViewById(R.id.auto_interval_setting_sum) as TextView)
                        .setText(getString(R.string.six_o_clock_per_interval, items[which]))
            }
        })
        dialog.show()
    }

    fun showStartTimePicker() {
        // Used only if the stored start lacks a colon; otherwise the stored value, "05:00" when
        // unset, seeds the picker.
        var hour = 7
        var minute = 0
        val date = PreferenceHelper2.getString(
                "weather_setting",
                "auto_update_weather_start_hour",
                "05:00")
        if (date.contains(":")) {
            // Splits at the first colon: "05:00" gives index 1, so the hour is "05" → 5 and the
            // minute is "00" → 0.
            val split = date.indexOf(":")
            hour = ((date.subSequence(0, split) as String).toInt())
            minute = ((date.subSequence(split + 1, date.length) as String).toInt())
        }
        val listener = object : TimePickerDialog.TimeSetListener{
            override fun onTimeSet( view: TimePicker? , hourOfDay : Int , minute: Int) {
                var endHour = 23
                var endMinute = 0
                // The end time is read again when a time is picked, not when the dialog opened, so
                // the check uses the latest stored value.
                val date = PreferenceHelper2.getString(
                        "weather_setting",
                        "auto_update_weather_end_hour",
                        "23:00") ;
                if (date.contains(":")) {
                    val split = date.indexOf(":")
                    endHour = ((date.subSequence(0,split) as String).toInt())
                    endMinute = ((date.subSequence(split + 1,date.length) as String).toInt())
                }
                // A start equal to or after the end is rejected. With end 23:00, picking 23:00 or
                // 23:30 shows the error toast and stores nothing, while 22:15 is saved as "22:15".
                if (endHour < hourOfDay || (endHour == hourOfDay && endMinute <= minute)) {
                    ToastUtils.showToast(this@AutoUpdateSetting,R.string.six_o_clock_time_error_connot_auto) ;
                } else {
                    val time = StringBuffer().append(numberFormat.format(hourOfDay.toLong())).append(":").append(numberFormat.format(minute.toLong())).toString()
                    PreferenceHelper2.putString("weather_setting",
                            "auto_update_weather_start_hour",time)
                    // Sent only after the new start is stored.
                    sendRefreshBroadcast(this@AutoUpdateSetting)
                    (findViewById(R.id.auto_start_setting_sum) as TextView)
                            .setText(time)
                }
            }
        }
        val dialog = TimePickerDialog(this, listener, hour, minute, "选择开始时间")
        dialog.show()
    }

    fun showEndTimePicker() {
        // The picker starts at 23:00 unless the stored end parses, and "23:00" is also the stored
        // default.
        var hour = 23
        var minute = 0
        val date = PreferenceHelper2.getString(
                "weather_setting",
                "auto_update_weather_end_hour",
                "23:00");
        if (date.contains(":")) {
            val split = date.indexOf(":")
            hour = ((date.subSequence(0,split) as String).toInt())
            minute = ((date.subSequence(split + 1,date.length) as String).toInt())
        }
        val listener = object : TimePickerDialog.TimeSetListener{
            override fun onTimeSet(view : TimePicker? , hourOfDay : Int ,  minute : Int) {
                var startHour = 7
                var startMinute = 0
                val date = PreferenceHelper2.getString(
                        "weather_setting",
                        "auto_update_weather_start_hour",
                        "05:00") ;
                if (date.contains(":")) {
                    val split = date.indexOf(":");
                    startHour = ((date.subSequence(0,split) as String).toInt())
                    startMinute = ((date.subSequence(split + 1,date.length) as String).toInt())
                }
                // Mirror of the start check, so the end must be strictly later. With start 05:00,
                // picking 05:00 or 04:30 is refused, while 05:01 is saved as "05:01".
                if (startHour > hourOfDay || (startHour == hourOfDay && startMinute >= minute)) {
                    ToastUtils.showToast(this@AutoUpdateSetting,R.string.auto_end_time_error) ;
                } else {
                    val time = StringBuffer().append(numberFormat.format(hourOfDay.toLong())).append(":").append(numberFormat.format(minute.toLong())).toString()
                    PreferenceHelper2.putString("weather_setting",
                            "auto_update_weather_end_hour",time);
                    sendRefreshBroadcast(this@AutoUpdateSetting)
                    (findViewById(R.id.auto_end_setting_sum) as TextView).setText(time)
                }
            }
        }
        val dialog = TimePickerDialog(this, listener, hour, minute, "选择结束时间")
        dialog.show()
    }

    override fun onCheckedChanged(buttonView:CompoundButton, isChecked:Boolean) {
        when(buttonView.getId()) {
            R.id.auto_update_setting_switch -> {
                PreferenceHelper2.putBoolean("weather_setting", "auto_update_weather_switch", isChecked)
                // Off hides the start, end and interval rows and the divider with GONE, so they
                // take no space; the stored times stay as they were.
                val visibility = if (isChecked) View.VISIBLE else View.GONE
                (findViewById(R.id.auto_start_setting_layout) as LinearLayout).setVisibility(visibility)
                (findViewById(R.id.auto_end_setting_layout) as LinearLayout).setVisibility(visibility)
                (findViewById(R.id.auto_interval_setting_layout) as LinearLayout).setVisibility(visibility)
                (findViewById(R.id.auto_update_setting_divider_0) as View).setVisibility(visibility)
            }
        }
    }

    /**
     * Broadcast with only an action string and no extras, sent by both pickers after a time is
     * saved; the switch and interval listeners in this class do not call it.
     */
    fun sendRefreshBroadcast(context:Context):Unit {
        val intent = Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH_NOW")
        context.sendBroadcast(intent)
    }
}
