/*
 * Edits one alarm's time and repeat days and saves it through AlarmScheduler. onCreate takes the
 * Alarm passed under "intent.extra.alarm" or a new one, and setupViews copies its time into the
 * picker and its repeat days into the days array, which the day buttons toggle. Pressing OK writes
 * the picker time, the enabled state and the days into the alarm. It then either shows a conflict
 * toast and stays open, or adds or updates the alarm and finishes.
 */
package com.qihoo.weather.setting

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.qihoo.weather.view.TimePicker
import com.qihoo.weather.voice.Alarm
import net.renrira.launcher.widget.clockweather.R
import unnamed.ToastUtils
import unnamed.AlarmScheduler

class VoiceTimeSetting : Activity(), View.OnClickListener {

    /**
     * Changed in place on OK, even when the duplicate check then rejects it.
     */
    internal lateinit var alarm: Alarm
    /**
     * Working day selection, indexed 0 to 6 in dayViewIds order; copied into the alarm only on OK.
     */
    internal lateinit var days: BooleanArray

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.voice_setting_time)
        val alarm = getIntent().getParcelableExtra<Alarm>("intent.extra.alarm")
        // With no extra the screen edits a new Alarm, whose id later decides between adding and
        // updating.
        this.alarm = if (alarm != null) alarm else Alarm()
        setupViews()

    }

    fun setupViews() {
        (findCachedView(R.id.alarm_timepicker) as TimePicker).setCurrentHour(alarm.hour)
        (findCachedView(R.id.alarm_timepicker) as TimePicker).setCurrentMinute(alarm.minutes)
        val days = alarm.daysOfWeek
        // A non-repeating alarm starts with all seven days off.
        this.days = if (days.isRepeating()) days.getBooleanArray() else BooleanArray(7)
        updateDayButtons()
        val oks = findCachedView(R.id.alarm_time_ok_btn) as Button
        oks.setOnClickListener(this)
    }

    /**
     * Plays the slide-right animation whenever the editor closes, after saving or going back.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out)

    }

    private val dayViewIds = intArrayOf(R.id.weekday1, R.id.weekday2, R.id.weekday3, R.id.weekday4, R.id.weekday5, R.id.weekday6, R.id.weekday7)

    /**
     * Uses findViewById rather than the cache; each button's tag holds its index so the listener
     * knows which day to flip.
     */
    fun updateDayButtons() {

        for (i in 0..6) {
            val button = findViewById(dayViewIds[i]) as TextView
            button.tag = i
            // Selected days get the selector drawable and the selected text color, others a flat
            // background and black text; the listener applies the same two styles.
            if (days[i]) {
                button.setBackgroundResource(R.drawable.alarm_setting_color_selector)
                button.setTextColor(resources.getColor(R.color.alarm_day_txt_selected))
            } else {
                button.setBackgroundColor(resources.getColor(R.color.alarm_day_btn_selected))
                button.setTextColor(resources.getColor(R.color.black))
            }
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val index = view.tag as Int
                    if (days[index]) {
                        days[index] = false
                        (view as TextView).setBackgroundColor(resources.getColor(R.color.alarm_day_btn_selected))
                        (view as TextView).setTextColor(resources.getColor(R.color.black))
                    } else {
                        days[index] = true
                        (view as TextView).setBackgroundResource(R.drawable.alarm_setting_color_selector)
                        (view as TextView).setTextColor(resources.getColor(R.color.alarm_day_txt_selected))
                    }
                }
            })
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.alarm_time_ok_btn -> {
                alarm.hour = (findCachedView(R.id.alarm_timepicker) as TimePicker).getCurrentHour()
                alarm.minutes = (findCachedView(R.id.alarm_timepicker) as TimePicker).getCurrentMinute()
                alarm.enabled = true
                // Every day is written, clearing days turned off as well as setting the new ones.
                for (i in 0..6) {
                    alarm.daysOfWeek.set(i, days[i])
                }
                // On a conflict the screen stays open so the time or days can be changed.
                if (AlarmScheduler.hasDuplicateAlarm(this, alarm)) {
                    ToastUtils.showResText(this, R.string.time_alarm_conflict, Toast.LENGTH_LONG)
                } else {
                    // An id of -1 means the alarm is not stored yet.
                    if (alarm.alarmId == -1) {
                        AlarmScheduler.addAlarm(this, alarm)
                    } else {
                        AlarmScheduler.updateAlarm(this, alarm)
                    }
                    finish()
                }
            }
            R.id.fl_titlebar_back -> finish()
        }

    }
    /**
     * Created lazily on the first lookup and kept for this activity only.
     */
    private var viewCache : HashMap<Int, View?>? = null

    // Looks views up once and keeps them by id, misses included.
    fun findCachedView(id : Int) : View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var res : View? = viewCache!!.get(id)
        // A null lookup is stored but reads back as null, so that id is searched again.
        if (res == null) {
            res = findViewById(id)
            viewCache!!.put(id, res)
        }
        return res
    }
}
