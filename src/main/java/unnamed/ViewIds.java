package unnamed;

/**
 * An aggregation of constants for ViewIds.
 */
public final class ViewIds {
    // Entries are sorted by name

    /**
     * Value: 2131165343.
     */

    public static final int about_setting_layout = 0x7f07009f;

    /**
     * Value: 2131165189.
     */

    public static final int about_setting_top_bar_includer = 0x7f070005;

    /**
     * Value: 2131165190.
     */

    public static final int about_setting_version = 0x7f070006;

    /**
     * Value: 2131165191.
     */

    public static final int actual_weather_item = 0x7f070007;

    /**
     * Value: 2131165192.
     */

    public static final int actual_weather_item_text = 0x7f070008;

    /**
     * Value: 2131165467.
     */

    public static final int actualweather_grid = 0x7f07011b;

    /**
     * Value: 2131165550.
     */

    public static final int add_city = 0x7f07016e;

    /**
     * Value: 2131165539.
     */

    public static final int air_condition_group = 0x7f070163;

    /**
     * Value: 2131165544.
     */

    public static final int air_descrption = 0x7f070168;

    /**
     * Value: 2131165541.
     */

    public static final int air_divider = 0x7f070165;

    /**
     * Value: 2131165543.
     */

    public static final int air_number = 0x7f070167;

    /**
     * Value: 2131165542.
     */

    public static final int air_pollute_group = 0x7f070166;

    /**
     * Value: 2131165422.
     */

    public static final int alarm_alert_anzai = 0x7f0700ee;

    /**
     * Value: 2131165421.
     */

    public static final int alarm_alert_date = 0x7f0700ed;

    /**
     * Value: 2131165436.
     */

    public static final int alarm_alert_hide = 0x7f0700fc;

    /**
     * Value: 2131165437.
     */

    public static final int alarm_alert_stop = 0x7f0700fd;

    /**
     * Value: 2131165420.
     */

    public static final int alarm_alert_title = 0x7f0700ec;

    /**
     * Value: 2131165428.
     */

    public static final int alarm_alert_today_img = 0x7f0700f4;

    /**
     * Value: 2131165427.
     */

    public static final int alarm_alert_today_temperature = 0x7f0700f3;

    /**
     * Value: 2131165424.
     */

    public static final int alarm_alert_today_weather = 0x7f0700f0;

    /**
     * Value: 2131165425.
     */

    public static final int alarm_alert_today_wind = 0x7f0700f1;

    /**
     * Value: 2131165434.
     */

    public static final int alarm_alert_tomorrow_img = 0x7f0700fa;

    /**
     * Value: 2131165433.
     */

    public static final int alarm_alert_tomorrow_temperature = 0x7f0700f9;

    /**
     * Value: 2131165430.
     */

    public static final int alarm_alert_tomorrow_weather = 0x7f0700f6;

    /**
     * Value: 2131165431.
     */

    public static final int alarm_alert_tomorrow_wind = 0x7f0700f7;

    /**
     * Value: 2131165442.
     */

    public static final int alarm_item_delete_checkbox = 0x7f070102;

    /**
     * Value: 2131165444.
     */

    public static final int alarm_item_divider = 0x7f070104;

    /**
     * Value: 2131165445.
     */

    public static final int alarm_item_remain_textview = 0x7f070105;

    /**
     * Value: 2131165443.
     */

    public static final int alarm_item_repeat_textview = 0x7f070103;

    /**
     * Value: 2131165441.
     */

    public static final int alarm_item_switch = 0x7f070101;

    /**
     * Value: 2131165582.
     */

    public static final int alarm_menu_delete = 0x7f07018e;

    /**
     * Value: 2131165581.
     */

    public static final int alarm_menu_edit = 0x7f07018d;

    /**
     * Value: 2131165439.
     */

    public static final int alarm_time_am_textview = 0x7f0700ff;

    /**
     * Value: 2131165453.
     */

    public static final int alarm_time_cancel_btn = 0x7f07010d;

    /**
     * Value: 2131165454.
     */

    public static final int alarm_time_delete_btn = 0x7f07010e;

    /**
     * Value: 2131165456.
     */

    public static final int alarm_time_ok_btn = 0x7f070110;

    /**
     * Value: 2131165438.
     */

    public static final int alarm_time_textview = 0x7f0700fe;

    /**
     * Value: 2131165459.
     */

    public static final int alarm_timepicker = 0x7f070113;

    /**
     * Value: 2131165426.
     */

    public static final int alarm_today_unit = 0x7f0700f2;

    /**
     * Value: 2131165432.
     */

    public static final int alarm_tomorrow_unit = 0x7f0700f8;

    /**
     * Value: 2131165197.
     */

    public static final int alert = 0x7f07000d;

    /**
     * Value: 2131165278.
     */

    public static final int alertTitle = 0x7f07005e;

    /**
     * Value: 2131165195.
     */

    public static final int alert_img = 0x7f07000b;

    /**
     * Value: 2131165193.
     */

    public static final int alert_notification_view = 0x7f070009;

    /**
     * Value: 2131165538.
     */

    public static final int alert_num = 0x7f070162;

    /**
     * Value: 2131165265.
     */

    public static final int alerts_list = 0x7f070051;

    /**
     * Value: 2131165559.
     */

    public static final int announce_time = 0x7f070177;

