/*
 * Named int constants, one per layout name, with 103 entries. The names appear in ascending
 * character order, and the values follow that order, each exactly one more than the one before,
 * from 2130903040 to 2130903142. No two names share a value, so a value maps back to exactly one
 * name. All fields are static final ints set from literals, which makes them compile-time
 * constants. Java copies such constants into the classes that reference them, so a changed value
 * reaches those classes only when they are recompiled.
 */
package unnamed;

/**
 * Only static constants are declared, and the class is final, so it serves purely as a holder and
 * is never subclassed.
 */
public final class LayoutIds2 {
    /**
     * The lowest value in the sequence; each later field adds one in declaration order.
     */
    public static final int about_setting = 2130903040;
    public static final int actual_weather_grid_item = 2130903041;
    public static final int alert_notification_layout = 2130903042;
    public static final int alert_notification_layout_moneplus = 2130903043;
    public static final int alertdialog_item_layout = 2130903044;
    public static final int auto_update_setting = 2130903045;
    public static final int center_dialog_title = 2130903046;
    public static final int change_city_activity = 2130903047;
    public static final int change_city_gridview_add = 2130903048;
    public static final int change_city_gridview_item = 2130903049;
    public static final int change_city_top_bar = 2130903050;
    public static final int city_manager_view_top_bar = 2130903051;
    public static final int clockweather_tabbottomview = 2130903052;
    public static final int current_weather_view_seasons_layout = 2130903053;
    public static final int current_weather_view_seasons_layout41 = 2130903054;
    public static final int custom_alert_content = 2130903055;
    public static final int default_widget = 2130903056;
    public static final int default_widget_skin = 2130903057;
    public static final int default_widget_skin41 = 2130903058;
    public static final int default_widget_skin_content = 2130903059;
    public static final int default_widget_skin_content_gray = 2130903060;
    public static final int default_widget_skin_gray = 2130903061;
    public static final int detail_user_guide = 2130903062;
    public static final int dialog_activity = 2130903063;
    public static final int dialog_activity_list = 2130903064;
    public static final int dialog_activity_message = 2130903065;
    public static final int dialog_alert_dialog = 2130903066;
    public static final int dialog_select_dialog = 2130903067;
    public static final int dialog_select_item = 2130903068;
    public static final int dialog_select_item_icon_and_text = 2130903069;
    public static final int dialog_select_item_multi_choice = 2130903070;
    public static final int dialog_select_item_single_choice = 2130903071;
    public static final int dynamic_widget_skin = 2130903072;
    /**
     * The blank lines after this field do not skip a value: the next field continues at
     * 2130903074.
     */
    public static final int feedback_setting = 2130903073;
    
    
    public static final int file_downloading = 2130903074;
    public static final int file_downloading_s5830i = 2130903075;
    
    
    /**
     * The sequence also continues across this gap, from 2130903075 to 2130903076.
     */
    public static final int life_info_activity = 2130903076;
    public static final int life_info_item = 2130903077;
    public static final int line_item_layout = 2130903078;
    public static final int list_activity_list = 2130903079;
    public static final int list_activity_message = 2130903080;
    public static final int list_select_item = 2130903081;
    public static final int main_setting = 2130903082;
    public static final int nocity_notification_layout = 2130903083;
    public static final int nocity_notification_layout_mione = 2130903084;
    public static final int nodata_notification_layout = 2130903085;
    public static final int nodata_notification_layout_mione = 2130903086;
    public static final int notification_alert_setting = 2130903087;
    public static final int number_picker = 2130903088;
    /**
     * Names starting preference_ come before those starting preferences_ because '_' sorts before
     * 's'. The values keep that order, running from 2130903089 to 2130903104 over the two groups.
     */
    public static final int preference_btn_layout = 2130903089;
    public static final int preference_checkbox_layout = 2130903090;
    public static final int preference_dialog_select_item_multi_choice = 2130903091;
    public static final int preference_dialog_select_item_simple = 2130903092;
    public static final int preference_dialog_select_item_single_choice = 2130903093;
    public static final int preference_layout = 2130903094;
    public static final int preference_list_seperator = 2130903095;
    public static final int preference_settings_main = 2130903096;
    public static final int preferences_btn = 2130903097;
    public static final int preferences_category_layout = 2130903098;
    public static final int preferences_checkbox = 2130903099;
    public static final int preferences_checkbox_layout = 2130903100;
    public static final int preferences_layout = 2130903101;
    public static final int preferences_none_btn = 2130903102;
    public static final int preferences_screen_btn = 2130903103;
    public static final int preferences_screen_layout = 2130903104;
    public static final int preview = 2130903105;
    public static final int query_city_activity = 2130903106;
    public static final int reminder_notification_layout = 2130903107;
    public static final int screen_indicator_item = 2130903108;
    public static final int seekbar = 2130903109;
    public static final int setting_item_goto = 2130903110;
    public static final int setting_title_bar = 2130903111;
    public static final int text_grid_item = 2130903112;
    public static final int text_list_item = 2130903113;
    public static final int theme_clockweatherskin_list = 2130903114;
    public static final int theme_clockweatherskin_list_item = 2130903115;
    public static final int theme_online_list = 2130903116;
    public static final int title_bar_image_btn = 2130903117;
    public static final int title_bar_trend_lifeinfo = 2130903118;
    public static final int trend_weather_activity = 2130903119;
    public static final int trend_weather_view_item = 2130903120;
    public static final int update_alert = 2130903121;
    public static final int voice_alarm_alert = 2130903122;
    public static final int voice_alarm_fullscreen = 2130903123;
    public static final int voice_alarm_list_item = 2130903124;
    public static final int voice_alarm_setting = 2130903125;
    public static final int voice_alarm_time_setting = 2130903126;
    public static final int weather_correct_layout = 2130903127;
    public static final int weather_detail_view = 2130903128;
    public static final int weather_detail_view_ballaqi = 2130903129;
    public static final int weather_detail_view_list_item = 2130903130;
    public static final int weather_detail_view_living_index = 2130903131;
    public static final int weather_detail_view_recent_slideview_layout = 2130903132;
    public static final int weather_detail_view_today_slider_error_layout = 2130903133;
    public static final int weather_detail_view_today_slideview_layout = 2130903134;
    public static final int weather_detail_view_top_bar = 2130903135;
    public static final int weather_item_single_choice = 2130903136;
    public static final int weather_notification_layout = 2130903137;
    public static final int weather_spinner_item = 2130903138;
    public static final int weather_widget_layout = 2130903139;
    /**
     * widget41_widget comes before widget_layout because the character '4' sorts before '_', so
     * its value is the lower of the two.
     */
    public static final int widget41_widget = 2130903140;
    public static final int widget_layout = 2130903141;
    /**
     * The highest value; a new name placed by ordering into the middle of the list would shift the
     * values of every later field by one.
     */
    public static final int widgetview_error = 2130903142;
}
