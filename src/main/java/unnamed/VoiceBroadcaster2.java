/*
 * Builds a spoken weather report as a queued sequence of voice clips, saves it as a wav file and
 * plays it over a looping background track. `checkSoundAvailable` first makes sure the unpacked
 * sound files are on external storage, then has `buildWeatherVoice` fill the shared
 * `VoiceBroadcaster` queue and save it. `startPlayback` then starts two `MediaPlayer`s on the
 * music stream. When the voice clip finishes, `handleMessage` lowers the music volume one step
 * every 300 ms. At zero it announces the alarm as done, and `release` frees both players and puts
 * back the volume it saved. A phone-state listener mutes both players during a call and restores
 * them when the line goes idle.
 */
package unnamed;

import com.qihoo.weather.R;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;

import com.qihoo.weather.WeatherApp;
import com.qihoo.weather.bean.AlertMsg;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.bean.WeatherConditionNew;
import com.qihoo.weather.bean.WeatherForecastNew;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Receives the fade-out messages from its own `BarrageHandler` through `handleMessage`; one
 * instance is shared through the static `instance` field.
 */
public class VoiceBroadcaster2 implements BarrageHandler.HandlerCallback {
    /**
     * Created lazily by `getInstance` and never cleared here, so the first caller's context stays
     * in use for later calls.
     */
    public static VoiceBroadcaster2 instance;
    public Context context = null;
    public VoiceBroadcaster voiceBuilder = null;
    public MediaPlayer player = null;
    public MediaPlayer backgroundPlayer = null;
    public FileInputStream soundFileStream;
    public FileInputStream backgroundStream;
    public static String tag = "WeatherVoiceBroadcast";
    public City city = null;
    /**
     * Decides whether the long report also speaks today's date and the clock time; the short
     * report without a forecast always speaks both.
     */
    public boolean announceTime = false;
    public BarrageHandler handler = null;
    /**
     * Sent as the `alarm_id` extra in the alarm-done broadcast; -1 until `setAlarmId` is called.
     */
    public int alarmId = -1;
    /**
     * Music-stream volume captured when the fade starts; -1 means nothing to restore, which
     * `release` checks before calling `setStreamVolume`.
     */
    public int savedVolume;
    public AudioManager audioManager;
    public TelephonyManager telephonyManager;
    /**
     * Stays 0 when no telephony service was obtained; 0 is `CALL_STATE_IDLE`, so playback is then
     * never muted at start.
     */
    public int callState;
    /**
     * Registered in the constructor, so it can run before any player exists or after `release` has
     * nulled them; the null checks cover both cases.
     */
    public PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Any exception from `setVolume`, for instance on a player in the wrong state, is
            // swallowed so the listener never throws.
            try {
                // Idle: restore the players' volume; ringing or off-hook: mute them
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:// State is IDLE, the free state 0
                        // With no context the players are left at their current volume rather than
                        // restored.
                        if (context == null) {
                            break;
                        }
                        // Restores the players to full scale on the 0..1 range; the system music
                        // volume is still applied on top of it.
                        float volumeAdjust = 1.0f;
                        if (player != null) {
                            player.setVolume(volumeAdjust, volumeAdjust);
                        }
                        if (backgroundPlayer != null) {
                            backgroundPlayer.setVolume(volumeAdjust, volumeAdjust);
                        }
                        break;
                    // Both the ringing and off-hook states land here, so the broadcast stays
                    // silent for the whole call and not just while it rings.
                    default:// State is Ringing, ring state 1, state is OffHook, calling state 2
                        /* Mute the broadcast */
                        if (player != null) {
                            player.setVolume(0.0f, 0.0f);
                        }
                        if (backgroundPlayer != null) {
                            backgroundPlayer.setVolume(0.0f, 0.0f);
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Read once at class load, so every path below is fixed to the external storage root seen at
     * that moment.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    public static final String launcherDir = externalStorageDir + "/360launcher/";
    public static final String launcherVoiceDir = launcherDir + "/voice/";
    /**
     * Location of the legacy archive; `ensureSoundFiles` copies it to `newZipPath` before
     * unpacking. The doubled slashes from the concatenation are collapsed by `java.io.File`.
     */
    public static final String oldZipPath = launcherVoiceDir + "/qihooweather.zip";

    public static final String clockWeatherDir = externalStorageDir + "/360clockweather/";
    public static final String clockVoiceDir = clockWeatherDir + "/voice/";
    public static final String noMediaPath = clockVoiceDir + ".nomedia";
    /**
     * Passed to `ensureDirs`, which calls `mkdirs` on each entry, so the `.nomedia` path is
     * created as a directory.
     */
    public static final String[] soundDirs = new String[] { clockWeatherDir, noMediaPath, clockVoiceDir };
    public static final String newZipPath = clockVoiceDir + "/qihooweather.zip";
    /**
     * Its presence switches on the extended script in `applyConditions` and raises the expected
     * pcm file count in `isSoundDataReady` from 149 to 165.
     */
    public static final String zipPath312 = clockVoiceDir + "/qihooweather_312.zip";

    /**
     * Returns the `File` whether or not `mkdirs` succeeded; callers that need the directory must
     * check it themselves.
     */
    public static File ensureDir(String dir) {
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Creates the app root before the voice directory and `.nomedia`, though `mkdirs` would also
     * make missing parents.
     */
    public static void ensureDirs() {
        for (String dir : soundDirs) {
            ensureDir(dir);
        }
    }

    /**
     * Set by `startPlayback` and cleared by `release`; the fade loop in `handleMessage` only
     * reschedules itself while this is true.
     */
    public boolean playing = false;

    /**
     * The music volume is read and changed through the application's `AudioManager`, not through
     * the passed context.
     */
    public VoiceBroadcaster2(Context context) {
        this.context = context;

        voiceBuilder = new VoiceBroadcaster(context);

        // If the telephony service is missing or `listen` throws, `telephonyManager` is left null;
        // `startPlayback` then skips the call-state check and the listener never fires.
        try {
            telephonyManager = (TelephonyManager) this.context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            telephonyManager = null;
        }
        audioManager = (AudioManager) WeatherApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        savedVolume = -1;
        // Messages to this handler come back into `handleMessage`, which drives the volume fade
        // after the voice clip ends.
        handler = new BarrageHandler(this);
    }

    /**
     * Not synchronized; two threads calling it at the same time on first use could each build an
     * instance.
     */
    public static VoiceBroadcaster2 getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceBroadcaster2(context);
        }
        return instance;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setAnnounceTime(boolean announce) {
        announceTime = announce;
    }

    public boolean isAnnounceTime() {
        return announceTime;
    }

    public void setAlarmId(int id) {
        alarmId = id;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Used on completion, on player errors and on early failures in `startPlayback`. It is written
     * so a second call finds null fields and only resends the broadcast.
     */
    public void release() {
        synchronized (this) {
            // Only restores when a fade has captured a volume; `isVoiceReady` resets `savedVolume`
            // to -1 so a new report does not restore an earlier value.
            if (audioManager != null && savedVolume != -1) {
                // restore volume
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
            // `reset` then `release` frees each player's native resources; nulling the fields
            // makes the prepared and error listeners, which check for null, do nothing afterwards.
            synchronized (this) {
                if (player != null) {
                    player.reset();
                    player.release();
                    player = null;
                }
                if (backgroundPlayer != null) {
                    backgroundPlayer.reset();
                    backgroundPlayer.release();
                    backgroundPlayer = null;
                }
                try {
                    if (soundFileStream != null) {
                        soundFileStream.close();
                        soundFileStream = null;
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

                // Cleared before the broadcast so listeners that query `isPlaying` see the stopped
                // state.
                playing = false;
                // `setPackage` limits delivery to receivers in this app's own package; with no
                // context nothing is sent.
                Intent intent = new Intent("qihooweather_mediaplayer_released");
                if (context != null) {
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Expects the voice file at `VoiceBroadcaster.outputWavPath` to exist already; in this class
     * `checkSoundAvailable` runs `saveWav` beforehand. It returns true once the voice player has
     * started preparing, and playback itself begins asynchronously in `onPrepared`.
     */
    public boolean startPlayback() {
        if (voiceBuilder == null) {
            if (context != null) {
                ToastUtils.showResText(context, R.string.weather_alarm_release);
            }
            return false;
        }

        // The call state is sampled once here; later changes reach the players through
        // `phoneListener`.
        if (telephonyManager != null) {
            callState = telephonyManager.getCallState();
        }
        synchronized (this) {
            playing = true;
            player = new MediaPlayer();
            backgroundPlayer = new MediaPlayer();

            // A call already in progress mutes both new players before any data source is set.
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                if (player != null) {
                    player.setVolume(0.0f, 0.0f);
                }

                if (backgroundPlayer != null) {
                    backgroundPlayer.setVolume(0.0f, 0.0f);
                }
            }

            try {
                // A missing or unreadable background track is not fatal: a toast is shown and the
                // voice still plays without it.
                backgroundStream = openSoundFile("wb_background.mp3");
                if (backgroundStream == null) {
                    if (context != null) {
                        ToastUtils.showResText(context, R.string.weather_ringing_404);
                    }
                } else {
                    backgroundPlayer.setDataSource(backgroundStream.getFD());
                    // The background loops until `release`, so the voice clip's completion is what
                    // ends the broadcast, not this track.
                    backgroundPlayer.setLooping(true);

                    backgroundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    backgroundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if (backgroundPlayer != null) {
                                backgroundPlayer.start();
                            }
                        }
                    });
                    backgroundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                        }
                    });
                    // Any background playback error ends the whole broadcast, voice included.
                    backgroundPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            broadcastAlarmDone();
                            release();
                            return true;
                        }
                    });
                    backgroundPlayer.prepareAsync();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Checked before opening so a missing voice file gets its own message and frees the
            // players already created above.
            File file = new File(VoiceBroadcaster.outputWavPath);
            if (!file.exists()) {
                if (context != null) {
                    ToastUtils.showResText(context, R.string.weather_ringing_file_invalid);
                }
                release();
                return false;
            }

            try {
                // The stream is kept in a field because the player reads from its descriptor;
                // `release` closes it afterwards.
                soundFileStream = new FileInputStream(VoiceBroadcaster.outputWavPath);
                if (soundFileStream == null) {
                    if (context != null) {
                        ToastUtils.showResText(context, R.string.weather_ringing_io_empty);
                    }
                    return false;
                }
                if (soundFileStream.getFD() == null) {
                    if (context != null) {
                        ToastUtils.showResText(context, R.string.weather_ringing_fd_empty);
                    }
                    return false;
                }

                // Setting the source from a descriptor requires the stream to stay open until
                // playback ends, which is why it is only closed in `release`.
                player.setDataSource(soundFileStream.getFD());
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (player != null) {
                            player.start();
                        }
                    }
                });
                // On completion the handler starts the fade (message 0) rather than stopping at
                // once. Without a handler the broadcast ends right away.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        } else {
                            broadcastAlarmDone();
                            release();
                        }
                    }
                });
                // Returning true marks the error handled, so the player does not also call the
                // completion listener.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        broadcastAlarmDone();
                        release();
                        return true;
                    }
                });
                // Asynchronous preparation means the `true` returned below only says setup
                // succeeded; failures after this arrive through the error listener.
                player.prepareAsync();

                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (context != null) {
                    ToastUtils.showResText(context, 2131624564);
                }
                release();
                return false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (context != null) {
                    ToastUtils.showResText(context, R.string.weather_ringing_illegal_argument);
                }
                release();
                return false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (context != null) {
                    ToastUtils.showResText(context, R.string.weather_ringing_illegal_state_exception);
                }
                release();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                if (context != null) {
                    ToastUtils.showResText(context, R.string.weather_ringing_io_exception);
                }
                release();
                return false;
            }
        }
    }

    /**
     * Runs the two preparation steps in order: sound files on storage first, then a voice script
     * built and saved. It stops at the first failure with its own toast.
     */
    public boolean checkSoundAvailable() {
        if (!ensureSoundFiles(context, false)) {
            if (context != null) {
                ToastUtils.showResText(context, R.string.weather_ringing_sound_not_found);
            }
            return false;
        }
        if (!isVoiceReady()) {
            if (context != null) {
                ToastUtils.showResText(context, R.string.weather_ringing_voice_data_not_found);
            }
            return false;
        }
        return true;
    }

    /**
     * Fails when the script cannot be built, for example when the context or builder is missing,
     * or when saving the wav fails.
     */
    public boolean isVoiceReady() {
        // Cleared so a `release` that happens before any new fade does not reapply a volume saved
        // during an earlier broadcast.
        savedVolume = -1;
        boolean built = true;

        built = built && buildWeatherVoice(city);
        if (!built) {
            return false;
        }
        if (!voiceBuilder.saveWav()) {
            return false;
        }

        return true;
    }

    /**
     * Returns null rather than throwing when the file is missing, and `startPlayback` treats that
     * null as "no background track".
     */
    public final FileInputStream openSoundFile(String filename) {
        String path = clockVoiceDir + filename;
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return fis;
    }

    // Maps the wind direction text to the id of its sound
    public final int getWindDirectionId(String windDirection) {
        // Compares against localized wind-direction strings. Ids 1 to 8 cover the eight compass
        // directions; the first two matches and any unmatched text leave 0.
        int soundId = 0;

        Logger2.error("SoundB", "getWindID weatherProfileItem.getWindDirection() = " + windDirection);
        if (context.getString(2131624582).equals(windDirection)) {
            Logger2.error("SoundB", "R.raw.wind_weifeng");
        } else if (context.getString(2131624617).equals(windDirection)) {
            Logger2.error("SoundB", "R.raw.wind_weifeng");
        } else if (context.getString(2131624123).equals(windDirection)) {
            soundId = 1;
            Logger2.error("SoundB", "R.raw.east_wind");
        } else if (context.getString(2131624598).equals(windDirection)) {
            soundId = 3;
            Logger2.error("SoundB", "R.raw.wind_xifeng");
        } else if (context.getString(2131624302).equals(windDirection)) {
            soundId = 4;
            Logger2.error("SoundB", "R.raw.wind_beifeng");
        } else if (context.getString(2131624480).equals(windDirection)) {
            soundId = 2;
            Logger2.error("SoundB", "R.raw.wind_nanfeng");
        } else if (context.getString(2131624481).equals(windDirection)) {
            soundId = 5;
            Logger2.error("SoundB", "R.raw.wind_dongnanfeng");
        } else if (context.getString(2131624482).equals(windDirection)) {
            soundId = 6;
            Logger2.error("SoundB", "R.raw.wind_xinanfeng");
        } else if (context.getString(2131624303).equals(windDirection)) {
            soundId = 8;
            Logger2.error("SoundB", "R.raw.wind_dongbeifeng");
        } else if (context.getString(2131624304).equals(windDirection)) {
            soundId = 7;
            Logger2.error("SoundB", "R.raw.wind_xibeifeng");
        }

        return soundId;
    }

    /**
     * Only the leading characters are checked. A power text starting with "4" gives 4, and "10" or
     * "11" give their numbers, but "1", "2" or "12" give 0. That 0 makes the callers speak only
     * the generic wind clip.
     */
    public final int getWindPowerId(String power) {
        int soundId = 0;
        Logger2.error("SoundB", "getWindPowerweatherProfileItem.getWindPower() = " + power);
        // The log labels in this chain are only debug text; the returned value comes solely from
        // `soundId`.
        if (power.startsWith("3")) {
            soundId = 3;
        } else if (power.startsWith("4")) {
            soundId = 4;
            Logger2.error("SoundB", "R.raw.wind_weifeng");
        } else if (power.startsWith("5")) {
            soundId = 5;
            Logger2.error("SoundB", "R.raw.east_wind");
        } else if (power.startsWith("6")) {
            soundId = 6;
            Logger2.error("SoundB", "R.raw.wind_xifeng");
        } else if (power.startsWith("7")) {
            soundId = 7;
            Logger2.error("SoundB", "R.raw.wind_beifeng");
        } else if (power.startsWith("8")) {
            soundId = 8;
            Logger2.error("SoundB", "R.raw.wind_nanfeng");
        } else if (power.startsWith("9")) {
            soundId = 9;
            Logger2.error("SoundB", "R.raw.wind_dongnanfeng");
        } else if (power.startsWith("10")) {
            soundId = 10;
            Logger2.error("SoundB", "R.raw.wind_xinanfeng");
        } else if (power.startsWith("11")) {
            soundId = 11;
            Logger2.error("SoundB", "R.raw.wind_dongbeifeng");
        }

        return soundId;
    }

    /**
     * Sent without a package restriction, unlike the release broadcast, carrying `alarmId`;
     * nothing is sent when the context is null.
     */
    public final void broadcastAlarmDone() {
        Intent intent = new Intent("net.renrira.launcher.widget.clockweather.ALARM_DONE");
        intent.putExtra("alarm_id", alarmId);
        if (context != null) {
            context.sendBroadcast(intent);
        } else {
            Logger2.error("jdoe", "mContext is null-----alarmEnd");
        }
    }

    /**
     * Returns false only when the context or builder is missing. Both report shapes return true,
     * so `city` must be non-null here because `getCondition` is called on it.
     */
    public final boolean buildWeatherVoice(City city) {
        if (context == null) {
            return false;
        }
        if (this.voiceBuilder == null) {
            return false;
        }
        VoiceBroadcaster builder = this.voiceBuilder;
        // Starts from an empty queue so clips from an earlier report are not spoken again.
        builder.clearQueue();

        WeatherConditionNew weatherCondition = city.getCondition();
        // Without weather data the report keeps the DAY greeting and goes straight to the short
        // form below.
        DayPeriod dayPeriod = DayPeriod.DAY;

        if (weatherCondition != null) {
            WeatherForecastNew todayForecast = weatherCondition.getTodayForecast();
            dayPeriod = WeatherUtils.getDayPeriod(todayForecast);
            // Dawn counts as day once the sun has risen
            if (DayPeriod.DAWN == dayPeriod) {
                boolean afterSunrise = WeatherUtils.isAfterSunrise(todayForecast);// After sunrise
                if (afterSunrise) {
                    dayPeriod = DayPeriod.DAY;
                }
            }
        }

        // The full report needs at least two forecast entries, because each branch below reads
        // index 0 and index 1. With fewer, the short greeting, date, time and air-quality report
        // is built instead.
        ForecastPicker.ForecastSelection forecastSelection = ForecastPicker.pickForecast(dayPeriod, weatherCondition);
        if (forecastSelection != null && forecastSelection.getForecasts() != null
                && forecastSelection.getForecasts().size() > 1) {
            List<WeatherForecastNew.WindInfo> forecasts = forecastSelection.getForecasts();
            if (forecastSelection.getPeriod() != null) {
                dayPeriod = forecastSelection.getPeriod();
            }

            // Eight pauses at the start of the queue delay the first words against the background
            // track.
            for (int i = 0; i < 8; i++) {
                // Leading pauses
                builder.addPause();
            }

            Time now = new Time();
            now.setToNow();// Gets the current time

            // Hello
            builder.addGreeting(dayPeriod);
            builder.addPause();

            if (announceTime) {
                //Today's date Month Day
                builder.addCurrentDate();
                builder.addPause();
                // Current Time Hour Minute
                builder.addTime(now.hour, now.minute, dayPeriod);
                builder.addPause();
            }

            // Weather intro
            builder.addWeatherIntro();
            builder.addPause();

            // A city code that does not parse as an integer is spoken as city 0 instead of
            // aborting the report.
            int cityCode;
            try {
                cityCode = Integer.valueOf(city.getCityCode());
            } catch (Exception e) {
                Log.d("voice", "city code is not number.");
                cityCode = 0;
            }

            // City
            builder.addCity(cityCode);
            builder.addPause();

            // DAY speaks today's daytime (entry 0) and tonight (entry 1); NIGHT speaks tonight and
            // tomorrow; any other period speaks today and today's daytime.
            if (dayPeriod == DayPeriod.DAY) {
                // Today (day and evening)
                WeatherForecastNew.WindInfo day = forecasts.get(0);
                if (day != null) {
                    // The day is today
                    builder.addTodayPeriod(0);
                    builder.addPause();
                    // Weather conditions
                    builder.addWeatherPhenomenon(day.getWeatherCode());
                    builder.addPause();
                    // Lows / Highs
                    builder.addTemperatureExtreme(0);
                    builder.addPause();
                    // Temperature
                    builder.addTemperature(day.getTemperature());
                    builder.addPause();

                    // Example: a wind power text of "5-6" gives grade 5, so the direction clip is
                    // followed by a range of 5 to 6. A grade of 0 plays wind clip 0 without a
                    // range.
                    int direction = getWindDirectionId(day.getWindDirect());
                    int grade = getWindPowerId(day.getWindPower());
                    // Wind direction and high and low wind
                    if (grade > 0) {
                        builder.addWind(direction);
                        builder.addWindRange(grade, grade + 1);
                    } else {
                        builder.addWind(0);
                    }

                    // Pause
                    builder.addPause();
                }

                // Evening (day and evening)
                WeatherForecastNew.WindInfo night = forecasts.get(1);
                // The extra pause before tonight sets the two halves apart, after the pause that
                // ends the daytime block.
                if (night != null) {
                    builder.addPause();
                    // The night is tonight
                    builder.addTodayPeriod(1);
                    builder.addPause();
                    // Weather conditions
                    builder.addWeatherPhenomenon(night.getWeatherCode());
                    builder.addPause();
                    // Lows / Highs
                    builder.addTemperatureExtreme(1);
                    builder.addPause();
                    // Temperature
                    builder.addTemperature(night.getTemperature());
                    builder.addPause();

                    int direction = getWindDirectionId(night.getWindDirect());
                    int grade = getWindPowerId(night.getWindPower());
                    // Wind direction and high and low wind
                    if (grade > 0) {
                        builder.addWind(direction);
                        builder.addWindRange(grade, grade + 1);
                    } else {
                        builder.addWind(0);
                    }
                }
            } else if (dayPeriod == DayPeriod.NIGHT) {
                // Tonight (night)
                WeatherForecastNew.WindInfo night = forecasts.get(0);
                // In this branch the extreme and temperature clips follow the phenomenon without
                // pauses between them, unlike the DAY branch.
                if (night != null) {
                    // Night is tonight
                    builder.addTodayPeriod(1);
                    builder.addPause();
                    // Weather conditions
                    builder.addWeatherPhenomenon(night.getWeatherCode());
                    builder.addTemperatureExtreme(1);
                    builder.addTemperature(night.getTemperature());
                    builder.addPause();
                    int direction = getWindDirectionId(night.getWindDirect());
                    int grade = getWindPowerId(night.getWindPower());
                    // Wind direction and high and low wind
                    if (grade > 0) {
                        builder.addWind(direction);
                        builder.addWindRange(grade, grade + 1);
                    } else {
                        builder.addWind(0);
                    }

                    // Pause
                    builder.addPause();
                }

                // Tomorrow (night)
                WeatherForecastNew.WindInfo tomorrow = forecasts.get(1);
                if (tomorrow != null) {
                    // Tomorrow
                    builder.addTomorrow();
                    builder.addPause();
                    // Weather conditions
                    builder.addWeatherPhenomenon(tomorrow.getWeatherCode());
                    builder.addTemperatureExtreme(0);
                    builder.addTemperature(tomorrow.getTemperature());

                    builder.addPause();

                    int direction = getWindDirectionId(tomorrow.getWindDirect());
                    int grade = getWindPowerId(tomorrow.getWindPower());
                    // Wind direction and high and low wind
                    if (grade > 0) {
                        builder.addWind(direction);
                        builder.addWindRange(grade, grade + 1);
                    } else {
                        builder.addWind(0);
                    }
                }
            } else {
                // Today (other periods)
                WeatherForecastNew.WindInfo morning = forecasts.get(0);
                // Uses `addToday` rather than `addTodayPeriod`, with extreme index 1 for the first
                // block and 0 for the daytime block that follows.
                if (morning != null) {
                    // Today
                    builder.addToday();
                    // Pause
                    builder.addPause();
                    // Weather conditions
                    builder.addWeatherPhenomenon(morning.getWeatherCode());
                    builder.addTemperatureExtreme(1);
                    builder.addTemperature(morning.getTemperature());

                    builder.addPause();

                    int direction = getWindDirectionId(morning.getWindDirect());
                    int power = getWindPowerId(morning.getWindPower());
                    if (power > 0) {
                        builder.addWind(direction);
                        builder.addWindRange(power, power + 1);
                    } else {
                        builder.addWind(0);
                    }
                    // Pause
                    builder.addPause();
                }

                // Daytime (other periods)
                WeatherForecastNew.WindInfo day = forecasts.get(1);
                if (day != null) {
                    // Day day
                    builder.addTodayPeriod(0);
                    builder.addPause();

                    // Weather conditions
                    builder.addWeatherPhenomenon(day.getWeatherCode());
                    builder.addPause();

                    // Lows / Highs
                    builder.addTemperatureExtreme(0);
                    builder.addPause();

                    // Temperature
                    builder.addTemperature(day.getTemperature());
                    builder.addPause();

                    int direction = getWindDirectionId(day.getWindDirect());
                    int grade = getWindPowerId(day.getWindPower());
                    // Wind direction and high and low wind
                    if (grade > 0) {
                        builder.addWind(direction);
                        builder.addWindRange(grade, grade + 1);
                    } else {
                        builder.addWind(0);
                    }
                }
            }
            // The extended archive's presence decides which extra hints `applyConditions` may add.
            // `getAlertValues` runs first, so its pause, when alerts exist, comes before any hint.
            boolean is312 = fileExists(zipPath312);
            applyConditions(weatherCondition, city, getAlertValues(weatherCondition, is312), is312);
            return true;
        }

        // Short report for when no usable forecast pair exists; it always speaks the date and time
        // regardless of `announceTime`.
        Time now = new Time();
        now.setToNow();// Gets the current time

        // Hello
        builder.addGreeting(dayPeriod);
        builder.addPause();

        // Today's date Month Day
        builder.addCurrentDate();
        builder.addPause();
        // Current Time Hour Minute
        builder.addTime(now.hour, now.minute, dayPeriod);
        builder.addPause();
        builder.addAirQuality();
        return true;
    }

    /**
     * Adds at most one closing hint, trying candidates in a fixed priority order and returning
     * true at the first that queues something. Returns false when the condition is null or nothing
     * matched.
     */
    public final boolean applyConditions(WeatherConditionNew condition, City city, int[] alertValues,
            boolean is312) {
        if (condition == null) {
            return false;
        }
        // The period-weather hint applies only with the extended archive and when the first alert
        // value is 0.
        if (is312) {
            if (alertValues[0] == 0) {
                if (applyPeriodWeather(condition)) {
                    return true;
                }
            }
        }
        // The morning temperature difference outranks every hint below it, so a non-zero
        // difference hides the life tip, later differences and the morning warning.
        if (applyMorningTempDiff(condition)) {
            return true;
        }
        if (is312) {
            if (applyExtra(condition)) {
                return true;
            }
        }
        // Life tips use forecast type 4 with value 0; the matching rule is decided inside
        // `WeatherUtils`.
        if (WeatherUtils.isLifeTipMatched(condition, context)) {
            voiceBuilder.addForecast(4, 0);
            return true;
        }
        if (applyAfternoonOrNightTempDiff(condition)) {
            return true;
        }
        if (applyTempGap(condition)) {
            return true;
        }
        // The freezing-night hint applies only with the extended archive and when the second alert
        // value is 0.
        if (is312) {
            if (alertValues[1] == 0) {
                if (applyFreezingNight(condition)) {
                    return true;
                }
            }
        }
        if (WeatherUtils.isMorningWarning(condition)) {
            voiceBuilder.addForecast(5, 0);
            return true;
        }
        applyNone(condition);
        return false;
    }

    /**
     * Only codes 1 to 6 are spoken as forecast type 6; 0, negatives and 7 or more add nothing.
     */
    public final boolean applyPeriodWeather(WeatherConditionNew condition) {
        int code = WeatherUtils.getPeriodWeatherCode(condition);
        if (code > 0 && code < 7) {
            voiceBuilder.addForecast(6, code);
            return true;
        }
        return false;
    }

    /**
     * Any non-zero difference, positive or negative, is passed as the value of forecast type 1.
     */
    public final boolean applyMorningTempDiff(WeatherConditionNew condition) {
        int diff = WeatherUtils.getMorningTempDiff(condition);
        if (diff != 0) {
            voiceBuilder.addForecast(1, diff);
            return true;
        }
        return false;
    }

    /**
     * The trend is queued only when its first element is above 1; the whole array goes to
     * `addTrend`.
     */
    public final boolean applyExtra(WeatherConditionNew condition) {
        int[] values = WeatherUtils.getWindTrend(condition);
        if (values[0] > 1) {
            voiceBuilder.addTrend(values);
            return true;
        }
        return false;
    }

    /**
     * The afternoon difference (type 3) is tried before the night difference (type 2), so at most
     * one of them is spoken.
     */
    public final boolean applyAfternoonOrNightTempDiff(WeatherConditionNew condition) {
        int diff = WeatherUtils.getAfternoonTempDiff(condition);
        if (diff != 0) {
            voiceBuilder.addForecast(3, diff);
            return true;
        }
        diff = WeatherUtils.getNightTempDiff(condition);
        if (diff != 0) {
            voiceBuilder.addForecast(2, diff);
            return true;
        }
        return false;
    }

    /**
     * A non-zero temperature gap becomes forecast type 0 with the gap as its value.
     */
    public final boolean applyTempGap(WeatherConditionNew condition) {
        int diff = WeatherUtils.getTempGap(condition);
        if (diff != 0) {
            voiceBuilder.addForecast(0, diff);
            return true;
        }
        return false;
    }

    /**
     * Always passes 1 as the value of forecast type 7.
     */
    public final boolean applyFreezingNight(WeatherConditionNew condition) {
        if (WeatherUtils.isFreezingNight(condition)) {
            voiceBuilder.addForecast(7, 1);
            return true;
        }
        return false;
    }

    public final boolean applyNone(WeatherConditionNew condition) {
        return false;
    }

    /**
     * A directory with the same path counts as absent.
     */
    public final boolean fileExists(String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * Starts from two zeros, which enable both gated hints in `applyConditions`. When alerts exist
     * it also queues a pause.
     */
    public final int[] getAlertValues(WeatherConditionNew condition, boolean is312) {
        int[] alertValues = new int[2];
        if (condition != null && hasAlerts(condition)) {
            List<AlertMsg> alerts = condition.getAlerts();
            alertValues = buildAlertCounts(alerts, is312);
            voiceBuilder.addPause();
        }
        return alertValues;
    }

    /**
     * A null or empty alert list counts as having no alerts.
     */
    public final boolean hasAlerts(WeatherConditionNew condition) {
        List<AlertMsg> allAlerts = condition.getAlerts();
        if (allAlerts == null || allAlerts.size() == 0) {
            return false;
        }
        return true;
    }

    public final int[] buildAlertCounts(List<AlertMsg> warnings, boolean is312) {
        return new int[] { 0, 0 };
    }

    /**
     * Extracts every entry into `outPathString`, skipping names containing "../" and any entry
     * whose canonical path falls outside the target directory. Existing files are overwritten, and
     * a failure on any entry stops the whole extraction.
     */
    public static void unzip(String file, String outPathString) throws Exception {
        @SuppressWarnings("resource")
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(file));
        ZipEntry zipEntry;
        String szName = "";
        File outDir = new File(outPathString);

        try {
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            // Checked on the raw entry name before any path is built, so such entries are never
            // written.
            if (szName.contains("../")) {
                continue;
            }

            if (zipEntry.isDirectory()) {
                // strip the trailing slash from the folder name
                szName = szName.substring(0, szName.length() - 1);
                // Folder entries end with a slash, which the preceding substring drops. An empty
                // name would make that substring throw and abort the unzip.
                File folder = new File(outPathString + File.separator + szName);
                if (!isInsideDir(outDir, folder)) {
                    continue;
                }
                folder.mkdirs();
            } else {
                Logger2.error(tag, "outPathString = " + outPathString + " szName = " + szName);
                // No separator is inserted here, so the file lands inside the directory only when
                // `outPathString` ends with one, as `clockVoiceDir` does.
                File newFile = new File(outPathString + szName);
                if (!isInsideDir(outDir, newFile)) {
                    continue;
                }
                // Parent directories must already exist for the file to be created; they come from
                // earlier folder entries or from `ensureDirs`.
                newFile.createNewFile();
                // open the output stream
                FileOutputStream out = new FileOutputStream(newFile);
                try {
                    int len;
                    // Reads only the current entry: `inZip.read` returns -1 at the end of each
                    // entry, not at the end of the archive.
                    byte[] buffer = new byte[1024];
                    // read from compressed file and write to file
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
     * Canonical paths resolve ".." and symbolic links before comparing. Adding the separator keeps
     * a sibling such as "voice2" from passing as inside "voice".
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Overwrites `newPath` if it exists. Any exception is printed and turned into false, and both
     * streams are closed by try-with-resources.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try (InputStream inStream = new FileInputStream(oldPath); // reading files
             OutputStream fs = new FileOutputStream(newPath)) {
            int byteRead = 0;
            byte[] buffer = new byte[1024];
            while ((byteRead = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Ready means the voice directory holds exactly the expected number of names containing ".pcm"
     * (149, or 165 with the extended archive) and the background mp3 exists. A count one short or
     * one over both fail.
     */
    public static boolean isSoundDataReady() {
        boolean voiceDirExists = new File(clockVoiceDir).exists();
        if (!voiceDirExists) {
            return false;
        }
        int pcmFileCount = 149;
        if (new File(zipPath312).exists()) {
            pcmFileCount = 165;
        }
        File voiceDir = new File(clockVoiceDir);
        File[] files = voiceDir.listFiles();
        int pcmFileNumber = 0;
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (fileName != null && fileName.contains(".pcm")) {
                    pcmFileNumber++;
                }
            }
        }
        Logger2.error(tag, "pcm name count = " + pcmFileNumber);
        // Reuses the counter as a flag: 1 when the count matches exactly, otherwise 0.
        pcmFileNumber = pcmFileNumber == pcmFileCount ? 1 : 0;
        String backgroundPath = clockVoiceDir + "wb_background.mp3";
        int mp3FileNumber = 0;

        try {
            File backgroundFile = new File(backgroundPath);
            if (backgroundFile.exists()) {
                mp3FileNumber = 1;
            } else {
                mp3FileNumber = 0;
            }
        } catch (Exception e) {
            mp3FileNumber = 0;
            e.printStackTrace();
        }
        if (pcmFileNumber == 0 || mp3FileNumber == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as the data is ready. Otherwise it unpacks the first archive it can, in
     * the order extended archive, current archive, legacy archive copied to the current path. The
     * `showToast` flag controls only the progress and error toasts.
     */
    public static boolean ensureSoundFiles(Context context, boolean showToast) {
        if (context == null) {
            return false;
        }
        Logger2.error("SOUNDZIP", "path =  " + context.getFilesDir().getAbsolutePath());
        // Already-unpacked data skips all storage and archive work, so repeated calls are cheap
        // once the files are in place.
        boolean soundDataReady = isSoundDataReady();
        if (soundDataReady) {
            return true;
        }
        // Without mounted external storage no archive is touched, because every path above lives
        // there.
        if (GlobalUtils.isExternalStorageMounted()) {
            ensureDirs();
            // A failed unzip of the extended archive does not return; it falls through to try the
            // current archive next.
            if (new File(zipPath312).exists()) {
                try {
                    if (context != null && showToast) {
                        ToastUtils.showResText(WeatherApp.getInstance(), R.string.weather_alarm_unzip_progress);
                    }
                    unzip(zipPath312, clockVoiceDir);
                    if (context != null && showToast) {
                        ToastUtils.showResText(WeatherApp.getInstance(), R.string.weather_alarm_unzip_finished);
                    }
                    return true;
                } catch (Exception e1) {
                    Logger2.error("SOUNDZIP", "unzip failed");
                    e1.printStackTrace();
                    if (context != null && showToast) {
                        ToastUtils.showResText(context, R.string.weather_ringing_sound_file_unzip_fail);
                    }
                }
            }

            // Success returns true right after unpacking without recounting the files through
            // `isSoundDataReady`.
            File newZipFile = new File(newZipPath);
            if (newZipFile.exists()) {
                try {
                    if (context != null && showToast) {
                        ToastUtils.showResText(WeatherApp.getInstance(), R.string.weather_alarm_unzip_progress);
                    }
                    unzip(newZipPath, clockVoiceDir);
                    if (context != null && showToast) {
                        ToastUtils.showResText(WeatherApp.getInstance(), R.string.weather_alarm_unzip_finished);
                    }
                    return true;
                } catch (Exception e1) {
                    Logger2.error("SOUNDZIP", "unzip failed");
                    e1.printStackTrace();
                    if (context != null && showToast) {
                        ToastUtils.showResText(context, R.string.weather_ringing_sound_file_unzip_fail);
                    }
                }
            }
            // Reached only when neither newer archive exists or both failed to unpack. The legacy
            // archive is copied to `newZipPath`, then unpacked from there.
            File oldZipFile = new File(oldZipPath);
            if (oldZipFile.exists()) {
                boolean copyRet = copyFile(oldZipPath, newZipPath);
                if (!copyRet) {
                    Logger2.error("SOUNDZIP", "copy failed");
                    if (context != null && showToast) {
                        ToastUtils.showResText(context, R.string.weather_ringing_sound_file_copy_fail);
                    }
                    return false;
                }
                // Checks the `File` created before the copy; `exists` queries the file system
                // again, so it sees the copied file.
                if (newZipFile.exists()) {
                    try {
                        if (context != null && showToast) {
                            ToastUtils.showResText(context, R.string.weather_alarm_unzip_progress);
                        }
                        unzip(newZipPath, clockVoiceDir);
                        if (context != null && showToast) {
                            ToastUtils.showResText(context, R.string.weather_alarm_unzip_finished);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.error("SOUNDZIP", "unzip failed");
                        if (context != null && showToast) {
                            ToastUtils.showResText(context, R.string.weather_ringing_sound_file_unzip_fail);
                        }
                        return false;
                    }
                } else {
                    if (context != null && showToast) {
                        ToastUtils.showResText(context, 2131624567);
                    }
                    Logger2.error("SOUNDZIP", "new sound zip not exists");
                    return false;
                }
            } else {
                if (context != null && showToast) {
                    ToastUtils.showResText(context, 2131624567);
                }
                Logger2.error("SOUNDZIP", "old sound zip not exists");
                return false;
            }

        } else {
            Logger2.error("SOUNDZIP", "No sdcard");
            if (context != null && showToast) {
                ToastUtils.showResText(context, R.string.weather_ringing_sound_file_not_found_sdcard);
            }
            return false;
        }
        // Reached only after the legacy archive was copied and unpacked without an exception.
        return true;
    }

    /**
     * Runs the fade after the voice clip ends: message 0 saves the current volume and message 1
     * lowers it step by step. Once the volume is 0 the alarm is reported done and `release`
     * restores the saved level.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Saved before any lowering so that `release` can put the user's volume back after
                // the fade.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                handler.sendEmptyMessage(1);
                break;
            case 1:
                // Example: a volume of 5 is lowered to 4, 3, 2, 1 and 0 at 300 ms intervals. The
                // check after that finds 0, so the broadcast ends about 1.5 seconds after the fade
                // began.
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume == 0) {
                    broadcastAlarmDone();
                    release();
                } else {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                    // Once `release` has cleared `playing`, no further step is scheduled and the
                    // fade stops. `removeMessages` keeps at most one pending step.
                    if(playing) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 300);
                    }
                }
                break;
        }
    }
}