    /**
     * Value: 2131165580.
     */

    public static final int appwidget_error_text = 0x7f07018c;

    /**
     * Value: 2131165483.
     */

    public static final int aqi_actionbar = 0x7f07012b;

    /**
     * Value: 2131165511.
     */

    public static final int aqi_advice = 0x7f070147;

    /**
     * Value: 2131165488.
     */

    public static final int aqi_ball_view = 0x7f070130;

    /**
     * Value: 2131165485.
     */

    public static final int aqi_city_text = 0x7f07012d;

    /**
     * Value: 2131165503.
     */

    public static final int aqi_detail_layout = 0x7f07013f;

    /**
     * Value: 2131165489.
     */

    public static final int aqi_first_tips = 0x7f070131;

    /**
     * Value: 2131165484.
     */

    public static final int aqi_graphical_layout = 0x7f07012c;

    /**
     * Value: 2131165487.
     */

    public static final int aqi_level_text = 0x7f07012f;

    /**
     * Value: 2131165507.
     */

    public static final int aqi_message_divider = 0x7f070143;

    /**
     * Value: 2131165486.
     */

    public static final int aqi_number_text = 0x7f07012e;

    /**
     * Value: 2131165494.
     */

    public static final int aqi_option_1 = 0x7f070136;

    /**
     * Value: 2131165495.
     */

    public static final int aqi_option_2 = 0x7f070137;

    /**
     * Value: 2131165496.
     */

    public static final int aqi_option_3 = 0x7f070138;

    /**
     * Value: 2131165497.
     */

    public static final int aqi_option_4 = 0x7f070139;

    /**
     * Value: 2131165498.
     */

    public static final int aqi_option_5 = 0x7f07013a;

    /**
     * Value: 2131165499.
     */

    public static final int aqi_option_6 = 0x7f07013b;

    /**
     * Value: 2131165500.
     */

    public static final int aqi_option_7 = 0x7f07013c;

    /**
     * Value: 2131165501.
     */

    public static final int aqi_option_8 = 0x7f07013d;

    /**
     * Value: 2131165502.
     */

    public static final int aqi_option_9 = 0x7f07013e;

    /**
     * Value: 2131165493.
     */

    public static final int aqi_options_layout = 0x7f070135;

    /**
     * Value: 2131165508.
     */

    public static final int aqi_pm10_title_left = 0x7f070144;

    /**
     * Value: 2131165510.
     */

    public static final int aqi_pm10_title_right = 0x7f070146;

    /**
     * Value: 2131165509.
     */

    public static final int aqi_pm10_value = 0x7f070145;

    /**
     * Value: 2131165504.
     */

    public static final int aqi_pm25_title_left = 0x7f070140;

    /**
     * Value: 2131165506.
     */

    public static final int aqi_pm25_title_right = 0x7f070142;

    /**
     * Value: 2131165505.
     */

    public static final int aqi_pm25_value = 0x7f070141;

    /**
     * Value: 2131165492.
     */

    public static final int aqi_share_btn = 0x7f070134;

    /**
     * Value: 2131165491.
     */

    public static final int aqi_share_tips = 0x7f070133;

    /**
     * Value: 2131165490.
     */

    public static final int aqi_share_tips_layout = 0x7f070132;

    /**
     * Value: 2131165209.
     */

    public static final int auto_end_setting_layout = 0x7f070019;

    /**
     * Value: 2131165210.
     */

    public static final int auto_end_setting_sum = 0x7f07001a;

    /**
     * Value: 2131165212.
     */

    public static final int auto_interval_setting_layout = 0x7f07001c;

    /**
     * Value: 2131165213.
     */

    public static final int auto_interval_setting_sum = 0x7f07001d;

    /**
     * Value: 2131165228.
     */

    public static final int auto_location_txt = 0x7f07002c;

    /**
     * Value: 2131165206.
     */

    public static final int auto_start_setting_layout = 0x7f070016;

    /**
     * Value: 2131165207.
     */

    public static final int auto_start_setting_sum = 0x7f070017;

    /**
     * Value: 2131165205.
     */

    public static final int auto_update_setting_divider_0 = 0x7f070015;

    /**
     * Value: 2131165208.
     */

    public static final int auto_update_setting_divider_1 = 0x7f070018;

    /**
     * Value: 2131165211.
     */

    public static final int auto_update_setting_divider_2 = 0x7f07001b;

    /**
     * Value: 2131165332.
     */

    public static final int auto_update_setting_layout = 0x7f070094;

    /**
     * Value: 2131165204.
     */

    public static final int auto_update_setting_switch = 0x7f070014;

    /**
     * Value: 2131165226.
     */

    public static final int back_img = 0x7f07002a;

    /**
     * Value: 2131165231.
     */

    public static final int bar_bk = 0x7f07002f;

    /**
     * Value: 2131165551.
     */

    public static final int blank_view = 0x7f07016f;

    /**
     * Value: 2131165219.
     */

    public static final int bottom_area = 0x7f070023;

    /**
     * Value: 2131165266.
     */

    public static final int btn = 0x7f070052;

    /**
     * Value: 2131165359.
     */

    public static final int btn_area = 0x7f0700af;

    /**
     * Value: 2131165291.
     */

    public static final int button1 = 0x7f07006b;

    /**
     * Value: 2131165293.
     */

