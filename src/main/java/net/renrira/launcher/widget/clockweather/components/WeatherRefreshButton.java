/*
 * A refresh button that adds nothing to AbsWeatherRefreshButton and offers only its
 * layout-inflation constructor.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.util.AttributeSet;

public class WeatherRefreshButton extends AbsWeatherRefreshButton {

	public WeatherRefreshButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
