/*
 * Shows a list of daily forecasts in a RecyclerView, one row per forecast, each inflated from the
 * round forecast layout. onCreateViewHolder inflates the row, and ButterKnife fills the holder's
 * view fields. onBindViewHolder then sets the day name, divider visibility, AQI badge, temperature
 * range, condition text and weather icon from the forecast at that position. The list is held by
 * reference and its size is the item count, so it must not be null.
 */
package com.qihoo.weather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CalendarHelper;
import unnamed.WeatherUtils;

public class FutureWeatherAdapter extends RecyclerView.Adapter<FutureWeatherAdapter.RecyclerViewViewHolder> {
    public List<WeatherForecastNew> forecasts;
    public Context context;

    /**
     * The list is stored, not copied, so changes to it show only after the adapter is notified.
     */
    public FutureWeatherAdapter(Context context, List<WeatherForecastNew> forecasts) {
        this.context = context;
        this.forecasts = forecasts;
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        String dateString = "";
        // Replaces the viewType tag set in onCreateViewHolder with the position, which onClick
        // reads back.
        holder.itemView.setTag(position);
        WeatherForecastNew forecastNew = forecasts.get(position);
        // A null entry skips every setter, so a recycled row keeps whatever the previous item
        // showed.
        if (forecastNew != null) {
            Date todayDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(forecastNew.getForecastDate());
            // A compareDays result of 0, 1 or 2 picks the today, tomorrow or day-after string.
            // Only 2 hides the divider line, and any other result leaves the date text empty.
            if (AppUtils.compareDays(forecastNew.getForecastDate(), todayDate) == 0) {
                holder.line.setVisibility(View.VISIBLE);
                dateString = context.getResources().getString(R.string.today);
            } else if (AppUtils.compareDays(forecastNew.getForecastDate(), todayDate) == 1) {
                holder.line.setVisibility(View.VISIBLE);
                dateString = context.getResources().getString(R.string.tomorrow);
            } else if (AppUtils.compareDays(forecastNew.getForecastDate(), todayDate) == 2) {
                holder.line.setVisibility(View.GONE);
                dateString = context.getResources().getString(R.string.tdat_after_tomorrow);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.mDateText.setText(dateString);
            // An empty or null AQI hides the badge. A value such as "85" parses to 85, takes its
            // background from AirQuality.getAqiIcon and shows as text.
            if (!TextUtils.isEmpty(forecastNew.aqi)) {
                try {
                    // A non-numeric value throws here and is caught, which hides the badge.
                    int aqiValue = Integer.valueOf(forecastNew.aqi);
                    holder.mAqiText.setBackgroundResource(AirQuality.getAqiIcon(aqiValue));
                    holder.mAqiText.setText(forecastNew.aqi);
                    holder.mAqiText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.mAqiText.setVisibility(View.GONE);
                }
            } else {
                holder.mAqiText.setVisibility(View.GONE);
            }
            holder.mTempText.setText(formatTemperatureRange(context, forecastNew));
            holder.mConditionText.setText(WeatherUtils.getDateRangeText(forecastNew));
            holder.mIcon.setBackgroundResource(CalendarHelper.getWeatherImageId(WeatherApp.getAppContext(), forecastNew.getDayOrNightWeatherCode(), false));
        }

    }

    @Override
    public int getItemCount() {
        return forecasts.size();
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.future_weather_round, parent, false);
        view.setTag(viewType);
        return new RecyclerViewViewHolder(view);
    }

    /**
     * Builds "min~max" followed by the degree-unit string, so min 12 and max 20 give "12~20" plus
     * that unit. A null forecast gives the average-temperature string instead.
     */
    public final String formatTemperatureRange(Context context, WeatherForecastNew forecast) {
        String text = null;
        if (forecast != null) {
            String highValue = String.valueOf(forecast.getMaxTemp());
            String lowValue = String.valueOf(forecast.getMinTemp());
            if (!TextUtils.isEmpty(lowValue) && !TextUtils.isEmpty(highValue)) {
                StringBuffer buffer = new StringBuffer(lowValue);
                buffer.append("~").append(highValue).append(context.getString(R.string.temperature_dw));
                text = buffer.toString();
            }
        }
        return (text == null) ? context.getString(R.string.average_temperature) : text;
    }


    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.forecast_date_text)
        public TextView mDateText;
        @BindView(R.id.forecast_icon)
        public ImageView mIcon;
        @BindView(R.id.forecast_condition_text)
        public TextView mConditionText;
        @BindView(R.id.forecast_temperature_text)
        public TextView mTempText;
        @BindView(R.id.forecast_aqi_text)
        public TextView mAqiText;
        @BindView(R.id.line)
        public FrameLayout line;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through this holder's binder, so a missing view id fails
            // here when the row is created.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Reads the Integer tag that onBindViewHolder sets on item views; the cast unboxes it
            // and throws if the clicked view has no Integer tag.
            int pos = (int) v.getTag();
        }
    }
}
