/*
 * Builds the main settings screen of the clock-weather widget and sends each row tap or switch
 * change to a sub-screen, a dialog, a preference write or a background thread. onCreate wires the
 * views once. onResume re-reads preferences and system state on every return, so changes made in
 * other screens show up. Static accessors hand the handler, the GPS switch, the summary view and
 * the launcher-download steps to helper listener and thread classes that take this activity as an
 * argument. onActivityResult treats request code 0 as a return from the GPS flow and request code
 * 1 as a return from the skin screen.
 */
package net.renrira.launcher.widget.clockweather.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.renrira.launcher.support.skin.OnlineThemes;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

import unnamed.AutoCheckCancelListener;
import unnamed.AutoCheckNegativeListener;
import unnamed.CancelClickListener;
import unnamed.CheckUpdateClickListener;
import unnamed.ClockWeatherSkin;
import unnamed.ClockWeatherSkinType;
import unnamed.DialogBuilder;
import unnamed.DismissClickListener;
import unnamed.DownloadInfo2;
import unnamed.DownloadManager;
import unnamed.GlobalUtils;
import unnamed.LauncherDownloadCallback;
import unnamed.LauncherDownloadThread;
import unnamed.LocationSettingsListener;
import unnamed.MainSettingHandler;
import unnamed.MessageHelper;
import unnamed.PrefUtils;
import unnamed.RefreshIntervalListener;
import unnamed.VoiceAlarmPrefs;
import unnamed.VoiceDownloadConfirmListener;
import unnamed.WeatherDownloadThread;
import unnamed.WeatherSettings;
import unnamed.AppUtils;

