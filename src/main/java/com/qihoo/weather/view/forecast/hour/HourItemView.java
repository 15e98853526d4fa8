/*
 * Shows one hour of the hourly forecast as a time label, an icon and a temperature, and colors it
 * for the current UI theme. onFinishInflate binds the three child views and immediately applies
 * the current UI style. setData then fills the views and sets the isNow flag, and applyTheme reads
 * that flag to give the current hour a dark background in theme 2.
 */
package com.qihoo.weather.view.forecast.hour;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.HourlyForcast;

import unnamed.ThemeAware;
import unnamed.UiStyleManager;

public class HourItemView extends LinearLayout implements ThemeAware {

    public TextView timeView;
    public ImageView iconView;
    public TextView tempView;
    /**
     * True only after setData received an hour of -1, which marks the current hour.
     */
    public boolean isNow = false;

    public HourItemView(Context context) {
        super(context);
    }

    public HourItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HourItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyTheme(int theme) {
        // Time uses one color and temperature another. Themes 0 and any unlisted theme change the
        // time color, theme 1 changes the temperature color, and theme 2 uses colorF1 for the
        // time.
        int colorIdT1 = R.color.colorC1;
        int colorIdT2 = R.color.colorF2;
        switch (theme) {
            case 0:
                colorIdT1 = 2131034185;
                break;
            case 1:
                colorIdT2 = R.color.colorC1;
                break;
            case 2:
                colorIdT1 = R.color.colorF1;
                break;
            default:
                colorIdT1 = 2131034185;
                break;
        }
        // The dark background applies only to the current hour under theme 2. Every other case
        // resets the background to transparent, so a recycled view loses an old highlight.
        if (isNow && theme == 2) {
            setBackgroundResource(R.drawable.hour_forecast_bg_dark);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        if (timeView != null) {
            timeView.setTextColor(getResources().getColor(colorIdT1));
        }
        if (tempView != null) {
            tempView.setTextColor(getResources().getColor(colorIdT2));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        timeView = (TextView) findViewById(R.id.tv_hour_item_time);
        iconView = (ImageView) findViewById(R.id.iv_hour_item);
        tempView = (TextView) findViewById(R.id.tv_hour_item_temp);
        // Applies the style right after binding, so a freshly inflated item is colored before any
        // data arrives.
        applyTheme(UiStyleManager.getInstance().getUiStyle());
    }

    /**
     * iconRes is a drawable resource id for the icon.
     */
    public void setData(HourlyForcast data, int startHour, int endHour, int iconRes) {
        final int curUiStyleType = UiStyleManager.getInstance().getUiStyle();
        timeView.setVisibility(VISIBLE);
        tempView.setVisibility(VISIBLE);
        // Reset before filling so a reused view does not keep the "now" state.
        isNow = false;
        if (data == null) {
            timeView.setText("-");
            iconView.setImageDrawable(null);
            tempView.setText("-");
        } else {
            Context context = WeatherApp.getContext();
            try {
                int hour = data.getHour();
                // An hour of -1 is shown as the literal "现在" instead of a clock time.
                if (hour == -1) {
                    isNow = true;
                    timeView.setText("现在");
                } else {
                    timeView.setText(formatHour(hour));
                }
            } catch (Exception e) {
                timeView.setText("-");
            }
            try {
                iconView.setImageResource(iconRes);
            } catch (Exception e) {
                iconView.setImageResource(iconRes);
            }
            try {
                // The temperature text must parse as an integer. Otherwise the value shows "-".
                // For example, "23" is passed as "23" into the temp_format string.
                int temp = Integer.valueOf(data.getTemperature());
                String text = context.getResources().getString(R.string.temp_format, "" + temp);
                tempView.setText(text);
            } catch (Exception e) {
                tempView.setText("-");
            }

        }
        // Uses the UI style read at the start of setData, not a theme argument, to choose the
        // background.
        if (isNow && curUiStyleType == 2) {
            setBackgroundResource(R.drawable.hour_forecast_bg_dark);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Pads single-digit hours with a leading zero. For example, 7 gives "07:00" and 15 gives
     * "15:00".
     */
    public static String formatHour(int hour) {
        if (hour < 10) {
            return "0" + hour + ":00";
        } else {
            return hour + ":00";
        }
    }
}
