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

/**
 * Binds one page of three forecast days into three fixed slots of the given view. Slot i of page p
 * shows days[p*3+i].
 */
public class WeatherForecastViews
{
  final WeatherDetailActivity activity;
  private View[] containers;
  List days;
  private TextView[] tempTexts;
  private TextView[] weatherTexts;
  private TextView[] weekTexts;
  private ImageView[] images;

  /**
   * Each array holds exactly three slots, which matches the loop bound in bindPage. The layout
   * must contain all fifteen ids, or later calls fail on a null view.
   */
  public WeatherForecastViews(WeatherDetailActivity paramWeatherDetailActivity, View paramView, List paramList)
  {
    this.activity = paramWeatherDetailActivity;
    this.days = null;
    this.containers = new View[3];
    this.weekTexts = new TextView[3];
    this.weatherTexts = new TextView[3];
    this.tempTexts = new TextView[3];
    this.images = new ImageView[3];
    this.days = paramList;
    this.weekTexts[0] = ((TextView)paramView.findViewById(R.id.week_text1));
    this.weekTexts[1] = ((TextView)paramView.findViewById(R.id.week_text2));
    this.weekTexts[2] = ((TextView)paramView.findViewById(R.id.week_text3));
    this.weatherTexts[0] = ((TextView)paramView.findViewById(R.id.weather_text1));
    this.weatherTexts[1] = ((TextView)paramView.findViewById(R.id.weather_text2));
    this.weatherTexts[2] = ((TextView)paramView.findViewById(R.id.weather_text3));
    this.images[0] = ((ImageView)paramView.findViewById(R.id.weather_img1));
    this.images[1] = ((ImageView)paramView.findViewById(R.id.weather_img2));
    this.images[2] = ((ImageView)paramView.findViewById(R.id.weather_img3));
    this.tempTexts[0] = ((TextView)paramView.findViewById(R.id.temp_text1));
    this.tempTexts[1] = ((TextView)paramView.findViewById(R.id.temp_text2));
    this.tempTexts[2] = ((TextView)paramView.findViewById(R.id.temp_text3));
    this.containers[0] = paramView.findViewById(R.id.container1);
    this.containers[1] = paramView.findViewById(R.id.container2);
    this.containers[2] = paramView.findViewById(R.id.container3);
  }

