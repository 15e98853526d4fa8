/*
 * Configuration screen for a 4x2 widget, following the same flow as the 4x1 one. The result is
 * cancelled by default, the screen finishes when no valid id arrives, and an OK result carrying
 * the id is returned after the widget is drawn. The wallpaper preview is replaced only when both
 * storage permissions are granted and the brand check does not match; otherwise the layout's own
 * image stays. addWidgetAndFinish passes a one-element id array to WidgetProvider42.onUpdate and
 * sends no broadcast.
 */
package com.qihoo.weather.widget;

import com.qihoo.weather.R;
import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.qihoo.weather.help.HelpActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.SystemUtils;

public class Widget4x2Configure extends Activity implements OnClickListener {

	public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	/**
	 * A null intent is replaced by an empty one before being passed on, so the framework never
	 * receives null. The intent is also printed to standard output.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		System.out.println("@@@ intent i " + intent);
		if (intent == null) {
			intent = new Intent();
		}
		super.startActivityForResult(intent, requestCode);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cancelled by default, so leaving the screen drops the pending widget.
		setResult(Activity.RESULT_CANCELED);
		initViews();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	public final void initViews() {
		setContentView(R.layout.widget_4x2_config_view);
		ImageView wallpaperPreview = (ImageView) findViewById(R.id.screen_lock_btn);
		boolean isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		boolean isSmartisan = SystemUtils.getBrand().equalsIgnoreCase("smartisan");
		// Any failure, including a wallpaper that is not a BitmapDrawable making the cast throw,
		// is ignored and leaves the layout's default image.
		if (isGranted && !isSmartisan) {
			try {
				Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
				if (wallpaperDrawable != null) {
					wallpaperPreview.setImageBitmap(((BitmapDrawable) wallpaperDrawable).getBitmap());
				}
			} catch (Exception e) {

			}
		}

		LinearLayout helpBtn = (LinearLayout) findViewById(R.id.clocknlivepaperLL);
		helpBtn.setOnClickListener(this);

		TextView installBtn = (TextView) findViewById(R.id.applyBtn);
		installBtn.setOnClickListener(this);

		TextView changeBtn = (TextView) findViewById(R.id.changeBtn);
		changeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both change controls report the install before adding the widget; the apply
				// button in onClick does not.
				SystemUtils.reportInstall(Widget4x2Configure.this);
				addWidgetAndFinish();
				StatService.onEvent(Widget4x2Configure.this, "4x2插件——去设置", "4x2插件——去设置");
			}
		});

		ImageView changeBtn1 = (ImageView) findViewById(R.id.change);
		changeBtn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemUtils.reportInstall(Widget4x2Configure.this);
				addWidgetAndFinish();
				StatService.onEvent(Widget4x2Configure.this, "4x2插件——去设置", "4x2插件——去设置");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clocknlivepaperLL:
			startActivity(new Intent(this,HelpActivity.class));
            StatService.onEvent(this, "4x2插件——帮助须知", "4x2插件——帮助须知");
			break;
		case R.id.applyBtn:
			addWidgetAndFinish();

            StatService.onEvent(this, "4x2插件——已设置", "4x2插件——已设置");
			break;
		}
	}

	/**
	 * Runs the provider's update for this single id, then returns the id with RESULT_OK. setResult
	 * must come before finish for the host to see the result.
	 */
	public final void addWidgetAndFinish() {
		int[] appWidgetIds = { appWidgetId };
		AppWidgetManager appWidgetManager =
				AppWidgetManager.getInstance(this);
		WidgetProvider42 provider = new WidgetProvider42();
		provider.onUpdate(Widget4x2Configure.this, appWidgetManager, appWidgetIds);
		Intent it = new Intent();
		it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, it);
		finish();
	}
}