    public static final int button2 = 0x7f07006d;

    /**
     * Value: 2131165292.
     */

    public static final int button3 = 0x7f07006c;

    /**
     * Value: 2131165280.
     */

    public static final int buttonPanel = 0x7f070060;

    /**
     * Value: 2131165230.
     */

    public static final int button_divider = 0x7f07002e;

    /**
     * Value: 2131165285.
     */

    public static final int button_negative = 0x7f070065;

    /**
     * Value: 2131165283.
     */

    public static final int button_neutral = 0x7f070063;

    /**
     * Value: 2131165281.
     */

    public static final int button_positive = 0x7f070061;

    /**
     * Value: 2131165360.
     */

    public static final int check_box = 0x7f0700b0;

    /**
     * Value: 2131165340.
     */

    public static final int check_update_setting_layout = 0x7f07009c;

    /**
     * Value: 2131165341.
     */

    public static final int check_update_setting_sum = 0x7f07009d;

    /**
     * Value: 2131165187.
     */

    public static final int checkbox = 0x7f070003;

    /**
     * Value: 2131165229.
     */

    public static final int choose_refresh_img = 0x7f07002d;

    /**
     * Value: 2131165555.
     */

    public static final int city = 0x7f070173;

    /**
     * Value: 2131165374.
     */

    public static final int cityList = 0x7f0700be;

    /**
     * Value: 2131165220.
     */

    public static final int city_name = 0x7f070024;

    /**
     * Value: 2131165223.
     */

    public static final int city_temperature = 0x7f070027;

    /**
     * Value: 2131165222.
     */

    public static final int city_weather = 0x7f070026;

    /**
     * Value: 2131165348.
     */

    public static final int cityname = 0x7f0700a4;

    /**
     * Value: 2131165234.
     */

    public static final int clockWeather_ampm = 0x7f070032;

    /**
     * Value: 2131165256.
     */

    public static final int clockWeather_ampm41 = 0x7f070048;

    /**
     * Value: 2131165248.
     */

    public static final int clockWeather_city = 0x7f070040;

    /**
     * Value: 2131165263.
     */

    public static final int clockWeather_city41 = 0x7f07004f;

    /**
     * Value: 2131165237.
     */

    public static final int clockWeather_dateText = 0x7f070035;

    /**
     * Value: 2131165254.
     */

    public static final int clockWeather_dateText41 = 0x7f070046;

    /**
     * Value: 2131165239.
     */

    public static final int clockWeather_lunarText = 0x7f070037;

    /**
     * Value: 2131165258.
     */

    public static final int clockWeather_lunarText41 = 0x7f07004a;

    /**
     * Value: 2131165247.
     */

    public static final int clockWeather_temperatureInfo = 0x7f07003f;

    /**
     * Value: 2131165262.
     */

    public static final int clockWeather_temperatureInfo41 = 0x7f07004e;

    /**
     * Value: 2131165269.
     */

    public static final int clockWeather_temperatureInfo_layout = 0x7f070055;

    /**
     * Value: 2131165270.
     */

    public static final int clockWeather_temperature_unit = 0x7f070056;

    /**
     * Value: 2131165235.
     */

    public static final int clockWeather_time = 0x7f070033;

    /**
     * Value: 2131165257.
     */

    public static final int clockWeather_time41 = 0x7f070049;

    /**
     * Value: 2131165236.
     */

    public static final int clockWeather_todayDateInfomation = 0x7f070034;

    /**
     * Value: 2131165253.
     */

    public static final int clockWeather_todayDateInfomation41 = 0x7f070045;

    /**
     * Value: 2131165233.
     */

    public static final int clockWeather_todayInfomation = 0x7f070031;

    /**
     * Value: 2131165245.
     */

    public static final int clockWeather_todayWeather = 0x7f07003d;

    /**
     * Value: 2131165260.
     */

    public static final int clockWeather_todayWeather41 = 0x7f07004c;

    /**
     * Value: 2131165240.
     */

    public static final int clockWeather_weatherInfo = 0x7f070038;

    /**
     * Value: 2131165246.
     */

    public static final int clockWeather_weatherText = 0x7f07003e;

    /**
     * Value: 2131165261.
     */

    public static final int clockWeather_weatherText41 = 0x7f07004d;

    /**
     * Value: 2131165238.
     */

    public static final int clockWeather_weekText = 0x7f070036;

    /**
     * Value: 2131165255.
     */

    public static final int clockWeather_weekText41 = 0x7f070047;

    /**
     * Value: 2131165252.
     */

    public static final int clockweather_left = 0x7f070044;

    /**
     * Value: 2131165249.
     */

    public static final int clockweather_middle = 0x7f070041;

    /**
     * Value: 2131165259.
     */

    public static final int clockweather_right = 0x7f07004b;

    /**
     * Value: 2131165385.
     */

    public static final int clockweather_skinParent = 0x7f0700c9;

    /**
     * Value: 2131165232.
     */

    public static final int clockweather_tabbottomview_text = 0x7f070030;

    /**
     * Value: 2131165250.
     */

    public static final int clockweather_weatherInfo41 = 0x7f070042;

    /**
     * Value: 2131165388.
     */

    public static final int clockweatherskin_listview = 0x7f0700cc;

    /**
     * Value: 2131165556.
     */

    public static final int condition = 0x7f070174;

