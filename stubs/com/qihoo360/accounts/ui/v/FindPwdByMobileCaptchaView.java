// Stand-in for the maker's account SDK page FindPwdByMobileCaptchaView (step 2 of finding a password; not available).
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ViewContainer;

/**
 * Holds the code field FindPwdByMobileView fills in once the code is sent.
 */
public class FindPwdByMobileCaptchaView extends LinearLayout {

    public ViewContainer container;

    public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    public void dismissDialogs() {
    }
}
