/*
 * Presents a login prompt with title, login and close tap targets. After inflation ButterKnife
 * binds the two text views and their clicks, and both texts are then filled from HTML-formatted
 * string resources. Each tap is passed to the one registered listener and is dropped when none is
 * set. By the ids in use, tapping the title view calls onLoginClick and tapping the mTxtLogin view
 * calls onMoreClick.
 */
package com.qihoo.weather.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LoginTipView extends ConstraintLayout {

    public interface LoginTipListener {

        void onMoreClick();

        void onLoginClick();

        void onCloseClick();
    }

    @BindView(2131297123)
    public TextView mTxtTitle;
    @BindView(2131297133)
    public TextView mTxtLogin;

    public LoginTipListener listener;

    public LoginTipView(Context context) {
        super(context);
    }

    public LoginTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the setText calls, because both fields stay null until binding assigns
        // them.
        ButterKnife.bind(this);
        mTxtTitle.setText(Html.fromHtml(getResources().getString(2131624500)));
        mTxtLogin.setText(Html.fromHtml(getResources().getString(2131624501)));
    }

    @OnClick(2131296611)
    public void clickClose() {
        if (null != listener) {
            listener.onCloseClick();
        }
    }

    /**
     * Bound to the same id as mTxtTitle, so a tap on the title text reports a login click.
     */
    @OnClick(2131297123)
    public void clickLogin() {
        if (null != listener) {
            listener.onLoginClick();
        }
    }

    /**
     * Bound to the same id as mTxtLogin, so a tap on that text reports a "more" click.
     */
    @OnClick(2131297133)
    public void clickMore() {
        if (null != listener) {
            listener.onMoreClick();
        }
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and passing null turns off
     * forwarding.
     */
    public void setLoginTipViewListener(LoginTipListener listener) {
        this.listener = listener;
    }
}
