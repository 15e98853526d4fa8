/*
 * Holds a flat table of named int constants that other code reads by field name wherever it needs
 * the number tied to a given size entry. There are no methods and no mutable state, and the static
 * block at the end does the only run-time work. Fields are ordered alphabetically by name, not by
 * value, so neighbouring lines often hold unrelated numbers. Every field but one gets a literal in
 * its declaration, which makes it a compile-time constant that javac copies into each class
 * reading it. The one exception, preference_checkbox_widget_width, is declared blank and filled in
 * by the static initializer.
 */
package unnamed;

/**
 * Declaring the class final stops any subclass from adding fields that hide these names. No
 * constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * nothing because every member is static. Callers should therefore read fields through the class
 * name.
 */
public final class DimenResources {
    /**
     * Each field with a literal initializer is a constant variable, so javac writes its number
     * directly into every caller's compiled code instead of reading this class at run time. If a
     * number here changes, classes compiled earlier keep the old number until they are recompiled
     * too. These fields can also serve as case labels in a switch.
     */
    public static final int api_marginbottom = 2131296498;
    /**
     * The aqi_ entries sort by the text after the prefix, so aqi_advice_margin_left (2131296473)
     * comes before aqi_advice_textsize (2131296469) even though its number is larger. Sort order
     * here says nothing about numeric order.
     */
    public static final int aqi_advice_margin_left = 2131296473;
    public static final int aqi_advice_textsize = 2131296469;
    public static final int aqi_ball_marginright = 2131296495;
    public static final int aqi_ball_margintop = 2131296494;
    public static final int aqi_bg_max_height = 2131296482;
    public static final int aqi_city_margin_top = 2131296474;
    public static final int aqi_city_textsize = 2131296477;
    public static final int aqi_first_tips_top = 2131296497;
    public static final int aqi_graphic_height = 2131296496;
    public static final int aqi_inner_radius = 2131296480;
    public static final int aqi_item_detail_textsize = 2131296468;
    public static final int aqi_item_title_textsize = 2131296467;
    public static final int aqi_level_textsize = 2131296478;
    public static final int aqi_message_divider_margin = 2131296472;
    public static final int aqi_message_divider_width = 2131296471;
    public static final int aqi_message_margin_left = 2131296499;
    public static final int aqi_message_margin_top = 2131296470;
    public static final int aqi_number_space = 2131296481;
    public static final int aqi_number_textsize = 2131296476;
    public static final int aqi_option_drawpadding = 2131296486;
    public static final int aqi_option_marginleft = 2131296484;
    public static final int aqi_option_margintop = 2131296483;
    public static final int aqi_option_paddingtop = 2131296485;
    public static final int aqi_option_textsize = 2131296487;
    public static final int aqi_outter_radius = 2131296479;
    public static final int aqi_share_content_height = 2131296491;
    public static final int aqi_share_content_marginleft = 2131296493;
    public static final int aqi_share_content_padding = 2131296489;
    public static final int aqi_share_content_textsize = 2131296492;
    public static final int aqi_share_content_width = 2131296490;
    public static final int aqi_share_margin_top = 2131296488;
    public static final int aqi_text_margin_left = 2131296475;
    /**
     * Nothing in this class defines any relation between two numbers, so each one should be
     * treated as an opaque key that is compared only for equality. Arithmetic on a field, or a
     * range check across several of them, relies on no rule stated here.
     */
    public static final int button_bar_height = 2131296257;
    public static final int button_text_size = 2131296258;
    /**
     * A base name and its _morecolumn partner are separate fields with separate numbers
     * (2131296289 and 2131296290 here). Code that switches layouts must name the field it wants,
     * because nothing here maps one field to the other.
     */
    public static final int clockweather_horizontal_margin = 2131296289;
    public static final int clockweather_horizontal_margin_morecolumn = 2131296290;
    public static final int clockweather_image_marginRight = 2131296293;
    public static final int clockweather_image_marginRight_morecolumn = 2131296294;
    public static final int clockweather_weatherAreaWidth = 2131296291;
    public static final int clockweather_weatherAreaWidth_morecolumn = 2131296292;
    public static final int clockweather_widget_ampm_margin_left = 2131296302;
    public static final int clockweather_widget_ampm_margin_top = 2131296303;
    /**
     * Text sizes and margins in this clockweather_widget_ group share one int type, so the
     * compiler accepts any of them in place of another. A mix-up shows only at run time, as the
     * wrong entry being used.
     */
    public static final int clockweather_widget_ampm_text_size = 2131296325;
    public static final int clockweather_widget_backboard_height = 2131296298;
    public static final int clockweather_widget_backboard_margin_top = 2131296299;
    public static final int clockweather_widget_city_drawable_padding = 2131296322;
    public static final int clockweather_widget_city_margin_top = 2131296321;
    public static final int clockweather_widget_city_min_width = 2131296323;
    public static final int clockweather_widget_city_text_size = 2131296329;
    public static final int clockweather_widget_date_margin_left = 2131296308;
    public static final int clockweather_widget_date_margin_top = 2131296309;
    public static final int clockweather_widget_date_text_size = 2131296327;
    public static final int clockweather_widget_datetime_margin_left = 2131296300;
    public static final int clockweather_widget_datetime_margin_top = 2131296301;
    public static final int clockweather_widget_lunar_margin_left = 2131296311;
    public static final int clockweather_widget_margin_left = 2131296296;
    public static final int clockweather_widget_margin_right = 2131296297;
    public static final int clockweather_widget_temperatureInfo_margin_top = 2131296324;
    public static final int clockweather_widget_temperature_margin_left = 2131296318;
    public static final int clockweather_widget_temperature_unit_margin_bottom = 2131296320;
    public static final int clockweather_widget_temperature_unit_margin_left = 2131296319;
    public static final int clockweather_widget_time_margin_bottom = 2131296307;
    public static final int clockweather_widget_time_margin_left = 2131296304;
    public static final int clockweather_widget_time_margin_right = 2131296306;
    public static final int clockweather_widget_time_margin_top = 2131296305;
    public static final int clockweather_widget_time_text_size = 2131296326;
    public static final int clockweather_widget_weather_city_margin_left = 2131296312;
    public static final int clockweather_widget_weather_icon_height = 2131296314;
    public static final int clockweather_widget_weather_icon_margin_top = 2131296315;
    public static final int clockweather_widget_weather_icon_width = 2131296313;
    public static final int clockweather_widget_weather_layout_height = 2131296316;
    public static final int clockweather_widget_weather_layout_margin_top = 2131296317;
    public static final int clockweather_widget_weather_text_size = 2131296328;
    public static final int clockweather_widget_week_margin_left = 2131296310;
    public static final int clockweather_widget_width = 2131296295;
    public static final int detail_recent_text_size = 2131296455;
    /**
     * The dialog_ fields split padding into separate layout, title and content groups, each with
     * its own left and right fields. Code that sets both sides needs one field per side, because
     * there is no shared horizontal value here.
     */
    public static final int dialog_button_text_size = 2131296274;
    public static final int dialog_common_content_padding_left = 2131296269;
    public static final int dialog_common_content_padding_right = 2131296270;
    public static final int dialog_content_text_size = 2131296273;
    public static final int dialog_layout_padding_bottom = 2131296262;
    public static final int dialog_layout_padding_left = 2131296260;
    public static final int dialog_layout_padding_right = 2131296261;
    public static final int dialog_layout_padding_top = 2131296259;
    public static final int dialog_list_content_padding_left = 2131296267;
    public static final int dialog_list_content_padding_right = 2131296268;
    public static final int dialog_text_min_width = 2131296275;
    public static final int dialog_title_more_size = 2131296272;
    public static final int dialog_title_padding_bottom = 2131296264;
    public static final int dialog_title_padding_left = 2131296265;
    public static final int dialog_title_padding_right = 2131296266;
    public static final int dialog_title_padding_top = 2131296263;
    public static final int dialog_title_text_size = 2131296271;
    public static final int life_info_item_height = 2131296462;
    public static final int life_info_item_main = 2131296459;
    public static final int life_info_item_margin = 2131296461;
    public static final int life_info_item_sum = 2131296460;
    public static final int list_item_button_text_size = 2131296276;
    /**
     * number_size and number_size_d are two independent constants. Neither is derived from the
     * other, so changing one leaves the other's number as it is.
     */
    public static final int number_size = 2131296385;
    public static final int number_size_d = 2131296386;
    public static final int preference_category_height = 2131296283;
    public static final int preference_category_text_size = 2131296284;
    /**
     * This field has no initializer, so it is not a constant variable. Callers read it from this
     * class at run time, which also triggers the class's initialization if it has not run yet. It
     * cannot appear in a switch case label or any other constant expression, and its number,
     * 2131296282, is set only once the static block has run.
     */
    public static final int preference_checkbox_widget_width;
    public static final int preference_layout_height = 2131296281;
    public static final int preference_layout_margin_left = 2131296277;
    public static final int preference_layout_margin_right = 2131296278;
    public static final int preference_layout_padding_left = 2131296279;
    public static final int preference_layout_padding_right = 2131296280;
    public static final int preference_titlebar_height = 2131296285;
    /**
     * Within the seasons_ group, most names exist both plain and with a _41 suffix, but not all of
     * them. seasons_clockweather_widget_ampm_text_size has no _41 partner, while city_min_width_41
     * and day_margin_left_41 have no plain partner. Code choosing between the two forms must
     * handle names that exist in only one form.
     */
    public static final int seasons_clockweather_widget_ampm_margin_left = 2131296344;
    public static final int seasons_clockweather_widget_ampm_margin_left_41 = 2131296376;
    public static final int seasons_clockweather_widget_ampm_margin_top = 2131296351;
    public static final int seasons_clockweather_widget_ampm_text_size = 2131296350;
    public static final int seasons_clockweather_widget_city_margin_right = 2131296343;
    public static final int seasons_clockweather_widget_city_margin_top = 2131296342;
    public static final int seasons_clockweather_widget_city_margin_top_41 = 2131296380;
    public static final int seasons_clockweather_widget_city_min_width_41 = 2131296384;
    /**
     * The data_err entries come as a full set for each form: layout width, text margin top,
     * refresh button margin top and refresh button width. The plain form adds layout margins, and
     * the _41 form adds a layout height, so the two sets are not a one-to-one match.
     */
    public static final int seasons_clockweather_widget_data_err_layout_height_41 = 2131296367;
    public static final int seasons_clockweather_widget_data_err_layout_margin_right = 2131296353;
    public static final int seasons_clockweather_widget_data_err_layout_margin_top = 2131296352;
    public static final int seasons_clockweather_widget_data_err_layout_width = 2131296354;
    public static final int seasons_clockweather_widget_data_err_layout_width_41 = 2131296366;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_margin_top = 2131296356;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_margin_top_41 = 2131296369;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_width = 2131296357;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_width_41 = 2131296370;
    public static final int seasons_clockweather_widget_data_err_text_margin_top = 2131296355;
    public static final int seasons_clockweather_widget_data_err_text_margin_top_41 = 2131296368;
    public static final int seasons_clockweather_widget_date_margin_left = 2131296346;
    public static final int seasons_clockweather_widget_date_margin_top = 2131296336;
    public static final int seasons_clockweather_widget_date_text_size = 2131296333;
    public static final int seasons_clockweather_widget_date_text_size_41 = 2131296381;
    public static final int seasons_clockweather_widget_day_margin_left_41 = 2131296375;
    public static final int seasons_clockweather_widget_height = 2131296331;
    public static final int seasons_clockweather_widget_height_41 = 2131296363;
    public static final int seasons_clockweather_widget_lunar_margin_top = 2131296337;
    public static final int seasons_clockweather_widget_lunar_margin_top_41 = 2131296378;
    public static final int seasons_clockweather_widget_oc_height = 2131296347;
    public static final int seasons_clockweather_widget_temperatureInfo_margin_top = 2131296341;
    public static final int seasons_clockweather_widget_temperature_margin_top_41 = 2131296379;
    public static final int seasons_clockweather_widget_temperature_text_margin_top = 2131296348;
    public static final int seasons_clockweather_widget_temperature_text_size_41 = 2131296383;
    public static final int seasons_clockweather_widget_temperature_unit_margin_left = 2131296349;
    public static final int seasons_clockweather_widget_time_margin_left = 2131296335;
    public static final int seasons_clockweather_widget_time_margin_top = 2131296334;
    public static final int seasons_clockweather_widget_time_margin_top_41 = 2131296377;
    public static final int seasons_clockweather_widget_time_text_size = 2131296332;
    public static final int seasons_clockweather_widget_time_text_size_41 = 2131296382;
    public static final int seasons_clockweather_widget_weather_data_error_margin_top = 2131296339;
    public static final int seasons_clockweather_widget_weather_icon_height = 2131296359;
    public static final int seasons_clockweather_widget_weather_icon_height_41 = 2131296365;
    public static final int seasons_clockweather_widget_weather_icon_margin_right = 2131296361;
    public static final int seasons_clockweather_widget_weather_icon_margin_top = 2131296360;
    public static final int seasons_clockweather_widget_weather_icon_width = 2131296358;
    public static final int seasons_clockweather_widget_weather_icon_width_41 = 2131296364;
    public static final int seasons_clockweather_widget_weather_info_width = 2131296345;
    public static final int seasons_clockweather_widget_weather_layout_margin_bottom_41 = 2131296374;
    public static final int seasons_clockweather_widget_weather_layout_margin_left_41 = 2131296371;
    public static final int seasons_clockweather_widget_weather_layout_margin_right = 2131296340;
    public static final int seasons_clockweather_widget_weather_layout_margin_right_41 = 2131296373;
    public static final int seasons_clockweather_widget_weather_layout_margin_top = 2131296338;
    public static final int seasons_clockweather_widget_weather_layout_margin_top_41 = 2131296372;
    public static final int seasons_clockweather_widget_width = 2131296330;
    public static final int seasons_clockweather_widget_width_41 = 2131296362;
    /**
     * The setting_item_ fields cover height, padding and two text sizes. Like every other field,
     * each is a lone constant with no grouping object, so callers must reference the four fields
     * one at a time.
     */
    public static final int setting_item_height = 2131296463;
    public static final int setting_item_main_text_size = 2131296465;
    public static final int setting_item_padding = 2131296464;
    public static final int setting_item_sum_text_size = 2131296466;
    /**
     * Height appears before width here only because names are sorted. The width field actually
     * holds the smaller number (2131296287 against 2131296288).
     */
    public static final int theme_clockweather_skin_overview_height = 2131296288;
    public static final int theme_clockweather_skin_overview_width = 2131296287;
    public static final int title_bar_btn_width = 2131296453;
    /**
     * title_bar_height holds 2131296256, the lowest number in the class, yet it sits near the end
     * because fields follow name order.
     */
    public static final int title_bar_height = 2131296256;
    public static final int title_bar_title_text_size = 2131296454;
    public static final int trend_weather_text_height = 2131296456;
    public static final int trend_weather_text_margin_top = 2131296457;
    public static final int trend_weather_text_size = 2131296458;
    /**
     * The weather_aqi_ group is distinct from the aqi_ group at the top. Both have advice and city
     * entries, for example weather_aqi_city_text_size 2131296443 and aqi_city_textsize 2131296477.
     * Picking a field from the wrong group still compiles and silently gives a different number.
     */
    public static final int weather_aqi_advice_margin_top = 2131296436;
    public static final int weather_aqi_advice_text_margin_top = 2131296437;
    public static final int weather_aqi_advice_text_size = 2131296446;
    public static final int weather_aqi_city_margin_left = 2131296424;
    public static final int weather_aqi_city_text_size = 2131296443;
    public static final int weather_aqi_content_margin_left_right = 2131296427;
    public static final int weather_aqi_divider_margin_bottom = 2131296435;
    public static final int weather_aqi_divider_margin_left_right = 2131296433;
    public static final int weather_aqi_divider_margin_top = 2131296434;
    public static final int weather_aqi_iaqi_margin_bottom = 2131296441;
    public static final int weather_aqi_iaqi_margin_right = 2131296440;
    public static final int weather_aqi_iaqi_text_size = 2131296447;
    public static final int weather_aqi_iaqi_unit_margin_right = 2131296439;
    public static final int weather_aqi_layout_height = 2131296421;
    public static final int weather_aqi_layout_width = 2131296420;
    public static final int weather_aqi_related_index_margin_bottom = 2131296438;
    public static final int weather_aqi_related_text_size = 2131296448;
    public static final int weather_aqi_scale_line_margin_left_right = 2131296431;
    public static final int weather_aqi_scale_line_margin_top = 2131296432;
    public static final int weather_aqi_share_area_layout_width = 2131296425;
    public static final int weather_aqi_share_btn_margin_right = 2131296426;
    public static final int weather_aqi_title_margin_top = 2131296428;
    public static final int weather_aqi_title_text_size = 2131296444;
    public static final int weather_aqi_top_bar_layout_height = 2131296423;
    public static final int weather_aqi_top_bar_margin_top = 2131296422;
    public static final int weather_aqi_update_time_margin_bottom = 2131296442;
    public static final int weather_aqi_update_time_text_size = 2131296449;
    public static final int weather_aqi_value_margin_left = 2131296429;
    public static final int weather_aqi_value_margin_top = 2131296430;
    public static final int weather_aqi_value_text_size = 2131296445;
    /**
     * The size ladder big, normal, small, smaller and unit is kept as five unrelated fields.
     * Callers must pick the field by name, because the numbers (2131296390, 2131296387,
     * 2131296388, 2131296389, 2131296391) follow neither name order nor size order.
     */
    public static final int weather_detail_activity_big_size = 2131296390;
    public static final int weather_detail_activity_current_temperature_text_margintop = 2131296396;
    public static final int weather_detail_activity_current_updatetime_text_margintop = 2131296395;
    public static final int weather_detail_activity_detail_view_list_item_padding_bottom = 2131296410;
    public static final int weather_detail_activity_detail_view_list_item_padding_top = 2131296409;
    public static final int weather_detail_activity_detail_view_list_verticalSpacing = 2131296411;
    public static final int weather_detail_activity_indicator_margin_bottom = 2131296398;
    public static final int weather_detail_activity_no_temperatureText_padding = 2131296412;
    public static final int weather_detail_activity_normal_size = 2131296387;
    public static final int weather_detail_activity_recent_slider_margin_bottom = 2131296408;
    public static final int weather_detail_activity_recent_slider_margin_top = 2131296407;
    public static final int weather_detail_activity_recent_slider_padding = 2131296399;
    public static final int weather_detail_activity_recent_slider_text_margin = 2131296397;
    public static final int weather_detail_activity_recent_weather_height = 2131296414;
    public static final int weather_detail_activity_show_aqi_btn_layout_height = 2131296418;
    public static final int weather_detail_activity_show_aqi_btn_layout_width = 2131296417;
    public static final int weather_detail_activity_show_aqi_btn_margin_bottom = 2131296419;
    public static final int weather_detail_activity_small_size = 2131296388;
    public static final int weather_detail_activity_smaller_size = 2131296389;
    public static final int weather_detail_activity_text_margin_bottom = 2131296394;
    public static final int weather_detail_activity_text_margin_top = 2131296393;
    public static final int weather_detail_activity_title_bar_size = 2131296392;
    public static final int weather_detail_activity_unit_size = 2131296391;
    public static final int weather_detail_activity_update_time_margin_top = 2131296413;
    public static final int weather_detail_activity_weather_bg_height = 2131296400;
    public static final int weather_detail_activity_weather_info_height = 2131296401;
    public static final int weather_detail_activity_weather_info_margin_left = 2131296402;
    public static final int weather_detail_activity_weather_info_margin_right = 2131296403;
    /**
     * The vertical-space field holds a lower number than the horizontal-space field, even though
     * name order puts horizontal first.
     */
    public static final int weather_detail_city_mgr_grid_item_horizontal_space = 2131296416;
    public static final int weather_detail_city_mgr_grid_item_vertical_space = 2131296415;
    public static final int weather_detail_life_info_margin_left = 2131296404;
    public static final int weather_detail_life_info_margin_right = 2131296406;
    public static final int weather_detail_life_info_margin_top = 2131296405;
    /**
     * As elsewhere in the class, minHeight comes before minWidth only by name order. The numbers
     * run the other way, 2131296451 against 2131296450.
     */
    public static final int weather_widget_minHeight = 2131296451;
    public static final int weather_widget_minWidth = 2131296450;
    public static final int weather_widget_time_margin_top = 2131296452;
    /**
     * Last of the literal-initialized constants. Reading it from another class does not cause this
     * class to be initialized, since javac has already copied the number into the reader.
     */
    public static final int wheel_text_size_small = 2131296286;

    static {
        // The language requires a blank static final to be assigned exactly once before the
        // initializer finishes, so removing this line breaks compilation. Moving the literal into
        // the declaration would turn the field into an inlined constant, ending the run-time reads
        // and the class initialization those reads trigger.
        preference_checkbox_widget_width = 2131296282;
    }
}
