/*
 * Gives the gray skin its own font: the only change from CurrentWeatherView is the asset path
 * returned by getFontPath, which initViews loads for the time text.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 灰色皮肤的实现,主要是切换字体文件
 *
 */
public class CurrentWeatherViewGray extends CurrentWeatherView
{

    public CurrentWeatherViewGray(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public String getFontPath()
    {
        return "fonts/fangzhenglantingxianhe_GBK.ttf";
    }

}
