/*
 * A loading dialog that plays a frame animation with a title and content text. initView binds the
 * views and takes the image's background as an AnimationDrawable. show() starts that animation and
 * the dismiss listener stops it, so the animation runs only while the dialog is visible. The
 * nested Builder collects optional texts and applies them when it creates the dialog.
 */
package com.qihoo.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qihoo.weather.R;

public class ProgressDialog extends Dialog {
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.txt_progress_title)
    public TextView mTxtTitle;
    @BindView(R.id.txt_progress_content)
    public TextView mTxtContent;

    /**
     * Taken from the image background in initView and driven by show() and the dismiss listener.
     */
    public AnimationDrawable animationDrawable;

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.progress_dialog);
        ButterKnife.bind(this);
        // The listener is registered before animationDrawable is assigned, but it runs only on
        // dismiss, after initView has finished.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animationDrawable.stop();
            }
        });
        // The layout must give imageView an AnimationDrawable background; any other drawable makes
        // this cast throw ClassCastException.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
    }

    public void setTitleText(String title) {
        mTxtTitle.setText(title);
    }

    public void setContentText(String content) {
        mTxtContent.setText(content);
    }

    /**
     * Only the custom text view changes here; super is not called, so the window title stays as it
     * was.
     */
    @Override
    public void setTitle(int titleId) {
        mTxtTitle.setText(titleId);
    }

    @Override
    public void show() {
        // The window is shown first and the animation is started afterwards, so the frames run
        // only while the dialog is visible.
        super.show();
        animationDrawable.start();
    }

    /**
     * Holds optional texts that are applied only when build() creates the dialog.
     */
    public static class Builder {
        public String title;
        public String content;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * A null or empty title or content leaves the layout's own text in place. For example, a
         * builder given only a title yields the default content text.
         */
        public ProgressDialog build(Context context) {
            ProgressDialog dialog = new ProgressDialog (context);
            if (!TextUtils.isEmpty(title)) dialog.setTitleText(title);
            if (!TextUtils.isEmpty(content)) dialog.setContentText(content);
            return dialog;
        }
    }


}
