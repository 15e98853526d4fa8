/*
 * Shows the user's cities as a scrollable list with edit, add and settings controls, and passes
 * user actions to one MenuViewListener. After inflation, Butter Knife binds the header views and
 * initRecyclerView builds the CityAdapter, a drag helper and a scroll listener. setCities and
 * toggleEditMode therefore depend on onFinishInflate having run. The adapter reports row events
 * through forwardingListener, which hands each one to the registered menuListener. Edit mode lives
 * in the adapter's editMode flag and is mirrored in the view's editing field; it switches row
 * layout, touch dragging and header icon visibility.
 */
package com.qihoo.weather.main;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;
import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AirQuality;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.RealtimeCityWeather;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.util.Collections;
import java.util.List;

import unnamed.CalendarHelper;
import unnamed.DayPeriod;
import unnamed.DragSwipeCallback;
import unnamed.DragViewHolder;
import unnamed.ItemSelectionListener;
import unnamed.SceneUtil;
import unnamed.ViewHolderBinder;
import unnamed.WeatherUtils;

/**
 * 城市天气菜单
 */
public class WeatherMenuView extends LinearLayout implements ViewHolderBinder {

    @BindView(R.id.recycler_cities)
    public RecyclerView mRecyclerCities;
    @BindView(R.id.img_edit)
    public ImageView mImgEdit;
    @BindView(R.id.img_add)
    public ImageView mImgAdd;
    @BindView(R.id.img_set)
    public ImageView mImgSet;

    /**
     * Created in initRecyclerView, so it is null until onFinishInflate has run; refreshCities
     * checks for that.
     */
    public CityAdapter adapter;
    /**
     * Outside receiver set by setOnMenuViewListener. Every callback checks it for null, so events
     * are dropped while it is unset.
     */
    public MenuViewListener menuListener = null;
    /**
     * startDrag is called on it from bind when a row is pressed down in edit mode, giving drag
     * reordering through DragSwipeCallback.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set when scrollToCity targets a row below the laid-out children. The scroll listener then
     * repeats the scroll with scrollTarget once scrolling goes idle, and clears this flag.
     */
    public boolean pendingScroll;
    public int scrollTarget;
    /**
     * Given to the adapter so its row events pass through here before reaching menuListener.
     * onSetClicked does nothing here; settings clicks reach menuListener through onClickSet
     * instead.
     */
    public MenuViewListener forwardingListener = new MenuViewListener() {
        @Override
        public void onCitiesChanged(List<City> cities) {
            if (menuListener != null) {
                menuListener.onCitiesChanged(cities);
            }
        }

        @Override
        public void onSetClicked() {
        }

        @Override
        public void onAddClicked() {
            if (menuListener != null) {
                menuListener.onAddClicked();
            }
        }

        @Override
        public void onCityDeleted(int position) {
            if (menuListener != null) {
                menuListener.onCityDeleted(position);
                // If the adapter's row count is zero after the deletion is reported, an add
                // request follows and onClickEdit toggles the mode. Delete buttons appear only in
                // edit mode, so this toggle leaves edit mode.
                if ( adapter.getItemCount() == 0){
                    menuListener.onAddClicked();
                    onClickEdit();
                }
            }
        }

        @Override
        public void onCityClicked(int position) {
            if (menuListener != null) {
                menuListener.onCityClicked(position);
            }
        }

        @Override
        public void onEditModeChanged(boolean editing) {
            if (menuListener != null) {
                menuListener.onEditModeChanged(editing);
            }
        }

        @Override
        public void onAutoLocateClicked() {
            if (menuListener != null) {
                menuListener.onAutoLocateClicked();
            }
        }
    };
    /**
     * Mirrors the adapter's edit mode for onClickSet, which ignores clicks while this is true.
     */
    public boolean editing = false;

    public WeatherMenuView(Context context) {
        super(context);
    }

