/*
 * Contract for a weather widget content view. The host supplies the context, widget id and theme,
 * and pushes data such as the city list, current and previous city, weather, time, and daily and
 * hourly forecasts. It also switches display states for a date error, no data, locating and
 * default content, and drives clicks, list scroll listening, refresh and release.
 */
package unnamed;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

public abstract interface WeatherView {
	public abstract void setHostContext(Context context);

	public abstract void setWidgetViewId(long viewId);

	public abstract void setWidgetTheme(WidgetTheme theme);

	public abstract void setDateError();

	public abstract void setNodataInfo(boolean flag);

	public abstract void setCities(List cities);

	public abstract void setCurrentCity(City city);

	public abstract void setLastCity(City city);

	public abstract void setWeather(WeatherData weather);

	public abstract void setTime(Time time);

	public abstract void setDailyForecasts(List forecasts);

	public abstract void setHourlyForecasts(List forecasts);

	public abstract void onClick(View view);

	public abstract void setListViewOnScrollListener(
			AbsListView.OnScrollListener listener);

	public abstract void refresh();

	public abstract void release();

	public abstract void setLocating();

	public abstract void showDefault();
}
