// Stand-in for the maker's account SDK page RegisterDownSmsCaptchaView (SMS code of a registration; not available).
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qihoo.weather.R;

import unnamed.AccountUtil;
import unnamed.ViewContainer;

/**
 * The code the server sent by SMS is typed here; the send button hands it to the registration
 * that RegisterDownSmsView started.
 */
public class RegisterDownSmsCaptchaView extends LinearLayout implements View.OnClickListener {

    public ViewContainer container;
    public String vt;

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.register_down_sms_captcha_send_click).setOnClickListener(this);
    }

    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    @Override
    public void onClick(View v) {
        String code = ((EditText) findViewById(R.id.register_down_sms_captcha_text)).getText().toString();
        if (!AccountUtil.isValidCaptcha(getContext(), code)) {
            return;
        }
        RegisterDownSmsView form = (RegisterDownSmsView) container.getRegisterDownSmsView();
        form.getDownSmsRegister().submitCode(code.trim());
    }

    public void dismissDialogs() {
    }
}
