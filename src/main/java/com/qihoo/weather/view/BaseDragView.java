/*
 * Abstract vertical card that subclasses fill with content and weather data. The constructors run
 * init, which reads the screen width, inflates a title container when hasTitle allows, lets the
 * subclass build its content, applies the current UiStyleManager style and registers the card as a
 * listener. applyTheme rebuilds the title for style 0, 1 or 2 and recolours the card background,
 * title text and title background. Drawables from loadBackground sit in one static cache that all
 * instances share until clearBitmapCache recycles them.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.weather.bean.WeatherConditionNew;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.CalendarHelper;
import unnamed.ThemeAware;
import unnamed.UiStyleManager;

public abstract class BaseDragView extends LinearLayout implements ThemeAware {

    public RelativeLayout titleLayout;
    public View titleView;
    public View contentView;

    /**
     * Keyed by the resource id that CalendarHelper returns. Because the map is static, entries
     * outlive any single view and are freed only by clearBitmapCache.
     */
    public static Map<Integer, BitmapDrawable> bitmapCache = new HashMap<>();

    /**
     * Recycles every cached bitmap, then empties the map. Drawables handed out earlier share these
     * bitmaps, so views still showing them must drop them first. The null check covers entries
     * whose decode produced no bitmap.
     */
    public static void clearBitmapCache() {
        Iterator<Map.Entry<Integer, BitmapDrawable>> iterator = bitmapCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BitmapDrawable> entry = iterator.next();
            Bitmap bitmap = entry.getValue().getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }

    public FrameLayout titleContainer;
    public TextView titleText;
    public CheckBox checkBox;
    public FrameLayout titleBg;
    public Context context;
    // 0: normal, 1: pressed
    public int state = 0;
    /**
     * Starts true and is set by refresh. Nothing in this class reads it, so subclasses decide what
     * it triggers.
     */
    public boolean needsRefresh = true;
    public int screenWidth;
    /**
     * Read only inside applyTheme, so a change made through setShowBg shows when applyTheme next
     * runs.
     */
    public boolean showBg = true;

    public BaseDragView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public BaseDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Runs from the constructors, so subclass overrides of hasTitle, initContentView and
     * getTitleString execute before the subclass's own field initializers. The title is built here
     * by initTitle and built again by applyTheme, which removes the first title from the container
     * and inflates a new one.
     */
    public void init(Context context) {

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        int screenPicIndex = UiStyleManager.getInstance().getUiStyle();

        if (hasTitle()) {
            // Inflated with attachToRoot false and then added by hand. titleContainer must exist
            // before initTitle runs, because initTitle adds the styled title into it.
            View titleRow = LayoutInflater.from(context).inflate(2131427493, this, false);
            titleContainer = (FrameLayout) titleRow.findViewById(2131296564);
            initTitle(context, screenPicIndex);
            addView(titleRow);
        }

        // Called after the title row is added, so views the subclass adds here stack below it.
        initContentView(context);

        applyTheme(screenPicIndex);

        UiStyleManager.getInstance().addListener(this);
    }

    public void onViewShown() {
    }

    public abstract void onUpdate();

    public abstract void initContentView(Context context);

    public boolean hasTitle() {
        return true;
    }

    public abstract String getTitleString();

    public abstract void setWeather(WeatherConditionNew weatherData);

    /**
     * Styles 0 and 1 inflate the same layout and style 2 inflates another. Any other index re-adds
     * the titleLayout that was just removed. The title text is refilled from getTitleString each
     * time.
     */
    public final void initTitle(Context context, int screenPicIndex) {
        if (!hasTitle()) return;
        if (titleLayout != null) {
            titleContainer.removeView(titleLayout);
        }
        if (screenPicIndex == 0) {
            titleLayout = (RelativeLayout) LayoutInflater.from(context).inflate(2131427393, this, false);
        } else if (screenPicIndex == 1) {
            titleLayout = (RelativeLayout) LayoutInflater.from(context).inflate(2131427393, this, false);
        } else if (screenPicIndex == 2) {
            titleLayout = (RelativeLayout) LayoutInflater.from(context).inflate(2131427394, this, false);
        }
        titleView = titleLayout.findViewById(2131296507);
        titleContainer.addView(titleLayout);
        titleText = (TextView) titleLayout.findViewById(2131297058);
        titleText.setText(getTitleString());
        checkBox = (CheckBox) titleLayout.findViewById(2131296415);
        titleBg = (FrameLayout) titleLayout.findViewById(2131296676);
    }

    /**
     * Measured sizes stay zero until measureTitle or a layout pass has measured titleView.
     */
    public int getTitleHeight() {
        return hasTitle()? titleView.getMeasuredHeight() : 0;
    }

    public int getTitleWidth() {
        return hasTitle() ? titleView.getMeasuredWidth() : 0;
    }

    /**
     * Removes the previous content view first, so at most one view set through this method is
     * attached, and it is appended after the title.
     */
    public void setContentView(View contentView) {
        if (this.contentView != null) {
            removeView(this.contentView);
        }
        this.contentView = contentView;
        addView(contentView);
    }

    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
    }

    public void measureTitle(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasTitle()) {
            titleView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setNormalState() {
        if (state != 0) {
            state = 0;
        }
    }

    public void setPressedState() {
        if (state != 1) {
            state = 1;
        }
    }

    public void unregisterThemeListener() {
        UiStyleManager.getInstance().removeListener(this);
    }

    public void refresh() {
        needsRefresh = true;
    }

    /**
     * Maps the weather code and the day/night flag to a resource id and decodes the bitmap only on
     * a cache miss, so every caller asking for the same id gets the same BitmapDrawable instance.
     */
    public static BitmapDrawable loadBackground(Context context, int weather, boolean isNight) {
        int resId = CalendarHelper.getWeatherImageId(context, weather, isNight);
        BitmapDrawable drawable = bitmapCache.get(resId);
        if (drawable == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            bitmapCache.put(resId, drawable);
        }
        return drawable;
    }

    /**
     * First called from init while showBg is still true. With showBg false the card is transparent
     * in every style. Style 2 also clears the title background. The null checks cover cards whose
     * hasTitle is false, because initTitle then leaves the title fields unset. Indices outside 0
     * to 2 only rebuild the title.
     */
    @Override
    public void applyTheme(int screenPicIndex) {
        initTitle(context, screenPicIndex);
        switch (screenPicIndex) {
            case 0:
                if (showBg) {
                    this.setBackgroundResource(2131166230);
                } else {
                    this.setBackgroundColor(Color.TRANSPARENT);
                }
                if (titleText != null) {
                    titleText.setTextColor(getResources().getColor(2131034189));
                    titleText.setText(getTitleString());
                }
                if (titleBg != null) {
                    titleBg.setBackgroundColor(getResources().getColor(2131034190));
                }
                break;
            case 1:
                if (showBg) {
                    this.setBackgroundResource(2131165418);
                } else {
                    this.setBackgroundColor(Color.TRANSPARENT);
                }
                if (titleText != null) {
                    titleText.setTextColor(getResources().getColor(2131034343));
                    titleText.setText(getTitleString());
                }
                if (titleBg != null) {
                    titleBg.setBackgroundColor(getResources().getColor(2131034344));
                }
                break;
            case 2:
                if (showBg) {
                    this.setBackgroundResource(2131166231);
                } else {
                    this.setBackgroundColor(Color.TRANSPARENT);
                }
                if (titleText != null) {
                    titleText.setTextColor(getResources().getColor(2131034189));
                    titleText.setText(getTitleString());
                }
                if (titleBg != null) {
                    titleBg.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            default:
                break;
        }

    }
}
