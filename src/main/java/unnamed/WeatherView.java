package unnamed;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;

import net.renrira.launcher.widget.clockweather.bean.City;

/**
 * Contract for widget weather views. Lists are raw, so element types are checked only where
 * implementations cast them.
 */
public abstract interface WeatherView {
	public abstract void setHostContext(Context paramContext);

	public abstract void setWidgetViewId(long paramLong);

	public abstract void setWidgetTheme(WidgetTheme paramWidgetTheme);

	public abstract void setDateError();

	public abstract void setNodataInfo(boolean flag);

	public abstract void setCities(List paramList);

	public abstract void setCurrentCity(City paramCity);

	public abstract void setLastCity(City paramCity);

	public abstract void setWeather(WeatherData paramWeatherData);

	public abstract void setTime(Time paramTime);

	public abstract void setDailyForecasts(List paramList);

	public abstract void setHourlyForecasts(List paramList);

	public abstract void onClick(View paramView);

	public abstract void setListViewOnScrollListener(
			AbsListView.OnScrollListener paramOnScrollListener);

	public abstract void refresh();

	public abstract void release();

	public abstract void setLocating();

	public abstract void showDefault();
}
