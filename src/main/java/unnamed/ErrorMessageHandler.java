/*
 * On message 1, while the view's loading flag is set, puts the widget error string into the error
 * view's text field. Other codes change nothing, and every message is then passed on to the base
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.ClockWeatherView41;
import net.renrira.launcher.widget.clockweather.R;

public class ErrorMessageHandler extends Handler {
	final ClockWeatherView41 view;

	public ErrorMessageHandler(ClockWeatherView41 view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			if (ClockWeatherView41.isLoadingFlag(view)) {
				TextView text = (TextView) ClockWeatherView41.getErrorView(view).findViewById(
						R.id.appwidget_error_text);
				text.setText(R.string.widget_error_text);
			}
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
