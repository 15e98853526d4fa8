/*
 * Defines a flat table of named int constants and nothing else: no methods, no instance fields and
 * no mutable state, so reading a field has no side effects and needs no setup or call order. Every
 * field is public static final and set from an int literal, which makes it a compile-time
 * constant. The compiler copies the number into each class that names it, so a changed value
 * reaches other classes only when they are recompiled as well. Fields are listed by name rather
 * than by value, and many related names hold consecutive numbers, as the comments below trace with
 * worked values.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and values are read as StringIds.field_name
 * without an instance. Because each field is a constant variable, it may also serve as a case
 * label in a switch on an int.
 */
public final class StringIds {
    public static final int about_setting_copyright = 2131427728;
    public static final int about_setting_sum = 2131427727;
    public static final int about_setting_title = 2131427715;
    public static final int activityClass_on_enter_when_launcher_exists = 2131427628;
    /**
     * alarm_add, alarm_delete and alarm_edit take the consecutive values 2131427848, 2131427849
     * and 2131427850. alarm_hint, alarm_hide and alarm_stop sit later at 2131427868, 2131427869
     * and 2131427870, and alarm_exist_message is apart at 2131427877, so the alarm names do not
     * form one block.
     */
    public static final int alarm_add = 2131427848;
    public static final int alarm_delete = 2131427849;
    public static final int alarm_edit = 2131427850;
    public static final int alarm_exist_message = 2131427877;
    public static final int alarm_hide = 2131427869;
    public static final int alarm_hint = 2131427868;
    public static final int alarm_stop = 2131427870;
    public static final int alert = 2131427753;
    public static final int alert_nodata = 2131427876;
    public static final int alert_title = 2131427757;
    public static final int already_down = 2131427800;
    public static final int anim_setting_title = 2131427704;
    public static final int annoce_time = 2131427763;
    public static final int app_name = 2131427594;
    public static final int aq_title = 2131427761;
    /**
     * aqi_text, aqi_advice and aqi_related_index run from 2131427643 to 2131427645, directly ahead
     * of the pollutant entries that start at 2131427646. aqi_index_unit and aqi_index_unit_single
     * follow at 2131427654 and 2131427655, then aqi_update_time, aqi_clean_str and aqi_share_str
     * at 2131427656 to 2131427658.
     */
    public static final int aqi_advice = 2131427644;
    /**
     * The entries from aqi_subway to aqi_custom fill 2131427816 through 2131427824 in an order
     * unlike the listing. By the last three digits that order is subway 816, bicycle 817, walk
     * 818, car 819, protective_plant 820, hand_wash_clothes 821, no_drinking 822, no_smoking 823
     * and custom 824.
     */
    public static final int aqi_bicycle = 2131427817;
    public static final int aqi_car = 2131427819;
    public static final int aqi_clean_str = 2131427657;
    public static final int aqi_clean_toast = 2131427886;
    public static final int aqi_custom = 2131427824;
    public static final int aqi_first_tips_msg = 2131427813;
    public static final int aqi_hand_wash_clothes = 2131427821;
    public static final int aqi_index_unit = 2131427654;
    public static final int aqi_index_unit_single = 2131427655;
    /**
     * Each pollutant has a term and a title, and the term is one below its title. pm25 is
     * 2131427646 and 2131427647, pm10 is 2131427648 and 2131427649, so2 is 2131427650 and
     * 2131427651, and no2 is 2131427652 and 2131427653.
     */
    public static final int aqi_no2_term = 2131427652;
    public static final int aqi_no2_title = 2131427653;
    public static final int aqi_no_drinking = 2131427822;
    public static final int aqi_no_smoking = 2131427823;
    public static final int aqi_pm10_term = 2131427648;
    public static final int aqi_pm10_title = 2131427649;
    public static final int aqi_pm25_term = 2131427646;
    public static final int aqi_pm25_title = 2131427647;
    public static final int aqi_protective_plant = 2131427820;
    public static final int aqi_related_index = 2131427645;
    public static final int aqi_share_str = 2131427658;
    public static final int aqi_so2_term = 2131427650;
    public static final int aqi_so2_title = 2131427651;
    public static final int aqi_subway = 2131427816;
    public static final int aqi_text = 2131427643;
    public static final int aqi_update_time = 2131427656;
    public static final int aqi_walk = 2131427818;
    public static final int author = 2131427605;
    public static final int auto_location = 2131427747;
    /**
     * By value the auto_update_ time entries run start_time_title 2131427741, end_time_title
     * 2131427742, interval_title 2131427743 and interval_sum 2131427744. They are followed by
     * start_time_errer 2131427745 and end_time_errer 2131427746, and auto_location comes right
     * after at 2131427747.
     */
    public static final int auto_update_end_time_errer = 2131427746;
    public static final int auto_update_end_time_title = 2131427742;
    public static final int auto_update_interval_sum = 2131427744;
    public static final int auto_update_interval_title = 2131427743;
    public static final int auto_update_setting_title = 2131427708;
    public static final int auto_update_start_time_errer = 2131427745;
    public static final int auto_update_start_time_title = 2131427741;
    public static final int cancel_str = 2131427756;
    /**
     * capture_no_sdcard_info is 2131427808. capture_share_title and capture_share_message pair up
     * at 2131427814 and 2131427815, with the title one below the message.
     */
    public static final int capture_no_sdcard_info = 2131427808;
    public static final int capture_share_message = 2131427815;
    public static final int capture_share_title = 2131427814;
    /**
     * Each short diff entry has a _detail partner, but the gap between them varies. car_limit_diff
     * is 2131427775 and its detail 2131427787, a gap of 12, whereas dn_str_diff is 2131427768 and
     * dn_str_diff_detail 2131427783, a gap of 15. A detail id therefore has to be read by name,
     * because no single offset maps one to the other.
     */
    public static final int car_limit_diff = 2131427775;
    public static final int car_limit_diff_detail = 2131427787;
    /**
     * City-management ids cluster from 2131427659 to 2131427666. By last three digits they are
     * change_city_activity_title 659, managecity_longclick_dialog_delete 660 and setdefault 661,
     * weather_city_alreadyadded 662, choose_city_activity_title 663 and outof_bounds 664, and
     * clockweather_citymanage_resetdefault 665 and setdefault 666.
     */
    public static final int change_city_activity_title = 2131427659;
    public static final int check_launcher_content = 2131427759;
    public static final int check_launcher_title = 2131427758;
    /**
     * check_new_version_error (2131427798) is one below check_new_version_title (2131427799), and
     * no_new_version precedes both at 2131427797. already_down and voice_file_downing continue the
     * run at 2131427800 and 2131427801.
     */
    public static final int check_new_version_error = 2131427798;
    public static final int check_new_version_title = 2131427799;
    public static final int check_update_setting_sum = 2131427713;
    public static final int check_update_setting_title = 2131427712;
    public static final int choose_city_activity_outof_bounds = 2131427664;
    public static final int choose_city_activity_title = 2131427663;
    public static final int city_mgr_set_city_default = 2131427671;
    /**
     * city_number_too_many, city_none and city_no_network hold 2131427764, 2131427765 and
     * 2131427766. The three are listed in exactly the reverse of their numeric order.
     */
    public static final int city_no_network = 2131427766;
    public static final int city_none = 2131427765;
    public static final int city_number_too_many = 2131427764;
    public static final int clockweather_apply_defaulttheme_for_unsupported_theme_specification = 2131427767;
    public static final int clockweather_chooseCity_name = 2131427429;
    public static final int clockweather_chooseCity_searchHint = 2131427430;
    public static final int clockweather_cityUpdating = 2131427356;
    public static final int clockweather_city_not_set = 2131427428;
    public static final int clockweather_citymanage_resetdefault = 2131427665;
    public static final int clockweather_citymanage_setdefault = 2131427666;
    /**
     * The _3_0 entries sit together with clockweather_oc: oc is 2131427539, time_3_0 2131427540,
     * date_3_0 2131427541 and temperature_3_0 2131427542. By value, time precedes date even though
     * date is listed first, and clockweather_temperature_with_oc lies elsewhere at 2131427667.
     */
    public static final int clockweather_date_3_0 = 2131427541;
    public static final int clockweather_date_error = 2131427550;
    public static final int clockweather_default_cityname = 2131427350;
    public static final int clockweather_default_country = 2131427349;
    public static final int clockweather_detail_todayWeather = 2131427427;
    public static final int clockweather_details_name = 2131427351;
    /**
     * The upper-case clockweather_error_ codes form one run after updateFailed (2131427359). By
     * last three digits they are NETWORK_NOT_AVAILABLE 360, RESPONSE_RETURN_IO_ERROR 361,
     * RESPONSE_STATUS_CODE_ERROR 362, PARSER_BUILDER_ERROR 363, PARSE_RETURN_STREAM_NULL_ERROR
     * 364, PARSE_DATA_FORMAT_ERROR 365, PARSE_DATA_DATE_ERROR 366, PARSE_DATA_IO_ERROR 367 and
     * DATE_OUT_OF_RANGE 368. Upper-case letters sort before lower-case ones, so DATE_OUT_OF_RANGE
     * is listed ahead of city_not_set.
     */
    public static final int clockweather_error_DATE_OUT_OF_RANGE = 2131427368;
    public static final int clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE = 2131427360;
    public static final int clockweather_error_UPDATE_PARSER_BUILDER_ERROR = 2131427363;
    public static final int clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR = 2131427366;
    public static final int clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR = 2131427365;
    public static final int clockweather_error_UPDATE_PARSE_DATA_IO_ERROR = 2131427367;
    public static final int clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR = 2131427364;
    public static final int clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR = 2131427361;
    public static final int clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR = 2131427362;
    public static final int clockweather_error_city_not_set = 2131427549;
    /**
     * noWeatherDataShort (2131427372) is one below noWeatherData (2131427373). time_pm and time_am
     * follow at 2131427374 and 2131427375, with pm first.
     */
    public static final int clockweather_error_noWeatherData = 2131427373;
    public static final int clockweather_error_noWeatherDataShort = 2131427372;
    public static final int clockweather_error_updateFailed = 2131427359;
    public static final int clockweather_hotCity = 2131427432;
    public static final int clockweather_load_config = 2131427371;
    /**
     * The locating entries span 2131427434 to 2131427446 in this value order: queryCityHint,
     * no_locate_provider, locate_tip, locate_time_cost, locating_network_is_needed, locating_icon,
     * locating, locating_success, locating_city_not_found, locating_network_failed,
     * locating_result_parse_error, locating_failed and locating_timeout.
     */
    public static final int clockweather_locate_time_cost = 2131427437;
    public static final int clockweather_locate_tip = 2131427436;
    public static final int clockweather_locating = 2131427440;
    public static final int clockweather_locating_city_not_found = 2131427442;
    public static final int clockweather_locating_failed = 2131427445;
    public static final int clockweather_locating_icon = 2131427439;
    public static final int clockweather_locating_network_failed = 2131427443;
    public static final int clockweather_locating_network_is_needed = 2131427438;
    public static final int clockweather_locating_result_parse_error = 2131427444;
    public static final int clockweather_locating_success = 2131427441;
    public static final int clockweather_locating_timeout = 2131427446;
    public static final int clockweather_name = 2131427593;
    public static final int clockweather_neice_error = 2131427545;
    public static final int clockweather_noAlarmClockFound = 2131427357;
    public static final int clockweather_noCity = 2131427433;
    public static final int clockweather_noWeatherDataHint = 2131427431;
    public static final int clockweather_no_locate_provider = 2131427435;
    public static final int clockweather_oc = 2131427539;
    public static final int clockweather_queryCityHint = 2131427434;
    /**
     * clockweather_share_dialog_title, share_title, share_text and share_time run from 2131427677
     * to 2131427680 in that order. The weather_share_ block continues straight on from 2131427681.
     */
    public static final int clockweather_share_dialog_title = 2131427677;
    public static final int clockweather_share_text = 2131427679;
    public static final int clockweather_share_time = 2131427680;
    public static final int clockweather_share_title = 2131427678;
    public static final int clockweather_switch_city_name = 2131427354;
    public static final int clockweather_tabtitle_more = 2131427369;
    public static final int clockweather_tabtitle_notSet = 2131427370;
    public static final int clockweather_temperature_3_0 = 2131427542;
    public static final int clockweather_temperature_with_oc = 2131427667;
    public static final int clockweather_time_3_0 = 2131427540;
    public static final int clockweather_time_am = 2131427375;
    public static final int clockweather_time_pm = 2131427374;
    /**
     * The update notification trio is ordered ticker 2131427536, text 2131427537 and tip
     * 2131427538, unlike the alphabetical listing, where text comes first.
     */
    public static final int clockweather_update_notification_text = 2131427537;
    public static final int clockweather_update_notification_ticker = 2131427536;
    public static final int clockweather_update_notification_tip = 2131427538;
    public static final int clockweather_view_locating = 2131427546;
    /**
     * The 44 weather descriptions desc0 to desc43 are consecutive, so desc n equals 2131427376
     * plus n; for example, desc25 is 2131427376 + 25 = 2131427401, as declared. The listing is by
     * text, so desc10 through desc19 appear between desc1 and desc2 even though their values are
     * larger.
     */
    public static final int clockweather_w_desc0 = 2131427376;
    public static final int clockweather_w_desc1 = 2131427377;
    public static final int clockweather_w_desc10 = 2131427386;
    public static final int clockweather_w_desc11 = 2131427387;
    public static final int clockweather_w_desc12 = 2131427388;
    public static final int clockweather_w_desc13 = 2131427389;
    public static final int clockweather_w_desc14 = 2131427390;
    public static final int clockweather_w_desc15 = 2131427391;
    public static final int clockweather_w_desc16 = 2131427392;
    public static final int clockweather_w_desc17 = 2131427393;
    public static final int clockweather_w_desc18 = 2131427394;
    public static final int clockweather_w_desc19 = 2131427395;
    public static final int clockweather_w_desc2 = 2131427378;
    public static final int clockweather_w_desc20 = 2131427396;
    public static final int clockweather_w_desc21 = 2131427397;
    public static final int clockweather_w_desc22 = 2131427398;
    public static final int clockweather_w_desc23 = 2131427399;
    public static final int clockweather_w_desc24 = 2131427400;
    public static final int clockweather_w_desc25 = 2131427401;
    public static final int clockweather_w_desc26 = 2131427402;
    public static final int clockweather_w_desc27 = 2131427403;
    public static final int clockweather_w_desc28 = 2131427404;
    public static final int clockweather_w_desc29 = 2131427405;
    public static final int clockweather_w_desc3 = 2131427379;
    public static final int clockweather_w_desc30 = 2131427406;
    public static final int clockweather_w_desc31 = 2131427407;
    public static final int clockweather_w_desc32 = 2131427408;
    public static final int clockweather_w_desc33 = 2131427409;
    public static final int clockweather_w_desc34 = 2131427410;
    public static final int clockweather_w_desc35 = 2131427411;
    public static final int clockweather_w_desc36 = 2131427412;
    public static final int clockweather_w_desc37 = 2131427413;
    public static final int clockweather_w_desc38 = 2131427414;
    public static final int clockweather_w_desc39 = 2131427415;
    public static final int clockweather_w_desc4 = 2131427380;
    public static final int clockweather_w_desc40 = 2131427416;
    public static final int clockweather_w_desc41 = 2131427417;
    public static final int clockweather_w_desc42 = 2131427418;
    public static final int clockweather_w_desc43 = 2131427419;
    public static final int clockweather_w_desc5 = 2131427381;
    public static final int clockweather_w_desc6 = 2131427382;
    public static final int clockweather_w_desc7 = 2131427383;
    public static final int clockweather_w_desc8 = 2131427384;
    public static final int clockweather_w_desc9 = 2131427385;
    public static final int clockweather_weatherUpdated = 2131427358;
    public static final int clockweather_weatherUpdating = 2131427355;
    /**
     * week0 to week6 follow the same pattern: week n is 2131427420 plus n, so week6 is 2131427426.
     * This run starts right after desc43 (2131427419).
     */
    public static final int clockweather_week0 = 2131427420;
    public static final int clockweather_week1 = 2131427421;
    public static final int clockweather_week2 = 2131427422;
    public static final int clockweather_week3 = 2131427423;
    public static final int clockweather_week4 = 2131427424;
    public static final int clockweather_week5 = 2131427425;
    public static final int clockweather_week6 = 2131427426;
    public static final int clockweather_widget_data_error_text = 2131427547;
    public static final int clockweather_widget_data_error_text_updateing = 2131427548;
    /**
     * cn_num_n equals 2131427480 plus n for n from 1 to 10. So cn_num_10 is 2131427490, even
     * though it is listed second, just after cn_num_1.
     */
    public static final int cn_num_1 = 2131427481;
    public static final int cn_num_10 = 2131427490;
    public static final int cn_num_2 = 2131427482;
    public static final int cn_num_3 = 2131427483;
    public static final int cn_num_4 = 2131427484;
    public static final int cn_num_5 = 2131427485;
    public static final int cn_num_6 = 2131427486;
    public static final int cn_num_7 = 2131427487;
    public static final int cn_num_8 = 2131427488;
    public static final int cn_num_9 = 2131427489;
    public static final int commit_blank = 2131427788;
    public static final int confirm_str = 2131427755;
    /**
     * The correct_weather entries fill 2131427825 to 2131427830 in the order base, tips, msg,
     * toast, error_toast, first_tips. error_toast and first_tips, listed near the top, come last
     * by value.
     */
    public static final int correct_weather = 2131427825;
    public static final int correct_weather_error_toast = 2131427829;
    public static final int correct_weather_first_tips = 2131427830;
    public static final int correct_weather_msg = 2131427827;
    public static final int correct_weather_tips = 2131427826;
    public static final int correct_weather_toast = 2131427828;
    public static final int data_timeout = 2131427885;
    /**
     * The date units are numbered year 2131427532, month 2131427533, day 2131427534 and week
     * 2131427535.
     */
    public static final int date_unit_day = 2131427534;
    public static final int date_unit_month = 2131427533;
    public static final int date_unit_week = 2131427535;
    public static final int date_unit_year = 2131427532;
    /**
     * day_concat, days, hours, minutes and seconds take 2131427863 to 2131427867 in that order.
     * They come just after every_day (2131427861) and never (2131427862).
     */
    public static final int day_concat = 2131427863;
    public static final int days = 2131427864;
    public static final int default_city = 2131427752;
    public static final int default_label = 2131427631;
    public static final int default_widget_type = 2131427629;
    public static final int dn_str_diff = 2131427768;
    public static final int dn_str_diff_detail = 2131427783;
    /**
     * The download_ status ids run from 2131427595 to 2131427604. By last three digits they are
     * checking_connection_failed 595, checking_connection_server_error 596, checking_error 597,
     * download_start 598, download_finish 599, error_connection 600, error_savefile 601,
     * error_validatefile 602, error 603 and error_not_writeable 604.
     */
    public static final int download_checking_connection_failed = 2131427595;
    public static final int download_checking_connection_server_error = 2131427596;
    public static final int download_checking_error = 2131427597;
    public static final int download_download_finish = 2131427599;
    public static final int download_download_start = 2131427598;
    public static final int download_error = 2131427603;
    public static final int download_error_connection = 2131427600;
    public static final int download_error_not_writeable = 2131427604;
    public static final int download_error_savefile = 2131427601;
    public static final int download_error_validatefile = 2131427602;
    /**
     * download_launcher and update_launcher interleave with their messages at 2131427609,
     * 2131427610, 2131427611 and 2131427612. Each _msg is two above its title.
     */
    public static final int download_launcher = 2131427609;
    public static final int download_launcher_msg = 2131427611;
    public static final int download_theme_clockweather_skin = 2131427344;
    /**
     * The download_vioce dialog uses title 2131427802, message 2131427803, cancel 2131427804 and
     * confirm 2131427805.
     */
    public static final int download_vioce_dialog_cancel = 2131427804;
    public static final int download_vioce_dialog_confirm = 2131427805;
    public static final int download_vioce_message = 2131427803;
    public static final int download_vioce_title = 2131427802;
    /**
     * The eight direction names take 2131427837 to 2131427844 in the order east, south, west,
     * north, southeast, southwest, northwest, northeast. An index found by subtracting 2131427837
     * follows that order, not the listing.
     */
    public static final int east_wind = 2131427837;
    public static final int every_day = 2131427861;
    /**
     * The feedback entries fill 2131427719 to 2131427726 in the order content_hint, number,
     * number_hint, commit, cancal, commiting, commit_blank, commit_success. feedback_commit_blank
     * (2131427725) is a separate field from the top-level commit_blank (2131427788).
     */
    public static final int feedback_cancal = 2131427723;
    public static final int feedback_commit = 2131427722;
    public static final int feedback_commit_blank = 2131427725;
    public static final int feedback_commit_success = 2131427726;
    public static final int feedback_commiting = 2131427724;
    public static final int feedback_content_hint = 2131427719;
    public static final int feedback_number = 2131427720;
    public static final int feedback_number_hint = 2131427721;
    public static final int feedback_setting_title = 2131427714;
    /**
     * gps_open_title and gps_open_message are 2131427717 and 2131427718. gps_setting_title sits
     * with the other setting titles at 2131427703.
     */
    public static final int gps_open_message = 2131427718;
    public static final int gps_open_title = 2131427717;
    public static final int gps_setting_title = 2131427703;
    /**
     * Here numeric order matches the listing: holiday_0101 through holiday_1225 run from
     * 2131427551 to 2131427569 as the four-digit suffix rises. The three named entries follow as
     * mumday 2131427570, paday 2131427571 and thankday 2131427572.
     */
    public static final int holiday_0101 = 2131427551;
    public static final int holiday_0214 = 2131427552;
    public static final int holiday_0308 = 2131427553;
    public static final int holiday_0312 = 2131427554;
    public static final int holiday_0401 = 2131427555;
    public static final int holiday_0501 = 2131427556;
    public static final int holiday_0504 = 2131427557;
    public static final int holiday_0520 = 2131427558;
    public static final int holiday_0601 = 2131427559;
    public static final int holiday_0701 = 2131427560;
    public static final int holiday_0801 = 2131427561;
    public static final int holiday_0803 = 2131427562;
    public static final int holiday_0910 = 2131427563;
    public static final int holiday_0912 = 2131427564;
    public static final int holiday_1001 = 2131427565;
    public static final int holiday_1031 = 2131427566;
    public static final int holiday_1111 = 2131427567;
    public static final int holiday_1224 = 2131427568;
    public static final int holiday_1225 = 2131427569;
    public static final int holiday_mumday = 2131427570;
    public static final int holiday_paday = 2131427571;
    public static final int holiday_thankday = 2131427572;
    public static final int hours = 2131427865;
    public static final int humidity_str_diff = 2131427774;
    public static final int humidity_str_diff_detail = 2131427786;
    public static final int is_downloading = 2131427614;
    public static final int is_downloading_msg = 2131427615;
    /**
     * The _n variants are not placed alike. last_announce_time_n (2131427669) is one above
     * last_announce_time (2131427668), but last_update_time is 2131427544 while last_update_time_n
     * is 2131427762.
     */
    public static final int last_announce_time = 2131427668;
    public static final int last_announce_time_n = 2131427669;
    public static final int last_update_time = 2131427544;
    public static final int last_update_time_n = 2131427762;
    /**
     * life_info_swtich_title (2131427736) leads the car entries. These follow as car_1 2131427737,
     * car_2 2131427738, car_not_set 2131427739 and car_tail_number 2131427740.
     */
    public static final int life_info_car_1 = 2131427737;
    public static final int life_info_car_2 = 2131427738;
    public static final int life_info_car_not_set = 2131427739;
    public static final int life_info_car_tail_number = 2131427740;
    /**
     * The life_info values and the life_info_lable values are not in the same relative order, so
     * one cannot be found from the other by a fixed offset. chuanyi is 2131427695 with label
     * 2131427634 (gap 61), but ganmao is 2131427697 with label 2131427638 (gap 59). Likewise
     * yundong is 2131427698 with label 2131427640, while xiche is 2131427699 with label
     * 2131427639.
     */
    public static final int life_info_chuanyi = 2131427695;
    public static final int life_info_ganmao = 2131427697;
    public static final int life_info_kongtiao = 2131427701;
    public static final int life_info_lable_chuanyi = 2131427634;
    public static final int life_info_lable_ganmao = 2131427638;
    public static final int life_info_lable_tiganwendu = 2131427641;
    public static final int life_info_lable_wuran = 2131427642;
    public static final int life_info_lable_xiche = 2131427639;
    public static final int life_info_lable_yundong = 2131427640;
    public static final int life_info_lable_ziwaixian = 2131427635;
    public static final int life_info_setting_title = 2131427711;
    public static final int life_info_swtich_title = 2131427736;
    public static final int life_info_tigan = 2131427700;
    public static final int life_info_xiche = 2131427699;
    public static final int life_info_yundong = 2131427698;
    public static final int life_info_ziwaixian = 2131427696;
    /**
     * Switch titles sit one below their summaries: life_notification_switch at 2131427734 and
     * 2131427735, state_weather_switch at 2131427730 and 2131427731, and violent_weather_switch at
     * 2131427732 and 2131427733. notification_alert_switch_title, at 2131427729, has no _sum field
     * here.
     */
    public static final int life_notification_switch_sum = 2131427735;
    public static final int life_notification_switch_title = 2131427734;
    public static final int load_weather_error = 2131427806;
    public static final int load_weather_timeout = 2131427807;
    public static final int loading = 2131427616;
    /**
     * lunar_animal_n equals 2131427468 plus n for n from 1 to 12, so lunar_animal_12 is
     * 2131427480. The run begins right after lunar_branch_12 (2131427468).
     */
    public static final int lunar_animal_1 = 2131427469;
    public static final int lunar_animal_10 = 2131427478;
    public static final int lunar_animal_11 = 2131427479;
    public static final int lunar_animal_12 = 2131427480;
    public static final int lunar_animal_2 = 2131427470;
    public static final int lunar_animal_3 = 2131427471;
    public static final int lunar_animal_4 = 2131427472;
    public static final int lunar_animal_5 = 2131427473;
    public static final int lunar_animal_6 = 2131427474;
    public static final int lunar_animal_7 = 2131427475;
    public static final int lunar_animal_8 = 2131427476;
    public static final int lunar_animal_9 = 2131427477;
    /**
     * lunar_branch_n equals 2131427456 plus n, so lunar_branch_1 is 2131427457 and lunar_branch_12
     * is 2131427468.
     */
    public static final int lunar_branch_1 = 2131427457;
    public static final int lunar_branch_10 = 2131427466;
    public static final int lunar_branch_11 = 2131427467;
    public static final int lunar_branch_12 = 2131427468;
    public static final int lunar_branch_2 = 2131427458;
    public static final int lunar_branch_3 = 2131427459;
    public static final int lunar_branch_4 = 2131427460;
    public static final int lunar_branch_5 = 2131427461;
    public static final int lunar_branch_6 = 2131427462;
    public static final int lunar_branch_7 = 2131427463;
    public static final int lunar_branch_8 = 2131427464;
    public static final int lunar_branch_9 = 2131427465;
    public static final int lunar_date_prefix_0 = 2131427491;
    public static final int lunar_date_prefix_1 = 2131427492;
    public static final int lunar_date_prefix_2 = 2131427493;
    /**
     * lunar_holiday_1230 is the lowest of this group at 2131427521, one below lunar_holiday_0101
     * (2131427522). The rest rise with their suffix up to lunar_holiday_1223 at 2131427530, so
     * sorting these ids does not sort them by suffix.
     */
    public static final int lunar_holiday_0101 = 2131427522;
    public static final int lunar_holiday_0115 = 2131427523;
    public static final int lunar_holiday_0202 = 2131427524;
    public static final int lunar_holiday_0505 = 2131427525;
    public static final int lunar_holiday_0707 = 2131427526;
    public static final int lunar_holiday_0815 = 2131427527;
    public static final int lunar_holiday_0909 = 2131427528;
    public static final int lunar_holiday_1208 = 2131427529;
    public static final int lunar_holiday_1223 = 2131427530;
    public static final int lunar_holiday_1230 = 2131427521;
    public static final int lunar_leap = 2131427531;
    /**
     * Only three month names exist here, and their values are consecutive though their suffixes
     * are not: monthname_1 is 2131427494, monthname_11 is 2131427495 and monthname_12 is
     * 2131427496. The base-plus-suffix rule that holds for the other lunar groups does not hold
     * for this one.
     */
    public static final int lunar_monthname_1 = 2131427494;
    public static final int lunar_monthname_11 = 2131427495;
    public static final int lunar_monthname_12 = 2131427496;
    /**
     * lunar_principle_n equals 2131427496 plus n, and lunar_sectional_n equals 2131427508 plus n,
     * both for n from 1 to 12. For example, principle_12 is 2131427508, and sectional_1 is the
     * next value, 2131427509.
     */
    public static final int lunar_principle_1 = 2131427497;
    public static final int lunar_principle_10 = 2131427506;
    public static final int lunar_principle_11 = 2131427507;
    public static final int lunar_principle_12 = 2131427508;
    public static final int lunar_principle_2 = 2131427498;
    public static final int lunar_principle_3 = 2131427499;
    public static final int lunar_principle_4 = 2131427500;
    public static final int lunar_principle_5 = 2131427501;
    public static final int lunar_principle_6 = 2131427502;
    public static final int lunar_principle_7 = 2131427503;
    public static final int lunar_principle_8 = 2131427504;
    public static final int lunar_principle_9 = 2131427505;
    public static final int lunar_sectional_1 = 2131427509;
    public static final int lunar_sectional_10 = 2131427518;
    public static final int lunar_sectional_11 = 2131427519;
    public static final int lunar_sectional_12 = 2131427520;
    public static final int lunar_sectional_2 = 2131427510;
    public static final int lunar_sectional_3 = 2131427511;
    public static final int lunar_sectional_4 = 2131427512;
    public static final int lunar_sectional_5 = 2131427513;
    public static final int lunar_sectional_6 = 2131427514;
    public static final int lunar_sectional_7 = 2131427515;
    public static final int lunar_sectional_8 = 2131427516;
    public static final int lunar_sectional_9 = 2131427517;
    /**
     * lunar_stem_n equals 2131427446 plus n for n from 1 to 10. stem_10 is 2131427456, one below
     * lunar_branch_1, so stems, branches and animals together cover 2131427447 to 2131427480
     * without a gap.
     */
    public static final int lunar_stem_1 = 2131427447;
    public static final int lunar_stem_10 = 2131427456;
    public static final int lunar_stem_2 = 2131427448;
    public static final int lunar_stem_3 = 2131427449;
    public static final int lunar_stem_4 = 2131427450;
    public static final int lunar_stem_5 = 2131427451;
    public static final int lunar_stem_6 = 2131427452;
    public static final int lunar_stem_7 = 2131427453;
    public static final int lunar_stem_8 = 2131427454;
    public static final int lunar_stem_9 = 2131427455;
    public static final int managecity_longclick_dialog_delete = 2131427660;
    public static final int managecity_longclick_dialog_setdefault = 2131427661;
    public static final int minutes = 2131427866;
    /**
     * more_menu_item (2131427333) sits in a low-numbered block with widget_error_text 2131427331,
     * widget_loading_text 2131427332 and the two uninstall alerts at 2131427334 and 2131427335.
     */
    public static final int more_menu_item = 2131427333;
    public static final int name = 2131427630;
    public static final int neice_error = 2131427633;
    public static final int never = 2131427862;
    public static final int no_city_hint = 2131427793;
    public static final int no_city_title = 2131427791;
    /**
     * no_data (2131427543) is not near no_data_hint (2131427792). no_data_hint lies between
     * no_city_title 2131427791 and no_city_hint 2131427793.
     */
    public static final int no_data = 2131427543;
    public static final int no_data_hint = 2131427792;
    public static final int no_new_version = 2131427797;
    public static final int north_wind = 2131427840;
    public static final int northeast_wind = 2131427844;
    public static final int northwest_wind = 2131427843;
    public static final int notification_alert_setting_title = 2131427710;
    public static final int notification_alert_switch_title = 2131427729;
    public static final int notification_weather_setting_title = 2131427709;
    /**
     * The offical_beginholiday_ entries follow the offical_holiday_ run at 2131427589 to
     * 2131427592, in suffix order 0610, 0919, 1001, 1230.
     */
    public static final int offical_beginholiday_0610 = 2131427589;
    public static final int offical_beginholiday_0919 = 2131427590;
    public static final int offical_beginholiday_1001 = 2131427591;
    public static final int offical_beginholiday_1230 = 2131427592;
    /**
     * offical_holiday_0101 is listed first but has the highest value of its group, 2131427588. The
     * other offical_holiday_ entries rise with their suffix, from 0610 at 2131427573 to 1231 at
     * 2131427587.
     */
    public static final int offical_holiday_0101 = 2131427588;
    public static final int offical_holiday_0610 = 2131427573;
    public static final int offical_holiday_0611 = 2131427574;
    public static final int offical_holiday_0612 = 2131427575;
    public static final int offical_holiday_0919 = 2131427576;
    public static final int offical_holiday_0920 = 2131427577;
    public static final int offical_holiday_0921 = 2131427578;
    public static final int offical_holiday_1001 = 2131427579;
    public static final int offical_holiday_1002 = 2131427580;
    public static final int offical_holiday_1003 = 2131427581;
    public static final int offical_holiday_1004 = 2131427582;
    public static final int offical_holiday_1005 = 2131427583;
    public static final int offical_holiday_1006 = 2131427584;
    public static final int offical_holiday_1007 = 2131427585;
    public static final int offical_holiday_1230 = 2131427586;
    public static final int offical_holiday_1231 = 2131427587;
    /**
     * online_themetype_clockweatherskin (2131427345) is one above download_theme_clockweather_skin
     * (2131427344). theme_upgrade, theme_install and theme_downloading continue at 2131427346 to
     * 2131427348.
     */
    public static final int online_themetype_clockweatherskin = 2131427345;
    public static final int parse_theme_error_message = 2131427627;
    public static final int press_backkey_hint = 2131427809;
    public static final int reminder_title = 2131427790;
    public static final int seconds = 2131427867;
    public static final int set_as_default = 2131427751;
    public static final int setting_main_title = 2131427702;
    public static final int share_suffix_more = 2131427795;
    public static final int share_suffix_one = 2131427794;
    public static final int shared_asap = 2131427812;
    public static final int skin_setting_success = 2131427707;
    public static final int skin_setting_sum = 2131427706;
    public static final int skin_setting_title = 2131427705;
    /**
     * In each skin pair the _gray id is one above its base.
     * skintitle_default_clockweather_skin_id_default is 2131427672 and its gray is 2131427673;
     * skintitle_clockweather_skin_id_default is 2131427674 and its gray is 2131427675. The
     * widget41 entry closes the run at 2131427676.
     */
    public static final int skintitle_clockweather_skin_id_default = 2131427674;
    public static final int skintitle_clockweather_skin_id_default_gray = 2131427675;
    public static final int skintitle_default_clockweather_skin_id_default = 2131427672;
    public static final int skintitle_default_clockweather_skin_id_default_gray = 2131427673;
    public static final int skintitle_widget41_clockweather_skin_id_default41 = 2131427676;
    public static final int south_wind = 2131427838;
    public static final int southeast_wind = 2131427841;
    public static final int southwest_wind = 2131427842;
    public static final int state_preparing_wave = 2131427884;
    public static final int state_weather_switch_sum = 2131427731;
    public static final int state_weather_switch_title = 2131427730;
    /**
     * temp_unit and temp_unit_s are 2131427748 and 2131427749. They start a run through
     * txt_humidity, set_as_default, default_city, alert, ultradity_str, confirm_str and
     * cancel_str, which ends at 2131427756.
     */
    public static final int temp_unit = 2131427748;
    public static final int temp_unit_s = 2131427749;
    public static final int theme_apply = 2131427606;
    /**
     * In the low-numbered theme dialog pairs, the title is one below the message: applying at
     * 2131427337 and 2131427338, downloadfailed at 2131427339 and 2131427340, and sdcardmissing at
     * 2131427341 and 2131427342.
     */
    public static final int theme_applying_clockweather_skin_message = 2131427338;
    public static final int theme_applying_clockweather_skin_title = 2131427337;
    public static final int theme_begin_download = 2131427613;
    public static final int theme_change_skin_lable = 2131427343;
    public static final int theme_confirm_remove = 2131427608;
    public static final int theme_downloading = 2131427348;
    /**
     * The theme_error_ ids run noconnection 2131427620, nowifi 2131427621, serviceunavailable
     * 2131427622, httperror 2131427623 and refresh 2131427624. theme_set_theme_success and fail
     * follow at 2131427625 and 2131427626.
     */
    public static final int theme_error_httperror = 2131427623;
    public static final int theme_error_noconnection = 2131427620;
    public static final int theme_error_nowifi = 2131427621;
    public static final int theme_error_refresh = 2131427624;
    public static final int theme_error_serviceunavailable = 2131427622;
    public static final int theme_install = 2131427347;
    public static final int theme_name_default = 2131427336;
    public static final int theme_online_clockweather_skin_downloadfailed_message = 2131427340;
    public static final int theme_online_clockweather_skin_downloadfailed_title = 2131427339;
    public static final int theme_online_sdcardmissing_message = 2131427342;
    public static final int theme_online_sdcardmissing_title = 2131427341;
    public static final int theme_remove = 2131427607;
    public static final int theme_set_theme_fail = 2131427626;
    public static final int theme_set_theme_success = 2131427625;
    /**
     * The uninstall_old_before_install trio runs title 2131427617, confirm 2131427618 and button
     * 2131427619, the reverse of its listed order.
     */
    public static final int theme_uninstall_old_before_install_button = 2131427619;
    public static final int theme_uninstall_old_before_install_confirm = 2131427618;
    public static final int theme_uninstall_old_before_install_title = 2131427617;
    public static final int theme_upgrade = 2131427346;
    /**
     * time_second is 2131427328, time_minute 2131427329 and time_hour 2131427330. By value the
     * order is second, minute, hour, the reverse of the listing.
     */
    public static final int time_hour = 2131427330;
    public static final int time_minute = 2131427329;
    public static final int time_second = 2131427328;
    public static final int to_the_holiday = 2131427811;
    /**
     * The temperature-change entries fill 2131427776 to 2131427779 in the order
     * today_temp_decrease, toady_temp_increase, toady_temp_decrease_advice,
     * toady_temp_increase_advice. They sit between the short diff ids ending at 2131427775 and the
     * detail ids starting at 2131427780.
     */
    public static final int toady_temp_decrease_advice = 2131427778;
    public static final int toady_temp_increase = 2131427777;
    public static final int toady_temp_increase_advice = 2131427779;
    /**
     * today_day, today_night, today_dawn and tomorrow_day run from 2131427872 to 2131427875 in
     * that order, so dawn comes after night by value.
     */
    public static final int today_dawn = 2131427874;
    public static final int today_day = 2131427872;
    public static final int today_night = 2131427873;
    public static final int today_str = 2131427796;
    public static final int today_temp_decrease = 2131427776;
    public static final int today_update = 2131427692;
    public static final int tomorrow_day = 2131427875;
    public static final int trend_weather_nodate = 2131427693;
    public static final int trend_wind_nodirection = 2131427694;
    /**
     * The tt_str_ short ids run from 2131427769 to 2131427772 as diff, high_increase,
     * high_decrease, low_decrease. Their details run high_increase_detail 2131427780,
     * high_decrease_detail 2131427781 and low_decrease_detail 2131427782, with
     * tt_str_low_diff_detail at 2131427784.
     */
    public static final int tt_str_diff = 2131427769;
    public static final int tt_str_high_decrease = 2131427771;
    public static final int tt_str_high_decrease_detail = 2131427781;
    public static final int tt_str_high_increase = 2131427770;
    public static final int tt_str_high_increase_detail = 2131427780;
    public static final int tt_str_low_decrease = 2131427772;
    public static final int tt_str_low_decrease_detail = 2131427782;
    public static final int tt_str_low_diff_detail = 2131427784;
    public static final int txt_humidity = 2131427750;
    public static final int ultradity_str = 2131427754;
    public static final int ultradity_str_diff = 2131427773;
    public static final int ultradity_str_diff_detail = 2131427785;
    public static final int uninstall_app_not_exist_alert = 2131427335;
    public static final int uninstall_system_app_alert = 2131427334;
    public static final int update_launcher = 2131427610;
    public static final int update_launcher_msg = 2131427612;
    /**
     * update_weahter_now (2131427810) sits between press_backkey_hint (2131427809) and
     * to_the_holiday (2131427811). shared_asap and aqi_first_tips_msg follow at 2131427812 and
     * 2131427813.
     */
    public static final int update_weahter_now = 2131427810;
    public static final int very_strong = 2131427636;
    public static final int violent_weather_switch_sum = 2131427733;
    public static final int violent_weather_switch_title = 2131427732;
    /**
     * The voice alarm ids run weather_voice 2131427845, voice_alarm 2131427846 and
     * voice_alarm_time 2131427847, then the alarm_add to alarm_edit trio. After that come
     * voice_setting_empty_text 2131427851, voice_time 2131427852 and voice_repeat 2131427853.
     */
    public static final int voice_alarm = 2131427846;
    public static final int voice_alarm_service = 2131427871;
    public static final int voice_alarm_time = 2131427847;
    /**
     * The voice download and storage messages run from 2131427878 to 2131427883 as
     * check_sdcard_msg, download_start_msg, download_complete_msg, sdcard_exception, sdcard_crash,
     * check_sdcard_size. state_preparing_wave follows at 2131427884.
     */
    public static final int voice_check_sdcard_msg = 2131427878;
    public static final int voice_check_sdcard_size = 2131427883;
    public static final int voice_download_complete_msg = 2131427880;
    public static final int voice_download_start_msg = 2131427879;
    public static final int voice_file_downing = 2131427801;
    public static final int voice_repeat = 2131427853;
    public static final int voice_sdcard_crash = 2131427882;
    public static final int voice_sdcard_exception = 2131427881;
    public static final int voice_setting_empty_text = 2131427851;
    public static final int voice_time = 2131427852;
    public static final int weak_wind = 2131427835;
    public static final int weakest = 2131427637;
    public static final int weather_city_alreadyadded = 2131427662;
    public static final int weather_data_past = 2131427691;
    public static final int weather_detail_error_text = 2131427352;
    public static final int weather_detail_no_msg_text = 2131427353;
    public static final int weather_detail_top_bar_city = 2131427670;
    /**
     * The share entries fill 2131427681 to 2131427690 in the order weather_share_today,
     * weather_recent_turn, weather_share_tomorrow, sum, dialog_title, dialog_nodata_text,
     * dialog_data_past_text, then the continue, cancel and refresh buttons. weather_data_past
     * continues the run at 2131427691.
     */
    public static final int weather_recent_turn = 2131427682;
    public static final int weather_share_dialog_btn_cancel = 2131427689;
    public static final int weather_share_dialog_btn_continue = 2131427688;
    public static final int weather_share_dialog_btn_refresh = 2131427690;
    public static final int weather_share_dialog_data_past_text = 2131427687;
    public static final int weather_share_dialog_nodata_text = 2131427686;
    public static final int weather_share_dialog_title = 2131427685;
    public static final int weather_share_sum = 2131427684;
    public static final int weather_share_today = 2131427681;
    public static final int weather_share_tomorrow = 2131427683;
    /**
     * The settings titles form one run, from setting_main_title at 2131427702 to
     * weather_source_setting_title at 2131427716. skin_setting_sum and skin_setting_success
     * (2131427706, 2131427707) and check_update_setting_sum (2131427713) sit inside that run
     * beside their titles.
     */
    public static final int weather_source_setting_title = 2131427716;
    public static final int weather_title = 2131427789;
    public static final int weather_update_title = 2131427760;
    public static final int weather_voice = 2131427845;
    /**
     * week_day_n equals 2131427854 plus n for n from 0 to 6. This is a separate set from
     * clockweather_week0 to week6 (2131427420 to 2131427426), and the two differ by value at every
     * index.
     */
    public static final int week_day_0 = 2131427854;
    public static final int week_day_1 = 2131427855;
    public static final int week_day_2 = 2131427856;
    public static final int week_day_3 = 2131427857;
    public static final int week_day_4 = 2131427858;
    public static final int week_day_5 = 2131427859;
    public static final int week_day_6 = 2131427860;
    public static final int west_wind = 2131427839;
    /**
     * widget41_label (2131427632) follows default_widget_type 2131427629, name 2131427630 and
     * default_label 2131427631, with neice_error next at 2131427633.
     */
    public static final int widget41_label = 2131427632;
    public static final int widget_error_text = 2131427331;
    public static final int widget_loading_text = 2131427332;
    /**
     * wind_level_zero through wind_level_three take 2131427831 to 2131427834 in the order zero,
     * one, two, three. This is not their listed order of one, three, two, zero.
     */
    public static final int wind_level_one = 2131427832;
    public static final int wind_level_three = 2131427834;
    public static final int wind_level_two = 2131427833;
    public static final int wind_level_zero = 2131427831;
    /**
     * wind_no, at 2131427836, comes just after weak_wind (2131427835) and right before the
     * direction run that starts with east_wind at 2131427837.
     */
    public static final int wind_no = 2131427836;
}
