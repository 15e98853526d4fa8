/*
 * Click listener that sends every click to WeatherAdapter.onRefreshClick, which calls the
 * listener's onRefresh.
 */
package unnamed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final WeatherAdapter adapter;

	RetryClickListener(WeatherAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.onRefreshClick();
	}
}
