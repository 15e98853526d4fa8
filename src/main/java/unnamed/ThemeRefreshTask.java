/*
 * Wraps one weather data update for a theme view in a Runnable, so it can be posted to a queue and
 * applied later on that queue's thread.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.ThemeView;

public class ThemeRefreshTask
  implements Runnable
{
  final ThemeView view;
  final WeatherData data;

  public ThemeRefreshTask(ThemeView themeView, WeatherData weatherData)
  {
    this.view = themeView;
    this.data = weatherData;
  }

  @Override
  public void run()
  {
    ThemeView.updateWeatherData(this.view, this.data);
  }
}
