/*
 * Table of named layout resource ids held as int constants; it has no behavior. There are 103
 * constants, whose values rise by exactly one from 0x7f030000 to 0x7f030066 in the alphabetical
 * order of their names, so no two names share a value. These are static final compile-time
 * constants, so javac copies their values into the classes that use them, and a changed value
 * needs those classes recompiled too.
 */
package unnamed;

public final class LayoutIds {
    /**
     * Every entry shares the upper half 0x7f03 and differs only in the low half, which counts up
     * from 0x0000 here.
     */
    public static final int about_setting = 0x7f030000;
    public static final int actual_weather_grid_item = 0x7f030001;
    public static final int alert_notification_layout = 0x7f030002;
    public static final int alert_notification_layout_moneplus = 0x7f030003;
    public static final int alertdialog_item_layout = 0x7f030004;
    public static final int auto_update_setting = 0x7f030005;
    public static final int center_dialog_title = 0x7f030006;
    public static final int change_city_activity = 0x7f030007;
    public static final int change_city_gridview_add = 0x7f030008;
    public static final int change_city_gridview_item = 0x7f030009;
    public static final int change_city_top_bar = 0x7f03000a;
    public static final int city_manager_view_top_bar = 0x7f03000b;
    public static final int clockweather_tabbottomview = 0x7f03000c;
    /**
     * Names that differ only by a suffix, like this pair and the default_widget_skin pair, each
     * get their own id, and nothing in this class links them.
     */
    public static final int current_weather_view_seasons_layout = 0x7f03000d;
    public static final int current_weather_view_seasons_layout41 = 0x7f03000e;
    public static final int custom_alert_content = 0x7f03000f;
    public static final int default_widget = 0x7f030010;
    public static final int default_widget_skin = 0x7f030011;
    public static final int default_widget_skin41 = 0x7f030012;
    public static final int default_widget_skin_content = 0x7f030013;
    public static final int default_widget_skin_content_gray = 0x7f030014;
    public static final int default_widget_skin_gray = 0x7f030015;
    public static final int detail_user_guide = 0x7f030016;
    public static final int dialog_activity = 0x7f030017;
    public static final int dialog_activity_list = 0x7f030018;
    public static final int dialog_activity_message = 0x7f030019;
    public static final int dialog_alert_dialog = 0x7f03001a;
    /**
     * AlertParams and MultiChoiceCursorAdapter inflate layouts under the names
     * dialog_select_dialog, dialog_select_item, dialog_select_item_single_choice and
     * dialog_select_item_multi_choice. Each of those names also appears in this block.
     */
    public static final int dialog_select_dialog = 0x7f03001b;
    public static final int dialog_select_item = 0x7f03001c;
    public static final int dialog_select_item_icon_and_text = 0x7f03001d;
    public static final int dialog_select_item_multi_choice = 0x7f03001e;
    public static final int dialog_select_item_single_choice = 0x7f03001f;
    public static final int dynamic_widget_skin = 0x7f030020;
    public static final int feedback_setting = 0x7f030021;
    public static final int file_downloading = 0x7f030022;
    public static final int file_downloading_s5830i = 0x7f030023;
    public static final int life_info_activity = 0x7f030024;
    public static final int life_info_item = 0x7f030025;
    public static final int line_item_layout = 0x7f030026;
    public static final int list_activity_list = 0x7f030027;
    public static final int list_activity_message = 0x7f030028;
    public static final int list_select_item = 0x7f030029;
    public static final int main_setting = 0x7f03002a;
    public static final int nocity_notification_layout = 0x7f03002b;
    public static final int nocity_notification_layout_mione = 0x7f03002c;
    public static final int nodata_notification_layout = 0x7f03002d;
    public static final int nodata_notification_layout_mione = 0x7f03002e;
    public static final int notification_alert_setting = 0x7f03002f;
    public static final int number_picker = 0x7f030030;
    public static final int preference_btn_layout = 0x7f030031;
    public static final int preference_checkbox_layout = 0x7f030032;
    /**
     * These preference_dialog_select_item_ entries repeat the dialog_select_item suffixes but sit
     * in their own ids, 0x7f030033 to 0x7f030035.
     */
    public static final int preference_dialog_select_item_multi_choice = 0x7f030033;
    public static final int preference_dialog_select_item_simple = 0x7f030034;
    public static final int preference_dialog_select_item_single_choice = 0x7f030035;
    public static final int preference_layout = 0x7f030036;
    public static final int preference_list_seperator = 0x7f030037;
    public static final int preference_settings_main = 0x7f030038;
    public static final int preferences_btn = 0x7f030039;
    public static final int preferences_category_layout = 0x7f03003a;
    public static final int preferences_checkbox = 0x7f03003b;
    public static final int preferences_checkbox_layout = 0x7f03003c;
    public static final int preferences_layout = 0x7f03003d;
    public static final int preferences_none_btn = 0x7f03003e;
    public static final int preferences_screen_btn = 0x7f03003f;
    public static final int preferences_screen_layout = 0x7f030040;
    public static final int preview = 0x7f030041;
    public static final int query_city_activity = 0x7f030042;
    public static final int reminder_notification_layout = 0x7f030043;
    public static final int screen_indicator_item = 0x7f030044;
    public static final int seekbar = 0x7f030045;
    public static final int setting_item_goto = 0x7f030046;
    public static final int setting_title_bar = 0x7f030047;
    public static final int text_grid_item = 0x7f030048;
    public static final int text_list_item = 0x7f030049;
    public static final int theme_clockweatherskin_list = 0x7f03004a;
    public static final int theme_clockweatherskin_list_item = 0x7f03004b;
    public static final int theme_online_list = 0x7f03004c;
    public static final int title_bar_image_btn = 0x7f03004d;
    public static final int title_bar_trend_lifeinfo = 0x7f03004e;
    public static final int trend_weather_activity = 0x7f03004f;
    public static final int trend_weather_view_item = 0x7f030050;
    public static final int update_alert = 0x7f030051;
    public static final int voice_alarm_alert = 0x7f030052;
    public static final int voice_alarm_fullscreen = 0x7f030053;
    public static final int voice_alarm_list_item = 0x7f030054;
    public static final int voice_alarm_setting = 0x7f030055;
    public static final int voice_alarm_time_setting = 0x7f030056;
    public static final int weather_correct_layout = 0x7f030057;
    public static final int weather_detail_view = 0x7f030058;
    public static final int weather_detail_view_ballaqi = 0x7f030059;
    public static final int weather_detail_view_list_item = 0x7f03005a;
    public static final int weather_detail_view_living_index = 0x7f03005b;
    public static final int weather_detail_view_recent_slideview_layout = 0x7f03005c;
    public static final int weather_detail_view_today_slider_error_layout = 0x7f03005d;
    public static final int weather_detail_view_today_slideview_layout = 0x7f03005e;
    public static final int weather_detail_view_top_bar = 0x7f03005f;
    public static final int weather_item_single_choice = 0x7f030060;
    public static final int weather_notification_layout = 0x7f030061;
    public static final int weather_spinner_item = 0x7f030062;
    public static final int weather_widget_layout = 0x7f030063;
    public static final int widget41_widget = 0x7f030064;
    public static final int widget_layout = 0x7f030065;
    /**
     * The last entry, 0x7f030066, is 102 above the first, which accounts for all 103 constants
     * with no gaps.
     */
    public static final int widgetview_error = 0x7f030066;
}
