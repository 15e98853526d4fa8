/*
 * Thread that copies the listener's city into the voice player and turns its alarm off. It then
 * sends message 30 to the detail activity's handler if the player is ready, or 31 otherwise.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

class WeatherRefreshThread extends Thread {

	final VoiceButtonClickListener holder;
	final WeatherVoicePlayer2 model;

	WeatherRefreshThread(VoiceButtonClickListener holder,WeatherVoicePlayer2 model) {
		super();
		this.holder = holder;
		this.model = model;
	}

	public void run() {
		model.setCity(holder.city);
		model.setAlarmEnabled(false);
		if (model.isReady())
			WeatherDetailActivity.getHandler(holder.activity).sendEmptyMessage(30);
		else
			WeatherDetailActivity.getHandler(holder.activity).sendEmptyMessage(31);
	}
}
