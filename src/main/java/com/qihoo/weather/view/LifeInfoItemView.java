/*
 * Shows one life-info entry as an icon, a title and a summary line inside a RelativeLayout.
 * onFinishInflate looks up the three child views, and setLifeInfoData and applyTheme both write to
 * them, so neither may run before inflation finishes. setLifeInfoData stores the item and picks
 * the icon set from the current UI style, building a default item from position when given null.
 * applyTheme recolors the text and reapplies the stored item's icon and text for the new theme.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.LifeInfo;

import unnamed.ThemeAware;
import unnamed.UiStyleManager;

public class LifeInfoItemView extends RelativeLayout implements View.OnClickListener, ThemeAware {

    public ImageView icon;

    public TextView title;
    public TextView description;

    /**
     * Last item shown; stays null until setLifeInfoData succeeds, which is why applyTheme checks
     * it before use.
     */
    public LifeInfo.LifeInfoItem data;
    /**
     * Chooses the default item when setLifeInfoData receives null, so it must be set before such a
     * call.
     */
    public int position;

    public LifeInfoItemView(Context context, int pos, String source) {
        super(context);
    }

    public LifeInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemHeight(boolean isFollowYouData, int h) {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public LifeInfo.LifeInfoItem getData() {
        return data;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.icon = (ImageView) findViewById(2131296672);
        this.title = (TextView) findViewById(2131296673);
        this.description = (TextView) findViewById(2131296674);
    }

    public void setLifeInfoData(LifeInfo.LifeInfoItem data) {
        // Without data, build a default item for the known positions
        if (data == null) {
            // Only positions 0 to 5 have a default; for example position 6 or -1 hides the view
            // (INVISIBLE keeps its layout space) and leaves the stored data unchanged.
            if (position < 0 || position > 5) {
                setVisibility(INVISIBLE);
                return;
            }
            // Position 5 builds its default from two string resources, while positions 0 to 4 rely
            // on the single-argument constructor.
            if (position == 5) {
                data = new LifeInfo.LifeInfoItem(position, getResources()
                        .getString(2131624300), getResources()
                        .getString(2131624301));
            } else {
                data = new LifeInfo.LifeInfoItem(position);
            }
        }

        this.data = data;
        // Needed because an earlier call with null data and an out-of-range position may have
        // hidden the view.
        setVisibility(VISIBLE);
        // Styles 0 and 2 use the regular icon and style 1 the white icon; any other style leaves
        // whatever icon was already set.
        switch (UiStyleManager.getInstance().getUiStyle()) {
            case 0:
            case 2:
                this.icon.setImageResource(data.getIconRes(getContext()));
                break;
            case 1:
                this.icon.setImageResource(data.getWhiteIconRes(getContext()));
                break;
            default:
                break;
        }

        this.title.setText(data.getTypeResId(getContext()));
        // An empty summary is replaced by a fallback string from the application context, so the
        // line is never blank.
        this.description.setText(data.getSum().equals("") ? WeatherApp.getAppContext().getString(2131624296)
                : data.getSum());

        data.getDetail();
        getResources();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void applyTheme(int theme) {
        // Themes 0 and 2 share one color pair and the regular icon, and theme 1 uses a second pair
        // with the white icon. Any other value changes nothing, and the icon and text are
        // refreshed only when an item has already been stored.
        switch (theme) {
            case 0:
            case 2:
                this.title.setTextColor(getResources().getColor(2131034185));
                this.description.setTextColor(getResources().getColor(2131034172));
                if (data != null) {
                    this.icon.setImageResource(data.getIconRes(WeatherApp.getAppContext()));
                    this.title.setText(data.getTypeResId(getContext()));
                    this.description.setText(data.getSum().equals("") ? WeatherApp.getAppContext().getString(2131624296)
                            : data.getSum());
                }
                break;
            case 1:
                this.title.setTextColor(getResources().getColor(2131034350));
                this.description.setTextColor(getResources().getColor(2131034343));
                if (data != null) {
                    this.icon.setImageResource(data.getWhiteIconRes(WeatherApp.getAppContext()));
                    this.title.setText(data.getTypeResId(getContext()));
                    this.description.setText(data.getSum().equals("") ? WeatherApp.getAppContext().getString(2131624296)
                            : data.getSum());
                }
                break;
        }
    }
}
