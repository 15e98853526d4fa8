/*
 * Click handler for an alarm row's indicator: it flips the row's checkbox, then saves the
 * checkbox's new state as that alarm's enabled flag through AlarmScheduler.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

class AlarmItemClickListener implements View.OnClickListener {
  final AlarmListAdapter adapter;
  final CheckBox checkBox;
  final Alarm alarm;
  
  AlarmItemClickListener(AlarmListAdapter adapter, CheckBox checkBox, Alarm alarm) {
    super();
    this.adapter = adapter;
    this.checkBox=checkBox;
    this.alarm=alarm;
  }
  
  @Override
  public void onClick(View v) {
    // The toggle must come first, so that isChecked, read afterwards, gives the new state to save.
    checkBox.toggle();
    AlarmScheduler.setAlarmEnabled(adapter.setting, alarm.alarmId, checkBox.isChecked());
  }
}
