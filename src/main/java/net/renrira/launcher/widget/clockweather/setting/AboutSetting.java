/*
 * Settings screen that shows a title and the app's version text; tapping the back image finishes
 * the activity. The lifecycle overrides only call through to Activity, and the text is computed
 * once in onCreate.
 */
package net.renrira.launcher.widget.clockweather.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.R;

public class AboutSetting extends Activity implements View.OnClickListener {

	private ImageView returnButton;
	private TextView titleView;

	private TextView versionView;
	private boolean[] flags = new boolean[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_setting);

		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.about_setting_title);

		versionView = (TextView) findViewById(R.id.about_setting_version);
		// Set once at creation, so the text does not change while the screen stays open.
		versionView.setText(getVersionText());
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		case R.id.return_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads versionName from this package's own PackageInfo and places it in the about_setting_sum
	 * format string. If the lookup throws NameNotFoundException, versionName is still null, so
	 * null is returned and passed to the TextView.
	 */
	public String getVersionText() {
		String versionName = null;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;

			return getString(R.string.about_setting_sum, versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return versionName;
		}
	}
}
