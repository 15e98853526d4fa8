/*
 * Handles the share button in the alert dialog by dismissing the dialog stored on the activity and
 * then building and launching the share on a new ShareThread2, which reads its data back through
 * this listener.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

class DismissAndShareListener implements View.OnClickListener {
    final AlertListDialogListener parentListener;

    DismissAndShareListener(AlertListDialogListener listener)
    {
        this.parentListener = listener;
    }

    public void onClick(View v) {
        WeatherDetailActivity.getAlertDialog(this.parentListener.activity).dismiss();
        new ShareThread2(this).start();
    }
}
