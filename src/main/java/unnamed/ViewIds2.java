/*
 * Maps view names to fixed integer ids as public static final int fields of one holder class, so
 * other code can name a view instead of writing a raw number. Nearly all fields are initialized
 * with literals, which makes them compile-time constants that the Java compiler copies into each
 * class that reads them. The three file_downloading fields instead get their values in the static
 * initializer, and readers load them from this class at run time once it is initialized. There are
 * no methods and no mutable state, so no call order applies beyond class initialization.
 */
package unnamed;

/**
 * View resource ids.
 */
public final class ViewIds2 {
	/**
	 * Every literal here starts with 0x7f07, so each value is a positive int well above zero, and
	 * a check that treats 0 as "no view" can never collide with one of these fields. Entries are
	 * laid out by name in ASCII order, not by value: this first field is 0x7f07009f while the next
	 * is 0x7f070005. Because a literal-initialized static final int is inlined at each use,
	 * classes compiled against an old value keep it until they are recompiled.
	 */
	public static final int about_setting_layout = 0x7f07009f;
	public static final int about_setting_top_bar_includer = 0x7f070005;
	public static final int about_setting_version = 0x7f070006;
	public static final int actual_weather_item = 0x7f070007;
	public static final int actual_weather_item_text = 0x7f070008;
	public static final int actualweather_grid = 0x7f07011b;
	public static final int add_city = 0x7f07016e;
	public static final int air_condition_group = 0x7f070163;
	public static final int air_descrption = 0x7f070168;
	public static final int air_divider = 0x7f070165;
	public static final int air_number = 0x7f070167;
	public static final int air_pollute_group = 0x7f070166;
	public static final int alarm_alert_anzai = 0x7f0700ee;
	public static final int alarm_alert_date = 0x7f0700ed;
	public static final int alarm_alert_hide = 0x7f0700fc;
	public static final int alarm_alert_stop = 0x7f0700fd;
	public static final int alarm_alert_title = 0x7f0700ec;
	/**
	 * The today and tomorrow alarm-alert fields mirror each other at a fixed distance of 6.
	 * Weather is 0x7f0700f0 vs 0x7f0700f6, wind 0x7f0700f1 vs 0x7f0700f7, temperature 0x7f0700f3
	 * vs 0x7f0700f9 and image 0x7f0700f4 vs 0x7f0700fa. The two unit fields further down follow
	 * the same pattern, 0x7f0700f2 vs 0x7f0700f8. The offset holds only while both sides keep
	 * these literals.
	 */
	public static final int alarm_alert_today_img = 0x7f0700f4;
	public static final int alarm_alert_today_temperature = 0x7f0700f3;
	public static final int alarm_alert_today_weather = 0x7f0700f0;
	public static final int alarm_alert_today_wind = 0x7f0700f1;
	public static final int alarm_alert_tomorrow_img = 0x7f0700fa;
	public static final int alarm_alert_tomorrow_temperature = 0x7f0700f9;
	public static final int alarm_alert_tomorrow_weather = 0x7f0700f6;
	public static final int alarm_alert_tomorrow_wind = 0x7f0700f7;
	public static final int alarm_item_delete_checkbox = 0x7f070102;
	public static final int alarm_item_divider = 0x7f070104;
	public static final int alarm_item_remain_textview = 0x7f070105;
	public static final int alarm_item_repeat_textview = 0x7f070103;
	public static final int alarm_item_switch = 0x7f070101;
	public static final int alarm_menu_delete = 0x7f07018e;
	public static final int alarm_menu_edit = 0x7f07018d;
	public static final int alarm_time_am_textview = 0x7f0700ff;
	public static final int alarm_time_cancel_btn = 0x7f07010d;
	public static final int alarm_time_delete_btn = 0x7f07010e;
	public static final int alarm_time_ok_btn = 0x7f070110;
	public static final int alarm_time_textview = 0x7f0700fe;
	public static final int alarm_timepicker = 0x7f070113;
	public static final int alarm_today_unit = 0x7f0700f2;
	public static final int alarm_tomorrow_unit = 0x7f0700f8;
	public static final int alert = 0x7f07000d;
	/**
	 * alertTitle sorts ahead of alert_img because uppercase 'T' is lower than '_' in ASCII; the
	 * same rule places cityList before city_name.
	 */
	public static final int alertTitle = 0x7f07005e;
	public static final int alert_img = 0x7f07000b;
	public static final int alert_notification_view = 0x7f070009;
	public static final int alert_num = 0x7f070162;
	public static final int alerts_list = 0x7f070051;
	public static final int announce_time = 0x7f070177;
	public static final int appwidget_error_text = 0x7f07018c;
	public static final int aqi_actionbar = 0x7f07012b;
	public static final int aqi_advice = 0x7f070147;
	public static final int aqi_ball_view = 0x7f070130;
	public static final int aqi_city_text = 0x7f07012d;
	public static final int aqi_detail_layout = 0x7f07013f;
	public static final int aqi_first_tips = 0x7f070131;
	public static final int aqi_graphical_layout = 0x7f07012c;
	public static final int aqi_level_text = 0x7f07012f;
	public static final int aqi_message_divider = 0x7f070143;
	public static final int aqi_number_text = 0x7f07012e;
	/**
	 * aqi_option_1 to aqi_option_9 take the consecutive values 0x7f070136 through 0x7f07013e, so
	 * option n equals aqi_option_1 + (n - 1). For n = 5 that is 0x7f070136 + 4 = 0x7f07013a, the
	 * value of aqi_option_5. aqi_options_layout sits just below the run at 0x7f070135. Arithmetic
	 * of that kind stays correct only while the nine literals keep this run.
	 */
	public static final int aqi_option_1 = 0x7f070136;
	public static final int aqi_option_2 = 0x7f070137;
	public static final int aqi_option_3 = 0x7f070138;
	public static final int aqi_option_4 = 0x7f070139;
	public static final int aqi_option_5 = 0x7f07013a;
	public static final int aqi_option_6 = 0x7f07013b;
	public static final int aqi_option_7 = 0x7f07013c;
	public static final int aqi_option_8 = 0x7f07013d;
	public static final int aqi_option_9 = 0x7f07013e;
	public static final int aqi_options_layout = 0x7f070135;
	/**
	 * The PM2.5 and PM10 groups each use three ids in the numeric order left title, value, right
	 * title. PM2.5 takes 0x7f070140 to 0x7f070142 and PM10 takes 0x7f070144 to 0x7f070146, a
	 * distance of 4, with aqi_message_divider at 0x7f070143 between them.
	 */
	public static final int aqi_pm10_title_left = 0x7f070144;
	public static final int aqi_pm10_title_right = 0x7f070146;
	public static final int aqi_pm10_value = 0x7f070145;
	public static final int aqi_pm25_title_left = 0x7f070140;
	public static final int aqi_pm25_title_right = 0x7f070142;
	public static final int aqi_pm25_value = 0x7f070141;
	public static final int aqi_share_btn = 0x7f070134;
	public static final int aqi_share_tips = 0x7f070133;
	public static final int aqi_share_tips_layout = 0x7f070132;
	/**
	 * Each auto-update summary id is its layout id plus one: start 0x7f070016/0x7f070017, end
	 * 0x7f070019/0x7f07001a and interval 0x7f07001c/0x7f07001d. The dividers 0x7f070015,
	 * 0x7f070018 and 0x7f07001b fall in the gaps.
	 */
	public static final int auto_end_setting_layout = 0x7f070019;
	public static final int auto_end_setting_sum = 0x7f07001a;
	public static final int auto_interval_setting_layout = 0x7f07001c;
	public static final int auto_interval_setting_sum = 0x7f07001d;
	public static final int auto_location_txt = 0x7f07002c;
	public static final int auto_start_setting_layout = 0x7f070016;
	public static final int auto_start_setting_sum = 0x7f070017;
	public static final int auto_update_setting_divider_0 = 0x7f070015;
	public static final int auto_update_setting_divider_1 = 0x7f070018;
	public static final int auto_update_setting_divider_2 = 0x7f07001b;
	public static final int auto_update_setting_layout = 0x7f070094;
	public static final int auto_update_setting_switch = 0x7f070014;
	public static final int back_img = 0x7f07002a;
	public static final int bar_bk = 0x7f07002f;
	public static final int blank_view = 0x7f07016f;
	public static final int bottom_area = 0x7f070023;
	public static final int btn = 0x7f070052;
	public static final int btn_area = 0x7f0700af;
	/**
	 * The numbered buttons are not in numeric order by suffix: button1 is 0x7f07006b, button3 is
	 * 0x7f07006c and button2 is 0x7f07006d. Stepping upward from button1 by one would therefore
	 * reach button3 before button2.
	 */
	public static final int button1 = 0x7f07006b;
	public static final int button2 = 0x7f07006d;
	public static final int button3 = 0x7f07006c;
	public static final int buttonPanel = 0x7f070060;
	public static final int button_divider = 0x7f07002e;
	public static final int button_negative = 0x7f070065;
	public static final int button_neutral = 0x7f070063;
	/**
	 * The dialog button and divider ids interleave. button_positive is 0x7f070061, view_divider1
	 * 0x7f070062, button_neutral 0x7f070063, view_divider2 0x7f070064 and button_negative
	 * 0x7f070065, so each divider id lies between two button ids.
	 */
	public static final int button_positive = 0x7f070061;
	public static final int check_box = 0x7f0700b0;
	public static final int check_update_setting_layout = 0x7f07009c;
	public static final int check_update_setting_sum = 0x7f07009d;
	public static final int checkbox = 0x7f070003;
	public static final int choose_refresh_img = 0x7f07002d;
	public static final int city = 0x7f070173;
	public static final int cityList = 0x7f0700be;
	public static final int city_name = 0x7f070024;
	public static final int city_temperature = 0x7f070027;
	public static final int city_weather = 0x7f070026;
	public static final int cityname = 0x7f0700a4;
	/**
	 * Each clockWeather field with the suffix 41 has its own literal, and its distance from the
	 * plain counterpart is not constant. ampm goes from 0x7f070032 to 0x7f070048, a gap of 0x16,
	 * while city goes from 0x7f070040 to 0x7f07004f, a gap of 0xf. One id cannot be derived from
	 * the other by adding an offset.
	 */
	public static final int clockWeather_ampm = 0x7f070032;
	public static final int clockWeather_ampm41 = 0x7f070048;
	public static final int clockWeather_city = 0x7f070040;
	public static final int clockWeather_city41 = 0x7f07004f;
	public static final int clockWeather_dateText = 0x7f070035;
	public static final int clockWeather_dateText41 = 0x7f070046;
	public static final int clockWeather_lunarText = 0x7f070037;
	public static final int clockWeather_lunarText41 = 0x7f07004a;
	public static final int clockWeather_temperatureInfo = 0x7f07003f;
	public static final int clockWeather_temperatureInfo41 = 0x7f07004e;
	public static final int clockWeather_temperatureInfo_layout = 0x7f070055;
	public static final int clockWeather_temperature_unit = 0x7f070056;
	public static final int clockWeather_time = 0x7f070033;
	public static final int clockWeather_time41 = 0x7f070049;
	public static final int clockWeather_todayDateInfomation = 0x7f070034;
	public static final int clockWeather_todayDateInfomation41 = 0x7f070045;
	public static final int clockWeather_todayInfomation = 0x7f070031;
	public static final int clockWeather_todayWeather = 0x7f07003d;
	public static final int clockWeather_todayWeather41 = 0x7f07004c;
	public static final int clockWeather_weatherInfo = 0x7f070038;
	public static final int clockWeather_weatherText = 0x7f07003e;
	public static final int clockWeather_weatherText41 = 0x7f07004d;
	public static final int clockWeather_weekText = 0x7f070036;
	public static final int clockWeather_weekText41 = 0x7f070047;
	/**
	 * These lowercase-w clockweather names sort after every clockWeather name because ASCII places
	 * 'W' before 'w'. Java treats the two spellings as distinct identifiers, so a reference must
	 * match the case exactly.
	 */
	public static final int clockweather_left = 0x7f070044;
	public static final int clockweather_middle = 0x7f070041;
	public static final int clockweather_right = 0x7f07004b;
	public static final int clockweather_skinParent = 0x7f0700c9;
	public static final int clockweather_tabbottomview_text = 0x7f070030;
	public static final int clockweather_weatherInfo41 = 0x7f070042;
	public static final int clockweatherskin_listview = 0x7f0700cc;
	public static final int condition = 0x7f070174;
	public static final int contacts_listitem_texts = 0x7f0700c5;
	public static final int container = 0x7f070029;
	/**
	 * container, week_text, weather_img, weather_text and temp_text with suffixes 1 to 3 form
	 * three blocks of five consecutive ids, each in that order. The blocks are 0x7f07014a to
	 * 0x7f07014e, 0x7f07014f to 0x7f070153 and 0x7f070154 to 0x7f070158. So any of these fields
	 * with index k equals its index-1 field plus 5 * (k - 1). For temp_text3 that is 0x7f07014e +
	 * 10 = 0x7f070158.
	 */
	public static final int container1 = 0x7f07014a;
	public static final int container2 = 0x7f07014f;
	public static final int container3 = 0x7f070154;
	public static final int container_area = 0x7f070021;
	public static final int content = 0x7f070001;
	public static final int contentPanel = 0x7f07005f;
	public static final int correct_buttonPanel = 0x7f07011c;
	public static final int correct_cancel_btn = 0x7f07011d;
	public static final int correct_ok_btn = 0x7f07011e;
	public static final int current_temperature_text = 0x7f07015c;
	public static final int current_temperature_unit = 0x7f07015d;
	public static final int current_weather_view = 0x7f070053;
	public static final int custom = 0x7f07006a;
	public static final int customPanel = 0x7f070069;
	public static final int data_error_layout = 0x7f070039;
	public static final int data_error_layout41 = 0x7f070043;
	public static final int date_text = 0x7f07016a;
	public static final int datetime = 0x7f070011;
	public static final int decrement = 0x7f0700ac;
	public static final int delete_btn = 0x7f070028;
	public static final int detail = 0x7f07000e;
	public static final int detail_activity = 0x7f07011f;
	public static final int edit_btn = 0x7f07002b;
	public static final int entrance = 0x7f070004;
	public static final int error_layout = 0x7f070159;
	public static final int error_text = 0x7f07015a;
	public static final int feedback_cancel_btn = 0x7f070074;
	public static final int feedback_commit_btn = 0x7f070073;
	public static final int feedback_content_edit = 0x7f070071;
	public static final int feedback_number_edit = 0x7f070072;
	public static final int feedback_setting_layout = 0x7f07009e;
	public static final int feedback_setting_top_bar_includer = 0x7f070070;
	/**
	 * This field and the two below are blank finals with no initializer, so each must be assigned
	 * exactly once in the static block at the end of the class, or compilation fails. Their values
	 * are not constant expressions, so the compiler does not inline them. Readers load them from
	 * this class, which triggers the static block first. Unlike the literal-initialized fields,
	 * they cannot serve as case labels in a switch.
	 */
	public static final int file_downloading_message;
	public static final int file_downloading_percent;
	public static final int file_downloading_progress;
	public static final int fill_parent = 0x7f0700b3;
	public static final int flayout = 0x7f070161;
	public static final int goto_setting_img = 0x7f0700d7;
	public static final int gps_setting_switch = 0x7f070091;
	public static final int hint = 0x7f0700a2;
	public static final int hotCityGrid = 0x7f0700c2;
	public static final int hotCityText = 0x7f0700c0;
	public static final int ic_feedback_user_guide = 0x7f070058;
	public static final int ic_setting_new = 0x7f070171;
	public static final int ic_user_guide_ok = 0x7f070059;
	public static final int ic_voice_user_guide = 0x7f070057;
	public static final int icon = 0x7f07005d;
	public static final int image = 0x7f07003a;
	public static final int increment = 0x7f0700aa;
	public static final int indicator = 0x7f070100;
	public static final int label = 0x7f07008f;
	public static final int last_update_time = 0x7f07015b;
	public static final int layout_voice_bottom = 0x7f070107;
	public static final int left_indicater = 0x7f070127;
	public static final int left_info = 0x7f07000c;
	public static final int life_alert_desc = 0x7f070081;
	public static final int life_alert_icon = 0x7f07007f;
	public static final int life_alert_layout = 0x7f07007d;
	public static final int life_alert_preview = 0x7f07007c;
	public static final int life_alert_title = 0x7f070080;
	public static final int life_alert_title_layout = 0x7f07007e;
	public static final int life_info_chuanyi_text = 0x7f070084;
	public static final int life_info_data_past = 0x7f070082;
	public static final int life_info_ganmao_text = 0x7f070088;
	public static final int life_info_indicator = 0x7f07007a;
	/**
	 * Each life_info text id is its matching life_info_item id plus one, e.g. item 0x7f070083 and
	 * text 0x7f070084 for chuanyi. The six pairs fill 0x7f070083 to 0x7f07008e without gaps, in
	 * the numeric order chuanyi, ziwaixian, ganmao, yundong, xiche, kongtiao.
	 */
	public static final int life_info_item_chuanyi = 0x7f070083;
	public static final int life_info_item_ganmao = 0x7f070087;
	public static final int life_info_item_kongtiao = 0x7f07008d;
	public static final int life_info_item_xiche = 0x7f07008b;
	public static final int life_info_item_yundong = 0x7f070089;
	public static final int life_info_item_ziwaixian = 0x7f070085;
	public static final int life_info_kongtiao_text = 0x7f07008e;
	public static final int life_info_setting_layout = 0x7f07009b;
	public static final int life_info_slideview = 0x7f07007b;
	public static final int life_info_top_bar_includer = 0x7f070079;
	public static final int life_info_xiche_text = 0x7f07008c;
	public static final int life_info_yundong_text = 0x7f07008a;
	public static final int life_info_ziwaixian_text = 0x7f070086;
	public static final int life_notification_switch = 0x7f0700a9;
	public static final int life_tips_img = 0x7f070125;
	public static final int linear_container = 0x7f070050;
	public static final int list = 0x7f070066;
	public static final int living_index_text = 0x7f070149;
	public static final int living_info_list = 0x7f07016d;
	public static final int ll_download1 = 0x7f07000a;
	public static final int lunar_date_text = 0x7f070169;
	public static final int message = 0x7f070067;
	public static final int msg = 0x7f0700eb;
	public static final int name = 0x7f0700c4;
	public static final int noCityText = 0x7f0700bf;
	public static final int no_weather_text = 0x7f070129;
	public static final int nocity_notification_view = 0x7f0700a1;
	public static final int nodata_notification_view = 0x7f0700a3;
	public static final int normal = 0x7f070002;
	public static final int notification_alert_setting_layout = 0x7f07009a;
	public static final int notification_alert_switch = 0x7f0700a6;
	public static final int notification_weather_setting_layout = 0x7f070098;
	public static final int notification_weather_setting_sum = 0x7f070099;
	public static final int online_download = 0x7f0700cb;
	public static final int parentPanel = 0x7f07005a;
	public static final int preference_icon = 0x7f0700b2;
	public static final int preference_new_tip = 0x7f0700b1;
	public static final int queryCityDivider = 0x7f0700c1;
	public static final int queryCityExit = 0x7f0700bd;
	public static final int queryCitySearch = 0x7f0700bb;
	public static final int queryCityText = 0x7f0700bc;
	/**
	 * radioText1 to radioText3 are consecutive, 0x7f0700c6 to 0x7f0700c8, so radioText1 + i for i
	 * from 0 to 2 gives them in order.
	 */
	public static final int radioText1 = 0x7f0700c6;
	public static final int radioText2 = 0x7f0700c7;
	public static final int radioText3 = 0x7f0700c8;
	public static final int recent_weather_layout = 0x7f070124;
	public static final int recent_weather_slideview = 0x7f07001f;
	public static final int refresh_btn = 0x7f07003b;
	public static final int reminder_text = 0x7f070160;
	public static final int remindtext = 0x7f0700a5;
	public static final int return_btn = 0x7f0700c3;
	public static final int right_indicater = 0x7f070128;
	public static final int screen_indicator = 0x7f070122;
	public static final int scrollView = 0x7f070068;
	public static final int select_dialog_listview = 0x7f07006e;
	public static final int setting_top_bar_includer = 0x7f070090;
	public static final int show_aqi_btn = 0x7f070164;
	public static final int skin_setting_layout = 0x7f070093;
	public static final int spacing = 0x7f070000;
	public static final int state_weather_switch = 0x7f0700a7;
	public static final int summary = 0x7f0700ae;
	public static final int temp_text1 = 0x7f07014e;
	public static final int temp_text2 = 0x7f070153;
	public static final int temp_text3 = 0x7f070158;
	public static final int temprature = 0x7f070176;
	public static final int text = 0x7f07003c;
	public static final int text1 = 0x7f07006f;
	public static final int theme_apply_single = 0x7f0700b9;
	public static final int theme_bottom_bar = 0x7f0700b8;
	/**
	 * Each skin list item takes three consecutive ids in the order container, image,
	 * image_in_using. The second item's ids are the first item's plus 3: 0x7f0700cd to 0x7f0700cf,
	 * then 0x7f0700d0 to 0x7f0700d2.
	 */
	public static final int theme_clockweatherskin_list_item_1_container = 0x7f0700cd;
	public static final int theme_clockweatherskin_list_item_1_image = 0x7f0700ce;
	public static final int theme_clockweatherskin_list_item_1_image_in_using = 0x7f0700cf;
	public static final int theme_clockweatherskin_list_item_2_container = 0x7f0700d0;
	public static final int theme_clockweatherskin_list_item_2_image = 0x7f0700d1;
	public static final int theme_clockweatherskin_list_item_2_image_in_using = 0x7f0700d2;
	public static final int theme_info = 0x7f0700b6;
	public static final int theme_name = 0x7f0700b5;
	public static final int theme_online_error = 0x7f0700d3;
	public static final int theme_online_error_image = 0x7f0700d4;
	public static final int theme_online_error_message = 0x7f0700d5;
	public static final int theme_online_error_refresh = 0x7f0700d6;
	public static final int theme_preview = 0x7f0700b7;
	public static final int theme_remove = 0x7f0700ba;
	public static final int theme_top_bar = 0x7f0700b4;
	public static final int thirdtext = 0x7f070175;
	public static final int time = 0x7f070013;
	public static final int timepicker_input = 0x7f0700ab;
	public static final int title = 0x7f070012;
	public static final int title_area = 0x7f0700ad;
	public static final int title_bar_shared_img = 0x7f070170;
	public static final int title_template = 0x7f07005c;
	public static final int title_text = 0x7f0700ca;
	public static final int today_weather_slideview = 0x7f070123;
	public static final int topPanel = 0x7f07005b;
	public static final int top_area = 0x7f070022;
	public static final int top_bar = 0x7f07001e;
	public static final int tp = 0x7f070010;
	public static final int trend_view_top_bar_includer = 0x7f0700d8;
	/**
	 * trend_weather_date_1 to _6 run from 0x7f0700dd to 0x7f0700e2, and trend_weather_wind_1 to _6
	 * run from 0x7f0700e4 to 0x7f0700e9. trend_weather_wind_layout sits between the runs at
	 * 0x7f0700e3, and trend_weather_date_layout sits just below them at 0x7f0700dc. So wind_n is
	 * date_n + 7: for example, date_4 is 0x7f0700e0, and adding 7 gives 0x7f0700e7, which is
	 * wind_4.
	 */
	public static final int trend_weather_date_1 = 0x7f0700dd;
	public static final int trend_weather_date_2 = 0x7f0700de;
	public static final int trend_weather_date_3 = 0x7f0700df;
	public static final int trend_weather_date_4 = 0x7f0700e0;
	public static final int trend_weather_date_5 = 0x7f0700e1;
	public static final int trend_weather_date_6 = 0x7f0700e2;
	public static final int trend_weather_date_layout = 0x7f0700dc;
	public static final int trend_weather_img = 0x7f070126;
	public static final int trend_weather_indicator = 0x7f0700d9;
	public static final int trend_weather_slideview = 0x7f0700da;
	public static final int trend_weather_view = 0x7f0700ea;
	public static final int trend_weather_wind_1 = 0x7f0700e4;
	public static final int trend_weather_wind_2 = 0x7f0700e5;
	public static final int trend_weather_wind_3 = 0x7f0700e6;
	public static final int trend_weather_wind_4 = 0x7f0700e7;
	public static final int trend_weather_wind_5 = 0x7f0700e8;
	public static final int trend_weather_wind_6 = 0x7f0700e9;
	public static final int trend_weather_wind_layout = 0x7f0700e3;
	public static final int txt = 0x7f070148;
	/**
	 * view1 to view4 occupy 0x7f070188 to 0x7f07018b consecutively.
	 */
	public static final int view1 = 0x7f070188;
	public static final int view2 = 0x7f070189;
	public static final int view3 = 0x7f07018a;
	public static final int view4 = 0x7f07018b;
	public static final int view_divider1 = 0x7f070062;
	public static final int view_divider2 = 0x7f070064;
	public static final int violent_weather_switch = 0x7f0700a8;
	public static final int voice_add = 0x7f070108;
	public static final int voice_alarm_setting_divider = 0x7f070097;
	public static final int voice_alarm_setting_layout = 0x7f070095;
	public static final int voice_alarm_setting_textView = 0x7f070096;
	public static final int voice_alarm_time_content = 0x7f070112;
	public static final int voice_alarm_time_title = 0x7f07010b;
	public static final int voice_alert_nodata_textview = 0x7f0700fb;
	public static final int voice_alert_today_layout = 0x7f0700ef;
	public static final int voice_alert_tomorrow_layout = 0x7f0700f5;
	public static final int voice_animation = 0x7f07015e;
	public static final int voice_button_divider = 0x7f07010f;
	public static final int voice_empty_textview = 0x7f07010a;
	public static final int voice_img = 0x7f07015f;
	public static final int voice_listview = 0x7f070109;
	public static final int voice_time_bottom = 0x7f07010c;
	public static final int voice_time_divider = 0x7f070111;
	public static final int voice_title_bar = 0x7f070106;
	public static final int warning = 0x7f07000f;
	public static final int weather_anim_setting_switch = 0x7f070092;
	public static final int weather_aqi_main = 0x7f07012a;
	public static final int weather_data_past = 0x7f0700db;
	public static final int weather_detail_surfaceview = 0x7f070120;
	public static final int weather_detail_view_top_bar_includer = 0x7f070121;
	public static final int weather_id = 0x7f07016c;
	public static final int weather_img = 0x7f070025;
	public static final int weather_img1 = 0x7f07014c;
	public static final int weather_img2 = 0x7f070151;
	public static final int weather_img3 = 0x7f070156;
	public static final int weather_life_surfaceview = 0x7f070078;
	public static final int weather_notification_view = 0x7f070172;
	public static final int weather_source_setting_layout = 0x7f0700a0;
	public static final int weather_text = 0x7f07016b;
	public static final int weather_text1 = 0x7f07014d;
	public static final int weather_text2 = 0x7f070152;
	public static final int weather_text3 = 0x7f070157;
	/**
	 * The sixteen weather_widget ids fill 0x7f070178 to 0x7f070187, but in layout-like rather than
	 * name order. The background comes first at 0x7f070178, the time info and ampm follow, and the
	 * city comes last at 0x7f070187.
	 */
	public static final int weather_widget_ampm = 0x7f07017a;
	public static final int weather_widget_bg = 0x7f070178;
	public static final int weather_widget_city = 0x7f070187;
	public static final int weather_widget_data_error_layout = 0x7f070181;
	public static final int weather_widget_date_info = 0x7f07017c;
	public static final int weather_widget_date_text = 0x7f07017d;
	public static final int weather_widget_error_image = 0x7f070182;
	public static final int weather_widget_error_text = 0x7f070183;
	public static final int weather_widget_lunar_text = 0x7f07017f;
	public static final int weather_widget_time = 0x7f07017b;
	public static final int weather_widget_time_info = 0x7f070179;
	public static final int weather_widget_weather_image = 0x7f070180;
	public static final int weather_widget_weather_info = 0x7f070184;
	public static final int weather_widget_weather_temperature_info = 0x7f070186;
	public static final int weather_widget_weather_text = 0x7f070185;
	public static final int weather_widget_week_text = 0x7f07017e;
	public static final int weatherview_list = 0x7f070054;
	/**
	 * week_day_0 to week_day_6 take the consecutive ids 0x7f070114 to 0x7f07011a, so for a
	 * zero-based index d the field is week_day_0 + d. For d = 6 that gives 0x7f07011a, the value
	 * of week_day_6. An index outside 0 to 6 lands on an unrelated id, such as 0x7f07011b for
	 * actualweather_grid.
	 */
	public static final int week_day_0 = 0x7f070114;
	public static final int week_day_1 = 0x7f070115;
	public static final int week_day_2 = 0x7f070116;
	public static final int week_day_3 = 0x7f070117;
	public static final int week_day_4 = 0x7f070118;
	public static final int week_day_5 = 0x7f070119;
	public static final int week_day_6 = 0x7f07011a;
	public static final int week_text1 = 0x7f07014b;
	public static final int week_text2 = 0x7f070150;
	public static final int week_text3 = 0x7f070155;
	public static final int widgetcity_choise = 0x7f070020;

	static {
		// Runs once when the class is initialized, after which the three values are fixed. They
		// form the consecutive run 0x7f070075 to 0x7f070077, with message first and progress last.
		file_downloading_message = 0x7f070075;
		file_downloading_percent = 0x7f070076;
		file_downloading_progress = 0x7f070077;
	}
}
