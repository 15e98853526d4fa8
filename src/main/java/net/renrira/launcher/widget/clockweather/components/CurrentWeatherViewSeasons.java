/*
 * Adds the seasons skin's font and a background chosen by season, which is rechecked each time the
 * date is updated.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

import net.renrira.launcher.widget.clockweather.R;

/**
 * 四季皮肤的实现,切换字体文件并按季节切换背景
 *
 */
public class CurrentWeatherViewSeasons extends CurrentWeatherView {
    
    /**
     * Compared with each computed season so that the background is replaced only on a change; it
     * starts as the fall drawable.
     */
    private int backgroundRes = R.drawable.seasons_clockweather_bg_fall;

    public CurrentWeatherViewSeasons(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public String getFontPath()
    {
        return "fonts/HelveticaNeueLTPro-Lt.ttf";
    }
    
    private void updateBackground(Calendar calendar) {
        int bg = R.drawable.seasons_clockweather_bg_fall;
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. For example, January (0)
        // becomes 1 and picks winter.
        int month = calendar.get(Calendar.MONTH) + 1;
        
        switch(month) {
        case 12:
        case 1:
        case 2: {
            bg = R.drawable.seasons_clockweather_bg_winter;
            break;
        }
        case 3:
        case 4:
        case 5: {
            bg = R.drawable.seasons_clockweather_bg_spring;
            break;
        }
        case 6:
        case 7:
        case 8: {
            bg = R.drawable.seasons_clockweather_bg_summer;
            break;
        }
        case 9:
        case 10:
        case 11: {
            bg = R.drawable.seasons_clockweather_bg_fall;
            break;
        }
        default:
            bg = R.drawable.seasons_clockweather_bg_fall;
        }
        
        if (bg != this.backgroundRes) {
            this.backgroundRes = bg;
            this.setBackgroundResource(this.backgroundRes);
            // Resets padding after setting the new background, since a background drawable can
            // bring its own padding.
            this.setPadding(0, 0, 0, 0);
        }
    }
    
    @Override
    public void updateDate()
    {
        super.updateDate();
        // Runs after super.updateDate even when that returned early, using the current time.
        updateBackground(Calendar.getInstance());
    }

}
