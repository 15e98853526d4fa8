package com.qihoo.weather.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.weather.main.WeatherDetailActivityNew;

/**
 * The launcher activity, also opened by the widgets, the status-bar notification and the
 * download notification: it opens the home screen, handing on the extras its caller put
 * (TO_DEFAULT_CITY, SHOW_ALERT_NOTIFICATION), and closes.
 */
public class EntryActivity extends Activity {

    public static final String EXTRA_TO_DEFAULT_CITY = "TO_DEFAULT_CITY";
    public static final String EXTRA_SHOW_ALERT_NOTIFICATION = "SHOW_ALERT_NOTIFICATION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(this, WeatherDetailActivityNew.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            home.putExtras(extras);
        }
        // An open home screen is brought back instead of a second one being stacked on it.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        overridePendingTransition(0, 0);
        finish();
    }
}
