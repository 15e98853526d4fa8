/*
 * Compound view that inflates its own layout and, in setWeather, fills a three-column grid with up
 * to three forecasts dated today through two days ahead. It then writes the realtime humidity,
 * pressure, feels-like temperature and wind text. A null condition hides the content instead.
 * Every constructor calls initView, which binds the view fields that setWeather depends on.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qihoo.weather.R;
import com.qihoo.weather.adapter.FutureWeatherAdapter;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AppUtils;

public class FutureWeatherView extends RelativeLayout {

    @BindView(R.id.txt_feelslike)
    public TextView mTxtFeelslike;
    @BindView(R.id.txt_humidity)
    public TextView mTxtHumidity;
    @BindView(R.id.txt_pressure)
    public TextView mTxtPressure;
    @BindView(R.id.rv_future_weather)
    public RecyclerView mRecyclerView;
    @BindView(R.id.txt_wind_speed)
    public TextView mTxtWindSpeed;

    /**
     * Replaced with a new adapter on every setWeather call.
     */
    public FutureWeatherAdapter adapter;

    public View contentView;
    public Context context;

    public FutureWeatherView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FutureWeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FutureWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setWeather(WeatherConditionNew weather) {
        if (weather == null) {
            if (contentView != null) {
                contentView.setVisibility(GONE);
            }
            return;
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        List<WeatherForecastNew> list = new ArrayList<>();
        if (weather != null) {
            List<WeatherForecastNew> forecastNewList = weather.getForecasts();
            if (forecastNewList != null && forecastNewList.size() > 0) {
                int size = forecastNewList.size();
                Date date = new Date();

                int count = 0;
                for (int i = 0; i < size; i++) {
                    WeatherForecastNew forecast = forecastNewList.get(i);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(forecast.getForecastDate());
                    // Forecasts outside a distance of 0..2 days are skipped, and the loop stops
                    // after three matches, so the list holds at most three entries.
                    int distance = AppUtils.daysBetween(forecast.getForecastDate(), date);
                    if (distance >= 3 || distance < 0) {
                        continue;
                    }

                    if (forecast != null) {
                        list.add(forecast);
                        count++;
                    }
                    if (count >= 3) {
                        break;
                    }
                }
            }
        }
        adapter = new FutureWeatherAdapter(getContext(), list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // Three columns, one for each day kept.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // 显示当前湿度
        RealtimeCityWeather realtime = weather.getRealtime();
        // Without realtime data the grid is shown, but the text fields keep whatever they
        // displayed before.
        if(realtime == null){
            return;
        }
        String weatherstr = realtime.getHumidity();
        // Empty, null-like or "?" values are normalised to "-", which is displayed as "- -".
        if(weatherstr == null || weatherstr.equals("") || weatherstr.contains("?") || weatherstr.contains("null"))
            weatherstr = "-";
        if(weatherstr.equals("-"))
            mTxtHumidity.setText("- -");
        else
            mTxtHumidity.setText(weatherstr + "%");
        // 显示当前气压
        if(realtime.getPressure().equals("-"))
            mTxtPressure.setText("- -");
        else
            mTxtPressure.setText(realtime.getPressure() + " hpa");
        // 显示当前体感温度
        if(realtime.getFeelsLike().equals("-"))
            mTxtFeelslike.setText("- -");
        else
            mTxtFeelslike.setText(realtime.getFeelsLike() + getResources().getString(R.string.current_weather_string_centigrade));

        String windweather = realtime.getWindDirect();
        if(windweather == null || windweather.equals("") || windweather.contains("?") || windweather.contains("null"))
            windweather = "-";

        windweather = realtime.getWindSpeed();
        weatherstr = realtime.getWindPower();
        boolean hasDigits = false;
        // Wind power with no digits is replaced by a fixed resource string and passed through
        // PressureDragView.pressureLevelText together with the wind speed. Power that contains
        // digits is displayed unchanged.
        if(!Pattern.compile("\\d+").matcher(weatherstr).find()) {
            //字符串中没有数字
            weatherstr = getResources().getString(R.string.current_winddirect_level_01);
        }else {
            hasDigits = true;
        }
        if(!hasDigits){
            weatherstr = PressureDragView.pressureLevelText(weatherstr, windweather);
        }else{
            PressureDragView.clampPressureValue(weatherstr, windweather, realtime.getUptime());
        }

        mTxtWindSpeed.setText(weatherstr);
    }

    /**
     * Inflates without a parent, binds the fields from that view and then clears any children, so
     * contentView ends up as this layout's only child.
     */
    public final void initView() {
        contentView = View.inflate(context, R.layout.view_future_weather, null);
        ButterKnife.bind(this, contentView);
        removeAllViews();
        addView(contentView);
    }

}
