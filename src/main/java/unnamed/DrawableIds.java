/*
 * Defines 600 named int constants whose values are all different and fill the range 2130837504 to
 * 2130838103 with no gaps, so every name maps to exactly one number and each number back to one
 * name. The declarations are sorted by name, comparing characters by their codes, and the values
 * mostly rise by one in that order. Nearly all fields are compile-time constants, which javac
 * copies into each class that reads them. Two are blank finals set in the static block at the end,
 * so reads of those go through this class at run time. There are no methods and no mutable state.
 */
package unnamed;

/**
 * Every member is static, so instances carry nothing, and final forbids subclassing. Inserting a
 * field at its sorted position while keeping values in sequence would shift every later value by
 * one. Classes compiled against the old numbers keep those old numbers until they are rebuilt,
 * because the constants were copied into them.
 */
public final class DrawableIds {

    /**
     * This is the lowest value in the block. Down to weather_detail_top_bar_city_text_color, each
     * field's value is this number plus its distance below it in declaration order. For example,
     * actual_weather_bg is 2130837504 + 1 = 2130837505, and aqi_bg, nineteen declarations further
     * down, is 2130837504 + 19 = 2130837523.
     */
    public static final int aaaaa = 2130837504;
    public static final int actual_weather_bg = 2130837505;
    public static final int actual_weather_bg_pressed = 2130837506;
    public static final int air_divider = 2130837507;
    public static final int alarm_accept = 2130837508;
    public static final int alarm_add = 2130837509;
    public static final int alarm_delete = 2130837510;
    public static final int alarm_item_bg = 2130837511;
    public static final int alarm_item_bg_pressed = 2130837512;
    /**
     * alert1 to alert5 are consecutive, 2130837513 to 2130837517, so alert1 + (k - 1) equals
     * alertk for k from 1 to 5. alert_light comes next at 2130837518 because '_' has a higher
     * character code than any digit.
     */
    public static final int alert1 = 2130837513;
    public static final int alert2 = 2130837514;
    public static final int alert3 = 2130837515;
    public static final int alert4 = 2130837516;
    public static final int alert5 = 2130837517;
    public static final int alert_light = 2130837518;
    public static final int alert_num_icon = 2130837519;
    public static final int alert_num_icon_b = 2130837520;
    public static final int alert_num_icon_bh = 2130837521;
    public static final int application_bar_bg = 2130837522;
    /**
     * The aqi_option_ names run from 2130837524 to 2130837535, but aqi_option_pressed (2130837532)
     * sits between plant and subway in that run. Offsets from aqi_option_bg therefore count that
     * name too.
     */
    public static final int aqi_bg = 2130837523;
    public static final int aqi_option_bg = 2130837524;
    public static final int aqi_option_bike = 2130837525;
    public static final int aqi_option_car = 2130837526;
    public static final int aqi_option_custom = 2130837527;
    public static final int aqi_option_nodrinking = 2130837528;
    public static final int aqi_option_normal = 2130837529;
    public static final int aqi_option_nosmoking = 2130837530;
    public static final int aqi_option_plant = 2130837531;
    public static final int aqi_option_pressed = 2130837532;
    public static final int aqi_option_subway = 2130837533;
    public static final int aqi_option_walk = 2130837534;
    public static final int aqi_option_wash = 2130837535;
    public static final int aqi_options_bg = 2130837536;
    public static final int aqi_tips = 2130837537;
    public static final int aqiball_fine_normal = 2130837538;
    public static final int aqiball_light_normal = 2130837539;
    public static final int aqiball_moderate_normal = 2130837540;
    public static final int aqiball_serious_normal = 2130837541;
    public static final int aqiclean_result_bg = 2130837542;
    public static final int ball_normal = 2130837543;
    public static final int ball_overflow = 2130837544;
    public static final int ball_ready = 2130837545;
    public static final int ball_readytrack = 2130837546;
    public static final int ball_shadow = 2130837547;
    public static final int bg_application_bar = 2130837548;
    public static final int bg_appwidget_error = 2130837549;
    public static final int bg_cloudy_day = 2130837550;
    public static final int bg_cloudy_night = 2130837551;
    public static final int bg_fine_day = 2130837552;
    public static final int bg_fine_night = 2130837553;
    public static final int bg_fog = 2130837554;
    public static final int bg_haze = 2130837555;
    public static final int bg_overcast = 2130837556;
    public static final int bg_preview_btn = 2130837557;
    public static final int bg_rain = 2130837558;
    public static final int bg_sand_storm = 2130837559;
    public static final int bg_snow = 2130837560;
    public static final int bg_tab_item_pressed = 2130837561;
    public static final int bg_thunder_storm = 2130837562;
    public static final int bg_white = 2130837563;
    /**
     * In the btn_ and button_ names, a base name and its suffixed variants sit side by side.
     * Examples are btn_check 2130837566, btn_check_off 2130837567 and btn_check_on 2130837568, and
     * likewise btn_radio, btn_radio_off and btn_radio_on at 2130837571 to 2130837573.
     */
    public static final int btn = 2130837564;
    public static final int btn_bg = 2130837565;
    public static final int btn_check = 2130837566;
    public static final int btn_check_off = 2130837567;
    public static final int btn_check_on = 2130837568;
    public static final int btn_normal = 2130837569;
    public static final int btn_pressed = 2130837570;
    public static final int btn_radio = 2130837571;
    public static final int btn_radio_off = 2130837572;
    public static final int btn_radio_on = 2130837573;
    public static final int button_bar_bg = 2130837574;
    public static final int button_bg = 2130837575;
    public static final int button_bg_pressed = 2130837576;
    public static final int button_divider = 2130837577;
    public static final int checkbox_circle = 2130837578;
    public static final int checkbox_rect = 2130837579;
    public static final int city_bottom_normal = 2130837580;
    public static final int city_bottom_select = 2130837581;
    public static final int city_delete_btn = 2130837582;
    public static final int city_mgr_set_default_icon = 2130837583;
    public static final int city_mgr_top_bar_edit_done_icon = 2130837584;
    public static final int city_mgr_top_bar_edit_done_icon_normal = 2130837585;
    public static final int city_mgr_top_bar_edit_done_icon_pressed = 2130837586;
    /**
     * The two city_mgr_top_bar triples each hold base, _normal and _pressed at base, base + 1 and
     * base + 2. edit_done_icon runs 2130837584 to 2130837586 and edit_icon runs 2130837587 to
     * 2130837589.
     */
    public static final int city_mgr_top_bar_edit_icon = 2130837587;
    public static final int city_mgr_top_bar_edit_icon_normal = 2130837588;
    public static final int city_mgr_top_bar_edit_icon_pressed = 2130837589;
    public static final int city_rect_bg = 2130837590;
    public static final int clockweather_bg_3_0 = 2130837591;
    public static final int clockweather_changecity_arrow_3_0 = 2130837592;
    public static final int clockweather_city_add = 2130837593;
    public static final int clockweather_city_add_bg_selector = 2130837594;
    public static final int clockweather_city_back = 2130837595;
    public static final int clockweather_city_bg = 2130837596;
    public static final int clockweather_city_default_set = 2130837597;
    public static final int clockweather_city_default_unset = 2130837598;
    public static final int clockweather_city_itemaddbg = 2130837599;
    public static final int clockweather_city_itemaddbg_pressed = 2130837600;
    public static final int clockweather_city_itembg = 2130837601;
    public static final int clockweather_city_itembg_pressed = 2130837602;
    public static final int clockweather_city_itembg_selector = 2130837603;
    public static final int clockweather_city_locate = 2130837604;
    public static final int clockweather_city_locate_pressed = 2130837605;
    public static final int clockweather_city_locate_selector = 2130837606;
    public static final int clockweather_detail_applytheme = 2130837607;
    public static final int clockweather_detail_applytheme_pressed = 2130837608;
    public static final int clockweather_detail_applytheme_selector = 2130837609;
    public static final int clockweather_detail_w_nodata = 2130837610;
    public static final int clockweather_initializing = 2130837611;
    public static final int clockweather_nodata = 2130837612;
    public static final int clockweather_oc_3_0 = 2130837613;
    public static final int clockweather_oc_white = 2130837614;
    public static final int clockweather_oc_white_big = 2130837615;
    public static final int clockweather_oc_white_big_com = 2130837616;
    public static final int clockweather_oc_white_small = 2130837617;
    public static final int clockweather_tabbg = 2130837618;
    /**
     * clockweather_time_bg_3_0_w720 directly follows its base name, so its value is the base value
     * plus one (2130837619 + 1 = 2130837620).
     */
    public static final int clockweather_time_bg_3_0 = 2130837619;
    public static final int clockweather_time_bg_3_0_w720 = 2130837620;
    /**
     * Sorting by characters puts clockweather_w10 to w18 between w1 and w1_night. So
     * clockweather_w1 is 2130837621, w10 is 2130837622 and w2 is 2130837632. Adding (n - 1) to
     * clockweather_w1 lands on the name ending in n only when n is 1.
     */
    public static final int clockweather_w1 = 2130837621;
    public static final int clockweather_w10 = 2130837622;
    public static final int clockweather_w11 = 2130837623;
    public static final int clockweather_w12 = 2130837624;
    public static final int clockweather_w13 = 2130837625;
    public static final int clockweather_w14 = 2130837626;
    public static final int clockweather_w15 = 2130837627;
    public static final int clockweather_w16 = 2130837628;
    public static final int clockweather_w17 = 2130837629;
    public static final int clockweather_w18 = 2130837630;
    /**
     * w1_night falls after w18 because '_' (code 95) sorts after every digit. w2_night likewise
     * sits right after w2, at w2 + 1.
     */
    public static final int clockweather_w1_night = 2130837631;
    public static final int clockweather_w2 = 2130837632;
    public static final int clockweather_w2_night = 2130837633;
    public static final int clockweather_w3 = 2130837634;
    public static final int clockweather_w4 = 2130837635;
    public static final int clockweather_w5 = 2130837636;
    public static final int clockweather_w6 = 2130837637;
    public static final int clockweather_w7 = 2130837638;
    public static final int clockweather_w8 = 2130837639;
    public static final int clockweather_w9 = 2130837640;
    /**
     * clockweather_w_nodata_3_0 follows w9 for the same reason: '_' is greater than '9'. It also
     * precedes clockweather_weatherdetailbg because '_' is less than 'e'.
     */
    public static final int clockweather_w_nodata_3_0 = 2130837641;
    public static final int clockweather_weatherdetailbg = 2130837642;
    /**
     * cloudy_day_1 to _4 are 2130837643 to 2130837646, and cloudy_night1 and cloudy_night2 follow
     * at 2130837647 and 2130837648. In each run, the first value plus (k - 1) gives suffix k.
     */
    public static final int cloudy_day_1 = 2130837643;
    public static final int cloudy_day_2 = 2130837644;
    public static final int cloudy_day_3 = 2130837645;
    public static final int cloudy_day_4 = 2130837646;
    public static final int cloudy_night1 = 2130837647;
    public static final int cloudy_night2 = 2130837648;
    public static final int common_new_tip = 2130837649;
    public static final int default_indicator = 2130837650;
    public static final int default_indicator_current = 2130837651;
    public static final int default_preview = 2130837652;
    public static final int dewdrop1 = 2130837653;
    public static final int dewdrop2 = 2130837654;
    public static final int dewdrop3 = 2130837655;
    public static final int dialog_bg = 2130837656;
    public static final int dialog_input_bg = 2130837657;
    public static final int dialog_list_divider_seperator = 2130837658;
    public static final int dialog_list_seperator = 2130837659;
    public static final int dialog_no_title_bg = 2130837660;
    public static final int dialog_select_item = 2130837661;
    public static final int dialog_select_item_pressed = 2130837662;
    public static final int dialog_title_seperator = 2130837663;
    public static final int download_got_upgrade = 2130837664;
    public static final int dustcloud = 2130837665;
    /**
     * Here the base name is followed by _disabled before _normal and _pressed. edit_mode_btn is
     * 2130837666, _disabled 2130837667, _normal 2130837668 and _pressed 2130837669, so the base +
     * 1 / base + 2 pattern of other triples does not apply.
     */
    public static final int edit_mode_btn = 2130837666;
    public static final int edit_mode_btn_disabled = 2130837667;
    public static final int edit_mode_btn_normal = 2130837668;
    public static final int edit_mode_btn_pressed = 2130837669;
    public static final int edit_text_bg = 2130837670;
    public static final int edit_text_focused = 2130837671;
    public static final int edit_text_normal = 2130837672;
    public static final int edittext_bg_nor = 2130837673;
    public static final int edittext_bg_press = 2130837674;
    public static final int feedback_weather_btn_bg = 2130837675;
    public static final int fine_big_star = 2130837676;
    public static final int fine_middle_star = 2130837677;
    public static final int fine_min_star = 2130837678;
    public static final int fine_small_star = 2130837679;
    public static final int fire_balloon = 2130837680;
    public static final int fog_cloud_1 = 2130837681;
    public static final int fog_cloud_2 = 2130837682;
    /**
     * hali_1 to hali_5 have single-digit suffixes, so character order matches numeric order. The
     * run 2130837683 to 2130837687 gives hali_k = hali_1 + (k - 1).
     */
    public static final int hali_1 = 2130837683;
    public static final int hali_2 = 2130837684;
    public static final int hali_3 = 2130837685;
    public static final int hali_4 = 2130837686;
    public static final int hali_5 = 2130837687;
    public static final int haze_bln_big = 2130837688;
    public static final int haze_bln_small = 2130837689;
    public static final int ic_guide_feedback = 2130837690;
    public static final int ic_guide_ok = 2130837691;
    public static final int ic_guide_voice = 2130837692;
    public static final int ic_life_info_chuanyi = 2130837693;
    public static final int ic_life_info_ganmao = 2130837694;
    public static final int ic_life_info_tigan = 2130837695;
    public static final int ic_life_info_xianxing = 2130837696;
    public static final int ic_life_info_xiche = 2130837697;
    public static final int ic_life_info_yundong = 2130837698;
    public static final int ic_life_info_ziwaixian = 2130837699;
    public static final int ic_new = 2130837700;
    public static final int ic_new_main = 2130837701;
    /**
     * Unlike clockweather_w*, this run starts with a w0 suffix at 2130837702. It has the same
     * interleaving, so iclockweather_w0 + 1 is w1 and iclockweather_w0 + 2 is w10 (2130837704),
     * while w2 is 2130837714.
     */
    public static final int iclockweather_w0 = 2130837702;
    public static final int iclockweather_w1 = 2130837703;
    public static final int iclockweather_w10 = 2130837704;
    public static final int iclockweather_w11 = 2130837705;
    public static final int iclockweather_w12 = 2130837706;
    public static final int iclockweather_w13 = 2130837707;
    public static final int iclockweather_w14 = 2130837708;
    public static final int iclockweather_w15 = 2130837709;
    public static final int iclockweather_w16 = 2130837710;
    public static final int iclockweather_w17 = 2130837711;
    public static final int iclockweather_w18 = 2130837712;
    public static final int iclockweather_w1_night = 2130837713;
    public static final int iclockweather_w2 = 2130837714;
    public static final int iclockweather_w2_night = 2130837715;
    public static final int iclockweather_w3 = 2130837716;
    public static final int iclockweather_w4 = 2130837717;
    public static final int iclockweather_w5 = 2130837718;
    public static final int iclockweather_w6 = 2130837719;
    public static final int iclockweather_w7 = 2130837720;
    public static final int iclockweather_w8 = 2130837721;
    public static final int iclockweather_w9 = 2130837722;
    /**
     * icon and its four icon_notification variants are consecutive, 2130837723 to 2130837727. The
     * variants are ordered by the text after icon_notification_.
     */
    public static final int icon = 2130837723;
    public static final int icon_notification = 2130837724;
    public static final int icon_notification_minus = 2130837725;
    public static final int icon_notification_nodata = 2130837726;
    public static final int icon_notification_zheng = 2130837727;
    public static final int indicator_other = 2130837728;
    public static final int indicator_selected = 2130837729;
    public static final int item_background = 2130837730;
    public static final int life_alert_bg = 2130837731;
    public static final int life_info_all_bg = 2130837732;
    public static final int life_info_bg = 2130837733;
    public static final int life_info_icon = 2130837734;
    public static final int life_info_img_chuanyi = 2130837735;
    public static final int life_info_img_comfort_bg = 2130837736;
    public static final int life_info_img_ganmao = 2130837737;
    public static final int life_info_img_tiganwendu = 2130837738;
    public static final int life_info_img_wuran = 2130837739;
    public static final int life_info_img_xiche = 2130837740;
    public static final int life_info_img_yundong = 2130837741;
    public static final int life_info_img_ziwaixian = 2130837742;
    public static final int lightning_1 = 2130837743;
    public static final int lightning_2 = 2130837744;
    public static final int lightning_flash = 2130837745;
    public static final int list_bg_selector = 2130837746;
    public static final int list_divider = 2130837747;
    /**
     * list_item_btn, _normal and _pressed hold 2130837748, 2130837749 and 2130837750, the same
     * base, base + 1, base + 2 layout as the other button triples.
     */
    public static final int list_item_btn = 2130837748;
    public static final int list_item_btn_normal = 2130837749;
    public static final int list_item_btn_pressed = 2130837750;
    public static final int listview_background = 2130837751;
    public static final int listview_item_pressed = 2130837752;
    public static final int locate_indicator = 2130837753;
    public static final int meteor = 2130837754;
    public static final int middleline = 2130837755;
    /**
     * The 50 minus_notif_icon_ names fill 2130837756 to 2130837805 in character order: _1, _10
     * through _19, then _2, _20 and so on. So _1 is 2130837756, _2 is 2130837767 and _9 is the
     * highest at 2130837805, and a value's offset from _1 is not its suffix minus one.
     */
    public static final int minus_notif_icon_1 = 2130837756;
    public static final int minus_notif_icon_10 = 2130837757;
    public static final int minus_notif_icon_11 = 2130837758;
    public static final int minus_notif_icon_12 = 2130837759;
    public static final int minus_notif_icon_13 = 2130837760;
    public static final int minus_notif_icon_14 = 2130837761;
    public static final int minus_notif_icon_15 = 2130837762;
    public static final int minus_notif_icon_16 = 2130837763;
    public static final int minus_notif_icon_17 = 2130837764;
    public static final int minus_notif_icon_18 = 2130837765;
    public static final int minus_notif_icon_19 = 2130837766;
    public static final int minus_notif_icon_2 = 2130837767;
    public static final int minus_notif_icon_20 = 2130837768;
    public static final int minus_notif_icon_21 = 2130837769;
    public static final int minus_notif_icon_22 = 2130837770;
    public static final int minus_notif_icon_23 = 2130837771;
    public static final int minus_notif_icon_24 = 2130837772;
    public static final int minus_notif_icon_25 = 2130837773;
    public static final int minus_notif_icon_26 = 2130837774;
    public static final int minus_notif_icon_27 = 2130837775;
    public static final int minus_notif_icon_28 = 2130837776;
    public static final int minus_notif_icon_29 = 2130837777;
    public static final int minus_notif_icon_3 = 2130837778;
    public static final int minus_notif_icon_30 = 2130837779;
    public static final int minus_notif_icon_31 = 2130837780;
    public static final int minus_notif_icon_32 = 2130837781;
    public static final int minus_notif_icon_33 = 2130837782;
    public static final int minus_notif_icon_34 = 2130837783;
    public static final int minus_notif_icon_35 = 2130837784;
    public static final int minus_notif_icon_36 = 2130837785;
    public static final int minus_notif_icon_37 = 2130837786;
    public static final int minus_notif_icon_38 = 2130837787;
    public static final int minus_notif_icon_39 = 2130837788;
    public static final int minus_notif_icon_4 = 2130837789;
    public static final int minus_notif_icon_40 = 2130837790;
    public static final int minus_notif_icon_41 = 2130837791;
    public static final int minus_notif_icon_42 = 2130837792;
    public static final int minus_notif_icon_43 = 2130837793;
    public static final int minus_notif_icon_44 = 2130837794;
    public static final int minus_notif_icon_45 = 2130837795;
    public static final int minus_notif_icon_46 = 2130837796;
    public static final int minus_notif_icon_47 = 2130837797;
    public static final int minus_notif_icon_48 = 2130837798;
    public static final int minus_notif_icon_49 = 2130837799;
    public static final int minus_notif_icon_5 = 2130837800;
    public static final int minus_notif_icon_50 = 2130837801;
    public static final int minus_notif_icon_6 = 2130837802;
    public static final int minus_notif_icon_7 = 2130837803;
    public static final int minus_notif_icon_8 = 2130837804;
    public static final int minus_notif_icon_9 = 2130837805;
    public static final int moon = 2130837806;
    public static final int na_pillar = 2130837807;
    public static final int na_point = 2130837808;
    public static final int na_windmill = 2130837809;
    public static final int no_city = 2130837810;
    public static final int no_city_plus = 2130837811;
    public static final int no_city_plus_mione = 2130837812;
    public static final int no_weather_data = 2130837813;
    public static final int no_weather_data_notif = 2130837814;
    public static final int no_weather_data_notif_mione = 2130837815;
    /**
     * notif_0 to notif_9 use only one-digit suffixes, so character order equals numeric order
     * here. notif_0 + n is notif_n for n from 0 to 9; for example, 2130837816 + 7 = 2130837823 =
     * notif_7.
     */
    public static final int notif_0 = 2130837816;
    public static final int notif_1 = 2130837817;
    public static final int notif_2 = 2130837818;
    public static final int notif_3 = 2130837819;
    public static final int notif_4 = 2130837820;
    public static final int notif_5 = 2130837821;
    public static final int notif_6 = 2130837822;
    public static final int notif_7 = 2130837823;
    public static final int notif_8 = 2130837824;
    public static final int notif_9 = 2130837825;
    /**
     * notif_icon_0 to _50 span 51 values, 2130837826 to 2130837876, again in character order.
     * notif_icon_1 + 1 is notif_icon_10 (2130837828), and notif_icon_2 is 2130837838.
     */
    public static final int notif_icon_0 = 2130837826;
    public static final int notif_icon_1 = 2130837827;
    public static final int notif_icon_10 = 2130837828;
    public static final int notif_icon_11 = 2130837829;
    public static final int notif_icon_12 = 2130837830;
    public static final int notif_icon_13 = 2130837831;
    public static final int notif_icon_14 = 2130837832;
    public static final int notif_icon_15 = 2130837833;
    public static final int notif_icon_16 = 2130837834;
    public static final int notif_icon_17 = 2130837835;
    public static final int notif_icon_18 = 2130837836;
    public static final int notif_icon_19 = 2130837837;
    public static final int notif_icon_2 = 2130837838;
    public static final int notif_icon_20 = 2130837839;
    public static final int notif_icon_21 = 2130837840;
    public static final int notif_icon_22 = 2130837841;
    public static final int notif_icon_23 = 2130837842;
    public static final int notif_icon_24 = 2130837843;
    public static final int notif_icon_25 = 2130837844;
    public static final int notif_icon_26 = 2130837845;
    public static final int notif_icon_27 = 2130837846;
    public static final int notif_icon_28 = 2130837847;
    public static final int notif_icon_29 = 2130837848;
    public static final int notif_icon_3 = 2130837849;
    public static final int notif_icon_30 = 2130837850;
    public static final int notif_icon_31 = 2130837851;
    public static final int notif_icon_32 = 2130837852;
    public static final int notif_icon_33 = 2130837853;
    public static final int notif_icon_34 = 2130837854;
    public static final int notif_icon_35 = 2130837855;
    public static final int notif_icon_36 = 2130837856;
    public static final int notif_icon_37 = 2130837857;
    public static final int notif_icon_38 = 2130837858;
    public static final int notif_icon_39 = 2130837859;
    public static final int notif_icon_4 = 2130837860;
    public static final int notif_icon_40 = 2130837861;
    public static final int notif_icon_41 = 2130837862;
    public static final int notif_icon_42 = 2130837863;
    public static final int notif_icon_43 = 2130837864;
    public static final int notif_icon_44 = 2130837865;
    public static final int notif_icon_45 = 2130837866;
    public static final int notif_icon_46 = 2130837867;
    public static final int notif_icon_47 = 2130837868;
    public static final int notif_icon_48 = 2130837869;
    public static final int notif_icon_49 = 2130837870;
    public static final int notif_icon_5 = 2130837871;
    public static final int notif_icon_50 = 2130837872;
    public static final int notif_icon_6 = 2130837873;
    public static final int notif_icon_7 = 2130837874;
    public static final int notif_icon_8 = 2130837875;
    public static final int notif_icon_9 = 2130837876;
    /**
     * notif_icon_default comes right after notif_icon_9 because 'd' sorts after '9'.
     * notification_bg follows it because "notif_" sorts before "notifi".
     */
    public static final int notif_icon_default = 2130837877;
    public static final int notification_bg = 2130837878;
    public static final int notification_bgg = 2130837879;
    public static final int notification_download_icon = 2130837880;
    public static final int notify_icon_style1_0 = 2130837881;
    public static final int online_download_btn = 2130837882;
    public static final int overcast_cloud = 2130837883;
    public static final int overcast_cloud_mask = 2130837884;
    /**
     * page_btn, _normal and _pressed are 2130837885 to 2130837887, so page_btn + 1 and page_btn +
     * 2 reach the two variants.
     */
    public static final int page_btn = 2130837885;
    public static final int page_btn_normal = 2130837886;
    public static final int page_btn_pressed = 2130837887;
    public static final int pop_btn_normal = 2130837888;
    public static final int pop_btn_pressed = 2130837889;
    public static final int preference_bottom_btn = 2130837890;
    public static final int preference_bottom_btn_normal = 2130837891;
    public static final int preference_category_bg = 2130837892;
    /**
     * The preference checkbox names alternate off, off_disable, on, on_disable at 2130837893 to
     * 2130837896, with the _selector name next at 2130837897.
     */
    public static final int preference_checkbox_off = 2130837893;
    public static final int preference_checkbox_off_disable = 2130837894;
    public static final int preference_checkbox_on = 2130837895;
    public static final int preference_checkbox_on_disable = 2130837896;
    public static final int preference_checkbox_selector = 2130837897;
    public static final int preference_item_activate = 2130837898;
    public static final int preference_list_selector = 2130837899;
    public static final int preference_screen_button = 2130837900;
    public static final int pressed_application_background = 2130837901;
    public static final int preview_apply_icon = 2130837902;
    public static final int preview_bottombar = 2130837903;
    public static final int preview_bottombar_bg = 2130837904;
    /**
     * preview_btn, _normal and _pressed occupy 2130837905 to 2130837907 in the same base, base +
     * 1, base + 2 layout.
     */
    public static final int preview_btn = 2130837905;
    public static final int preview_btn_normal = 2130837906;
    public static final int preview_btn_pressed = 2130837907;
    public static final int preview_delete_btn = 2130837908;
    public static final int preview_topbar = 2130837909;
    public static final int preview_topbar_bg = 2130837910;
    public static final int progressbar_progress_bg = 2130837911;
    public static final int progressbar_progress_front = 2130837912;
    public static final int progressbar_progress_selector = 2130837913;
    public static final int raindrop = 2130837914;
    public static final int raindrop_l = 2130837915;
    public static final int raindrop_m = 2130837916;
    public static final int raindrop_s = 2130837917;
    public static final int raindrop_xl = 2130837918;
    public static final int rect_bth_checkbox_normal = 2130837919;
    public static final int rect_btn_checkbox_normal = 2130837920;
    public static final int rect_track_bg = 2130837921;
    public static final int reminder_bg = 2130837922;
    public static final int reminder_bgbg = 2130837923;
    public static final int reminder_bggg = 2130837924;
    public static final int reminder_green = 2130837925;
    public static final int reminder_icon = 2130837926;
    public static final int sand_l = 2130837927;
    public static final int sand_m = 2130837928;
    public static final int scrollbar_vertical_thumb = 2130837929;
    public static final int scrollbar_vertical_track = 2130837930;
    public static final int search_divider = 2130837931;
    public static final int search_input_bg = 2130837932;
    public static final int search_input_clear = 2130837933;
    public static final int search_input_left = 2130837934;
    /**
     * The four seasons_clockweather41_bg_ names are ordered by season word alphabetically: fall,
     * spring, summer, winter, at 2130837935 to 2130837938. '4' sorts before '_', so this run
     * precedes every seasons_clockweather_ name.
     */
    public static final int seasons_clockweather41_bg_fall = 2130837935;
    public static final int seasons_clockweather41_bg_spring = 2130837936;
    public static final int seasons_clockweather41_bg_summer = 2130837937;
    public static final int seasons_clockweather41_bg_winter = 2130837938;
    /**
     * Each seasons_clockweather_ name that has a _w720 variant is directly followed by it, so
     * variant = base + 1. This holds for bg_fall 2130837939/2130837940 through bg_winter
     * 2130837945/2130837946, changecity_arrow 2130837947/2130837948 and city_bg
     * 2130837949/2130837950.
     */
    public static final int seasons_clockweather_bg_fall = 2130837939;
    public static final int seasons_clockweather_bg_fall_w720 = 2130837940;
    public static final int seasons_clockweather_bg_spring = 2130837941;
    public static final int seasons_clockweather_bg_spring_w720 = 2130837942;
    public static final int seasons_clockweather_bg_summer = 2130837943;
    public static final int seasons_clockweather_bg_summer_w720 = 2130837944;
    public static final int seasons_clockweather_bg_winter = 2130837945;
    public static final int seasons_clockweather_bg_winter_w720 = 2130837946;
    public static final int seasons_clockweather_changecity_arrow = 2130837947;
    public static final int seasons_clockweather_changecity_arrow_w720 = 2130837948;
    public static final int seasons_clockweather_city_bg = 2130837949;
    public static final int seasons_clockweather_city_bg_w720 = 2130837950;
    public static final int seasons_clockweather_data_error_bg = 2130837951;
    public static final int seasons_clockweather_oc = 2130837952;
    /**
     * This is a blank final with no initializer, so it is not a constant variable. javac does not
     * copy its value into callers, which read it from this class once the class is initialized. It
     * also cannot be used as a switch case label or annotation element. Its value, 2130837953, is
     * set in the static block and fills the slot between seasons_clockweather_oc (2130837952) and
     * seekbar_bg (2130837955).
     */
    public static final int seasons_clockweather_refresh_btn;
    /**
     * This is another blank final, with the same run-time read and the same limits as the field
     * above. It receives 2130837954 in the static block, which keeps the block of values
     * contiguous up to seekbar_bg.
     */
    public static final int seasons_clockweather_refreshing_btn;
    public static final int seekbar_bg = 2130837955;
    public static final int seekbar_btn = 2130837956;
    public static final int seekbar_progress = 2130837957;
    public static final int seekbar_progress_selector = 2130837958;
    public static final int seekbar_thumb_selector = 2130837959;
    public static final int select_off = 2130837960;
    public static final int select_on = 2130837961;
    public static final int setting_bg = 2130837962;
    public static final int setting_goto_bg = 2130837963;
    public static final int setting_item_backround = 2130837964;
    public static final int setting_item_goto_backround = 2130837965;
    public static final int setting_list_divider = 2130837966;
    public static final int setting_main_divider = 2130837967;
    /**
     * share_btn, _normal and _pressed are 2130837968 to 2130837970. share_icon and share_pic
     * follow directly after.
     */
    public static final int share_btn = 2130837968;
    public static final int share_btn_normal = 2130837969;
    public static final int share_btn_pressed = 2130837970;
    public static final int share_icon = 2130837971;
    public static final int share_pic = 2130837972;
    public static final int skinpreview_clockweather_skin_id_default = 2130837973;
    public static final int skinpreview_clockweather_skin_id_default_gray = 2130837974;
    public static final int skinpreview_default_clockweather_skin_id_default = 2130837975;
    public static final int skinpreview_default_clockweather_skin_id_default_gray = 2130837976;
    public static final int skinpreview_widget41_clockweather_skin_id_default41 = 2130837977;
    /**
     * The snowflake_ names sort by suffix letters, l, m, s, tiny, xl, xxl, giving 2130837978 to
     * 2130837983 in that order.
     */
    public static final int snowflake_l = 2130837978;
    public static final int snowflake_m = 2130837979;
    public static final int snowflake_s = 2130837980;
    public static final int snowflake_tiny = 2130837981;
    public static final int snowflake_xl = 2130837982;
    public static final int snowflake_xxl = 2130837983;
    public static final int star_flicker = 2130837984;
    /**
     * sunshine_1 to _3 are 2130837985 to 2130837987, so sunshine_1 + (k - 1) gives sunshine_k.
     */
    public static final int sunshine_1 = 2130837985;
    public static final int sunshine_2 = 2130837986;
    public static final int sunshine_3 = 2130837987;
    public static final int theme_clockweather_skin_default = 2130837988;
    public static final int theme_clockweather_skin_default_gray = 2130837989;
    public static final int theme_clockweather_skin_preset1 = 2130837990;
    public static final int theme_clockweather_skin_preset2 = 2130837991;
    public static final int theme_clockweather_skin_preset3 = 2130837992;
    public static final int theme_error = 2130837993;
    public static final int theme_overview_download = 2130837994;
    public static final int theme_overview_first_rightbottom_img = 2130837995;
    /**
     * timepicker_down_ and timepicker_up_ each have six names, 2130837996 to 2130838001 and
     * 2130838007 to 2130838012, with _btn first. The five timepicker_input_ names, 2130838002 to
     * 2130838006, sit between them. The same suffix therefore differs by 11 between down and up;
     * for example, down_normal is 2130837999 and up_normal is 2130838010.
     */
    public static final int timepicker_down_btn = 2130837996;
    public static final int timepicker_down_disabled = 2130837997;
    public static final int timepicker_down_disabled_focused = 2130837998;
    public static final int timepicker_down_normal = 2130837999;
    public static final int timepicker_down_pressed = 2130838000;
    public static final int timepicker_down_selected = 2130838001;
    public static final int timepicker_input = 2130838002;
    public static final int timepicker_input_disabled = 2130838003;
    public static final int timepicker_input_normal = 2130838004;
    public static final int timepicker_input_pressed = 2130838005;
    public static final int timepicker_input_selected = 2130838006;
    public static final int timepicker_up_btn = 2130838007;
    public static final int timepicker_up_disabled = 2130838008;
    public static final int timepicker_up_disabled_focused = 2130838009;
    public static final int timepicker_up_normal = 2130838010;
    public static final int timepicker_up_pressed = 2130838011;
    public static final int timepicker_up_selected = 2130838012;
    /**
     * For every title_bar_*_btn name that has _normal and _pressed variants, those follow at base
     * + 1 and base + 2. Examples are ad 2130838013 to 2130838015, back 2130838017 to 2130838019,
     * delete 2130838023 to 2130838025, gift 2130838027 to 2130838029 and share 2130838037 to
     * 2130838039. For title_bar_more_btn_light, 2130838030 to 2130838032, the suffix is appended
     * after _light.
     */
    public static final int title_bar_ad_btn = 2130838013;
    public static final int title_bar_ad_btn_normal = 2130838014;
    public static final int title_bar_ad_btn_pressed = 2130838015;
    public static final int title_bar_add_city = 2130838016;
    public static final int title_bar_back_btn = 2130838017;
    public static final int title_bar_back_btn_normal = 2130838018;
    public static final int title_bar_back_btn_pressed = 2130838019;
    public static final int title_bar_bg = 2130838020;
    public static final int title_bar_bg_img = 2130838021;
    public static final int title_bar_btn_background = 2130838022;
    public static final int title_bar_delete_btn = 2130838023;
    public static final int title_bar_delete_btn_normal = 2130838024;
    public static final int title_bar_delete_btn_pressed = 2130838025;
    public static final int title_bar_divide = 2130838026;
    public static final int title_bar_gift_btn = 2130838027;
    public static final int title_bar_gift_btn_normal = 2130838028;
    public static final int title_bar_gift_btn_pressed = 2130838029;
    public static final int title_bar_more_btn_light = 2130838030;
    public static final int title_bar_more_btn_light_normal = 2130838031;
    public static final int title_bar_more_btn_light_pressed = 2130838032;
    public static final int title_bar_refresh = 2130838033;
    public static final int title_bar_return = 2130838034;
    public static final int title_bar_seperator = 2130838035;
    public static final int title_bar_setting = 2130838036;
    public static final int title_bar_share_btn = 2130838037;
    public static final int title_bar_share_btn_normal = 2130838038;
    public static final int title_bar_share_btn_pressed = 2130838039;
    public static final int title_bar_shared = 2130838040;
    public static final int title_bg = 2130838041;
    public static final int trend_bg_line = 2130838042;
    public static final int trend_point_high = 2130838043;
    public static final int trend_point_low = 2130838044;
    public static final int trend_point_past = 2130838045;
    public static final int trend_weather_bg = 2130838046;
    /**
     * voice_alert_anim0 to anim3 are 2130838047 to 2130838050, so anim0 + i matches suffix i for i
     * from 0 to 3. One step past anim3 is voice_alert_bg.
     */
    public static final int voice_alert_anim0 = 2130838047;
    public static final int voice_alert_anim1 = 2130838048;
    public static final int voice_alert_anim2 = 2130838049;
    public static final int voice_alert_anim3 = 2130838050;
    public static final int voice_alert_bg = 2130838051;
    public static final int voice_alert_btn_bg = 2130838052;
    public static final int voice_alert_btn_divider = 2130838053;
    public static final int voice_alert_btn_press = 2130838054;
    public static final int voice_alert_day_bg = 2130838055;
    public static final int voice_alert_night_bg = 2130838056;
    public static final int voice_alert_nodata_bg = 2130838057;
    public static final int voice_icon = 2130838058;
    public static final int voice_list_selector = 2130838059;
    public static final int voice_wave = 2130838060;
    public static final int voice_wave_s = 2130838061;
    /**
     * weather_aqi_level_icon_1 to _6 are 2130838062 to 2130838067, so icon_1 + (k - 1) is icon_k
     * for k from 1 to 6. For example, k = 4 gives 2130838065.
     */
    public static final int weather_aqi_level_icon_1 = 2130838062;
    public static final int weather_aqi_level_icon_2 = 2130838063;
    public static final int weather_aqi_level_icon_3 = 2130838064;
    public static final int weather_aqi_level_icon_4 = 2130838065;
    public static final int weather_aqi_level_icon_5 = 2130838066;
    public static final int weather_aqi_level_icon_6 = 2130838067;
    public static final int weather_detail_activity_bg_default = 2130838068;
    public static final int weather_detail_activity_bottom_bg = 2130838069;
    public static final int weather_detail_activity_bottom_split = 2130838070;
    /**
     * The two weather_detail_activity icon triples keep the base, base + 1, base + 2 layout:
     * city_icon 2130838073 to 2130838075 and refresh_icon 2130838077 to 2130838079.
     */
    public static final int weather_detail_activity_btn = 2130838071;
    public static final int weather_detail_activity_btn_bg = 2130838072;
    public static final int weather_detail_activity_city_icon = 2130838073;
    public static final int weather_detail_activity_city_icon_normal = 2130838074;
    public static final int weather_detail_activity_city_icon_pressed = 2130838075;
    public static final int weather_detail_activity_nodate_bg = 2130838076;
    public static final int weather_detail_activity_refresh_icon = 2130838077;
    public static final int weather_detail_activity_refresh_icon_normal = 2130838078;
    public static final int weather_detail_activity_refresh_icon_pressed = 2130838079;
    public static final int weather_detail_activity_skin_icon = 2130838080;
    public static final int weather_detail_activity_topbar_bg = 2130838081;
    public static final int weather_detail_aqi_share_icon = 2130838082;
    public static final int weather_detail_icon_bg = 2130838083;
    public static final int weather_detail_recent_slider_left_indicater = 2130838084;
    public static final int weather_detail_recent_slider_right_indicater = 2130838085;
    /**
     * This is the last field that follows the rule set at aaaaa: 2130837504 + 582 = 2130838086,
     * and it is 582 declarations below the first field.
     */
    public static final int weather_detail_top_bar_city_text_color = 2130838086;
    /**
     * It stays at its sorted position but holds 2130838102, one above the value of the last
     * declared field, widget_refresh_icon (2130838101). Value order and declaration order disagree
     * here. The next declaration resumes the main run at 2130838087, directly after the value of
     * weather_detail_top_bar_city_text_color.
     */
    public static final int weather_detail_top_bar_city_text_color_normal = 2130838102;
    /**
     * At 2130838103, this is the largest value in the class. It is adjacent in value to _normal
     * above it but sixteen away from its base name weather_detail_top_bar_city_text_color, so base
     * + 1 / base + 2 does not reach these two variants.
     */
    public static final int weather_detail_top_bar_city_text_color_pressed = 2130838103;
    /**
     * Because the two fields above left the run, every value from here to the end is two less than
     * its position below aaaaa would give. Here that is 2130837504 + 585 - 2 = 2130838087.
     */
    public static final int weather_detail_view_small_blank = 2130838087;
    public static final int weather_feedback_icon = 2130838088;
    public static final int weather_forcast_bg = 2130838089;
    public static final int weather_trend_icon = 2130838090;
    /**
     * weather_widget_refresh_icon_normal and _pressed are 2130838091 and 2130838092. No bare
     * weather_widget_refresh_icon exists; widget_refresh_icon further down is a separate name with
     * its own value.
     */
    public static final int weather_widget_refresh_icon_normal = 2130838091;
    public static final int weather_widget_refresh_icon_pressed = 2130838092;
    public static final int week_day_check = 2130838093;
    public static final int week_day_nocheck = 2130838094;
    /**
     * welcom_ sorts before welcome_ because '_' is less than 'e'. That puts welcom_bg and
     * welcom_icon at 2130838095 and 2130838096, ahead of the three welcome_ names at 2130838097 to
     * 2130838099.
     */
    public static final int welcom_bg = 2130838095;
    public static final int welcom_icon = 2130838096;
    public static final int welcome_bitmap = 2130838097;
    public static final int welcome_icon = 2130838098;
    public static final int welcome_layer = 2130838099;
    public static final int widget41_preview = 2130838100;
    /**
     * This is the highest value of the main run. With 2130838102 and 2130838103 above it, the
     * class covers 600 distinct values from 2130837504 with no gaps.
     */
    public static final int widget_refresh_icon = 2130838101;

    static {
        // The static block runs once, during class initialization, which the JVM completes before
        // another class's read of either blank final returns. Java requires each blank final to be
        // definitely assigned here exactly once, so dropping or repeating either line fails to
        // compile.
        seasons_clockweather_refresh_btn = 2130837953;
        // 2130837954 is the last missing slot before seekbar_bg's 2130837955.
        seasons_clockweather_refreshing_btn = 2130837954;
    }
}
