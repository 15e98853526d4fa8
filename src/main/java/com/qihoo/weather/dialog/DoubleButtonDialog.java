/*
 * A dialog with a title, a content text and left and right buttons, plus a close icon that
 * dismisses it. The constructor inflates the layout and binds the views through ButterKnife, so
 * every setter can be used as soon as the dialog is constructed. Callers supply the texts, colours
 * and button listeners. Pressing a button does not dismiss the dialog unless the caller's listener
 * does so.
 */
package com.qihoo.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;

public class DoubleButtonDialog extends Dialog {
    @BindView(R.id.btn_left)
    public Button mBtnLeft;
    @BindView(R.id.btn_right)
    public Button mBtnRight;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.txt_content)
    public TextView mTxtContent;

    public DoubleButtonDialog(@NonNull Context context) {
        // Applies the app's dialog style in place of the platform default theme.
        super(context, R.style.AppTheme_Dialog);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_yes_no);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // before this call the view fields are null.
        ButterKnife.bind(this);
        setCancelable(true);
        // Back and taps outside the dialog both dismiss it.
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.img_close)
    public void clickClose() {
        dismiss();
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Updates both the window title and the custom title text view, so whichever one the style
        // shows is kept in sync.
        super.setTitle(title);
        mTxtTitle.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        mTxtTitle.setText(titleId);
    }

    public void setContent(String content) {
        mTxtContent.setText(content);
    }

    public void setContent(@StringRes int contentId) {
        mTxtContent.setText(contentId);
    }

    /**
     * The wrapper calls the given listener when clicked, so the listener must be non-null by then
     * or the click throws. A later call replaces the earlier wrapper.
     */
    public void setLeftClickListener(final View.OnClickListener listener) {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
    public void setRightClickListener(final View.OnClickListener listener) {
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setLeftText(@StringRes int resId) {
        mBtnLeft.setText(resId);
    }

    /**
     * color is a resolved ARGB value, not a colour resource id.
     */
    public void setLeftTextColor(int color) {
        mBtnLeft.setTextColor(color);
    }

    public void setRightText(@StringRes int resId) {
        mBtnRight.setText(resId);
    }

    public void setRightTextColor(int color) {
        mBtnRight.setTextColor(color);
    }
}
