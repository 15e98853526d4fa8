/*
 * Sets a view's background through a strategy that is chosen once, at class load, from the running
 * platform's API level.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class BackgroundCompat {
	
	public interface BackgroundSetter {
		
		void setBackground(View v, Drawable d);
	}
	
	public static class LegacyImpl implements BackgroundSetter {
		
		@Override
		public void setBackground(View v, Drawable d) {
			v.setBackgroundDrawable(d);
		}
	}
	
	public static class JellyBeanImpl extends LegacyImpl {
		
		@Override
		public void setBackground(View v, Drawable d) {
			BackgroundUtil.setBackground(v, d);
		}
	}
	
	public static BackgroundSetter impl;
	
	static {
		// API 16 and above route to BackgroundUtil; older platforms fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			impl = new JellyBeanImpl();
		} else {
			impl = new LegacyImpl();
		}
	}
	
	public static void setBackground(View v, Drawable d) {
		impl.setBackground(v, d);
	}
	
}
