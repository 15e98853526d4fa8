/*
 * Posts message 7 to the service's handler, then calls stopLocatingAndNotify with no city, in that
 * order.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.WeatherService;

public class PendingRefreshRunnable
  implements Runnable
{
  final WeatherService service;

  public PendingRefreshRunnable(WeatherService service)
  {
    this.service = service;
  }

  @Override
  public void run()
  {
	  WeatherService.getHandler(this.service).sendEmptyMessage(7);
	  WeatherService.stopLocatingAndNotify(this.service, null);
  }
}
