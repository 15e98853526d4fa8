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

/**
 * Compact summary view with a title, a wind line and a life-advice line for one weather condition.
 */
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

    public WeatherFloatTargetView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        suffix = getResources().getString(2131624491);
        separator = getResources().getString(2131624580);
    }

    /**
     * Only the first life item is used. Its raw sum is shown when it has no clothing name, and ""
     * when there is no item.
     */
    public final String formatLifeInfo(LifeInfo lifeinfo)
    {
        if(lifeinfo != null)
        {
            LifeInfo.LifeInfoItem item = lifeinfo.getItem(0);
            if(item != null)
            {
                String sum = item.getSum();
                String s = LifeInfoBuilder.getClothingName(sum);
                if(s == null)
                    s = sum;
                return s;
            }
        }
        return "";
    }

    public final String formatRealtime(RealtimeCityWeather realtimecityweather)
    {
        String s = "";
        if(realtimecityweather == null)
            return "";
        String s3 = realtimecityweather.getWindDirect();
        // The wind direction is left out when it holds placeholder text such as "?", "null", "-"
        // or the resource string.
        if(s3 != null && !s3.contains("?") && !s3.contains("null") && !s3.equals("-")
                && !WeatherApp.getInstance().getResources().getString(2131624518).equals(s3))
            s = s3;
        boolean flag = true;
        String s7 = realtimecityweather.getWindPower();
        // A wind power with no digits is replaced by the resource text and then passed through
        // pressureLevelText() with the wind speed.
        if(!Pattern.compile("\\d+").matcher(s7).find())
        {
            flag = false;
            s7 = getResources().getString(2131624582);
        }
        String s1 = realtimecityweather.getWindSpeed();
        if(!flag)
            s7 = PressureDragView.pressureLevelText(s7, s1);
        else
            PressureDragView.clampPressureValue(s7, s1, realtimecityweather.getUptime());
        Matcher matcher = Pattern.compile("\\d+").matcher(s7);
        // Only the first run of digits counts. "2" is replaced by the resource text, but "12"
        // stays.
        if(matcher.find() && Integer.valueOf(matcher.group()).intValue() < 3)
            s7 = getResources().getString(2131624582);
        // Direction and power are joined with no separator.
        return s + s7;
    }

    public void bindWeather(WeatherConditionNew weathercondition)
    {
        if(weathercondition == null)
        {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        String s = weathercondition.getCurrentText();
        // Without current text, the title is built from today's range: low 18 and high 26 give
        // "18", the separator, "26", then the suffix. If there is no forecast for today, the title
        // is empty.
        if(TextUtils.isEmpty(s))
        {
            StringBuffer stringbuffer = new StringBuffer();
            WeatherForecastNew forecast = weathercondition.getTodayForecast();
            if(forecast != null)
            {
                stringbuffer.append(forecast.getMinTemp());
                stringbuffer.append(separator);
                stringbuffer.append(forecast.getMaxTemp());
                stringbuffer.append(suffix);
            }
            s = stringbuffer.toString();
        }
        titleView.setText(s);
        RealtimeCityWeather realtimecityweather = weathercondition.getRealtime();
        pressureView.setText(formatRealtime(realtimecityweather));
        lifeView.setText(formatLifeInfo(weathercondition.getLifeInfo()));
    }

    /**
     * Lets a caller render this view into a canvas it supplies.
     */
    public void drawTo(Canvas canvas)
    {
        super.draw(canvas);
    }

    @Override
    public void onFinishInflate()
    {
        // The child views are null until inflation finishes, so bindWeather() needs this to have
        // run first.
        super.onFinishInflate();
        titleView = (TextView)findViewById(2131297164);
        pressureView = (TextView)findViewById(2131297168);
        lifeView = (TextView)findViewById(2131297166);
    }
}
