package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.WeatherService;

//处理定位信息的Handler
public class LocateHandler extends Handler {

	final WeatherService service;

	public LocateHandler(WeatherService weatherservice) {
		super();
		service = weatherservice;
	}

	/**
	 * The freshness flag is computed once for every message. Failure toasts for codes 3 to 7 show
	 * only when the last location update is not recent, so failures soon after a success stay
	 * silent.
	 */
	public void handleMessage(Message message) {
		// isRecent(): 判断时间是否在一定范围内
		boolean flag;
		flag = AppUtils.isRecent(service, AppUtils.getLocationUpdateTime(service));

		switch (message.what) {
	
		// Unknown codes are handled like 0 and 1: ignored.
		default:
		case 0: // '\0'
		case 1: // '\001'
			return;
			
		case 2: // '\002'
			MessageHelper.showToast(
					WeatherService.getServiceContext(service),
					WeatherService.getServiceContext(service).getString(
							R.string.clockweather_locating_success));
			// A successful locate (code 2) always toasts and refetches, whatever the freshness
			// flag says.
			service.fetchAllCities();
			break;

		case 3: // '\003'
			String s2;
			if (!flag) {
				s2 = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_city_not_found);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), s2);
			}
			break;

		case 4: // '\004'
			String s1;
			if (!flag) {
				s1 = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_network_failed);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), s1);
			}
			break;

		case 6: // '\006'
			String s;
			if (!flag) {
				s = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_failed);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), s);
			}
			break;

		case 7: // '\007'
			if (!flag) {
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
			String s3;
	
			if (!flag) {
				s3 = WeatherService.getServiceContext(service).getString(
						R.string.clockweather_locating_result_parse_error);
				MessageHelper.showToast(
						WeatherService.getServiceContext(service), s3);
			}
			break;

		case 9: // '\t'
			WeatherService.autoFetchWeatherData(service);
			break;
		case 10: // '\n'
			Logger2.log("wzt", "-----------------MSG_CHECK_NEW_WEATHER_DATA");
			int i = message.arg1;
			// Drops queued duplicate refresh checks, so only this one runs, with its arg1 passed
			// through.
			removeMessages(10);
			WeatherService.checkRefreshNeeded(service, i);
			break;
	

		}
	}
}
