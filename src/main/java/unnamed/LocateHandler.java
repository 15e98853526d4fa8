/*
 * Turns message codes posted to it into work on the WeatherService it was built with, on the
 * looper of the thread that constructed it. A successful locate always toasts and then fetches all
 * cities. Failure codes toast only when the last location update is not recent. Codes 9 and 10
 * start automatic fetching and a refresh check.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherService;

//处理定位信息的Handler
public class LocateHandler extends Handler {

	final WeatherService service;

	public LocateHandler(WeatherService service) {
		super();
		this.service = service;
	}

	public void handleMessage(Message message) {
		// isRecent(): 判断时间是否在一定范围内
		boolean recent;
		// Computed once per message from the stored location update time, even for codes that
		// never read it.
		recent = AppUtils.isRecent(service, AppUtils.getLocationUpdateTime(service));

		switch (message.what) {
	
		// Case order has no effect: codes 0 and 1, plus unlisted ones such as 8, all reach this
		// return and do nothing.
		default:
		case 0: // '\0'
		case 1: // '\001'
			return;
			
		case 2: // '\002'
			MessageHelper.showToast(
					WeatherService.getServiceContext(service),
					WeatherService.getServiceContext(service).getString(
							R.string.clockweather_locating_success));
			service.fetchAllCities();
			break;

		case 3: // '\003'
			String notFoundText;
			// Here and in codes 4 to 7, the failure toast is suppressed while the last location
			// update is still recent.
			if (!recent) {
				notFoundText = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_city_not_found);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), notFoundText);
			}
			break;

		case 4: // '\004'
			String networkFailedText;
			if (!recent) {
				networkFailedText = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_network_failed);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), networkFailedText);
			}
			break;

		case 6: // '\006'
			String failedText;
			if (!recent) {
				failedText = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_failed);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), failedText);
			}
			break;

		case 7: // '\007'
			if (!recent) {
				MessageHelper
						.showToast(
								WeatherService.getServiceContext(service),
								WeatherService
										.getServiceContext(service)
										.getString(
												R.string.clockweather_locating_timeout));
			}
			break;

		
		case 5: // '\005'
			String parseErrorText;
	
			if (!recent) {
				parseErrorText = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_result_parse_error);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), parseErrorText);
			}
			break;

		case 9: // '\t'
			WeatherService.autoFetchWeatherData(service);
			break;
		case 10: // '\n'
			Logger2.log("wzt", "-----------------MSG_CHECK_NEW_WEATHER_DATA");
			int hour = message.arg1;
			// Drops any queued code 10 messages so their checks do not run after this one; the
			// hours carried in their arg1 are discarded with them.
			removeMessages(10);
			WeatherService.checkRefreshNeeded(service, hour);
			break;
	

		}
	}
}
