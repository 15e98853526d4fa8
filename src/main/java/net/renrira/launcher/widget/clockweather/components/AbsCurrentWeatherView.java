/*
 * Defines what a current-weather widget view must handle: time, date, weather, city, no-data and
 * locating updates, plus the content view and theme setters.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;

import net.renrira.launcher.widget.clockweather.DefaultContentView;
import net.renrira.launcher.widget.clockweather.bean.City;

import unnamed.RefreshStateListener;
import unnamed.WeatherData;
import unnamed.WidgetTheme;

/**
 * 当前天气视图的抽象基类
 */
public abstract class AbsCurrentWeatherView extends WidgetContentView
{

    public AbsCurrentWeatherView(Context context)
    {
        super(context);
    }

    public AbsCurrentWeatherView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AbsCurrentWeatherView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * These optional hooks do nothing by default; isRefreshing reports false and getLastUpdate
     * returns 0 unless a subclass overrides them.
     */
    public void setOnContentClickListener(RefreshStateListener listener)
    {
    }

    public boolean isRefreshing()
    {
        return false;
    }

    public void setRefreshing(boolean refreshing)
    {
    }

    public abstract void updateTime(Time time);

    public abstract void updateDate();

    public abstract void updateWeather(WeatherData weatherData);

    public abstract void updateCity(City city);

    public abstract void setNodataInfo(boolean hint);

    public abstract void setLocating();

    public long getLastUpdate()
    {
        return 0;
    }

    public void clearContent()
    {
    }

    public void setDateError()
    {
    }

    public abstract void setCurrentContentView(DefaultContentView defaultContentView);
    
    public abstract void setWidgetTheme(WidgetTheme theme);

}
