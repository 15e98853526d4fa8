/*
 * Builds a dialog in which the user picks the actual weather for a city from a grid of options,
 * starting at the option that matches the shown icon. The grid's click listener writes
 * selectedIndex, and the cancel button dismisses the dialog. The OK button's listener gets this
 * object along with the city code, the formatted time and the display city name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Date;

import net.renrira.launcher.widget.clockweather.R;

public class WeatherCorrectDialog {
   AlertDialog2 dialog;
   String[] options;
   int initialIndex;
   /**
    * Stays 0, the first option, when the icon has no matching index.
    */
   int selectedIndex;
   boolean pending;

   public WeatherCorrectDialog(LayoutInflater inflater, final Context context, final String cityName, final String cityCode, final Date time, String provinceName, int actualIcon) {
      this.selectedIndex = 0;
      this.pending = false;
      // A null time means the current moment.
      final String date = DateFormatter.formatDateTime(context, time == null?new Date():time);
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      TextView title = (TextView)inflater.inflate(R.layout.center_dialog_title, null);
      title.setText(R.string.correct_weather);
      builder.setCustomTitle(title);
      View contentView = inflater.inflate(R.layout.weather_correct_layout, null);
      this.options = context.getResources().getStringArray(R.array.correct_weather_array);
      // -1 means the icon has no entry in the options list.
      this.initialIndex = WeatherCodeMapper.toIconIndex(actualIcon);
      if(this.initialIndex != -1) {
         this.selectedIndex = this.initialIndex;
      }

      GridView actualweatherGrid = (GridView)contentView.findViewById(R.id.actualweather_grid);
      WeekdayGridAdapter actualweatherAdapter = new WeekdayGridAdapter(context, inflater, this.options);
      actualweatherAdapter.setSelectedIndex(this.selectedIndex);
      actualweatherGrid.setAdapter(actualweatherAdapter);
      actualweatherGrid.setOnItemClickListener(new CorrectItemClickListener(this, actualweatherAdapter));
      builder.setView(contentView);
      // The buttons belong to contentView, not to the dialog's own button bar, so they are wired
      // after create.
      this.dialog = builder.create();
      Button btnCorrectCancel = (Button)contentView.findViewById(R.id.correct_cancel_btn);
      btnCorrectCancel.setOnClickListener(new CorrectCancelListener(this));
      String actualCityName = cityName;
      // The province is prefixed only when it is present, is not the literal string "null" and
      // differs from the city: province A and city B give "A-B"; cityName must be non-null.
      if(provinceName != null && !"null".equals(provinceName) && !cityName.equals(provinceName)) {
         actualCityName = provinceName + "-" + cityName;
      }

      final String actualCityName2 = actualCityName;
      Button btnCorrectOk = (Button)contentView.findViewById(R.id.correct_ok_btn);
      btnCorrectOk.setOnClickListener(new CorrectWeatherClickListener(this, context, cityCode, date, actualCityName2));
   }

   public void show() {
      this.dialog.show();
   }

   public boolean isShowing() {
      return this.dialog.isShowing();
   }

   public void dismiss() {
      this.dialog.dismiss();
   }
}
