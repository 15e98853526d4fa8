// Stand-in for the maker's account SDK country row (not available).
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AccountUtil;
import unnamed.Country;

/**
 * Shows the country whose dialling code and phone pattern the form uses.
 */
public class SelectCountriesItemView extends LinearLayout {

    public final TextView label;
    public Country country;
    public View parentView;

    public SelectCountriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
        reset();
    }

    public String getCountryCode() {
        return country.getCode();
    }

    public String getPattern() {
        return country.getPattern();
    }

    public void reset() {
        country = AccountUtil.getCurrentCountry(getContext());
        label.setText(country.getName() + " " + country.getCode());
    }

    public void release() {
        reset();
    }

    public void setParentView(View parent) {
        parentView = parent;
    }
}
