/*
 * When a scheduled job runs, asks both widget providers to refresh and then reports the job as
 * already finished.
 */
package com.qihoo.weather.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.qihoo.weather.widget.WidgetProvider411;
import com.qihoo.weather.widget.WidgetProvider42;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobScheduleService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        WidgetProvider411.sendUpdateBroadcast(this);
        WidgetProvider42.sendUpdateBroadcast(this);
        // Returning false tells the scheduler no work continues on another thread. The job is
        // therefore complete, and onStopJob is not called for it.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