    /**
     * Value: 2131165381.
     */

    public static final int contacts_listitem_texts = 0x7f0700c5;

    /**
     * Value: 2131165225.
     */

    public static final int container = 0x7f070029;

    /**
     * Value: 2131165514.
     */

    public static final int container1 = 0x7f07014a;

    /**
     * Value: 2131165519.
     */

    public static final int container2 = 0x7f07014f;

    /**
     * Value: 2131165524.
     */

    public static final int container3 = 0x7f070154;

    /**
     * Value: 2131165217.
     */

    public static final int container_area = 0x7f070021;

    /**
     * Value: 2131165185.
     */

    public static final int content = 0x7f070001;

    /**
     * Value: 2131165279.
     */

    public static final int contentPanel = 0x7f07005f;

    /**
     * Value: 2131165468.
     */

    public static final int correct_buttonPanel = 0x7f07011c;

    /**
     * Value: 2131165469.
     */

    public static final int correct_cancel_btn = 0x7f07011d;

    /**
     * Value: 2131165470.
     */

    public static final int correct_ok_btn = 0x7f07011e;

    /**
     * Value: 2131165532.
     */

    public static final int current_temperature_text = 0x7f07015c;

    /**
     * Value: 2131165533.
     */

    public static final int current_temperature_unit = 0x7f07015d;

    /**
     * Value: 2131165267.
     */

    public static final int current_weather_view = 0x7f070053;

    /**
     * Value: 2131165290.
     */

    public static final int custom = 0x7f07006a;

    /**
     * Value: 2131165289.
     */

    public static final int customPanel = 0x7f070069;

    /**
     * Value: 2131165241.
     */

    public static final int data_error_layout = 0x7f070039;

    /**
     * Value: 2131165251.
     */

    public static final int data_error_layout41 = 0x7f070043;

    /**
     * Value: 2131165546.
     */

    public static final int date_text = 0x7f07016a;

    /**
     * Value: 2131165201.
     */

    public static final int datetime = 0x7f070011;

    /**
     * Value: 2131165356.
     */

    public static final int decrement = 0x7f0700ac;

    /**
     * Value: 2131165224.
     */

    public static final int delete_btn = 0x7f070028;

    /**
     * Value: 2131165198.
     */

    public static final int detail = 0x7f07000e;

    /**
     * Value: 2131165471.
     */

    public static final int detail_activity = 0x7f07011f;

    /**
     * Value: 2131165227.
     */

    public static final int edit_btn = 0x7f07002b;

    /**
     * Value: 2131165188.
     */

    public static final int entrance = 0x7f070004;

    /**
     * Value: 2131165529.
     */

    public static final int error_layout = 0x7f070159;

    /**
     * Value: 2131165530.
     */

    public static final int error_text = 0x7f07015a;

    /**
     * Value: 2131165300.
     */

    public static final int feedback_cancel_btn = 0x7f070074;

    /**
     * Value: 2131165299.
     */

    public static final int feedback_commit_btn = 0x7f070073;

    /**
     * Value: 2131165297.
     */

    public static final int feedback_content_edit = 0x7f070071;

    /**
     * Value: 2131165298.
     */

    public static final int feedback_number_edit = 0x7f070072;

    /**
     * Value: 2131165342.
     */

    public static final int feedback_setting_layout = 0x7f07009e;

    /**
     * Value: 2131165296.
     */

    public static final int feedback_setting_top_bar_includer = 0x7f070070;

    /**
     * Value: 2131165301.
     */

    public static final int file_downloading_message = 0x7f070075;

    /**
     * Value: 2131165302.
     */

    public static final int file_downloading_percent = 0x7f070076;

    /**
     * Value: 2131165303.
     */

    public static final int file_downloading_progress = 0x7f070077;

    /**
     * Value: 2131165363.
     */

    public static final int fill_parent = 0x7f0700b3;

    /**
     * Value: 2131165537.
     */

    public static final int flayout = 0x7f070161;

    /**
     * Value: 2131165399.
     */

    public static final int goto_setting_img = 0x7f0700d7;

    /**
     * Value: 2131165329.
     */

    public static final int gps_setting_switch = 0x7f070091;

    /**
     * Value: 2131165346.
     */

    public static final int hint = 0x7f0700a2;

    /**
     * Value: 2131165378.
     */

    public static final int hotCityGrid = 0x7f0700c2;

    /**
     * Value: 2131165376.
     */

    public static final int hotCityText = 0x7f0700c0;

    /**
     * Value: 2131165272.
     */

    public static final int ic_feedback_user_guide = 0x7f070058;

    /**
     * Value: 2131165553.
     */

    public static final int ic_setting_new = 0x7f070171;

    /**
     * Value: 2131165273.
     */

    public static final int ic_user_guide_ok = 0x7f070059;

    /**
     * Value: 2131165271.
     */

    public static final int ic_voice_user_guide = 0x7f070057;

    /**
     * Value: 2131165277.
     */

    public static final int icon = 0x7f07005d;

    /**
     * Value: 2131165242.
     */

    public static final int image = 0x7f07003a;

    /**
     * Value: 2131165354.
     */

    public static final int increment = 0x7f0700aa;

    /**
     * Value: 2131165440.
     */

    public static final int indicator = 0x7f070100;

    /**
     * Value: 2131165327.
     */

