/*
 * Shows a full-screen alarm alert over the lock screen with the date and two forecast periods, and
 * closes it through buttons or broadcasts. onCreate sets window flags and inflates the layout.
 * refreshViews then reads the alarm and weather from the launching intent, falls back to the
 * default city's condition, and fills either the two period panels or an empty-data panel.
 * onNewIntent replaces the intent and fills the views again. The buttons and the receiver
 * registered in onCreate end in dismissAlarm or finish, and onDestroy unregisters that receiver.
 */
package com.qihoo.weather.voice;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Date;
import java.util.List;

import unnamed.CalendarHelper;
import unnamed.DateUtils;
import unnamed.DayPeriod;
import unnamed.ForecastPicker;
import unnamed.Logger2;
import unnamed.SystemUtils;
import unnamed.WeatherCityManager;
import unnamed.WeatherUtils;

public class VoiceAlertFullScreen  extends Activity implements View.OnClickListener {
    // Intent to dismiss the full screen activity
    public static final String ALARM_DISMISS_ACTION = "net.renrira.launcher.widget.clockweather.ALARM_DISMISS";

    /**
     * Read from the "intent.extra.alarm" extra in refreshViews. dismissAlarm reads its alarmId on
     * the killed path and sends it on in the hide broadcast otherwise, so both paths expect it to
     * be set.
     */
    public Alarm alarm;
    /**
     * Taken from the intent or, when that extra is absent, from the default city; null leaves the
     * empty-data panel shown.
     */
    public WeatherConditionNew weatherCondition;

    /**
     * Assigned in onCreate before refreshViews, which needs it for the default-city fallback.
     */
    public WeatherCityManager helper;

