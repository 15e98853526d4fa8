/*
 * A dialog with a title, a content text and one button, all set from string resources after the
 * constructor has inflated and bound the layout. No dismissal is wired to the button or set up in
 * this class, so the caller's listener decides what a click does.
 */
package com.qihoo.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qihoo.weather.R;

public class SingleTextDialog extends Dialog {
    @BindView(R.id.txt_single_title)
    public TextView mTxtTitle;
    @BindView(R.id.txt_single_content)
    public TextView mTxtContent;
    @BindView(R.id.btn)
    public Button mBtn;

    public SingleTextDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_single_txt);
        // Must follow setContentView; before binding, the view fields are null.
        ButterKnife.bind(this);
    }

    /**
     * Takes a string resource id, not a literal string.
     */
    public void setContentText(@StringRes int contentId) {
        mTxtContent.setText(contentId);
    }

    public void setTitleText(@StringRes int titleId) {
        mTxtTitle.setText(titleId);
    }

    public void setButtonText(@StringRes int resId) {
        mBtn.setText(resId);
    }

    /**
     * The listener is attached directly, so each call replaces the previous one, and passing null
     * removes it.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        mBtn.setOnClickListener(listener);
    }
}
