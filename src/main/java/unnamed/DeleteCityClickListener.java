/*
 * Delete-button handler that removes the city at the position captured when the cell was bound;
 * removeCity ignores out-of-range positions.
 */
package unnamed;

import android.view.View;

class DeleteCityClickListener implements View.OnClickListener {
	final CityListAdapter adapter;
	final int position;

	DeleteCityClickListener(CityListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter.removeCity(this.position);
	}
}
