/*
 * Builds a spoken weather report and plays it over looping background music, using one instance
 * kept in a static field. isReady first makes sure the voice clips exist on external storage,
 * unzipping the voice archive if a marker clip is missing. It then queues clips from cached
 * weather, alerts and advice rules and renders them to a wave file. startPlayback plays that file
 * and the background track on two MediaPlayers on the music stream. A call listener mutes them
 * during calls, and a fade handler lowers the volume until releasePlayers restores it and frees
 * both players and their streams.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.bean.City;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherVoicePlayer2 {
    /**
     * Shared instance created by getInstance and cleared by release; a later getInstance builds a
     * new one.
     */
    private static WeatherVoicePlayer2 instance = null;
    private static String logTag = "WeatherVoiceBroadcast";
    /**
     * Package-visible so the listeners can read it. release sets it to null, after which the call
     * listener no longer unmutes and broadcasts are skipped.
     */
    Context context = null;

    private WeatherVoicePlayer voicePlayer = null;
    /**
     * True from the start of startPlayback until releasePlayers; the fade handler only schedules
     * its next step while it is true.
     */
    boolean playing = false;
    /**
     * Plays the rendered voice file. Both players are created in startPlayback and set to null in
     * releasePlayers, and the listeners check for null before using them.
     */
    MediaPlayer soundPlayer = null;
    /**
     * Looping music, started by PlayerPreparedListener once its asynchronous preparation
     * completes.
     */
    MediaPlayer backgroundPlayer = null;
    /**
     * Kept open while the players read from their descriptors, so that releasePlayers can close
     * them after freeing the players.
     */
    private FileInputStream soundStream;
    private FileInputStream backgroundStream;
    private City city = null;
    private boolean alarmEnabled = false;
    /**
     * Sent as the alarm_id extra by broadcastAlarmDone; it stays -1 until setAlarmId is called.
     */
    private int alarmId = -1;
    /**
     * Sampled at the start of startPlayback to decide whether the new players start muted; its
     * default 0 equals the idle state.
     */
    private int callState;
    private PhoneStateListener phoneStateListener = new CallStateListener(this);
    private TelephonyManager telephonyManager;
    /**
     * Static, so each construction replaces it; release removes pending fade steps and clears it.
     */
    static Handler handler = null;
    AudioManager audioManager;
    /**
     * Level that releasePlayers restores; it is captured here at construction and again when the
     * fade handler gets message 0.
     */
    int originalVolume;

    /**
     * The context must be non-null, because the system services are fetched from it.
     */
    public WeatherVoicePlayer2(Context context) {
        this.context = context;
        voicePlayer = new WeatherVoicePlayer(context);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registering now means call muting covers every player created from here on, until
        // release unregisters it.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        handler = new VolumeFadeHandler(this);
    }

    /**
     * Creates the shared instance lazily. The context from the first call is kept, and later
     * arguments are ignored until release clears the instance.
     */
    public static WeatherVoicePlayer2 getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherVoicePlayer2(context);
        }
        return instance;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return this.city;
    }

    public void setAlarmEnabled(boolean enabled) {
        alarmEnabled = enabled;
    }

    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }

    public void setAlarmId(int id) {
        alarmId = id;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Each call rebuilds the clip list and the wave file, so this check has side effects. The &&
     * stops at hasVoiceFiles, so nothing is built when the clips are absent.
     */
    public boolean isReady() {
        return hasVoiceFiles(context) && isWeatherReady();
    }

    /**
     * Resolved once, at class load, from the external storage directory.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath();
    public static final String launcherDir = storageRoot + "/360launcher/";
    public static final String voiceDir = launcherDir + "/voice/";
    public static final String noMediaFile = voiceDir + ".nomedia";
    /**
     * ensureDirectories creates each entry in this order with mkdirs, so every entry, the marker
     * path included, becomes a directory.
     */
    private static final String [] directories = { launcherDir, noMediaFile, voiceDir};
    public static final String weatherZipPath = voiceDir + "/qihooweather.zip";

    /**
     * Uses one named clip as a sign that extraction already ran, and runs extraction on the
     * calling thread. Returns false when the context is null, storage is unmounted, the archive is
     * absent or extraction throws.
     */
    public static boolean hasVoiceFiles(Context context) {
        boolean hasFiles = false;
        if (context != null) {
            LogUtils.d("SOUNDZIP", "path =  " + context.getFilesDir().getAbsolutePath());
            String voiceDir = WeatherVoicePlayer2.voiceDir;
            File lastVoicFile = new File(voiceDir + "wind_xinanfeng.pcm");
            LogUtils.d("SOUNDZIP", "lastVoicFile = " + voiceDir + "wind_xinanfeng.pcm");
            if (!lastVoicFile.exists()) {
                boolean sdcardMounted = GlobalUtils.isSdcardMounted();
                if (!sdcardMounted) {
                    return false;
                }
                ensureDirectories();
                File soundZipFile = new File(weatherZipPath);
                // After a successful unzip this returns true without checking the marker clip
                // again.
                if (soundZipFile.exists()) {
                    try {
                        LogUtils.d("SOUNDZIP", "begin upzip soundzip file =====================================");
                        unzip(weatherZipPath, voiceDir);
                        LogUtils.d("SOUNDZIP",
                                "after upzip soundzip file =====================================");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    hasFiles = true;
                }
            } else
                hasFiles = true;
        }

        return hasFiles;
    }

    /**
     * Rendering runs only after the sequence was built; a false from buildVoiceSequence skips
     * buildWaveFile.
     */
    public boolean isWeatherReady() {
        return buildVoiceSequence(city) && voicePlayer.buildWaveFile();
    }

    /**
     * Releases the players of an earlier call, then creates two new ones. Returns false, with the
     * players released, when the output wave file or the background file is missing. Returns true once foreground preparation was
     * attempted, even when it threw.
     */
    public boolean startPlayback() {
        // With no clip player nothing is created and nothing plays.
        if (voicePlayer == null) {
            return false;
        }
        if (telephonyManager != null) {
            // Read before taking the lock. Without a telephony manager the value from the previous
            // call is used again.
            callState = telephonyManager.getCallState();
        }
        synchronized (this) {
            // A repeated call replaces the running report. releasePlayers also restores the volume
            // and sends the released broadcast before the new players exist.
            if (soundPlayer != null || backgroundPlayer != null) {
                releasePlayers();
            }
            // Set before setup so the fade handler treats playback as active while the players are
            // still preparing.
            playing = true;
            soundPlayer = new MediaPlayer();
            backgroundPlayer = new MediaPlayer();
            // Starting muted matches what the call listener does during a call. Volume comes back
            // only on its next idle callback.
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                if (soundPlayer != null)
                    soundPlayer.setVolume(0, 0);
                if (backgroundPlayer != null)
                    backgroundPlayer.setVolume(0, 0);
            }
            // Background setup errors are only logged. Execution goes on to the voice part, so the
            // voice can play with no prepared music.
            try {
                backgroundStream = openSoundFile("wb_background.mp3");
                // without background music nothing is played
                if (null == backgroundStream) {
                    releasePlayers();
                    return false;
                }
                backgroundPlayer.setDataSource(backgroundStream.getFD());
                // Looping keeps the music under the voice however long the voice runs; it ends
                // when releasePlayers resets the player.
                backgroundPlayer.setLooping(true);
                backgroundPlayer
                        .setAudioStreamType(AudioManager.STREAM_MUSIC);
                backgroundPlayer
                        .setOnPreparedListener(new PlayerPreparedListener(this));
                backgroundPlayer
                        .setOnCompletionListener(new PlayerCompletionListener(this));
                backgroundPlayer
                        .setOnErrorListener(new MediaErrorListener(this));
                // Returns at once; start() is issued later by PlayerPreparedListener.
                backgroundPlayer.prepareAsync();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // add foreground voice
            boolean started = false;
            // Produced by voicePlayer.buildWaveFile during isReady. If the file is absent, started
            // stays false and both players are released below.
            if (new File(WeatherVoicePlayer.outputWavPath).exists()) {
                try {
                    soundStream = new FileInputStream(
                            WeatherVoicePlayer.outputWavPath);
                    if (soundStream != null && soundStream.getFD() != null) {
                        soundPlayer.setDataSource(soundStream.getFD());
                        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        soundPlayer
                                .setOnPreparedListener(new MediaPreparedListener(this));
                        soundPlayer
                                .setOnCompletionListener(new MediaCompletionListener(this));
                        soundPlayer
                                .setOnErrorListener(new MediaBackupErrorListener(this));
                        // Starting the voice is left to the prepared listener set above.
                        soundPlayer.prepareAsync();
                        started = true;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Once the wave file exists, an exception still counts as started. The players
                    // stay allocated until stop or the end of the fade.
                    started = true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    started = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    started = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    started = true;
                }
            }
            // Reached with started false only when the wave file is missing or its descriptor
            // check fails.
            if (!started) {
                releasePlayers();
            }
            return started;
        }
    }

    /**
     * Queues clips on voicePlayer in spoken order: each play call appends one clip and playPause
     * appends a gap. The list is cleared first, so repeated calls start over. Returns false only
     * when voicePlayer is null.
     */
    private boolean buildVoiceSequence(City city) {
        if (voicePlayer == null)
            return false;
        voicePlayer.clearClips();
        // The period comes from the current hour and picks which pair of slots is spoken below.
        final DayPeriod period = DayPeriod.fromHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        final WeatherCondition weather = WeatherStorage.loadCachedWeather(context, city);
        // Weather may be null here. The slot plan then decides the path, and the alert and advice
        // steps at the end return early for null.
        final List<PeriodWeather> intervals = SlotPlanner.planSlots(period, weather);
        // With fewer than two slots only the time-of-day, date, time-and-temperature and closing
        // clips are queued; weather, alerts and advice are skipped.
        if (intervals == null || intervals.size() <= 1) {
            final Time now = new Time();
            now.setToNow();
            voicePlayer.playTimeOfDay();
            voicePlayer.playPause();
            voicePlayer.playDate();
            voicePlayer.playPause();
            voicePlayer.playTimeAndTemperature(now.hour, now.minute);
            voicePlayer.playPause();
            voicePlayer.playOutro();
            return true;
        }
        // Eight gaps lead the full report, giving silence before the first word.
        for (int i = 0; i < 8; i++) {
            voicePlayer.playPause();
        }
        Time now = new Time();
        now.setToNow();
        voicePlayer.playTimeOfDay();
        voicePlayer.playPause();
        // Date and time are spoken in the full report only when the alarm flag is set.
        if (alarmEnabled) {
            voicePlayer.playDate();
            voicePlayer.playPause();
            voicePlayer.playTimeAndTemperature(now.hour, now.minute);
            voicePlayer.playPause();
        }
        voicePlayer.playIntro();
        voicePlayer.playPause();
        // city must be non-null and have a numeric code, or Integer.valueOf throws
        // NumberFormatException.
        voicePlayer.playCity(Integer.valueOf(city.getCode()));
        voicePlayer.playPause();
        // Each branch speaks slot 0, then slot 1, each with weather, temperature and wind. Day
        // passes 0 then 1 to the day/night clip. Night speaks tonight, then tomorrow's day. Any
        // other period speaks dawn, then today's day.
        if (period == DayPeriod.DAY) {
            PeriodWeather first = (PeriodWeather)intervals.get(0);
            voicePlayer.playTodayDayNight(0);
            voicePlayer.playPause();
            voicePlayer.playWeather(first.getIndex());
            voicePlayer.playPause();
            voicePlayer.playDegreeExtreme(0);
            voicePlayer.playPause();
            voicePlayer.playTemperature(first.getTemperature());
            voicePlayer.playPause();
            int windDirectionID = getWindDirectionId(first.getLabel());
            voicePlayer.playWindDirection(windDirectionID);
            int windPowerID = getWindPowerId(first.getDetail());
            // A power id of 0 means no known level and nothing is spoken. Otherwise the range id
            // to id+1 is spoken: text "4-5" gives playWindLevel(4, 5).
            if (windPowerID > 0) {
                voicePlayer.playWindLevel(windPowerID, windPowerID + 1);
            }
            voicePlayer.playPause();

            // Safe to index because the early return above leaves at least two slots.
            PeriodWeather second = (PeriodWeather) intervals.get(1);
            voicePlayer.playPause();
            voicePlayer.playTodayDayNight(1);
            voicePlayer.playPause();
            voicePlayer.playWeather(second.getIndex());
            voicePlayer.playPause();
            voicePlayer.playDegreeExtreme(1);
            voicePlayer.playPause();
            voicePlayer.playTemperature(second.getTemperature());
            voicePlayer.playPause();
            windDirectionID = getWindDirectionId(second.getLabel());
            voicePlayer.playWindDirection(windDirectionID);
            windPowerID = getWindPowerId(second.getDetail());
            if (windPowerID > 0) {
                voicePlayer.playWindLevel(windPowerID, windPowerID + 1);
            }
        } else if (period == DayPeriod.NIGHT) {
            PeriodWeather first = (PeriodWeather) intervals.get(0);
            voicePlayer.playTodayDayNight(1);
            voicePlayer.playPause();
            voicePlayer.playWeather(first.getIndex());
            // In this branch and the last, the first slot's weather, extreme and temperature clips
            // have no gaps between them.
            voicePlayer.playDegreeExtreme(1);
            voicePlayer.playTemperature(first.getTemperature());
            voicePlayer.playPause();
            int windDirectionID = getWindDirectionId(first.getLabel());
            voicePlayer.playWindDirection(windDirectionID);
            int windPowerID = getWindPowerId(first.getDetail());
            if (windPowerID > 0) {
                voicePlayer.playWindLevel(windPowerID, windPowerID + 1);
            }
            voicePlayer.playPause();

            PeriodWeather second = (PeriodWeather) intervals.get(1);
            voicePlayer.playTomorrowDay();
            voicePlayer.playPause();
            voicePlayer.playWeather(second.getIndex());
            voicePlayer.playDegreeExtreme(0);
            voicePlayer.playTemperature(second.getTemperature());
            voicePlayer.playPause();
            windDirectionID = getWindDirectionId(second.getLabel());
            voicePlayer.playWindDirection(windDirectionID);
            windPowerID = getWindPowerId(second.getDetail());
            if (windPowerID > 0) {
                voicePlayer.playWindLevel(windPowerID, windPowerID + 1);
            }
        } else {
            PeriodWeather first = (PeriodWeather) intervals.get(0);
            voicePlayer.playTodayDawn();
            voicePlayer.playPause();
            voicePlayer.playWeather(first.getIndex());
            voicePlayer.playDegreeExtreme(1);
            voicePlayer.playTemperature(first.getTemperature());
            voicePlayer.playPause();
            int windDirectionID = getWindDirectionId(first.getLabel());
            voicePlayer.playWindDirection(windDirectionID);
            int windPowerID = getWindPowerId(first.getDetail());
            if (windPowerID > 0) {
                voicePlayer.playWindLevel(windPowerID, windPowerID + 1);
            }
            voicePlayer.playPause();
            PeriodWeather second = (PeriodWeather) intervals.get(1);
            voicePlayer.playTodayDayNight(0);
            voicePlayer.playPause();
            voicePlayer.playWeather(second.getIndex());
            voicePlayer.playPause();
            voicePlayer.playDegreeExtreme(0);
            voicePlayer.playPause();
            voicePlayer.playTemperature(second.getTemperature());
            voicePlayer.playPause();
            windDirectionID = getWindDirectionId(second.getLabel());
            voicePlayer.playWindDirection(windDirectionID);
            windPowerID = getWindPowerId(second.getDetail());
            if (windPowerID > 0) {
                voicePlayer.playWindLevel(windPowerID, windPowerID + 1);
            }
        }
        // Alerts come after the forecast, and at most one advice clip follows them.
        addWindLevels(weather);
        addSpecialVoice(weather, city);
        return true;
    }


    /**
     * Speaks the weather's alert list, not wind data. It sorts the list in place with
     * PubTimeComparator, adds the alerts that qualify, then one gap.
     */
    private void addWindLevels(WeatherCondition weather) {
        if (weather == null) {
            return;
        }
        // The gap is added whenever the list is non-empty, even if no alert qualifies.
        if ( hasWindLevels(weather)) {
            List<AlertMsg> alerts = weather.getAlerts();
            Collections.sort(alerts, new PubTimeComparator());
            addWindItems(alerts);
            voicePlayer.playPause();
        }
    }

    /**
     * True only when the alert list is non-null and has at least one entry; weather must not be
     * null.
     */
    private boolean hasWindLevels(WeatherCondition weather) {
        boolean result = false;
            List<AlertMsg> alerts = weather.getAlerts();
            if (alerts == null || alerts.size() == 0) {
                return false;
            }
            result = true;
        return result;
    }

    /**
     * Reads alarmPic1 as the level and alarmPic2 as the type, so both must be numeric or
     * Integer.valueOf throws. Only type 1 to 4 with level 1 to 14 is spoken. A pair already spoken
     * is skipped, keyed by joining the two strings.
     */
    private void addWindItems(List<AlertMsg> alerts) {
        boolean first = true;
        List<String> msgPicList = new ArrayList<String>();

        if (alerts.size() > 0) {
            for (int i = 0; i < alerts.size(); i++) {
                AlertMsg alarmMsg = alerts.get(i);
                // Null entries are passed over without affecting the first-alert prefix.
                if (alarmMsg == null)
                    continue;
                final String key = alarmMsg.alarmPic1 + alarmMsg.alarmPic2;
                int warningLevelID = Integer.valueOf(alarmMsg.alarmPic1);
                int warningTypeID = Integer.valueOf(alarmMsg.alarmPic2);

                if (warningTypeID > 0
                        && warningTypeID < 5
                        && warningLevelID > 0
                        && warningLevelID < 15 && !msgPicList.contains(key)) {
                    // The caution and greeting clips come before the first alert spoken and appear
                    // only once. If no alert qualifies, neither is added.
                    if (first) {
                        voicePlayer.playCaution();
                        voicePlayer.playPause();
                        voicePlayer.playTodayGreeting();
                        first = false;
                    }
                    voicePlayer.playWarnings(warningTypeID, warningLevelID);
                    msgPicList.add(key);
                    voicePlayer.playPause();
                }
            }
        }
    }

    /**
     * Tries the advice rules in priority order and stops at the first that adds a clip, so at most
     * one advice is spoken. At 15:00, for example, the yesterday rule is skipped, UV is checked,
     * then the afternoon rule runs with its flag false.
     */
    private boolean addSpecialVoice(WeatherCondition weather, City city) {
        if (weather == null) {
            return false;
        }
        Time time = new Time();
        time.setToNow();
        int currentHour = time.hour;

        // The yesterday comparison is tried only before noon.
        if (currentHour >= 0 && currentHour < 12 && addTempChangeVoice(weather, city)) {
            return true;
        }

        // UV advice can be given from midnight until 17:59, whenever the earlier rule added
        // nothing.
        if (currentHour < 18) {
            if (hasUvAlert(weather)) {
                // UV advice
                voicePlayer.playDailyAdvice(4,0);
                return true;
            }
        }

        // The flag is true from 18:00. Only then may tomorrow's high be compared with today's.
        if (currentHour >= 12
                && addAfternoonVoice(city, weather, currentHour >= 18)) {
            return true;
        }

        if (currentHour >= 12 && addDayNightDiff(weather)) {
            return true;
        }

        // The humidity-based advice is limited to 7:00 to 11:59 and is reached only when no
        // earlier rule fired.
        if (currentHour >= 7 && currentHour < 12) {
            if (hasNoRain(city)) {
                // no rain advice
                voicePlayer.playDailyAdvice(5,0);
                return true;
            }
        }

        if (hasExtraVoice(weather)) {
            return true;
        }
        return false;
    }

    /**
     * Maps the slot's wind label to a clip id by exact comparison with localized string resources.
     * Weak or no wind, and any label that matches nothing, give 0.
     */
    private int getWindDirectionId(String windDirection) {
        LogUtils.d("SoundB", "getWindID weatherProfileItem.getWindDirection() = "
                + windDirection);
        int rawID = 0;
        if (this.context.getString(R.string.weak_wind).equals(windDirection)) {
            LogUtils.d("SoundB", "R.raw.wind_weifeng");
        } else if (this.context.getString(R.string.wind_no).equals(windDirection)) {
            LogUtils.d("SoundB", "R.raw.wind_weifeng");
        } else if (this.context.getString(R.string.east_wind).equals(windDirection)) {
            rawID = 1;
            LogUtils.d("SoundB", "R.raw.east_wind");
        } else if (this.context.getString(R.string.west_wind).equals(windDirection)) {
            rawID = 3;
            LogUtils.d("SoundB", "R.raw.wind_xifeng");
        } else if (this.context.getString(R.string.north_wind).equals(windDirection)) {
            rawID = 4;
            LogUtils.d("SoundB", "R.raw.wind_beifeng");
        } else if (this.context.getString(R.string.south_wind).equals(windDirection)) {
            rawID = 2;
            LogUtils.d("SoundB", "R.raw.wind_nanfeng");
        } else if (this.context.getString(R.string.southeast_wind).equals(windDirection)) {
            rawID = 5;
            LogUtils.d("SoundB", "R.raw.wind_dongnanfeng");
        } else if (this.context.getString(R.string.southwest_wind).equals(windDirection)) {
            rawID = 6;
            LogUtils.d("SoundB", "R.raw.wind_xinanfeng");
        } else if (this.context.getString(R.string.northeast_wind).equals(windDirection)) {
            rawID = 8;
            LogUtils.d("SoundB", "R.raw.wind_dongbeifeng");
        } else if (this.context.getString(R.string.northwest_wind).equals(windDirection)) {
            rawID = 7;
            LogUtils.d("SoundB", "R.raw.wind_xibeifeng");
        }
        return rawID;
    }

    /**
     * Takes the level from the leading digits of the power text: "5-6" gives 5. The 3 to 9 checks
     * cannot catch "10" or "11". Text starting with 1 (other than 10 or 11), with 2, or with
     * anything else gives 0. windPower must be non-null.
     */
    private int getWindPowerId(String windPower) {
        LogUtils.d("SoundB", "getWindPowerweatherProfileItem.getWindPower() = "
                + windPower);
        int ID = 0;
        if (windPower.startsWith("3")) {
            ID = 3;
        } else if (windPower.startsWith("4")) {
            ID = 4;
            LogUtils.d("SoundB", "R.raw.wind_weifeng");
        } else if (windPower.startsWith("5")) {
            ID = 5;
            LogUtils.d("SoundB", "R.raw.east_wind");
        } else if (windPower.startsWith("6")) {
            ID = 6;
            LogUtils.d("SoundB", "R.raw.wind_xifeng");
        } else if (windPower.startsWith("7")) {
            ID = 7;
            LogUtils.d("SoundB", "R.raw.wind_beifeng");
        } else if (windPower.startsWith("8")) {
            ID = 8;
            LogUtils.d("SoundB", "R.raw.wind_nanfeng");
        } else if (windPower.startsWith("9")) {
            ID = 9;
            LogUtils.d("SoundB", "R.raw.wind_dongnanfeng");
        } else if (windPower.startsWith("10")) {
            ID = 10;
            LogUtils.d("SoundB", "R.raw.wind_xinanfeng");
        } else if (windPower.startsWith("11")) {
            ID = 11;
            LogUtils.d("SoundB", "R.raw.wind_dongbeifeng");
        }
        return ID;
    }



    /**
     * Extracts the zip file at path into the directory outPathString.
     *
     * @param path
     * @param outPathString
     * @throws IOException
     */
    public static void unzip(String path, String outPathString)
            throws IOException {
        // Reads entries in order, and each target passes entryTarget first. An entry that resolves
        // outside outPathString stops extraction with IOException, and files already written stay
        // on disk. The zip stream is closed in every case.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(path));
        ZipEntry zipEntry;
        String szName = "";

        try {
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {
                // strip the trailing separator of the directory entry
                szName = szName.substring(0, szName.length() - 1);
                // Directory entries get a separator between base and name, but file entries are
                // appended directly. So outPathString must end with a separator, as voiceDir does.
                File folder = entryTarget(outPathString, outPathString + File.separator + szName);
                folder.mkdirs();
            } else {
                LogUtils.d(logTag, "outPathString = " + outPathString + " szName = " + szName);
                File file = entryTarget(outPathString, outPathString + szName);
                // An existing file is overwritten, since FileOutputStream truncates it.
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the current entry, so each file receives only
                    // its own bytes.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                } finally {
                    out.close();
                }
            }
        }
        } finally {
            inZip.close();
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
     * The target must equal the base or start with the base plus a separator. With base /sd/voice,
     * entry ../x resolves to /sd/x and throws; /sd/voice2 fails too because of the added
     * separator.
     */
    private static File entryTarget(String outPathString, String entryPath) throws IOException {
        File target = new File(entryPath);
        String basePath = new File(outPathString).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath)
                && !targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Zip entry outside of target directory: " + entryPath);
        }
        return target;
    }

    public static void ensureDirectories() {
        for(String path: directories)
            ensureDirectory(path);
    }

    /**
     * The mkdirs result is not checked; the File is returned whether or not it was created.
     */
    private static File ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Only frees the players; the listener, handler and shared instance stay until release.
     */
    public void stop() {
            releasePlayers();
    }

    /**
     * Restores the music volume first, undoing any fade, then frees both players, closes their
     * streams, clears playing and sends the released broadcast. A repeated call restores the
     * volume and broadcasts again, since the other fields are already null.
     */
    public void releasePlayers() {
        synchronized (this) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        originalVolume, 0);
            }
            synchronized (this) {
                if (soundPlayer != null) {
                    // reset before release returns each player to idle. Setting the field to null
                    // makes the listeners skip it afterwards.
                    soundPlayer.reset();
                    soundPlayer.release();
                    soundPlayer = null;
                }

                if (backgroundPlayer != null) {
                    backgroundPlayer.reset();
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }

                try {
                    // The field is set to null only if close succeeds; after an IOException it
                    // still holds the stream.
                    if (soundStream != null) {
                        soundStream.close();
                        soundStream = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (backgroundStream != null) {
                        backgroundStream.close();
                        backgroundStream = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                playing = false;

                Intent intent = new Intent(
                        "qihooweather_mediaplayer_released");
                // Skipped once release has cleared the context.
                if (context != null)
                    context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Tears down the shared state: clears the instance's context, cancels pending fade steps,
     * drops the static handler and the instance, and stops call-state updates. Players are not
     * freed here; stop does that.
     */
    public void release() {
        synchronized (this) {
            synchronized (this) {
                if(instance != null) {
                    // Acts on the shared instance, which may be another object than this one.
                    instance.context = null;
                }
                if(handler != null) {
                    handler.removeMessages(1);
                    handler = null;
                }
                instance = null;

                if (telephonyManager != null) {
                    telephonyManager.listen(phoneStateListener,
                            PhoneStateListener.LISTEN_NONE);
                }
            }
        }
    }

    /**
     * Compares today's high with yesterday's cached high. A change of 8 or more either way speaks
     * advice 1 with the signed difference: today 30 and yesterday 21 give playDailyAdvice(1, 9). A
     * value of 100 in any of the four temperatures cancels the check.
     */
    private boolean addTempChangeVoice(WeatherCondition weather, City city) {
        final String rawJson = GlobalUtils.getYesterdayCache(context, city.getCode());
        if (rawJson == null) {
            return false;
        }
        JSONObject json = null;
        try {
            // A parse error leaves json null. Any exception fromJson throws is caught below, and a
            // null result returns false.
            json = new JSONObject(rawJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WeatherDay yesterdayForecast = null;
        try {
            yesterdayForecast = WeatherDay.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (yesterdayForecast == null) {
            return false;
        }
        int[] yesterdayTemp = yesterdayForecast.getDayNightTemps();
        PeriodWeather yesterday1 = yesterdayForecast.findEntry(12, false);
        PeriodWeather yesterday2 = yesterdayForecast.findEntry(21,false);
        int yesterdayWeather1 = yesterday1.getIndex();
        int yesterdayWeather2 = yesterday2.getIndex();
        // Temperature arrays hold the low at index 0 and the high at index 1.
        int yesterdayHigh = yesterdayTemp[1];
        int yesterdayLow = yesterdayTemp[0];
        // 100 marks a missing temperature
        int todayHigh = 100;
        int todayLow = 100;
        WeatherDay todayForecast = weather.getTodayForecast();
        if (todayForecast != null) {
            int[] temps = todayForecast.getDayNightTemps();
            todayHigh = temps[1];
            todayLow = temps[0];
        }
        // Only the highs are compared; the lows only need to be present.
        if (todayHigh != 100 && todayLow != 100 && yesterdayHigh != 100 && yesterdayLow != 100 && Math.abs(todayHigh - yesterdayHigh) >= 8) {
            int diffDirection = todayHigh - yesterdayHigh;
            voicePlayer.playDailyAdvice(1, diffDirection);
            return true;
        }
        return false;
    }

    /**
     * Scans the current life-info entries for the type key checked below. Returns true when that
     * entry's first value equals the very_strong resource; null or empty lists give false.
     */
    private boolean hasUvAlert(WeatherCondition weather) {
        if (weather.getCurrentLifeInfo() != null
                && weather.getCurrentLifeInfo().getLifeInfos(context) != null
                && !weather.getCurrentLifeInfo().getLifeInfos(context).isEmpty()) {
            for (LifeInfo life : weather.getCurrentLifeInfo().getLifeInfos(context)) {
                String name = life.getType();
                String value = life.getFirstValue();
                if ("ziwaixian".equals(name) && context.getString(R.string.very_strong).equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs at least two daily forecasts. A fall of 8 or more from yesterday's low to today's
     * speaks advice 3 with the fall: 18 to 9 gives 9. Otherwise, when the flag is set, a change of
     * 8 or more from today's high to tomorrow's speaks advice 2 with the signed change: 25 to 16
     * gives -9.
     */
    private boolean addAfternoonVoice(City city, WeatherCondition weather, boolean seventeenHour) {
        int todayHigh = 100;
        int todayLow = 100;
        WeatherDay todayForecast = weather.getTodayForecast();
        if (todayForecast != null) {
            int[] temps = todayForecast.getDayNightTemps();
            todayHigh = temps[1];
            todayLow = temps[0];
        }
        if (weather.getDailyForecasts().size() >= 2) {
            final String rawJson = GlobalUtils.getYesterdayCache(context, city.getCode());
            if (rawJson != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(rawJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WeatherDay yesterdayForecast = null;
                try {
                    yesterdayForecast = WeatherDay.fromJson(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (yesterdayForecast != null) {
                    int yesterdayLow = yesterdayForecast.getDayNightTemps()[0];
                    if (yesterdayLow != 100 && todayLow != 100 && yesterdayLow
                            - todayLow >= 8) {
                        int diffDirection = yesterdayLow - todayLow;
                        voicePlayer.playDailyAdvice(
                                3, diffDirection);
                        return true;
                    }
                }
            }
            int tomorrowHigh = 100;
            int tomorrowLow = 100;
            // Index 1 of the daily list is taken as tomorrow.
            WeatherDay tomorrowForecast = (WeatherDay) weather.getDailyForecasts().get(1);
            if (tomorrowForecast != null) {
                int[] temps = tomorrowForecast.getDayNightTemps();
                tomorrowHigh = temps[1];
                tomorrowLow = temps[0];
            }
            if (todayHigh != 100 && todayLow != 100 && tomorrowHigh != 100
                    && tomorrowLow != 100
                    && Math.abs(tomorrowHigh - todayHigh) >= 8 && seventeenHour) {
                int diffDirection = tomorrowHigh - todayHigh;
                voicePlayer.playDailyAdvice(
                        2, diffDirection);
                return true;
            }
        }
        return false;
    }

    /**
     * Speaks advice 0 when today's high is 15 or more above its low, for example 28 and 12 give
     * 16. Also needs at least two daily forecasts.
     */
    private boolean addDayNightDiff(WeatherCondition weather) {
        WeatherDay todayForecast = weather.getTodayForecast();
        if (weather.getDailyForecasts().size() >= 2 && todayForecast != null) {
            int[] temps = todayForecast.getDayNightTemps();
            LogUtils.d("checkDayNightDiff", "temps[1] = " + temps[1] + " temps[0] = " + temps[0]);
            if (temps[1] != 100 && temps[0] != 100 && temps[1] - temps[0] >= 15) {
                voicePlayer.playDailyAdvice(0,temps[1] - temps[0]);
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the realtime humidity text is exactly "0". Missing data, a parse error or any
     * other value gives false.
     */
    private boolean hasNoRain(City city) {
        final String rawJson = WeatherStorage.loadRealtimeWeather(context, city);
        if (rawJson != null) {
            RealtimeWeather weatherNow = null;
            try {
                weatherNow = RealtimeWeather.fromJson(rawJson);
            } catch (WeatherException e) {
                // unparsable realtime data counts as no data
            }
            if (weatherNow != null) {
                if ("0".equals(weatherNow.getHumidity()))
                    return true;
            }
        }
        return false;
    }

    private boolean hasExtraVoice(WeatherCondition weather) {
        boolean result = false;
        return result;
    }

    /**
     * Returns null when the file under voiceDir cannot be opened; startPlayback treats that as no
     * background and plays nothing.
     */
    private FileInputStream openSoundFile(String filename) {
        FileInputStream inputStream = null;
        String assetFileName = voiceDir + filename;
        try {
            File soundFile = new File(assetFileName);
            inputStream = new FileInputStream(soundFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Called by the fade handler when the volume reaches 0. The broadcast carries alarmId, which
     * is -1 unless setAlarmId ran.
     */
    final void broadcastAlarmDone() {
        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ALARM_DONE");
        intent.putExtra("alarm_id", alarmId);
        if (context != null) {
            context.sendBroadcast(intent);
        } else {
            LogUtils.d("dev", "mContext is null-----alarmEnd");
        }
    }

}
