/*
 * Configuration screen the home screen opens when a 4x1 widget is placed; the host keeps the
 * widget only if the screen returns RESULT_OK with the widget id. onCreate first sets
 * RESULT_CANCELED, builds the views and reads the id, and finishes at once if no valid id was
 * passed. The two "go set" controls and the apply button all end in addWidgetAndFinish. That
 * method sends an add-widget broadcast, draws the widget through WidgetProvider41 and returns the
 * id. The help link opens the help screen, each action is logged as an analytics event, and pause
 * and resume are reported to two analytics libraries.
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

public class Widget4x1Configure extends Activity implements OnClickListener{

    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting this first means that if the user leaves the screen, the host drops the pending
        // widget.
        setResult(Activity.RESULT_CANCELED);
        initViews();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Without a valid id there is nothing to configure, and finishing keeps the cancelled
        // result.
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

    /**
     * The preview shows the current wallpaper only when both storage permissions are granted and
     * the brand does not match the one excluded here. In every other case it shows the bundled
     * lock-screen picture. That includes a null drawable and any failure, such as a wallpaper that
     * is not a BitmapDrawable making the cast throw.
     */
    public final void initViews () {
        setContentView(R.layout.widget_config_view);
        ImageView wallpaperPreview = (ImageView) findViewById(R.id.screen_lock_btn);
        boolean isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isSmartisan = SystemUtils.getBrand().equalsIgnoreCase("smartisan");
        if (!isGranted || isSmartisan) {
            wallpaperPreview.setBackgroundResource(R.drawable.screen_lock_pic);
        } else {
            try {
                Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
                if (wallpaperDrawable != null) {
                    wallpaperPreview.setImageBitmap(((BitmapDrawable) wallpaperDrawable).getBitmap());
                } else {
                    wallpaperPreview.setBackgroundResource(R.drawable.screen_lock_pic);
                }
            } catch (Exception e) {
                wallpaperPreview.setBackgroundResource(R.drawable.screen_lock_pic);
            }
        }

        LinearLayout helpBtn = (LinearLayout) findViewById(R.id.clocknlivepaperLL);
        helpBtn.setOnClickListener(this);

        TextView installBtn = (TextView) findViewById(R.id.applyBtn);
        installBtn.setOnClickListener(this);

        TextView setBtn = (TextView) findViewById(R.id.changeBtn);
        setBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both of these controls report the install before adding the widget; the apply
                // button in onClick does not.
                SystemUtils.reportInstall(Widget4x1Configure.this);
                addWidgetAndFinish();
                StatService.onEvent(Widget4x1Configure.this, "4x1插件——去设置", "4x1插件——去设置");
            }
        });

        ImageView changeBtn = (ImageView) findViewById(R.id.change);
        changeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.reportInstall(Widget4x1Configure.this);
                addWidgetAndFinish();
                StatService.onEvent(Widget4x1Configure.this, "4x1插件——去设置", "4x1插件——去设置");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clocknlivepaperLL:
    			startActivity(new Intent(this,HelpActivity.class));
                StatService.onEvent(this, "4x1插件——帮助须知", "4x1插件——帮助须知");
                break;
            case R.id.applyBtn:
                addWidgetAndFinish();

                StatService.onEvent(this, "4x1插件——已设置", "4x1插件——已设置");
                break;
        }
    }

    public final void addWidgetAndFinish() {
        int[] appWidgetIds = { appWidgetId };
        // The broadcast carries no extras, so receivers only learn that a widget was added, not
        // which one.
        sendBroadcast(new Intent("net.renrira.launcher.widget.ADD_WIDGET"));
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // A provider instance is created here to draw this widget right away instead of waiting
        // for a system update.
        WidgetProvider41 provider = new WidgetProvider41();
        provider.updateWidget(Widget4x1Configure.this, appWidgetManager, appWidgetId);
        // The result has to be set before finish for the host to receive the widget id.
        Intent it = new Intent();
        it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, it);
        finish();
    }
}
