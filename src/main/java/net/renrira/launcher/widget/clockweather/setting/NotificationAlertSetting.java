/*
 * Shows a master notification-alert switch and three child switches (state weather, violent
 * weather, life info), saving each change to WeatherSettings at once. needAlert mirrors the four
 * boxes. This lets a child turn the master on when it is checked and turn it off when the last
 * child is cleared. A click on the master copies its state down to all three children, and the
 * state and violent switches also broadcast a widget refresh on every change.
 */
package net.renrira.launcher.widget.clockweather.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.WeatherSettings;

/***
 * 通知栏提醒
 *
 */
public class NotificationAlertSetting extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ImageView returnButton;
	private TextView titleView;

	private CheckBox alertSwitch;
	private CheckBox stateWeatherSwitch;
	private CheckBox violentWeatherSwitch;
	private CheckBox lifeNotificationSwitch;

	/**
	 * Indexes are 0 master, 1 state weather, 2 violent weather and 3 life info; entries start
	 * false and are written only in onCheckedChanged.
	 */
	private boolean[] needAlert = new boolean[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_alert_setting);

		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.notification_alert_setting_title);

		alertSwitch = (CheckBox) findViewById(R.id.notification_alert_switch);
		alertSwitch.setOnCheckedChangeListener(this);
		// The master has a click listener as well as a checked-change listener; only a user click
		// fans out to the children, because setChecked from code does not fire onClick.
		alertSwitch.setOnClickListener(this);
		stateWeatherSwitch = (CheckBox) findViewById(R.id.state_weather_switch);
		stateWeatherSwitch.setOnCheckedChangeListener(this);
		violentWeatherSwitch = (CheckBox) findViewById(R.id.violent_weather_switch);
		violentWeatherSwitch.setOnCheckedChangeListener(this);
		lifeNotificationSwitch = (CheckBox) findViewById(R.id.life_notification_switch);
		lifeNotificationSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each setChecked that changes a box runs onCheckedChanged, which is how needAlert gets
		// its values after creation.
		alertSwitch.setChecked(WeatherSettings.isNotificationAlertEnabled(NotificationAlertSetting.this));
		stateWeatherSwitch.setChecked(WeatherSettings.isNotificationStateAlertEnabled(NotificationAlertSetting.this));
		violentWeatherSwitch.setChecked(WeatherSettings.isNotificationViolentAlertEnabled(NotificationAlertSetting.this));
		lifeNotificationSwitch.setChecked(WeatherSettings.isNotificationLifeAlertEnabled(NotificationAlertSetting.this));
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
		switch(v.getId()) {
		case R.id.notification_alert_switch:
			// CompoundButton toggles before it dispatches the click, so onCheckedChanged has
			// already set needAlert[0]. The child callbacks below therefore find the master
			// already matching and leave it alone.
			boolean isChecked = alertSwitch.isChecked();
			stateWeatherSwitch.setChecked(isChecked);
			violentWeatherSwitch.setChecked(isChecked);
			lifeNotificationSwitch.setChecked(isChecked);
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
		switch(buttonView.getId()) {
		case R.id.notification_alert_switch:
			needAlert[0] = isChecked;
			WeatherSettings.setNotificationAlertEnabled(NotificationAlertSetting.this, isChecked);
			break;
		case R.id.state_weather_switch:
			needAlert[1] = isChecked;
			WeatherSettings.setNotificationStateAlertEnabled(NotificationAlertSetting.this, isChecked);
			syncMasterSwitch(isChecked);
			sendBroadcast(new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH"));
			break;
		case R.id.violent_weather_switch:
			needAlert[2] = isChecked;
			WeatherSettings.setNotificationViolentAlertEnabled(NotificationAlertSetting.this, isChecked);
			syncMasterSwitch(isChecked);
			sendBroadcast(new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH"));
			break;
		case R.id.life_notification_switch:
			needAlert[3] = isChecked;
			WeatherSettings.setNotificationLifeAlertEnabled(NotificationAlertSetting.this, isChecked);
			syncMasterSwitch(isChecked);
			break;
		default:
			break;
		}
	}

	private void syncMasterSwitch(boolean isChecked) {
		if(isChecked) {
			turnOnMasterSwitch();
		} else {
			turnOffMasterSwitch();
		}
	}

	private void turnOnMasterSwitch() {
		if(!needAlert[0]) {
			alertSwitch.setChecked(true);
		}
	}

	/**
	 * Clears the master only if it is on and entries 1 to 3 are all false. The loop returns at the
	 * first true child and reaches the i == 3 step only after the life entry has proved false.
	 */
	private void turnOffMasterSwitch() {
		if(needAlert[0]) {
			for(int i = 1; i < 4; i++) {
				if(needAlert[i]) {
					return;
				}
				if(i == 3) {
					alertSwitch.setChecked(false);
				}
			}
		}
	}
}
