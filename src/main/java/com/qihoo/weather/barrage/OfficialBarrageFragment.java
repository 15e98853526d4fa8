/*
 * Shows one official barrage entry: a title made of the city name and the current weather summary,
 * plus the entry's formatted time and text. setBarrageItem stores the entry and redraws at once;
 * refreshViews does nothing until the view is ready and skips any text view or entry that is still
 * null, so calls made before the layout exists are harmless.
 */
package com.qihoo.weather.barrage;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qihoo.weather.main.WeatherDetailActivityNew;

import unnamed.BarrageHandler;

public class OfficialBarrageFragment
        extends BaseFragment
        implements View.OnClickListener, BarrageHandler.HandlerCallback {
    public BarrageItemOfWord barrageItem;
    public String cityName;
    public TextView contentView;
    public TextView nameView;
    public TextView titleView;

    public OfficialBarrageFragment() {
        new BarrageHandler(this);
    }

    public void setCityName(String province, String name) {
        this.cityName = name;
    }

    /**
     * The title is written even without an entry; time and text fields are only filled once
     * barrageItem is set.
     */
    public final void refreshViews() {
        if (!isViewReady()) {
            return;
        }
        if (this.titleView != null) {
            this.titleView.setText(this.cityName + "  " + WeatherDetailActivityNew.weatherSummary);
        }
        if (this.barrageItem != null) {
            if (this.nameView != null) {
                this.nameView.setText(this.barrageItem.getFormattedTime());
            }
            if (this.contentView != null) {
                this.contentView.setText(this.barrageItem.getText());
            }
        }
        getString(2131624030, this.cityName);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427442;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the view with this id goes back through the host activity's
            // onBackPressed.
            case 2131296376:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Redraws immediately, so setting an item before the view exists relies on isViewReady to skip
     * the update.
     */
    public void setBarrageItem(BarrageItemOfWord barrageItem) {
        this.barrageItem = barrageItem;
        refreshViews();
    }
}
