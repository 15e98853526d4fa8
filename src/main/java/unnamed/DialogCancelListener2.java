/*
 * Stops the activity's location lookup when the dialog this listener is attached to is cancelled,
 * for example by the back key or a touch outside it.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    private final WeatherDetailActivity activity;

    public DialogCancelListener2(WeatherDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        WeatherDetailActivity.stopLocating(activity);
    }
}
