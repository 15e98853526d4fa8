package com.qihoo.weather.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.main.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

import unnamed.AlarmScheduler;
import unnamed.AsyncRunner;
import unnamed.VoiceBroadcaster2;
import unnamed.VoiceHelper;
import unnamed.WeatherFacade;
import unnamed.WeatherServerRule;

/** The voice alarm going off: AlarmReceiver, AlarmService playing the report, the alert screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAlarmAlertTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private Alarm alarm;
    private ServiceController<AlarmService> service;
    /** Just before the host sets the framework's clock: the report's time is this minute or the next. */
    private Calendar started;

    @Before
    public void alarmInTwoMinutes() throws Exception {
        started = Calendar.getInstance();
        VoiceReportTest.voiceHost();
        Host.startWeatherService();
        WeatherFacade.addCity(new City("北京", null, "101010100"));
        Host.run();

        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        alarm = new Alarm();
        alarm.hour = at.get(Calendar.HOUR_OF_DAY);
        alarm.minutes = at.get(Calendar.MINUTE);
        alarm.enabled = true;
        AlarmScheduler.addAlarm(app, alarm);
    }

    /** The served pack where the download puts it, each clip holding its name, unpacked by the service. */
    static void namedPack() throws Exception {
        VoiceReportTest.namedClipsPack(VoiceHelper.versionZipPath);
        Host.service.onStartCommand(new Intent("net.renrira.launcher.ACTION_PREPARE_VOICE"), 0, 1);
        assertTrue(VoiceBroadcaster2.isSoundDataReady());
    }

    @After
    public void stopVoice() {
        VoiceBroadcaster2.getInstance(app).release();
    }

    /** The system alarm goes off: the receiver runs, and the service it starts is started as the system would. */
    Notification fire() throws Exception {
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmScheduler.getAlarmTime(alarm), scheduled.getTriggerAtMs());
        scheduled.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(AsyncRunner.thread.getLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("net.renrira.launcher.widget.clockweather.ALARM_ALERT", start.getAction());
        service = Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(alarm.alarmId);
    }

    VoiceAlertActivity openAlert(Notification notification) {
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VoiceAlertActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(VoiceAlertActivity.class, open).setup().get();
    }

    /** The clips VoiceBroadcaster.addNumber speaks for 0-99 (no "one" before ten). */
    static String number(int n) {
        return (n >= 20 ? "n_" + n / 10 + ";" : "") + (n >= 10 ? "n_10;" : "") + (n % 10 > 0 ? "n_" + n % 10 + ";" : "") + (n == 0 ? "n_0;" : "");
    }

    /** "Today is M月D日 星期W", then "now it is H点MM分" (a 12-hour clock, 2 as n_2_liang) as the report speaks them. */
    static String[] now(Calendar c) {
        int weekDay = c.get(Calendar.DAY_OF_WEEK) - 1, hour = c.get(Calendar.HOUR_OF_DAY), minute = c.get(Calendar.MINUTE);
        return new String[] {"d_jintianshi;" + number(c.get(Calendar.MONTH) + 1) + "d_yue;" + number(c.get(Calendar.DAY_OF_MONTH))
                + "d_ri;blank;d_xingqi;" + (weekDay == 0 ? "d_ri;" : number(weekDay)),
                (hour % 12 == 2 ? "n_2_liang;" : number(hour > 12 ? hour - 12 : hour)) + "t_dian;"
                        + (minute < 10 ? "n_0;" : "") + number(minute) + "t_fen;"};
    }

    static boolean speaksNow(String spoken, Calendar c) {
        return spoken.contains(now(c)[0]) && spoken.contains(now(c)[1]);
    }

    @Test
    public void alarmFiresOpensTheAlertWhichPlaysTheReportAndIsDismissed() throws Exception {
        namedPack();
        Notification notification = fire();
        assertNotNull(notification);
        // the report with today's date and the time now, spoken by the speech player over the looping background
        String spoken = VoiceReportTest.spoken();
        assertTrue(spoken, spoken.contains("c_beijing;") && spoken.contains("i_xianzaishi;"));
        assertTrue(spoken, speaksNow(spoken, started) || speaksNow(spoken, Calendar.getInstance()));
        assertTrue(VoiceBroadcaster2.getInstance(app).isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(VoiceReportTest.players.get(0)).getState());
        // a one-time alarm is switched off once it went off
        assertFalse(AlarmScheduler.getAlarm(app.getContentResolver(), alarm.alarmId).enabled);

        VoiceAlertActivity alert = openAlert(notification);
        assertEquals(alarm.alarmId, alert.alarm.alarmId);
        // another alarm going off while the alert is open is the one it then shows
        Alarm next = new Alarm();
        next.alarmId = alarm.alarmId + 1;
        alert.onNewIntent(new Intent(alert.getIntent()).putExtra("intent.extra.alarm", next));
        assertEquals(next.alarmId, alert.alarm.alarmId);
        // it shows today's two periods of the default city
        assertFalse(((TextView) alert.findViewById(R.id.today_local_after_temp)).getText().toString().isEmpty());
        assertFalse(((TextView) alert.findViewById(R.id.today_local_end_weather)).getText().toString().isEmpty());
        alert.findViewById(R.id.dismiss).performClick();
        assertTrue(alert.isFinishing());
        // dismissing hides the alert: the receiver posts its notification again
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(AsyncRunner.thread.getLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(alarm.alarmId));
    }

    @Test
    public void snoozeStopsTheVoiceAndClearsTheNotification() throws Exception {
        namedPack();
        VoiceAlertActivity alert = openAlert(fire());
        alert.findViewById(R.id.snooze).performClick();
        assertTrue(alert.isFinishing());
        assertNull(shadowOf(notifications).getNotification(alarm.alarmId));
        // the alert service is stopped, and stopping it stops the voice
        assertEquals("net.renrira.launcher.widget.clockweather.ALARM_ALERT", shadowOf(app).getNextStoppedService().getAction());
        service.destroy();
        assertFalse(VoiceBroadcaster2.getInstance(app).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(VoiceReportTest.players.get(0)).getState());
    }

    @Test
    public void afterTheInAppDownloadTheAlarmPlaysTheSpokenReport() throws Exception {
        VoiceReportTest.downloadThePackFromHome();
        assertTrue(VoiceBroadcaster2.isSoundDataReady());

        Notification notification = fire();
        assertNotNull(notification);
        // the served pack's speech joined into the report, playing
        assertTrue(VoiceReportTest.spoken().length() > 22050);
        assertTrue(VoiceBroadcaster2.getInstance(app).isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(VoiceReportTest.players.get(0)).getState());
        VoiceAlertActivity alert = openAlert(notification);
        assertEquals(alarm.alarmId, alert.alarm.alarmId);
    }
}
