package unnamed;

/**
 * Holds the int ids of string resources; every value shares the upper 16 bits 0x7f0b, and only the
 * low 16 bits differ, from 0x0000 (time_second) up to 0x022e (aqi_clean_toast). Most fields have a
 * literal initializer, so each is a compile-time constant. The Java compiler copies such a value
 * into every class that reads it, and those classes keep the old number until they are compiled
 * again. Changing a value here without rebuilding every reader leaves them pointing at the old id.
 * Each value has to equal the id under which the string is stored in the packaged resource table,
 * since a lookup by a wrong id returns another string or fails. Example: about_setting_title is
 * 0x7f0b0183, whose low half 0x0183 is entry 387.
 */
public final class StringResourceIds2 {
    /* aapt resource value: 0x7f0b0190 */
    public static final int about_setting_copyright = 0x7f0b0190;
    /* aapt resource value: 0x7f0b018f */
    public static final int about_setting_sum = 0x7f0b018f;
    /* aapt resource value: 0x7f0b0183 */
    public static final int about_setting_title = 0x7f0b0183;
    /* aapt resource value: 0x7f0b012c */
    public static final int activityClass_on_enter_when_launcher_exists = 0x7f0b012c;
    /* aapt resource value: 0x7f0b0208 */
    public static final int alarm_add = 0x7f0b0208;
    /* aapt resource value: 0x7f0b0209 */
    public static final int alarm_delete = 0x7f0b0209;
    /* aapt resource value: 0x7f0b020a */
    public static final int alarm_edit = 0x7f0b020a;
    /* aapt resource value: 0x7f0b0225 */
    public static final int alarm_exist_message = 0x7f0b0225;
    /* aapt resource value: 0x7f0b021d */
    public static final int alarm_hide = 0x7f0b021d;
    /* aapt resource value: 0x7f0b021c */
    public static final int alarm_hint = 0x7f0b021c;
    /* aapt resource value: 0x7f0b021e */
    public static final int alarm_stop = 0x7f0b021e;
    /* aapt resource value: 0x7f0b01a9 */
    public static final int alert = 0x7f0b01a9;
    /* aapt resource value: 0x7f0b0224 */
    public static final int alert_nodata = 0x7f0b0224;
    /* aapt resource value: 0x7f0b01ad */
    public static final int alert_title = 0x7f0b01ad;
    /* aapt resource value: 0x7f0b01d8 */
    public static final int already_down = 0x7f0b01d8;
    /* aapt resource value: 0x7f0b0178 */
    public static final int anim_setting_title = 0x7f0b0178;
    /* aapt resource value: 0x7f0b01b3 */
    public static final int annoce_time = 0x7f0b01b3;
    /* aapt resource value: 0x7f0b010a */
    public static final int app_name = 0x7f0b010a;
    /* aapt resource value: 0x7f0b01b1 */
    public static final int aq_title = 0x7f0b01b1;
    /* aapt resource value: 0x7f0b013c */
    public static final int aqi_advice = 0x7f0b013c;
    /* aapt resource value: 0x7f0b01e9 */
    public static final int aqi_bicycle = 0x7f0b01e9;
    /* aapt resource value: 0x7f0b01eb */
    public static final int aqi_car = 0x7f0b01eb;
    /* aapt resource value: 0x7f0b0149 */
    public static final int aqi_clean_str = 0x7f0b0149;
    /* aapt resource value: 0x7f0b022e */
    public static final int aqi_clean_toast = 0x7f0b022e;
    /* aapt resource value: 0x7f0b01f0 */
    public static final int aqi_custom = 0x7f0b01f0;
    /* aapt resource value: 0x7f0b01e5 */
    public static final int aqi_first_tips_msg = 0x7f0b01e5;
    /* aapt resource value: 0x7f0b01ed */
    public static final int aqi_hand_wash_clothes = 0x7f0b01ed;
    /* aapt resource value: 0x7f0b0146 */
    public static final int aqi_index_unit = 0x7f0b0146;
    /* aapt resource value: 0x7f0b0147 */
    public static final int aqi_index_unit_single = 0x7f0b0147;
    /* aapt resource value: 0x7f0b0144 */
    public static final int aqi_no2_term = 0x7f0b0144;
    /* aapt resource value: 0x7f0b0145 */
    public static final int aqi_no2_title = 0x7f0b0145;
    /* aapt resource value: 0x7f0b01ee */
    public static final int aqi_no_drinking = 0x7f0b01ee;
    /* aapt resource value: 0x7f0b01ef */
    public static final int aqi_no_smoking = 0x7f0b01ef;
    /* aapt resource value: 0x7f0b0140 */
    public static final int aqi_pm10_term = 0x7f0b0140;
    /* aapt resource value: 0x7f0b0141 */
    public static final int aqi_pm10_title = 0x7f0b0141;
    /* aapt resource value: 0x7f0b013e */
    public static final int aqi_pm25_term = 0x7f0b013e;
    /* aapt resource value: 0x7f0b013f */
    public static final int aqi_pm25_title = 0x7f0b013f;
    /* aapt resource value: 0x7f0b01ec */
    public static final int aqi_protective_plant = 0x7f0b01ec;
    /* aapt resource value: 0x7f0b013d */
    public static final int aqi_related_index = 0x7f0b013d;
    /* aapt resource value: 0x7f0b014a */
    public static final int aqi_share_str = 0x7f0b014a;
    /* aapt resource value: 0x7f0b0142 */
    public static final int aqi_so2_term = 0x7f0b0142;
    /* aapt resource value: 0x7f0b0143 */
    public static final int aqi_so2_title = 0x7f0b0143;
    /* aapt resource value: 0x7f0b01e8 */
    public static final int aqi_subway = 0x7f0b01e8;
    /* aapt resource value: 0x7f0b013b */
    public static final int aqi_text = 0x7f0b013b;
    /* aapt resource value: 0x7f0b0148 */
    public static final int aqi_update_time = 0x7f0b0148;
    /* aapt resource value: 0x7f0b01ea */
    public static final int aqi_walk = 0x7f0b01ea;
    /* aapt resource value: 0x7f0b0115 */
    public static final int author = 0x7f0b0115;
    /* aapt resource value: 0x7f0b01a3 */
    public static final int auto_location = 0x7f0b01a3;
    /* aapt resource value: 0x7f0b01a2 */
    public static final int auto_update_end_time_errer = 0x7f0b01a2;
    /* aapt resource value: 0x7f0b019e */
    public static final int auto_update_end_time_title = 0x7f0b019e;
    /* aapt resource value: 0x7f0b01a0 */
    public static final int auto_update_interval_sum = 0x7f0b01a0;
    /* aapt resource value: 0x7f0b019f */
    public static final int auto_update_interval_title = 0x7f0b019f;
    /* aapt resource value: 0x7f0b017c */
    public static final int auto_update_setting_title = 0x7f0b017c;
    /* aapt resource value: 0x7f0b01a1 */
    public static final int auto_update_start_time_errer = 0x7f0b01a1;
    /* aapt resource value: 0x7f0b019d */
    public static final int auto_update_start_time_title = 0x7f0b019d;
    /* aapt resource value: 0x7f0b01ac */
    public static final int cancel_str = 0x7f0b01ac;
    /* aapt resource value: 0x7f0b01e0 */
    public static final int capture_no_sdcard_info = 0x7f0b01e0;
    /* aapt resource value: 0x7f0b01e7 */
    public static final int capture_share_message = 0x7f0b01e7;
    /* aapt resource value: 0x7f0b01e6 */
    public static final int capture_share_title = 0x7f0b01e6;
    /* aapt resource value: 0x7f0b01bf */
    public static final int car_limit_diff = 0x7f0b01bf;
    /* aapt resource value: 0x7f0b01cb */
    public static final int car_limit_diff_detail = 0x7f0b01cb;
    /* aapt resource value: 0x7f0b014b */
    public static final int change_city_activity_title = 0x7f0b014b;
    /* aapt resource value: 0x7f0b01af */
    public static final int check_launcher_content = 0x7f0b01af;
    /* aapt resource value: 0x7f0b01ae */
    public static final int check_launcher_title = 0x7f0b01ae;
    /* aapt resource value: 0x7f0b01d6 */
    public static final int check_new_version_error = 0x7f0b01d6;
    /* aapt resource value: 0x7f0b01d7 */
    public static final int check_new_version_title = 0x7f0b01d7;
    /* aapt resource value: 0x7f0b0181 */
    public static final int check_update_setting_sum = 0x7f0b0181;
    /* aapt resource value: 0x7f0b0180 */
    public static final int check_update_setting_title = 0x7f0b0180;
    /* aapt resource value: 0x7f0b0150 */
    public static final int choose_city_activity_outof_bounds = 0x7f0b0150;
    /* aapt resource value: 0x7f0b014f */
    public static final int choose_city_activity_title = 0x7f0b014f;
    /* aapt resource value: 0x7f0b0157 */
    public static final int city_mgr_set_city_default = 0x7f0b0157;
    /* aapt resource value: 0x7f0b01b6 */
    public static final int city_no_network = 0x7f0b01b6;
    /* aapt resource value: 0x7f0b01b5 */
    public static final int city_none = 0x7f0b01b5;
    /* aapt resource value: 0x7f0b01b4 */
    public static final int city_number_too_many = 0x7f0b01b4;
    /* aapt resource value: 0x7f0b01b7 */
    public static final int clockweather_apply_defaulttheme_for_unsupported_theme_specification = 0x7f0b01b7;
    /* aapt resource value: 0x7f0b0065 */
    public static final int clockweather_chooseCity_name = 0x7f0b0065;
    /* aapt resource value: 0x7f0b0066 */
    public static final int clockweather_chooseCity_searchHint = 0x7f0b0066;
    /* aapt resource value: 0x7f0b001c */
    public static final int clockweather_cityUpdating = 0x7f0b001c;
    /* aapt resource value: 0x7f0b0064 */
    public static final int clockweather_city_not_set = 0x7f0b0064;
    /* aapt resource value: 0x7f0b0151 */
    public static final int clockweather_citymanage_resetdefault = 0x7f0b0151;
    /* aapt resource value: 0x7f0b0152 */
    public static final int clockweather_citymanage_setdefault = 0x7f0b0152;
    /* aapt resource value: 0x7f0b00d5 */
    public static final int clockweather_date_3_0 = 0x7f0b00d5;
    /* aapt resource value: 0x7f0b00de */
    public static final int clockweather_date_error = 0x7f0b00de;
    /* aapt resource value: 0x7f0b0016 */
    public static final int clockweather_default_cityname = 0x7f0b0016;
    /* aapt resource value: 0x7f0b0015 */
    public static final int clockweather_default_country = 0x7f0b0015;
    /* aapt resource value: 0x7f0b0063 */
    public static final int clockweather_detail_todayWeather = 0x7f0b0063;
    /* aapt resource value: 0x7f0b0017 */
    public static final int clockweather_details_name = 0x7f0b0017;
    /* aapt resource value: 0x7f0b0028 */
    public static final int clockweather_error_DATE_OUT_OF_RANGE = 0x7f0b0028;
    /* aapt resource value: 0x7f0b0020 */
    public static final int clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE = 0x7f0b0020;
    /* aapt resource value: 0x7f0b0023 */
    public static final int clockweather_error_UPDATE_PARSER_BUILDER_ERROR = 0x7f0b0023;
    /* aapt resource value: 0x7f0b0026 */
    public static final int clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR = 0x7f0b0026;
    /* aapt resource value: 0x7f0b0025 */
    public static final int clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR = 0x7f0b0025;
    /* aapt resource value: 0x7f0b0027 */
    public static final int clockweather_error_UPDATE_PARSE_DATA_IO_ERROR = 0x7f0b0027;
    /* aapt resource value: 0x7f0b0024 */
    public static final int clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR = 0x7f0b0024;
    /* aapt resource value: 0x7f0b0021 */
    public static final int clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR = 0x7f0b0021;
    /* aapt resource value: 0x7f0b0022 */
    public static final int clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR = 0x7f0b0022;
    /* aapt resource value: 0x7f0b00dd */
    public static final int clockweather_error_city_not_set = 0x7f0b00dd;
    /* aapt resource value: 0x7f0b002d */
    public static final int clockweather_error_noWeatherData = 0x7f0b002d;
    /* aapt resource value: 0x7f0b002c */
    public static final int clockweather_error_noWeatherDataShort = 0x7f0b002c;
    /* aapt resource value: 0x7f0b001f */
    public static final int clockweather_error_updateFailed = 0x7f0b001f;
    /* aapt resource value: 0x7f0b0068 */
    public static final int clockweather_hotCity = 0x7f0b0068;
    /* aapt resource value: 0x7f0b002b */
    public static final int clockweather_load_config = 0x7f0b002b;
    /* aapt resource value: 0x7f0b006d */
    public static final int clockweather_locate_time_cost = 0x7f0b006d;
    /* aapt resource value: 0x7f0b006c */
    public static final int clockweather_locate_tip = 0x7f0b006c;
    /* aapt resource value: 0x7f0b0070 */
    public static final int clockweather_locating = 0x7f0b0070;
    /* aapt resource value: 0x7f0b0072 */
    public static final int clockweather_locating_city_not_found = 0x7f0b0072;
    /* aapt resource value: 0x7f0b0075 */
    public static final int clockweather_locating_failed = 0x7f0b0075;
    /* aapt resource value: 0x7f0b006f */
    public static final int clockweather_locating_icon = 0x7f0b006f;
    /* aapt resource value: 0x7f0b006e */
    public static final int clockweather_locating_network_is_needed = 0x7f0b006e;
    /* aapt resource value: 0x7f0b0073 */
    public static final int clockweather_locating_network_failed = 0x7f0b0073;
    /* aapt resource value: 0x7f0b0074 */
    public static final int clockweather_locating_result_parse_error = 0x7f0b0074;
    /* aapt resource value: 0x7f0b0071 */
    public static final int clockweather_locating_success = 0x7f0b0071;
    /* aapt resource value: 0x7f0b0076 */
    public static final int clockweather_locating_timeout = 0x7f0b0076;
    /* aapt resource value: 0x7f0b0109 */
    public static final int clockweather_name = 0x7f0b0109;
    /* aapt resource value: 0x7f0b00d9 */
    public static final int clockweather_neice_error = 0x7f0b00d9;
    /* aapt resource value: 0x7f0b001d */
    public static final int clockweather_noAlarmClockFound = 0x7f0b001d;
    /* aapt resource value: 0x7f0b0069 */
    public static final int clockweather_noCity = 0x7f0b0069;
    /* aapt resource value: 0x7f0b0067 */
    public static final int clockweather_noWeatherDataHint = 0x7f0b0067;
    /* aapt resource value: 0x7f0b006b */
    public static final int clockweather_no_locate_provider = 0x7f0b006b;
    /* aapt resource value: 0x7f0b00d3 */
    public static final int clockweather_oc = 0x7f0b00d3;
    /* aapt resource value: 0x7f0b006a */
    public static final int clockweather_queryCityHint = 0x7f0b006a;
    /* aapt resource value: 0x7f0b015d */
    public static final int clockweather_share_dialog_title = 0x7f0b015d;
    /* aapt resource value: 0x7f0b015f */
    public static final int clockweather_share_text = 0x7f0b015f;
    /* aapt resource value: 0x7f0b0160 */
    public static final int clockweather_share_time = 0x7f0b0160;
    /* aapt resource value: 0x7f0b015e */
    public static final int clockweather_share_title = 0x7f0b015e;
    /* aapt resource value: 0x7f0b001a */
    public static final int clockweather_switch_city_name = 0x7f0b001a;
    /* aapt resource value: 0x7f0b0029 */
    public static final int clockweather_tabtitle_more = 0x7f0b0029;
    /* aapt resource value: 0x7f0b002a */
    public static final int clockweather_tabtitle_notSet = 0x7f0b002a;
    /* aapt resource value: 0x7f0b00d6 */
    public static final int clockweather_temperature_3_0 = 0x7f0b00d6;
    /* aapt resource value: 0x7f0b0153 */
    public static final int clockweather_temperature_with_oc = 0x7f0b0153;
    /* aapt resource value: 0x7f0b00d4 */
    public static final int clockweather_time_3_0 = 0x7f0b00d4;
    /* aapt resource value: 0x7f0b002f */
    public static final int clockweather_time_am = 0x7f0b002f;
    /* aapt resource value: 0x7f0b002e */
    public static final int clockweather_time_pm = 0x7f0b002e;
    /* aapt resource value: 0x7f0b00d1 */
    public static final int clockweather_update_notification_text = 0x7f0b00d1;
    /* aapt resource value: 0x7f0b00d0 */
    public static final int clockweather_update_notification_ticker = 0x7f0b00d0;
    /* aapt resource value: 0x7f0b00d2 */
    public static final int clockweather_update_notification_tip = 0x7f0b00d2;
    /* aapt resource value: 0x7f0b00da */
    public static final int clockweather_view_locating = 0x7f0b00da;
    /* aapt resource value: 0x7f0b0030 */
    public static final int clockweather_w_desc0 = 0x7f0b0030;
    /* aapt resource value: 0x7f0b0031 */
    public static final int clockweather_w_desc1 = 0x7f0b0031;
    /* aapt resource value: 0x7f0b003a */
    public static final int clockweather_w_desc10 = 0x7f0b003a;
    /* aapt resource value: 0x7f0b003b */
    public static final int clockweather_w_desc11 = 0x7f0b003b;
    /* aapt resource value: 0x7f0b003c */
    public static final int clockweather_w_desc12 = 0x7f0b003c;
    /* aapt resource value: 0x7f0b003d */
    public static final int clockweather_w_desc13 = 0x7f0b003d;
    /* aapt resource value: 0x7f0b003e */
    public static final int clockweather_w_desc14 = 0x7f0b003e;
    /* aapt resource value: 0x7f0b003f */
    public static final int clockweather_w_desc15 = 0x7f0b003f;
    /* aapt resource value: 0x7f0b0040 */
    public static final int clockweather_w_desc16 = 0x7f0b0040;
    /* aapt resource value: 0x7f0b0041 */
    public static final int clockweather_w_desc17 = 0x7f0b0041;
    /* aapt resource value: 0x7f0b0042 */
    public static final int clockweather_w_desc18 = 0x7f0b0042;
    /* aapt resource value: 0x7f0b0043 */
    public static final int clockweather_w_desc19 = 0x7f0b0043;
    /* aapt resource value: 0x7f0b0032 */
    public static final int clockweather_w_desc2 = 0x7f0b0032;
    /* aapt resource value: 0x7f0b0044 */
    public static final int clockweather_w_desc20 = 0x7f0b0044;
    /* aapt resource value: 0x7f0b0045 */
    public static final int clockweather_w_desc21 = 0x7f0b0045;
    /* aapt resource value: 0x7f0b0046 */
    public static final int clockweather_w_desc22 = 0x7f0b0046;
    /* aapt resource value: 0x7f0b0047 */
    public static final int clockweather_w_desc23 = 0x7f0b0047;
    /* aapt resource value: 0x7f0b0048 */
    public static final int clockweather_w_desc24 = 0x7f0b0048;
    /* aapt resource value: 0x7f0b0049 */
    public static final int clockweather_w_desc25 = 0x7f0b0049;
    /* aapt resource value: 0x7f0b004a */
    public static final int clockweather_w_desc26 = 0x7f0b004a;
    /* aapt resource value: 0x7f0b004b */
    public static final int clockweather_w_desc27 = 0x7f0b004b;
    /* aapt resource value: 0x7f0b004c */
    public static final int clockweather_w_desc28 = 0x7f0b004c;
    /* aapt resource value: 0x7f0b004d */
    public static final int clockweather_w_desc29 = 0x7f0b004d;
    /* aapt resource value: 0x7f0b0033 */
    public static final int clockweather_w_desc3 = 0x7f0b0033;
    /* aapt resource value: 0x7f0b004e */
    public static final int clockweather_w_desc30 = 0x7f0b004e;
    /* aapt resource value: 0x7f0b004f */
    public static final int clockweather_w_desc31 = 0x7f0b004f;
    /* aapt resource value: 0x7f0b0050 */
    public static final int clockweather_w_desc32 = 0x7f0b0050;
    /* aapt resource value: 0x7f0b0051 */
    public static final int clockweather_w_desc33 = 0x7f0b0051;
    /* aapt resource value: 0x7f0b0052 */
    public static final int clockweather_w_desc34 = 0x7f0b0052;
    /* aapt resource value: 0x7f0b0053 */
    public static final int clockweather_w_desc35 = 0x7f0b0053;
    /* aapt resource value: 0x7f0b0054 */
    public static final int clockweather_w_desc36 = 0x7f0b0054;
    /* aapt resource value: 0x7f0b0055 */
    public static final int clockweather_w_desc37 = 0x7f0b0055;
    /* aapt resource value: 0x7f0b0056 */
    public static final int clockweather_w_desc38 = 0x7f0b0056;
    /* aapt resource value: 0x7f0b0057 */
    public static final int clockweather_w_desc39 = 0x7f0b0057;
    /* aapt resource value: 0x7f0b0034 */
    public static final int clockweather_w_desc4 = 0x7f0b0034;
    /* aapt resource value: 0x7f0b0058 */
    public static final int clockweather_w_desc40 = 0x7f0b0058;
    /* aapt resource value: 0x7f0b0059 */
    public static final int clockweather_w_desc41 = 0x7f0b0059;
    /* aapt resource value: 0x7f0b005a */
    public static final int clockweather_w_desc42 = 0x7f0b005a;
    /* aapt resource value: 0x7f0b005b */
    public static final int clockweather_w_desc43 = 0x7f0b005b;
    /* aapt resource value: 0x7f0b0035 */
    public static final int clockweather_w_desc5 = 0x7f0b0035;
    /* aapt resource value: 0x7f0b0036 */
    public static final int clockweather_w_desc6 = 0x7f0b0036;
    /* aapt resource value: 0x7f0b0037 */
    public static final int clockweather_w_desc7 = 0x7f0b0037;
    /* aapt resource value: 0x7f0b0038 */
    public static final int clockweather_w_desc8 = 0x7f0b0038;
    /* aapt resource value: 0x7f0b0039 */
    public static final int clockweather_w_desc9 = 0x7f0b0039;
    /* aapt resource value: 0x7f0b001e */
    public static final int clockweather_weatherUpdated = 0x7f0b001e;
    /* aapt resource value: 0x7f0b001b */
    public static final int clockweather_weatherUpdating = 0x7f0b001b;
    /* aapt resource value: 0x7f0b005c */
    public static final int clockweather_week0 = 0x7f0b005c;
    /* aapt resource value: 0x7f0b005d */
    public static final int clockweather_week1 = 0x7f0b005d;
    /* aapt resource value: 0x7f0b005e */
    public static final int clockweather_week2 = 0x7f0b005e;
    /* aapt resource value: 0x7f0b005f */
    public static final int clockweather_week3 = 0x7f0b005f;
    /* aapt resource value: 0x7f0b0060 */
    public static final int clockweather_week4 = 0x7f0b0060;
    /* aapt resource value: 0x7f0b0061 */
    public static final int clockweather_week5 = 0x7f0b0061;
    /* aapt resource value: 0x7f0b0062 */
    public static final int clockweather_week6 = 0x7f0b0062;
    /* aapt resource value: 0x7f0b00db */
    public static final int clockweather_widget_data_error_text = 0x7f0b00db;
    /* aapt resource value: 0x7f0b00dc */
    public static final int clockweather_widget_data_error_text_updateing = 0x7f0b00dc;
    /* aapt resource value: 0x7f0b0099 */
    public static final int cn_num_1 = 0x7f0b0099;
    /* aapt resource value: 0x7f0b00a2 */
    public static final int cn_num_10 = 0x7f0b00a2;
    /* aapt resource value: 0x7f0b009a */
    public static final int cn_num_2 = 0x7f0b009a;
    /* aapt resource value: 0x7f0b009b */
    public static final int cn_num_3 = 0x7f0b009b;
    /* aapt resource value: 0x7f0b009c */
    public static final int cn_num_4 = 0x7f0b009c;
    /* aapt resource value: 0x7f0b009d */
    public static final int cn_num_5 = 0x7f0b009d;
    /* aapt resource value: 0x7f0b009e */
    public static final int cn_num_6 = 0x7f0b009e;
    /* aapt resource value: 0x7f0b009f */
    public static final int cn_num_7 = 0x7f0b009f;
    /* aapt resource value: 0x7f0b00a0 */
    public static final int cn_num_8 = 0x7f0b00a0;
    /* aapt resource value: 0x7f0b00a1 */
    public static final int cn_num_9 = 0x7f0b00a1;
    /* aapt resource value: 0x7f0b01cc */
    public static final int commit_blank = 0x7f0b01cc;
    /* aapt resource value: 0x7f0b01ab */
    public static final int confirm_str = 0x7f0b01ab;
    /* aapt resource value: 0x7f0b01f1 */
    public static final int correct_weather = 0x7f0b01f1;
    /* aapt resource value: 0x7f0b01f5 */
    public static final int correct_weather_error_toast = 0x7f0b01f5;
    /* aapt resource value: 0x7f0b01f6 */
    public static final int correct_weather_first_tips = 0x7f0b01f6;
    /* aapt resource value: 0x7f0b01f3 */
    public static final int correct_weather_msg = 0x7f0b01f3;
    /* aapt resource value: 0x7f0b01f2 */
    public static final int correct_weather_tips = 0x7f0b01f2;
    /* aapt resource value: 0x7f0b01f4 */
    public static final int correct_weather_toast = 0x7f0b01f4;
    /* aapt resource value: 0x7f0b022d */
    public static final int data_timeout = 0x7f0b022d;
    /* aapt resource value: 0x7f0b00ce */
    public static final int date_unit_day = 0x7f0b00ce;
    /* aapt resource value: 0x7f0b00cd */
    public static final int date_unit_month = 0x7f0b00cd;
    /* aapt resource value: 0x7f0b00cf */
    public static final int date_unit_week = 0x7f0b00cf;
    /* aapt resource value: 0x7f0b00cc */
    public static final int date_unit_year = 0x7f0b00cc;
    /* aapt resource value: 0x7f0b0217 */
    public static final int day_concat = 0x7f0b0217;
    /* aapt resource value: 0x7f0b0218 */
    public static final int days = 0x7f0b0218;
    /* aapt resource value: 0x7f0b01a8 */
    public static final int default_city = 0x7f0b01a8;
    /* aapt resource value: 0x7f0b012f */
    public static final int default_label = 0x7f0b012f;
    /* aapt resource value: 0x7f0b012d */
    public static final int default_widget_type = 0x7f0b012d;
    /* aapt resource value: 0x7f0b01b8 */
    public static final int dn_str_diff = 0x7f0b01b8;
    /* aapt resource value: 0x7f0b01c7 */
    public static final int dn_str_diff_detail = 0x7f0b01c7;
    /* aapt resource value: 0x7f0b010b */
    public static final int download_checking_connection_failed;
    /* aapt resource value: 0x7f0b010c */
    public static final int download_checking_connection_server_error = 0x7f0b010c;
    /* aapt resource value: 0x7f0b010d */
    public static final int download_checking_error;
    /* aapt resource value: 0x7f0b010f */
    public static final int download_download_finish = 0x7f0b010f;
    /* aapt resource value: 0x7f0b010e */
    public static final int download_download_start = 0x7f0b010e;
    /* aapt resource value: 0x7f0b0113 */
    public static final int download_error;
    /* aapt resource value: 0x7f0b0110 */
    public static final int download_error_connection;
    /* aapt resource value: 0x7f0b0114 */
    public static final int download_error_not_writeable;
    /* aapt resource value: 0x7f0b0111 */
    public static final int download_error_savefile;
    /* aapt resource value: 0x7f0b0112 */
    public static final int download_error_validatefile;
    /* aapt resource value: 0x7f0b0119 */
    public static final int download_launcher;
    /* aapt resource value: 0x7f0b011b */
    public static final int download_launcher_msg;
    /* aapt resource value: 0x7f0b0010 */
    public static final int download_theme_clockweather_skin = 0x7f0b0010;
    /* aapt resource value: 0x7f0b01dc */
    public static final int download_vioce_dialog_cancel = 0x7f0b01dc;
    /* aapt resource value: 0x7f0b01dd */
    public static final int download_vioce_dialog_confirm = 0x7f0b01dd;
    /* aapt resource value: 0x7f0b01db */
    public static final int download_vioce_message = 0x7f0b01db;
    /* aapt resource value: 0x7f0b01da */
    public static final int download_vioce_title = 0x7f0b01da;
    /* aapt resource value: 0x7f0b01fd */
    public static final int east_wind = 0x7f0b01fd;
    /* aapt resource value: 0x7f0b0215 */
    public static final int every_day = 0x7f0b0215;
    /* aapt resource value: 0x7f0b018b */
    public static final int feedback_cancal = 0x7f0b018b;
    /* aapt resource value: 0x7f0b018a */
    public static final int feedback_commit = 0x7f0b018a;
    /* aapt resource value: 0x7f0b018d */
    public static final int feedback_commit_blank = 0x7f0b018d;
    /* aapt resource value: 0x7f0b018e */
    public static final int feedback_commit_success = 0x7f0b018e;
    /* aapt resource value: 0x7f0b018c */
    public static final int feedback_commiting = 0x7f0b018c;
    /* aapt resource value: 0x7f0b0187 */
    public static final int feedback_content_hint = 0x7f0b0187;
    /* aapt resource value: 0x7f0b0188 */
    public static final int feedback_number = 0x7f0b0188;
    /* aapt resource value: 0x7f0b0189 */
    public static final int feedback_number_hint = 0x7f0b0189;
    /* aapt resource value: 0x7f0b0182 */
    public static final int feedback_setting_title = 0x7f0b0182;
    /* aapt resource value: 0x7f0b0186 */
    public static final int gps_open_message = 0x7f0b0186;
    /* aapt resource value: 0x7f0b0185 */
    public static final int gps_open_title = 0x7f0b0185;
    /* aapt resource value: 0x7f0b0177 */
    public static final int gps_setting_title = 0x7f0b0177;
    /* aapt resource value: 0x7f0b00df */
    public static final int holiday_0101 = 0x7f0b00df;
    /* aapt resource value: 0x7f0b00e0 */
    public static final int holiday_0214 = 0x7f0b00e0;
    /* aapt resource value: 0x7f0b00e1 */
    public static final int holiday_0308 = 0x7f0b00e1;
    /* aapt resource value: 0x7f0b00e2 */
    public static final int holiday_0312 = 0x7f0b00e2;
    /* aapt resource value: 0x7f0b00e3 */
    public static final int holiday_0401 = 0x7f0b00e3;
    /* aapt resource value: 0x7f0b00e4 */
    public static final int holiday_0501 = 0x7f0b00e4;
    /* aapt resource value: 0x7f0b00e5 */
    public static final int holiday_0504 = 0x7f0b00e5;
    /* aapt resource value: 0x7f0b00e6 */
    public static final int holiday_0520 = 0x7f0b00e6;
    /* aapt resource value: 0x7f0b00e7 */
    public static final int holiday_0601 = 0x7f0b00e7;
    /* aapt resource value: 0x7f0b00e8 */
    public static final int holiday_0701 = 0x7f0b00e8;
    /* aapt resource value: 0x7f0b00e9 */
    public static final int holiday_0801 = 0x7f0b00e9;
    /* aapt resource value: 0x7f0b00ea */
    public static final int holiday_0803 = 0x7f0b00ea;
    /* aapt resource value: 0x7f0b00eb */
    public static final int holiday_0910 = 0x7f0b00eb;
    /* aapt resource value: 0x7f0b00ec */
    public static final int holiday_0912 = 0x7f0b00ec;
    /* aapt resource value: 0x7f0b00ed */
    public static final int holiday_1001 = 0x7f0b00ed;
    /* aapt resource value: 0x7f0b00ee */
    public static final int holiday_1031 = 0x7f0b00ee;
    /* aapt resource value: 0x7f0b00ef */
    public static final int holiday_1111 = 0x7f0b00ef;
    /* aapt resource value: 0x7f0b00f0 */
    public static final int holiday_1224 = 0x7f0b00f0;
    /* aapt resource value: 0x7f0b00f1 */
    public static final int holiday_1225 = 0x7f0b00f1;
    /* aapt resource value: 0x7f0b00f2 */
    public static final int holiday_mumday = 0x7f0b00f2;
    /* aapt resource value: 0x7f0b00f3 */
    public static final int holiday_paday = 0x7f0b00f3;
    /* aapt resource value: 0x7f0b00f4 */
    public static final int holiday_thankday = 0x7f0b00f4;
    /* aapt resource value: 0x7f0b0219 */
    public static final int hours = 0x7f0b0219;
    /* aapt resource value: 0x7f0b01be */
    public static final int humidity_str_diff = 0x7f0b01be;
    /* aapt resource value: 0x7f0b01ca */
    public static final int humidity_str_diff_detail = 0x7f0b01ca;
    /* aapt resource value: 0x7f0b011e */
    public static final int is_downloading;
    /* aapt resource value: 0x7f0b011f */
    public static final int is_downloading_msg;
    /* aapt resource value: 0x7f0b0154 */
    public static final int last_announce_time = 0x7f0b0154;
    /* aapt resource value: 0x7f0b0155 */
    public static final int last_announce_time_n = 0x7f0b0155;
    /* aapt resource value: 0x7f0b00d8 */
    public static final int last_update_time = 0x7f0b00d8;
    /* aapt resource value: 0x7f0b01b2 */
    public static final int last_update_time_n = 0x7f0b01b2;
    /* aapt resource value: 0x7f0b0199 */
    public static final int life_info_car_1 = 0x7f0b0199;
    /* aapt resource value: 0x7f0b019a */
    public static final int life_info_car_2 = 0x7f0b019a;
    /* aapt resource value: 0x7f0b019b */
    public static final int life_info_car_not_set = 0x7f0b019b;
    /* aapt resource value: 0x7f0b019c */
    public static final int life_info_car_tail_number = 0x7f0b019c;
    /* aapt resource value: 0x7f0b016f */
    public static final int life_info_chuanyi = 0x7f0b016f;
    /* aapt resource value: 0x7f0b0171 */
    public static final int life_info_ganmao = 0x7f0b0171;
    /* aapt resource value: 0x7f0b0175 */
    public static final int life_info_kongtiao = 0x7f0b0175;
    /* aapt resource value: 0x7f0b0132 */
    public static final int life_info_lable_chuanyi = 0x7f0b0132;
    /* aapt resource value: 0x7f0b0136 */
    public static final int life_info_lable_ganmao = 0x7f0b0136;
    /* aapt resource value: 0x7f0b0139 */
    public static final int life_info_lable_tiganwendu = 0x7f0b0139;
    /* aapt resource value: 0x7f0b013a */
    public static final int life_info_lable_wuran = 0x7f0b013a;
    /* aapt resource value: 0x7f0b0137 */
    public static final int life_info_lable_xiche = 0x7f0b0137;
    /* aapt resource value: 0x7f0b0138 */
    public static final int life_info_lable_yundong = 0x7f0b0138;
    /* aapt resource value: 0x7f0b0133 */
    public static final int life_info_lable_ziwaixian = 0x7f0b0133;
    /* aapt resource value: 0x7f0b017f */
    public static final int life_info_setting_title = 0x7f0b017f;
    /* aapt resource value: 0x7f0b0198 */
    public static final int life_info_swtich_title = 0x7f0b0198;
    /* aapt resource value: 0x7f0b0174 */
    public static final int life_info_tigan = 0x7f0b0174;
    /* aapt resource value: 0x7f0b0173 */
    public static final int life_info_xiche = 0x7f0b0173;
    /* aapt resource value: 0x7f0b0172 */
    public static final int life_info_yundong = 0x7f0b0172;
    /* aapt resource value: 0x7f0b0170 */
    public static final int life_info_ziwaixian = 0x7f0b0170;
    /* aapt resource value: 0x7f0b0197 */
    public static final int life_notification_switch_sum = 0x7f0b0197;
    /* aapt resource value: 0x7f0b0196 */
    public static final int life_notification_switch_title = 0x7f0b0196;
    /* aapt resource value: 0x7f0b01de */
    public static final int load_weather_error = 0x7f0b01de;
    /* aapt resource value: 0x7f0b01df */
    public static final int load_weather_timeout = 0x7f0b01df;
    /* aapt resource value: 0x7f0b0120 */
    public static final int loading = 0x7f0b0120;
    /* aapt resource value: 0x7f0b008d */
    public static final int lunar_animal_1 = 0x7f0b008d;
    /* aapt resource value: 0x7f0b0096 */
    public static final int lunar_animal_10 = 0x7f0b0096;
    /* aapt resource value: 0x7f0b0097 */
    public static final int lunar_animal_11 = 0x7f0b0097;
    /* aapt resource value: 0x7f0b0098 */
    public static final int lunar_animal_12 = 0x7f0b0098;
    /* aapt resource value: 0x7f0b008e */
    public static final int lunar_animal_2 = 0x7f0b008e;
    /* aapt resource value: 0x7f0b008f */
    public static final int lunar_animal_3 = 0x7f0b008f;
    /* aapt resource value: 0x7f0b0090 */
    public static final int lunar_animal_4 = 0x7f0b0090;
    /* aapt resource value: 0x7f0b0091 */
    public static final int lunar_animal_5 = 0x7f0b0091;
    /* aapt resource value: 0x7f0b0092 */
    public static final int lunar_animal_6 = 0x7f0b0092;
    /* aapt resource value: 0x7f0b0093 */
    public static final int lunar_animal_7 = 0x7f0b0093;
    /* aapt resource value: 0x7f0b0094 */
    public static final int lunar_animal_8 = 0x7f0b0094;
    /* aapt resource value: 0x7f0b0095 */
    public static final int lunar_animal_9 = 0x7f0b0095;
    /* aapt resource value: 0x7f0b0081 */
    public static final int lunar_branch_1 = 0x7f0b0081;
    /* aapt resource value: 0x7f0b008a */
    public static final int lunar_branch_10 = 0x7f0b008a;
    /* aapt resource value: 0x7f0b008b */
    public static final int lunar_branch_11 = 0x7f0b008b;
    /* aapt resource value: 0x7f0b008c */
    public static final int lunar_branch_12 = 0x7f0b008c;
    /* aapt resource value: 0x7f0b0082 */
    public static final int lunar_branch_2 = 0x7f0b0082;
    /* aapt resource value: 0x7f0b0083 */
    public static final int lunar_branch_3 = 0x7f0b0083;
    /* aapt resource value: 0x7f0b0084 */
    public static final int lunar_branch_4 = 0x7f0b0084;
    /* aapt resource value: 0x7f0b0085 */
    public static final int lunar_branch_5 = 0x7f0b0085;
    /* aapt resource value: 0x7f0b0086 */
    public static final int lunar_branch_6 = 0x7f0b0086;
    /* aapt resource value: 0x7f0b0087 */
    public static final int lunar_branch_7 = 0x7f0b0087;
    /* aapt resource value: 0x7f0b0088 */
    public static final int lunar_branch_8 = 0x7f0b0088;
    /* aapt resource value: 0x7f0b0089 */
    public static final int lunar_branch_9 = 0x7f0b0089;
    /* aapt resource value: 0x7f0b00a3 */
    public static final int lunar_date_prefix_0 = 0x7f0b00a3;
    /* aapt resource value: 0x7f0b00a4 */
    public static final int lunar_date_prefix_1 = 0x7f0b00a4;
    /* aapt resource value: 0x7f0b00a5 */
    public static final int lunar_date_prefix_2 = 0x7f0b00a5;
    /* aapt resource value: 0x7f0b00c2 */
    public static final int lunar_holiday_0101 = 0x7f0b00c2;
    /* aapt resource value: 0x7f0b00c3 */
    public static final int lunar_holiday_0115 = 0x7f0b00c3;
    /* aapt resource value: 0x7f0b00c4 */
    public static final int lunar_holiday_0202 = 0x7f0b00c4;
    /* aapt resource value: 0x7f0b00c5 */
    public static final int lunar_holiday_0505 = 0x7f0b00c5;
    /* aapt resource value: 0x7f0b00c6 */
    public static final int lunar_holiday_0707 = 0x7f0b00c6;
    /* aapt resource value: 0x7f0b00c7 */
    public static final int lunar_holiday_0815 = 0x7f0b00c7;
    /* aapt resource value: 0x7f0b00c8 */
    public static final int lunar_holiday_0909 = 0x7f0b00c8;
    /* aapt resource value: 0x7f0b00c9 */
    public static final int lunar_holiday_1208 = 0x7f0b00c9;
    /* aapt resource value: 0x7f0b00ca */
    public static final int lunar_holiday_1223 = 0x7f0b00ca;
    /* aapt resource value: 0x7f0b00c1 */
    public static final int lunar_holiday_1230 = 0x7f0b00c1;
    /* aapt resource value: 0x7f0b00cb */
    public static final int lunar_leap = 0x7f0b00cb;
    /* aapt resource value: 0x7f0b00a6 */
    public static final int lunar_monthname_1 = 0x7f0b00a6;
    /* aapt resource value: 0x7f0b00a7 */
    public static final int lunar_monthname_11 = 0x7f0b00a7;
    /* aapt resource value: 0x7f0b00a8 */
    public static final int lunar_monthname_12 = 0x7f0b00a8;
    /* aapt resource value: 0x7f0b00a9 */
    public static final int lunar_principle_1 = 0x7f0b00a9;
    /* aapt resource value: 0x7f0b00b2 */
    public static final int lunar_principle_10 = 0x7f0b00b2;
    /* aapt resource value: 0x7f0b00b3 */
    public static final int lunar_principle_11 = 0x7f0b00b3;
    /* aapt resource value: 0x7f0b00b4 */
    public static final int lunar_principle_12 = 0x7f0b00b4;
    /* aapt resource value: 0x7f0b00aa */
    public static final int lunar_principle_2 = 0x7f0b00aa;
    /* aapt resource value: 0x7f0b00ab */
    public static final int lunar_principle_3 = 0x7f0b00ab;
    /* aapt resource value: 0x7f0b00ac */
    public static final int lunar_principle_4 = 0x7f0b00ac;
    /* aapt resource value: 0x7f0b00ad */
    public static final int lunar_principle_5 = 0x7f0b00ad;
    /* aapt resource value: 0x7f0b00ae */
    public static final int lunar_principle_6 = 0x7f0b00ae;
    /* aapt resource value: 0x7f0b00af */
    public static final int lunar_principle_7 = 0x7f0b00af;
    /* aapt resource value: 0x7f0b00b0 */
    public static final int lunar_principle_8 = 0x7f0b00b0;
    /* aapt resource value: 0x7f0b00b1 */
    public static final int lunar_principle_9 = 0x7f0b00b1;
    /* aapt resource value: 0x7f0b00b5 */
    public static final int lunar_sectional_1 = 0x7f0b00b5;
    /* aapt resource value: 0x7f0b00be */
    public static final int lunar_sectional_10 = 0x7f0b00be;
    /* aapt resource value: 0x7f0b00bf */
    public static final int lunar_sectional_11 = 0x7f0b00bf;
    /* aapt resource value: 0x7f0b00c0 */
    public static final int lunar_sectional_12 = 0x7f0b00c0;
    /* aapt resource value: 0x7f0b00b6 */
    public static final int lunar_sectional_2 = 0x7f0b00b6;
    /* aapt resource value: 0x7f0b00b7 */
    public static final int lunar_sectional_3 = 0x7f0b00b7;
    /* aapt resource value: 0x7f0b00b8 */
    public static final int lunar_sectional_4 = 0x7f0b00b8;
    /* aapt resource value: 0x7f0b00b9 */
    public static final int lunar_sectional_5 = 0x7f0b00b9;
    /* aapt resource value: 0x7f0b00ba */
    public static final int lunar_sectional_6 = 0x7f0b00ba;
    /* aapt resource value: 0x7f0b00bb */
    public static final int lunar_sectional_7 = 0x7f0b00bb;
    /* aapt resource value: 0x7f0b00bc */
    public static final int lunar_sectional_8 = 0x7f0b00bc;
    /* aapt resource value: 0x7f0b00bd */
    public static final int lunar_sectional_9 = 0x7f0b00bd;
    /* aapt resource value: 0x7f0b0077 */
    public static final int lunar_stem_1 = 0x7f0b0077;
    /* aapt resource value: 0x7f0b0080 */
    public static final int lunar_stem_10 = 0x7f0b0080;
    /* aapt resource value: 0x7f0b0078 */
    public static final int lunar_stem_2 = 0x7f0b0078;
    /* aapt resource value: 0x7f0b0079 */
    public static final int lunar_stem_3 = 0x7f0b0079;
    /* aapt resource value: 0x7f0b007a */
    public static final int lunar_stem_4 = 0x7f0b007a;
    /* aapt resource value: 0x7f0b007b */
    public static final int lunar_stem_5 = 0x7f0b007b;
    /* aapt resource value: 0x7f0b007c */
    public static final int lunar_stem_6 = 0x7f0b007c;
    /* aapt resource value: 0x7f0b007d */
    public static final int lunar_stem_7 = 0x7f0b007d;
    /* aapt resource value: 0x7f0b007e */
    public static final int lunar_stem_8 = 0x7f0b007e;
    /* aapt resource value: 0x7f0b007f */
    public static final int lunar_stem_9 = 0x7f0b007f;
    /* aapt resource value: 0x7f0b014c */
    public static final int managecity_longclick_dialog_delete = 0x7f0b014c;
    /* aapt resource value: 0x7f0b014d */
    public static final int managecity_longclick_dialog_setdefault = 0x7f0b014d;
    /* aapt resource value: 0x7f0b021a */
    public static final int minutes = 0x7f0b021a;
    /* aapt resource value: 0x7f0b0005 */
    public static final int more_menu_item = 0x7f0b0005;
    /* aapt resource value: 0x7f0b012e */
    public static final int name = 0x7f0b012e;
    /* aapt resource value: 0x7f0b0131 */
    public static final int neice_error = 0x7f0b0131;
    /* aapt resource value: 0x7f0b0216 */
    public static final int never = 0x7f0b0216;
    /* aapt resource value: 0x7f0b01d1 */
    public static final int no_city_hint = 0x7f0b01d1;
    /* aapt resource value: 0x7f0b01cf */
    public static final int no_city_title = 0x7f0b01cf;
    /* aapt resource value: 0x7f0b00d7 */
    public static final int no_data = 0x7f0b00d7;
    /* aapt resource value: 0x7f0b01d0 */
    public static final int no_data_hint = 0x7f0b01d0;
    /* aapt resource value: 0x7f0b01d5 */
    public static final int no_new_version = 0x7f0b01d5;
    /* aapt resource value: 0x7f0b0200 */
    public static final int north_wind = 0x7f0b0200;
    /* aapt resource value: 0x7f0b0204 */
    public static final int northeast_wind = 0x7f0b0204;
    /* aapt resource value: 0x7f0b0203 */
    public static final int northwest_wind = 0x7f0b0203;
    /* aapt resource value: 0x7f0b017e */
    public static final int notification_alert_setting_title = 0x7f0b017e;
    /* aapt resource value: 0x7f0b0191 */
    public static final int notification_alert_switch_title = 0x7f0b0191;
    /* aapt resource value: 0x7f0b017d */
    public static final int notification_weather_setting_title = 0x7f0b017d;
    /* aapt resource value: 0x7f0b0105 */
    public static final int offical_beginholiday_0610 = 0x7f0b0105;
    /* aapt resource value: 0x7f0b0106 */
    public static final int offical_beginholiday_0919 = 0x7f0b0106;
    /* aapt resource value: 0x7f0b0107 */
    public static final int offical_beginholiday_1001 = 0x7f0b0107;
    /* aapt resource value: 0x7f0b0108 */
    public static final int offical_beginholiday_1230 = 0x7f0b0108;
    /* aapt resource value: 0x7f0b0104 */
    public static final int offical_holiday_0101 = 0x7f0b0104;
    /* aapt resource value: 0x7f0b00f5 */
    public static final int offical_holiday_0610 = 0x7f0b00f5;
    /* aapt resource value: 0x7f0b00f6 */
    public static final int offical_holiday_0611 = 0x7f0b00f6;
    /* aapt resource value: 0x7f0b00f7 */
    public static final int offical_holiday_0612 = 0x7f0b00f7;
    /* aapt resource value: 0x7f0b00f8 */
    public static final int offical_holiday_0919 = 0x7f0b00f8;
    /* aapt resource value: 0x7f0b00f9 */
    public static final int offical_holiday_0920 = 0x7f0b00f9;
    /* aapt resource value: 0x7f0b00fa */
    public static final int offical_holiday_0921 = 0x7f0b00fa;
    /* aapt resource value: 0x7f0b00fb */
    public static final int offical_holiday_1001 = 0x7f0b00fb;
    /* aapt resource value: 0x7f0b00fc */
    public static final int offical_holiday_1002 = 0x7f0b00fc;
    /* aapt resource value: 0x7f0b00fd */
    public static final int offical_holiday_1003 = 0x7f0b00fd;
    /* aapt resource value: 0x7f0b00fe */
    public static final int offical_holiday_1004 = 0x7f0b00fe;
    /* aapt resource value: 0x7f0b00ff */
    public static final int offical_holiday_1005 = 0x7f0b00ff;
    /* aapt resource value: 0x7f0b0100 */
    public static final int offical_holiday_1006 = 0x7f0b0100;
    /* aapt resource value: 0x7f0b0101 */
    public static final int offical_holiday_1007 = 0x7f0b0101;
    /* aapt resource value: 0x7f0b0102 */
    public static final int offical_holiday_1230 = 0x7f0b0102;
    /* aapt resource value: 0x7f0b0103 */
    public static final int offical_holiday_1231 = 0x7f0b0103;
    /* aapt resource value: 0x7f0b0011 */
    public static final int online_themetype_clockweatherskin = 0x7f0b0011;
    /* aapt resource value: 0x7f0b012b */
    public static final int parse_theme_error_message = 0x7f0b012b;
    /* aapt resource value: 0x7f0b01e1 */
    public static final int press_backkey_hint = 0x7f0b01e1;
    /* aapt resource value: 0x7f0b01ce */
    public static final int reminder_title = 0x7f0b01ce;
    /* aapt resource value: 0x7f0b021b */
    public static final int seconds = 0x7f0b021b;
    /* aapt resource value: 0x7f0b01a7 */
    public static final int set_as_default = 0x7f0b01a7;
    /* aapt resource value: 0x7f0b0176 */
    public static final int setting_main_title = 0x7f0b0176;
    /* aapt resource value: 0x7f0b01d3 */
    public static final int share_suffix_more = 0x7f0b01d3;
    /* aapt resource value: 0x7f0b01d2 */
    public static final int share_suffix_one = 0x7f0b01d2;
    /* aapt resource value: 0x7f0b01e4 */
    public static final int shared_asap = 0x7f0b01e4;
    /* aapt resource value: 0x7f0b017b */
    public static final int skin_setting_success = 0x7f0b017b;
    /* aapt resource value: 0x7f0b017a */
    public static final int skin_setting_sum = 0x7f0b017a;
    /* aapt resource value: 0x7f0b0179 */
    public static final int skin_setting_title = 0x7f0b0179;
    /* aapt resource value: 0x7f0b015a */
    public static final int skintitle_clockweather_skin_id_default = 0x7f0b015a;
    /* aapt resource value: 0x7f0b015b */
    public static final int skintitle_clockweather_skin_id_default_gray = 0x7f0b015b;
    /* aapt resource value: 0x7f0b0158 */
    public static final int skintitle_default_clockweather_skin_id_default = 0x7f0b0158;
    /* aapt resource value: 0x7f0b0159 */
    public static final int skintitle_default_clockweather_skin_id_default_gray = 0x7f0b0159;
    /* aapt resource value: 0x7f0b015c */
    public static final int skintitle_widget41_clockweather_skin_id_default41 = 0x7f0b015c;
    /* aapt resource value: 0x7f0b01fe */
    public static final int south_wind = 0x7f0b01fe;
    /* aapt resource value: 0x7f0b0201 */
    public static final int southeast_wind = 0x7f0b0201;
    /* aapt resource value: 0x7f0b0202 */
    public static final int southwest_wind = 0x7f0b0202;
    /* aapt resource value: 0x7f0b022c */
    public static final int state_preparing_wave = 0x7f0b022c;
    /* aapt resource value: 0x7f0b0193 */
    public static final int state_weather_switch_sum = 0x7f0b0193;
    /* aapt resource value: 0x7f0b0192 */
    public static final int state_weather_switch_title = 0x7f0b0192;
    /* aapt resource value: 0x7f0b01a4 */
    public static final int temp_unit = 0x7f0b01a4;
    /* aapt resource value: 0x7f0b01a5 */
    public static final int temp_unit_s = 0x7f0b01a5;
    /* aapt resource value: 0x7f0b0116 */
    public static final int theme_apply = 0x7f0b0116;
    /* aapt resource value: 0x7f0b000a */
    public static final int theme_applying_clockweather_skin_message = 0x7f0b000a;
    /* aapt resource value: 0x7f0b0009 */
    public static final int theme_applying_clockweather_skin_title = 0x7f0b0009;
    /* aapt resource value: 0x7f0b011d */
    public static final int theme_begin_download;
    /* aapt resource value: 0x7f0b000f */
    public static final int theme_change_skin_lable = 0x7f0b000f;
    /* aapt resource value: 0x7f0b0118 */
    public static final int theme_confirm_remove;
    /* aapt resource value: 0x7f0b0014 */
    public static final int theme_downloading = 0x7f0b0014;
    /* aapt resource value: 0x7f0b0127 */
    public static final int theme_error_httperror = 0x7f0b0127;
    /* aapt resource value: 0x7f0b0124 */
    public static final int theme_error_noconnection = 0x7f0b0124;
    /* aapt resource value: 0x7f0b0125 */
    public static final int theme_error_nowifi = 0x7f0b0125;
    /* aapt resource value: 0x7f0b0128 */
    public static final int theme_error_refresh = 0x7f0b0128;
    /* aapt resource value: 0x7f0b0126 */
    public static final int theme_error_serviceunavailable = 0x7f0b0126;
    /* aapt resource value: 0x7f0b0013 */
    public static final int theme_install = 0x7f0b0013;
    /* aapt resource value: 0x7f0b0008 */
    public static final int theme_name_default = 0x7f0b0008;
    /* aapt resource value: 0x7f0b000c */
    public static final int theme_online_clockweather_skin_downloadfailed_message = 0x7f0b000c;
    /* aapt resource value: 0x7f0b000b */
    public static final int theme_online_clockweather_skin_downloadfailed_title = 0x7f0b000b;
    /* aapt resource value: 0x7f0b000e */
    public static final int theme_online_sdcardmissing_message = 0x7f0b000e;
    /* aapt resource value: 0x7f0b000d */
    public static final int theme_online_sdcardmissing_title = 0x7f0b000d;
    /* aapt resource value: 0x7f0b0117 */
    public static final int theme_remove;
    /* aapt resource value: 0x7f0b012a */
    public static final int theme_set_theme_fail = 0x7f0b012a;
    /* aapt resource value: 0x7f0b0129 */
    public static final int theme_set_theme_success = 0x7f0b0129;
    /* aapt resource value: 0x7f0b0123 */
    public static final int theme_uninstall_old_before_install_button = 0x7f0b0123;
    /* aapt resource value: 0x7f0b0122 */
    public static final int theme_uninstall_old_before_install_confirm = 0x7f0b0122;
    /* aapt resource value: 0x7f0b0121 */
    public static final int theme_uninstall_old_before_install_title = 0x7f0b0121;
    /* aapt resource value: 0x7f0b0012 */
    public static final int theme_upgrade = 0x7f0b0012;
    /* aapt resource value: 0x7f0b0002 */
    public static final int time_hour = 0x7f0b0002;
    /* aapt resource value: 0x7f0b0001 */
    public static final int time_minute = 0x7f0b0001;
    /* aapt resource value: 0x7f0b0000 */
    public static final int time_second = 0x7f0b0000;
    /* aapt resource value: 0x7f0b01e3 */
    public static final int to_the_holiday = 0x7f0b01e3;
    /* aapt resource value: 0x7f0b01c2 */
    public static final int toady_temp_decrease_advice = 0x7f0b01c2;
    /* aapt resource value: 0x7f0b01c1 */
    public static final int toady_temp_increase = 0x7f0b01c1;
    /* aapt resource value: 0x7f0b01c3 */
    public static final int toady_temp_increase_advice = 0x7f0b01c3;
    /* aapt resource value: 0x7f0b0222 */
    public static final int today_dawn = 0x7f0b0222;
    /* aapt resource value: 0x7f0b0220 */
    public static final int today_day = 0x7f0b0220;
    /* aapt resource value: 0x7f0b0221 */
    public static final int today_night = 0x7f0b0221;
    /* aapt resource value: 0x7f0b01d4 */
    public static final int today_str = 0x7f0b01d4;
    /* aapt resource value: 0x7f0b01c0 */
    public static final int today_temp_decrease = 0x7f0b01c0;
    /* aapt resource value: 0x7f0b016c */
    public static final int today_update = 0x7f0b016c;
    /* aapt resource value: 0x7f0b0223 */
    public static final int tomorrow_day = 0x7f0b0223;
    /* aapt resource value: 0x7f0b016d */
    public static final int trend_weather_nodate = 0x7f0b016d;
    /* aapt resource value: 0x7f0b016e */
    public static final int trend_wind_nodirection = 0x7f0b016e;
    /* aapt resource value: 0x7f0b01b9 */
    public static final int tt_str_diff = 0x7f0b01b9;
    /* aapt resource value: 0x7f0b01bb */
    public static final int tt_str_high_decrease = 0x7f0b01bb;
    /* aapt resource value: 0x7f0b01c5 */
    public static final int tt_str_high_decrease_detail = 0x7f0b01c5;
    /* aapt resource value: 0x7f0b01ba */
    public static final int tt_str_high_increase = 0x7f0b01ba;
    /* aapt resource value: 0x7f0b01c4 */
    public static final int tt_str_high_increase_detail = 0x7f0b01c4;
    /* aapt resource value: 0x7f0b01bc */
    public static final int tt_str_low_decrease = 0x7f0b01bc;
    /* aapt resource value: 0x7f0b01c6 */
    public static final int tt_str_low_decrease_detail = 0x7f0b01c6;
    /* aapt resource value: 0x7f0b01c8 */
    public static final int tt_str_low_diff_detail = 0x7f0b01c8;
    /* aapt resource value: 0x7f0b01a6 */
    public static final int txt_humidity = 0x7f0b01a6;
    /* aapt resource value: 0x7f0b01aa */
    public static final int ultradity_str = 0x7f0b01aa;
    /* aapt resource value: 0x7f0b01bd */
    public static final int ultradity_str_diff = 0x7f0b01bd;
    /* aapt resource value: 0x7f0b01c9 */
    public static final int ultradity_str_diff_detail = 0x7f0b01c9;
    /* aapt resource value: 0x7f0b0007 */
    public static final int uninstall_app_not_exist_alert = 0x7f0b0007;
    /* aapt resource value: 0x7f0b0006 */
    public static final int uninstall_system_app_alert = 0x7f0b0006;
    /* aapt resource value: 0x7f0b011a */
    public static final int update_launcher;
    /* aapt resource value: 0x7f0b011c */
    public static final int update_launcher_msg;
    /* aapt resource value: 0x7f0b01e2 */
    public static final int update_weahter_now = 0x7f0b01e2;
    /* aapt resource value: 0x7f0b0134 */
    public static final int very_strong = 0x7f0b0134;
    /* aapt resource value: 0x7f0b0195 */
    public static final int violent_weather_switch_sum = 0x7f0b0195;
    /* aapt resource value: 0x7f0b0194 */
    public static final int violent_weather_switch_title = 0x7f0b0194;
    /* aapt resource value: 0x7f0b0206 */
    public static final int voice_alarm = 0x7f0b0206;
    /* aapt resource value: 0x7f0b021f */
    public static final int voice_alarm_service = 0x7f0b021f;
    /* aapt resource value: 0x7f0b0207 */
    public static final int voice_alarm_time = 0x7f0b0207;
    /* aapt resource value: 0x7f0b0226 */
    public static final int voice_check_sdcard_msg = 0x7f0b0226;
    /* aapt resource value: 0x7f0b022b */
    public static final int voice_check_sdcard_size = 0x7f0b022b;
    /* aapt resource value: 0x7f0b0228 */
    public static final int voice_download_complete_msg = 0x7f0b0228;
    /* aapt resource value: 0x7f0b0227 */
    public static final int voice_download_start_msg = 0x7f0b0227;
    /* aapt resource value: 0x7f0b01d9 */
    public static final int voice_file_downing = 0x7f0b01d9;
    /* aapt resource value: 0x7f0b020d */
    public static final int voice_repeat = 0x7f0b020d;
    /* aapt resource value: 0x7f0b022a */
    public static final int voice_sdcard_crash = 0x7f0b022a;
    /* aapt resource value: 0x7f0b0229 */
    public static final int voice_sdcard_exception = 0x7f0b0229;
    /* aapt resource value: 0x7f0b020b */
    public static final int voice_setting_empty_text = 0x7f0b020b;
    /* aapt resource value: 0x7f0b020c */
    public static final int voice_time = 0x7f0b020c;
    /* aapt resource value: 0x7f0b01fb */
    public static final int weak_wind = 0x7f0b01fb;
    /* aapt resource value: 0x7f0b0135 */
    public static final int weakest = 0x7f0b0135;
    /* aapt resource value: 0x7f0b014e */
    public static final int weather_city_alreadyadded = 0x7f0b014e;
    /* aapt resource value: 0x7f0b016b */
    public static final int weather_data_past = 0x7f0b016b;
    /* aapt resource value: 0x7f0b0018 */
    public static final int weather_detail_error_text = 0x7f0b0018;
    /* aapt resource value: 0x7f0b0019 */
    public static final int weather_detail_no_msg_text = 0x7f0b0019;
    /* aapt resource value: 0x7f0b0156 */
    public static final int weather_detail_top_bar_city = 0x7f0b0156;
    /* aapt resource value: 0x7f0b0162 */
    public static final int weather_recent_turn = 0x7f0b0162;
    /* aapt resource value: 0x7f0b0169 */
    public static final int weather_share_dialog_btn_cancel = 0x7f0b0169;
    /* aapt resource value: 0x7f0b0168 */
    public static final int weather_share_dialog_btn_continue = 0x7f0b0168;
    /* aapt resource value: 0x7f0b016a */
    public static final int weather_share_dialog_btn_refresh = 0x7f0b016a;
    /* aapt resource value: 0x7f0b0167 */
    public static final int weather_share_dialog_data_past_text = 0x7f0b0167;
    /* aapt resource value: 0x7f0b0166 */
    public static final int weather_share_dialog_nodata_text = 0x7f0b0166;
    /* aapt resource value: 0x7f0b0165 */
    public static final int weather_share_dialog_title = 0x7f0b0165;
    /* aapt resource value: 0x7f0b0164 */
    public static final int weather_share_sum = 0x7f0b0164;
    /* aapt resource value: 0x7f0b0161 */
    public static final int weather_share_today = 0x7f0b0161;
    /* aapt resource value: 0x7f0b0163 */
    public static final int weather_share_tomorrow = 0x7f0b0163;
    /* aapt resource value: 0x7f0b0184 */
    public static final int weather_source_setting_title = 0x7f0b0184;
    /* aapt resource value: 0x7f0b01cd */
    public static final int weather_title = 0x7f0b01cd;
    /* aapt resource value: 0x7f0b01b0 */
    public static final int weather_update_title = 0x7f0b01b0;
    /* aapt resource value: 0x7f0b0205 */
    public static final int weather_voice = 0x7f0b0205;
    /* aapt resource value: 0x7f0b020e */
    public static final int week_day_0 = 0x7f0b020e;
    /* aapt resource value: 0x7f0b020f */
    public static final int week_day_1 = 0x7f0b020f;
    /* aapt resource value: 0x7f0b0210 */
    public static final int week_day_2 = 0x7f0b0210;
    /* aapt resource value: 0x7f0b0211 */
    public static final int week_day_3 = 0x7f0b0211;
    /* aapt resource value: 0x7f0b0212 */
    public static final int week_day_4 = 0x7f0b0212;
    /* aapt resource value: 0x7f0b0213 */
    public static final int week_day_5 = 0x7f0b0213;
    /* aapt resource value: 0x7f0b0214 */
    public static final int week_day_6 = 0x7f0b0214;
    /* aapt resource value: 0x7f0b01ff */
    public static final int west_wind = 0x7f0b01ff;
    /* aapt resource value: 0x7f0b0130 */
    public static final int widget41_label = 0x7f0b0130;
    /* aapt resource value: 0x7f0b0003 */
    public static final int widget_error_text = 0x7f0b0003;
    /* aapt resource value: 0x7f0b0004 */
    public static final int widget_loading_text = 0x7f0b0004;
    /* aapt resource value: 0x7f0b01f8 */
    public static final int wind_level_one = 0x7f0b01f8;
    /* aapt resource value: 0x7f0b01fa */
    public static final int wind_level_three = 0x7f0b01fa;
    /* aapt resource value: 0x7f0b01f9 */
    public static final int wind_level_two = 0x7f0b01f9;
    /* aapt resource value: 0x7f0b01f7 */
    public static final int wind_level_zero = 0x7f0b01f7;
    /* aapt resource value: 0x7f0b01fc */
    public static final int wind_no = 0x7f0b01fc;

