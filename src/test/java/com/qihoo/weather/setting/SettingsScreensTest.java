/*
 * Robolectric tests for the settings screens: navigation from the settings root, the auto-update
 * switch and interval dialog, feedback sending, the about screen and the help guides. Screens are
 * built with buildActivity; where a tap starts another activity, the test takes the recorded
 * intent with next() instead of running it. Only the feedback test starts the local weather
 * server. stopServer stops it if it was started and clears the server property after every test,
 * so later tests see no leftover address.
 */
package com.qihoo.weather.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.WebViewActivity;
import com.qihoo.weather.dialog.UpdateIntervalDialog;
import com.qihoo.weather.main.Finger;
import com.qihoo.weather.service.WeatherService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import unnamed.PreferenceHelper;
import unnamed.PreferenceHelper2;
import unnamed.ServerConfig;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Null unless the feedback test started the server, which is why stopServer checks for null.
     */
    private WeatherServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty(ServerConfig.SERVER_PROPERTY);
    }

    /**
     * Takes the next recorded started-activity intent off the application's list, or null if there
     * is none; each call consumes one, so every tap is followed by exactly one check.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsRootOpensEachScreenAndFlipsItsSwitches() {
        // The show-guide extra makes the root show the guide mark, which the first tap on a row
        // must hide.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSetting.class)
                .putExtra(MainSetting.Companion.getShowGuideKey(), true);
        MainSetting activity = Robolectric.buildActivity(MainSetting.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_guide_mark).getVisibility());

        activity.findViewById(R.id.skin_setting_layout).performClick();
        assertEquals(WidgetThemeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_guide_mark).getVisibility());
        // entries and screens are parallel arrays: the row at index i must start the screen at the
        // same index.
        int[] entries = {R.id.auto_update_setting_layout, R.id.voice_alarm_setting_layout, R.id.help_setting_layout,
                R.id.feedback_setting_layout, R.id.about_setting_layout};
        Class<?>[] screens = {AutoUpdateSetting.class, VoiceAlarmSetting.class, com.qihoo.weather.help.HelpActivity.class,
                FeedbackSetting.class, AboutSetting.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        // the switch shows the stored value and a tap stores the new one where the scene code reads it
        CheckBox animation = activity.findViewById(R.id.weather_anim_setting_switch);
        // Checked at start with nothing stored; one click flips it and stores false, read back
        // with a default of true so a missing write would fail.
        assertTrue(animation.isChecked());
        animation.performClick();
        assertFalse(PreferenceHelper2.getBoolean("weather_setting", "weather_animation_switch", true));
        ((CheckBox) activity.findViewById(R.id.violent_alert_setting_switch)).performClick();
        // This switch is read through PreferenceHelper with the activity as context, again with a
        // default of true so only a stored false passes.
        assertFalse(PreferenceHelper.getBoolean("weather_setting", activity, "notification_violent_alert_switch", true));
    }

    @Test
    public void autoUpdateSwitchAndIntervalAreSaved() {
        AutoUpdateSetting activity = Robolectric.buildActivity(AutoUpdateSetting.class).setup().visible().get();
        CheckBox box = activity.findViewById(R.id.auto_update_setting_switch);
        // On at start; the first tap stores false and the second turns it back on before the
        // interval row is used.
        assertTrue(box.isChecked());
        Finger.tap(box);
        assertFalse(PreferenceHelper2.getBoolean("weather_setting", "auto_update_weather_switch", true));
        // off: the window's times and the interval are no longer offered
        assertNull(Finger.find(activity, activity.getString(R.string.auto_update_interval_title)));
        assertNull(Finger.find(activity, "05:00"));
        Finger.tap(box);

        Finger.tap(Finger.shown(activity, activity.getString(R.string.auto_update_interval_title)));
        UpdateIntervalDialog dialog = (UpdateIntervalDialog) ShadowDialog.getLatestDialog();
        dialog.radioSixHour.performClick();
        // The six-hour radio stores index 3 already on its click, before clickSure; the default 1
        // passed to getInt would expose a missing write.
        assertEquals(3, PreferenceHelper2.getInt("weather_setting", "auto_update_weather_interval", 1));
        dialog.clickSure();
        // Index 3 of the interval labels is the one for six hours, formatted into the summary
        // template.
        String item = activity.getResources().getStringArray(R.array.auto_interval_setting_items)[3];
        assertEquals(activity.getString(R.string.six_o_clock_per_interval, item),
                ((TextView) activity.findViewById(R.id.auto_interval_setting_sum)).getText().toString());
    }

    /** Each interval the screen shows is the one WeatherService refreshes at. */
    @Test
    public void shownIntervalIsTheOneTheServiceUses() {
        // The service is only used to compute the hours for whatever choice is stored.
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();
        AutoUpdateSetting activity = Robolectric.buildActivity(AutoUpdateSetting.class).setup().get();
        // The five radios are clicked in order, index 0 to 4; after each, the summary must name
        // the hours the service derives from the stored choice, so screen and service agree on
        // every option.
        for (int choice = 0; choice < 5; choice++) {
            activity.findViewById(R.id.auto_interval_setting_layout).performClick();
            UpdateIntervalDialog dialog = (UpdateIntervalDialog) ShadowDialog.getLatestDialog();
            new RadioButton[] {dialog.radioOneHour, dialog.radioTwoHour, dialog.radioThreeHour,
                    dialog.radioSixHour, dialog.radioTwelveHour}[choice].performClick();
            dialog.clickSure();
            // The hour count goes through R.string.hours and then into the summary template,
            // matching what the screen shows.
            String hours = activity.getString(R.string.hours, String.valueOf(service.getUpdateIntervalHours(activity)));
            assertEquals(activity.getString(R.string.six_o_clock_per_interval, hours),
                    ((TextView) activity.findViewById(R.id.auto_interval_setting_sum)).getText().toString());
        }
    }

    @Test
    public void feedbackIsPostedToTheServer() throws Exception {
        // Port 0 picks a free port, and the property points the app at it before the activity is
        // built.
        server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
        FeedbackSetting activity = Robolectric.buildActivity(FeedbackSetting.class).setup().visible().get();
        // the fields are found by the hints they show
        ((EditText) Finger.shown(activity, activity.getString(R.string.txt_input_feedback_content))).setText("rain icon wrong");
        ((EditText) Finger.shown(activity, activity.getString(R.string.feedback_contact_hint))).setText("me@example.org");
        Finger.tap(Finger.shown(activity, activity.getString(R.string.txt_feedback_save_send)));

        // The test polls the server's record of received feedback up to 100 times, 50 ms apart,
        // without idling the looper.
        for (int i = 0; i < 100 && server.feedbacks.isEmpty(); i++) Thread.sleep(50);
        // The body is form-encoded: spaces become + and @ becomes %40; startsWith leaves room for
        // further fields after the trailing &.
        assertTrue(server.feedbacks.get(0).startsWith("content=rain+icon+wrong&contact=me%40example.org&"));
        // The screen finishes only after its reply is handled on the main looper, so the wait
        // idles it up to 100 times, 20 ms apart.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.txt_feedback_success), ShadowToast.getTextOfLatestToast());
        // After a successful send the saved draft is an empty string rather than absent, since the
        // null default would not equal "".
        assertEquals("", PreferenceHelper.getPrefString("foreground_pref", activity, "feedback_content", null));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackSetting activity = Robolectric.buildActivity(FeedbackSetting.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content_edit)).setText("   ");
        activity.findViewById(R.id.txt_title_right).performClick();
        assertEquals(activity.getString(R.string.txt_input_feedback_content), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLicence() {
        AboutSetting activity = Robolectric.buildActivity(AboutSetting.class).setup().visible().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.about_setting_version)).getText().toString());

        // a long press on the QQ group row copies the group's number
        Finger.longPress(Finger.shown(activity, activity.getString(R.string.about_qq_group)));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the number string itself, and a toast confirms the copy.
        assertEquals(activity.getString(R.string.qq_number), clipboard.getText().toString());
        assertEquals(activity.getString(R.string.qq_number_copied), ShadowToast.getTextOfLatestToast());

        // With a network present, the disclaimer opens WebViewActivity on the online licence,
        // passed under KEY_URL.
        Finger.tap(Finger.shown(activity, activity.getString(R.string.disclaimer)));
        Intent online = next();
        assertEquals(WebViewActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("http://weather.example/license.html", online.getStringExtra("KEY_URL"));

        // offline: the bundled copy
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network info and the network list are cleared, so the screen sees no
        // network whichever of them it reads.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        Finger.tap(Finger.shown(activity, activity.getString(R.string.disclaimer)));
        Intent offline = next();
        assertEquals("file:///android_asset/license.html", offline.getStringExtra("KEY_URL"));
        // The offline intent is then run to check that the web view loads the bundled file.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, offline).setup().get();
        assertEquals("file:///android_asset/license.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void helpListsTheGuidesAndOpensOne() {
        com.qihoo.weather.help.HelpActivity help =
                Robolectric.buildActivity(com.qihoo.weather.help.HelpActivity.class).setup().visible().get();
        // The two lists hold four and five entries; the taps below pick items by the text they
        // show, one of them a label with a line break.
        assertEquals(4, help.recyclerView.getAdapter().getItemCount());
        assertEquals(5, help.recyclerView1.getAdapter().getItemCount());
        // a phone maker and a security app, each tapped where the screen shows it
        Finger.tap(Finger.shown(help, "腾讯\n手机管家"));
        assertEquals("tencent", next().getStringExtra("type"));
        Finger.tap(Finger.shown(help, "vivo"));
        // The second intent is kept and used to start the detail screen, which reads its type
        // extra to choose the steps.
        Intent guide = next();
        assertEquals("vivo", guide.getStringExtra("type"));

        com.qihoo.weather.help.HelpDetailActivity detail =
                Robolectric.buildActivity(com.qihoo.weather.help.HelpDetailActivity.class, guide).setup().get();
        // The detail list has one row for each entry of the static step array for that type.
        assertEquals(com.qihoo.weather.help.HelpDetailActivity.vivoSteps.length,
                detail.recyclerView.getAdapter().getItemCount());
        assertEquals("vivo", detail.titleText.getText().toString());
    }
}
