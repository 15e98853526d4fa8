/*
 * Shows a draggable weather card with today's sunrise and sunset, humidity, pressure, feels-like
 * temperature and a wind level, all read from a WeatherConditionNew. setWeather stores the
 * condition and calls onUpdate, which fills the views only when the inherited needsRefresh flag is
 * set. onUpdate hands the formatted sunrise and sunset times to updateSunProgress, which turns the
 * current time into a 0–1 progress for sunriseView. Views are bound by ButterKnife in
 * initContentView, so onUpdate and applyTheme need it to have run first. The static helpers map
 * numbers onto the level table PRESSURE_RANGES.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Calendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.UiStyleManager;

/**
 * 气压指标
 */
public class PressureDragView extends BaseDragView {

    /**
     * Thirteen contiguous half-open ranges [low, high) covering 0 up to 200, where index i stands
     * for level i + 1; for example 30 falls in {28, 38}, index 4, level 5.
     */
    public static final float[][] PRESSURE_RANGES = {{0, 5}, {5, 11}, {11, 19}, {19, 28}, {28, 38}, {38, 49}, {49, 61}, {61, 74}, {74, 88}, {88, 102}, {102, 117}, {117, 133}, {133, 200}};  /* 范围定义 */


    @BindView(2131297021)
    public SunriseView mSunriseView;   //日出日落
    @BindView(2131297132)
    public TextView mTxtSunTitle;  //日出日落标题
    @BindView(2131297125)
    public TextView mTxtSunrise;   //日出时间
    @BindView(2131297126)
    public TextView mTxtSunset;    //日落时间
    @BindView(2131296525)
    public TextView mTxtFeelslike;
    @BindView(2131297111)
    public TextView mTxtFeelslikeTitle;
    @BindView(2131296526)
    public ImageView mImgFeelslike;

    @BindView(2131296585)
    public TextView mTxtHumidity;
    @BindView(2131297112)
    public TextView mTxtHumidityTitle;
    @BindView(2131296586)
    public ImageView mImgHumidity;
    @BindView(2131297139)
    public TextView mTxtWindSpeedTitle;
    @BindView(2131297299)
    public TextView mTxtWindSpeed;
    @BindView(2131297300)
    public ImageView mImgWindSpeed;
    @BindView(2131297127)
    public TextView mTxtPressureTitle;
    @BindView(2131296757)
    public TextView mTxtPressure;
    @BindView(2131296758)
    public ImageView mImgPressure;
    @BindView(2131297298)
    public LinearLayout windPreLayout;
    @BindView(2131296680)
    public FrameLayout line4;
    @BindView(R.id.line1)
    public FrameLayout line1;
    @BindView(2131296678)
    public FrameLayout line2;
    @BindView(R.id.line3)
    public FrameLayout line3;

    @BindView(2131297019)
    public SunriseNewView sunriseView;


    /**
     * Written by setWeather and read by onUpdate; while it is null, onUpdate leaves every view as
     * it was.
     */
    public WeatherConditionNew mWeather;

    public PressureDragView(Context context) {
        super(context);
    }

    public PressureDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initContentView(Context context) {
        // Inflated without attaching and passed to setContentView, and ButterKnife.bind comes
        // afterwards so the ids resolve against the content now held by this view.
        View contentView = LayoutInflater.from(context).inflate(2131427449, this, false);
        setContentView(contentView);
        ButterKnife.bind(this);
    }

    /**
     * Keeps today's date and the current seconds and milliseconds and replaces only hour and
     * minute, so "06:30" read at 14:05:42 gives today at 06:30:42; an empty string gives 00:00.
     */
    public final long parseTimeToMillis(String hoursAndMinutes) {
        int hours = parseTimeField(hoursAndMinutes, 0);
        int minutes = parseTimeField(hoursAndMinutes, 1);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);

