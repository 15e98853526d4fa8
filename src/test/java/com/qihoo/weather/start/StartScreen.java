/*
 * Starts the app the way its host would and records the first screen it ends on. The server
 * address goes into a system property before the weather service starts and the city is added.
 * Host.run is called once before the launcher activity is built and once more after the screens
 * are built. The activity the entry forwards to, if any, is the one captured, after three seconds
 * of the main looper. Its decor view is sized, drawn to a PNG, and its visible text is printed in
 * tree order.
 */
package com.qihoo.weather.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.qihoo.weather.bean.City;
import com.qihoo.weather.main.Host;

import java.io.File;
import java.nio.file.Paths;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.ServerConfig;
import unnamed.WeatherFacade;
import weatherserver.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as the host does it: the launcher intent of the manifest is resolved and
 * its activity started; the activity it opens (the home screen) is started in turn, the main
 * looper runs, the screen is saved to target/screen.png and its text printed.
 * Run: mvn -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false
 * (named so that the normal test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the weather servers' stand-in, and one city the user added before (北京), whose weather
        // the program fetches from it
        WeatherServer server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        // The program's weather requests are directed through this property, so it is set before
        // anything starts fetching.
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
        Host.startWeatherService();
        WeatherFacade.addCity(new City("北京", null, "101010100"));
        Host.run();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early when the manifest declares no launcher activity, instead of failing later on
        // a null component.
        if (launch == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // Loads the launcher component's class by name and checks that it is an Activity, so
        // Robolectric can build it.
        Class<? extends Activity> entryClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity entry = Robolectric.buildActivity(entryClass, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Activity shown = entry;
        // An entry activity that forwards to another screen leaves that intent queued. Only the
        // first started activity is followed, and it is made visible so its window is attached and
        // can be drawn.
        Intent next = shadowOf(entry).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> nextClass =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(nextClass, next).setup().visible().get();
        }
        Host.run();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        View root = shown.getWindow().getDecorView();
        // A window that was never laid out reports size 0, so 1080x1920 is used instead; the root
        // is then measured and laid out exactly at that size, so draw has bounds.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + shown.getClass().getName() + " saved to " + out.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println(text);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. Each non-empty TextView text is appended on its own line, before the text of any
     * children.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
