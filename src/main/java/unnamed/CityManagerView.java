/*
 * Declares what a manager of City objects bound to an Activity must provide. It adds, replaces and
 * looks up cities and tracks the current and page indexes. It also shows and hides loading,
 * receives lifecycle and back-press events, and answers state and feature queries. Because it
 * extends BaseRepository, implementers must meet that interface too.
 */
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

	public abstract boolean isVoicePlaying();

	public abstract void refreshWeather();

	public abstract void showLoading();

	public abstract boolean isSupportsEs2();

	public abstract void enterEditMode();

	public abstract boolean isBgAnimOpen();

	public abstract boolean isBarrageOpen();

	public abstract boolean isLocating();

	public abstract boolean isLargeFont();

	public abstract List<City> getCities();

	public abstract void onResume();

	public abstract void onStart();

	public abstract void onStop();

	public abstract boolean handleBackPressed();

	public abstract boolean isShuidiEnabled();

	public abstract void hideLoading();

	public abstract boolean shouldExit();

	public abstract void resetState();

	public abstract void openShuidi();

	public abstract boolean hasNoCity();
}
