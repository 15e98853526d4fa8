/*
 * Callbacks an adapter fires for weather clicks, carrying the view's tag, and for refresh
 * requests.
 */
package unnamed;

public interface AdapterListener {

	public void onWeatherClicked(String tag);

	public void onRefresh();
}
