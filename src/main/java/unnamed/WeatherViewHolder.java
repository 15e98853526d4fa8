/*
 * Plain holder of one weather view's widgets and display state, with public fields and no
 * behavior. The flags start as no data, not loading, no error and visible, and cityId and
 * imageIndex start at -1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class WeatherViewHolder {
    public View errorView;
    public View progressView;
    public TextView statusText;
    public TextView highTempText;
    public TextView timeText;
    public long lastUpdateTime;
    public boolean hasData = false;
    public TextView lowTempText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView windText;
    public TextView humidityText;
    public ImageView iconView;
    public RefreshViewController refreshController;
    public boolean isLoading = false;
    public boolean isError = false;
    public boolean isVisible = true;
    public ViewGroup container;
    public int cityId = -1;
    public int imageIndex = -1;
}
