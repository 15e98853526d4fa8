/*
 * Checks that the life-index dialog shows the title, level and advice text it is given, lays each
 * of them out on screen with its close button, and goes away when the close button is clicked. The
 * dialog is built on a bare Robolectric activity. The main looper is idled after show and after
 * the click, because the dialog's window work is queued there.
 */
package com.qihoo.weather.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifeInfoDialogTest {
    @Test
    public void showsTheLifeIndexAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifeInfoDialog dialog = new LifeInfoDialog(activity);
        dialog.setInfo("紫外线指数", "弱", "辐射较弱，涂擦SPF12-15的防晒护肤品。", R.drawable.shape_icon_gov);
        dialog.show();
        // show() queues the window's attach and layout on the main looper; without idling,
        // isShowing and the view sizes checked below would not yet reflect them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("紫外线指数", dialog.mTxtTitle.getText().toString());
        assertEquals("弱", dialog.mTxtTitleLess.getText().toString());
        assertEquals("辐射较弱，涂擦SPF12-15的防晒护肤品。", dialog.mTxtInfo.getText().toString());
        TextView close = dialog.findViewById(R.id.btn_close);
        assertFalse(close.getText().toString().isEmpty());
        // A view passes only if some part of it is inside the window's visible area and it was
        // laid out with a height above zero, so a collapsed or clipped-away label fails.
        for (TextView shown : new TextView[] {dialog.mTxtTitle, dialog.mTxtTitleLess, dialog.mTxtInfo, close}) {
            assertTrue(shown.getGlobalVisibleRect(new Rect()) && shown.getHeight() > 0);
        }

        // The view is looked up again by id, so the click goes to whatever view the dialog holds
        // under btn_close.
        dialog.findViewById(R.id.btn_close).performClick();
        // Dismissal is also queued on the main looper, so it must be idled before isShowing can
        // turn false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
