/*
 * Renders a clock-and-weather widget as an in-process view. initViews looks up the child views by
 * resource id, sets fonts, registers this view as the click listener for the time, date, weather
 * and city areas, and fills in the current time and date. updateTime and loadDate refresh the
 * clock and calendar text. setCity and setWeatherCondition fill the city and weather areas and set
 * the two flags hasCityData and hasWeather. onClick reads those flags, together with widgetId, to
 * decide whether a click fetches weather, shows the detail screen, calls hideWeatherDetail, opens
 * the calendar or starts the app. initViews has to run before the other setters, because every
 * view field is null until it does.
 */
package com.qihoo.weather.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import unnamed.AppStarter;
import unnamed.BitmapUtils;
import unnamed.CalendarHelper;
import unnamed.CalendarInfo;
import unnamed.DayPeriod;
import unnamed.FontLoader;
import unnamed.Logger2;
import unnamed.RemoteWidgetTheme;
import unnamed.ToastUtils;
import unnamed.WeatherUtils;
import unnamed.WidgetContent;
import unnamed.WidgetViewHelper;

public class WidgetContentDefault41 extends RelativeLayout implements WidgetContent, View.OnClickListener {

   public ImageView weatherIcon;
   public ImageView cityIcon;

   public TextView weatherText;
   public TextView cityText;
   public TextView amPmText;
   public TextView timeText;
   public TextView infoText;
   public TextView dateText;

   /**
    * Passed to the fetch, show-detail and hide-detail helpers in onClick. It stays 0 until
    * setWidgetId is called.
    */
   public long widgetId;
   /**
    * Set by setCity, and by setWeatherCondition when the condition names a city. Gates the refresh
    * and city clicks.
    */
   public boolean hasCityData;
   /**
    * True only after setWeatherCondition found a description to display. Decides whether a weather
    * click opens the detail screen.
    */
   public boolean hasWeather;

