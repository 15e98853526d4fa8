/*
 * Builds and launches a share of the current weather alerts on its own thread. It reaches the
 * activity and the alert list through the DismissAndShareListener and AlertListDialogListener
 * chain, marks the check as succeeded, and stores the send intent on the activity. The text reads
 * "[city name]", then the first alert's content, then a suffix string. The chooser starts only if
 * the activity reports that sharing is ready.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

class ShareThread2 extends Thread {
    private final DismissAndShareListener parentListener;

    ShareThread2(DismissAndShareListener listener) {
        this.parentListener = listener;
    }

    public void run()
    {
        WeatherDetailActivity.setCheckSucceeded(this.parentListener.parentListener.activity, true);
        Intent intent = new Intent(Intent.ACTION_SEND);
        WeatherDetailActivity.setShareIntent(this.parentListener.parentListener.activity, intent);
        StringBuffer shareBody = new StringBuffer();
        // One alert uses the single-alert suffix; more alerts use the other suffix, formatted with
        // the number of remaining alerts, so three alerts pass "2". Both branches read index 0, so
        // the list must not be empty.
        if(this.parentListener.parentListener.cities.size() < 2)
            shareBody.append((new StringBuilder("[")).append(WeatherDetailActivity.getCurrentCity(this.parentListener.parentListener.activity).getName()).append("]").toString()).append(((AlertItem)this.parentListener.parentListener.cities.get(0)).getContent()).append(this.parentListener.parentListener.activity.getString(net.renrira.launcher.widget.clockweather.R.string.share_suffix_one));
        else
            shareBody.append((new StringBuilder("[")).append(WeatherDetailActivity.getCurrentCity(this.parentListener.parentListener.activity).getName()).append("]").toString()).append(((AlertItem)this.parentListener.parentListener.cities.get(0)).getContent()).append(this.parentListener.parentListener.activity.getString(net.renrira.launcher.widget.clockweather.R.string.share_suffix_more, new Object[] {
                String.valueOf(this.parentListener.parentListener.cities.size() - 1)
            }));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same text goes into both the SMS body and the standard text extra, so messaging and
        // general share targets both receive it; the subject is the alert title.
        intent.putExtra("sms_body", shareBody.toString());
        intent.putExtra("android.intent.extra.SUBJECT", this.parentListener.parentListener.activity.getString(net.renrira.launcher.widget.clockweather.R.string.alert_title));
        intent.putExtra("android.intent.extra.TEXT", shareBody.toString());
        if(WeatherDetailActivity.isShareReady(this.parentListener.parentListener.activity))
            this.parentListener.parentListener.activity.startActivity(Intent.createChooser(intent, this.parentListener.parentListener.activity.getString(net.renrira.launcher.widget.clockweather.R.string.alert_title)));
    }
}