public class MainSetting extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ImageView returnButton;
	private TextView titleView;
	private CheckBox gpsSwitch;
	private CheckBox weatherAnimSwitch;

	private LinearLayout skinLayout;
	private LinearLayout autoUpdateLayout;

	private LinearLayout notificationWeatherLayout;
	private TextView notificationWeatherSummary;
	private LinearLayout notificationAlertLayout;
	private LinearLayout lifeInfoLayout;
	private LinearLayout checkUpdateLayout;
	private TextView checkUpdateSummary;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private LinearLayout weatherSourceLayout;

	/**
	 * Progress dialog shown while the version check runs; it is public so code outside the
	 * activity can reach it after the check.
	 */
	public Dialog progressDialog;

	/** 刷新界面 */
	private Handler handler = new MainSettingHandler(MainSetting.this);

	/** 下载信息 */
	public DownloadInfo2 pendingTask;
	/**
	 * Download slots filled from outside this class; runPendingTask starts pendingTask and does
	 * nothing while it is null.
	 */
	public DownloadInfo2 upgradeTask;

	/**
	 * These static bridges let helper classes that receive a MainSetting call its private methods
	 * and read its private fields without widening their access.
	 */
	public static void startLauncherDownload(MainSetting setting) {
		setting.checkAndDownload();
	}

	public static void startPendingTask(MainSetting setting, String clsName, Context context) {
		setting.runPendingTask(clsName, context);
	}

	public static Handler getHandler(MainSetting setting) {
		return setting.handler;
	}

	public static CheckBox getGpsSwitch(MainSetting setting) {
		return setting.gpsSwitch;
	}

	public static TextView getNotificationWeatherSummary(MainSetting setting) {
		return setting.notificationWeatherSummary;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the shared static skin flag each time this screen is created; nothing here resets
		// it when the screen closes.
		ClockWeatherSkin.applyAll = true;
		setContentView(R.layout.main_setting);

		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.setting_main_title);

		gpsSwitch = (CheckBox) findViewById(R.id.gps_setting_switch);
		// Both switches report to onCheckedChanged, so the later setChecked calls in onResume and
		// onActivityResult also pass through it whenever they change the box state.
		gpsSwitch.setOnCheckedChangeListener(this);

		weatherAnimSwitch = (CheckBox) findViewById(R.id.weather_anim_setting_switch);
		weatherAnimSwitch.setOnCheckedChangeListener(this);

		// The voice alarm row is wired by id only; its label is looked up again each time the
		// new-item badge changes.
		findViewById(R.id.voice_alarm_setting_layout).setOnClickListener(this);
		notificationWeatherSummary = (TextView) findViewById(R.id.notification_weather_setting_sum);
		checkUpdateSummary = (TextView) findViewById(R.id.check_update_setting_sum);

		skinLayout = (LinearLayout) findViewById(R.id.skin_setting_layout);
		skinLayout.setOnClickListener(this);
		autoUpdateLayout = (LinearLayout) findViewById(R.id.auto_update_setting_layout);
		autoUpdateLayout.setOnClickListener(this);
		notificationWeatherLayout = (LinearLayout) findViewById(R.id.notification_weather_setting_layout);
		notificationWeatherLayout.setOnClickListener(this);
		notificationAlertLayout = (LinearLayout) findViewById(R.id.notification_alert_setting_layout);
		notificationAlertLayout.setOnClickListener(this);
		lifeInfoLayout = (LinearLayout) findViewById(R.id.life_info_setting_layout);
		lifeInfoLayout.setOnClickListener(this);
		checkUpdateLayout = (LinearLayout) findViewById(R.id.check_update_setting_layout);
		checkUpdateLayout.setOnClickListener(this);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_setting_layout);
		feedbackLayout.setOnClickListener(this);
		aboutLayout = (LinearLayout) findViewById(R.id.about_setting_layout);
		aboutLayout.setOnClickListener(this);

		weatherSourceLayout = (LinearLayout) findViewById(R.id.weather_source_setting_layout);
		weatherSourceLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Recomputed on each resume; if the app's own package cannot be found, the summary is
		// formatted with an empty version name instead.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			checkUpdateSummary.setText(getString(R.string.check_update_setting_sum, packageInfo.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			checkUpdateSummary.setText(getString(R.string.check_update_setting_sum, ""));
		}

		// The saved notification mode is used directly as an index, so it must lie within the
		// bounds of array_weather_notification.
		String[] arrays = getResources().getStringArray(R.array.array_weather_notification);
		notificationWeatherSummary.setText(arrays[WeatherSettings.getNotificationWeatherMode(MainSetting.this)]);
		// The box is checked only when both the saved preference and the system GPS provider are
		// on; if this flips the box from checked to unchecked, onCheckedChanged stores false.
		gpsSwitch.setChecked(WeatherSettings.isGpsEnabled(MainSetting.this) && isGpsEnabled());
		weatherAnimSwitch.setChecked(WeatherSettings.isWeatherAnimationEnabled(MainSetting.this));
		// A set voice alarm flag puts the ic_new badge on the right of the row label; otherwise
		// the compound drawables are cleared.
		if(VoiceAlarmPrefs.getVoiceAlarm(MainSetting.this)){
			((TextView) findViewById(R.id.voice_alarm_setting_textView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new, 0);
		}else{
			((TextView) findViewById(R.id.voice_alarm_setting_textView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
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
		case R.id.skin_setting_layout:
			// A version code of -1 from AppUtils is read as the launcher being absent; online
			// themes are offered only when it is present.
			boolean launcherInstalled = AppUtils.getLauncherVersionCode(this) != -1;
			if (launcherInstalled) {
				Intent intent = new Intent(this, OnlineThemes.class);
				// Request code 1 lets onActivityResult show the success toast when the skin screen
				// returns RESULT_OK.
				intent.putExtra("EXTRA_DEFAULT_URL_KEY", new ClockWeatherSkinType(this));
				startActivityForResult(intent, 1);
			} else {
				// Without the launcher, a dialog explains this; its buttons go to
				// CheckUpdateClickListener and CancelClickListener.
				DialogBuilder builder = new DialogBuilder(MainSetting.this);
				builder.setTitle(R.string.check_launcher_title);
				builder.setMessage(R.string.check_launcher_content);
				builder.setPositiveButton(R.string.confirm_str, new CheckUpdateClickListener(MainSetting.this));
				builder.setNegativeButton(R.string.cancel_str, new CancelClickListener(MainSetting.this));
				builder.create().show();
			}
			break;

		case R.id.auto_update_setting_layout:
			startActivity(new Intent(MainSetting.this, AutoUpdateSetting.class));
			break;

		case R.id.voice_alarm_setting_layout:
			handleVoiceAlarm();
			break;

		case R.id.notification_weather_setting_layout:
			showNotificationWeatherDialog();
			break;
		case R.id.notification_alert_setting_layout:
			startActivity(new Intent(MainSetting.this, NotificationAlertSetting.class));
			break;
		case R.id.check_update_setting_layout:
			// The progress dialog goes up before checkForUpdate runs and is stored in the public
			// field, so code acting after the check can reach it.
			progressDialog = AppUtils
					.showProgressDialog(
							MainSetting.this,
							getResources().getString(R.string.theme_upgrade),
							getResources().getString(R.string.clockweather_weatherUpdating),
							true, true);
			checkForUpdate();
			break;
		case R.id.feedback_setting_layout:
			startActivity(new Intent(MainSetting.this, FeedbackSetting.class));
			break;
		case R.id.about_setting_layout:
			startActivity(new Intent(MainSetting.this, AboutSetting.class));
			break;
		case R.id.weather_source_setting_layout:
			Uri uri = Uri.parse("http://wap.weather.com.cn");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.return_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the storage check before the network check and shows a titled error dialog for the
	 * first one that fails, then posts message 2 to the handler. Only when both checks pass does
	 * WeatherDownloadThread start; that path posts no message here.
	 */
	private void checkForUpdate(){
		if (!PrefUtils.isExternalStorageWritable()) {
			MessageHelper.createDialog(this, getString(R.string.check_new_version_title),
					getString(R.string.download_error_not_writeable));
			handler.sendEmptyMessage(2);
		} else if (!GlobalUtils.isNetworkAvailable(this)) {
			MessageHelper.createDialog(this, getString(R.string.check_new_version_title),
					getString(R.string.download_checking_connection_failed));
			handler.sendEmptyMessage(2);
		} else {
			Thread checkThread = new WeatherDownloadThread(this);
			checkThread.start();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()) {
		case R.id.gps_setting_switch:
			if(isChecked) {
				// Turning GPS on while the system provider is off stores nothing yet. The dialog's
				// cancel, negative and positive listeners decide what follows, and
				// onActivityResult with request code 0 stores true once the provider is found on.
				if(!isGpsEnabled()) {
					DialogBuilder builder = new DialogBuilder(MainSetting.this);
					builder.setTitle(R.string.gps_open_title);
					builder.setMessage(R.string.gps_open_message);
					builder.setOnCancelListener(new AutoCheckCancelListener(MainSetting.this));
					builder.setNegativeButton(R.string.cancel_str, new AutoCheckNegativeListener(MainSetting.this));
					builder.setPositiveButton(R.string.confirm_str, new LocationSettingsListener(MainSetting.this));
					builder.create().show();
				} else {
					WeatherSettings.setGpsEnabled(MainSetting.this, isChecked);
				}
			} else {
				// Turning the switch off always stores false at once, whatever the state of the
				// system provider.
				WeatherSettings.setGpsEnabled(MainSetting.this, isChecked);
			}
			break;
		case R.id.weather_anim_setting_switch:
			WeatherSettings.setWeatherAnimationEnabled(MainSetting.this, isChecked);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is accepted only if the provider is on when the result arrives; the
		// result code is ignored. If checking the box changes it, onCheckedChanged also runs and,
		// with the provider on, stores the same true.
		if(requestCode == 0 && isGpsEnabled()) {
			gpsSwitch.setChecked(true);
			WeatherSettings.setGpsEnabled(MainSetting.this, true);
		} else if (requestCode == 1 && resultCode==Activity.RESULT_OK){
			Toast.makeText(this, R.string.skin_setting_success, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断GPS是否开启，Gps开启返回true，否则返回false
	 */
	private boolean isGpsEnabled() {
		// Only the GPS provider is queried; network-based location does not count as enabled here.
		return Settings.Secure
				.isLocationProviderEnabled(getContentResolver(),
						LocationManager.GPS_PROVIDER);
	}

	/**
	 * Opens a single-choice list with the saved mode preselected; RefreshIntervalListener receives
	 * the same array that supplies the items.
	 */
	private void showNotificationWeatherDialog() {
		String[] arrays = getResources().getStringArray(R.array.array_weather_notification);
		int index = WeatherSettings.getNotificationWeatherMode(MainSetting.this);
		DialogBuilder builder = new DialogBuilder(MainSetting.this);
		builder.setTitle(R.string.notification_weather_setting_title);
		builder.setSingleChoiceItems(arrays, index, new RefreshIntervalListener(MainSetting.this,arrays));
		builder.create().show();
	}

	/**
	 * 检查存储卡和网络状态后开始下载
	 */
	private void checkAndDownload() {
		// Uses the same storage-then-network gate as checkForUpdate, but titles the dialog as a
		// download error and posts nothing to the handler. It is reached through
		// startLauncherDownload.
		if (!PrefUtils.isExternalStorageWritable()) {
			MessageHelper.createDialog(this, getString(R.string.download_error),
					getString(R.string.download_error_not_writeable));
		} else if (!GlobalUtils.isNetworkAvailable(this)) {
			MessageHelper.createDialog(this, getString(R.string.download_error),
					getString(R.string.download_checking_connection_failed));
		} else {
			Thread checkThread = new LauncherDownloadThread(this);
			checkThread.start();
		}
	}

	/**
	 * 启动待下载任务
	 *
	 **/
	private void runPendingTask(String clsName, Context context) {
		// Reads pendingTask once into a local, and a null task makes the call a no-op. The
		// callback gets both this activity and the caller's context, and getClass() passes
		// MainSetting's class to the download manager.
		DownloadInfo2 info = pendingTask;
		if (null != info) {
			DownloadManager.startDownload(this, info, getClass(), new LauncherDownloadCallback(this, info, context));
		}
	}

	private void handleVoiceAlarm(){
		// The new-item flag and badge are cleared on the first tap, before any check, so they stay
		// cleared even if no further screen opens.
		if(VoiceAlarmPrefs.getVoiceAlarm(MainSetting.this)){
			VoiceAlarmPrefs.setVoiceAlarm(MainSetting.this, false);
			((TextView) findViewById(R.id.voice_alarm_setting_textView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (!PrefUtils.isExternalStorageWritable()) {
			Toast.makeText(MainSetting.this, getString(R.string.voice_check_sdcard_msg), Toast.LENGTH_SHORT).show();
		} else if(WeatherSettings.fileExists(WeatherDetailActivity.voiceFilePath)){
			Intent i = new Intent(MainSetting.this,VoiceAlarmSetting.class);
			startActivity(i);
		} else {
			if(GlobalUtils.getBooleanPref(MainSetting.this, "DOWN_VOICE", false)) {
				Toast.makeText(MainSetting.this, getString(R.string.voice_file_downing), Toast.LENGTH_SHORT).show();
			} else if (!GlobalUtils.isNetworkAvailable(this)) {
				Toast.makeText(MainSetting.this, getString(R.string.download_checking_connection_failed), Toast.LENGTH_SHORT).show();
			} else {
				// The offer dialog puts the cancel label with DismissClickListener in the positive
				// slot and the confirm label with VoiceDownloadConfirmListener in the negative
				// slot, so the download starts from the negative button.
				DialogBuilder builder = new DialogBuilder(MainSetting.this).setTitle(R.string.download_vioce_title);
				builder.setMessage(getString(R.string.download_vioce_message,WeatherSettings.versionLabel ));
				builder.setPositiveButton(R.string.download_vioce_dialog_cancel, new DismissClickListener(
						MainSetting.this));
				builder.setNegativeButton(R.string.download_vioce_dialog_confirm, new VoiceDownloadConfirmListener(
						MainSetting.this));
				builder.create().show();
			}
		}
	}

}
