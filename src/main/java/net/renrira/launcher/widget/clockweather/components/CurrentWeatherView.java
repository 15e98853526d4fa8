/*
 * Shows the clock, date, lunar line, city and today's weather for the widget, and routes clicks on
 * its regions. Child views are looked up in onFinishInflate, and update methods that check
 * initialized ignore calls made before then. updateTime turns the hour into 12-hour form when the
 * device asks for it, and rewrites the time only when the hour or minute changed. updateWeather
 * shows forecast data at once, or posts it to run later while refreshing. When the layout has
 * data_error_layout, a RefreshViewController switches between error or loading content and the
 * weather views.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.renrira.launcher.widget.clockweather.DefaultContentView;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.AlarmClockLauncher;
import unnamed.ApplyForecastRunnable;
import unnamed.AppUtils;
import unnamed.ClockWeatherHelper;
import unnamed.CurrentWeatherClickListener;
import unnamed.DailyForecast;
import unnamed.DateFormatter2;
import unnamed.DeviceUtil;
import unnamed.FontUtil;
import unnamed.RefreshStateListener;
import unnamed.RefreshViewController;
import unnamed.UpdateListener;
import unnamed.WeatherData;
import unnamed.WeatherException2;
import unnamed.WeatherLoadCallback;
import unnamed.WidgetTheme;

public class CurrentWeatherView extends AbsCurrentWeatherView implements View.OnClickListener, View.OnLongClickListener {

    private ImageView weatherIcon;
    private TextView weatherText;
    private TextView cityText;

    private TextView temperatureText;
    private TextView lunarText;
    private TextView dateText;
    private TextView weekText;

    private TextView timeText;
    private TextView ampmText;

    private RefreshStateListener contentClickListener;

    private boolean refreshing;
    private boolean initialized;

    /**
     * Last values written to the time text. initViews writes 00:00, and later ticks rewrite the
     * text only when the hour or minute changed.
     */
    private int lastHour = -1;
    private int lastMinute = -1;

    private UpdateListener weatherRefreshCallback = new WeatherLoadCallback(this);

    /**
     * Matches the "AM" text set in initViews, so the AM/PM label is rewritten only when the half
     * of the day changes.
     */
    private boolean amShown = true;

    private View todayWeatherView;
    /**
     * Example: the fifth of March becomes "03/05".
     */
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd");
    private RefreshViewController dataErrorView;

    private boolean isNight = false;
    private City city = null;

    /**
     * These static forwarders expose the private city click, weather display and current city to
     * other classes.
     */
    public static void dispatchCityClick(CurrentWeatherView view) {
        view.notifyCityClick();
    }

    public static void applyWeather(CurrentWeatherView view, WeatherData forecastData) {
        view.showWeather(forecastData);
    }

    public static City cityOf(CurrentWeatherView view) {
        return view.city;
    }

    public CurrentWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks on any child region are handed to this view's own long-click handling.
        return performLongClick();
    }

    @Override
    public void onClick(View v) {
        // Exceptions from launching the clock or calendar, or from the listener, are logged and
        // swallowed, so a failed click leaves the widget as it was.
        try {
            int id = v.getId();
            if (id == R.id.clockWeather_todayInfomation) {
                // 启动闹钟
                AlarmClockLauncher.startAlarmClock(this.getContext());
            } else if (id == R.id.clockWeather_todayDateInfomation) {
                // 启动日历
                ClockWeatherHelper.openCalendar(this.getContext());
            } else if (id == R.id.clockWeather_city) {
                // 启动城市
                notifyCityClick();
            } else if (id == R.id.clockWeather_weatherInfo || id == R.id.clockWeather_todayWeather) {
                // 通知天气内容被点击
                if (contentClickListener != null) {
                    // Weather content clicks call onRefreshEnd, while city clicks reach
                    // onRefreshStart through notifyCityClick; nothing happens when no listener is
                    // set.
                    contentClickListener.onRefreshEnd();
                }
            }
        } catch (Exception e) {
            Log.e("WeatherWidget.CurrentWeatherView", "process onclick event", e);
        }
    }

    private void notifyCityClick() {
        if (this.contentClickListener != null) {
            this.contentClickListener.onRefreshStart();
        }
    }

    @Override
    public void setOnContentClickListener(RefreshStateListener listener) {
        this.contentClickListener = listener;
    }

    /**
     * Skips the resource lookup when nothing changed. Example: hour 9 and minute 5 are padded to
     * "09" and "05" and passed as the two arguments of the time format string.
     */
    private void updateTimeText(int hour, int minute) {
        if (lastHour != hour || lastMinute != minute) {
            lastHour = hour;
            lastMinute = minute;

            String h = formatTwoDigits(hour);
            String m = formatTwoDigits(minute);

            Resources res = getContext().getResources();
            timeText.setText(res.getString(R.string.clockweather_time_3_0, h, m));
        }
    }

    private String formatTwoDigits(int num) {
        return (num < 10 ? "0" + num : String.valueOf(num));
    }

    /*
     * 初始化各个view，设置字体、调整位置、添加事件
     */
    private void initViews() {
        // The font path comes from getFontPath, which subclasses override; only the time text uses
        // this typeface.
        Typeface customFont = FontUtil.loadTypeface(getContext(), getFontPath());

        ampmText = (TextView) findViewById(R.id.clockWeather_ampm);
        ampmText.setText("AM");

        timeText = (TextView) findViewById(R.id.clockWeather_time);
        timeText.setTypeface(customFont);
        // Seeds both the time text and the last hour and minute with 0.
        updateTimeText(0, 0);
        // 部分设备上时间文字改用软件层绘制
        if (DeviceUtil.needsSoftwareLayer() && Build.VERSION.SDK_INT >= 14) {
            // Applied only on API 14 or later, and only when DeviceUtil reports that it is needed.
            timeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        weekText = (TextView) findViewById(R.id.clockWeather_weekText);

        dateText = (TextView) findViewById(R.id.clockWeather_dateText);
        lunarText = (TextView) findViewById(R.id.clockWeather_lunarText);
        weatherIcon = (ImageView) findViewById(R.id.clockWeather_weatherInfo);
        weatherText = (TextView) findViewById(R.id.clockWeather_weatherText);
        temperatureText = (TextView) findViewById(R.id.clockWeather_temperatureInfo);
        cityText = (TextView) findViewById(R.id.clockWeather_city);

        ViewGroup dataErrorViewGroup = (ViewGroup) findViewById(R.id.data_error_layout);
        // The error controller exists only when the layout contains data_error_layout; each method
        // that touches dataErrorView checks it for null.
        if (dataErrorViewGroup != null) {
            dataErrorView = new RefreshViewController(dataErrorViewGroup);
            dataErrorView.setCallback(weatherRefreshCallback);
            dataErrorView.setExtraClickListener(new CurrentWeatherClickListener(this));
        }

        todayWeatherView = findViewById(R.id.clockWeather_todayWeather);
        // The same five regions get both this click listener and this long-click listener.
        findViewById(R.id.clockWeather_todayInfomation).setOnClickListener(this);
        todayWeatherView.setOnClickListener(this);
        findViewById(R.id.clockWeather_todayDateInfomation).setOnClickListener(this);
        weatherIcon.setOnClickListener(this);
        cityText.setOnClickListener(this);

        findViewById(R.id.clockWeather_todayInfomation).setOnLongClickListener(this);
        todayWeatherView.setOnLongClickListener(this);
        findViewById(R.id.clockWeather_todayDateInfomation).setOnLongClickListener(this);
        weatherIcon.setOnLongClickListener(this);
        cityText.setOnLongClickListener(this);
        // Set last, so update methods that check it run only after every view has been found.
        initialized = true;
    }

    @Override
    public void updateTime(Time time) {
        if (initialized) {
            int hour = time.hour;
            int minute = time.minute;

            boolean is24Hour = android.text.format.DateFormat.is24HourFormat(getContext());
            hour = adjustHourForFormat(hour, is24Hour);
            updateTimeText(hour, minute);
        }
    }

    /**
     * In 12-hour mode this shows the AM/PM label and maps hours: 0 becomes 12 AM, 12 stays 12 PM,
     * 13 becomes 1 PM and 23 becomes 11 PM. amShown keeps the label from being rewritten on every
     * call. In 24-hour mode the label is hidden but keeps its space, and the hour is returned as
     * is.
     */
    private int adjustHourForFormat(int hour, boolean is24Hour) {
        if (!is24Hour) {
            ampmText.setVisibility(View.VISIBLE);
            if (hour < 12) {
                if (!amShown) {
                    ampmText.setText("AM");
                    amShown = true;
                }
            } else if (amShown) {
                ampmText.setText("PM");
                amShown = false;
            }
            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
        } else {
            // 24小时，ampm不要显示
            ampmText.setVisibility(View.INVISIBLE);
        }
        return hour;
    }

    @Override
    public void updateDate() {
        if (initialized) {
            DateFormatter2 dateFormatter = null;
            // If DateFormatter2 throws WeatherException2, a toast is shown and all date texts keep
            // their previous values.
            try {
                dateFormatter = new DateFormatter2(getContext(), true);
            } catch (WeatherException2 e) {
                AppUtils.showToastResource(getContext(), R.string.clockweather_error_DATE_OUT_OF_RANGE);
                return;
            }
            weekText.setText(dateFormatter.getWeekText());
            dateText.setText(dateFormat.format(dateFormatter.getDate()));
            // The lunar line shows the festival when there is one, otherwise the solar term,
            // otherwise the lunar date.
            lunarText.setText(TextUtils.isEmpty(dateFormatter.getFestival()) ? (TextUtils.isEmpty(dateFormatter
                    .getSolarTerm()) ? dateFormatter.getLunarDate() : dateFormatter.getSolarTerm()) : dateFormatter
                    .getFestival());

        }
    }

    @Override
    public void updateWeather(WeatherData forecastData) {
        if (initialized) {
            // While refreshing, the data is posted to this view's message queue and shown later
            // instead of immediately.
            if (refreshing) {
                this.post(new ApplyForecastRunnable(this, forecastData));
            } else {
                showWeather(forecastData);
            }
        }
    }

    private void showWeather(WeatherData forecastData) {
        Date currentDate = new Date();
        // Looks up the forecast entry for today with offset 0, and picks day or night icons from
        // the current time.
        DailyForecast condition = ClockWeatherHelper.findEntryForDate(forecastData, currentDate, 0);
        isNight = ClockWeatherHelper.isNightTime(currentDate);
        // A missing entry, or an entry without a date, switches the view to the no-data state.
        if (condition != null && condition.getDate() != null) {
            weatherText.setText(ClockWeatherHelper.getWeatherDescription(getContext(), condition.getImageId()));
            String temperature = ClockWeatherHelper.formatTemperatures(condition);
            // An empty temperature string hides the temperature line instead of filling the format
            // with nothing.
            if (!TextUtils.isEmpty(temperature)) {
                temperatureText.setText(getContext().getResources().getString(
                        R.string.clockweather_temperature_with_oc, temperature));
                temperatureText.setVisibility(View.VISIBLE);
            } else {
                temperatureText.setVisibility(View.GONE);
            }

            Integer resId = ClockWeatherHelper.getWeatherIconId(getContext(), condition.getImageId(), isNight);
            weatherIcon.setImageResource(resId);

            // Hides the error content again if it was showing.
            showWeatherViews();
        } else {
            setNodataInfo(true);
        }
    }

    @Override
    public void updateCity(City currentCity) {
        if (initialized) {
            // A null city shows the not-set text and clears the city both here and in the error
            // controller.
            if (currentCity == null) {
                cityText.setText(R.string.clockweather_city_not_set);
                city = null;
                if (dataErrorView != null) {
                    dataErrorView.setCity(null);
                }
            } else {
                cityText.setText(currentCity.getName());
                city = currentCity;
                if (dataErrorView != null) {
                    dataErrorView.setCity(currentCity);
                }
            }
        }
    }

    @Override
    public void setNodataInfo(boolean nodata) {
        if (initialized) {
            if (nodata) {
                weatherIcon.setImageResource(R.drawable.clockweather_w_nodata_3_0);
                weatherText.setText(R.string.clockweather_error_noWeatherDataShort);
                temperatureText.setVisibility(View.GONE);
                if (dataErrorView != null) {
                    dataErrorView.setContentVisible(true);
                    weatherIcon.setVisibility(View.GONE);
                    todayWeatherView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the city without changing the city text or the error controller.
     */
    public void setLastCity(City city) {
        this.city = city;
    }

    @Override
    public void setLocating() {
        // Replaces the city name with the locating text until updateCity runs again.
        this.cityText.setText(R.string.clockweather_view_locating);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The flag also decides whether updateWeather posts data or shows it at once; the error
        // controller mirrors it as its loading state.
        this.refreshing = refreshing;
        if (dataErrorView != null) {
            dataErrorView.setLoading(refreshing);
        }
    }

    @Override
    public long getLastUpdate() {
        return 0;
    }

    /**
     * 供子类重写,以便返回不同的字体路径
     */
    public String getFontPath() {
        // Null in this class; the gray and seasons subclasses return asset paths.
        return null;
    }

    private void showWeatherViews() {
        if (dataErrorView != null) {
            dataErrorView.setContentVisible(false);

            weatherIcon.setVisibility(View.VISIBLE);
            todayWeatherView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void setDateError() {
        if (dataErrorView != null) {
            dataErrorView.showDateError();
        }
    }

    /**
     * This view ignores both the content view and the theme.
     */
    @Override
    public void setCurrentContentView(DefaultContentView contentView) {
    }

    @Override
    public void setWidgetTheme(WidgetTheme theme) {
    }

}