    public static final int label = 0x7f07008f;

    /**
     * Value: 2131165531.
     */

    public static final int last_update_time = 0x7f07015b;

    /**
     * Value: 2131165447.
     */

    public static final int layout_voice_bottom = 0x7f070107;

    /**
     * Value: 2131165479.
     */

    public static final int left_indicater = 0x7f070127;

    /**
     * Value: 2131165196.
     */

    public static final int left_info = 0x7f07000c;

    /**
     * Value: 2131165313.
     */

    public static final int life_alert_desc = 0x7f070081;

    /**
     * Value: 2131165311.
     */

    public static final int life_alert_icon = 0x7f07007f;

    /**
     * Value: 2131165309.
     */

    public static final int life_alert_layout = 0x7f07007d;

    /**
     * Value: 2131165308.
     */

    public static final int life_alert_preview = 0x7f07007c;

    /**
     * Value: 2131165312.
     */

    public static final int life_alert_title = 0x7f070080;

    /**
     * Value: 2131165310.
     */

    public static final int life_alert_title_layout = 0x7f07007e;

    /**
     * Value: 2131165316.
     */

    public static final int life_info_chuanyi_text = 0x7f070084;

    /**
     * Value: 2131165314.
     */

    public static final int life_info_data_past = 0x7f070082;

    /**
     * Value: 2131165320.
     */

    public static final int life_info_ganmao_text = 0x7f070088;

    /**
     * Value: 2131165306.
     */

    public static final int life_info_indicator = 0x7f07007a;

    /**
     * Value: 2131165315.
     */

    public static final int life_info_item_chuanyi = 0x7f070083;

    /**
     * Value: 2131165319.
     */

    public static final int life_info_item_ganmao = 0x7f070087;

    /**
     * Value: 2131165325.
     */

    public static final int life_info_item_kongtiao = 0x7f07008d;

    /**
     * Value: 2131165323.
     */

    public static final int life_info_item_xiche = 0x7f07008b;

    /**
     * Value: 2131165321.
     */

    public static final int life_info_item_yundong = 0x7f070089;

    /**
     * Value: 2131165317.
     */

    public static final int life_info_item_ziwaixian = 0x7f070085;

    /**
     * Value: 2131165326.
     */

    public static final int life_info_kongtiao_text = 0x7f07008e;

    /**
     * Value: 2131165339.
     */

    public static final int life_info_setting_layout = 0x7f07009b;

    /**
     * Value: 2131165307.
     */

    public static final int life_info_slideview = 0x7f07007b;

    /**
     * Value: 2131165305.
     */

    public static final int life_info_top_bar_includer = 0x7f070079;

    /**
     * Value: 2131165324.
     */

    public static final int life_info_xiche_text = 0x7f07008c;

    /**
     * Value: 2131165322.
     */

    public static final int life_info_yundong_text = 0x7f07008a;

    /**
     * Value: 2131165318.
     */

    public static final int life_info_ziwaixian_text = 0x7f070086;

    /**
     * Value: 2131165353.
     */

    public static final int life_notification_switch = 0x7f0700a9;

    /**
     * Value: 2131165477.
     */

    public static final int life_tips_img = 0x7f070125;

    /**
     * Value: 2131165264.
     */

    public static final int linear_container = 0x7f070050;

    /**
     * Value: 2131165286.
     */

    public static final int list = 0x7f070066;

    /**
     * Value: 2131165513.
     */

    public static final int living_index_text = 0x7f070149;

    /**
     * Value: 2131165549.
     */

    public static final int living_info_list = 0x7f07016d;

    /**
     * Value: 2131165194.
     */

    public static final int ll_download1 = 0x7f07000a;

    /**
     * Value: 2131165545.
     */

    public static final int lunar_date_text = 0x7f070169;

    /**
     * Value: 2131165287.
     */

    public static final int message = 0x7f070067;

    /**
     * Value: 2131165419.
     */

    public static final int msg = 0x7f0700eb;

    /**
     * Value: 2131165380.
     */

    public static final int name = 0x7f0700c4;

    /**
     * Value: 2131165375.
     */

    public static final int noCityText = 0x7f0700bf;

    /**
     * Value: 2131165481.
     */

    public static final int no_weather_text = 0x7f070129;

    /**
     * Value: 2131165345.
     */

    public static final int nocity_notification_view = 0x7f0700a1;

    /**
     * Value: 2131165347.
     */

    public static final int nodata_notification_view = 0x7f0700a3;

    /**
     * Value: 2131165186.
     */

    public static final int normal = 0x7f070002;

    /**
     * Value: 2131165338.
     */

    public static final int notification_alert_setting_layout = 0x7f07009a;

    /**
     * Value: 2131165350.
     */

    public static final int notification_alert_switch = 0x7f0700a6;

    /**
     * Value: 2131165336.
     */

    public static final int notification_weather_setting_layout = 0x7f070098;

    /**
     * Value: 2131165337.
     */

    public static final int notification_weather_setting_sum = 0x7f070099;

    /**
     * Value: 2131165387.
     */

    public static final int online_download = 0x7f0700cb;

    /**
     * Value: 2131165274.
     */

    public static final int parentPanel = 0x7f07005a;

    /**
     * Value: 2131165362.
     */

    public static final int preference_icon = 0x7f0700b2;

    /**
     * Value: 2131165361.
     */

