package unnamed;

import android.app.Activity;

import com.qihoo.weather.bean.City;

import java.util.List;

public interface CityManagerView extends BaseRepository
{

	public abstract void setTheme(int theme);

	public abstract void bindActivity(Activity activity);

	public abstract void addCity(City cy, boolean isLocating, boolean isFirst);

	public abstract boolean setCities(List<City> cities);

	public abstract void setCurrentIndex(int index);

	public abstract int indexOfCity(City city);

	public abstract void setPageIndex(int index);

	public abstract boolean isLocating();

	public abstract void refreshWeather();

	public abstract void showLoading();

	public abstract boolean isEditing();

	public abstract void enterEditMode();

	public abstract boolean isDeleting();

	public abstract boolean isRefreshing();

	public abstract boolean isEmpty2();

	public abstract boolean hasCities();

	public abstract List<City> getCities();

	public abstract void onResume();

	public abstract void onStart();

	public abstract void onStop();

	public abstract boolean isVisible();

	public abstract boolean isNetworkAvailable();

	public abstract void hideLoading();

	public abstract boolean isPaused();

	public abstract void resetState();

	public abstract void notifyDataChanged();

	public abstract boolean isScrolling();
}
