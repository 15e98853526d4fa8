/*
 * Fills a three-slot forecast strip from a list of DailyForecast entries, one page of three days
 * at a time. The constructor looks up each slot's weekday, weather, temperature, icon and
 * container views once. bindPage turns page and slot into a day index, then either binds that day
 * or clears and hides the slot. bindDay writes the weekday label through the activity's shared
 * Calendar and DateFormatter2. It then writes the description, temperature and icon, using
 * placeholder text where a day is missing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class WeatherForecastViews
{
  final WeatherDetailActivity activity;
  private View[] containers;
  /**
   * May be null, in which case bindPage treats the first page as three missing days.
   */
  List days;
  private TextView[] tempTexts;
  private TextView[] weatherTexts;
  private TextView[] weekTexts;
  private ImageView[] images;

  public WeatherForecastViews(WeatherDetailActivity activity, View view, List days)
  {
    this.activity = activity;
    this.days = null;
    // Each array holds one entry per slot, index 0 to 2, matching the three container ids.
    this.containers = new View[3];
    this.weekTexts = new TextView[3];
    this.weatherTexts = new TextView[3];
    this.tempTexts = new TextView[3];
    this.images = new ImageView[3];
    this.days = days;
    this.weekTexts[0] = ((TextView)view.findViewById(R.id.week_text1));
    this.weekTexts[1] = ((TextView)view.findViewById(R.id.week_text2));
    this.weekTexts[2] = ((TextView)view.findViewById(R.id.week_text3));
    this.weatherTexts[0] = ((TextView)view.findViewById(R.id.weather_text1));
    this.weatherTexts[1] = ((TextView)view.findViewById(R.id.weather_text2));
    this.weatherTexts[2] = ((TextView)view.findViewById(R.id.weather_text3));
    this.images[0] = ((ImageView)view.findViewById(R.id.weather_img1));
    this.images[1] = ((ImageView)view.findViewById(R.id.weather_img2));
    this.images[2] = ((ImageView)view.findViewById(R.id.weather_img3));
    this.tempTexts[0] = ((TextView)view.findViewById(R.id.temp_text1));
    this.tempTexts[1] = ((TextView)view.findViewById(R.id.temp_text2));
    this.tempTexts[2] = ((TextView)view.findViewById(R.id.temp_text3));
    this.containers[0] = view.findViewById(R.id.container1);
    this.containers[1] = view.findViewById(R.id.container2);
    this.containers[2] = view.findViewById(R.id.container3);
  }

  /**
   * slot runs from 0 to 2 and dayIndex is the absolute day index. Only index 0 can read
   * "today"; later days always show a weekday. If the date cannot be formatted, a toast appears
   * and the whole slot keeps its earlier content. A null forecast leaves the week text as it was,
   * but the other fields get placeholder text and the blank icon.
   */
  private void bindDay(DailyForecast forecast, int slot, int dayIndex)
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd ");
    if (dayIndex == 0)
    {
      if (forecast != null)
      {
        try
        {
          Date now = new Date();
          // the first day reads "today" when it is the current date
          if (GlobalUtils.daysBetween(forecast.getDate(), now) == 0)
          {
            this.weekTexts[slot].setText(R.string.weather_share_today);
          }
          else
          {
            // The activity's Calendar is shared, so it is set to this forecast's date right before
            // the formatter reads it.
            WeatherDetailActivity.getCalendar(this.activity).setTime(forecast.getDate());
            DateFormatter2 dateFormatter = new DateFormatter2(this.activity, WeatherDetailActivity.getCalendar(this.activity), false);
            this.weekTexts[slot].setText(dateFormatter.getWeekText());
          }
        }
        catch (WeatherException2 e)
        {
          GlobalUtils.showToastResource(this.activity, R.string.clockweather_error_DATE_OUT_OF_RANGE);
          return;
        }
      }
    }
    else if (forecast != null)
    {
      try
      {
        WeatherDetailActivity.getCalendar(this.activity).setTime(forecast.getDate());
        DateFormatter2 dateFormatter = new DateFormatter2(this.activity, WeatherDetailActivity.getCalendar(this.activity), false);
        Date date = forecast.getDate();
        dateFormat.format(date);
        this.weekTexts[slot].setText(dateFormatter.getWeekText());
      }
      catch (WeatherException2 e)
      {
        GlobalUtils.showToastResource(this.activity, R.string.clockweather_error_DATE_OUT_OF_RANGE);
        return;
      }
    }
    this.weatherTexts[slot].setText(weatherDescription(forecast));
    this.tempTexts[slot].setText(temperatureText(forecast));
    int iconId;
    // A real forecast maps its image id to a drawable, and a missing day gets the blank small
    // icon.
    if (forecast != null)
      iconId = ClockWeatherHelper.getWeatherIconId(this.activity, forecast.getImageId(), false).intValue();
    else
      iconId = R.drawable.weather_detail_view_small_blank;
    this.images[slot].setImageResource(iconId);
  }

  private void clearDay(int slot)
  {
    // Text and image are emptied so that an INVISIBLE slot keeps its space but shows nothing left
    // over from an earlier page.
    this.weekTexts[slot].setText(null);
    this.weatherTexts[slot].setText(null);
    this.tempTexts[slot].setText(null);
    this.images[slot].setImageBitmap(null);
    this.containers[slot].setVisibility(View.INVISIBLE);
  }

  /**
   * Returns the formatted temperatures wrapped in the degree string. It returns the no-message
   * text when the forecast is null or its temperatures format to empty.
   */
  private String temperatureText(DailyForecast forecast)
  {
    String text = null;
    if (forecast != null)
    {
      String temperatures = ClockWeatherHelper.formatTemperatures(forecast);
      text = null;
      if (!TextUtils.isEmpty(temperatures))
        text = this.activity.getString(R.string.clockweather_temperature_with_oc, new Object[] { temperatures });
    }
    if (text == null)
      text = this.activity.getString(R.string.weather_detail_no_msg_text);
    return text;
  }

  private String weatherDescription(DailyForecast forecast)
  {
    String description = null;
    if (forecast != null)
    {
      // The description is built only when temperatures exist. Otherwise a present forecast yields
      // null, so the weather text is emptied while the temperature shows the no-message text.
      if (!TextUtils.isEmpty(ClockWeatherHelper.formatTemperatures(forecast)))
      {
        StringBuffer buffer = new StringBuffer();
        // When the two image ids differ, the text reads the first condition, then the turn word,
        // then the later condition.
        if (forecast.getImageId() == forecast.getDisplayImageId())
          buffer.append(ClockWeatherHelper.getWeatherDescription(this.activity, forecast.getImageId()));
        else
          buffer.append(ClockWeatherHelper.getWeatherDescription(this.activity, forecast.getImageId())).append(this.activity.getString(R.string.weather_recent_turn)).append(ClockWeatherHelper.getWeatherDescription(this.activity, forecast.getDisplayImageId()));
        description = buffer.toString();
      }
    }
    else
    {
      description = this.activity.getString(R.string.weather_detail_no_msg_text);
    }
    return description;
  }

  public void bindPage(int page)
  {
    int dayIndex;
    for (int i = 0; i < 3; i++)
    {
      // Example: page 1 gives day indices 3, 4 and 5. With 5 days, slots 0 and 1 show days 3 and
      // 4, and slot 2 is cleared.
      dayIndex = page * 3 + i;
      // without a list the first page still shows three empty days
      if (dayIndex < (days == null ? 3 : days.size()))
      {
        // Made visible again because clearDay may have hidden it while an earlier page was shown.
        this.containers[i].setVisibility(View.VISIBLE);
        // With no list the day is null, so the slot shows placeholder text and the blank icon.
        bindDay(days == null ? null : (DailyForecast)days.get(dayIndex), i, dayIndex);
        continue;
      }
      clearDay(i);
    }
  }
}
