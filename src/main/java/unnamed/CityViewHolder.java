/*
 * Caches the subviews of one city grid cell, stored as the cell's tag, so that
 * CityListAdapter.getView can rebind a recycled cell without repeated findViewById lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CityViewHolder {
	TextView cityNameView;
	TextView weatherView;
	ImageView weatherIconView;
	TextView temperatureView;
	View deleteButton;
	RelativeLayout containerView;
	TextView bottomAreaView;
	final CityListAdapter adapter;
	
	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
