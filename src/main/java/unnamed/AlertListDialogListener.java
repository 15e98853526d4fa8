/*
 * Builds and shows a dialog that lists weather alerts when the clicked view fires. Each click
 * inflates a layout holding a list and a button, binds the adapter to the list, loads the stored
 * alert list into it, then creates the dialog and stores it on the activity before showing it.
 * DismissAndShareListener later dismisses that stored dialog, and ShareThread2 reads the
 * package-visible activity and cities fields to build the share text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import net.renrira.launcher.widget.clockweather.WeatherDetailActivity;

public class AlertListDialogListener implements View.OnClickListener{

    final WeatherDetailActivity activity;
    private final AlertListAdapter adapter;
    /**
     * Raw list of alert entries; ShareThread2 casts entries to AlertItem and uses the list size to
     * pick the share suffix.
     */
    final ArrayList cities;

    public AlertListDialogListener(WeatherDetailActivity activity, AlertListAdapter adapter, ArrayList cities)
    {
        this.activity = activity;
        this.adapter = adapter;
        this.cities = cities;
    }

    public void onClick(View view) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);
        builder.setTitle(net.renrira.launcher.widget.clockweather.R.string.alert_title);
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(net.renrira.launcher.widget.clockweather.R.layout.custom_alert_content, null);
        Button shareButton = (Button) layout.findViewById(net.renrira.launcher.widget.clockweather.R.id.btn);
        ListView listView = (ListView) layout.findViewById(net.renrira.launcher.widget.clockweather.R.id.alerts_list);
        listView.setAdapter(this.adapter);
        listView.setSelector(net.renrira.launcher.widget.clockweather.R.drawable.list_bg_selector);
        this.adapter.setItems(this.cities);
        builder.setView(layout);
        // The dialog is stored on the activity before the calls below because they fetch it back
        // from the activity rather than from a local reference; the share button's listener does
        // the same when clicked.
        WeatherDetailActivity.setAlertDialog(this.activity, builder.create());
        shareButton.setOnClickListener(new DismissAndShareListener(this));
        WeatherDetailActivity.getAlertDialog(activity).setCanceledOnTouchOutside(true);
        WeatherDetailActivity.getAlertDialog(activity).show();
    }
}