    // These ids are assigned at class initialization rather than as compile-time constants.
    static {
        // This block is the only place these blank finals get their values. Java requires each
        // static blank final to be assigned exactly once before the initializer ends. Dropping a
        // line is a compile error, and so is assigning one twice or also giving it an initializer
        // in its declaration. Because the values are not constant expressions, readers load them
        // from this class at run time, and the first read runs this initializer. For the same
        // reason none of them can be a case label in a switch, which needs a constant. All sixteen
        // values fall inside low halves 0x010b to 0x011f, and the order of the lines has no
        // effect, since each is an independent literal. Example: 0x7f0b010b has low half 0x010b,
        // entry 267.
        download_checking_connection_failed = 0x7f0b010b;
        // Low half 0x010d is entry 269. The neighbouring ids 0x010c
        // (download_checking_connection_server_error), 0x010e and 0x010f stay compile-time
        // constants, so this range mixes both kinds of field.
        download_checking_error = 0x7f0b010d;
        // Low half 0x0113 is entry 275. The download_error_* ids below use 0x0110 to 0x0114, so
        // download_error sits between them and not first.
        download_error = 0x7f0b0113;
        // Low half 0x0110 is entry 272, the lowest of the download_error group, though it is
        // listed second.
        download_error_connection = 0x7f0b0110;
        // Low half 0x0114 is entry 276, the highest of the download_error group.
        download_error_not_writeable = 0x7f0b0114;
        // Low half 0x0111 is entry 273.
        download_error_savefile = 0x7f0b0111;
        // Low half 0x0112 is entry 274.
        download_error_validatefile = 0x7f0b0112;
        // download_launcher (0x0119), update_launcher (0x011a), download_launcher_msg (0x011b) and
        // update_launcher_msg (0x011c) alternate, so a title and its message are never adjacent
        // ids. Code that finds a message by adding 1 to a title id would get the wrong string.
        download_launcher = 0x7f0b0119;
        // Low half 0x011b is entry 283, two above download_launcher, with update_launcher at
        // 0x011a between them.
        download_launcher_msg = 0x7f0b011b;
        // Low half 0x011e is entry 286. is_downloading_msg directly follows it at 0x011f, unlike
        // the launcher pairs.
        is_downloading = 0x7f0b011e;
        // Low half 0x011f is entry 287, the highest id set in this block.
        is_downloading_msg = 0x7f0b011f;
        // Low half 0x011d is entry 285, between update_launcher_msg (0x011c) and is_downloading
        // (0x011e).
        theme_begin_download = 0x7f0b011d;
        // Low half 0x0118 is entry 280, one above theme_remove (0x0117). theme_apply at 0x0116
        // stays a compile-time constant.
        theme_confirm_remove = 0x7f0b0118;
        // Low half 0x0117 is entry 279.
        theme_remove = 0x7f0b0117;
        // Low half 0x011a is entry 282, one below its message id, update_launcher_msg (0x011c).
        // That pairing is by name only.
        update_launcher = 0x7f0b011a;
        // Low half 0x011c is entry 284.
        update_launcher_msg = 0x7f0b011c;
    }
}