    // Dismisses the alarm on dismiss and screen-off broadcasts, finishes on "finish_voice_alert".
    public BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The dismiss action takes the killed path (cancel the notification, stop the alert
            // service), while screen-off takes the hide-broadcast path; both then finish.
            if (action.equals(ALARM_DISMISS_ACTION)) {
                dismissAlarm(true);
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                dismissAlarm(false);
            } else if (action.equals("finish_voice_alert")) {
                finish();
            }
        }
    };

    // Empty, "null", unparsable or "0-3 + unknown" values are shown as unknown weather.
    public final String sanitizeText(String text) {
        // For a description containing "2" followed by this resource text, the checks below return
        // weather_unknown. Only the digits 0 to 3 are tested, so "4" followed by it passes through
        // unchanged.
        String unkonwn = WeatherApp.getInstance().getString(R.string.unknown);
        if (text == null || text.equals("") || text.equals("null")) {
            return WeatherApp.getInstance().getString(R.string.weather_unknown);
        } else if (text.contains("?")) {
            return WeatherApp.getInstance().getString(R.string.weather_unknown);
        } else if (
                text.contains(0 + unkonwn)
                        || text.contains(1 + unkonwn)
                        || text.contains(2 + unkonwn)
                        || text.contains(3 + unkonwn)
        ) {
            return WeatherApp.getInstance().getString(R.string.weather_unknown);
        }
        return text;
    }

    public final NotificationManager getNotificationManager() {
        return ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
    }

    public final void refreshViews() {
        Intent intent = getIntent();
        // Extras are read again on every call, so after onNewIntent the views follow the latest
        // intent.
        alarm = intent.getParcelableExtra("intent.extra.alarm");
        weatherCondition = intent.getParcelableExtra("intent.extra.voice_weather");
        //刷新天气
        Boolean showEmpty = true;
        // Without a weather extra the default city's condition is used. With no default city there
        // is nothing to show, so the activity closes before any view is touched.
        if (null == weatherCondition) {
            City city = helper.getDefaultCity();
            if (null == city) {
                this.finish();
                return;
            }
            weatherCondition = city.getCondition();
        }

        // Looked up before the weather branch so the empty-data fallback at the end can toggle
        // them.
        View weatherDataLayout = findViewById(R.id.weather_data_layout);
        View tempView = findViewById(R.id.voice_alert_today);
        View emptyDataView = findViewById(R.id.weather_empty_data);

        //时间
        ((TextView) findViewById(R.id.time_day_date)).setText(DateUtils.formatDate(new Date(), String.format("M%sd%s  %s", "月", "日", "EEEE")));

        if (null != weatherCondition) {
            DayPeriod current =DayPeriod.DAY;
            WeatherForecastNew forcast = weatherCondition.getTodayForecast();
            DayPeriod currentDayPeriod = WeatherUtils.getDayPeriod(forcast);

            if(DayPeriod.DAWN == currentDayPeriod && WeatherUtils.isAfterSunrise(forcast)) {
                //日出后按白天处理
                currentDayPeriod = DayPeriod.DAY;
            }
            // pickForecast returns the periods to show and may return its own period. A null
            // selection or a null list leaves showEmpty true.
            ForecastPicker.ForecastSelection fSelection = ForecastPicker.pickForecast(currentDayPeriod, weatherCondition);

            if (fSelection != null && fSelection.getForecasts() != null) {

                List<WeatherForecastNew.WindInfo> forecastPeriods = fSelection.getForecasts();
                    // The period labels name the forecast day (today's forecast) before the period.
                    String date = DateUtils.formatDate(forcast.getForecastDate(), String.format("M%sd%s", "月", "日"));
                // Both panels need a period, so a list with fewer than two entries, or a null in
                // either of the first two slots, falls through to the empty-data panel.
                if(null != forecastPeriods
                        && forecastPeriods.size() > 1
                        && null != forecastPeriods.get(0)
                        && null != forecastPeriods.get(1)
                        ) {
                    ImageView imgAfter = (ImageView) findViewById(R.id.today_local_after);
                    TextView tvNameAfter = (TextView) findViewById(R.id.today_local_after_name);
                    TextView tvWeatherAfter = (TextView) findViewById(R.id.today_local_after_weather);
                    TextView tvTempAfter = (TextView) findViewById(R.id.today_local_after_temp);
                    // The first period fills the "after" views and the second fills the "end"
                    // views.
                    WeatherForecastNew.ForecastPeriod afterPeriods = forecastPeriods.get(0);

                    String weatherPeriod = ""; // the forecast parts carry no name of their own
                    String periodInfo = "";
                    // With an empty name no prefix is added; a non-empty name would be shown as
                    // "name: " before the description.
                    if (TextUtils.isEmpty(weatherPeriod)) {
                        periodInfo = "";
                    } else {
                        periodInfo = weatherPeriod + ": ";
                    }
                    String weatherSum = afterPeriods.getDescription();
                    String showVoiceDetail = sanitizeText(weatherSum);
                    tvWeatherAfter.setText(periodInfo + showVoiceDetail);

                    // Shown as a bare integer, with no unit added here.
                    int afterTemp = afterPeriods.getTemperature();
                    tvTempAfter.setText("" + afterTemp);

                    ImageView imgEnd = (ImageView) findViewById(R.id.today_local_end);
                    TextView tvNameEnd = (TextView) findViewById(R.id.today_local_end_name);
                    TextView tvWeatherEnd = (TextView) findViewById(R.id.today_local_end_weather);
                    TextView tvTempEnd = (TextView) findViewById(R.id.today_local_end_temp);
                    WeatherForecastNew.ForecastPeriod endPeriods = forecastPeriods.get(1);

                    // The selection's own period wins over the computed one and decides which
                    // labels and icon variants the two panels get.
                    DayPeriod selectedDayPeriod = fSelection.getPeriod() != null ? fSelection.getPeriod() : currentDayPeriod;
                    // Label pairs are day then night for DAY, dawn then day for DAWN, and night
                    // then tomorrow's dawn for NIGHT, each formatted with the forecast date. The
                    // boolean given to getWeatherImageId is false for the first panel and true for
                    // the second under DAY, and the reverse under DAWN and NIGHT.
                    switch (selectedDayPeriod) {
                        case DAY:
                            tvNameAfter.setText(getResources().getString(R.string.today_local_day_date, date));
                            imgAfter.setImageResource(CalendarHelper.getWeatherImageId(WeatherApp.getInstance(), afterPeriods.getWeatherCode(), false));
                            imgEnd.setImageResource(CalendarHelper.getWeatherImageId(getApplicationContext(), endPeriods.getWeatherCode(), true));
                            // info is declared in this case but is scoped to the whole switch
                            // block, so the later cases assign it without declaring it again.
                            String info = getResources().getString(R.string.today_local_night_date, date);
                            tvNameEnd.setText(info);
                            break;
                        case DAWN:
                            tvNameAfter.setText(getResources().getString(R.string.today_local_dawn_date, date));
                            imgAfter.setImageResource(CalendarHelper.getWeatherImageId(getApplicationContext(), afterPeriods.getWeatherCode(), true));
                            imgEnd.setImageResource(CalendarHelper.getWeatherImageId(getApplicationContext(), endPeriods.getWeatherCode(), false));
                            info = getResources().getString(R.string.today_local_day_date, date);

                            tvNameEnd.setText(info);

                            break;
                        case NIGHT:
                            tvNameAfter.setText(getResources().getString(R.string.today_local_night_date, date));
                            imgAfter.setImageResource(CalendarHelper.getWeatherImageId(getApplicationContext(), afterPeriods.getWeatherCode(), true));
                            imgEnd.setImageResource(CalendarHelper.getWeatherImageId(getApplicationContext(), endPeriods.getWeatherCode(), false));
                            info = getResources().getString(R.string.today_local_tomorrow_dawn_date, date);
                            tvNameEnd.setText(info);
                            break;
                    }
                    // The end panel repeats the description, prefix and temperature steps using
                    // the second period; the info below is a new variable because the switch's one
                    // is out of scope.
                    weatherSum = endPeriods.getDescription();
                    String info = "";
                    weatherPeriod = "";
                    if (TextUtils.isEmpty(weatherPeriod)) {
                        info = "";
                    } else {
                        info = weatherPeriod + ": ";
                    }
                    showVoiceDetail = sanitizeText(weatherSum);
                    tvWeatherEnd.setText(info + showVoiceDetail);
                    int endTemp = endPeriods.getTemperature();
                    tvTempEnd.setText("" + endTemp);

                    // Reached only when both panels were filled.
                    showEmpty = false;
                }
            }

        }


        // Still true when the condition, the selection or either period was missing. In that case
        // the data and today views are hidden and the empty-data view is shown; when false,
        // visibility is left as it is.
        if(showEmpty) {
            weatherDataLayout.setVisibility(View.GONE);
            tempView.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.VISIBLE);
        }


        // Set on every refresh; setting a listener again replaces the earlier one.
        findViewById(R.id.dismiss).setOnClickListener(this);
        findViewById(R.id.snooze).setOnClickListener(this);

        ImageView background = (ImageView) findViewById(R.id.weather_background);
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed, so the alert closes only through the buttons or the
        // broadcasts.
        return;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismiss takes the hide-broadcast path, while snooze takes the killed path that
            // cancels the notification and stops the alert service.
            case R.id.dismiss:
                dismissAlarm(false);
                break;
            case R.id.snooze:
                dismissAlarm(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window win = getWindow();
        // Lets the window appear above the lock screen and dismiss the keyguard.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Turn on the screen unless launched with the "screen_off" extra.
        if (!getIntent().getBooleanExtra("screen_off", false)) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        SystemUtils.setStatusBarColor(this, 0);
        // Must come before refreshViews, which looks up views by id.
        setContentView(getLayoutId());

        helper = WeatherCityManager.getInstance(this);
        refreshViews();
        
        // Register for screen-off, dismiss and finish broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ALARM_DISMISS_ACTION);
        filter.addAction("finish_voice_alert");
        // Registered after refreshViews even when that call already finished the activity;
        // onDestroy unregisters it in either case.
        registerReceiver(alarmReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(alarmReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Required because refreshViews reads getIntent; without it the old extras would be shown
        // again.
        setIntent(intent);
        refreshViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // Dismisses the alarm.
    public void dismissAlarm(boolean killed) {
        Logger2.info("wzt", killed ? "Alarm killed" : "Alarm dismissed by user");
        if (killed) {
            // The alarm's id doubles as the notification id to cancel.
            getNotificationManager().cancel(alarm.alarmId);
            
            // Stop the alarm alert service.
            Intent stopIntent = new Intent("net.renrira.launcher.widget.clockweather.ALARM_ALERT");
            // Limited to this package, so only its own service matches the stop intent.
            stopIntent.setPackage(getPackageName());
            stopService(stopIntent);
        } else {
            // Broadcast that the alarm should be hidden.
            Intent bi = new Intent("alarm_hide");
            // Sends the alarm and weather back under the same extra keys this activity reads; the
            // cast selects the Parcelable overload of putExtra.
            bi.putExtra("intent.extra.alarm", alarm);
            bi.putExtra("intent.extra.voice_weather", (Parcelable) weatherCondition);
            bi.setPackage(getPackageName());
            sendBroadcast(bi);
        }
        // Both paths close the activity.
        finish();
    }

    /**
     * Not final, so a subclass can supply another layout, which must carry the same view ids
     * refreshViews looks up.
     */
    public int getLayoutId() {
        return R.layout.voice_alert_full_screen;
    }


}
