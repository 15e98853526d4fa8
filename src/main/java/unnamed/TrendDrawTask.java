/*
 * Background task that computes screen positions for six days of high and low temperatures on a
 * TrendWeatherView and prepares the graph's images. onPreExecute allocates two 6-by-2 point
 * arrays. drawTrend fills them off the UI thread from the view's forecast list and sizes.
 * applyResult then hands them back to the view, marks its data ready and redraws it, with all view
 * state read and written through TrendWeatherView's static accessors.
 */
package unnamed;

import android.content.res.Resources;
import android.os.AsyncTask;

import java.lang.reflect.Array;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.view.TrendWeatherView;

public class TrendDrawTask extends AsyncTask {
   final TrendWeatherView view;
   private int[][] highPoints;
   private int[][] lowPoints;

   /**
    * Private constructor; the public one at the end takes TrendViewArgs but ignores them.
    */
   private TrendDrawTask(TrendWeatherView view) {
      super();
      this.view = view;
   }

   protected Boolean drawTrend(String... params) {
      Boolean result;
      if(TrendWeatherView.getForecastList(this.view) == null) {
         // No forecasts gives false, which applyResult passes to setDataReady, leaving the points
         // at zero.
         result = Boolean.valueOf(false);
      } else {
         Resources resources = this.view.getResources();
         int highTop = TrendWeatherView.getGraphTop(this.view) - TrendWeatherView.getColumnWidth(this.view) * 13 / 3;
         // Example with graphTop 300, columnWidth 30 and temperatures 10 to 20: highTop = 300 -
         // 130 = 170 and the step is (300 - 230) / 10 = 7 pixels per degree, so 10 maps to y 170
         // and 20 to y 100. Equal max and min temperatures make the divisor zero and throw
         // ArithmeticException.
         int highPer10 = (TrendWeatherView.getGraphTop(this.view) - TrendWeatherView.getColumnWidth(this.view) * 23 / 3) / (TrendWeatherView.getMaxTemp(this.view) - TrendWeatherView.getMinTemp(this.view));
         int[] point = new int[2];
         TrendWeatherView.scaledBitmapByHeight(this.view, resources, Integer.valueOf(R.drawable.trend_bg_line), TrendWeatherView.getGraphTop(this.view));

         // Reads exactly six entries, so the list must hold at least six; null entries and days
         // without numeric temperatures keep their 0,0 points.
         for(int i = 0; i < 6; ++i) {
            DailyForecast forecast = (DailyForecast)TrendWeatherView.getForecastList(this.view).get(i);
            if(forecast != null) {
               int highTemp;
               int lowTemp;
               try {
                  highTemp = Integer.valueOf(forecast.getHighTemperature()).intValue();
                  lowTemp = Integer.valueOf(forecast.getLowTemperature()).intValue();
               } catch (NumberFormatException e) {
                  // days without a numeric temperature are left out of the graph
                  continue;
               }

               // Each day sits in the middle of an odd column: with columnWidth 30, x is 30 for
               // day 0 and 90 for day 1.
               point[0] = TrendWeatherView.getColumnWidth(this.view) * (i * 2 + 1);
               point[1] = highTop - (highTemp - TrendWeatherView.getMinTemp(this.view)) * highPer10;
               this.highPoints[i][0] = point[0];
               this.highPoints[i][1] = point[1];
               TrendWeatherView.squareBitmapScaled(this.view, resources, ClockWeatherHelper.getWeatherIconId(TrendWeatherView.getViewContext(this.view), forecast.getImageId(), false), TrendWeatherView.getColumnWidth(this.view));
               point[1] = highTop - (lowTemp - TrendWeatherView.getMinTemp(this.view)) * highPer10;
               this.lowPoints[i][0] = point[0];
               this.lowPoints[i][1] = point[1];
               TrendWeatherView.squareBitmapScaled(this.view, resources, ClockWeatherHelper.getWeatherIconId(TrendWeatherView.getHostContext(this.view), forecast.getDisplayImageId(), true), TrendWeatherView.getColumnWidth(this.view));
            }
         }

         // Each marker image is given a fifth of the column width as its size, 6 for a 30-pixel
         // column.
         TrendWeatherView.aspectBitmapScaled(this.view, resources, Integer.valueOf(R.drawable.trend_point_past), TrendWeatherView.getColumnWidth(this.view) / 5);
         TrendWeatherView.aspectBitmapScaled(this.view, resources, Integer.valueOf(R.drawable.trend_point_high), TrendWeatherView.getColumnWidth(this.view) / 5);
         TrendWeatherView.aspectBitmapScaled(this.view, resources, Integer.valueOf(R.drawable.trend_point_low), TrendWeatherView.getColumnWidth(this.view) / 5);
         result = Boolean.valueOf(true);
      }

      return result;
   }

   protected void updateProgress(Integer... progress) {
      super.onProgressUpdate(progress);
   }

   protected Object doInBackground(Object[] params) {
      return this.drawTrend((String[])params);
   }

   protected void onPostExecute(Object result) {
      this.applyResult((Boolean)result);
   }

   protected void onProgressUpdate(Object[] values) {
      this.updateProgress((Integer[])values);
   }

   protected void onPreExecute() {
      // Runs on the UI thread before drawTrend, so every point starts at 0,0.
      this.highPoints = (int[][])Array.newInstance(Integer.TYPE, new int[]{6, 2});
      this.lowPoints = (int[][])Array.newInstance(Integer.TYPE, new int[]{6, 2});
   }

   protected void applyResult(Boolean result) {
      TrendWeatherView.setHighPoints(this.view, this.highPoints);
      TrendWeatherView.setLowPoints(this.view, this.lowPoints);
      // True only when drawTrend got past the forecast null check.
      TrendWeatherView.setDataReady(this.view, result.booleanValue());
      this.view.invalidate();
   }

   public TrendDrawTask(TrendWeatherView view, TrendViewArgs args) {
      this(view);
   }
}
