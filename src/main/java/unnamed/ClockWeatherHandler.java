/*
 * Shows an error on the clock-weather view from a queued message: when message 1 arrives and the
 * view still reports it is loading, the view's error text is set to the widget error string. Every
 * message then goes on to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.ClockWeatherView;
import net.renrira.launcher.widget.clockweather.R;

public class ClockWeatherHandler extends Handler {
	
	final ClockWeatherView clockWeatherView;

	public ClockWeatherHandler (ClockWeatherView clockWeatherView) {
		this.clockWeatherView = clockWeatherView;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
			case 1:
				if (ClockWeatherView.isLoadingFlag(clockWeatherView)) {
	                TextView tv = (TextView)ClockWeatherView.getErrorView(clockWeatherView).findViewById(R.id.appwidget_error_text);
	                tv.setText(R.string.widget_error_text);
	            }
			    break;
			default:
			    break;
		}
	    super.handleMessage(msg);
	}
}
