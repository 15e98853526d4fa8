/*
 * Shows a two-button confirmation dialog whose content is built from a layout when the dialog is
 * first created, and passes a tap on either button to a listener supplied by the caller before
 * closing itself. The dialog cannot be cancelled with back or an outside touch, so a button tap is
 * the only way it closes.
 */
package unnamed;

import com.qihoo.weather.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ButtonDialog extends Dialog implements View.OnClickListener{

    public Context context;
    public ButtonListener listener;

    public ButtonDialog(@NonNull Context context, @StyleRes int themeResId, ButtonListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_button, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if(dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Window width is 80% of the screen width, truncated: a 1080-pixel-wide display gives
            // 864.
            lp.width = (int)((double)context.getResources().getDisplayMetrics().widthPixels * 0.8D);
            dialogWindow.setAttributes(lp);
        }

        setCancelable(false);
        View ok = view.findViewById(R.id.right);
        View cancel = view.findViewById(R.id.left);

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void onClick(View view) {
        // Left maps to onLeftClick and right to onRightClick; the listener is called before
        // dismiss and must be non-null, since it is used without a check.
        switch (view.getId()) {
            case R.id.left: {
                listener.onLeftClick();
                this.dismiss();
                break;
            }
            case R.id.right: {
                listener.onRightClick();
                this.dismiss();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initView();
    }

    public interface ButtonListener {
         void onLeftClick();
         void onRightClick();
    }

}
