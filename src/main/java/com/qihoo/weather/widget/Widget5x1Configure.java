/*
 * Configuration screen for a 5x1 weather widget: it reads the widget id from the launching intent,
 * shows the device wallpaper as a preview backdrop, and lets the user confirm the widget or open
 * help. onCreate presets a cancelled result, so leaving without confirming makes the host drop the
 * widget. addWidget is the exit that reports success: it renders the widget through
 * WidgetProvider51 and returns RESULT_OK with the id. Both "go set" views call reportInstall and
 * then confirmAdd, while the has_setted view calls addWidget directly.
 */
package com.qihoo.weather.widget;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.qihoo.weather.R;
import com.qihoo.weather.help.HelpActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.SystemUtils;

public class Widget5x1Configure extends Activity implements View.OnClickListener{
    /**
     * Stays INVALID_APPWIDGET_ID unless onCreate finds the extra; addWidget sends whatever value
     * it holds here.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set first so that a back press, or the early finish below, returns a cancelled result to
		// the widget host.
		setResult(RESULT_CANCELED);		

		// The layout is built before the id is checked, so it is inflated even when the activity
		// is about to finish for a missing id.
		initViews();

        Intent widgetCfgIntent = getIntent();

        Bundle extras = widgetCfgIntent.getExtras();
        if (extras != null) {
            //小部件的ID
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
            		AppWidgetManager.INVALID_APPWIDGET_ID);
        }
 
        //没有有效的小部件ID，则finish当前Activity
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish() does not end onCreate; it only schedules the activity to close.
            finish();
        }
    }

    @Override
	public void onPause() {
		super.onPause();
		// Paired with onResume so both analytics agents count only the time the screen is in the
		// foreground.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

    public final void initViews(){
    	setContentView(R.layout.widget_configure_5x1_layout);

		ImageView mImageView = (ImageView)findViewById(R.id.config_background) ;

		// The wallpaper is read only when both storage permissions are granted; otherwise the
		// layout's own backdrop image stays.
		boolean hasPermission = (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		String phoneBrand = SystemUtils.getBrand() ;
		// Devices whose brand matches this constant, ignoring case, skip the wallpaper read even
		// with permission.
		boolean isSmartisan = phoneBrand.equalsIgnoreCase("smartisan") ;
		if(hasPermission && !isSmartisan) {
			try {
				WallpaperManager wpm = WallpaperManager.getInstance(this);
				// A drawable that is not a BitmapDrawable makes the cast below throw, and the
				// empty catch then leaves the default preview.
				Drawable drawable = wpm.getDrawable();
				if (null != drawable) {
					mImageView.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
				}
			} catch (Exception e) {
			}
		}
		LinearLayout weatherDetailSetting = (LinearLayout)findViewById(R.id.weather_detail_setting_button);
		weatherDetailSetting.setOnClickListener(this);

		TextView hasSetted = (TextView)findViewById(R.id.has_setted) ;
    	hasSetted.setOnClickListener(this);

    	TextView mTextView = (TextView) findViewById(R.id.config_check) ;
    	// This handler and the one on config_background_2 are identical, so tapping either one
    	// confirms the widget.
    	mTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.reportInstall(Widget5x1Configure.this);
				confirmAdd(Widget5x1Configure.this) ;
				StatService.onEvent(Widget5x1Configure.this, "5x1插件——去设置",
                        "5x1插件——去设置");
			}
		});
		ImageView mImageView2 = (ImageView)findViewById(R.id.config_background_2) ;
		mImageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.reportInstall(Widget5x1Configure.this);
				confirmAdd(Widget5x1Configure.this) ;
				StatService.onEvent(Widget5x1Configure.this, "5x1插件——去设置",
                        "5x1插件——去设置");
			}
		});
    }

    /**
     * Static entry point used by both click handlers; it only forwards to the given instance's
     * addWidget.
     */
    public static void confirmAdd(Widget5x1Configure mConfigure){

        mConfigure.addWidget();
    }

	/**
	 * Renders the widget before returning, because with a configuration activity the host does not
	 * send the first update itself.
	 */
	public final void addWidget() {
		int[] widgetIds = {widgetId};
        //添加小部件
        sendBroadcast(new Intent("net.renrira.launcher.widget.ADD_WIDGET"));

        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        new WidgetProvider51().updateWidget(this, manager, widgetId);
        Intent resultValue = new Intent();
        // The host expects the same widget id in the result extras when RESULT_OK is returned.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
	}

	@Override
	public void onClick(View v) {
		// Only the confirm-without-report view and the help view are routed here; other ids are
		// ignored.
		switch(v.getId()){
			case R.id.has_setted:
				// Confirms without calling reportInstall, unlike the two "go set" views.
				addWidget();
				StatService.onEvent(this, "5x1插件——已设置",
                        "5x1插件——已设置");
				break;
			case R.id.weather_detail_setting_button:
				// Help opens on top without finishing, so coming back returns here with the
				// cancelled result still in place.
				Intent intent = new Intent(this, HelpActivity.class);
				startActivity(intent);
				StatService.onEvent(this, "5x1插件——帮助须知",
                        "5x1插件——帮助须知");
				break;

		}
	}
}