  /**
   * paramInt1 is the slot (0 to 2) and paramInt2 the absolute day index. Only index 0 can read
   * "today"; later days always show a weekday. If the date cannot be formatted, a toast appears
   * and the whole slot keeps its earlier content. A null forecast leaves the week text as it was,
   * but the other fields get placeholder text and the blank icon.
   */
  private void bindDay(DailyForecast paramDailyForecast, int paramInt1, int paramInt2)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM/dd ");
    if (paramInt2 == 0)
    {
      if (paramDailyForecast != null)
      {
        try
        {
          Date localDate2 = new Date();
          // the first day reads "today" when it is the current date
          if (GlobalUtils.daysBetween(paramDailyForecast.getDate(), localDate2) == 0)
          {
            this.weekTexts[paramInt1].setText(R.string.weather_share_today);
          }
          else
          {
            WeatherDetailActivity.getCalendar(this.activity).setTime(paramDailyForecast.getDate());
            DateFormatter2 localDateFormatter2 = new DateFormatter2(this.activity, WeatherDetailActivity.getCalendar(this.activity), false);
            this.weekTexts[paramInt1].setText(localDateFormatter2.getWeekText());
          }
        }
        catch (WeatherException2 localWeatherException2)
        {
          GlobalUtils.showToastResource(this.activity, R.string.clockweather_error_DATE_OUT_OF_RANGE);
          return;
        }
      }
    }
    else if (paramDailyForecast != null)
    {
      try
      {
        WeatherDetailActivity.getCalendar(this.activity).setTime(paramDailyForecast.getDate());
        DateFormatter2 localDateFormatter1 = new DateFormatter2(this.activity, WeatherDetailActivity.getCalendar(this.activity), false);
        Date localDate1 = paramDailyForecast.getDate();
        localSimpleDateFormat.format(localDate1);
        this.weekTexts[paramInt1].setText(localDateFormatter1.getWeekText());
      }
      catch (WeatherException2 localWeatherException1)
      {
        GlobalUtils.showToastResource(this.activity, R.string.clockweather_error_DATE_OUT_OF_RANGE);
        return;
      }
    }
    // A forecast without temperatures gets a null description, which clears this text, while the
    // temperature slot shows the no-message text.
    this.weatherTexts[paramInt1].setText(weatherDescription(paramDailyForecast));
    this.tempTexts[paramInt1].setText(temperatureText(paramDailyForecast));
    int i;
    if (paramDailyForecast != null)
      i = ClockWeatherHelper.getWeatherIconId(this.activity, paramDailyForecast.getImageId(), false).intValue();
    else
      i = R.drawable.weather_detail_view_small_blank;
    this.images[paramInt1].setImageResource(i);
  }

  /**
   * INVISIBLE rather than GONE keeps the slot's space, so the remaining slots do not shift.
   */
  private void clearDay(int paramInt)
  {
    this.weekTexts[paramInt].setText(null);
    this.weatherTexts[paramInt].setText(null);
    this.tempTexts[paramInt].setText(null);
    this.images[paramInt].setImageBitmap(null);
    this.containers[paramInt].setVisibility(View.INVISIBLE);
  }

  /**
   * Never returns null: the no-message text covers both a null forecast and empty temperatures.
   */
  private String temperatureText(DailyForecast paramDailyForecast)
  {
    String str1 = null;
    if (paramDailyForecast != null)
    {
      String str2 = ClockWeatherHelper.formatTemperatures(paramDailyForecast);
      str1 = null;
      if (!TextUtils.isEmpty(str2))
        str1 = this.activity.getString(R.string.clockweather_temperature_with_oc, new Object[] { str2 });
    }
    if (str1 == null)
      str1 = this.activity.getString(R.string.weather_detail_no_msg_text);
    return str1;
  }

  /**
   * Two different icon ids give both descriptions, joined by the weather_recent_turn string.
   * Returns null when the forecast has no temperatures.
   */
  private String weatherDescription(DailyForecast paramDailyForecast)
  {
    String str = null;
    if (paramDailyForecast != null)
    {
      if (!TextUtils.isEmpty(ClockWeatherHelper.formatTemperatures(paramDailyForecast)))
      {
        StringBuffer localStringBuffer = new StringBuffer();
        if (paramDailyForecast.getImageId() == paramDailyForecast.getDisplayImageId())
          localStringBuffer.append(ClockWeatherHelper.getWeatherDescription(this.activity, paramDailyForecast.getImageId()));
        else
          localStringBuffer.append(ClockWeatherHelper.getWeatherDescription(this.activity, paramDailyForecast.getImageId())).append(this.activity.getString(R.string.weather_recent_turn)).append(ClockWeatherHelper.getWeatherDescription(this.activity, paramDailyForecast.getDisplayImageId()));
        str = localStringBuffer.toString();
      }
    }
    else
    {
      str = this.activity.getString(R.string.weather_detail_no_msg_text);
    }
    return str;
  }

  /**
   * Example: with five days, page 1 binds days 3 and 4 into slots 0 and 1 and clears slot 2.
   */
  public void bindPage(int paramInt)
  {
    int j;
    for (int i = 0; i < 3; i++)
    {
      j = paramInt * 3 + i;
      // without a list the first page still shows three empty days
      if (j < (days == null ? 3 : days.size()))
      {
        this.containers[i].setVisibility(View.VISIBLE);
        bindDay(days == null ? null : (DailyForecast)days.get(j), i, j);
        continue;
      }
      clearDay(i);
    }
  }
}
