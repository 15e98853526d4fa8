/*
 * Records what a touch on the hourly wheel hit: index, forecast, screen bounds and point.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.qihoo.weather.bean.HourlyForcast;

public class WheelItemInfo {

    // 触摸时选中的项
    public int selectedIndex = -1;

    public HourlyForcast forecast;

    // item在屏幕上的范围
    public Rect bounds;

    // 所按的点
    public Point touchPoint;

}