    public static final int preference_new_tip = 0x7f0700b1;

    /**
     * Value: 2131165377.
     */

    public static final int queryCityDivider = 0x7f0700c1;

    /**
     * Value: 2131165373.
     */

    public static final int queryCityExit = 0x7f0700bd;

    /**
     * Value: 2131165371.
     */

    public static final int queryCitySearch = 0x7f0700bb;

    /**
     * Value: 2131165372.
     */

    public static final int queryCityText = 0x7f0700bc;

    /**
     * Value: 2131165382.
     */

    public static final int radioText1 = 0x7f0700c6;

    /**
     * Value: 2131165383.
     */

    public static final int radioText2 = 0x7f0700c7;

    /**
     * Value: 2131165384.
     */

    public static final int radioText3 = 0x7f0700c8;

    /**
     * Value: 2131165476.
     */

    public static final int recent_weather_layout = 0x7f070124;

    /**
     * Value: 2131165215.
     */

    public static final int recent_weather_slideview = 0x7f07001f;

    /**
     * Value: 2131165243.
     */

    public static final int refresh_btn = 0x7f07003b;

    /**
     * Value: 2131165536.
     */

    public static final int reminder_text = 0x7f070160;

    /**
     * Value: 2131165349.
     */

    public static final int remindtext = 0x7f0700a5;

    /**
     * Value: 2131165379.
     */

    public static final int return_btn = 0x7f0700c3;

    /**
     * Value: 2131165480.
     */

    public static final int right_indicater = 0x7f070128;

    /**
     * Value: 2131165474.
     */

    public static final int screen_indicator = 0x7f070122;

    /**
     * Value: 2131165288.
     */

    public static final int scrollView = 0x7f070068;

    /**
     * Value: 2131165294.
     */

    public static final int select_dialog_listview = 0x7f07006e;

    /**
     * Value: 2131165328.
     */

    public static final int setting_top_bar_includer = 0x7f070090;

    /**
     * Value: 2131165540.
     */

    public static final int show_aqi_btn = 0x7f070164;

    /**
     * Value: 2131165331.
     */

    public static final int skin_setting_layout = 0x7f070093;

    /**
     * Value: 2131165184.
     */

    public static final int spacing = 0x7f070000;

    /**
     * Value: 2131165351.
     */

    public static final int state_weather_switch = 0x7f0700a7;

    /**
     * Value: 2131165358.
     */

    public static final int summary = 0x7f0700ae;

    /**
     * Value: 2131165518.
     */

    public static final int temp_text1 = 0x7f07014e;

    /**
     * Value: 2131165523.
     */

    public static final int temp_text2 = 0x7f070153;

    /**
     * Value: 2131165528.
     */

    public static final int temp_text3 = 0x7f070158;

    /**
     * Value: 2131165558.
     */

    public static final int temprature = 0x7f070176;

    /**
     * Value: 2131165244.
     */

    public static final int text = 0x7f07003c;

    /**
     * Value: 2131165295.
     */

    public static final int text1 = 0x7f07006f;

    /**
     * Value: 2131165369.
     */

    public static final int theme_apply_single = 0x7f0700b9;

    /**
     * Value: 2131165368.
     */

    public static final int theme_bottom_bar = 0x7f0700b8;

    /**
     * Value: 2131165389.
     */

    public static final int theme_clockweatherskin_list_item_1_container = 0x7f0700cd;

    /**
     * Value: 2131165390.
     */

    public static final int theme_clockweatherskin_list_item_1_image = 0x7f0700ce;

    /**
     * Value: 2131165391.
     */

    public static final int theme_clockweatherskin_list_item_1_image_in_using = 0x7f0700cf;

    /**
     * Value: 2131165392.
     */

    public static final int theme_clockweatherskin_list_item_2_container = 0x7f0700d0;

    /**
     * Value: 2131165393.
     */

    public static final int theme_clockweatherskin_list_item_2_image = 0x7f0700d1;

    /**
     * Value: 2131165394.
     */

    public static final int theme_clockweatherskin_list_item_2_image_in_using = 0x7f0700d2;

    /**
     * Value: 2131165366.
     */

    public static final int theme_info = 0x7f0700b6;

    /**
     * Value: 2131165365.
     */

    public static final int theme_name = 0x7f0700b5;

    /**
     * Value: 2131165395.
     */

    public static final int theme_online_error = 0x7f0700d3;

    /**
     * Value: 2131165396.
     */

    public static final int theme_online_error_image = 0x7f0700d4;

    /**
     * Value: 2131165397.
     */

    public static final int theme_online_error_message = 0x7f0700d5;

    /**
     * Value: 2131165398.
     */

    public static final int theme_online_error_refresh = 0x7f0700d6;

    /**
     * Value: 2131165367.
     */

    public static final int theme_preview = 0x7f0700b7;

    /**
     * Value: 2131165370.
     */

    public static final int theme_remove = 0x7f0700ba;

    /**
     * Value: 2131165364.
     */

    public static final int theme_top_bar = 0x7f0700b4;

    /**
     * Value: 2131165557.
     */

    public static final int thirdtext = 0x7f070175;

    /**
     * Value: 2131165203.
     */

    public static final int time = 0x7f070013;

    /**
     * Value: 2131165355.
     */

    public static final int timepicker_input = 0x7f0700ab;

