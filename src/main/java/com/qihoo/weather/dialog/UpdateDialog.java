/*
 * A dialog that shows update text with a confirm button and a close icon. The ButterKnife binding
 * routes the close icon to dismiss and the confirm button to the caller's OnSureClickListener. The
 * confirm button itself does not dismiss the dialog.
 */
package com.qihoo.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;

public class UpdateDialog extends Dialog {
    @BindView(R.id.txt_update_content)
    public TextView mTxtContent;

    public OnSureClickListener listener;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        setCancelable(true);
        // Back and taps outside the dialog both cancel it.
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.img_close)
    public void clickClose() {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    public void clickSure() {
        // Does nothing when no listener is set, and leaves the dialog open either way.
        if (listener != null) listener.onSure();
    }

    public void setContent(String content) {
        mTxtContent.setText(content);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null disables the
     * confirm action.
     */
    public void setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
    }

    public interface OnSureClickListener {
        public void onSure();
    }
}
