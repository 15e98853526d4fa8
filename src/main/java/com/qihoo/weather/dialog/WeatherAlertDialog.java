/*
 * Shows a pageable dialog of weather alerts. Each page is inflated from a layout and filled with
 * one alert's title, detail and summary, while the header shows a page counter such as 2/5 and the
 * current alert's icon. The constructor sets the layout and binds the views, and show must then be
 * called to build an AlertPagerAdapter from the list and pick the starting page. The page-change
 * listener reads pagerAdapter, so it only works after show has set it. loadIcon falls back to a
 * default drawable whenever an alert has no usable icon.
 */
package com.qihoo.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;
import com.qihoo.weather.view.TodayWeatherView;

import java.util.ArrayList;

public class WeatherAlertDialog extends Dialog {

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.img_icon)
    public ImageView mImgIcon;
    @BindView(R.id.txt_count)
    public TextView mTxtCount;
    public LayoutInflater inflater;
    /**
     * Replaced on every show call; the page listener reads the count and the current item from it.
     */
    public AlertPagerAdapter pagerAdapter;

    public WeatherAlertDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_weather_alert);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(getContext());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting the third of five pages shows 3/5.
                mTxtCount.setText((position + 1) + "/" + pagerAdapter.getCount());
                TodayWeatherView.AlertItem alert = pagerAdapter.getItem(position);
                mImgIcon.setImageDrawable(loadIcon(alert));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void show(ArrayList<TodayWeatherView.AlertItem> lists, TodayWeatherView.AlertItem selected) {
        pagerAdapter = new AlertPagerAdapter(lists);
        mViewPager.setAdapter(pagerAdapter);
        int selectedPos = 0;
        // The match is by identity. contains uses equals, but the loop compares with ==, so an
        // equal but distinct item leaves selectedPos at 0.
        if (null != selected && lists.contains(selected)) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i) == selected) {
                    selectedPos = i;
                    break;
                }
            }
            mTxtCount.setText((selectedPos + 1) + "/" + lists.size());
            // A failure here is swallowed, and the icon below still uses the selected alert.
            try {
                mViewPager.setCurrentItem(selectedPos);
            } catch (Exception e) {
            }
        } else {
            // When no selection is usable, the first alert is shown. For an empty list the counter
            // reads 1/0 and lists.get(0) throws, so the dialog dismisses itself and loadIcon(null)
            // yields the default icon.
            mTxtCount.setText(1 + "/" + lists.size());
            try {
                mViewPager.setCurrentItem(selectedPos);
                selected = lists.get(selectedPos);
            } catch (Exception e) {
                dismiss();
                selected = null;
            }
        }
        mImgIcon.setImageDrawable(loadIcon(selected));
    }

    /**
     * Returns the default shape_icon_gov drawable when the icon id is -1, when the item is null
     * (getIconRes throws), or when loading the id fails. Otherwise it returns the alert's own
     * icon.
     */
    public final Drawable loadIcon(TodayWeatherView.AlertItem item) {
        Drawable drawable;
        try {
            int iconRes = item.getIconRes();
            boolean iconResInValid = iconRes == -1;
            if (iconResInValid) {
                drawable = getContext().getResources().getDrawable(R.drawable.shape_icon_gov);
            } else {
                drawable = getContext().getResources().getDrawable(iconRes);
            }
        } catch (Exception e) {
            drawable = getContext().getResources().getDrawable(R.drawable.shape_icon_gov);
        }
        return drawable;
    }

    @OnClick(R.id.dialog_enter_btn)
    public void clickClose() {
        dismiss();
    }

    /**
     * The constructor copies the caller's list, so later changes to that list do not alter the
     * page count.
     */
    public class AlertPagerAdapter extends PagerAdapter {

        public ArrayList<TodayWeatherView.AlertItem> items = new ArrayList<>();

        public AlertPagerAdapter(ArrayList<TodayWeatherView.AlertItem> lists) {
            items.clear();
            items.addAll(lists);
        }

        public TodayWeatherView.AlertItem getItem(int pos) {
            if (null != items && pos <= items.size()) {
                return items.get(pos);
            }
            return null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Inflates a new page for every position without reusing views. The returned view also
         * serves as the page key, which isViewFromObject and destroyItem rely on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.item_dialog_alert_page, container, false);
            TextView title = (TextView) view.findViewById(R.id.title);
            // Fake bold draws the title in bold without needing a bold font face.
            title.getPaint().setFakeBoldText(true);
            TextView detail = (TextView) view.findViewById(R.id.detail);
            TextView summary = (TextView) view.findViewById(R.id.summary);
            TodayWeatherView.AlertItem alertItem = items.get(position);
            title.setText(alertItem.getTitle());
            detail.setText(alertItem.getDetail());
            summary.setText(alertItem.getSummary());
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
