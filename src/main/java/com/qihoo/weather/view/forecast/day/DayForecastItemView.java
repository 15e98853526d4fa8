/*
 * Fills one row of the day-by-day forecast list from a WeatherForecastNew and restyles it for the
 * current UI theme. onFinishInflate binds the child views, and setData then writes the date, the
 * day label, the AQI badge, the weather text, the temperature range, the icon and the wind text
 * into them. setData computes the isToday flag, and applyTheme reads it to decide whether the row
 * gets a highlight background. So applyTheme only highlights correctly after setData has run for
 * the current data.
 */
package com.qihoo.weather.view.forecast.day;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Calendar;
import java.util.Date;

import unnamed.AppUtils;
import unnamed.CalendarInfo;
import unnamed.ThemeAware;
import unnamed.ToastUtils;
import unnamed.UiStyleManager;
import unnamed.WeatherUtils;

/**
 * 日预报列表式视图的条目
 */
public class DayForecastItemView extends LinearLayout implements ThemeAware {

    /**
     * Reset on every setData call and set only when the forecast date falls on the current day.
     * Drives the highlight background in both setData and applyTheme.
     */
    public boolean isToday = false;

    /**
     * These child views stay null until onFinishInflate assigns them. applyTheme null-checks them
     * for that reason, but setData does not.
     */
    public TextView  dateView; //00/00 日期
    public TextView  weatherView; //阴~晴
    public TextView tempRangeView; //最高19度 ~30
    public TextView aqiView; //气质
    public TextView descView; //描述，如：东北风2级
    public TextView dayLabel;
    public ImageView iconView;
    public DayForecastItemView(Context context) {
        super(context);
    }

    public DayForecastItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds "low~high" followed by the degree unit string. For example, min 19 and max 30 give
     * "19~30" plus that unit. A null forecast yields the shared no-info tip instead.
     */
    public final String getTempRange(Context context, WeatherForecastNew data) {
        String rangeTemp = null;
        if (data != null) {
            String highTemp = String.valueOf(data.getMaxTemp());
            String lowTemp = String.valueOf(data.getMinTemp());
            if (!TextUtils.isEmpty(lowTemp) && !TextUtils.isEmpty(highTemp)) {
                rangeTemp = new StringBuffer(lowTemp).append("~").append(highTemp).append(context.getString(R.string.unit_degree)).toString();
            }
        }
        return rangeTemp == null ? context.getString(R.string.tips_common_no_info) : rangeTemp;
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The ids must exist in the row layout. Otherwise the fields stay null and setData fails
        // on the first setText.
        dateView = (TextView) findViewById(R.id.tv_day_item_date);
        dayLabel = (TextView) findViewById(R.id.tv_day_item_label);
        weatherView = (TextView) findViewById(R.id.tv_day_item_weather);
        iconView = (ImageView) findViewById(R.id.iv_day_item);
        tempRangeView = (TextView) findViewById(R.id.tv_day_item_temp_range);
        descView = (TextView) findViewById(R.id.tv_day_item_desc);
        aqiView = (TextView) findViewById(R.id.tv_day_item_aqi);
    }

