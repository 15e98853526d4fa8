/*
 * Robolectric test that opens the home screen for one city whose weather comes from a local
 * weather server, taps the alert card and checks the dialog that opens. The setup starts the
 * weather service, adds the city and then calls Host.run(), all before the activity exists, so the
 * first page already holds the alert. The test clicks the card and idles the main looper so the
 * click's posted work runs. It then reads the dialog Robolectric recorded last and closes it with
 * its button.
 */
package com.qihoo.weather.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.bean.City;
import com.qihoo.weather.dialog.WeatherAlertDialog;
import com.qihoo.weather.view.TodayWeatherView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WeatherFacade;
import unnamed.WeatherServerRule;

/** The alert card of the home screen opens the alert dialog with the city's alert from the server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlertDialogTest {
    @Rule
    public WeatherServerRule rule = new WeatherServerRule();

    @Before
    public void cityWithAnAlert() throws Exception {
        Host.startWeatherService();
        WeatherFacade.addCity(new City("深圳", null, "101280601"));
        Host.run();
    }

    @Test
    public void alertCardOpensTheAlertDialogAndItCloses() throws Exception {
        WeatherDetailActivityNew home = HomeScreenTest.startAtEntry();
        TodayWeatherView today = home.getWeatherViewAt(0).getTodayWeatherView();
        // Exactly one alert item is expected, which is why the dialog's counter below must read
        // "1/1".
        assertEquals(1, today.alertItems.size());

        today.findViewById(R.id.alert_view).performClick();
        // The click's work is posted to the main looper; without idling it, getLatestDialog could
        // return null or an older dialog.
        shadowOf(Looper.getMainLooper()).idle();
        WeatherAlertDialog dialog = (WeatherAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1/1", dialog.mTxtCount.getText().toString());
        // Page 0 of the pager holds the view for the only alert, where its title text sits.
        TextView title = (TextView) dialog.mViewPager.getChildAt(0).findViewById(R.id.title);
        assertTrue(title.getText().toString().contains("台风"));
        // the alert's own icon (typhoon, orange), and its texts and the button's word on screen
        assertEquals(R.drawable.alert_01_03, shadowOf(dialog.mImgIcon.getDrawable()).getCreatedFromResId());
        TextView button = dialog.findViewById(R.id.dialog_enter_btn);
        assertFalse(button.getText().toString().isEmpty());
        for (TextView shown : new TextView[] {title, dialog.mViewPager.getChildAt(0).findViewById(R.id.detail), button}) {
            // getGlobalVisibleRect is false when the view is clipped out entirely, and a zero
            // height means the text collapsed; either case fails the check.
            assertTrue(shown.getGlobalVisibleRect(new Rect()) && shown.getHeight() > 0);
        }

        // The button that must show a word also dismisses the dialog, once the looper has run the
        // click.
        dialog.findViewById(R.id.dialog_enter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
