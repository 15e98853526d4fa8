/*
 * Lists the saved voice alarms from a cursor returned by AlarmScheduler and lets the user add,
 * edit or delete them. Tapping a row, or choosing the edit context item, rebuilds an Alarm from
 * that row and passes it to VoiceTimeSetting. The bottom bar opens the same screen with no alarm,
 * and delete goes through AlarmScheduler. The inflater, time format and 24-hour flag are set once
 * in onCreate and exposed through static getters, and formatRemaining turns the time left until an
 * alarm into a hint string.
 */
package net.renrira.launcher.widget.clockweather.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.Alarm;
import unnamed.AlarmListAdapter;
import unnamed.AlarmScheduler;
import unnamed.Logger;

public class VoiceAlarmSetting extends Activity implements View.OnClickListener,android.widget.AdapterView.OnItemClickListener{

	private LayoutInflater inflater;
	private ListView listView;
	/**
	 * Owned by this activity: opened in onCreate, shared with the adapter and closed in onDestroy.
	 */
	private Cursor cursor;
	private String timeFormat;
	private boolean is24Hour;
	private HashSet selectedItems = new HashSet();

	public static LayoutInflater getInflater(VoiceAlarmSetting setting) {
		return setting.inflater;
	}

	public static String getTimeFormat(VoiceAlarmSetting setting) {
		return setting.timeFormat;
	}

	public static boolean is24HourFormat(VoiceAlarmSetting setting) {
		return setting.is24Hour;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_alarm_setting);

		is24Hour = DateFormat.is24HourFormat(this);
		// The pattern follows the device's 24-hour setting at creation time and is not recomputed
		// on resume.
		timeFormat = is24Hour ? "kk:mm" : "h:mm aa";
		inflater = LayoutInflater.from(this);
		cursor = AlarmScheduler.queryAlarms(getContentResolver());
		setUpList();
	}

	private void setUpList(){
		((ImageView) findViewById(R.id.return_btn)).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.voice_alarm);
		listView = (ListView) findViewById(R.id.voice_listview);
		AlarmListAdapter adapter = new AlarmListAdapter(this, this, cursor);
		listView.setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setOnCreateContextMenuListener(this);
		findViewById(R.id.layout_voice_bottom).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On each resume, the empty-state text is hidden when the adapter has rows and shown when
		// it has none.
		if(listView != null && listView.getAdapter() != null){
			if(listView.getAdapter().getCount()>0){
				findViewById(R.id.voice_empty_textview).setVisibility(View.GONE);
			}else{
				findViewById(R.id.voice_empty_textview).setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_btn:
				finish();
				break;
			case R.id.layout_voice_bottom:
				Intent intent = new Intent(this, VoiceTimeSetting.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		Logger.debug("dev", "item click, pos:" + pos + " id:" + id);
		// The adapter item at pos is the cursor moved to that row, so the Alarm is built from the
		// tapped row.
		Cursor c = (Cursor)listView.getAdapter().getItem(pos);
		Alarm alarm = new Alarm(c);
		Intent intent = new Intent(this, VoiceTimeSetting.class);
		intent.putExtra("intent.extra.alarm", alarm);
		startActivity(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.alarm_setting_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final int id = (int) info.id;
		// An id of -1 means no row id is attached, so the item is left to the default handling.
		if (id == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getItemId()) {
		case R.id.alarm_menu_edit:
			Cursor c = (Cursor)listView.getAdapter().getItem(info.position);
			Alarm alarm = new Alarm(c);
			Intent intent = new Intent(this, VoiceTimeSetting.class);
			intent.putExtra("intent.extra.alarm", alarm);
			startActivity(intent);
			return true;
		case R.id.alarm_menu_delete:
			// This is checked before deleting: a count of 1 means the delete empties the list, so
			// the empty text is shown ahead of the change.
			if (listView.getAdapter().getCount() == 1) {
				findViewById(R.id.voice_empty_textview).setVisibility(View.VISIBLE);
			}
			AlarmScheduler.deleteAlarm(this, id);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 获取当前时间至报警时间的时间差
	 */
	public static String formatRemaining(Context context, Alarm alarm) {
		if (alarm == null) {
			return null;
		}
		// Worked example: remaining = 90,061,000 ms gives 25 whole hours, 1501 minutes % 60 = 1
		// and 90,061 seconds % 60 = 1; days = 25 / 24 = 1 and hours become 25 % 24 = 1. Parts
		// equal to zero are left out, and if all are zero the hint is formatted with an empty
		// string.
		long remaining = AlarmScheduler.getAlarmTime(alarm) - System.currentTimeMillis();
		long hourCounts = remaining / (1000 * 60 * 60);
		long minuteCounts = remaining / (1000 * 60) % 60;
		long secondCounts = remaining / 1000 % 60;
		long dayCounts = hourCounts / 24;
		hourCounts = hourCounts % 24;
		String info = "";
		info += ((dayCounts == 0) ? "" : (context.getString(R.string.days,
				Long.toString(dayCounts))));
		info += ((hourCounts == 0) ? "" : (context.getString(R.string.hours,
				Long.toString(hourCounts))));
		info += ((minuteCounts == 0) ? "" : (context.getString(
				R.string.minutes, Long.toString(minuteCounts))));
		info += ((secondCounts == 0) ? "" : (context.getString(
				R.string.seconds, Long.toString(secondCounts))));
		return context.getString(R.string.alarm_hint, info);
	}
}
