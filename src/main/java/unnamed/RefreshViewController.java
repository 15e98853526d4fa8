/*
 * Controls the refresh button, the message text and the image inside one container. All three
 * views send their clicks to onClick. It opens date settings while the date-error text is showing,
 * defers to the extra listener when no city is set, and shows a toast when the network is down.
 * Otherwise it shows the updating text and refreshes the city. The displayed message also serves
 * as state: showDateError writes the text that isDateErrorText later compares against.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;
import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

/**
 * 控制刷新的图标，文字，文字所在整体容器等。
 *
 */
public class RefreshViewController implements View.OnClickListener {

    private ViewGroup container;

    private AbsWeatherRefreshButton refreshButton;

    private TextView messageView;

    private View imageView;

    private View.OnClickListener extraClickListener;

    public RefreshViewController(ViewGroup container) {
        this.container = container;
        bindViews();
    }

    private void bindViews() {
        // The container must hold views with these ids, because findViewById returns null
        // otherwise and the listener calls below would throw.
        this.refreshButton = (AbsWeatherRefreshButton) container.findViewById(R.id.refresh_btn);
        this.messageView = (TextView) container.findViewById(R.id.text);
        this.imageView = container.findViewById(R.id.image);

        this.refreshButton.setOnClickListener(this);
        this.messageView.setOnClickListener(this);
        this.imageView.setOnClickListener(this);
    }

    public void setCity(City city) {
        // This check runs before the button's city is replaced, so the loading state appears only
        // when a city is first assigned.
        if (city != null && refreshButton.getCity() == null) {
            setLoading(true);
        }
        refreshButton.setCity(city);
    }

    public void setLoading(boolean loading) {
        // The button is always made visible, even after showDateError or setContentVisible hid it;
        // passing false keeps the current message text.
        this.refreshButton.setVisibility(View.VISIBLE);
        this.refreshButton.setRefreshing(loading);
        if (loading) {
            this.messageView.setText(R.string.clockweather_widget_data_error_text_updateing);
        }
    }

    public void setCallback(UpdateListener callback) {
        refreshButton.setCallback(callback);
    }

    public void setExtraClickListener(View.OnClickListener l) {
        this.extraClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // This test comes first, so while the date error is shown neither a refresh nor the extra
        // click runs.
        if (isDateErrorText()) {
            openDateSettings();
            return;
        }

        if (this.refreshButton.getCity() == null) {
            if (this.extraClickListener != null) {
                this.extraClickListener.onClick(v);
            }
        } else if (!AppUtils.isNetworkAvailable(container.getContext())) {
            AppUtils.showToastResource(container.getContext(),
                    R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE);
        } else {
            messageView.setText(R.string.clockweather_widget_data_error_text_updateing);
            this.refreshButton.refreshCity();
        }
    }

    public void setContentVisible(boolean visible) {
        if (visible) {
            this.container.setVisibility(View.VISIBLE);
            // Without a city the button is hidden and only the extra click listener can act; with
            // a city, spinning stops, the data-error message is shown, and a click refreshes
            // through onClick.
            if (refreshButton.getCity() == null) {
                messageView
                        .setText(R.string.clockweather_error_city_not_set);
                this.refreshButton.setVisibility(View.GONE);
            } else {
                messageView
                        .setText(R.string.clockweather_widget_data_error_text);
                this.refreshButton.setRefreshing(false);
                this.refreshButton.setVisibility(View.VISIBLE);
            }

        } else {
            this.refreshButton.setRefreshing(false);
            this.container.setVisibility(View.GONE);
        }
    }

    public void showDateError() {
        if (this.refreshButton.isRefreshing()) {
            this.refreshButton.resetRefreshIcon();
        }
        this.messageView.setText(R.string.clockweather_date_error);
        this.refreshButton.setVisibility(View.GONE);
    }

    private boolean isDateErrorText() {
        String text = messageView.getText().toString();
        String error = container.getContext().getResources()
                .getString(R.string.clockweather_date_error);
        // The match ignores case and uses the current resource string, so it follows the active
        // locale.
        return error.equalsIgnoreCase(text);
    }

    private void openDateSettings() {
        AlarmClockLauncher.openDateTimeSettings(container.getContext());
    }

}
