/*
 * Builds a share text for a city's weather on a worker thread and opens a share chooser. It sets
 * busy to false and refreshing to true at the start, and sets busy back to true at the end whether
 * or not sharing is allowed. The text holds today's city, description, temperature range and the
 * label and detail of the today entry. When findEntryForDate returns a forecast, it adds that
 * forecast's description, range and wind, labelled as tomorrow. A fixed closing string always ends
 * the text.
 */
package unnamed;

import android.content.Intent;

import java.util.Date;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;
import net.renrira.launcher.widget.clockweather.bean.City;

public class WeatherShareThread extends Thread {
	final WeatherDetailActivity activity;
	final WeatherInfo cityWeather;
	final City city;
	final Date date;

	public WeatherShareThread(WeatherDetailActivity activity,
			WeatherInfo cityWeather, Date date, City city) {
		this.activity = activity;
		this.cityWeather = cityWeather;
		this.date = date;
		this.city = city;
	}

	@Override
	public void run() {
		WeatherDetailActivity.setBusy(activity, false);
		WeatherDetailActivity.setRefreshing(activity, true);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		WeatherDetailActivity.setShareIntent(activity, shareIntent);

		WeatherData data = cityWeather.buildSummary(false);
		PeriodWeather entry = cityWeather.getTodayForecast().fetch(false);
		DailyForecast dailyForecast1 = ClockWeatherHelper.findEntryForDate(
				data, date, 1);

		StringBuffer sb = new StringBuffer();
		// Without a today entry the whole weather part, the second forecast included, is skipped
		// and only the closing string is shared.
		if (entry != null) {
			// temperature[1] fills the slot that the second forecast fills with its high value,
			// and temperature[0] the low slot.
			int[] temperature = cityWeather.getTodayForecast().getTemperature();
			sb.append(activity.getString(R.string.today_update, city.getName()))
					.append(", ")
					.append(ClockWeatherHelper.getWeatherDescription(activity,
							entry.getIndex()))
					.append(", ")
					.append(ClockWeatherHelper.formatRange(temperature[1],
							temperature[0]))
					.append(activity.getString(R.string.temp_unit))
					.append(", ").append(entry.getLabel()).append(" ")
					.append(entry.getDetail());

			if (dailyForecast1 != null) {
				sb.append(", ");
				sb.append(
						activity.getString(R.string.weather_share_tomorrow))
						.append(", ")
						.append(ClockWeatherHelper
								.getWeatherDescription(activity,
										dailyForecast1.getImageId()))
						.append(", ")
						.append(ClockWeatherHelper.formatRange(
								dailyForecast1.getHighTemperature(),
								dailyForecast1.getLowTemperature()))
						.append(activity.getString(R.string.temp_unit))
						.append(", ")
						.append(dailyForecast1.getWindDirection()).append(" ")
						.append(dailyForecast1.getWindPower());

			}
			sb.append(" .");
		}
		sb.append(activity.getString(R.string.weather_share_sum));

		// The same text goes into sms_body and into EXTRA_TEXT, with the dialog title as
		// EXTRA_SUBJECT.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.putExtra("sms_body", sb.toString());
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity
				.getString(R.string.weather_share_dialog_title));
		shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		// When canShare is false no chooser opens, but busy is still set back to true.
		if (WeatherDetailActivity.canShare(activity)) {
			Intent chooserIntent = Intent.createChooser(shareIntent,
					activity.getString(R.string.weather_share_dialog_title));
			activity.startActivity(chooserIntent);
			WeatherDetailActivity.setBusy(activity, true);
		} else {
			WeatherDetailActivity.setBusy(activity, true);
		}

	}
}
