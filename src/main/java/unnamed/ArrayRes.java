/*
 * Gathers fixed int ids for array resources as public static final constants. The class carries no
 * state or logic, and each name simply stands for its int value.
 */
package unnamed;

public final class ArrayRes {
    /**
     * Declaration order does not follow value: this entry is 0x7f0c0001 while the next is
     * 0x7f0c0000. Taken together, the values cover 0x7f0c0000 to 0x7f0c001c exactly once each, 29
     * ids in all.
     */
    public static final int all_preset_clockweather_skin_icons=0x7f0c0001;//天气小工具icons
    public static final int all_preset_clockweather_skin_ids=0x7f0c0000;//天气小工具ids
    public static final int array_alert_depth=0x7f0c0016;//报警深度
    /**
     * The _newapi variants hold ids separate from array_alert_depth and array_alert_type, so
     * picking one over the other selects a different array.
     */
    public static final int array_alert_depth_newapi=0x7f0c000f;//新api警报深度
    public static final int array_alert_type=0x7f0c0015;//警报类型
    public static final int array_alert_type_newapi=0x7f0c000e;//新api警报类型
    public static final int array_aqi_advice=0x7f0c0019;//空气质量建议
    public static final int array_aqi_level=0x7f0c0017;//air quality index 
    public static final int array_aqi_share_content=0x7f0c001b;//空气质量分享内容
    public static final int array_aqi_share_msg=0x7f0c0018;//空气分享信息
    public static final int array_aqi_share_tips=0x7f0c001a;//空气质量分享提示
    public static final int array_auto_update_interval=0x7f0c0012;
    public static final int array_near_today=0x7f0c0013;
    public static final int array_weather_notification=0x7f0c0014;
    public static final int array_wind_direction=0x7f0c000c;//风向
    public static final int array_wind_power=0x7f0c000d;//风力
    public static final int cn_num=0x7f0c0005;//数字
    public static final int correct_weather_array=0x7f0c001c;//正确天气显示
    public static final int date_week=0x7f0c000a;
    public static final int lifeinfo_array=0x7f0c000b;
    public static final int lunar_animal=0x7f0c0004;//动物
    public static final int lunar_monthname=0x7f0c0007;//月份
    public static final int lunar_principle=0x7f0c0008;
    public static final int lunar_stem=0x7f0c0002;//干
    public static final int lunar_sectional=0x7f0c0009;
    public static final int lunar_branch=0x7f0c0003;//地支
    public static final int lunar_date_prefix=0x7f0c0006;
    public static final int managecity_longclick_dialog_item=0x7f0c0010;//对话框
    public static final int widget_ids=0x7f0c0011;//小工具ids
}
