/*
 * Carries out WidgetDataManager's message codes on the widget. Code 0 redraws cities, weather and
 * time, 1 redraws weather, 2 redraws cities, 3 switches to a changed skin, 4 clears the view and 5
 * shows freshly loaded cities and weather. Codes 0 to 3 first drop queued copies of their own
 * code. Codes 0 and 3 also drop pending 1 and 2, since their redraw covers them. Codes 0 to 2 skip
 * the work while the view is loading.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;

class ControllerMessageHandler extends Handler {
	final WidgetDataManager controller;

	ControllerMessageHandler(WidgetDataManager controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			removeMessages(0);
			removeMessages(1);
			removeMessages(2);
			if (!ClockWeatherView41.isLoading(controller.view)) {
				controller.showCityList(controller.cities);
				controller.refreshWeather(false);
				controller.applyWidgetUpdate();
				controller.pushCurrentTime();
			}
		}
			break;
		case 1: {
			removeMessages(1);
			if (!ClockWeatherView41.isLoading(controller.view)) {
				controller.refreshWeather(false);
			}
		}
			break;
		case 2: {
			removeMessages(2);
			if (!ClockWeatherView41.isLoading(controller.view)) {
				controller.showCityList(controller.cities);
			}
		}
			break;
		case 3: {
			removeMessages(3);
			removeMessages(1);
			removeMessages(2);
			// Nothing changes when no skin id is set or it already equals the helper's current
			// skin id.
			if (controller.skinId == null
					|| controller.skinId.equals(ClockWeatherView41.getWidgetHelper(controller.view).getSkinId())) {
				break;
			} 
			String oldSkinId = controller.skinId;
			if (!oldSkinId.equals("clockweather_skin_id_default")) {
				GlobalUtils.showMessage(controller.context, oldSkinId);
			}
			
			try {
				// The held data is redrawn before the old child views are replaced by the inflated
				// root, and loading is then marked done.
				View rootView = ClockWeatherView41.getWidgetHelper(controller.view).inflateSkin(oldSkinId, null);
				rootView.setOnLongClickListener(ClockWeatherView41.getLongClickListener(controller.view));
				controller.showCityList(controller.cities);
				controller.refreshWeather(false);
				controller.applyWidgetUpdate();
				controller.pushCurrentTime();
				controller.view.removeAllViews();
				controller.view.addView(rootView);
				ClockWeatherView41.onLoadingDone(controller.view);
			} catch (Exception e2) {
				// If inflating or drawing throws, the loading view is shown instead; a failure
				// there is only logged.
				try {
					ClockWeatherView41.showLoadingView(controller.view);
				} catch (Exception e3) {
					Log.e("WeatherWidget.ClockWeatherView41",
							"error when set error view", e3);
				}
			}
		}
			break;
		case 4: {
			ClockWeatherView41.getWidgetHelper(controller.view).clearView();
		}
			break;
		case 5: {
			ClockWeatherView41.getWidgetHelper(controller.view).showCities(controller.cities);
			controller.applyWidgetUpdate();
			controller.pushCurrentTime();
			controller.showCityList(controller.cities);
			controller.showWeatherList(controller.weatherList);
		}
			break;
		default:
			break;
		}
	}
}
