/*
 * Exercises the home screen's voice report with Robolectric. It prepares the host through
 * voiceHost(): mounted storage, the write permission, media players that accept any source and are
 * recorded in players, and empty voice directories. The served weather comes from
 * WeatherServerRule, and Host.run() pumps the background work. A pack zip is either written by
 * namedClipsPack, with each clip holding its own name so the spoken order can be read from the
 * WAV, or downloaded through the real dialog. The tests then cover starting and stopping the
 * report, the Wi-Fi rule for offering the pack, and what a phone call does to playback.
 */
package com.qihoo.weather.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.main.Host;
import com.qihoo.weather.main.WeatherDetailActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.VoiceBroadcaster;
import unnamed.VoiceBroadcaster2;
import unnamed.VoiceHelper;
import unnamed.WeatherFacade;
import unnamed.WeatherServerRule;

/** The home screen's voice button: the report of today's weather, and the voice pack it needs. */
@RunWith(RobolectricTestRunner.class)
public class VoiceReportTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    /**
     * Every MediaPlayer created during a test, in creation order; it is static, so voiceHost()
     * clears it before each test. The tests treat index 0 as the speech and index 1 as the looping
     * background track.
     */
    static final List<MediaPlayer> players = new ArrayList<>();

    /** What the test's host has: mounted storage, its permission, players that play anything, and no pack yet. */
    static void voiceHost() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        players.clear();
        // Any data source is given an empty media info, so prepare and start succeed without real
        // audio files.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Drops the singleton so each test builds a new broadcaster with its own players and phone
        // listener.
        VoiceBroadcaster2.instance = null;
        // Empties both voice directories so every test starts with no unpacked pack; listFiles()
        // returns null for a directory that does not exist, and the loop condition covers that
        // case.
        for (String dir : new String[] {VoiceBroadcaster2.clockVoiceDir, VoiceBroadcaster2.launcherVoiceDir}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /** The served pack with each clip holding its own name ("w_qing;"), so the report's WAV reads as its clips. */
    static void namedClipsPack(String path) throws Exception {
        // The parent directory is created so the zip can be written at the pack's expected path.
        new File(path).getParentFile().mkdirs();
        try (ZipFile served = new ZipFile("stubs/weatherserver/voice.zip");
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path))) {
            for (Enumeration<? extends ZipEntry> e = served.entries(); e.hasMoreElements(); ) {
                // Strips the "./" prefix from served entry names so the written entries unpack
                // straight into the voice directory.
                String name = e.nextElement().getName().replace("./", "");
                out.putNextEntry(new ZipEntry(name));
                // Each entry keeps its served name but its body is replaced with the name text,
                // e.g. "w_qing.pcm" holds "w_qing;".
                out.write((name.replace(".pcm", "") + ";").getBytes(StandardCharsets.US_ASCII));
            }
        }
    }

    /**
     * Reads the last report's WAV and returns everything after the 44-byte header as ASCII.
     */
    static String spoken() throws Exception {
        byte[] wav = Files.readAllBytes(Paths.get(VoiceBroadcaster.outputWavPath));
        return new String(wav, 44, wav.length - 44, StandardCharsets.US_ASCII);
    }

    @Before
    public void homeWithBeijing() throws Exception {
        // The host must be set up before the service starts and the city is added, so nothing runs
        // against the real storage state or a leftover singleton.
        voiceHost();
        Host.startWeatherService();
        WeatherFacade.addCity(new City("北京", null, "101010100"));
        Host.run();
    }

    @After
    public void stopVoice() {
        // Releases the players after each test, so their state does not carry into the next test.
        VoiceBroadcaster2.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    static WeatherDetailActivityNew home() throws Exception {
        // visible() attaches the activity to a window, so clicks on its title views are delivered;
        // Host.run() then lets the first weather load finish.
        WeatherDetailActivityNew home = Robolectric.buildActivity(WeatherDetailActivityNew.class).setup().visible().get();
        Host.run();
        return home;
    }

    @Test
    public void voiceButtonReadsTodaysWeather() throws Exception {
        namedClipsPack(VoiceHelper.versionZipPath);
        WeatherDetailActivityNew home = home();

        home.mTitleVoiceBtn.performClick();
        Host.run();

        // greeting, intro and the city, then today's first period: its weather (w_..., or a_mai for haze), the temperature and the wind
        String spoken = spoken();
        // Temperature part: a degree_zui clip, an optional pause, an optional below-zero clip, one
        // or more number clips, then the degree unit clip.
        String temperature = "degree_zui\\w+;(blank;)?(degree_lingxia;)?(n_\\d+;)+degree_sheshidu;";
        // The expected order is eight pauses, a greeting, the intro, the city, one or more date
        // clips, then the first period's weather, temperature and wind; anything after that is not
        // checked.
        assertTrue(spoken, spoken.matches("(blank;){8}d_\\w+;blank;i_360tqjlwnbbtq;blank;c_beijing;blank;"
                + "(d_\\w+;)+blank;[wa]_\\w+;(blank;)?" + temperature + "blank;wind_\\w+;.*"));
        // the speech and the looping background track are prepared and started
        assertEquals(2, players.size());
        // Starting the players is posted to the main looper, so it has to run before their states
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        }
        // The second player created is the background track, and it loops for as long as the
        // speech plays.
        assertTrue(players.get(1).isLooping());
        assertTrue(VoiceBroadcaster2.getInstance(home).isPlaying());

        // a second tap stops it
        home.mTitleVoiceBtn.performClick();
        Host.run();
        assertFalse(VoiceBroadcaster2.getInstance(home).isPlaying());
        // Stopping releases the speech player, which puts it in the END state rather than merely
        // pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** On Wi-Fi, the home screen's voice button offers the pack and its download button fetches it. */
    static void downloadThePackFromHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reports an active Wi-Fi connection; without it the button only shows a toast and offers
        // no download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WeatherDetailActivityNew home = home();

        home.mTitleVoiceBtn.performClick();
        // With no pack on disk, the voice tap shows a dialog instead of speaking.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_right).performClick(); // download
        assertFalse(ask.isShowing());

        // WeatherService downloads the pack from the server; once done the home screen has it unpacked
        File background = new File(VoiceBroadcaster2.clockVoiceDir, "wb_background.mp3");
        // Polls up to 400 times with a 25 ms sleep each, about 10 seconds, pumping the host, until
        // the unpacked background track appears.
        for (int i = 0; i < 400 && !background.exists(); i++) {
            Host.run();
            Thread.sleep(25);
        }
    }

    @Test
    public void withoutThePackItAsksThenDownloadsAndUnpacksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        downloadThePackFromHome();
        File background = new File(VoiceBroadcaster2.clockVoiceDir, "wb_background.mp3");
        // The downloaded zip must be byte-for-byte the size of the served file, so a cut-off
        // download fails this check.
        assertEquals(Files.size(Paths.get("stubs/weatherserver/voice.zip")), new File(VoiceHelper.versionZipPath).length());
        assertTrue(background.exists());
        assertTrue(new File(VoiceBroadcaster2.clockVoiceDir, "w_qing.pcm").exists());
        // Downloading and unpacking alone do not start the report.
        assertFalse(VoiceBroadcaster2.getInstance(app).isPlaying());
    }

    @Test
    public void withoutWifiThePackIsNotOffered() throws Exception {
        WeatherDetailActivityNew home = home(); // on the mobile network
        home.mTitleVoiceBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // (ButterKnife takes clicks again once the looper ran)
        assertEquals(home.getString(R.string.weather_data_is_downloaded_only_in_wifi), ShadowToast.getTextOfLatestToast());
        // On the mobile network no dialog may be created at all, not just a hidden one.
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing was downloaded, so no pack zip exists.
        assertFalse(new File(VoiceHelper.versionZipPath).exists());
    }

    @Test
    public void anIncomingCallSilencesTheVoiceAndThePhoneStateStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        namedClipsPack(VoiceHelper.versionZipPath);
        // Starts the report directly, skipping the home screen; the pack is already in place, so
        // no dialog is involved.
        VoiceHelper.startVoice(app, WeatherFacade.getDefaultCity());
        Host.run();
        VoiceBroadcaster2 voice = VoiceBroadcaster2.getInstance(app);
        assertTrue(voice.isPlaying());

        // the call rings: both players are muted
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The ringing state reaches the broadcaster's listener through a main-looper callback, so
        // the looper is drained before the volumes are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (MediaPlayer player : players) {
            // A ringing call mutes both players rather than stopping them.
            assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        }
        // the phone-state broadcast WeatherBootReceiver hears (a second SIM's) stops the report
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE_2"));
        // The broadcast receiver runs on the main looper, so it only acts after this drain.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(voice.isPlaying());
        // Stopping here also releases the speech player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void theVoiceComesBackAtFullVolumeWhenTheCallEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        namedClipsPack(VoiceHelper.versionZipPath);
        VoiceHelper.startVoice(app, WeatherFacade.getDefaultCity());
        Host.run();
        // Uses the broadcaster's own TelephonyManager, so the call-state changes reach the
        // listener it registered.
        TelephonyManager phone = VoiceBroadcaster2.getInstance(app).telephonyManager;
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to idle after ringing is the end of the call; each state change is drained
        // separately so the listener sees both.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        for (MediaPlayer player : players) {
            // After the call, both players are back at full volume 1.0.
            assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        }
    }
}