    /**
     * Value: 2131165202.
     */

    public static final int title = 0x7f070012;

    /**
     * Value: 2131165357.
     */

    public static final int title_area = 0x7f0700ad;

    /**
     * Value: 2131165552.
     */

    public static final int title_bar_shared_img = 0x7f070170;

    /**
     * Value: 2131165276.
     */

    public static final int title_template = 0x7f07005c;

    /**
     * Value: 2131165386.
     */

    public static final int title_text = 0x7f0700ca;

    /**
     * Value: 2131165475.
     */

    public static final int today_weather_slideview = 0x7f070123;

    /**
     * Value: 2131165275.
     */

    public static final int topPanel = 0x7f07005b;

    /**
     * Value: 2131165218.
     */

    public static final int top_area = 0x7f070022;

    /**
     * Value: 2131165214.
     */

    public static final int top_bar = 0x7f07001e;

    /**
     * Value: 2131165200.
     */

    public static final int tp = 0x7f070010;

    /**
     * Value: 2131165400.
     */

    public static final int trend_view_top_bar_includer = 0x7f0700d8;

    /**
     * Value: 2131165405.
     */

    public static final int trend_weather_date_1 = 0x7f0700dd;

    /**
     * Value: 2131165406.
     */

    public static final int trend_weather_date_2 = 0x7f0700de;

    /**
     * Value: 2131165407.
     */

    public static final int trend_weather_date_3 = 0x7f0700df;

    /**
     * Value: 2131165408.
     */

    public static final int trend_weather_date_4 = 0x7f0700e0;

    /**
     * Value: 2131165409.
     */

    public static final int trend_weather_date_5 = 0x7f0700e1;

    /**
     * Value: 2131165410.
     */

    public static final int trend_weather_date_6 = 0x7f0700e2;

    /**
     * Value: 2131165404.
     */

    public static final int trend_weather_date_layout = 0x7f0700dc;

    /**
     * Value: 2131165478.
     */

    public static final int trend_weather_img = 0x7f070126;

    /**
     * Value: 2131165401.
     */

    public static final int trend_weather_indicator = 0x7f0700d9;

    /**
     * Value: 2131165402.
     */

    public static final int trend_weather_slideview = 0x7f0700da;

    /**
     * Value: 2131165418.
     */

    public static final int trend_weather_view = 0x7f0700ea;

    /**
     * Value: 2131165412.
     */

    public static final int trend_weather_wind_1 = 0x7f0700e4;

    /**
     * Value: 2131165413.
     */

    public static final int trend_weather_wind_2 = 0x7f0700e5;

    /**
     * Value: 2131165414.
     */

    public static final int trend_weather_wind_3 = 0x7f0700e6;

    /**
     * Value: 2131165415.
     */

    public static final int trend_weather_wind_4 = 0x7f0700e7;

    /**
     * Value: 2131165416.
     */

    public static final int trend_weather_wind_5 = 0x7f0700e8;

    /**
     * Value: 2131165417.
     */

    public static final int trend_weather_wind_6 = 0x7f0700e9;

    /**
     * Value: 2131165411.
     */

    public static final int trend_weather_wind_layout = 0x7f0700e3;

    /**
     * Value: 2131165512.
     */

    public static final int txt = 0x7f070148;

    /**
     * Value: 2131165576.
     */

    public static final int view1 = 0x7f070188;

    /**
     * Value: 2131165577.
     */

    public static final int view2 = 0x7f070189;

    /**
     * Value: 2131165578.
     */

    public static final int view3 = 0x7f07018a;

    /**
     * Value: 2131165579.
     */

    public static final int view4 = 0x7f07018b;

    /**
     * Value: 2131165282.
     */

    public static final int view_divider1 = 0x7f070062;

    /**
     * Value: 2131165284.
     */

    public static final int view_divider2 = 0x7f070064;

    /**
     * Value: 2131165352.
     */

    public static final int violent_weather_switch = 0x7f0700a8;

    /**
     * Value: 2131165448.
     */

    public static final int voice_add = 0x7f070108;

    /**
     * Value: 2131165335.
     */

    public static final int voice_alarm_setting_divider = 0x7f070097;

    /**
     * Value: 2131165333.
     */

    public static final int voice_alarm_setting_layout = 0x7f070095;

    /**
     * Value: 2131165334.
     */

    public static final int voice_alarm_setting_textView = 0x7f070096;

    /**
     * Value: 2131165458.
     */

    public static final int voice_alarm_time_content = 0x7f070112;

    /**
     * Value: 2131165451.
     */

    public static final int voice_alarm_time_title = 0x7f07010b;

    /**
     * Value: 2131165435.
     */

    public static final int voice_alert_nodata_textview = 0x7f0700fb;

    /**
     * Value: 2131165423.
     */

    public static final int voice_alert_today_layout = 0x7f0700ef;

    /**
     * Value: 2131165429.
     */

    public static final int voice_alert_tomorrow_layout = 0x7f0700f5;

    /**
     * Value: 2131165534.
     */

    public static final int voice_animation = 0x7f07015e;

    /**
     * Value: 2131165455.
     */

    public static final int voice_button_divider = 0x7f07010f;

    /**
     * Value: 2131165450.
     */

    public static final int voice_empty_textview = 0x7f07010a;

    /**
     * Value: 2131165535.
     */

