/*
 * Declares a flat table of string resource ids as public static final int fields, one field per
 * name, with a trailing comment giving the @string/ reference that each number goes with. Callers
 * read the fields directly; the class has no methods and no mutable state. Most fields get their
 * number in the declaration, which makes them compile-time constants; twelve are declared blank
 * and get their number once, in the static initializer at the bottom, when the class is
 * initialized. Fields are listed by name as text, so declaration order and numeric order differ in
 * many places.
 */
package unnamed;

/**
 * The class has only static fields and a static initializer, so no instance is needed to read an
 * id, and final stops it being extended. A field here that has an initializer is a constant
 * variable, so the compiler copies its number into every class that reads it, and a changed number
 * only reaches those classes once they are recompiled.
 */
public final class StringResourceIds {
  public static final int about_setting_copyright = 0x7f0b0190; // "@string/about_setting_copyright"
  public static final int about_setting_sum = 0x7f0b018f; // "@string/about_setting_sum"
  public static final int about_setting_title = 0x7f0b0183; // "@string/about_setting_title"
  public static final int activityClass_on_enter_when_launcher_exists = 0x7f0b012c; // "@string/activityClass_on_enter_when_launcher_exists"
  /**
   * The three alarm actions have consecutive numbers in the order add, delete, edit: 0x7f0b0208,
   * 0x7f0b0209 and 0x7f0b020a. The other alarm entries are numbered elsewhere (hint 0x7f0b021c,
   * hide 0x7f0b021d, stop 0x7f0b021e, exist_message 0x7f0b0225), so the alarm names do not form
   * one run.
   */
  public static final int alarm_add = 0x7f0b0208; // "@string/alarm_add"
  public static final int alarm_delete = 0x7f0b0209; // "@string/alarm_delete"
  public static final int alarm_edit = 0x7f0b020a; // "@string/alarm_edit"
  public static final int alarm_exist_message = 0x7f0b0225; // "@string/alarm_exist_message"
  public static final int alarm_hide = 0x7f0b021d; // "@string/alarm_hide"
  public static final int alarm_hint = 0x7f0b021c; // "@string/alarm_hint"
  public static final int alarm_stop = 0x7f0b021e; // "@string/alarm_stop"
  /**
   * alert (0x7f0b01a9), alert_title (0x7f0b01ad) and alert_nodata (0x7f0b0224) are unrelated
   * numbers; since every field is a plain int, using the wrong one of these similar names still
   * compiles but points at a different string.
   */
  public static final int alert = 0x7f0b01a9; // "@string/alert"
  public static final int alert_nodata = 0x7f0b0224; // "@string/alert_nodata"
  public static final int alert_title = 0x7f0b01ad; // "@string/alert_title"
  public static final int already_down = 0x7f0b01d8; // "@string/already_down"
  public static final int anim_setting_title = 0x7f0b0178; // "@string/anim_setting_title"
  public static final int annoce_time = 0x7f0b01b3; // "@string/annoce_time"
  /**
   * app_name is 0x7f0b010a and clockweather_name, declared much further down, is 0x7f0b0109, one
   * below it; they are separate fields, so code showing a name has to pick one of them explicitly.
   */
  public static final int app_name = 0x7f0b010a; // "@string/app_name"
  public static final int aq_title = 0x7f0b01b1; // "@string/aq_title"
  /**
   * The aqi fields fall into two main blocks. aqi_text 0x7f0b013b through aqi_share_str 0x7f0b014a
   * form one, in an order unrelated to the names: pm25_term is 0x7f0b013e, pm10_term 0x7f0b0140,
   * so2_term 0x7f0b0142 and no2_term 0x7f0b0144, each title one above its term. The subway,
   * bicycle, walk, car and similar entries run from 0x7f0b01e8 to 0x7f0b01f0, while
   * aqi_first_tips_msg 0x7f0b01e5 and aqi_clean_toast 0x7f0b022e stand apart from both.
   */
  public static final int aqi_advice = 0x7f0b013c; // "@string/aqi_advice"
  public static final int aqi_bicycle = 0x7f0b01e9; // "@string/aqi_bicycle"
  public static final int aqi_car = 0x7f0b01eb; // "@string/aqi_car"
  public static final int aqi_clean_str = 0x7f0b0149; // "@string/aqi_clean_str"
  public static final int aqi_clean_toast = 0x7f0b022e; // "@string/aqi_clean_toast"
  public static final int aqi_custom = 0x7f0b01f0; // "@string/aqi_custom"
  public static final int aqi_first_tips_msg = 0x7f0b01e5; // "@string/aqi_first_tips_msg"
  public static final int aqi_hand_wash_clothes = 0x7f0b01ed; // "@string/aqi_hand_wash_clothes"
  public static final int aqi_index_unit = 0x7f0b0146; // "@string/aqi_index_unit"
  public static final int aqi_index_unit_single = 0x7f0b0147; // "@string/aqi_index_unit_single"
  public static final int aqi_no2_term = 0x7f0b0144; // "@string/aqi_no2_term"
  public static final int aqi_no2_title = 0x7f0b0145; // "@string/aqi_no2_title"
  public static final int aqi_no_drinking = 0x7f0b01ee; // "@string/aqi_no_drinking"
  public static final int aqi_no_smoking = 0x7f0b01ef; // "@string/aqi_no_smoking"
  public static final int aqi_pm10_term = 0x7f0b0140; // "@string/aqi_pm10_term"
  public static final int aqi_pm10_title = 0x7f0b0141; // "@string/aqi_pm10_title"
  public static final int aqi_pm25_term = 0x7f0b013e; // "@string/aqi_pm25_term"
  public static final int aqi_pm25_title = 0x7f0b013f; // "@string/aqi_pm25_title"
  public static final int aqi_protective_plant = 0x7f0b01ec; // "@string/aqi_protective_plant"
  public static final int aqi_related_index = 0x7f0b013d; // "@string/aqi_related_index"
  public static final int aqi_share_str = 0x7f0b014a; // "@string/aqi_share_str"
  public static final int aqi_so2_term = 0x7f0b0142; // "@string/aqi_so2_term"
  public static final int aqi_so2_title = 0x7f0b0143; // "@string/aqi_so2_title"
  public static final int aqi_subway = 0x7f0b01e8; // "@string/aqi_subway"
  public static final int aqi_text = 0x7f0b013b; // "@string/aqi_text"
  public static final int aqi_update_time = 0x7f0b0148; // "@string/aqi_update_time"
  public static final int aqi_walk = 0x7f0b01ea; // "@string/aqi_walk"
  public static final int author = 0x7f0b0115; // "@string/author"
  public static final int auto_location = 0x7f0b01a3; // "@string/auto_location"
  /**
   * The auto_update entries after the setting title (0x7f0b017c) run start_time_title 0x7f0b019d,
   * end_time_title 0x7f0b019e, interval_title 0x7f0b019f, interval_sum 0x7f0b01a0, then the start
   * and end time errer entries at 0x7f0b01a1 and 0x7f0b01a2.
   */
  public static final int auto_update_end_time_errer = 0x7f0b01a2; // "@string/auto_update_end_time_errer"
  public static final int auto_update_end_time_title = 0x7f0b019e; // "@string/auto_update_end_time_title"
  public static final int auto_update_interval_sum = 0x7f0b01a0; // "@string/auto_update_interval_sum"
  public static final int auto_update_interval_title = 0x7f0b019f; // "@string/auto_update_interval_title"
  public static final int auto_update_setting_title = 0x7f0b017c; // "@string/auto_update_setting_title"
  public static final int auto_update_start_time_errer = 0x7f0b01a1; // "@string/auto_update_start_time_errer"
  public static final int auto_update_start_time_title = 0x7f0b019d; // "@string/auto_update_start_time_title"
  /**
   * cancel_str is 0x7f0b01ac and confirm_str 0x7f0b01ab, so the confirm id is the smaller of the
   * pair even though cancel is declared first; alert_title then takes 0x7f0b01ad right after them.
   */
  public static final int cancel_str = 0x7f0b01ac; // "@string/cancel_str"
  public static final int capture_no_sdcard_info = 0x7f0b01e0; // "@string/capture_no_sdcard_info"
  public static final int capture_share_message = 0x7f0b01e7; // "@string/capture_share_message"
  public static final int capture_share_title = 0x7f0b01e6; // "@string/capture_share_title"
  public static final int car_limit_diff = 0x7f0b01bf; // "@string/car_limit_diff"
  public static final int car_limit_diff_detail = 0x7f0b01cb; // "@string/car_limit_diff_detail"
  /**
   * change_city_activity_title 0x7f0b014b, the two managecity dialog entries 0x7f0b014c and
   * 0x7f0b014d, weather_city_alreadyadded 0x7f0b014e and the choose_city pair 0x7f0b014f and
   * 0x7f0b0150 form one unbroken run, though their declarations are spread across the file by
   * name.
   */
  public static final int change_city_activity_title = 0x7f0b014b; // "@string/change_city_activity_title"
  /**
   * check_launcher_title is 0x7f0b01ae and check_launcher_content 0x7f0b01af, title first in value
   * though content is declared first; the same reversal holds for check_new_version_error
   * 0x7f0b01d6 and check_new_version_title 0x7f0b01d7, which follow no_new_version at 0x7f0b01d5.
   */
  public static final int check_launcher_content = 0x7f0b01af; // "@string/check_launcher_content"
  public static final int check_launcher_title = 0x7f0b01ae; // "@string/check_launcher_title"
  public static final int check_new_version_error = 0x7f0b01d6; // "@string/check_new_version_error"
  public static final int check_new_version_title = 0x7f0b01d7; // "@string/check_new_version_title"
  public static final int check_update_setting_sum = 0x7f0b0181; // "@string/check_update_setting_sum"
  public static final int check_update_setting_title = 0x7f0b0180; // "@string/check_update_setting_title"
  public static final int choose_city_activity_outof_bounds = 0x7f0b0150; // "@string/choose_city_activity_outof_bounds"
  public static final int choose_city_activity_title = 0x7f0b014f; // "@string/choose_city_activity_title"
  public static final int city_mgr_set_city_default = 0x7f0b0157; // "@string/city_mgr_set_city_default"
  /**
   * city_number_too_many 0x7f0b01b4, city_none 0x7f0b01b5 and city_no_network 0x7f0b01b6 are
   * consecutive but in the reverse of their declared order.
   */
  public static final int city_no_network = 0x7f0b01b6; // "@string/city_no_network"
  public static final int city_none = 0x7f0b01b5; // "@string/city_none"
  public static final int city_number_too_many = 0x7f0b01b4; // "@string/city_number_too_many"
  public static final int clockweather_apply_defaulttheme_for_unsupported_theme_specification = 0x7f0b01b7; // "@string/clockweather_apply_defaulttheme_for_unsupported_theme_specification"
  /**
   * The clockweather entries are spread over several blocks rather than one run: the update and
   * error messages sit within 0x7f0b0015 to 0x7f0b002d, the city chooser and locating texts within
   * 0x7f0b0063 to 0x7f0b0076, the 3_0 and notification texts near 0x7f0b00d0, and city management
   * and sharing near 0x7f0b0150.
   */
  public static final int clockweather_chooseCity_name = 0x7f0b0065; // "@string/clockweather_chooseCity_name"
  public static final int clockweather_chooseCity_searchHint = 0x7f0b0066; // "@string/clockweather_chooseCity_searchHint"
  public static final int clockweather_cityUpdating = 0x7f0b001c; // "@string/clockweather_cityUpdating"
  public static final int clockweather_city_not_set = 0x7f0b0064; // "@string/clockweather_city_not_set"
  public static final int clockweather_citymanage_resetdefault = 0x7f0b0151; // "@string/clockweather_citymanage_resetdefault"
  public static final int clockweather_citymanage_setdefault = 0x7f0b0152; // "@string/clockweather_citymanage_setdefault"
  public static final int clockweather_date_3_0 = 0x7f0b00d5; // "@string/clockweather_date_3_0"
  public static final int clockweather_date_error = 0x7f0b00de; // "@string/clockweather_date_error"
  public static final int clockweather_default_cityname = 0x7f0b0016; // "@string/clockweather_default_cityname"
  public static final int clockweather_default_country = 0x7f0b0015; // "@string/clockweather_default_country"
  public static final int clockweather_detail_todayWeather = 0x7f0b0063; // "@string/clockweather_detail_todayWeather"
  public static final int clockweather_details_name = 0x7f0b0017; // "@string/clockweather_details_name"
  /**
   * The update error entries take nine consecutive numbers, not in name order:
   * NETWORK_NOT_AVAILABLE 0x7f0b0020, RESPONSE_RETURN_IO_ERROR 0x7f0b0021,
   * RESPONSE_STATUS_CODE_ERROR 0x7f0b0022, PARSER_BUILDER_ERROR 0x7f0b0023,
   * PARSE_RETURN_STREAM_NULL_ERROR 0x7f0b0024, then the format, date and IO parse errors at
   * 0x7f0b0025 to 0x7f0b0027, and DATE_OUT_OF_RANGE at 0x7f0b0028.
   */
  public static final int clockweather_error_DATE_OUT_OF_RANGE = 0x7f0b0028; // "@string/clockweather_error_DATE_OUT_OF_RANGE"
  public static final int clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE = 0x7f0b0020; // "@string/clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE"
  public static final int clockweather_error_UPDATE_PARSER_BUILDER_ERROR = 0x7f0b0023; // "@string/clockweather_error_UPDATE_PARSER_BUILDER_ERROR"
  public static final int clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR = 0x7f0b0026; // "@string/clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR"
  public static final int clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR = 0x7f0b0025; // "@string/clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR"
  public static final int clockweather_error_UPDATE_PARSE_DATA_IO_ERROR = 0x7f0b0027; // "@string/clockweather_error_UPDATE_PARSE_DATA_IO_ERROR"
  public static final int clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR = 0x7f0b0024; // "@string/clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR"
  public static final int clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR = 0x7f0b0021; // "@string/clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR"
  public static final int clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR = 0x7f0b0022; // "@string/clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR"
  /**
   * clockweather_error_city_not_set (0x7f0b00dd) and clockweather_city_not_set (0x7f0b0064) are
   * two distinct ids, as are noWeatherData 0x7f0b002d and noWeatherDataShort 0x7f0b002c, so each
   * pair has to be chosen by its exact name.
   */
  public static final int clockweather_error_city_not_set = 0x7f0b00dd; // "@string/clockweather_error_city_not_set"
  public static final int clockweather_error_noWeatherData = 0x7f0b002d; // "@string/clockweather_error_noWeatherData"
  public static final int clockweather_error_noWeatherDataShort = 0x7f0b002c; // "@string/clockweather_error_noWeatherDataShort"
  public static final int clockweather_error_updateFailed = 0x7f0b001f; // "@string/clockweather_error_updateFailed"
  public static final int clockweather_hotCity = 0x7f0b0068; // "@string/clockweather_hotCity"
  public static final int clockweather_load_config = 0x7f0b002b; // "@string/clockweather_load_config"
  public static final int clockweather_locate_time_cost = 0x7f0b006d; // "@string/clockweather_locate_time_cost"
  public static final int clockweather_locate_tip = 0x7f0b006c; // "@string/clockweather_locate_tip"
  public static final int clockweather_locating = 0x7f0b0070; // "@string/clockweather_locating"
  public static final int clockweather_locating_city_not_found = 0x7f0b0072; // "@string/clockweather_locating_city_not_found"
  public static final int clockweather_locating_failed = 0x7f0b0075; // "@string/clockweather_locating_failed"
  public static final int clockweather_locating_icon = 0x7f0b006f; // "@string/clockweather_locating_icon"
  public static final int clockweather_locating_network_failed = 0x7f0b0073; // "@string/clockweather_locating_network_failed"
  public static final int clockweather_locating_network_is_needed = 0x7f0b006e; // "@string/clockweather_locating_network_is_needed"
  public static final int clockweather_locating_result_parse_error = 0x7f0b0074; // "@string/clockweather_locating_result_parse_error"
  public static final int clockweather_locating_success = 0x7f0b0071; // "@string/clockweather_locating_success"
  public static final int clockweather_locating_timeout = 0x7f0b0076; // "@string/clockweather_locating_timeout"
  public static final int clockweather_name = 0x7f0b0109; // "@string/clockweather_name"
  public static final int clockweather_neice_error = 0x7f0b00d9; // "@string/clockweather_neice_error"
  public static final int clockweather_noAlarmClockFound = 0x7f0b001d; // "@string/clockweather_noAlarmClockFound"
  public static final int clockweather_noCity = 0x7f0b0069; // "@string/clockweather_noCity"
  public static final int clockweather_noWeatherDataHint = 0x7f0b0067; // "@string/clockweather_noWeatherDataHint"
  public static final int clockweather_no_locate_provider = 0x7f0b006b; // "@string/clockweather_no_locate_provider"
  public static final int clockweather_oc = 0x7f0b00d3; // "@string/clockweather_oc"
  public static final int clockweather_queryCityHint = 0x7f0b006a; // "@string/clockweather_queryCityHint"
  public static final int clockweather_share_dialog_title = 0x7f0b015d; // "@string/clockweather_share_dialog_title"
  public static final int clockweather_share_text = 0x7f0b015f; // "@string/clockweather_share_text"
  public static final int clockweather_share_time = 0x7f0b0160; // "@string/clockweather_share_time"
  public static final int clockweather_share_title = 0x7f0b015e; // "@string/clockweather_share_title"
  public static final int clockweather_switch_city_name = 0x7f0b001a; // "@string/clockweather_switch_city_name"
  public static final int clockweather_tabtitle_more = 0x7f0b0029; // "@string/clockweather_tabtitle_more"
  public static final int clockweather_tabtitle_notSet = 0x7f0b002a; // "@string/clockweather_tabtitle_notSet"
  public static final int clockweather_temperature_3_0 = 0x7f0b00d6; // "@string/clockweather_temperature_3_0"
  public static final int clockweather_temperature_with_oc = 0x7f0b0153; // "@string/clockweather_temperature_with_oc"
  public static final int clockweather_time_3_0 = 0x7f0b00d4; // "@string/clockweather_time_3_0"
  /**
   * pm (0x7f0b002e) is numbered one below am (0x7f0b002f), the reverse of their declared order, so
   * adding 1 to the am id does not give the pm id.
   */
  public static final int clockweather_time_am = 0x7f0b002f; // "@string/clockweather_time_am"
  public static final int clockweather_time_pm = 0x7f0b002e; // "@string/clockweather_time_pm"
  public static final int clockweather_update_notification_text = 0x7f0b00d1; // "@string/clockweather_update_notification_text"
  public static final int clockweather_update_notification_ticker = 0x7f0b00d0; // "@string/clockweather_update_notification_ticker"
  public static final int clockweather_update_notification_tip = 0x7f0b00d2; // "@string/clockweather_update_notification_tip"
  public static final int clockweather_view_locating = 0x7f0b00da; // "@string/clockweather_view_locating"
  /**
   * clockweather_w_desc0 to clockweather_w_desc43 are one unbroken run: the id of w_descN is
   * 0x7f0b0030 + N. For N = 10 that gives 0x7f0b003a, and for N = 43 it gives 0x30 + 0x2b = 0x5b,
   * so 0x7f0b005b. The next number, 0x7f0b005c, already belongs to clockweather_week0, so an
   * offset past 43 lands on a week name.
   */
  public static final int clockweather_w_desc0 = 0x7f0b0030; // "@string/clockweather_w_desc0"
  public static final int clockweather_w_desc1 = 0x7f0b0031; // "@string/clockweather_w_desc1"
  /**
   * w_desc10 is declared straight after w_desc1 because the names sort as text, where 10 comes
   * before 2; its value still follows its number, 0x7f0b003a, eight above w_desc2 at 0x7f0b0032.
   */
  public static final int clockweather_w_desc10 = 0x7f0b003a; // "@string/clockweather_w_desc10"
  public static final int clockweather_w_desc11 = 0x7f0b003b; // "@string/clockweather_w_desc11"
  public static final int clockweather_w_desc12 = 0x7f0b003c; // "@string/clockweather_w_desc12"
  public static final int clockweather_w_desc13 = 0x7f0b003d; // "@string/clockweather_w_desc13"
  public static final int clockweather_w_desc14 = 0x7f0b003e; // "@string/clockweather_w_desc14"
  public static final int clockweather_w_desc15 = 0x7f0b003f; // "@string/clockweather_w_desc15"
  public static final int clockweather_w_desc16 = 0x7f0b0040; // "@string/clockweather_w_desc16"
  public static final int clockweather_w_desc17 = 0x7f0b0041; // "@string/clockweather_w_desc17"
  public static final int clockweather_w_desc18 = 0x7f0b0042; // "@string/clockweather_w_desc18"
  public static final int clockweather_w_desc19 = 0x7f0b0043; // "@string/clockweather_w_desc19"
  public static final int clockweather_w_desc2 = 0x7f0b0032; // "@string/clockweather_w_desc2"
  public static final int clockweather_w_desc20 = 0x7f0b0044; // "@string/clockweather_w_desc20"
  public static final int clockweather_w_desc21 = 0x7f0b0045; // "@string/clockweather_w_desc21"
  public static final int clockweather_w_desc22 = 0x7f0b0046; // "@string/clockweather_w_desc22"
  public static final int clockweather_w_desc23 = 0x7f0b0047; // "@string/clockweather_w_desc23"
  public static final int clockweather_w_desc24 = 0x7f0b0048; // "@string/clockweather_w_desc24"
  public static final int clockweather_w_desc25 = 0x7f0b0049; // "@string/clockweather_w_desc25"
  public static final int clockweather_w_desc26 = 0x7f0b004a; // "@string/clockweather_w_desc26"
  public static final int clockweather_w_desc27 = 0x7f0b004b; // "@string/clockweather_w_desc27"
  public static final int clockweather_w_desc28 = 0x7f0b004c; // "@string/clockweather_w_desc28"
  public static final int clockweather_w_desc29 = 0x7f0b004d; // "@string/clockweather_w_desc29"
  public static final int clockweather_w_desc3 = 0x7f0b0033; // "@string/clockweather_w_desc3"
  public static final int clockweather_w_desc30 = 0x7f0b004e; // "@string/clockweather_w_desc30"
  public static final int clockweather_w_desc31 = 0x7f0b004f; // "@string/clockweather_w_desc31"
  public static final int clockweather_w_desc32 = 0x7f0b0050; // "@string/clockweather_w_desc32"
  public static final int clockweather_w_desc33 = 0x7f0b0051; // "@string/clockweather_w_desc33"
  public static final int clockweather_w_desc34 = 0x7f0b0052; // "@string/clockweather_w_desc34"
  public static final int clockweather_w_desc35 = 0x7f0b0053; // "@string/clockweather_w_desc35"
  public static final int clockweather_w_desc36 = 0x7f0b0054; // "@string/clockweather_w_desc36"
  public static final int clockweather_w_desc37 = 0x7f0b0055; // "@string/clockweather_w_desc37"
  public static final int clockweather_w_desc38 = 0x7f0b0056; // "@string/clockweather_w_desc38"
  public static final int clockweather_w_desc39 = 0x7f0b0057; // "@string/clockweather_w_desc39"
  public static final int clockweather_w_desc4 = 0x7f0b0034; // "@string/clockweather_w_desc4"
  public static final int clockweather_w_desc40 = 0x7f0b0058; // "@string/clockweather_w_desc40"
  public static final int clockweather_w_desc41 = 0x7f0b0059; // "@string/clockweather_w_desc41"
  public static final int clockweather_w_desc42 = 0x7f0b005a; // "@string/clockweather_w_desc42"
  public static final int clockweather_w_desc43 = 0x7f0b005b; // "@string/clockweather_w_desc43"
  public static final int clockweather_w_desc5 = 0x7f0b0035; // "@string/clockweather_w_desc5"
  public static final int clockweather_w_desc6 = 0x7f0b0036; // "@string/clockweather_w_desc6"
  public static final int clockweather_w_desc7 = 0x7f0b0037; // "@string/clockweather_w_desc7"
  public static final int clockweather_w_desc8 = 0x7f0b0038; // "@string/clockweather_w_desc8"
  public static final int clockweather_w_desc9 = 0x7f0b0039; // "@string/clockweather_w_desc9"
  public static final int clockweather_weatherUpdated = 0x7f0b001e; // "@string/clockweather_weatherUpdated"
  public static final int clockweather_weatherUpdating = 0x7f0b001b; // "@string/clockweather_weatherUpdating"
  /**
   * clockweather_week0 to clockweather_week6 continue the w_desc run with no gap: weekN is
   * 0x7f0b005c + N, so week6 is 0x7f0b0062. The week_day_0 to week_day_6 entries further down are
   * a separate run.
   */
  public static final int clockweather_week0 = 0x7f0b005c; // "@string/clockweather_week0"
  public static final int clockweather_week1 = 0x7f0b005d; // "@string/clockweather_week1"
  public static final int clockweather_week2 = 0x7f0b005e; // "@string/clockweather_week2"
  public static final int clockweather_week3 = 0x7f0b005f; // "@string/clockweather_week3"
  public static final int clockweather_week4 = 0x7f0b0060; // "@string/clockweather_week4"
  public static final int clockweather_week5 = 0x7f0b0061; // "@string/clockweather_week5"
  public static final int clockweather_week6 = 0x7f0b0062; // "@string/clockweather_week6"
  public static final int clockweather_widget_data_error_text = 0x7f0b00db; // "@string/clockweather_widget_data_error_text"
  public static final int clockweather_widget_data_error_text_updateing = 0x7f0b00dc; // "@string/clockweather_widget_data_error_text_updateing"
  /**
   * cn_num_1 to cn_num_10 are consecutive, so cn_num_N is 0x7f0b0098 + N; cn_num_10 is 0x7f0b00a2
   * although it is declared second. The run sits directly after lunar_animal_12 at 0x7f0b0098 and
   * before lunar_date_prefix_0 at 0x7f0b00a3.
   */
  public static final int cn_num_1 = 0x7f0b0099; // "@string/cn_num_1"
  public static final int cn_num_10 = 0x7f0b00a2; // "@string/cn_num_10"
  public static final int cn_num_2 = 0x7f0b009a; // "@string/cn_num_2"
  public static final int cn_num_3 = 0x7f0b009b; // "@string/cn_num_3"
  public static final int cn_num_4 = 0x7f0b009c; // "@string/cn_num_4"
  public static final int cn_num_5 = 0x7f0b009d; // "@string/cn_num_5"
  public static final int cn_num_6 = 0x7f0b009e; // "@string/cn_num_6"
  public static final int cn_num_7 = 0x7f0b009f; // "@string/cn_num_7"
  public static final int cn_num_8 = 0x7f0b00a0; // "@string/cn_num_8"
  public static final int cn_num_9 = 0x7f0b00a1; // "@string/cn_num_9"
  /**
   * commit_blank (0x7f0b01cc) and feedback_commit_blank (0x7f0b018d) are separate ids, so the
   * feedback form and other screens can each use their own.
   */
  public static final int commit_blank = 0x7f0b01cc; // "@string/commit_blank"
  public static final int confirm_str = 0x7f0b01ab; // "@string/confirm_str"
  public static final int correct_weather = 0x7f0b01f1; // "@string/correct_weather"
  public static final int correct_weather_error_toast = 0x7f0b01f5; // "@string/correct_weather_error_toast"
  public static final int correct_weather_first_tips = 0x7f0b01f6; // "@string/correct_weather_first_tips"
  public static final int correct_weather_msg = 0x7f0b01f3; // "@string/correct_weather_msg"
  public static final int correct_weather_tips = 0x7f0b01f2; // "@string/correct_weather_tips"
  public static final int correct_weather_toast = 0x7f0b01f4; // "@string/correct_weather_toast"
  public static final int data_timeout = 0x7f0b022d; // "@string/data_timeout"
  /**
   * The date_unit entries run year 0x7f0b00cc, month 0x7f0b00cd, day 0x7f0b00ce, week 0x7f0b00cf,
   * so the numeric order is year, month, day, week while the declared order is day, month, week,
   * year.
   */
  public static final int date_unit_day = 0x7f0b00ce; // "@string/date_unit_day"
  public static final int date_unit_month = 0x7f0b00cd; // "@string/date_unit_month"
  public static final int date_unit_week = 0x7f0b00cf; // "@string/date_unit_week"
  public static final int date_unit_year = 0x7f0b00cc; // "@string/date_unit_year"
  /**
   * day_concat, days, hours, minutes and seconds take 0x7f0b0217 through 0x7f0b021b in that order,
   * apart from time_hour, time_minute and time_second at the very bottom of the number range.
   */
  public static final int day_concat = 0x7f0b0217; // "@string/day_concat"
  public static final int days = 0x7f0b0218; // "@string/days"
  public static final int default_city = 0x7f0b01a8; // "@string/default_city"
  public static final int default_label = 0x7f0b012f; // "@string/default_label"
  public static final int default_widget_type = 0x7f0b012d; // "@string/default_widget_type"
  public static final int dn_str_diff = 0x7f0b01b8; // "@string/dn_str_diff"
  public static final int dn_str_diff_detail = 0x7f0b01c7; // "@string/dn_str_diff_detail"
  /**
   * The download entries from checking_connection_failed to error_not_writeable occupy 0x7f0b010b
   * to 0x7f0b0114, with download_start 0x7f0b010e before download_finish 0x7f0b010f although the
   * names sort finish first. download_launcher, download_theme_clockweather_skin and the
   * download_vioce entries lie outside that run.
   */
  public static final int download_checking_connection_failed = 0x7f0b010b; // "@string/download_checking_connection_failed"
  public static final int download_checking_connection_server_error = 0x7f0b010c; // "@string/download_checking_connection_server_error"
  public static final int download_checking_error = 0x7f0b010d; // "@string/download_checking_error"
  public static final int download_download_finish = 0x7f0b010f; // "@string/download_download_finish"
  public static final int download_download_start = 0x7f0b010e; // "@string/download_download_start"
  public static final int download_error = 0x7f0b0113; // "@string/download_error"
  public static final int download_error_connection = 0x7f0b0110; // "@string/download_error_connection"
  public static final int download_error_not_writeable = 0x7f0b0114; // "@string/download_error_not_writeable"
  public static final int download_error_savefile = 0x7f0b0111; // "@string/download_error_savefile"
  public static final int download_error_validatefile = 0x7f0b0112; // "@string/download_error_validatefile"
  public static final int download_launcher = 0x7f0b0119; // "@string/download_launcher"
  public static final int download_launcher_msg = 0x7f0b011b; // "@string/download_launcher_msg"
  public static final int download_theme_clockweather_skin = 0x7f0b0010; // "@string/download_theme_clockweather_skin"
  public static final int download_vioce_dialog_cancel = 0x7f0b01dc; // "@string/download_vioce_dialog_cancel"
  public static final int download_vioce_dialog_confirm = 0x7f0b01dd; // "@string/download_vioce_dialog_confirm"
  public static final int download_vioce_message = 0x7f0b01db; // "@string/download_vioce_message"
  public static final int download_vioce_title = 0x7f0b01da; // "@string/download_vioce_title"
  /**
   * Wind direction entries are consecutive from east_wind 0x7f0b01fd: south 0x7f0b01fe, west
   * 0x7f0b01ff, north 0x7f0b0200, then southeast, southwest, northwest and northeast at 0x7f0b0201
   * to 0x7f0b0204. The run directly follows weak_wind 0x7f0b01fb and wind_no 0x7f0b01fc.
   */
  public static final int east_wind = 0x7f0b01fd; // "@string/east_wind"
  public static final int every_day = 0x7f0b0215; // "@string/every_day"
  /**
   * The feedback entries other than the setting title run from content_hint 0x7f0b0187 to
   * commit_success 0x7f0b018e; feedback_setting_title is 0x7f0b0182, between
   * life_info_setting_title, check_update_setting_title and about_setting_title.
   */
  public static final int feedback_cancal = 0x7f0b018b; // "@string/feedback_cancal"
  public static final int feedback_commit = 0x7f0b018a; // "@string/feedback_commit"
  public static final int feedback_commit_blank = 0x7f0b018d; // "@string/feedback_commit_blank"
  public static final int feedback_commit_success = 0x7f0b018e; // "@string/feedback_commit_success"
  public static final int feedback_commiting = 0x7f0b018c; // "@string/feedback_commiting"
  public static final int feedback_content_hint = 0x7f0b0187; // "@string/feedback_content_hint"
  public static final int feedback_number = 0x7f0b0188; // "@string/feedback_number"
  public static final int feedback_number_hint = 0x7f0b0189; // "@string/feedback_number_hint"
  public static final int feedback_setting_title = 0x7f0b0182; // "@string/feedback_setting_title"
  /**
   * gps_open_title 0x7f0b0185 and gps_open_message 0x7f0b0186 are adjacent, while
   * gps_setting_title is 0x7f0b0177 among the other setting titles.
   */
  public static final int gps_open_message = 0x7f0b0186; // "@string/gps_open_message"
  public static final int gps_open_title = 0x7f0b0185; // "@string/gps_open_title"
  public static final int gps_setting_title = 0x7f0b0177; // "@string/gps_setting_title"
  /**
   * holiday_0101 through holiday_1225 run in name order from 0x7f0b00df to 0x7f0b00f1, one apart,
   * and mumday, paday and thankday follow at 0x7f0b00f2 to 0x7f0b00f4; here the declared and
   * numeric orders agree, unlike most groups in the file.
   */
  public static final int holiday_0101 = 0x7f0b00df; // "@string/holiday_0101"
  public static final int holiday_0214 = 0x7f0b00e0; // "@string/holiday_0214"
  public static final int holiday_0308 = 0x7f0b00e1; // "@string/holiday_0308"
  public static final int holiday_0312 = 0x7f0b00e2; // "@string/holiday_0312"
  public static final int holiday_0401 = 0x7f0b00e3; // "@string/holiday_0401"
  public static final int holiday_0501 = 0x7f0b00e4; // "@string/holiday_0501"
  public static final int holiday_0504 = 0x7f0b00e5; // "@string/holiday_0504"
  public static final int holiday_0520 = 0x7f0b00e6; // "@string/holiday_0520"
  public static final int holiday_0601 = 0x7f0b00e7; // "@string/holiday_0601"
  public static final int holiday_0701 = 0x7f0b00e8; // "@string/holiday_0701"
  public static final int holiday_0801 = 0x7f0b00e9; // "@string/holiday_0801"
  public static final int holiday_0803 = 0x7f0b00ea; // "@string/holiday_0803"
  public static final int holiday_0910 = 0x7f0b00eb; // "@string/holiday_0910"
  public static final int holiday_0912 = 0x7f0b00ec; // "@string/holiday_0912"
  public static final int holiday_1001 = 0x7f0b00ed; // "@string/holiday_1001"
  public static final int holiday_1031 = 0x7f0b00ee; // "@string/holiday_1031"
  public static final int holiday_1111 = 0x7f0b00ef; // "@string/holiday_1111"
  public static final int holiday_1224 = 0x7f0b00f0; // "@string/holiday_1224"
  public static final int holiday_1225 = 0x7f0b00f1; // "@string/holiday_1225"
  public static final int holiday_mumday = 0x7f0b00f2; // "@string/holiday_mumday"
  public static final int holiday_paday = 0x7f0b00f3; // "@string/holiday_paday"
  public static final int holiday_thankday = 0x7f0b00f4; // "@string/holiday_thankday"
  public static final int hours = 0x7f0b0219; // "@string/hours"
  public static final int humidity_str_diff = 0x7f0b01be; // "@string/humidity_str_diff"
  public static final int humidity_str_diff_detail = 0x7f0b01ca; // "@string/humidity_str_diff_detail"
  /**
   * is_downloading 0x7f0b011e and is_downloading_msg 0x7f0b011f are followed in value by loading
   * at 0x7f0b0120, which is set in the static initializer rather than here.
   */
  public static final int is_downloading = 0x7f0b011e; // "@string/is_downloading"
  public static final int is_downloading_msg = 0x7f0b011f; // "@string/is_downloading_msg"
  /**
   * last_announce_time 0x7f0b0154 and its _n form 0x7f0b0155 are adjacent, but last_update_time
   * 0x7f0b00d8 and last_update_time_n 0x7f0b01b2 are far apart, so the _n id cannot be found from
   * its base.
   */
  public static final int last_announce_time = 0x7f0b0154; // "@string/last_announce_time"
  public static final int last_announce_time_n = 0x7f0b0155; // "@string/last_announce_time_n"
  public static final int last_update_time = 0x7f0b00d8; // "@string/last_update_time"
  public static final int last_update_time_n = 0x7f0b01b2; // "@string/last_update_time_n"
  /**
   * The life_info entries fall into three blocks: the lable fields within 0x7f0b0132 to 0x7f0b013a
   * (with very_strong and weakest at 0x7f0b0134 and 0x7f0b0135 between them), the plain ones
   * chuanyi to kongtiao at 0x7f0b016f to 0x7f0b0175, and the switch and car entries at 0x7f0b0198
   * to 0x7f0b019c. A lable field and its plain counterpart, such as lable_ganmao 0x7f0b0136 and
   * ganmao 0x7f0b0171, are unrelated numbers.
   */
  public static final int life_info_car_1 = 0x7f0b0199; // "@string/life_info_car_1"
  public static final int life_info_car_2 = 0x7f0b019a; // "@string/life_info_car_2"
  public static final int life_info_car_not_set = 0x7f0b019b; // "@string/life_info_car_not_set"
  public static final int life_info_car_tail_number = 0x7f0b019c; // "@string/life_info_car_tail_number"
  public static final int life_info_chuanyi = 0x7f0b016f; // "@string/life_info_chuanyi"
  public static final int life_info_ganmao = 0x7f0b0171; // "@string/life_info_ganmao"
  public static final int life_info_kongtiao = 0x7f0b0175; // "@string/life_info_kongtiao"
  public static final int life_info_lable_chuanyi = 0x7f0b0132; // "@string/life_info_lable_chuanyi"
  public static final int life_info_lable_ganmao = 0x7f0b0136; // "@string/life_info_lable_ganmao"
  public static final int life_info_lable_tiganwendu = 0x7f0b0139; // "@string/life_info_lable_tiganwendu"
  public static final int life_info_lable_wuran = 0x7f0b013a; // "@string/life_info_lable_wuran"
  public static final int life_info_lable_xiche = 0x7f0b0137; // "@string/life_info_lable_xiche"
  public static final int life_info_lable_yundong = 0x7f0b0138; // "@string/life_info_lable_yundong"
  public static final int life_info_lable_ziwaixian = 0x7f0b0133; // "@string/life_info_lable_ziwaixian"
  public static final int life_info_setting_title = 0x7f0b017f; // "@string/life_info_setting_title"
  public static final int life_info_swtich_title = 0x7f0b0198; // "@string/life_info_swtich_title"
  public static final int life_info_tigan = 0x7f0b0174; // "@string/life_info_tigan"
  public static final int life_info_xiche = 0x7f0b0173; // "@string/life_info_xiche"
  public static final int life_info_yundong = 0x7f0b0172; // "@string/life_info_yundong"
  public static final int life_info_ziwaixian = 0x7f0b0170; // "@string/life_info_ziwaixian"
  public static final int life_notification_switch_sum = 0x7f0b0197; // "@string/life_notification_switch_sum"
  public static final int life_notification_switch_title = 0x7f0b0196; // "@string/life_notification_switch_title"
  public static final int load_weather_error = 0x7f0b01de; // "@string/load_weather_error"
  public static final int load_weather_timeout = 0x7f0b01df; // "@string/load_weather_timeout"
  /**
   * loading has no initializer, so it is a blank final that the static initializer sets to
   * 0x7f0b0120. It is therefore not a constant expression: it cannot serve as a switch case label,
   * other classes read it at run time instead of copying the number, and the first such read
   * triggers initialization of this class if that has not happened yet.
   */
  public static final int loading; // "@string/loading"
  /**
   * lunar_animal_N is 0x7f0b008c + N for N from 1 to 12, so lunar_animal_1 is 0x7f0b008d and
   * lunar_animal_12 is 0x7f0b0098; the two-digit suffixes sort before 2 in the declarations but
   * keep their numeric place in the values.
   */
  public static final int lunar_animal_1 = 0x7f0b008d; // "@string/lunar_animal_1"
  public static final int lunar_animal_10 = 0x7f0b0096; // "@string/lunar_animal_10"
  public static final int lunar_animal_11 = 0x7f0b0097; // "@string/lunar_animal_11"
  public static final int lunar_animal_12 = 0x7f0b0098; // "@string/lunar_animal_12"
  public static final int lunar_animal_2 = 0x7f0b008e; // "@string/lunar_animal_2"
  public static final int lunar_animal_3 = 0x7f0b008f; // "@string/lunar_animal_3"
  public static final int lunar_animal_4 = 0x7f0b0090; // "@string/lunar_animal_4"
  public static final int lunar_animal_5 = 0x7f0b0091; // "@string/lunar_animal_5"
  public static final int lunar_animal_6 = 0x7f0b0092; // "@string/lunar_animal_6"
  public static final int lunar_animal_7 = 0x7f0b0093; // "@string/lunar_animal_7"
  public static final int lunar_animal_8 = 0x7f0b0094; // "@string/lunar_animal_8"
  public static final int lunar_animal_9 = 0x7f0b0095; // "@string/lunar_animal_9"
  /**
   * lunar_branch_N is 0x7f0b0080 + N, giving 0x7f0b0081 for N = 1 and 0x7f0b008c for N = 12, which
   * places this run right after lunar_stem_10 and right before lunar_animal_1.
   */
  public static final int lunar_branch_1 = 0x7f0b0081; // "@string/lunar_branch_1"
  public static final int lunar_branch_10 = 0x7f0b008a; // "@string/lunar_branch_10"
  public static final int lunar_branch_11 = 0x7f0b008b; // "@string/lunar_branch_11"
  public static final int lunar_branch_12 = 0x7f0b008c; // "@string/lunar_branch_12"
  public static final int lunar_branch_2 = 0x7f0b0082; // "@string/lunar_branch_2"
  public static final int lunar_branch_3 = 0x7f0b0083; // "@string/lunar_branch_3"
  public static final int lunar_branch_4 = 0x7f0b0084; // "@string/lunar_branch_4"
  public static final int lunar_branch_5 = 0x7f0b0085; // "@string/lunar_branch_5"
  public static final int lunar_branch_6 = 0x7f0b0086; // "@string/lunar_branch_6"
  public static final int lunar_branch_7 = 0x7f0b0087; // "@string/lunar_branch_7"
  public static final int lunar_branch_8 = 0x7f0b0088; // "@string/lunar_branch_8"
  public static final int lunar_branch_9 = 0x7f0b0089; // "@string/lunar_branch_9"
  /**
   * lunar_date_prefix_0 to lunar_date_prefix_2 are 0x7f0b00a3 to 0x7f0b00a5, so the id is
   * 0x7f0b00a3 plus the suffix, counting from zero unlike the runs above.
   */
  public static final int lunar_date_prefix_0 = 0x7f0b00a3; // "@string/lunar_date_prefix_0"
  public static final int lunar_date_prefix_1 = 0x7f0b00a4; // "@string/lunar_date_prefix_1"
  public static final int lunar_date_prefix_2 = 0x7f0b00a5; // "@string/lunar_date_prefix_2"
  /**
   * lunar_holiday_1230 holds the lowest number of its group, 0x7f0b00c1, though it is declared
   * last; lunar_holiday_0101 through lunar_holiday_1223 follow from 0x7f0b00c2 to 0x7f0b00ca, and
   * lunar_leap takes the next number, 0x7f0b00cb.
   */
  public static final int lunar_holiday_0101 = 0x7f0b00c2; // "@string/lunar_holiday_0101"
  public static final int lunar_holiday_0115 = 0x7f0b00c3; // "@string/lunar_holiday_0115"
  public static final int lunar_holiday_0202 = 0x7f0b00c4; // "@string/lunar_holiday_0202"
  public static final int lunar_holiday_0505 = 0x7f0b00c5; // "@string/lunar_holiday_0505"
  public static final int lunar_holiday_0707 = 0x7f0b00c6; // "@string/lunar_holiday_0707"
  public static final int lunar_holiday_0815 = 0x7f0b00c7; // "@string/lunar_holiday_0815"
  public static final int lunar_holiday_0909 = 0x7f0b00c8; // "@string/lunar_holiday_0909"
  public static final int lunar_holiday_1208 = 0x7f0b00c9; // "@string/lunar_holiday_1208"
  public static final int lunar_holiday_1223 = 0x7f0b00ca; // "@string/lunar_holiday_1223"
  public static final int lunar_holiday_1230 = 0x7f0b00c1; // "@string/lunar_holiday_1230"
  public static final int lunar_leap = 0x7f0b00cb; // "@string/lunar_leap"
  /**
   * Only three lunar_monthname fields exist, with suffixes 1, 11 and 12 but numbers 0x7f0b00a6,
   * 0x7f0b00a7 and 0x7f0b00a8, so the suffix cannot be added to a base to find the id: 0x7f0b00a5
   * + 11 gives 0x7f0b00b0, which is lunar_principle_8.
   */
  public static final int lunar_monthname_1 = 0x7f0b00a6; // "@string/lunar_monthname_1"
  public static final int lunar_monthname_11 = 0x7f0b00a7; // "@string/lunar_monthname_11"
  public static final int lunar_monthname_12 = 0x7f0b00a8; // "@string/lunar_monthname_12"
  /**
   * lunar_principle_N is 0x7f0b00a8 + N, from 0x7f0b00a9 for N = 1 to 0x7f0b00b4 for N = 12.
   */
  public static final int lunar_principle_1 = 0x7f0b00a9; // "@string/lunar_principle_1"
  public static final int lunar_principle_10 = 0x7f0b00b2; // "@string/lunar_principle_10"
  public static final int lunar_principle_11 = 0x7f0b00b3; // "@string/lunar_principle_11"
  public static final int lunar_principle_12 = 0x7f0b00b4; // "@string/lunar_principle_12"
  public static final int lunar_principle_2 = 0x7f0b00aa; // "@string/lunar_principle_2"
  public static final int lunar_principle_3 = 0x7f0b00ab; // "@string/lunar_principle_3"
  public static final int lunar_principle_4 = 0x7f0b00ac; // "@string/lunar_principle_4"
  public static final int lunar_principle_5 = 0x7f0b00ad; // "@string/lunar_principle_5"
  public static final int lunar_principle_6 = 0x7f0b00ae; // "@string/lunar_principle_6"
  public static final int lunar_principle_7 = 0x7f0b00af; // "@string/lunar_principle_7"
  public static final int lunar_principle_8 = 0x7f0b00b0; // "@string/lunar_principle_8"
  public static final int lunar_principle_9 = 0x7f0b00b1; // "@string/lunar_principle_9"
  /**
   * lunar_sectional_N is 0x7f0b00b4 + N, from 0x7f0b00b5 to 0x7f0b00c0, picking up right where
   * lunar_principle_12 ends.
   */
  public static final int lunar_sectional_1 = 0x7f0b00b5; // "@string/lunar_sectional_1"
  public static final int lunar_sectional_10 = 0x7f0b00be; // "@string/lunar_sectional_10"
  public static final int lunar_sectional_11 = 0x7f0b00bf; // "@string/lunar_sectional_11"
  public static final int lunar_sectional_12 = 0x7f0b00c0; // "@string/lunar_sectional_12"
  public static final int lunar_sectional_2 = 0x7f0b00b6; // "@string/lunar_sectional_2"
  public static final int lunar_sectional_3 = 0x7f0b00b7; // "@string/lunar_sectional_3"
  public static final int lunar_sectional_4 = 0x7f0b00b8; // "@string/lunar_sectional_4"
  public static final int lunar_sectional_5 = 0x7f0b00b9; // "@string/lunar_sectional_5"
  public static final int lunar_sectional_6 = 0x7f0b00ba; // "@string/lunar_sectional_6"
  public static final int lunar_sectional_7 = 0x7f0b00bb; // "@string/lunar_sectional_7"
  public static final int lunar_sectional_8 = 0x7f0b00bc; // "@string/lunar_sectional_8"
  public static final int lunar_sectional_9 = 0x7f0b00bd; // "@string/lunar_sectional_9"
  /**
   * lunar_stem_N is 0x7f0b0076 + N for N from 1 to 10, so stem_1 is 0x7f0b0077 and stem_10 is
   * 0x7f0b0080; unlike the branch and animal runs this one has ten members, not twelve.
   */
  public static final int lunar_stem_1 = 0x7f0b0077; // "@string/lunar_stem_1"
  public static final int lunar_stem_10 = 0x7f0b0080; // "@string/lunar_stem_10"
  public static final int lunar_stem_2 = 0x7f0b0078; // "@string/lunar_stem_2"
  public static final int lunar_stem_3 = 0x7f0b0079; // "@string/lunar_stem_3"
  public static final int lunar_stem_4 = 0x7f0b007a; // "@string/lunar_stem_4"
  public static final int lunar_stem_5 = 0x7f0b007b; // "@string/lunar_stem_5"
  public static final int lunar_stem_6 = 0x7f0b007c; // "@string/lunar_stem_6"
  public static final int lunar_stem_7 = 0x7f0b007d; // "@string/lunar_stem_7"
  public static final int lunar_stem_8 = 0x7f0b007e; // "@string/lunar_stem_8"
  public static final int lunar_stem_9 = 0x7f0b007f; // "@string/lunar_stem_9"
  public static final int managecity_longclick_dialog_delete = 0x7f0b014c; // "@string/managecity_longclick_dialog_delete"
  public static final int managecity_longclick_dialog_setdefault = 0x7f0b014d; // "@string/managecity_longclick_dialog_setdefault"
  public static final int minutes = 0x7f0b021a; // "@string/minutes"
  public static final int more_menu_item = 0x7f0b0005; // "@string/more_menu_item"
  public static final int name = 0x7f0b012e; // "@string/name"
  public static final int neice_error = 0x7f0b0131; // "@string/neice_error"
  public static final int never = 0x7f0b0216; // "@string/never"
  public static final int no_city_hint = 0x7f0b01d1; // "@string/no_city_hint"
  public static final int no_city_title = 0x7f0b01cf; // "@string/no_city_title"
  public static final int no_data = 0x7f0b00d7; // "@string/no_data"
  public static final int no_data_hint = 0x7f0b01d0; // "@string/no_data_hint"
  public static final int no_new_version = 0x7f0b01d5; // "@string/no_new_version"
  public static final int north_wind = 0x7f0b0200; // "@string/north_wind"
  public static final int northeast_wind = 0x7f0b0204; // "@string/northeast_wind"
  public static final int northwest_wind = 0x7f0b0203; // "@string/northwest_wind"
  public static final int notification_alert_setting_title = 0x7f0b017e; // "@string/notification_alert_setting_title"
  public static final int notification_alert_switch_title = 0x7f0b0191; // "@string/notification_alert_switch_title"
  public static final int notification_weather_setting_title = 0x7f0b017d; // "@string/notification_weather_setting_title"
  /**
   * The four offical_beginholiday entries take 0x7f0b0105 to 0x7f0b0108, right after
   * offical_holiday_0101, and their suffixes 0610, 0919, 1001 and 1230 each match the first suffix
   * of a group of offical_holiday entries below.
   */
  public static final int offical_beginholiday_0610 = 0x7f0b0105; // "@string/offical_beginholiday_0610"
  public static final int offical_beginholiday_0919 = 0x7f0b0106; // "@string/offical_beginholiday_0919"
  public static final int offical_beginholiday_1001 = 0x7f0b0107; // "@string/offical_beginholiday_1001"
  public static final int offical_beginholiday_1230 = 0x7f0b0108; // "@string/offical_beginholiday_1230"
  /**
   * offical_holiday_0101 is declared first but numbered last of its group, 0x7f0b0104, one past
   * offical_holiday_1231 at 0x7f0b0103.
   */
  public static final int offical_holiday_0101 = 0x7f0b0104; // "@string/offical_holiday_0101"
  /**
   * offical_holiday_0610 through offical_holiday_1231 are fifteen entries running from 0x7f0b00f5
   * to 0x7f0b0103 in name order, continuing straight after holiday_thankday at 0x7f0b00f4.
   */
  public static final int offical_holiday_0610 = 0x7f0b00f5; // "@string/offical_holiday_0610"
  public static final int offical_holiday_0611 = 0x7f0b00f6; // "@string/offical_holiday_0611"
  public static final int offical_holiday_0612 = 0x7f0b00f7; // "@string/offical_holiday_0612"
  public static final int offical_holiday_0919 = 0x7f0b00f8; // "@string/offical_holiday_0919"
  public static final int offical_holiday_0920 = 0x7f0b00f9; // "@string/offical_holiday_0920"
  public static final int offical_holiday_0921 = 0x7f0b00fa; // "@string/offical_holiday_0921"
  public static final int offical_holiday_1001 = 0x7f0b00fb; // "@string/offical_holiday_1001"
  public static final int offical_holiday_1002 = 0x7f0b00fc; // "@string/offical_holiday_1002"
  public static final int offical_holiday_1003 = 0x7f0b00fd; // "@string/offical_holiday_1003"
  public static final int offical_holiday_1004 = 0x7f0b00fe; // "@string/offical_holiday_1004"
  public static final int offical_holiday_1005 = 0x7f0b00ff; // "@string/offical_holiday_1005"
  public static final int offical_holiday_1006 = 0x7f0b0100; // "@string/offical_holiday_1006"
  public static final int offical_holiday_1007 = 0x7f0b0101; // "@string/offical_holiday_1007"
  public static final int offical_holiday_1230 = 0x7f0b0102; // "@string/offical_holiday_1230"
  public static final int offical_holiday_1231 = 0x7f0b0103; // "@string/offical_holiday_1231"
  public static final int online_themetype_clockweatherskin = 0x7f0b0011; // "@string/online_themetype_clockweatherskin"
  public static final int parse_theme_error_message = 0x7f0b012b; // "@string/parse_theme_error_message"
  public static final int press_backkey_hint = 0x7f0b01e1; // "@string/press_backkey_hint"
  public static final int reminder_title = 0x7f0b01ce; // "@string/reminder_title"
  public static final int seconds = 0x7f0b021b; // "@string/seconds"
  public static final int set_as_default = 0x7f0b01a7; // "@string/set_as_default"
  public static final int setting_main_title = 0x7f0b0176; // "@string/setting_main_title"
  public static final int share_suffix_more = 0x7f0b01d3; // "@string/share_suffix_more"
  public static final int share_suffix_one = 0x7f0b01d2; // "@string/share_suffix_one"
  public static final int shared_asap = 0x7f0b01e4; // "@string/shared_asap"
  public static final int skin_setting_success = 0x7f0b017b; // "@string/skin_setting_success"
  public static final int skin_setting_sum = 0x7f0b017a; // "@string/skin_setting_sum"
  public static final int skin_setting_title = 0x7f0b0179; // "@string/skin_setting_title"
  /**
   * The two skintitle_default entries take 0x7f0b0158 and 0x7f0b0159, ahead of the two
   * skintitle_clockweather entries at 0x7f0b015a and 0x7f0b015b, opposite to how they are
   * declared; the widget41 entry follows at 0x7f0b015c.
   */
  public static final int skintitle_clockweather_skin_id_default = 0x7f0b015a; // "@string/skintitle_clockweather_skin_id_default"
  public static final int skintitle_clockweather_skin_id_default_gray = 0x7f0b015b; // "@string/skintitle_clockweather_skin_id_default_gray"
  public static final int skintitle_default_clockweather_skin_id_default = 0x7f0b0158; // "@string/skintitle_default_clockweather_skin_id_default"
  public static final int skintitle_default_clockweather_skin_id_default_gray = 0x7f0b0159; // "@string/skintitle_default_clockweather_skin_id_default_gray"
  public static final int skintitle_widget41_clockweather_skin_id_default41 = 0x7f0b015c; // "@string/skintitle_widget41_clockweather_skin_id_default41"
  public static final int south_wind = 0x7f0b01fe; // "@string/south_wind"
  public static final int southeast_wind = 0x7f0b0201; // "@string/southeast_wind"
  public static final int southwest_wind = 0x7f0b0202; // "@string/southwest_wind"
  public static final int state_preparing_wave = 0x7f0b022c; // "@string/state_preparing_wave"
  public static final int state_weather_switch_sum = 0x7f0b0193; // "@string/state_weather_switch_sum"
  public static final int state_weather_switch_title = 0x7f0b0192; // "@string/state_weather_switch_title"
  /**
   * temp_unit 0x7f0b01a4, temp_unit_s 0x7f0b01a5 and txt_humidity 0x7f0b01a6 are consecutive, just
   * before set_as_default 0x7f0b01a7 and default_city 0x7f0b01a8.
   */
  public static final int temp_unit = 0x7f0b01a4; // "@string/temp_unit"
  public static final int temp_unit_s = 0x7f0b01a5; // "@string/temp_unit_s"
  public static final int theme_apply = 0x7f0b0116; // "@string/theme_apply"
  /**
   * The theme_applying pair is numbered title 0x7f0b0009 then message 0x7f0b000a, the reverse of
   * the declared order; the downloadfailed pair below follows the same pattern at 0x7f0b000b and
   * 0x7f0b000c.
   */
  public static final int theme_applying_clockweather_skin_message = 0x7f0b000a; // "@string/theme_applying_clockweather_skin_message"
  public static final int theme_applying_clockweather_skin_title = 0x7f0b0009; // "@string/theme_applying_clockweather_skin_title"
  public static final int theme_begin_download = 0x7f0b011d; // "@string/theme_begin_download"
  public static final int theme_change_skin_lable = 0x7f0b000f; // "@string/theme_change_skin_lable"
  public static final int theme_confirm_remove = 0x7f0b0118; // "@string/theme_confirm_remove"
  public static final int theme_downloading = 0x7f0b0014; // "@string/theme_downloading"
  /**
   * theme_error_httperror and theme_error_refresh get their numbers inline, 0x7f0b0127 and
   * 0x7f0b0128, while the three theme_error entries declared around them are blank finals set in
   * the static initializer to 0x7f0b0124 to 0x7f0b0126. The inline ones are copied into readers at
   * compile time; the blank ones are read from this class at run time.
   */
  public static final int theme_error_httperror = 0x7f0b0127; // "@string/theme_error_httperror"
  public static final int theme_error_noconnection; // "@string/theme_error_noconnection"
  public static final int theme_error_nowifi; // "@string/theme_error_nowifi"
  public static final int theme_error_refresh = 0x7f0b0128; // "@string/theme_error_refresh"
  public static final int theme_error_serviceunavailable; // "@string/theme_error_serviceunavailable"
  public static final int theme_install = 0x7f0b0013; // "@string/theme_install"
  public static final int theme_name_default = 0x7f0b0008; // "@string/theme_name_default"
  public static final int theme_online_clockweather_skin_downloadfailed_message = 0x7f0b000c; // "@string/theme_online_clockweather_skin_downloadfailed_message"
  public static final int theme_online_clockweather_skin_downloadfailed_title = 0x7f0b000b; // "@string/theme_online_clockweather_skin_downloadfailed_title"
  /**
   * Both sdcardmissing entries are blank finals, set to 0x7f0b000e for the message and 0x7f0b000d
   * for the title, which places them among the low theme numbers just after the downloadfailed
   * message at 0x7f0b000c.
   */
  public static final int theme_online_sdcardmissing_message; // "@string/theme_online_sdcardmissing_message"
  public static final int theme_online_sdcardmissing_title; // "@string/theme_online_sdcardmissing_title"
  public static final int theme_remove = 0x7f0b0117; // "@string/theme_remove"
  public static final int theme_set_theme_fail = 0x7f0b012a; // "@string/theme_set_theme_fail"
  /**
   * theme_set_theme_success is set in the static initializer to 0x7f0b0129, one below
   * theme_set_theme_fail, which gets 0x7f0b012a inline; both read as ints, but only
   * theme_set_theme_fail can appear as a switch case label.
   */
  public static final int theme_set_theme_success; // "@string/theme_set_theme_success"
  /**
   * The three theme_uninstall_old_before_install entries are blank finals numbered in reverse of
   * their declared order: the static initializer gives title 0x7f0b0121, confirm 0x7f0b0122 and
   * button 0x7f0b0123.
   */
  public static final int theme_uninstall_old_before_install_button; // "@string/theme_uninstall_old_before_install_button"
  public static final int theme_uninstall_old_before_install_confirm; // "@string/theme_uninstall_old_before_install_confirm"
  public static final int theme_uninstall_old_before_install_title; // "@string/theme_uninstall_old_before_install_title"
  public static final int theme_upgrade = 0x7f0b0012; // "@string/theme_upgrade"
  /**
   * time_second, time_minute and time_hour hold 0x7f0b0000, 0x7f0b0001 and 0x7f0b0002, the three
   * lowest numbers in the file, in the opposite order to their declarations.
   */
  public static final int time_hour = 0x7f0b0002; // "@string/time_hour"
  public static final int time_minute = 0x7f0b0001; // "@string/time_minute"
  public static final int time_second = 0x7f0b0000; // "@string/time_second"
  public static final int to_the_holiday = 0x7f0b01e3; // "@string/to_the_holiday"
  /**
   * toady_temp_increase 0x7f0b01c1 and today_temp_decrease 0x7f0b01c0 are a pair declared under
   * different prefixes, toady_ and today_, so a search on one prefix finds only half of them; the
   * two advice entries follow at 0x7f0b01c2 and 0x7f0b01c3.
   */
  public static final int toady_temp_decrease_advice = 0x7f0b01c2; // "@string/toady_temp_decrease_advice"
  public static final int toady_temp_increase = 0x7f0b01c1; // "@string/toady_temp_increase"
  public static final int toady_temp_increase_advice = 0x7f0b01c3; // "@string/toady_temp_increase_advice"
  /**
   * The numbers run today_day, today_night, today_dawn, tomorrow_day from 0x7f0b0220 to
   * 0x7f0b0223, so today_dawn, declared first, is third in value.
   */
  public static final int today_dawn = 0x7f0b0222; // "@string/today_dawn"
  public static final int today_day = 0x7f0b0220; // "@string/today_day"
  public static final int today_night = 0x7f0b0221; // "@string/today_night"
  public static final int today_str = 0x7f0b01d4; // "@string/today_str"
  public static final int today_temp_decrease = 0x7f0b01c0; // "@string/today_temp_decrease"
  public static final int today_update = 0x7f0b016c; // "@string/today_update"
  public static final int tomorrow_day = 0x7f0b0223; // "@string/tomorrow_day"
  public static final int trend_weather_nodate = 0x7f0b016d; // "@string/trend_weather_nodate"
  public static final int trend_wind_nodirection = 0x7f0b016e; // "@string/trend_wind_nodirection"
  /**
   * The short diff strings lie at 0x7f0b01b8 to 0x7f0b01bf and the _detail strings at 0x7f0b01c4
   * to 0x7f0b01cb, but no fixed offset links a string to its detail: tt_str_high_increase goes
   * from 0x7f0b01ba to 0x7f0b01c4, a gap of 10, while humidity_str_diff goes from 0x7f0b01be to
   * 0x7f0b01ca, a gap of 12.
   */
  public static final int tt_str_diff = 0x7f0b01b9; // "@string/tt_str_diff"
  public static final int tt_str_high_decrease = 0x7f0b01bb; // "@string/tt_str_high_decrease"
  public static final int tt_str_high_decrease_detail = 0x7f0b01c5; // "@string/tt_str_high_decrease_detail"
  public static final int tt_str_high_increase = 0x7f0b01ba; // "@string/tt_str_high_increase"
  public static final int tt_str_high_increase_detail = 0x7f0b01c4; // "@string/tt_str_high_increase_detail"
  public static final int tt_str_low_decrease = 0x7f0b01bc; // "@string/tt_str_low_decrease"
  public static final int tt_str_low_decrease_detail = 0x7f0b01c6; // "@string/tt_str_low_decrease_detail"
  public static final int tt_str_low_diff_detail = 0x7f0b01c8; // "@string/tt_str_low_diff_detail"
  public static final int txt_humidity = 0x7f0b01a6; // "@string/txt_humidity"
  public static final int ultradity_str = 0x7f0b01aa; // "@string/ultradity_str"
  public static final int ultradity_str_diff = 0x7f0b01bd; // "@string/ultradity_str_diff"
  public static final int ultradity_str_diff_detail = 0x7f0b01c9; // "@string/ultradity_str_diff_detail"
  /**
   * uninstall_app_not_exist_alert and uninstall_system_app_alert are blank finals set to
   * 0x7f0b0007 and 0x7f0b0006, between more_menu_item at 0x7f0b0005 and theme_name_default at
   * 0x7f0b0008.
   */
  public static final int uninstall_app_not_exist_alert; // "@string/uninstall_app_not_exist_alert"
  public static final int uninstall_system_app_alert; // "@string/uninstall_system_app_alert"
  public static final int update_launcher = 0x7f0b011a; // "@string/update_launcher"
  public static final int update_launcher_msg = 0x7f0b011c; // "@string/update_launcher_msg"
  public static final int update_weahter_now = 0x7f0b01e2; // "@string/update_weahter_now"
  public static final int very_strong = 0x7f0b0134; // "@string/very_strong"
  public static final int violent_weather_switch_sum = 0x7f0b0195; // "@string/violent_weather_switch_sum"
  public static final int violent_weather_switch_title = 0x7f0b0194; // "@string/violent_weather_switch_title"
  /**
   * The voice entries are split across several ranges: voice_alarm and voice_alarm_time at
   * 0x7f0b0206 and 0x7f0b0207, the setting texts at 0x7f0b020b to 0x7f0b020d, voice_alarm_service
   * at 0x7f0b021f, and the sdcard and download messages at 0x7f0b0226 to 0x7f0b022b.
   */
  public static final int voice_alarm = 0x7f0b0206; // "@string/voice_alarm"
  public static final int voice_alarm_service = 0x7f0b021f; // "@string/voice_alarm_service"
  public static final int voice_alarm_time = 0x7f0b0207; // "@string/voice_alarm_time"
  public static final int voice_check_sdcard_msg = 0x7f0b0226; // "@string/voice_check_sdcard_msg"
  public static final int voice_check_sdcard_size = 0x7f0b022b; // "@string/voice_check_sdcard_size"
  public static final int voice_download_complete_msg = 0x7f0b0228; // "@string/voice_download_complete_msg"
  public static final int voice_download_start_msg = 0x7f0b0227; // "@string/voice_download_start_msg"
  public static final int voice_file_downing = 0x7f0b01d9; // "@string/voice_file_downing"
  public static final int voice_repeat = 0x7f0b020d; // "@string/voice_repeat"
  public static final int voice_sdcard_crash = 0x7f0b022a; // "@string/voice_sdcard_crash"
  public static final int voice_sdcard_exception = 0x7f0b0229; // "@string/voice_sdcard_exception"
  public static final int voice_setting_empty_text = 0x7f0b020b; // "@string/voice_setting_empty_text"
  public static final int voice_time = 0x7f0b020c; // "@string/voice_time"
  public static final int weak_wind = 0x7f0b01fb; // "@string/weak_wind"
  public static final int weakest = 0x7f0b0135; // "@string/weakest"
  public static final int weather_city_alreadyadded = 0x7f0b014e; // "@string/weather_city_alreadyadded"
  public static final int weather_data_past = 0x7f0b016b; // "@string/weather_data_past"
  public static final int weather_detail_error_text = 0x7f0b0018; // "@string/weather_detail_error_text"
  public static final int weather_detail_no_msg_text = 0x7f0b0019; // "@string/weather_detail_no_msg_text"
  public static final int weather_detail_top_bar_city = 0x7f0b0156; // "@string/weather_detail_top_bar_city"
  public static final int weather_recent_turn = 0x7f0b0162; // "@string/weather_recent_turn"
  /**
   * weather_share_today 0x7f0b0161 and weather_share_tomorrow 0x7f0b0163 are two apart because
   * weather_recent_turn takes 0x7f0b0162; the share dialog entries run title, nodata, data_past,
   * continue, cancel, refresh from 0x7f0b0165 to 0x7f0b016a, and weather_data_past follows at
   * 0x7f0b016b.
   */
  public static final int weather_share_dialog_btn_cancel = 0x7f0b0169; // "@string/weather_share_dialog_btn_cancel"
  public static final int weather_share_dialog_btn_continue = 0x7f0b0168; // "@string/weather_share_dialog_btn_continue"
  public static final int weather_share_dialog_btn_refresh = 0x7f0b016a; // "@string/weather_share_dialog_btn_refresh"
  public static final int weather_share_dialog_data_past_text = 0x7f0b0167; // "@string/weather_share_dialog_data_past_text"
  public static final int weather_share_dialog_nodata_text = 0x7f0b0166; // "@string/weather_share_dialog_nodata_text"
  public static final int weather_share_dialog_title = 0x7f0b0165; // "@string/weather_share_dialog_title"
  public static final int weather_share_sum = 0x7f0b0164; // "@string/weather_share_sum"
  public static final int weather_share_today = 0x7f0b0161; // "@string/weather_share_today"
  public static final int weather_share_tomorrow = 0x7f0b0163; // "@string/weather_share_tomorrow"
  public static final int weather_source_setting_title = 0x7f0b0184; // "@string/weather_source_setting_title"
  public static final int weather_title = 0x7f0b01cd; // "@string/weather_title"
  public static final int weather_update_title = 0x7f0b01b0; // "@string/weather_update_title"
  public static final int weather_voice = 0x7f0b0205; // "@string/weather_voice"
  /**
   * week_day_N is 0x7f0b020e + N for N from 0 to 6, ending at 0x7f0b0214 just before every_day
   * 0x7f0b0215 and the field named never at 0x7f0b0216; this run has no link to clockweather_week0
   * to clockweather_week6.
   */
  public static final int week_day_0 = 0x7f0b020e; // "@string/week_day_0"
  public static final int week_day_1 = 0x7f0b020f; // "@string/week_day_1"
  public static final int week_day_2 = 0x7f0b0210; // "@string/week_day_2"
  public static final int week_day_3 = 0x7f0b0211; // "@string/week_day_3"
  public static final int week_day_4 = 0x7f0b0212; // "@string/week_day_4"
  public static final int week_day_5 = 0x7f0b0213; // "@string/week_day_5"
  public static final int week_day_6 = 0x7f0b0214; // "@string/week_day_6"
  public static final int west_wind = 0x7f0b01ff; // "@string/west_wind"
  public static final int widget41_label = 0x7f0b0130; // "@string/widget41_label"
  /**
   * widget_error_text 0x7f0b0003 and widget_loading_text 0x7f0b0004 sit right after the three
   * time_ entries, ahead of more_menu_item at 0x7f0b0005.
   */
  public static final int widget_error_text = 0x7f0b0003; // "@string/widget_error_text"
  public static final int widget_loading_text = 0x7f0b0004; // "@string/widget_loading_text"
  /**
   * wind_level_zero through wind_level_three are 0x7f0b01f7 to 0x7f0b01fa, so the level added to
   * 0x7f0b01f7 gives the id, for example level 2 is 0x7f0b01f9; the declared order one, three,
   * two, zero follows the text of the names, not the level.
   */
  public static final int wind_level_one = 0x7f0b01f8; // "@string/wind_level_one"
  public static final int wind_level_three = 0x7f0b01fa; // "@string/wind_level_three"
  public static final int wind_level_two = 0x7f0b01f9; // "@string/wind_level_two"
  public static final int wind_level_zero = 0x7f0b01f7; // "@string/wind_level_zero"
  public static final int wind_no = 0x7f0b01fc; // "@string/wind_no"

  static {
    // The static initializer runs once, when the class is initialized, and gives each blank final
    // its only value; the compiler rejects the class if one of them is left unassigned or is
    // assigned twice. None of these lines reads another field, so their order among themselves
    // does not change any value.
    loading = 0x7f0b0120;
    theme_error_noconnection = 0x7f0b0124;
    theme_error_nowifi = 0x7f0b0125;
    theme_error_serviceunavailable = 0x7f0b0126;
    // These two assignments give the sdcardmissing pair numbers far below the other entries set in
    // this block, so the blank finals do not form one contiguous range of ids.
    theme_online_sdcardmissing_message = 0x7f0b000e;
    theme_online_sdcardmissing_title = 0x7f0b000d;
    theme_set_theme_success = 0x7f0b0129;
    theme_uninstall_old_before_install_button = 0x7f0b0123;
    theme_uninstall_old_before_install_confirm = 0x7f0b0122;
    theme_uninstall_old_before_install_title = 0x7f0b0121;
    // As with the other blank finals, readers fetch these two values from this class at run time,
    // so a new number here reaches them without recompiling them, unlike the inline constants
    // above.
    uninstall_app_not_exist_alert = 0x7f0b0007;
    uninstall_system_app_alert = 0x7f0b0006;
  }
}