        return calendar.getTimeInMillis();
    }

    /**
     * @param src    hh:mm格式的时间
     * @param fieldn 第几个数，0=时 1=分
     * @return 对应字段的数值，时间为空时返回0
     */
    public final int parseTimeField(String src, int fieldn) {
        if (StringUtils.isEmpty(src)) {
            return 0;
        }
        // A string without ":" throws ArrayIndexOutOfBoundsException when fieldn is 1, and a
        // non-numeric part throws NumberFormatException.
        String values[] = src.split(":");
        return Integer.parseInt(values[fieldn]);
    }

    @Override
    public void onUpdate() {
        // The flag is cleared before the null checks, so a call that finds no weather still uses
        // up the pending refresh.
        if (!needsRefresh)
            return;
        needsRefresh = false;
        if (mWeather == null)
            return;

        WeatherForecastNew forecastWeather = mWeather.getTodayForecast();
        RealtimeCityWeather realtimeWeather = mWeather.getRealtime();

        if (realtimeWeather == null) {
            return;
        }
        // These placeholders are what appears when a time is negative.
        String sunriseStr = "-";
        String sunsetStr = "-";

        if (forecastWeather != null) {
            mSunriseView.setData(forecastWeather);

            // Sunrise and sunset arrive as minutes since midnight, so 375 is passed to
            // formatTimeHm as 6 hours and 15 minutes; a negative value shows "-".
            int sunrise = forecastWeather.getSunrise();
            // Fallback times that keep updateSunProgress working when sunrise or sunset is
            // unknown, because it cannot parse "-".
            String sunriseData = "06:00";
            if (sunrise >= 0) {
                sunriseStr = DateUtils.formatTimeHm(sunrise / 60, sunrise % 60);
                sunriseData = sunriseStr;
            }

            mTxtSunrise.setText(sunriseStr);

            int sunset = forecastWeather.getSunset();
            String sunsetData = "18:00";
            if (sunset >= 0) {
                sunsetStr = DateUtils.formatTimeHm(sunset / 60, sunset % 60);
                sunsetData = sunsetStr;
            }

            mTxtSunset.setText(sunsetStr);

            Calendar calendar = Calendar.getInstance();
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            int curMinutes = calendar.get(Calendar.MINUTE);

            // The strings passed here must be in "hours:minutes" form, because updateSunProgress
            // splits them on ":".
            updateSunProgress(sunriseData, sunsetData);
        }

        String temp = realtimeWeather.getHumidity();
        String humidity;
        // Null, empty, "?" and "null" values all show as "-", and "%" is still appended, giving
        // "-%".
        if (temp == null || temp.equals("")
                || temp.contains("?")
                || temp.contains("null")) {
            humidity = "-";
        } else {
            humidity = temp;
        }

        mTxtHumidity.setText(humidity + "%");
        // Pressure and feels-like values are shown exactly as received, with no placeholder check.
        mTxtPressure.setText(realtimeWeather.getPressure() + " hpa");
        mTxtFeelslike.setText(realtimeWeather.getFeelsLike() + getResources().getString(2131624491));

        String windDirect = realtimeWeather.getWindDirect();

        if (windDirect != null && !windDirect.equals("")
                && !windDirect.contains("?")
                && !windDirect.contains("null")) {
            windDirect.equals("-");
        }


        String windSpeed = realtimeWeather.getWindSpeed();
        String windLevel = realtimeWeather.getWindPower();


        // Looks for any digit run in the wind power text; a null windLevel would throw here.
        Matcher matcher = Pattern.compile("\\d+").matcher(windLevel);
        boolean isWindLevel = matcher.find();

        // When a digit is found, the text shown stays the raw windLevel string.
        if (isWindLevel) {
            clampPressureValue(windLevel, windSpeed, realtimeWeather.getUptime());
        } else {
            // Without digits, a fixed resource string is the fallback, and pressureLevelText swaps
            // it for a level derived from windSpeed only when the speed parses as a number from 11
            // up to 200.
            windLevel = getResources().getString(2131624582);
            windLevel = pressureLevelText(windLevel, windSpeed);
        }


        mTxtWindSpeed.setText(windLevel);
    }

    @Override
    public String getTitleString() {
        // UI style 2 uses a different title string from every other style.
        if (UiStyleManager.getInstance().getUiStyle() == 2) {
            return getContext().getString(2131624490);
        }
        return getContext().getString(2131624320);
    }

    @Override
    public void setWeather(WeatherConditionNew weatherInfo) {
        // onUpdate runs straight after refresh(), and it does nothing unless needsRefresh is set.
        if (mWeather != weatherInfo)
            mWeather = weatherInfo;
        refresh();
        onUpdate();
    }

    @Override
    public void unregisterThemeListener() {
    }

    /**
     * 根据数值返回等级描述
     *
     * @param string    默认提示
     * @param pressures 数值
     * @return 等级描述
     */
    public static String pressureLevelText(String string, String pressures) {
        // The same placeholder forms rejected elsewhere ("-", "?", "null", empty) return the
        // default text unchanged, and so does a value that Float.valueOf rejects.
        if (pressures == null || pressures.equals("") ||
                pressures.equals("-") || pressures.contains("?")
                || pressures.contains("null")) {
            return string;
        }
        float pressure = 0;
        try {
            pressure = Float.valueOf(pressures);
        } catch (Exception e) {
            return string;
        }
        // The ranges do not overlap, so at most one matches; values below 0 or from 200 up leave
        // level 0.
        int level = 0;
        for (int i = 0; i < PRESSURE_RANGES.length; i++) {
            if (PRESSURE_RANGES[i][0] <= pressure && pressure < PRESSURE_RANGES[i][1])
                level = i + 1;
        }
        // Levels 0 to 2 (values under 11, or out of range) give one fixed string; otherwise the
        // level number is joined to a suffix string, so "30" gives level 5 followed by that
        // suffix.
        return level < 3 ? WeatherApp.getInstance().getResources().getString(2131624582) : level + WeatherApp.getInstance().getResources().getString(2131624612);
    }

    /**
     * Pulls a numeric reading into the span of the levels named in windLevel and returns it as
     * text with one decimal.
     */
    public static String clampPressureValue(String windLevel, String pressures, long uptime) {
        float pressure = 0;

        try {
            // A zero reading returns "1.0" at once; an unparseable reading stays 0 and is then
            // pulled up into the range.
            pressure = Float.valueOf(pressures);
            if (pressure == 0) {
                return "1.0";
            }
        } catch (Exception e) {
        }
        // The seed is uptime, so the same uptime always yields the same fraction, one of 0.0, 0.1
        // … 0.9.
        float rateMin = new Random(uptime).nextInt(10) * 0.1f;
        Matcher matcher = Pattern.compile("\\d+").matcher(windLevel);
        boolean find = false;
        float min = 200f;
        float max = 0f;
        // Each number in windLevel names a level, clamped to the indices 0–12, and the span widens
        // to cover them all; "3-4" uses indices 2 and 3, giving min 11 and max 28. A digit run too
        // long for an int throws NumberFormatException.
        while (matcher.find()) {
            int n = Integer.valueOf(matcher.group());
            n = n - 1;
            if (n < 0) {
                n = 0;
            }
            if (n > 12) {
                n = 12;
            }
            if (min > PRESSURE_RANGES[n][0]) {
                min = PRESSURE_RANGES[n][0];
            }
            if (PRESSURE_RANGES[n][1] > max) {
                max = PRESSURE_RANGES[n][1];
            }
            find = true;
        }
        // Without any number the span falls back to the first range, 0 to 5.
        if (find == false) {
            min = PRESSURE_RANGES[0][0];
            max = PRESSURE_RANGES[0][1];
        }

        // Out-of-span readings land in the half of the span next to the nearer edge; with span
        // 11–28 and fraction 0.4, a reading of 40 becomes about 28 − 17 × 0.4 / 2 = 24.6, and
        // readings inside the span stay as they are.
        if (pressure < min) {
            pressure = min + (max - min) * rateMin / 2;
        } else if (pressure > max) {
            pressure = max - (max - min) * rateMin / 2;
        }
        pressures = String.valueOf(pressure);
        // Cuts, rather than rounds, to one digit after the point; text without a point gets ".0".
        int index = pressures.indexOf(".");
        if (index < 0) {
            pressures += ".0";
        } else {
            pressures = pressures.substring(0, index + 2);
        }
        return pressures;
    }

    @Override
    public void applyTheme(int newStyle) {
        super.applyTheme(newStyle);
        // Styles 0 and 1 set colours and icons, show mSunriseView, the wind and pressure row and
        // line1, and hide sunriseView; style 2 does the reverse and recolours only the sun texts;
        // any other value gets only the base theme.
        switch (newStyle) {
            case 0:
                mTxtSunrise.setTextColor(getResources().getColor(2131034148));
                mTxtSunset.setTextColor(getResources().getColor(2131034148));
                mTxtSunTitle.setTextColor(getResources().getColor(2131034185));
                mTxtFeelslike.setTextColor(getResources().getColor(2131034148));
                mTxtFeelslikeTitle.setTextColor(getResources().getColor(2131034185));
                mImgFeelslike.setImageResource(2131165683);
                mTxtHumidity.setTextColor(getResources().getColor(2131034148));
                mTxtHumidityTitle.setTextColor(getResources().getColor(2131034185));
                mImgHumidity.setImageResource(2131165681);
                mTxtWindSpeedTitle.setTextColor(getResources().getColor(2131034185));
                mTxtWindSpeed.setTextColor(getResources().getColor(2131034148));
                mImgWindSpeed.setImageResource(2131165648);
                mTxtPressureTitle.setTextColor(getResources().getColor(2131034185));
                mTxtPressure.setTextColor(getResources().getColor(2131034148));
                mImgPressure.setImageResource(2131165679);
                mSunriseView.applyTheme(newStyle);
                windPreLayout.setBackgroundColor(getResources().getColor(2131034329));
                line4.setBackgroundColor(getResources().getColor(2131034210));
                line1.setBackgroundColor(getResources().getColor(2131034210));
                line2.setBackgroundColor(getResources().getColor(2131034210));
                line3.setBackgroundColor(getResources().getColor(2131034210));
                sunriseView.setVisibility(GONE);
                mSunriseView.setVisibility(VISIBLE);
                windPreLayout.setVisibility(VISIBLE);
                line1.setVisibility(VISIBLE);
                break;
            case 1:
                mTxtSunrise.setTextColor(getResources().getColor(2131034343));
                mTxtSunset.setTextColor(getResources().getColor(2131034343));
                mTxtSunTitle.setTextColor(getResources().getColor(2131034343));
                mTxtFeelslike.setTextColor(getResources().getColor(2131034343));
                mTxtFeelslikeTitle.setTextColor(getResources().getColor(2131034343));
                mImgFeelslike.setImageResource(2131165684);
                mTxtHumidity.setTextColor(getResources().getColor(2131034343));
                mTxtHumidityTitle.setTextColor(getResources().getColor(2131034343));
                mImgHumidity.setImageResource(2131165682);
                mTxtWindSpeedTitle.setTextColor(getResources().getColor(2131034343));
                mTxtWindSpeed.setTextColor(getResources().getColor(2131034343));
                mImgWindSpeed.setImageResource(2131165649);
                mTxtPressureTitle.setTextColor(getResources().getColor(2131034343));
                mTxtPressure.setTextColor(getResources().getColor(2131034343));
                mImgPressure.setImageResource(2131165680);
                mSunriseView.applyTheme(newStyle);
                mSunriseView.setVisibility(VISIBLE);
                windPreLayout.setVisibility(VISIBLE);
                line1.setVisibility(VISIBLE);
                sunriseView.setVisibility(GONE);
                windPreLayout.setBackgroundColor(getResources().getColor(2131034190));
                line4.setBackgroundColor(getResources().getColor(2131034348));
                line1.setBackgroundColor(getResources().getColor(2131034348));
                line2.setBackgroundColor(getResources().getColor(2131034348));
                line3.setBackgroundColor(getResources().getColor(2131034348));
                break;
            case 2: {
                sunriseView.setVisibility(VISIBLE);
                mSunriseView.setVisibility(GONE);
                windPreLayout.setVisibility(GONE);
                line1.setVisibility(GONE);
                mTxtSunrise.setTextColor(getResources().getColor(2131034148));
                mTxtSunset.setTextColor(getResources().getColor(2131034148));
                mTxtSunTitle.setTextColor(getResources().getColor(2131034185));
            }
            break;

        }
    }

    /**
     * Hours are compared first: before the sunrise hour the progress is 0 and after the sunset
     * hour it is 1; within those hours it is the share of elapsed time, so rise 06:00, set 18:00
     * and now 12:00 give 6 h / 12 h = 0.5.
     */
    public void updateSunProgress(String mSunRiseTime, String mSunDownTime) {
        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int sunDownHour = parseTimeField(mSunDownTime, 0);
        int sunRiseHour = parseTimeField(mSunRiseTime, 0);
        if (curHour < sunRiseHour) { /*日出前*/
            sunriseView.setProgress(0.0f);
        } else if (curHour > sunDownHour) { /*日落后*/
            sunriseView.setProgress(1.0f);
        } else { /*日出-日落 之间*/
            float rate;
            long riseTime = parseTimeToMillis(mSunRiseTime);
            long downTime = parseTimeToMillis(mSunDownTime);
            long curTime = System.currentTimeMillis();

            rate = curTime - riseTime;
            rate = rate * 1.0f / (downTime - riseTime);
            // In the sunrise hour, but before the minute, the share is negative, and it is clamped
            // to 0 here; after sunset within the sunset hour it is clamped to 1.
            rate = rate < 0 ? 0 : rate;
            rate = rate > 1f ? 1f : rate;

            sunriseView.setProgress(rate);
        }
    }

}
