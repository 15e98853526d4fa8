// Stand-in for the maker's account SDK page RegisterEmailView (not available).
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ViewContainer;

public class RegisterEmailView extends LinearLayout {

    public ViewContainer container;

    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    public void dismissDialogs() {
    }
}
