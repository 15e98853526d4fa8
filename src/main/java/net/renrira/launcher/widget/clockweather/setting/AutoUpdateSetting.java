/*
 * Settings screen for automatic weather updates: a switch, start and end hours and an update
 * interval, all read from and written to WeatherSettings. onResume refills the switch and the
 * three summaries each time the screen shows, and changing the switch stores the choice and shows
 * or hides the three rows and their dividers together. Tapping a row opens a 24-hour
 * TimePickerDialog seeded from the stored "H:M" text, or a single-choice list over the interval
 * string array. The listeners for these dialogs are built with this activity, and static getters
 * expose the number format and summary views.
 */
package net.renrira.launcher.widget.clockweather.setting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.DialogBuilder;
import unnamed.EndTimeSetListener;
import unnamed.IntervalClickListener;
import unnamed.StartTimeSetListener;
import unnamed.WeatherSettings;

public class AutoUpdateSetting extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private NumberFormat numberFormat;

	private ImageView returnButton;
	private TextView titleView;

	private CheckBox autoUpdateSwitch;

	private LinearLayout autoStartLayout;
	private TextView autoStartSum;

	private LinearLayout autoEndLayout;
	private TextView autoEndSum;

	private LinearLayout autoIntervalLayout;
	private TextView autoIntervalSum;

	private View divider0;
	private View divider1;
	private View divider2;

	/**
	 * These return fields that exist only after onCreate has run; before that they are null.
	 */
	public static NumberFormat getNumberFormat(AutoUpdateSetting instance) {
		return instance.numberFormat;
	}

	public static TextView getAutoStartSum(AutoUpdateSetting instance) {
		return instance.autoStartSum;
	}

	public static TextView getAutoEndSum(AutoUpdateSetting instance) {
		return instance.autoEndSum;
	}

	public static TextView getAutoIntervalSum(AutoUpdateSetting instance) {
		return instance.autoIntervalSum;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Exactly two integer digits, so 7 formats as "07" and 0 as "00".
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumIntegerDigits(2);
		numberFormat.setMinimumIntegerDigits(2);

		setContentView(R.layout.auto_update_setting);

		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.auto_update_setting_title);

		autoUpdateSwitch = (CheckBox) findViewById(R.id.auto_update_setting_switch);
		// With the listener set here, onResume's setChecked reaches onCheckedChanged whenever it
		// changes the box's state.
		autoUpdateSwitch.setOnCheckedChangeListener(this);

		autoStartLayout = (LinearLayout) findViewById(R.id.auto_start_setting_layout);
		autoStartLayout.setOnClickListener(this);

		autoEndLayout = (LinearLayout) findViewById(R.id.auto_end_setting_layout);
		autoEndLayout.setOnClickListener(this);

		autoIntervalLayout = (LinearLayout) findViewById(R.id.auto_interval_setting_layout);
		autoIntervalLayout.setOnClickListener(this);

		autoStartSum = (TextView) findViewById(R.id.auto_start_setting_sum);
		autoEndSum = (TextView) findViewById(R.id.auto_end_setting_sum);
		autoIntervalSum = (TextView) findViewById(R.id.auto_interval_setting_sum);

		divider0 = findViewById(R.id.auto_update_setting_divider_0);
		divider1 = findViewById(R.id.auto_update_setting_divider_1);
		divider2 = findViewById(R.id.auto_update_setting_divider_2);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Values are reread on every resume so changes made in the dialogs show when the screen
		// returns.
		boolean checked = WeatherSettings.isAutoUpdateWeatherEnabled(this);
		autoUpdateSwitch.setChecked(checked);

		String startHour = WeatherSettings.getAutoUpdateStartHour(this);
		autoStartSum.setText(startHour);

		String endHour = WeatherSettings.getAutoUpdateEndHour(this);
		autoEndSum.setText(endHour);

		String[] array = getResources().getStringArray(
				R.array.array_auto_update_interval);
		int intervalCode = WeatherSettings.getAutoUpdateIntervalCode(this);
		// The stored code indexes the resource array directly, so it must lie within the array's
		// bounds.
		String interval = array[intervalCode];

		autoIntervalSum.setText(getString(R.string.auto_update_interval_sum,
				interval));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auto_start_setting_layout:
			showStartPicker();
			break;
		case R.id.auto_end_setting_layout:
			showEndPicker();
			break;
		case R.id.auto_interval_setting_layout:
			showIntervalPicker();
			break;
		case R.id.return_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.auto_update_setting_switch:

			WeatherSettings.setAutoUpdateWeatherEnabled(this, isChecked);

			// GONE takes the rows and dividers out of the layout instead of leaving blank space.
			int visibility = (isChecked ? View.VISIBLE : View.GONE);

			autoStartLayout.setVisibility(visibility);
			autoEndLayout.setVisibility(visibility);
			autoIntervalLayout.setVisibility(visibility);

			divider0.setVisibility(visibility);
			divider1.setVisibility(visibility);
			divider2.setVisibility(visibility);

			break;
		default:
			break;
		}
	}

	private void showStartPicker() {
		String startHour = WeatherSettings.getAutoUpdateStartHour(this);

		// 7:00 is used when the stored text has no colon.
		int hourOfDay = 7;
		int minute = 0;

		// Splits at the first colon: "06:30" gives hour 6 and minute 30. Text that is not a number
		// on either side throws NumberFormatException.
		if (startHour.contains(":")) {
			int colonIndex = startHour.indexOf(":");
			hourOfDay = Integer.parseInt(startHour.subSequence(0, colonIndex).toString());
			minute = Integer.parseInt(startHour.subSequence(colonIndex + 1,
					startHour.length()).toString());
		}

		// The final true shows the picker in 24-hour mode.
		new TimePickerDialog(this, new StartTimeSetListener(this),
				hourOfDay, minute, true).show();
	}

	private void showEndPicker() {
		String endHour = WeatherSettings.getAutoUpdateEndHour(this);

		// 22:00 is used when the stored text has no colon.
		int hourOfDay = 22;
		int minute = 0;

		if (endHour.contains(":")) {
			int colonIndex = endHour.indexOf(":");
			hourOfDay = Integer.parseInt(endHour.subSequence(0, colonIndex).toString());
			minute = Integer.parseInt(endHour.subSequence(colonIndex + 1,
					endHour.length()).toString());
		}

		new TimePickerDialog(this, new EndTimeSetListener(this),
				hourOfDay, minute, true).show();
	}

	private void showIntervalPicker() {

		String[] array = getResources().getStringArray(
				R.array.array_auto_update_interval);
		// The stored code marks the checked item when the list opens.
		int selectedCode = WeatherSettings.getAutoUpdateIntervalCode(this);

		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.auto_update_interval_title);
		builder.setSingleChoiceItems(array, selectedCode,
				new IntervalClickListener(this, array));
		builder.create().show();
	}
}
