/*
 * Forwards a tap on a skin cell to the overview screen, reached through the row holder's adapter,
 * passing the skin bound when the listener was made.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.skin.SkinOverview;

class SkinItemClickListener implements View.OnClickListener {
	final ClockWeatherSkin item;
	final SkinRowHolder holder;

	SkinItemClickListener(SkinRowHolder holder, ClockWeatherSkin item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SkinOverview.onSkinClicked(this.holder.adapter.overview, item);
	}
}
