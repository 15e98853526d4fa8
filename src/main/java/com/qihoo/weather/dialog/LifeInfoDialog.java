/*
 * A dialog that shows a life-info entry as an icon, a title, a secondary title and a body text,
 * with a close button. The constructor inflates and binds the layout, and then setInfo fills all
 * four views in a single call.
 */
package com.qihoo.weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;

public class LifeInfoDialog extends Dialog {
    @BindView(R.id.img_icon)
    public ImageView mImgIcon;
    @BindView(R.id.txt_life_title)
    public TextView mTxtTitle;
    @BindView(R.id.txt_info)
    public TextView mTxtInfo;
    @BindView(R.id.txt_title_less)
    public TextView mTxtTitleLess;

    public LifeInfoDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_life_info);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_close)
    public void clickClose() {
        dismiss();
    }

    /**
     * iconId must be a drawable resource id. Each call overwrites all four views, so pass every
     * value each time.
     */
    public void setInfo(String title, String titleLess, String info, int iconId) {
        mTxtTitle.setText(title);
        mTxtInfo.setText(info);
        mImgIcon.setImageResource(iconId);
        mTxtTitleLess.setText(titleLess);
    }
}
