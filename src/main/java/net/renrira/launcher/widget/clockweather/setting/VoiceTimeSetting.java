/*
 * Edits one voice alarm. The time picker and seven day toggles load from the Alarm passed in the
 * intent, or from a fresh Alarm when none is passed. OK copies the picker and day flags back and
 * rejects a duplicate. It then adds or updates the alarm through AlarmScheduler, depending on
 * whether alarmId is -1, while delete removes an alarm that is already stored.
 */
package net.renrira.launcher.widget.clockweather.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.timepicker.TimePicker;

import unnamed.Alarm;
import unnamed.AlarmScheduler;
import unnamed.VoiceTimeClickListener;

public class VoiceTimeSetting extends Activity implements View.OnClickListener {

	private int[] dayViewIds = {R.id.week_day_0, R.id.week_day_1, R.id.week_day_2, R.id.week_day_3,
			R.id.week_day_4, R.id.week_day_5, R.id.week_day_6};
	private TimePicker timePicker;
	private Alarm alarm;
	/**
	 * Holds seven entries, one per dayViewIds view; getDayFlags hands out this array itself, so
	 * changes made through it are what OK saves.
	 */
	private boolean[] dayFlags;

	public static boolean[] getDayFlags(VoiceTimeSetting setting) {
		return setting.dayFlags;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_alarm_time_setting);

		Alarm extraAlarm = (Alarm) getIntent().getParcelableExtra("intent.extra.alarm");
		boolean isNew;
		// A missing extra means a new alarm, and isNew then hides the delete button and its
		// divider.
		if (extraAlarm == null) {
			extraAlarm = new Alarm();
			isNew = true;
		} else {
			isNew = false;
		}
		alarm = extraAlarm;
		initViews(isNew);
	}

	private void initViews(boolean isNew) {
		((ImageView) findViewById(R.id.return_btn)).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.voice_alarm_time);

		timePicker = (TimePicker) findViewById(R.id.alarm_timepicker);
		timePicker.setCurrentHour(alarm.hour);
		timePicker.setCurrentMinute(alarm.minute);

		// Without a repeat set, all seven days start off instead of taking the alarm's day array.
		if (alarm.daysOfWeek.isRepeatSet()) {
			dayFlags = alarm.daysOfWeek.getBooleanArray();
		} else {
			dayFlags = new boolean[7];
		}
		initDayButtons();

		findViewById(R.id.alarm_time_ok_btn).setOnClickListener(this);
		findViewById(R.id.alarm_time_cancel_btn).setOnClickListener(this);

		View delBtn = findViewById(R.id.alarm_time_delete_btn);
		View delDivider = findViewById(R.id.voice_button_divider);
		if (isNew) {
			delBtn.setVisibility(View.GONE);
			delDivider.setVisibility(View.GONE);
		} else {
			delBtn.setVisibility(View.VISIBLE);
			delDivider.setVisibility(View.VISIBLE);
			delBtn.setOnClickListener(this);
		}
	}

	private void initDayButtons() {
		for (int i = 0; i < dayViewIds.length; i++) {
			TextView dayView = (TextView) findViewById(dayViewIds[i]);
			// The tag carries the day index, so the shared VoiceTimeClickListener can tell which
			// of the seven views was tapped.
			dayView.setTag(Integer.valueOf(i));
			if (dayFlags[i]) {
				dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_on, 0);
			} else {
				dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_off, 0);
			}
			dayView.setOnClickListener(new VoiceTimeClickListener(VoiceTimeSetting.this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_btn:
				finish();
				break;
			case R.id.alarm_time_ok_btn:
				alarm.hour = timePicker.getHour();
				alarm.minute = timePicker.getMinute();
				alarm.enabled = true;
				for (int i = 0; i < 7; i++) {
					alarm.daysOfWeek.set(i, dayFlags[i]);
				}
				// The duplicate check runs after the fields are copied in, so it sees the edited
				// alarm; on a match the screen stays open with the entered values.
				if (AlarmScheduler.hasDuplicateAlarm(this, alarm)) {
					Toast.makeText(this, R.string.alarm_exist_message, Toast.LENGTH_LONG).show();
					return;
				}
				// An alarmId of -1 marks an alarm not yet stored, so it is added; any other id is
				// updated in place.
				if (alarm.alarmId == -1) {
					AlarmScheduler.addAlarm(this, alarm);
				} else {
					AlarmScheduler.updateAlarm(this, alarm);
				}
				finish();
				break;
			case R.id.alarm_time_cancel_btn:
				finish();
				break;
			case R.id.alarm_time_delete_btn:
				// A new alarm has nothing stored, so delete only closes the screen.
				if (alarm.alarmId != -1) {
					AlarmScheduler.deleteAlarm(this, alarm.alarmId);
				}
				finish();
				break;
		}
	}
}
