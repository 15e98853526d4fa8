/*
 * Lists the stored voice alarms and lets the user toggle, edit, add and delete them. initList
 * queries the alarms through AlarmScheduler into a cursor that backs the inner AlarmAdapter. The
 * adapter's bindView fills each row and wires its checkbox and delete button straight to
 * AlarmScheduler. Row clicks and the edit context item open VoiceTimeSetting with the row's Alarm
 * as a parcelable extra, while the add view opens it with no extra. The title's right text
 * switches the adapter between normal and selection mode, and findCachedView serves view lookups
 * from a per-activity map, so setContentView must run before initList.
 */
package com.qihoo.weather.setting

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.format.DateFormat
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qihoo.weather.BaseActivity
import com.qihoo.weather.WeatherApp
import com.qihoo.weather.voice.Alarm
import net.renrira.launcher.widget.clockweather.R
import unnamed.Logger2
import unnamed.NavigationBarUtils
import unnamed.AlarmScheduler
import java.util.Calendar


class VoiceAlarmSetting : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read only by bindView: when true the whole formatted time goes into one view; onCreate sets
     * it to false, so rows show the clock time and the am/pm marker apart.
     */
    internal var editing: Boolean = false
    /**
     * Kept in a field so onDestroy can close the same cursor the adapter reads.
     */
    internal var cursor: Cursor? = null
    internal lateinit var adapter: AlarmAdapter
    /**
     * Created once with the activity and used by the adapter's newView for every row.
     */
    internal val inflater = LayoutInflater.from(WeatherApp.getContext())
    /**
     * Twelve-hour pattern with an am/pm marker; 14:05, for example, formats as "02:05 PM" in an
     * English locale, which bindView then splits at the space.
     */
    internal val timeFormat = "hh:mm aa"


    /**
     * Must run after setContentView, since every lookup goes through findCachedView and is cast to
     * a non-null view type. It also sets the right title text to its delete label, matching
     * selectionMode's initial false.
     */
    fun initList() {
        cursor = AlarmScheduler.queryAlarms(contentResolver)
        // The two-argument CursorAdapter constructor enables auto-requery, so rows are re-read
        // when the cursor reports that its data changed.
        adapter = AlarmAdapter(this, cursor!!)
        (findCachedView(R.id.voice_listview) as ListView).setAdapter(adapter)
        (findCachedView(R.id.voice_listview) as ListView).isVerticalScrollBarEnabled = true
        (findCachedView(R.id.voice_listview) as ListView).setOnItemClickListener(this)
        (findCachedView(R.id.layout_voice_bottom) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.txt_title_right) as TextView).visibility = View.VISIBLE
        (findCachedView(R.id.txt_title_right) as TextView).setTextColor(resources.getColor(R.color.alarm_txt_edit))
        (findCachedView(R.id.txt_title_right) as TextView).setText(R.string.voice_txt_delete)
        (findCachedView(R.id.txt_title_right) as TextView).setOnClickListener(this)
    }

    /**
     * Adds the slide-right exit animation after every finish, whatever path closes the screen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out)
    }

    override fun onClick(view: View) {
        when (view.id) {

            // Adding opens the editor with no alarm extra, so VoiceTimeSetting starts from a new
            // Alarm.
            R.id.vocice_add, R.id.layout_voice_bottom -> {
                val i = Intent(this@VoiceAlarmSetting, VoiceTimeSetting::class.java)
                startActivity(i)
            }
            R.id.txt_title_right -> {
                // The label is chosen from the mode before it flips: leaving selection mode
                // restores the delete label, and entering it shows the finished label in black.
                if (adapter.selectionMode) {
                    (findCachedView(R.id.txt_title_right) as TextView).setTextColor(resources.getColor(R.color.alarm_txt_edit))
                    (findCachedView(R.id.txt_title_right) as TextView).setText(R.string.voice_txt_delete)
                } else {
                    (findCachedView(R.id.txt_title_right) as TextView).setTextColor(resources.getColor(R.color.black))
                    (findCachedView(R.id.txt_title_right) as TextView).setText(R.string.voice_txt_finished)
                }
                adapter.selectionMode = !adapter.selectionMode
                // Rebinding every row is what makes bindView swap each checkbox for its delete
                // button or back.
                adapter.notifyDataSetChanged()
            }
            R.id.txt_title_left -> {
                // Flips the mode like the right text does, but leaves the right label unchanged.
                adapter.selectionMode = !adapter.selectionMode
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val info = item.menuInfo as AdapterView.AdapterContextMenuInfo

        // info.id is the row id the CursorAdapter takes from the cursor and is used as the alarm
        // id; -1 means there is no row id, so the item goes to the default handling.
        val id = info.id.toInt()
        if (id == -1) {
            return super.onContextItemSelected(item)
        }

        when (item.itemId) {
            R.id.voice_delete -> {
                val mList = findCachedView(R.id.voice_listview) as ListView
                val mCursor = mList.adapter.count
                // The count is taken before deleting, so a count of 1 means this delete empties
                // the list and the empty text must appear now; onResume handles the other cases.
                if (mCursor == 1) {
                    (findCachedView(R.id.voice_empty_textview) as TextView).setVisibility(View.VISIBLE)
                }
                AlarmScheduler.deleteAlarm(this, id)
                return true
            }

            R.id.voice_edit -> {
                val mList = findCachedView(R.id.voice_listview) as ListView
                // getItem returns the adapter's cursor moved to this position, so Alarm reads that
                // row.
                val mCursor = mList.adapter.getItem(info.position) as Cursor
                val alarm = Alarm(mCursor)
                val intent = Intent(this, VoiceTimeSetting::class.java)
                // VoiceTimeSetting reads this key back, and the alarm's stored id there makes it
                // update rather than add.
                intent.putExtra("intent.extra.alarm", alarm)
                startActivity(intent)
                return true
            }

            else -> {
                return super.onContextItemSelected(item)
            }
        }
    }

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.voice_setting)
        NavigationBarUtils.hideNavigationBar(getWindow())
        // Set before initList so the first binds split the am/pm marker off.
        editing = false
        initList()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View,
                                     menuInfo: ContextMenu.ContextMenuInfo) {
        getMenuInflater().inflate(R.menu.voice_menu, menu)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        Logger2.error("wzt", "item click, pos:$pos id:$id")
        val mList = findCachedView(R.id.voice_listview) as ListView
        // Same path as the edit menu item: the row becomes an Alarm and goes to the editor under
        // the shared extra key.
        val mCursor = mList.adapter.getItem(pos) as Cursor
        val alarm = Alarm(mCursor)
        val intent = Intent(this, VoiceTimeSetting::class.java)
        intent.putExtra("intent.extra.alarm", alarm)
        startActivity(intent)
    }

    public override fun onResume() {
        super.onResume()
        val mList = findCachedView(R.id.voice_listview) as ListView
        // Runs on each return to this screen, for example after saving in VoiceTimeSetting, so the
        // empty text follows the current row count.
        if (mList.adapter.count > 0) {
            (findCachedView(R.id.voice_empty_textview) as TextView).setVisibility(View.GONE)
        } else {
            (findCachedView(R.id.voice_empty_textview) as TextView).setVisibility(View.VISIBLE)
        }
    }

    override fun onDestroy() {
        // Skipped when initList never assigned a cursor.
        cursor?.close()
        super.onDestroy()
    }

    /**
     * Binds one alarm row per cursor row, reading the activity's inflater, timeFormat and editing,
     * and deletes or toggles alarms through AlarmScheduler directly.
     */
    inner class AlarmAdapter(context: Context, c: Cursor) : CursorAdapter(context, c) {

        /**
         * Only stored here; callers must call notifyDataSetChanged after changing it for rows to
         * rebind in the new mode.
         */
        var selectionMode: Boolean = false
            set(enable) {
                field = enable
            }

        override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
            // attachToRoot is false because the ListView adds the row itself.
            return inflater.inflate(
                    R.layout.voice_list_item, parent, false)
        }

        override fun bindView(view: View, context: Context, cursor: Cursor) {
            // The cursor arrives already positioned on the row being bound.
            val alarm = Alarm(cursor)
            // Set time

            val cal = Calendar.getInstance()
            // Only hour and minute are set on the current calendar; the date does not matter
            // because only the time is formatted.
            cal.set(Calendar.HOUR_OF_DAY, alarm.hour)
            cal.set(Calendar.MINUTE, alarm.minutes)
            val fmtTime = DateFormat.format(timeFormat, cal)
            val time = view.findViewById(R.id.alarm_time) as TextView
            val amPm = view.findViewById(R.id.am_pm_label) as TextView
            if (editing) {
                time.setText(fmtTime)
            } else {
                // Show the clock time and the am/pm marker in separate views
                val fmtTimes = fmtTime.toString().split(" ".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                // "02:05 PM" splits into "02:05" and "PM"; with no space the whole string stays in
                // the time view and the marker view is left as it was.
                time.setText(fmtTimes[0])
                if (fmtTimes.size > 1) {
                    amPm.setVisibility(View.VISIBLE)
                    amPm.setText(fmtTimes[1])
                }
            }

            // Set checkbox
            val indicator = view.findViewById(R.id.indicator) as LinearLayout
            val enableView = indicator
                    .findViewById(R.id.enable_alarm) as CheckBox
            // enabled is the on/off state (enableAlarmById sets it). Saving in VoiceTimeSetting always
            // sets it true.
            enableView.setChecked(alarm.enabled)

            // Set delete button
            val deleteBtn = indicator
                    .findViewById(R.id.delete_btn) as ImageView
            // The alarm id is captured at bind time, so each rebind replaces the listener with one
            // for the row now shown.
            deleteBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AlarmScheduler.deleteAlarm(this@VoiceAlarmSetting, alarm.alarmId)
                }
            })

            // Selection mode shows only the delete button, normal mode only the enable checkbox.
            if (selectionMode) {
                enableView.setVisibility(View.GONE)
                deleteBtn.setVisibility(View.VISIBLE)
            } else {
                enableView.setVisibility(View.VISIBLE)
                deleteBtn.setVisibility(View.GONE)
            }


            // Set the repeat text or leave it blank if it does not repeat.
            val daysOfWeekView = view.findViewById(R.id.daysOfWeek) as TextView
            val daysOfWeekStr = alarm.daysOfWeek.toDisplayString(this@VoiceAlarmSetting, true)
            // A null or empty string means the alarm does not repeat, so the line is hidden.
            if (daysOfWeekStr != null && daysOfWeekStr.length != 0) {
                daysOfWeekView.setText(daysOfWeekStr)
                daysOfWeekView.setVisibility(View.VISIBLE)
            } else {
                daysOfWeekView.setVisibility(View.GONE)
            }

            // Dim the texts of disabled alarms.
            if (alarm.enabled) {
                time.setTextColor(resources.getColor(R.color.alarm_txt_time))
                amPm.setTextColor(resources.getColor(R.color.alarm_txt_time))
                daysOfWeekView.setTextColor(resources.getColor(R.color.black))
            } else {
                time.setTextColor(resources.getColor(R.color.clock_stroke_inner))
                amPm.setTextColor(resources.getColor(R.color.clock_stroke_inner))
                daysOfWeekView.setTextColor(resources.getColor(R.color.clock_stroke_inner))
            }
            // Toggles first and then stores the checkbox's new state, so the stored value matches
            // what is shown.
            indicator.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    enableView.toggle()
                    AlarmScheduler.enableAlarmById(this@VoiceAlarmSetting, alarm.alarmId, enableView.isChecked)
                }
            })
            indicator.visibility = View.VISIBLE
        }
    }

    override fun getTitleText() : String {
        return resources.getString(R.string.voice_alarm)
    }

    override fun getBackButtonId() : Int {
        return R.id.fl_titlebar_back
    }

    override fun getTitleViewId() : Int {
        return butterknife.R.id.title
    }

    /**
     * Created lazily by findCachedView and kept for the life of this activity instance.
     */
    private var viewCache : HashMap<Int, View?>? = null

    // Looks views up once and keeps them by id, misses included.
    fun findCachedView(id : Int) : View? {
        // Each view found is stored by id; a null result is stored too, but it reads back as null,
        // so that id is searched again on the next call.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var res : View? = viewCache!!.get(id)
        if (res == null) {
            res = findViewById(id)
            viewCache!!.put(id, res)
        }
        return res
    }
}