    public WeatherMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        // Binding must come before initRecyclerView, which uses mRecyclerCities; that field is
        // null until ButterKnife.bind fills it.
        super.onFinishInflate();
        ButterKnife.bind(this);
        initRecyclerView();
    }

    public void setCurrentCity(City city) {
    }

    /**
     * The add icon is hidden with nine or more cities, or with exactly eight cities and no located
     * city, where the auto-locate row makes nine rows. For example, eight cities with none located
     * hides it, while eight with one located keeps it visible. A null list shows the icon.
     */
    private void setShowAdd(List<City> cities){
        boolean isEditing = false;
        boolean isLoccity = hasLocatedCity(cities);
        if ( cities != null && cities.size() >= 9 ){
            isEditing = true;
        }  else if (  !isLoccity && cities != null && cities.size() == 8 ){
            isEditing = true;
        }
        if ( isEditing ){
            mImgAdd.setVisibility(INVISIBLE);
        } else {
            mImgAdd.setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty list is ignored, so the adapter keeps what it showed before. The list is
     * stored by reference, so swaps in onItemMove reorder the caller's list too.
     */
    public void setCities(List<City> cities, boolean scrollToLast) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        adapter.setCities(cities);
        adapter.notifyDataSetChanged();
        if (scrollToLast) {
            // The last adapter row is always the last city, because the auto-locate row, when
            // present, is row 0.
            scrollToCity(mRecyclerCities, adapter.getItemCount() - 1);
        }
        // In edit mode the add icon stays hidden, as toggleEditMode left it; its visibility is
        // recomputed when edit mode ends.
        if ( adapter.isEditMode()){
            return;
        }
        setShowAdd(cities);
    }

    /**
     * Returns true at the first city whose isLocate is true. Null and empty lists give false. Each
     * element must be non-null.
     */
    public static boolean hasLocatedCity(List<City> cities) {
        if (cities == null) {
            return false;
        }
        boolean hasLocated = false;
        for (City city : cities) {
            if (city.isLocate()) {
                hasLocated = true;
                break;
            }
        }
        return hasLocated;
    }

    /**
     * Flips the adapter's mode, which rebinds every row, then updates the header icons. Entering
     * edit mode hides the add and settings icons. Leaving it reports the list to menuListener only
     * if a drag moved rows and rows remain, then restores the icons, with the add icon following
     * setShowAdd's count rule.
     */
    public final void toggleEditMode() {
        boolean toEdit = !adapter.isEditMode();
        adapter.setEditMode(toEdit);
        if (toEdit) {
            editing = true;
            mImgEdit.setImageResource(R.drawable.ic_menu_edit_done);
            mImgAdd.setVisibility(INVISIBLE);
            mImgSet.setVisibility(INVISIBLE);
            if (menuListener != null) {
                menuListener.onEditModeChanged(true);
            }
        } else {
            editing = false;
            if (adapter.isModified() && adapter.getItemCount() != 0 ) {
                if (menuListener != null) {
                    menuListener.onCitiesChanged(adapter.getCities());
                }
            }
            mImgEdit.setImageResource(R.drawable.ic_menu_edit);
            setShowAdd(adapter.getCities());
            mImgSet.setVisibility(VISIBLE);
            if (menuListener != null) {
                menuListener.onEditModeChanged(false);
            }
        }
    }

    @OnClick(R.id.img_edit)
    public void onClickEdit() {
        toggleEditMode();
    }

    @OnClick(R.id.img_add)
    public void onClickAdd() {
        if (menuListener != null) {
            menuListener.onAddClicked();
        }
    }

    @OnClick(R.id.img_setting)
    public void onClickSet() {
        // Bound to img_setting, an id different from mImgSet's img_set. Clicks are dropped while
        // editing.
        if (menuListener != null && !editing) {
            menuListener.onSetClicked();
        }
    }

    public void setOnMenuViewListener(MenuViewListener listener) {
        menuListener = listener;
    }

    public final void initRecyclerView() {
        // The adapter gets this view as its ViewHolderBinder, so a row pressed in edit mode calls
        // bind and starts a drag on the shared itemTouchHelper.
        adapter = new CityAdapter(WeatherApp.getAppContext(), this, forwardingListener);
        mRecyclerCities.setHasFixedSize(true);
        mRecyclerCities.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(WeatherApp.getAppContext());
        mRecyclerCities.setLayoutManager(layoutManager);
        // DragSwipeCallback is given the adapter, whose onItemMove swaps cities and sets modified.
        DragSwipeCallback dragSwipeCallback = new DragSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerCities);

        mRecyclerCities.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // finish a scroll whose target was not laid out yet
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToCity(mRecyclerCities, scrollTarget);
                }
            }
        });
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    public void refreshCities() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses a scroll by where index lies against the laid-out children. Above the first child,
     * smoothScrollToPosition is enough. Within the laid-out range, index becomes a child offset
     * and the list scrolls by that child's top, bringing it to the top edge. For example, with
     * rows 3 to 8 laid out, index 5 scrolls by child 2's top. Below the last child, the target is
     * saved and the scroll listener calls this again once idle, this time landing in the middle
     * branch.
     */
    public final void scrollToCity(RecyclerView recyclerView, int index) {
        int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (index < first) {
            recyclerView.smoothScrollToPosition(index);
        } else if (index <= last) {
            index -= first;
            if (index >= 0 && index < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(index).getTop());
            }
        } else {
            recyclerView.smoothScrollToPosition(index);
            scrollTarget = index;
            pendingScroll = true;
        }
    }

    /**
     * Positions come from the adapter. Clicks send the list index with the auto-locate offset
     * removed. Deletes send the edit-mode row position, where rows and indexes match.
     */
    public interface MenuViewListener {

        void onCitiesChanged(List<City> cities);

        void onSetClicked();

        void onAddClicked();

        void onCityDeleted(int position);

        void onCityClicked(int position);

        void onEditModeChanged(boolean editMode);

        void onAutoLocateClicked();
    }

    /**
     * Holds one row's views, which Butter Knife fills in the constructor. rootView is the same
     * view as itemView and takes the drag touch listener in edit mode. The drag start and finish
     * callbacks do nothing.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements DragViewHolder {
        public View rootView;
        @BindView(R.id.item_layout)
        public RelativeLayout mItemLayout;
        @BindView(R.id.img_delete)
        public ImageView mImgDelete;
        @BindView(R.id.location_icon)
        public ImageView mLocationIcon;
        @BindView(R.id.img_weather)
        public ImageView mImgWeather;
        @BindView(R.id.img_weatherbg)
        public RelativeLayout mImgWeatherBg;
        @BindView(R.id.txt_city)
        public TextView mTxtCity;
        @BindView(R.id.txt_city_detail)
        public TextView mTxtCityDetail;
        @BindView(R.id.txt_temperature)
        public TextView mTxtTemperature;
        @BindView(R.id.img_tips)
        public ImageView mImgTips;
        @BindView(R.id.txt_autolocal)
        public TextView mTxtAutolocal;
        @BindView(R.id.view_line)
        public View mViewLine;
        @BindView(R.id.aqi_humidity_wind)
        public TextView mAqiHumidityWind;
        @BindView(R.id.low_temp)
        public TextView mLowTemp;
        @BindView(R.id.high_temp)
        public TextView mHighTemp;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        @Override
        public void onDragStarted() {
        }

        @Override
        public void onDragFinished() {
        }
    }

    /**
     * Outside edit mode with no located city and fewer than nine cities, row 0 is the auto-locate
     * prompt and city i sits at
     * row i + 1. In every other case row equals list index.
     */
    public class CityAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemSelectionListener {

        /**
         * The same list object passed to setCities; onBindViewHolder and onItemMove index it
         * directly.
         */
        public List<City> cities;
        public boolean editMode = false;
        /**
         * Set by any drag move; nothing in the adapter resets it.
         */
        public boolean modified = false;
        public final ViewHolderBinder dragCallback;
        /**
         * True when the list has a located city, in which case no auto-locate row is added. It is
         * recomputed on each getItemCount call, and onBindViewHolder uses the last computed value.
         */
        public boolean autoLocateShown = false;
        public MenuViewListener listener;

        public CityAdapter(Context context, ViewHolderBinder dragCallback, MenuViewListener listener) {
            this.dragCallback = dragCallback;
            this.listener = listener;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }

        @Override
        public int getItemCount() {
            return computeItemCount();
        }

        /**
         * Traces: five cities, none located and not editing, give six rows; the same in edit mode
         * give five; nine unlocated cities give nine; null or empty gives zero.
         */
        public final int computeItemCount() {
            autoLocateShown = hasLocatedCity(cities);
            if (cities == null || cities.isEmpty()) {
                return 0;
            }
            if (editMode) {
                return cities.size();
            }
            if (autoLocateShown) {
                return cities.size();
            }
            if (cities.size() >= 9) {
                return cities.size();
            }
            // without a located city the first row offers auto-locate
            return cities.size() + 1;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public boolean isModified() {
            return modified;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_city, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onItemSelected(int position) {
        }

        public List<City> getCities() {
            return cities;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            // Rebinds every row, so delete buttons, tips and touch listeners follow the mode, and
            // the count can gain or lose the auto-locate row.
            notifyDataSetChanged();
        }

        /**
         * First decides whether the row is the auto-locate prompt and which list index it shows,
         * then fills the city details. Each branch sets every view it toggles, because recycled
         * holders keep whatever their last binding set.
         */
        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            // Reset because a recycled holder may have shown the prompt before.
            holder.mTxtAutolocal.setVisibility(GONE);
            final boolean autoLocate;
            final int realIndex;
            if (editMode) {
                autoLocate = false;
                realIndex = position;
                holder.mImgDelete.setVisibility(VISIBLE);
                holder.mImgDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            // position is the row position at bind time; in edit mode no prompt
                            // row exists, so it equals the list index.
                            listener.onCityDeleted(position);
                        }
                    }
                });
                holder.mImgTips.setVisibility(VISIBLE);
                holder.rootView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN starts the drag, and returning false leaves the touch
                        // to the row's other handling.
                        if ( MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN ){
                            dragCallback.bind(holder);
                        }
                        return false;
                    }
                });
                holder.mImgWeatherBg.setVisibility(GONE);
            } else {
                // The row equals the list index here, because getItemCount added no prompt row.
                if (autoLocateShown || cities.size() >= 9) {
                    autoLocate = false;
                    realIndex = position;
                } else if (position == 0) {
                    autoLocate = true;
                    holder.mTxtAutolocal.setVisibility(VISIBLE);
                    holder.mTxtAutolocal.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null){
                                listener.onAutoLocateClicked();
                            }
                        }
                    });
                    realIndex = position;
                } else {
                    autoLocate = false;
                    // For example, row 3 shows cities.get(2) when row 0 is the prompt.
                    realIndex = position - 1;
                }
                holder.mImgWeatherBg.setVisibility(VISIBLE);
                holder.mImgDelete.setVisibility(GONE);
                holder.mImgTips.setVisibility(GONE);
                // Removes the edit-mode drag listener that a recycled row may still hold.
                holder.rootView.setOnTouchListener(null);
            }
            if (autoLocate) {
                // The prompt row hides the city layout and shows only mTxtAutolocal. Returning
                // here skips the city fields and the click listener.
                holder.mItemLayout.setVisibility(GONE);
                return;
            } else {
                holder.mItemLayout.setVisibility(VISIBLE);
            }
            City city = cities.get(realIndex);
            if(city.isLocate()){
                holder.mLocationIcon.setVisibility(VISIBLE);
            }else{
                holder.mLocationIcon.setVisibility(GONE);
            }
            WeatherConditionNew condition = city == null ? null : city.getCondition();
            if (condition != null) {
                WeatherForecastNew todayForecast = condition.getTodayForecast();
                if(todayForecast!=null) {
                    RealtimeCityWeather realtimeCityWeather = condition.getRealtime();
                    int weatherCode = -1;
                    if (realtimeCityWeather != null) {
                        weatherCode = realtimeCityWeather.getWeatherCode();
                    }
                    DayPeriod dayPeriod = WeatherUtils.getDayPeriod(todayForecast);
                    boolean isNight = false;
                    WeatherForecastNew.WindInfo windInfo;
                    // Night and dawn use the forecast's night info and the night icon; other
                    // periods use the day info.
                    if (dayPeriod == DayPeriod.NIGHT || dayPeriod == DayPeriod.DAWN) {
                        windInfo = todayForecast.getNightInfo();
                        isNight = true;
                    } else {
                        windInfo = todayForecast.getDayInfo();
                    }
                    // The realtime code is preferred; the forecast code is used only when realtime
                    // data is absent or its code is -1.
                    if (weatherCode == -1) {
                        weatherCode = windInfo.getWeatherCode();
                    }
                    holder.mImgWeather.setImageResource(CalendarHelper.getWeatherImageId(WeatherApp.getAppContext(), weatherCode, isNight));
                    // SceneUtil's current scene type is used only when both sources leave the code
                    // at -1.
                    int sceneType = SceneUtil.getSceneType();
                    if (weatherCode != -1) {
                        sceneType = SceneUtil.toBaseCode(weatherCode);
                    }
                    holder.mImgWeatherBg.setBackgroundResource(SceneUtil.getWeatherIconRes(sceneType));
                    String currentTemp = WeatherUtils.getCurrentTemp(city.getCondition(), true);
                    holder.mTxtTemperature.setText(currentTemp + "°");
                    AirQuality aqi = condition.getAirQuality();
                    // An AQI of zero counts as missing. Otherwise aqi.getLevel() indexes the
                    // aqi_levels string array and must lie within it.
                    boolean showAQI = aqi != null && aqi.getAqi() != 0;
                    String quality = "";
                    if (showAQI) {
                        quality = getContext().getResources().getStringArray(R.array.aqi_levels)[aqi.getLevel()] + "  ";
                    }
                    String humidityWind = "";
                    if (realtimeCityWeather != null) {
                        // Humidity and wind need realtime data; without it only the quality part,
                        // possibly empty, is shown.
                        humidityWind = "湿度" + realtimeCityWeather.getHumidity() + "%" + "   " + realtimeCityWeather.getWindDirect() + realtimeCityWeather.getWindPower();
                    }
                    holder.mAqiHumidityWind.setText(quality + humidityWind);
                    holder.mLowTemp.setText(todayForecast.getMinTemp() + getResources().getString(R.string.weather_unit));
                    holder.mHighTemp.setText(todayForecast.getMaxTemp() + getResources().getString(R.string.weather_unit));
                }

            }
            holder.mTxtCity.setText(city.getCityName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports realIndex, the list index, not the row position.
                        listener.onCityClicked(realIndex);
                    }
                }
            });
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Positions are used as list indexes, which match in edit mode, where this view starts
            // drags.
            modified = true;
            Collections.swap(cities, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
    }

}
