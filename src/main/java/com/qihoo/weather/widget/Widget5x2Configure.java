/*
 * Configuration screen for a 5x2 weather widget, parallel to the 5x1 one apart from its layout,
 * analytics labels and WidgetProvider52. It takes the widget id from the intent extras, shows the
 * wallpaper as a backdrop when storage permission allows, and finishes at once if no valid id
 * arrived. Confirming goes through addWidget, which draws the widget, returns RESULT_OK with the
 * id and closes. Any other exit leaves the cancelled result set in onCreate.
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

public class Widget5x2Configure extends Activity implements View.OnClickListener{
    /**
     * Starts invalid; only the EXTRA_APPWIDGET_ID extra read in onCreate changes it.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The cancelled result is the default outcome, so the host removes the widget unless
		// addWidget later overrides it.
		setResult(RESULT_CANCELED);

		// Views are inflated before the id check, so a missing id still builds the layout briefly.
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
            // Scheduling finish here does not stop the rest of onCreate, which has nothing left to
            // run.
            finish();
        }
    }

	@Override
	public void onPause() {
		super.onPause();
		// Both analytics agents get pause/resume in pairs to bound session time.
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
    	setContentView(R.layout.widget_configure_5x2_layout);

		ImageView mImageView = (ImageView)findViewById(R.id.config_background) ;
		// Both read and write storage must be granted before WallpaperManager is used; otherwise
		// config_background keeps its layout image.
		boolean hasPermission = (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		String phoneBrand = SystemUtils.getBrand() ;
		// A case-insensitive match on this brand skips the wallpaper path entirely.
		boolean isSmartisan = phoneBrand.equalsIgnoreCase("smartisan") ;
		if(hasPermission && !isSmartisan) {
			try {
				WallpaperManager wpm = WallpaperManager.getInstance(this);
				Drawable drawable = wpm.getDrawable();
				if (null != drawable) {
					// Only a BitmapDrawable cast succeeds; any exception, including a failed cast,
					// is swallowed and the default image remains.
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
    	// Both this view and config_background_2 report the install, then confirm through
    	// confirmAdd.
    	mTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.reportInstall(Widget5x2Configure.this);
				confirmAdd(Widget5x2Configure.this) ;
				StatService.onEvent(Widget5x2Configure.this, "5x2插件——去设置",
                        "5x2插件——去设置");
			}
		});

    	ImageView mImageView2 = (ImageView)findViewById(R.id.config_background_2) ;
		mImageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.reportInstall(Widget5x2Configure.this);
				confirmAdd(Widget5x2Configure.this) ;
				StatService.onEvent(Widget5x2Configure.this, "5x2插件——去设置",
                        "5x2插件——去设置");
			}
		});
    }

    /**
     * Draws the widget's first state itself, because the host skips the initial update when a
     * configuration activity is declared.
     */
    public final void addWidget() {
        int[] widgetIds = {widgetId};
        //添加小部件
        sendBroadcast(new Intent("net.renrira.launcher.widget.ADD_WIDGET"));

        AppWidgetManager manager = AppWidgetManager.getInstance(this);
		new WidgetProvider52().updateWidget(this, manager, widgetId);
        Intent resultValue = new Intent();
        // RESULT_OK must carry the configured widget id in this extra for the host to keep the
        // widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
	}

    /**
     * Static forwarder to the instance's addWidget, called from the anonymous click listeners.
     */
    public static void confirmAdd(Widget5x2Configure mConfigure){

        mConfigure.addWidget();
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.has_setted:
				// Confirms directly, without reportInstall.
				addWidget();
				StatService.onEvent(this, "5x2插件——已设置",
                        "5x2插件——已设置");
				break;
			case R.id.weather_detail_setting_button:
				// Help is started without finishing, so returning from it leaves this screen and
				// its cancelled result unchanged.
				Intent intent = new Intent(this, HelpActivity.class);
				startActivity(intent);
				StatService.onEvent(this, "5x2插件——帮助须知",
                        "5x2插件——帮助须知");
				break;

		}
	}
}
