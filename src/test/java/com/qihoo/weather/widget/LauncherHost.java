/*
 * Test activity that stands in for the launcher's workspace. It stacks the two clock-weather views
 * in fixed-size cells, gives each a fixed widget id, and maps the activity life cycle onto the
 * views' own calls. onCreate runs init before onAdded, resume and pause are forwarded to both
 * views, and destroy sends onRemoved, which is where the views unbind.
 */
package com.qihoo.weather.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qihoo.weather.R;

/**
 * The launcher's part for the in-launcher clock-weather views: it inflates the 4x2 and the 4x1 view on its
 * workspace, hands each its widget id, and drives their life cycle (added, resume, pause, removed).
 */
public class LauncherHost extends Activity {
    /**
     * Fixed, distinct ids for the two views, so they never share a widget id.
     */
    public static final long VIEW_ID = 7L;
    public static final long VIEW41_ID = 8L;
    public ClockWeatherView view;
    public ClockWeatherView41 view41;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout workspace = new LinearLayout(this);
        workspace.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Cell sizes are in dp, scaled by the screen density, so the views measure the same on any
        // configured density.
        float dp = getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(this);
        // Inflating with attachToRoot false applies the cell's layout params, and the view is then
        // added by hand.
        view = (ClockWeatherView) inflater.inflate(R.layout.clock_weather_view, cell, false);
        cell.addView(view);
        // The 4x2 cell is 360 by 180 dp; the 4x1 cell below it is 360 by 90 dp.
        workspace.addView(cell, new LinearLayout.LayoutParams((int) (360 * dp), (int) (180 * dp)));
        FrameLayout cell41 = new FrameLayout(this);
        view41 = (ClockWeatherView41) inflater.inflate(R.layout.clock_weather_view41, cell41, false);
        cell41.addView(view41);
        workspace.addView(cell41, new LinearLayout.LayoutParams((int) (360 * dp), (int) (90 * dp)));
        setContentView(workspace);

        // init runs before onAdded, so each view has its id and host when it starts its work.
        view.init(VIEW_ID, this);
        view41.init(VIEW41_ID, this);
        view.onAdded(false);
        view41.onAdded(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
        view41.onResume();
    }

    @Override
    protected void onPause() {
        // The views are paused before the activity itself pauses, the reverse of the order used in
        // onResume.
        view.onPause();
        view41.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the views is how a launcher reports a deleted widget; false is passed, as in
        // onAdded.
        view.onRemoved(false);
        view41.onRemoved(false);
        super.onDestroy();
    }
}
