/*
 * Fills a summary of title, wind text and clothing suggestion from a WeatherConditionNew, hiding
 * the whole view when given null. The three TextViews are found in onFinishInflate, so bindWeather
 * works only on an inflated instance. The title falls back to a temperature range built with the
 * separator and suffix strings, and the wind line comes from formatRealtime with help from
 * PressureDragView.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.LifeInfo;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LifeInfoBuilder;

public class WeatherFloatTargetView extends LinearLayout
{
    public TextView lifeView;
    public TextView pressureView;
    public String separator;
    public String suffix;
    public TextView titleView;

    public WeatherFloatTargetView(Context context)
    {
        this(context, null);
    }

    public WeatherFloatTargetView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        suffix = getResources().getString(2131624491);
        separator = getResources().getString(2131624580);
    }

    /**
     * Reads only the first life-info item and maps its sum through
     * LifeInfoBuilder.getClothingName, falling back to the raw sum; null info or a missing item
     * gives an empty string.
     */
    public final String formatLifeInfo(LifeInfo lifeInfo)
    {
        if(lifeInfo != null)
        {
            LifeInfo.LifeInfoItem item = lifeInfo.getItem(0);
            if(item != null)
            {
                String sum = item.getSum();
                String name = LifeInfoBuilder.getClothingName(sum);
                if(name == null)
                    name = sum;
                return name;
            }
        }
        return "";
    }

    public final String formatRealtime(RealtimeCityWeather realtime)
    {
        String direction = "";
        if(realtime == null)
            return "";
        String windDirect = realtime.getWindDirect();
        // The direction is kept only when it is not a placeholder: containing "?" or "null",
        // exactly "-", or equal to a resource string.
        if(windDirect != null && !windDirect.contains("?") && !windDirect.contains("null") && !windDirect.equals("-")
                && !WeatherApp.getInstance().getResources().getString(2131624518).equals(windDirect))
            direction = windDirect;
        boolean hasDigits = true;
        String windPower = realtime.getWindPower();
        // Power text with no digit run is treated as unknown: it is replaced by a resource string,
        // which pressureLevelText then combines with the wind speed.
        if(!Pattern.compile("\\d+").matcher(windPower).find())
        {
            hasDigits = false;
            windPower = getResources().getString(2131624582);
        }
        String windSpeed = realtime.getWindSpeed();
        if(!hasDigits)
            windPower = PressureDragView.pressureLevelText(windPower, windSpeed);
        else
            PressureDragView.clampPressureValue(windPower, windSpeed, realtime.getUptime());
        Matcher matcher = Pattern.compile("\\d+").matcher(windPower);
        // A power whose first digit run is below 3 is replaced by the fixed string, e.g. "2" is
        // replaced while "3" is kept; direction and power are then joined with no space.
        if(matcher.find() && Integer.valueOf(matcher.group()).intValue() < 3)
            windPower = getResources().getString(2131624582);
        return direction + windPower;
    }

    public void bindWeather(WeatherConditionNew weather)
    {
        if(weather == null)
        {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        String title = weather.getCurrentText();
        if(TextUtils.isEmpty(title))
        {
            // Fallback title is min, separator, max, suffix; with no today forecast the title is
            // empty.
            StringBuffer buffer = new StringBuffer();
            WeatherForecastNew forecast = weather.getTodayForecast();
            if(forecast != null)
            {
                buffer.append(forecast.getMinTemp());
                buffer.append(separator);
                buffer.append(forecast.getMaxTemp());
                buffer.append(suffix);
            }
            title = buffer.toString();
        }
        titleView.setText(title);
        RealtimeCityWeather realtime = weather.getRealtime();
        pressureView.setText(formatRealtime(realtime));
        lifeView.setText(formatLifeInfo(weather.getLifeInfo()));
    }

    public void drawTo(Canvas canvas)
    {
        // Delegates to the standard View.draw so callers can render this view onto their own
        // canvas, such as one backed by a bitmap.
        super.draw(canvas);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        titleView = (TextView)findViewById(2131297164);
        pressureView = (TextView)findViewById(2131297168);
        lifeView = (TextView)findViewById(2131297166);
    }
}
