/*
 * Handler holding a TrendWeatherActivity. handleMessage returns at once for every code, the listed
 * 1 to 6 and all others alike, so posted messages have no effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.TrendWeatherActivity;

public class TrendHandler extends Handler {

    final TrendWeatherActivity activity;

    public TrendHandler(TrendWeatherActivity trendWeatherActivity) {
        activity = trendWeatherActivity;
        
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
        case 6: // '\006'
        default:
            return;
        }
    }
}
