/*
 * Backs the city grid of the management screen from the activity's own city list, and adds a
 * trailing add tile while there are fewer than nine cities. addCity, removeCity and setDefaultCity
 * change that list and persist it through the activity. They also keep the default city in
 * WeatherPrefs and broadcast a widget refresh when the default changes. getView binds each cell to
 * cached weather and default status, and installs per-position listeners that call back into these
 * methods; edit mode, read from the activity, decides which controls are active.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.renrira.launcher.widget.clockweather.CityManageActivity;
import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

public class CityListAdapter extends ArrayAdapter {
	LayoutInflater inflater;
	Context context;
	/**
	 * Held, not copied: edits here change the caller's list, and citiesOf and getCities return
	 * this same instance.
	 */
	private List cities = null;
	private View addButtonView;
	final CityManageActivity activity;

	public static List citiesOf(CityListAdapter adapter) {
		return adapter.cities;
	}

	@Override
	public Object getItem(int position) {
		return getItemName(position);
	}

	public CityListAdapter(CityManageActivity activity, Context context,
			List cities) {
		// No backing items are given to ArrayAdapter; the count and the views come from
		// this.cities through the overrides below.
		super(context, 0);
		this.activity = activity;
		this.context = context;
		this.cities = cities;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * An out-of-range position skips the save, the toast and the refresh broadcast, but still
	 * redraws.
	 */
	final void setDefaultCity(int position) {
		if (this.cities.size() > position) {
			WeatherPrefs.saveSelectedCity(
					this.context, (City) this.cities.get(position));
			AppUtils.showToast(this.context, this.context.getString(
					R.string.clockweather_citymanage_setdefault,
							((City) this.cities.get(position)).getName()));
			this.activity.sendBroadcast(new Intent(
					"net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH"));
		}
		notifyDataSetChanged();
	}

	/**
	 * If the removed city was the default, the new first city becomes the default; for example,
	 * removing A from [A, B, C] makes B the default. If no cities remain, the default is just
	 * cleared. Either way the refresh is broadcast, and then the list is saved.
	 */
	final void removeCity(int position) {
		if (this.cities.size() > position) {
			City delCity = (City) this.cities.get(position);
			// Read before removal so that the removed entry can still be compared.
			City defCity = WeatherPrefs.loadSelectedCity(this.context);
			this.cities.remove(position);
			if (delCity.equals(defCity)) {
				WeatherPrefs.clearSelectedCity(this.context);
				if (this.cities.size() > 0) {
					WeatherPrefs.saveSelectedCity(this.context,
							(City) this.cities.get(0));
					AppUtils.showToast(this.context,
						this.context.getString(
							R.string.clockweather_citymanage_resetdefault,
							((City) this.cities.get(0)).getName()));
				}
				this.activity.sendBroadcast(new Intent(
					"net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH"));
			}
			CityManageActivity.saveCitiesOf(this.activity);
			notifyDataSetChanged();
		}
	}

	/**
	 * A city equal to an existing one gets an already-added toast and false. A new city is
	 * appended and saved, and the method returns true. A null list returns false without a toast.
	 */
	public boolean addCity(City city) {
		if (this.cities != null) {
			for (int i = 0; i < this.cities.size(); i++) {
				City existCity = (City) this.cities.get(i);
				if (existCity.equals(city)) {
					// Cities with isSelected() true are named by the auto_location string, here
					// and in getView.
					if (city.isSelected()) {
						AppUtils.showToast(this.context,
								this.context.getString(
									R.string.weather_city_alreadyadded,
									this.context.getString(
											R.string.auto_location)));
					} else {
						// A null name becomes an empty string in the toast.
						String name = city.getName() != null ? city.getName()
								.trim() : "";
						AppUtils.showToast(this.context,
								this.context.getString(
									R.string.weather_city_alreadyadded, name));
					}
					return false;
				}
			}
			this.cities.add(city);
			CityManageActivity.saveCitiesOf(this.activity);
			// The first city added to an empty list becomes the default.
			if (this.cities.size() == 1) {
				setDefaultCity(0);
			}
			notifyDataSetChanged();
			return true;
		}
		return false;
	}

	public List getCities() {
		return this.cities;
	}

	@Override
	public int getCount() {
		// One extra cell holds the add tile, so 3 cities give 4 cells; from 9 cities on, the tile
		// is dropped. A null list reports just the tile.
		if (this.cities == null) {
			return 1;
		}

		if (this.cities.size() >= 9) {
			return this.cities.size();
		}

		return this.cities.size() + 1;
	}

	public String getItemName(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * Every cell gets the activity's item width and height so that tiles and city cells line up.
	 */
	private void applyItemSize(View item) {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
			CityManageActivity.getItemWidth(this.activity),
				CityManageActivity.getItemHeight(this.activity));
		params.width = CityManageActivity.getItemWidth(this.activity);
		params.height = CityManageActivity.getItemHeight(this.activity);
		item.setLayoutParams(params);
	}

	@Override
	public void clear() {
		// ArrayAdapter.clear only touches its own item storage, so the shared city list is emptied
		// first.
		this.cities.clear();
		super.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Matches getCount: the last cell is the add tile only below nine cities, and it is
		// inflated fresh on every call rather than recycled.
		if ((position == getCount() - 1) && (this.cities.size() < 9)) {
			view = this.inflater.inflate(R.layout.change_city_gridview_add,
					null);
			applyItemSize(view);
			view.setOnClickListener(new AddCityClickListener(this));
			this.addButtonView = view;
			if (CityManageActivity.isEditMode(this.activity)) {
				this.addButtonView.setVisibility(View.GONE);
			} else {
		    	this.addButtonView.setVisibility(View.VISIBLE);
		    }
		} else {
		    CityViewHolder viewHolder;
		    // A recycled add tile has no CityViewHolder tag, so the instanceof check builds a new
		    // city cell instead of reusing it.
		    if ((convertView == null)
					|| (!(convertView.getTag() instanceof CityViewHolder))) {
		    	viewHolder = new CityViewHolder(this);
				view = this.inflater.inflate(
						R.layout.change_city_gridview_item, null);
				applyItemSize(view);
				viewHolder.cityNameView = ((TextView) view.findViewById(
					R.id.city_name));
				viewHolder.weatherView = ((TextView) view.findViewById(
					R.id.city_weather));
				viewHolder.weatherIconView = ((ImageView) view.findViewById(
					R.id.weather_img));
				viewHolder.temperatureView = ((TextView) view.findViewById(
					R.id.city_temperature));
				viewHolder.deleteButton = view.findViewById(
					R.id.delete_btn);
				viewHolder.containerView = ((RelativeLayout) view.findViewById(
					R.id.container_area));
				viewHolder.bottomAreaView = ((TextView) view.findViewById(
					R.id.bottom_area));
				view.setTag(viewHolder);
		    } else {
			    viewHolder = (CityViewHolder) convertView.getTag();
		    }
			// Rebuilt on each bind, since a recycled cell may now stand for another position.
			viewHolder.weatherIconView.setOnClickListener(
					new ItemWeatherClickListener(this, position));
			viewHolder.deleteButton.setOnClickListener(
				new DeleteCityClickListener(this, position));
			viewHolder.deleteButton.setVisibility(
				CityManageActivity.isEditMode(this.activity) ? View.VISIBLE : View.GONE);
			if (!CityManageActivity.isEditMode(this.activity)) {
				viewHolder.bottomAreaView.setClickable(true);
				viewHolder.bottomAreaView.setOnClickListener(
						new SetDefaultClickListener(this, position));
			} else {
				viewHolder.bottomAreaView.setClickable(false);
			}
			City city = (City) this.cities.get(position);
			if (city.isSelected()) {
				viewHolder.cityNameView.setText(
					this.activity.getString(R.string.auto_location));
			} else {
				viewHolder.cityNameView.setText(city.getName());
			}
			City selCity = WeatherPrefs.loadSelectedCity(this.context);
			if (selCity != null) {
				if (city.equals(selCity)) {
			    	viewHolder.bottomAreaView.setBackgroundResource(
							R.drawable.city_bottom_select);
			    	viewHolder.bottomAreaView.setText(R.string.default_city);
		    	} else {
		    		viewHolder.bottomAreaView.setBackgroundResource(
		    				R.drawable.city_bottom_normal);
		    		viewHolder.bottomAreaView.setText(
		    			R.string.set_as_default);
		    	}
			}
			WeatherInfo wi = WeatherPrefs.loadCachedWeather(
					this.context, city);
			if (wi != null) {
				viewHolder.weatherIconView.setVisibility(View.VISIBLE);
				WeatherDetail today = wi.getTodayForecast();
				if (today != null) {
					int[] range = today.getDayNightTemps();
					if (range != null) {
						viewHolder.temperatureView.setVisibility(View.VISIBLE);
						// Passes element 1 before element 0 of getDayNightTemps, then appends the
						// temperature unit.
						String tempstr = ClockWeatherHelper.formatRange(
								Integer.valueOf(range[1]),
								Integer.valueOf(range[0]));
						viewHolder.temperatureView.setText(tempstr
								+ this.activity.getString(
										R.string.temp_unit));
					}
					PeriodWeather pw = today.getTemperatureNow(false);
					if (pw != null) {
						int weatherIndex = pw.getIndex();
						int imageId = ClockWeatherHelper.getWeatherIconId(
							this.context, weatherIndex, false);
						viewHolder.weatherIconView.setImageResource(imageId);
						viewHolder.weatherView.setText(
							ClockWeatherHelper.getWeatherDescription(
								this.context, weatherIndex));
					}
					// Today's forecast exists, so the no-data defaults below are skipped.
					return view;
				}
			}
			viewHolder.weatherIconView.setImageResource(
					R.drawable.clockweather_nodata);
			viewHolder.weatherView.setText(
					R.string.weather_detail_no_msg_text);
			viewHolder.temperatureView.setText(
					R.string.weather_detail_no_msg_text);
		}
		return view;
	}

	/**
	 * Hides the add tile in edit mode and redraws, so that cells switch their delete buttons and
	 * bottom-area clicks.
	 */
	public void setAddButtonVisible(boolean isEditmode) {
		if (this.addButtonView != null) {
			this.addButtonView.setVisibility(isEditmode ? View.GONE
					: View.VISIBLE);
		}
		notifyDataSetChanged();
	}
}
