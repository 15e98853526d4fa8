/*
 * Builds a horizontal settings row from the set_item layout, with a left icon and text and a right
 * text, icon and check box. Each accessor finds its child through findViewCached, which keeps
 * found views in a map so repeated calls skip findViewById. It then passes the result to
 * NullChecks with the child's id name before using it. All three constructors end in initView, so
 * the layout is inflated once per instance.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.renrira.launcher.widget.clockweather.R;

import unnamed.NullChecks;

public final class SetItemView extends LinearLayout {
    /**
     * Lazily created map from view id to the child found for it; it is null until the first
     * lookup.
     */
    public HashMap viewCache;

    public SetItemView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this row and
        // can be found by id.
        LayoutInflater.from(context).inflate(R.layout.set_item, this, true);
        // 16 is Gravity.CENTER_VERTICAL, so the children are centred within the row's height.
        setGravity(16);
        setPadding(
                (int) getResources().getDimension(R.dimen.d16),
                0,
                (int) getResources().getDimension(R.dimen.d13),
                0);
        setBackgroundResource(R.drawable.set_item_background);
        // 0 is LinearLayout.HORIZONTAL, which lays the children out left to right.
        setOrientation(0);
    }

    public final ImageView getLeftImg() {
        ImageView view = (ImageView) findViewCached(R.id.img_set_item_left);
        NullChecks.checkNotNull(view, "img_set_item_left");
        return view;
    }

    public final void setCheckBoxClickable(boolean isClickable) {
        CheckBox view = (CheckBox) findViewCached(R.id.check_set_item_right);
        NullChecks.checkNotNull(view, "check_set_item_right");
        view.setClickable(isClickable);
    }

    public final void setCheckBoxVisible(int visibility) {
        CheckBox view = (CheckBox) findViewCached(R.id.check_set_item_right);
        NullChecks.checkNotNull(view, "check_set_item_right");
        view.setVisibility(visibility);
    }

    public final void setChecked(boolean checked) {
        CheckBox view = (CheckBox) findViewCached(R.id.check_set_item_right);
        NullChecks.checkNotNull(view, "check_set_item_right");
        view.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only this view's own enabled state changes; ViewGroup.setEnabled does not pass it on to
        // the children.
        super.setEnabled(enabled);
    }

    public final void setLeftImgVisible(int visibility) {
        ImageView view = (ImageView) findViewCached(R.id.img_set_item_left);
        NullChecks.checkNotNull(view, "img_set_item_left");
        view.setVisibility(visibility);
    }

    public final void setLeftText(String text) {
        NullChecks.checkParameterNotNull(text, "text");
        TextView view = (TextView) findViewCached(R.id.txt_set_item_left);
        NullChecks.checkNotNull(view, "txt_set_item_left");
        view.setText(text);
    }

    public final void setLeftTxtVisible(int visibility) {
        TextView view = (TextView) findViewCached(R.id.txt_set_item_left);
        NullChecks.checkNotNull(view, "txt_set_item_left");
        view.setVisibility(visibility);
    }

    public final void setRightImgVisible(int visibility) {
        ImageView view = (ImageView) findViewCached(R.id.img_set_item_right);
        NullChecks.checkNotNull(view, "img_set_item_right");
        view.setVisibility(visibility);
    }

    public final void setRightText(String text) {
        NullChecks.checkParameterNotNull(text, "text");
        // The right text and the right image share one slot: setting text shows the text and hides
        // the image with GONE, so the image takes no space.
        TextView txtRight = (TextView) findViewCached(R.id.txt_set_item_right);
        NullChecks.checkNotNull(txtRight, "txt_set_item_right");
        txtRight.setText(text);
        TextView txtRight1 = (TextView) findViewCached(R.id.txt_set_item_right);
        NullChecks.checkNotNull(txtRight1, "txt_set_item_right");
        txtRight1.setVisibility(View.VISIBLE);
        ImageView imgRight = (ImageView) findViewCached(R.id.img_set_item_right);
        NullChecks.checkNotNull(imgRight, "img_set_item_right");
        imgRight.setVisibility(View.GONE);
    }

    public final void setLeftText(int id) {
        // Resolves the string resource and then uses the String overload, so both paths go through
        // the same checks.
        String string = getResources().getString(id);
        NullChecks.checkNotNull(string, "resources.getString(id)");
        setLeftText(string);
    }

    public SetItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public final void setRightText(int id) {
        String string = getResources().getString(id);
        NullChecks.checkNotNull(string, "resources.getString(id)");
        setRightText(string);
    }

    public SetItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    /**
     * Reads the state straight from the check box, so it reflects user taps as well as setChecked.
     */
    public final boolean isCheckBoxChecked() {
        CheckBox view = (CheckBox) findViewCached(R.id.check_set_item_right);
        NullChecks.checkNotNull(view, "check_set_item_right");
        return view.isChecked();
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The id is boxed to an Integer key. A child that is not found is stored as null, and a
        // null entry looks the same as a missing one, so it is searched for again on every call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
