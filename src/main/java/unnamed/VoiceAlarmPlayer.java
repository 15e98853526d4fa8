package unnamed;

import android.content.Context;

import com.qihoo.weather.bean.City;

/**
 * The voice alarm's player: reads the report of a city through VoiceBroadcaster2, with the date
 * and time, and tells the alarm's id when it is done (ALARM_DONE).
 */
public class VoiceAlarmPlayer {
    private static VoiceAlarmPlayer instance;
    private final Context context;

    private VoiceAlarmPlayer(Context context) {
        this.context = context;
    }

    public static synchronized VoiceAlarmPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceAlarmPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns false when the voice pack or the city's weather cannot be read. */
    public boolean play(City city, int alarmId) {
        VoiceBroadcaster2 broadcaster = VoiceBroadcaster2.getInstance(context);
        if (broadcaster.isPlaying()) {
            broadcaster.release();
        }
        broadcaster.setCity(city);
        broadcaster.setAlarmId(alarmId);
        broadcaster.setAnnounceTime(true);
        return broadcaster.checkSoundAvailable() && broadcaster.startPlayback();
    }

    public void stop() {
        VoiceBroadcaster2.getInstance(context).release();
    }
}
