/*
 * Holds fixed int ids for animations, one public static final constant each; the class has no
 * behaviour, and each name simply stands for its int value.
 */
package unnamed;

public final class AnimRes {
    /**
     * Values run consecutively from 0x7f040000 to 0x7f04000d, and each value appears once.
     */
    public static final int alarm_frame_animation=0x7f040000;//闹钟帧动画
    public static final int cycle_7=0x7f040001;
    public static final int fade_in=0x7f040002;//淡入
    public static final int fade_out=0x7f040003;//淡出
    public static final int shake=0x7f040004;//震动
    public static final int wave_animation=0x7f040005;//波动
    public static final int weather_aqi_option_in=0x7f040006;//污染指数淡入
    public static final int weather_aqi_option_out=0x7f040007;//污染指数淡出
    public static final int weather_detail_in=0x7f040008;//天气详情淡入
    public static final int weather_detail_out=0x7f040009;//天气详情淡出
    public static final int weather_refresh_rotate=0x7f04000a;//天气刷新旋转
    public static final int weather_widget_refresh_rotate=0x7f04000b;//天气小工具刷新旋转
    public static final int zoomin=0x7f04000c;//放大
    public static final int zoomout=0x7f04000d;//缩小
}
