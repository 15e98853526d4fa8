/*
 * List adapter backed by a cursor that inflates and fills one row per alarm record. bindView
 * builds an Alarm from the cursor's current position. It then sets the time text, an enable switch
 * wired to AlarmItemClickListener, the repeat-days label and, for enabled alarms only, the
 * remaining-time text. The layout inflater, time format and labels all come from the
 * VoiceAlarmSetting passed in, which the click listener reads back through the setting field.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.Calendar;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.setting.VoiceAlarmSetting;

public class AlarmListAdapter extends CursorAdapter {
  /**
   * AlarmItemClickListener reads this to save toggles.
   */
  final VoiceAlarmSetting setting;
  
  public AlarmListAdapter(VoiceAlarmSetting setting, Context context, Cursor cursor) {
    super(context, cursor);
    this.setting=setting;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return VoiceAlarmSetting.getInflater(setting).inflate(R.layout.voice_alarm_list_item, parent, false);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    // Built from whatever row the cursor is positioned on when bindView is called.
    final Alarm alarm = new Alarm(cursor);

    // Set the time string
    Calendar c = Calendar.getInstance();
    // Only hour and minute are set; the date and seconds stay at the current moment.
    c.set(Calendar.HOUR_OF_DAY, alarm.hour);
    c.set(Calendar.MINUTE, alarm.minute);
    CharSequence timeString = DateFormat.format(
        VoiceAlarmSetting.getTimeFormat(setting), c);
    TextView timeDisplay = (TextView) view.findViewById(R.id.alarm_time_textview);

    // Row views are reused, so the AM/PM view is hidden on every bind and shown again only when
    // needed.
    view.findViewById(R.id.alarm_time_am_textview).setVisibility(View.GONE);
    if(VoiceAlarmSetting.isTwentyFourHour(setting)) {
      // In 24 hour format, show the whole time string.
      timeDisplay.setText(timeString);
    } else {
      // In 12 hour format, show the am/pm part in its own view.

      String[] timeStrings = timeString.toString().split(" ");
      // In 12-hour mode a string such as "7:30 AM" splits on the space into "7:30" and "AM"; the
      // first part goes in the main view.
      timeDisplay.setText(timeStrings[0]);

      // If the formatted string has no space, only the time part is shown and the AM/PM view stays
      // hidden.
      if(timeStrings.length > 1) {
        TextView amPmDisplay = (TextView) view.findViewById(R.id.alarm_time_am_textview);
        amPmDisplay.setVisibility(View.VISIBLE);
        amPmDisplay.setText(timeStrings[1]);
      }
    }

    final View indicatorView = view.findViewById(R.id.indicator);
    final CheckBox alarmSwitch =((CheckBox) indicatorView.findViewById(R.id.alarm_item_switch));
    alarmSwitch.setChecked(alarm.enabled);
    
    // A new listener on each bind ties the switch to this row's alarm, not to whichever alarm the
    // reused view showed before.
    indicatorView.setOnClickListener(new AlarmItemClickListener(this, alarmSwitch, alarm));
    indicatorView.setVisibility(View.VISIBLE);
    // This adapter always hides the delete checkbox.
    view.findViewById(R.id.alarm_item_delete_checkbox).setVisibility(View.GONE);

    // Display the repeat type
    TextView daysOfWeekView = (TextView) view.findViewById(R.id.alarm_item_repeat_textview);
    String daysOfWeekStr = alarm.daysOfWeek.getLabel(setting, true);
    // A null or empty label hides the view instead of leaving blank space.
    if(daysOfWeekStr != null && daysOfWeekStr.length() != 0) {
      daysOfWeekView.setText(daysOfWeekStr);
      daysOfWeekView.setVisibility(View.VISIBLE);
    } else {
      daysOfWeekView.setVisibility(View.GONE);
    }
    
    // Display the remaining time if the alarm is enabled
    TextView enableTextView = ((TextView) view.findViewById(R.id.alarm_item_remain_textview));
    // The divider and the remaining-time text are shown together and hidden together.
    if(alarm.enabled) {
      view.findViewById(R.id.alarm_item_divider).setVisibility(View.VISIBLE);
      enableTextView.setVisibility(View.VISIBLE);
      enableTextView.setText(VoiceAlarmSetting.formatRemaining(setting, alarm));
    } else {
      view.findViewById(R.id.alarm_item_divider).setVisibility(View.GONE);
      enableTextView.setVisibility(View.GONE);
    }
  }
}