    public void setData(WeatherForecastNew data, int position, Drawable drawable) {
        // Cleared first so a recycled row that showed today earlier does not keep the highlight.
        isToday = false;
        // With no data every text shows "-", and the AQI badge and icon are removed. The
        // background still falls through to the non-today branch below.
        if (data == null) {
            dateView.setText("-");
            dayLabel.setText("-");
            weatherView.setText("-");
            tempRangeView.setText("-");
            descView.setText("-");
            aqiView.setVisibility(View.GONE);
            iconView.setImageDrawable(null);
        } else {
            final Context context = WeatherApp.getContext();
            try {
                Calendar calendar = Calendar.getInstance();
                Date tempDay = new Date();
                if (position == 0) {
                    if (data != null) {
                        calendar.setTime(data.getForecastDate());
                        // compareDays returning 0 means the same day and -1 means an earlier day.
                        // Any other result goes to CalendarInfo for a label such as a weekday
                        // name.
                        if (AppUtils.compareDays(data.getForecastDate(), tempDay) == 0) {
                            isToday = true;
                            dayLabel.setText(getResources().getString(R.string.uplog_today));
                        } else if (AppUtils.compareDays(data.getForecastDate(), tempDay) == -1) {
                            dayLabel.setText(this.getResources().getString(R.string.default_str));
                        } else {
                            CalendarInfo calendarInfo = new CalendarInfo(context, calendar, false);
                            dayLabel.setText(calendarInfo.getDayLabel());
                        }
                    }
                } else {
                    if (data != null) {
                        calendar.setTime(data.getForecastDate());
                        if (AppUtils.compareDays(data.getForecastDate(), tempDay) == 0) {
                            isToday = true;
                            dayLabel.setText(getResources().getString(R.string.uplog_today));
                        } else if (AppUtils.compareDays(data.getForecastDate(), tempDay) == -1) {
                            dayLabel.setText(this.getResources().getString(R.string.default_str));
                        } else {
                            CalendarInfo calendarInfo = new CalendarInfo(context, calendar, false);
                            dayLabel.setText(calendarInfo.getDayLabel());
                        }
                    }
                }
                // The date text comes from the calendar set above. For example, 5 March renders as
                // "03/05".
                String formatedDateStr = DateFormat.format("MM/dd", new Date(calendar.getTimeInMillis())).toString();
                this.dateView.setText(formatedDateStr);
                // An empty AQI hides the badge. Non-numeric text throws inside the inner try and
                // also hides the badge.
                if (!TextUtils.isEmpty(data.aqi)) {
                    try {
                        int aqi = Integer.valueOf(data.aqi);
                        aqiView.setBackgroundResource(AirQuality.getAqiIcon(aqi));
                        aqiView.setText(data.aqi);
                        aqiView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        aqiView.setVisibility(View.GONE);
                    }
                } else {
                    aqiView.setVisibility(View.GONE);
                }
            } catch (CalendarInfo.CalendarException e) {
                ToastUtils.showToast(context, R.string.log_failed);
                return;
            }

            // These four fields are only written after the date and AQI step succeeds.
            weatherView.setText(WeatherUtils.getDateRangeText(data));
            tempRangeView.setText(getTempRange(context, data));
            iconView.setImageDrawable(drawable);
            descView.setText(buildDescription(data));
        }
        // The highlight color depends on the UI style at the moment of the call. Styles other than
        // 0, 1 and 2 leave the existing background in place. A non-today row clears its background
        // with resource 0.
        if (isToday) {
            int curUiStyleType = UiStyleManager.getInstance().getUiStyle();
            if (curUiStyleType == 0) {
                setBackgroundColor(WeatherApp.getContext().getResources().getColor(2131034204));
            } else if (curUiStyleType == 1) {
                setBackgroundColor(WeatherApp.getContext().getResources().getColor(2131034346));
            } else if(curUiStyleType == 2) {
                setBackgroundColor(WeatherApp.getContext().getResources().getColor(2131034349));
            }
        } else {
            setBackgroundResource(0);
        }
    }

