/*
 * Switches the window to RGBA_8888 while the activity is started and restores the previous format
 * when it stops.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Window;

public class HightQualityActivity extends Activity {
	private int originalFormat;
	
	@Override
	protected void onStart(){
		super.onStart();
        applyTransparentFormat();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
        restoreFormat();
	}
	
	private void applyTransparentFormat(){
		Window window = getWindow();
        // Recorded on every start, so restoreFormat returns to the format the window had just
        // before that start.
        originalFormat = window.getAttributes().format;
        if (originalFormat != PixelFormat.RGBA_8888){
            window.setFormat(PixelFormat.RGBA_8888);
        }
	}
	private void restoreFormat(){
		Window window = getWindow();
        if (originalFormat != window.getAttributes().format){
            window.setFormat(originalFormat);
        }
	}
	
}
