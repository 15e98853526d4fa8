/*
 * One section of a draggable panel that shows six life-info items. initContentView inflates the
 * layout, binds the divider lines, gives each item view its position 0 to 5 and creates one
 * reusable dialog. setWeather stores a new condition and asks the base class to refresh; onUpdate
 * then does the binding, but only while needsRefresh is set. Clicking an item with data reports a
 * per-item code and opens the dialog with that item's details. applyTheme passes the theme on to
 * the items and recolours the dividers.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.LifeInfo;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.dialog.LifeInfoDialog;

import unnamed.ClickReporter;
import unnamed.PreferenceHelper2;

public class LifeInfoDragView extends BaseDragView implements View.OnClickListener {
    @BindView(R.id.line1)   public View line1;
    @BindView(R.id.line3)   public View line3;
    @BindView(R.id.line5)   public View line5;
    @BindView(R.id.line4)   public View line4;
    @BindView(R.id.line2)   public View line2;

    /**
     * One dialog is shared by all items and refilled on each click.
     */
    public LifeInfoDialog infoDialog;

    public LinearLayout contentLayout;
    public LifeInfoItemView itemView0;
    public LifeInfoItemView itemView1;
    public LifeInfoItemView itemView2;
    public LifeInfoItemView itemView3;
    public LifeInfoItemView itemView4;
    public LifeInfoItemView itemView5;

    public WeatherConditionNew weather;

    /**
     * Static and -1 until the first initContentView, so the screen width is read once for all
     * instances.
     */
    public static int cachedWidth = -1;

    public LifeInfoDragView(Context context) {
        super(context);
    }

    public LifeInfoDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initContentView(Context context) {
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_life_info_drag, this, false);
        setContentView(contentLayout);
        // Must run after setContentView so the line ids can be found in this view's hierarchy.
        ButterKnife.bind(this);

        itemView0 = (LifeInfoItemView) contentLayout.findViewById(R.id.view0);
        itemView0.setPosition(0);
        itemView1 = (LifeInfoItemView) contentLayout.findViewById(R.id.view1);
        itemView1.setPosition(1);
        itemView3 = (LifeInfoItemView) contentLayout.findViewById(R.id.view3);
        itemView3.setPosition(3);
        itemView4 = (LifeInfoItemView) contentLayout.findViewById(R.id.view4);
        itemView4.setPosition(4);
        itemView5 = (LifeInfoItemView) contentLayout.findViewById(R.id.view5);
        itemView5.setPosition(5);
        itemView2 = (LifeInfoItemView) contentLayout.findViewById(R.id.view2);
        itemView2.setPosition(2);

        infoDialog = new LifeInfoDialog(context);

        if (cachedWidth < 0) {
            cachedWidth = PreferenceHelper2.getScreenWidth(context);
        }
    }

    @Override
    public void onUpdate() {
        // The flag is cleared first, so repeated update calls skip rebinding until the next
        // refresh.
        if (!needsRefresh) {
            return;
        }
        needsRefresh = false;

        LifeInfo lifeInfo = null;
        if (weather != null) {
            lifeInfo = weather.getLifeInfo();
        }

        if (lifeInfo == null) {
            // INVISIBLE rather than GONE keeps the section's space in the panel.
            contentLayout.setVisibility(INVISIBLE);
            return;
        }

        contentLayout.setVisibility(VISIBLE);
        bindLifeInfo(lifeInfo);
    }

    @Override
    public void unregisterThemeListener() {

    }

    @Override
    public String getTitleString() {
        return getContext().getString(R.string.human_life);
    }

    @Override
    public void onClick(View v) {
        // Each item id has its own report code. Only items with data get this listener, so getData
        // is non-null here.
        switch (v.getId()) {
            case R.id.view0:
                ClickReporter.reportInstall(2018);
                showItemDialog(itemView0.getData());
                break;
            case R.id.view1:
                ClickReporter.reportInstall(2019);
                showItemDialog(itemView1.getData());
                break;
            case R.id.view2:
                ClickReporter.reportInstall(2023);
                showItemDialog(itemView2.getData());
                break;
            case R.id.view3:
                ClickReporter.reportInstall(2020);
                showItemDialog(itemView3.getData());
                break;
            case R.id.view4:
                ClickReporter.reportInstall(2021);
                showItemDialog(itemView4.getData());
                break;
            case R.id.view5:
                ClickReporter.reportInstall(2022);
                showItemDialog(itemView5.getData());
                break;
            default:
                break;
        }
    }

    public final void showItemDialog(LifeInfo.LifeInfoItem lifeInfoData) {

        String kind = getResources().getString(lifeInfoData.getTypeResId(getContext()));
        String details = lifeInfoData.getDetail();
        int icon = lifeInfoData.getBigIconRes(getContext());
        // An empty sum falls back to a default title string.
        String level = lifeInfoData.getSum().equals("") ? WeatherApp.getInstance().getString(R.string.life_info_dialog_title_average) : lifeInfoData.getSum();
        infoDialog.setInfo(kind, level, details, icon);
        infoDialog.show();
    }

    @Override
    public void setWeather(WeatherConditionNew weather) {
        // Compares references only, so passing the same object again does not refresh, even if its
        // contents changed.
        if (this.weather != weather) {
            this.weather = weather;
            refresh();
        }
    }

    /**
     * Every item view is given its item, which may be null. The click listener is attached only
     * when data exists, so empty slots ignore taps.
     */
    public final void bindLifeInfo(LifeInfo lifeInfo) {
        LifeInfo.LifeInfoItem item0 = lifeInfo.getItem(0);
        LifeInfo.LifeInfoItem item1 = lifeInfo.getItem(1);
        LifeInfo.LifeInfoItem item3 = lifeInfo.getItem(3);
        LifeInfo.LifeInfoItem item4 = lifeInfo.getItem(4);
        LifeInfo.LifeInfoItem item5 = lifeInfo.getItem(5);
        LifeInfo.LifeInfoItem item2 = lifeInfo.getItem(2);


        itemView0.setLifeInfoData(item0);
        if (item0 != null) {
            itemView0.setOnClickListener(this);
        } else {
            itemView0.setOnClickListener(null);
        }

        itemView1.setLifeInfoData(item1);
        if (item1 != null) {
            itemView1.setOnClickListener(this);
        } else {
            itemView1.setOnClickListener(null);
        }

        itemView3.setLifeInfoData(item3);
        if (item3 != null) {
            itemView3.setOnClickListener(this);
        } else {
            itemView3.setOnClickListener(null);
        }

        itemView4.setLifeInfoData(item4);
        if (item4 != null) {
            itemView4.setOnClickListener(this);
        } else {
            itemView4.setOnClickListener(null);
        }

        itemView5.setLifeInfoData(item5);
        if (item5 != null) {
            itemView5.setOnClickListener(this);
        } else {
            itemView5.setOnClickListener(null);
        }

        itemView2.setLifeInfoData(item2);
        if (item2 != null) {
            itemView2.setOnClickListener(this);
        } else {
            itemView2.setOnClickListener(null);
        }
    }

    @Override
    public void applyTheme(int type) {
        super.applyTheme(type);
        itemView0.applyTheme(type);
        itemView3.applyTheme(type);
        itemView5.applyTheme(type);
        itemView1.applyTheme(type);
        itemView4.applyTheme(type);
        itemView2.applyTheme(type);
        // Theme 1 uses one divider colour and themes 0 and 2 share another. Any other value leaves
        // the dividers unchanged.
        switch (type) {
            case 1:
                line1.setBackgroundColor(getResources().getColor(2131034348));
                line2.setBackgroundColor(getResources().getColor(2131034348));
                line3.setBackgroundColor(getResources().getColor(2131034348));
                line4.setBackgroundColor(getResources().getColor(2131034348));
                line5.setBackgroundColor(getResources().getColor(2131034348));
                break;
            case 0:
            case 2:
                line1.setBackgroundColor(getResources().getColor(2131034210));
                line2.setBackgroundColor(getResources().getColor(2131034210));
                line3.setBackgroundColor(getResources().getColor(2131034210));
                line4.setBackgroundColor(getResources().getColor(2131034210));
                line5.setBackgroundColor(getResources().getColor(2131034210));
                break;
            default:
                break;
        }
    }
}