    /**
     * Builds the wind text from two sources: a direction and a power level. Each is read first
     * with getWindDirect or getWindPower set to false. If that value counts as missing, it is read
     * again with true, and if it is still missing a final fallback is used. The two-pass loop runs
     * the check once per attempt: toggle 0 retries the other source and toggle 1 applies the
     * fallback. Screen width picks a one-line or a two-line layout, and the method returns the
     * plain string.
     */
    public final String buildDescription(WeatherForecastNew data) {
        final Context context = WeatherApp.getContext();
        String wind = data.getWindDirect(false);
        int toggle = 0;
        while (toggle < 2) {
            // The direction counts as missing when it is empty, "-", or equal to the
            // tips_experience_dir string. A second miss leaves it as "".
            if (TextUtils.isEmpty(wind)
                    || wind.equals("")
                    || wind.equals("-")
                    || wind.equals(context.getString(R.string.tips_experience_dir))
                    ) {
                if (toggle == 0) {
                    wind = data.getWindDirect(true);
                } else {
                    wind = "";
                }
            }
            toggle++;
        }
        String curSeason = data.getWindPower(false);
        String suffix = context.getString(R.string.season_suffix);
        toggle = 0;
        while (toggle < 2) {
            // The power counts as missing when it is null, empty, the literal "null", contains
            // "?", or contains 0, 1 or 2 followed by the season suffix. A second miss replaces it
            // with the forecast_outdoor_experience string.
            if (curSeason == null
                    || curSeason.equals("")
                    || curSeason.equals("null")
                    || curSeason.contains("?")
                    || curSeason.contains(0+suffix)
                    || curSeason.contains(1+suffix)
                    || curSeason.contains(2+suffix)) {
                if (toggle == 0) {
                    curSeason = data.getWindPower(true);
                }else{
                    curSeason = context.getString(R.string.forecast_outdoor_experience);
                }
            }
            toggle++;
        }
        int width = AppUtils.getScreenWidth(context);
        // Widths above 710 px give "wind power" on one line, so an empty wind leaves a leading
        // space. Narrower screens give the power first, then a newline and the wind. For example,
        // wind "W" and power "P" give "W P" wide and "P\nW" narrow.
        if (width > 710) {
            String content = wind + " " + curSeason;
            SpannableStringBuilder spb = new SpannableStringBuilder(content);
            if (wind.length() > 0) {
                spb.setSpan(new ForegroundColorSpan(0xb4ffffff), 0, wind.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
                spb.setSpan(new AbsoluteSizeSpan(14, true), 0, wind.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//大小
            }
            return spb.toString();
        } else {
            String content = curSeason + (wind.equals("") ? "" : ("\n" + wind));
            SpannableStringBuilder spb = new SpannableStringBuilder(content);
            if (!wind.equals("")) {
                spb.setSpan(new ForegroundColorSpan(0xb4ffffff), content.length() - wind.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
            }
            spb.setSpan(new AbsoluteSizeSpan(14, true), content.length() - wind.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//大小
            return spb.toString();
        }
    }

    /**
     * Starts from default color ids and overrides some of them per theme. Theme 1 and any unlisted
     * theme switch the data text to a different id. Date, weather and description share one color,
     * while the temperature range and day label share the data color.
     */
    @Override
    public void applyTheme(int theme) {
        int dataTextColorId = 2131034172;
        int timeBgColorId = 2131034204;
        int timeTextColorId = 2131034342;
        switch (theme) {
            case 0:
                timeTextColorId = 2131034185;
                break;
            case 1:
                timeBgColorId = 2131034346;
                dataTextColorId = 2131034342;
                break;
            case 2:
                timeTextColorId = 2131034181;
                timeBgColorId = 2131034349;
                break;
            default:
                dataTextColorId = 2131034342;
                break;
        }
        if (dateView != null) {
            dateView.setTextColor(getResources().getColor(timeTextColorId));
        }
        if (weatherView != null) {
            weatherView.setTextColor(getResources().getColor(timeTextColorId));
        }
        if (tempRangeView != null) {
            tempRangeView.setTextColor(getResources().getColor(dataTextColorId));
        }
        if (descView != null) {
            descView.setTextColor(getResources().getColor(timeTextColorId));
        }
        if (dayLabel != null) {
            dayLabel.setTextColor(getResources().getColor(dataTextColorId));
        }
        // Only a today row gets a background. Theme 2 uses a drawable and the other themes use the
        // chosen color. Rows that are not today keep whatever background setData gave them.
        if(theme == 2) {
            if(isToday) {
                setBackgroundResource(R.drawable.perference_detail_bg);
            }
        } else {
            if(isToday) {
                setBackgroundColor(WeatherApp.getContext().getResources().getColor(timeBgColorId));
            }
        }
    }
}