    public static final int voice_img = 0x7f07015f;

    /**
     * Value: 2131165449.
     */

    public static final int voice_listview = 0x7f070109;

    /**
     * Value: 2131165452.
     */

    public static final int voice_time_bottom = 0x7f07010c;

    /**
     * Value: 2131165457.
     */

    public static final int voice_time_divider = 0x7f070111;

    /**
     * Value: 2131165446.
     */

    public static final int voice_title_bar = 0x7f070106;

    /**
     * Value: 2131165199.
     */

    public static final int warning = 0x7f07000f;

    /**
     * Value: 2131165330.
     */

    public static final int weather_anim_setting_switch = 0x7f070092;

    /**
     * Value: 2131165482.
     */

    public static final int weather_aqi_main = 0x7f07012a;

    /**
     * Value: 2131165403.
     */

    public static final int weather_data_past = 0x7f0700db;

    /**
     * Value: 2131165472.
     */

    public static final int weather_detail_surfaceview = 0x7f070120;

    /**
     * Value: 2131165473.
     */

    public static final int weather_detail_view_top_bar_includer = 0x7f070121;

    /**
     * Value: 2131165548.
     */

    public static final int weather_id = 0x7f07016c;

    /**
     * Value: 2131165221.
     */

    public static final int weather_img = 0x7f070025;

    /**
     * Value: 2131165516.
     */

    public static final int weather_img1 = 0x7f07014c;

    /**
     * Value: 2131165521.
     */

    public static final int weather_img2 = 0x7f070151;

    /**
     * Value: 2131165526.
     */

    public static final int weather_img3 = 0x7f070156;

    /**
     * Value: 2131165304.
     */

    public static final int weather_life_surfaceview = 0x7f070078;

    /**
     * Value: 2131165554.
     */

    public static final int weather_notification_view = 0x7f070172;

    /**
     * Value: 2131165344.
     */

    public static final int weather_source_setting_layout = 0x7f0700a0;

    /**
     * Value: 2131165547.
     */

    public static final int weather_text = 0x7f07016b;

    /**
     * Value: 2131165517.
     */

    public static final int weather_text1 = 0x7f07014d;

    /**
     * Value: 2131165522.
     */

    public static final int weather_text2 = 0x7f070152;

    /**
     * Value: 2131165527.
     */

    public static final int weather_text3 = 0x7f070157;

    /**
     * Value: 2131165562.
     */

    public static final int weather_widget_ampm = 0x7f07017a;

    /**
     * Value: 2131165560.
     */

    public static final int weather_widget_bg = 0x7f070178;

    /**
     * Value: 2131165575.
     */

    public static final int weather_widget_city = 0x7f070187;

    /**
     * Value: 2131165569.
     */

    public static final int weather_widget_data_error_layout = 0x7f070181;

    /**
     * Value: 2131165564.
     */

    public static final int weather_widget_date_info = 0x7f07017c;

    /**
     * Value: 2131165565.
     */

    public static final int weather_widget_date_text = 0x7f07017d;

    /**
     * Value: 2131165570.
     */

    public static final int weather_widget_error_image = 0x7f070182;

    /**
     * Value: 2131165571.
     */

    public static final int weather_widget_error_text = 0x7f070183;

    /**
     * Value: 2131165567.
     */

    public static final int weather_widget_lunar_text = 0x7f07017f;

    /**
     * Value: 2131165563.
     */

    public static final int weather_widget_time = 0x7f07017b;

    /**
     * Value: 2131165561.
     */

    public static final int weather_widget_time_info = 0x7f070179;

    /**
     * Value: 2131165568.
     */

    public static final int weather_widget_weather_image = 0x7f070180;

    /**
     * Value: 2131165572.
     */

    public static final int weather_widget_weather_info = 0x7f070184;

    /**
     * Value: 2131165574.
     */

    public static final int weather_widget_weather_temperature_info = 0x7f070186;

    /**
     * Value: 2131165573.
     */

    public static final int weather_widget_weather_text = 0x7f070185;

    /**
     * Value: 2131165566.
     */

    public static final int weather_widget_week_text = 0x7f07017e;

    /**
     * Value: 2131165268.
     */

    public static final int weatherview_list = 0x7f070054;

    /**
     * Value: 2131165460.
     */

    public static final int week_day_0 = 0x7f070114;

    /**
     * Value: 2131165461.
     */

    public static final int week_day_1 = 0x7f070115;

    /**
     * Value: 2131165462.
     */

    public static final int week_day_2 = 0x7f070116;

    /**
     * Value: 2131165463.
     */

    public static final int week_day_3 = 0x7f070117;

    /**
     * Value: 2131165464.
     */

    public static final int week_day_4 = 0x7f070118;

    /**
     * Value: 2131165465.
     */

    public static final int week_day_5 = 0x7f070119;

    /**
     * Value: 2131165466.
     */

    public static final int week_day_6 = 0x7f07011a;

    /**
     * Value: 2131165515.
     */

    public static final int week_text1 = 0x7f07014b;

    /**
     * Value: 2131165520.
     */

    public static final int week_text2 = 0x7f070150;

    /**
     * Value: 2131165525.
     */

    public static final int week_text3 = 0x7f070155;

    /**
     * Value: 2131165216.
     */

    public static final int widgetcity_choise = 0x7f070020;
}
