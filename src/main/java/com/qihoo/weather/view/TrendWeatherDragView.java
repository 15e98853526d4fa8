/*
 * Shows the forecast days of one weather condition in a draggable panel, either as a trend chart
 * (TrendWeatherView) or as a vertical list of DayForecastItemView rows with one-pixel dividers
 * between them. The mode is held in trendShow, which mirrors the "trend_weather_show" preference
 * (default true) and is toggled through checkBox. setWeather stores a new condition and calls
 * refresh, while onUpdate rebuilds content only when needsRefresh is set and then reapplies the
 * current UI style through setUIChange. trendView and forecastContainer are assigned only in
 * initContentView, and onUpdate dereferences them without a null check.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;
import com.qihoo.weather.view.forecast.day.DayForecastItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceHelper2;
import unnamed.ThemeAware;
import unnamed.UiStyleManager;

public class TrendWeatherDragView extends BaseDragView
{
    /**
     * Parent of the list rows; it is filled only when trendShow is false and is emptied before
     * each rebuild.
     */
    public LinearLayout forecastContainer;
    /**
     * True selects the chart and false the list; it is reread from the preference in both
     * constructors, in initContentView and in setUIChange.
     */
    public boolean trendShow;
    public TrendWeatherView trendView;
    public WeatherConditionNew weather;

    public TrendWeatherDragView(Context context)
    {
        super(context);
        trendShow = PreferenceHelper2.getBoolean(getContext(), "trend_weather_show", true);
    }

    public TrendWeatherDragView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        trendShow = PreferenceHelper2.getBoolean(getContext(), "trend_weather_show", true);
    }

    /**
     * Maps a style index to a checkbox background and a row color: 0, 1 and 2 each have their own
     * pair, and any other value keeps the style-0 background with a color of its own. The chart
     * and children implementing ThemeAware theme themselves, while other children, such as the
     * dividers added in onUpdate, get a plain background color.
     */
    private void setUIChange(int style)
    {
        int background = 2131165442;
        int color;
        switch(style)
        {
         case 0:
            color = 2131034210;
            break;

         case 1:
            background = 2131165441;
            color = 2131034348;
            break;

         case 2:
            background = 2131165443;
            color = 2131034329;
            break;

         default:
            color = 2131034149;
            break;
        }
        if(trendView != null)
            trendView.applyTheme(style);
        if(forecastContainer != null)
        {
            int count = forecastContainer.getChildCount();
            for(int index = 0; index < count; index++)
            {
                View view = forecastContainer.getChildAt(index);
                if(view instanceof ThemeAware)
                {
                    ((ThemeAware)view).applyTheme(style);
                    // ThemeAware children skip the plain color so their own theming is not painted
                    // over.
                    continue;
                }
                view.setBackgroundColor(getResources().getColor(color));
            }

        }
        if(checkBox != null)
        {
            // Reread so the checkbox shows the stored preference rather than a possibly stale
            // field value.
            trendShow = PreferenceHelper2.getBoolean(getContext(), "trend_weather_show", true);
            checkBox.setVisibility(VISIBLE);
            checkBox.setBackgroundResource(background);
            checkBox.setChecked(trendShow);
            // A CompoundButton holds one change listener, so setting it again here replaces the
            // one from initContentView instead of adding a second.
            checkBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Only user presses count; programmatic setChecked calls also reach this
                    // listener and must not write the preference or start a rebuild.
                    if(!buttonView.isPressed())
                        return;
                    trendShow = isChecked;
                    PreferenceHelper2.putBoolean(getContext(), "trend_weather_show", trendShow);
                    // The flag is set before onUpdate because onUpdate returns at once when it is
                    // false.
                    needsRefresh = true;
                    onUpdate();
                }
            }
);
        }
    }

    @Override
    public void applyTheme(int style)
    {
        super.applyTheme(style);
        setUIChange(style);
    }

    @Override
    public void initContentView(Context context)
    {
        // Inflated against this view for its layout params but not attached (attachToRoot false);
        // setContentView receives it instead.
        View view = LayoutInflater.from(context).inflate(2131427496, this, false);
        view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(screenWidth, -2));
        setContentView(view);
        trendView = (TrendWeatherView)view.findViewById(2131297080);
        // Passes one sixth of the screen width and the full width, e.g. 180 and 1080 on a
        // 1080-pixel-wide screen.
        trendView.setViewSize(screenWidth / 6, screenWidth);
        forecastContainer = (LinearLayout)view.findViewById(2131296559);
        trendShow = PreferenceHelper2.getBoolean(getContext(), "trend_weather_show", true);
        checkBox.setVisibility(VISIBLE);
        checkBox.setEnabled(true);
        checkBox.setChecked(trendShow);
        checkBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(!buttonView.isPressed())
                    return;
                trendShow = isChecked;
                PreferenceHelper2.putBoolean(getContext(), "trend_weather_show", trendShow);
                needsRefresh = true;
                onUpdate();
            }
        }
);
        showTrendView();
    }

    @Override
    public void onUpdate()
    {
        // Repeated update calls are cheap: nothing is rebuilt until a change sets the flag.
        if(!needsRefresh)
            return;
        long l = System.currentTimeMillis();
        // Cleared before the rebuild so a flag set during it is not lost.
        needsRefresh = false;
        if(weather != null)
        {
            List<WeatherForecastNew> forecasts = weather.getForecasts();
            if(forecasts != null && forecasts.size() > 0)
            {
                List<WeatherForecastNew> shownForecasts = new ArrayList<>();
                WeatherForecastNew yesterday = weather.getYesterdayForecast();
                int offset = 0;
                // Yesterday goes first; offset 1 then drops one entry from the end of the forecast
                // list.
                if(yesterday != null)
                {
                    shownForecasts.add(yesterday);
                    offset = 1;
                }
                // Keep the total count equal to the forecast count when yesterday is prepended
                int size = forecasts.size();
                for(int j = 0; j < size; j++)
                {
                    WeatherForecastNew item = forecasts.get(j);
                    // With 7 forecasts and a yesterday entry, only j 0 to 5 pass, giving yesterday
                    // plus 6 days, 7 items; without yesterday all 7 pass. Null items are skipped,
                    // not replaced, so the list can come out shorter.
                    if(j + offset < size && item != null)
                        shownForecasts.add(item);
                }
                if(trendShow)
                {
                    trendView.setWeatherForecast(shownForecasts);
                    trendView.setVisibility(VISIBLE);
                    forecastContainer.setVisibility(GONE);
                } else
                {
                    trendView.setVisibility(GONE);
                    forecastContainer.setVisibility(VISIBLE);
                    // Clearing first keeps repeated updates from stacking duplicate rows.
                    forecastContainer.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    UiStyleManager.getInstance().getUiStyle();
                    for(int j = 0; j < shownForecasts.size(); j++)
                    {
                        WeatherForecastNew item = shownForecasts.get(j);
                        if(item != null)
                        {
                            DayForecastItemView itemView = (DayForecastItemView)inflater.inflate(2131427404, this, false);
                            // The index j is passed on, so when yesterday is present it is index 0
                            // and today is index 1.
                            itemView.setData(item, j, BaseDragView.loadBackground(getContext(), item.getDayInfo().getWeatherCode(), false));
                            forecastContainer.addView(itemView);
                            // The list holds no null items, so n rows get n − 1 dividers and none
                            // follows the last row.
                            if(j != shownForecasts.size() - 1)
                            {
                                View divider = new View(getContext());
                                divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 1));
                                forecastContainer.addView(divider);
                            }
                        }
                    }
                }
                // Theme is reapplied after the rebuild so the newly added rows and dividers get
                // their colors.
                setUIChange(UiStyleManager.getInstance().getUiStyle());
                return;
            }
        }
        // Reached with no weather or an empty forecast list: the list is removed from layout while
        // the chart stays invisible but keeps its space.
        forecastContainer.setVisibility(GONE);
        trendView.setVisibility(INVISIBLE);
    }

    @Override
    public void setWeather(WeatherConditionNew weatherCondition)
    {
        // Identity check: passing the same object again skips refresh even if its contents
        // changed.
        if(weather != weatherCondition)
        {
            weather = weatherCondition;
            refresh();
        }
    }

    @Override
    public void unregisterThemeListener()
    {
    }

    @Override
    public String getTitleString()
    {
        return getContext().getString(2131624488);
    }

    public void showTrendView()
    {
        trendView.setVisibility(VISIBLE);
        requestLayout();
    }
}