   public WidgetContentDefault41(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onRefresh() {

   }

   @Override
   public void onDestroy() {

   }

   @Override
   public void setWidgetId(long id) {
      widgetId = id;
   }

   @Override
   public void updateTime(Time time) {
      boolean is24HourFormat = DateFormat.is24HourFormat(getContext());
      int hour = time.hour; // 24-hour

      // 12-hour
      if (!is24HourFormat) {
         amPmText.setText((hour < 12) ? "AM" : "PM");
         hour = (hour == 0) ? 12 : ((hour > 12) ? (hour - 12) : hour);
      } else {
         // The label is emptied so that text left by an earlier 12-hour call does not remain.
         amPmText.setText("");
      }

      // Both parts are padded, so nine past five in the morning shows as 05:09.
      timeText.setText(BitmapUtils.padTwoDigits(hour) + ":"
            + BitmapUtils.padTwoDigits(time.minute));
   }

   @Override
   public void loadDate() {
      CalendarInfo ci;
      try {
         // If the calendar data fails to load, a toast is shown and infoText and dateText keep
         // whatever text they had before.
         ci = new CalendarInfo(getContext(), true);
      } catch (CalendarInfo.CalendarException e) {
         ToastUtils.showToast(getContext(), 2131624053);
         return;
      }
      String lunar = ci.getLunarText();
      infoText.setText(lunar);

      // MM/dd gives, for example, 03/07 for the seventh of March.
      String dateS = DateFormat.format("MM/dd", ci.getDate()).toString();
      dateText.setText(dateS);
   }

   @Override
   public void initViews() {
      setClickable(true);
      // The first typeface is used for the clock, and the second for the date and weather text.
      Typeface typefaceHv =
            FontLoader.loadFont(getContext(), "fonts/HelveticaNeueLTPro-Th_zz.ttf");
      Typeface typefaceTv =
            FontLoader.loadFont(getContext(), "fonts/fangzhenglantingxianhe_GBK.ttf");

      weatherIcon = (ImageView) findViewById(2131296454);
      cityIcon = (ImageView) findViewById(2131296828);

      weatherText = (TextView) findViewById(2131296445);
      cityText = (TextView) findViewById(2131296430);
      amPmText = (TextView) findViewById(2131296428);
      timeText = (TextView) findViewById(2131296438);
      infoText = (TextView) findViewById(2131296448);
      dateText = (TextView) findViewById(2131296433);

      timeText.setTypeface(typefaceHv);
      dateText.setTypeface(typefaceTv);
      weatherText.setTypeface(typefaceTv);

      // clickable time, date, weather, city and refresh areas
      findViewById(2131296438).setOnClickListener(this);
      findViewById(2131296439).setOnClickListener(this);
      findViewById(2131296433).setOnClickListener(this);
      findViewById(2131296434).setOnClickListener(this);
      findViewById(2131296454).setOnClickListener(this);
      findViewById(2131296446).setOnClickListener(this);
      findViewById(2131296430).setOnClickListener(this);
      findViewById(2131296431).setOnClickListener(this);
      findViewById(2131296828).setOnClickListener(this);
      findViewById(2131296437).setOnClickListener(this);
      findViewById(2131296435).setOnClickListener(this);

      // Fills the clock and date right away, so they are not blank before the first external
      // update.
      Time time = new Time();
      time.setToNow();
      updateTime(time);
      loadDate();
   }

   @Override
   public void setWeatherCondition(WeatherConditionNew weatherCondition) {
      if (weatherCondition != null) {
         // The code stays -1 only when no description is found, and in that case the drawable
         // lookup is skipped.
         int weatherCode = -1;
         String weatherDesc = null;
         String temperature = null;
         boolean isNightIcon = false;
         RealtimeCityWeather realtimeWeather = weatherCondition.getRealtime();
         // Realtime data wins. The forecast supplies the description and code only when realtime
         // gives no description.
         if (realtimeWeather != null) {
            weatherCode = realtimeWeather.getWeatherCode();
            weatherDesc = realtimeWeather.getWeatherDesc();
            temperature = realtimeWeather.getTemperature();
         }
         WeatherForecastNew weatherForecast = weatherCondition.getTodayForecast();
         // Without a forecast, day or night is judged from the clock alone.
         if (weatherForecast == null) {
            isNightIcon = WeatherUtils.isNightTime();
         } else {
            DayPeriod dayPeriod = WeatherUtils.getDayPeriod(weatherForecast);
            WeatherForecastNew.ForecastPeriod forecastPeriod;
            // Any period other than DAY counts as night and takes the PM period of the forecast.
            if (dayPeriod != DayPeriod.DAY) {
               isNightIcon = true;
               forecastPeriod = weatherForecast.getPmPeriod();
            } else {
               forecastPeriod = weatherForecast.getAmPeriod();
            }
            if (weatherDesc == null && forecastPeriod != null) {
               weatherDesc = forecastPeriod.getDescription();
               weatherCode = forecastPeriod.getWeatherCode();
            }
         }

         if (weatherDesc != null) {
            // With no realtime temperature, the forecast's max and min are joined by joinIntegers.
            // With no forecast either, the temperature is empty and only the description is shown.
            if (temperature == null) {
               temperature = weatherForecast != null ?
                     CalendarHelper.joinIntegers(weatherForecast.getMaxTemp(), weatherForecast.getMinTemp()) : "";
            }
            String temperatureText = "";
            if (!TextUtils.isEmpty(temperature)) {
               // The temperature is inserted into a string resource, and two spaces separate it
               // from the description.
               temperatureText = getContext().getResources().getString(2131624065, temperature);
            }

            weatherText.setText(weatherDesc + "  " + temperatureText);
            // The city name is only overwritten when the condition carries a city. hasCityData is
            // never cleared here.
            if (weatherCondition.getCity() != null) {
               cityText.setText(weatherCondition.getCity().getCityName());
               hasCityData = true;
            }

            Integer resId = CalendarHelper.getDayWeatherDrawableId(
                  getContext(), weatherCode, isNightIcon);
            weatherIcon.setImageResource(resId);

            hasWeather = true;
         } else {
            // A condition with no description from any source shows the refresh prompt and clears
            // hasWeather.
            weatherIcon.setImageResource(2131165469);
            weatherText.setText("请刷新");
            hasWeather = false;
         }
      } else {
         // With a null condition, the prompt depends on whether a city was seen earlier.
         if (hasCityData) {
            weatherIcon.setImageResource(2131165469);
            weatherText.setText("请刷新");
         } else {
            weatherIcon.setImageResource(2131165468);
            weatherText.setText("请设置");
         }
         hasWeather = false;
      }
   }

   @Override
   public void setCity(City city) {
      // A null city also resets the weather text and icon to the setup prompt. INVISIBLE hides the
      // city icon but keeps its space in the layout.
      if (city != null) {
         cityText.setText(city.getCityName());
         cityIcon.setVisibility(View.VISIBLE);

         hasCityData = true;
      } else {
         weatherText.setText("请设置");
         cityText.setText("城市");
         weatherIcon.setImageResource(2131165468);
         cityIcon.setVisibility(View.INVISIBLE);

         hasCityData = false;
      }
   }

   @Override
   public void setWidgetTheme(RemoteWidgetTheme theme) {

   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
      // The refresh ids broadcast a fetch only when a city exists. Otherwise the click does
      // nothing.
      case 2131296437:
      case 2131296828:
         Logger2.debug("WeatherWidget.WidgetContentDefault41",
               "refresh click, refresh date");
         if (hasCityData) {
            WidgetViewHelper.sendFetchWeatherBroadcast(getContext(), widgetId);
         }
         break;

      // Weather area priority is: the detail screen when weather is shown, a fetch when only the
      // city is known, and hideWeatherDetail when neither is known.
      case 2131296435:
      case 2131296446:
      case 2131296454:
         if (hasWeather) {
            Logger2.debug("WeatherWidget.WidgetContentDefault41",
                  "weather click, enter app");
            WidgetViewHelper.showWeatherDetail(getContext(), widgetId);
         } else if (hasCityData) {
            Logger2.debug("WeatherWidget.WidgetContentDefault41",
                  "weather click, refresh data");
            WidgetViewHelper.sendFetchWeatherBroadcast(getContext(), widgetId);
         } else {
            Logger2.debug("WeatherWidget.WidgetContentDefault41",
                  "weather click, enter city manage");
            WidgetViewHelper.hideWeatherDetail(getContext(), widgetId);
         }
         break;

      // The date ids open the calendar, and the time ids start the app.
      case 2131296433:
      case 2131296434:
         CalendarHelper.openCalendar(getContext());
         break;

      case 2131296438:
      case 2131296439:
         AppStarter.startApp(getContext());
         break;

      case 2131296430:
      case 2131296431:
         Logger2.debug("WeatherWidget.WidgetContentDefault41",
               "city click, change city");
         // With a city known, the city area starts the weather service. Otherwise it falls back to
         // hideWeatherDetail.
         if (hasCityData) {
            WidgetViewHelper.startWeatherService(getContext());
         } else {
            WidgetViewHelper.hideWeatherDetail(getContext(), widgetId);
         }
         break;

      default:
         break;
      }
   }
}
