/*
 * Gives fixed int IDs readable names, so other code can write a name such as about_setting_layout
 * instead of the number 2131165343. The class has no methods, no instance state and nothing
 * mutable. Its 399 fields are all public static final int with literal initializers, which Java
 * treats as constant variables. The compiler copies each value into the bytecode of every class
 * that reads it, so a changed number reaches a caller only when that caller is recompiled too.
 * Entries are listed in character-code order of their names, not in order of value.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance adds nothing because every member is static. Each field is a
 * constant expression, so these names are legal as case labels in a switch on an int. Two labels
 * with the same value in one switch are a compile error, and nothing in this class stops two names
 * from sharing a number.
 */
public final class ResourceIds {
  /**
   * about_setting_layout comes first by name, but its value, 2131165343, is far from the next two
   * entries, 2131165189 and 2131165190. Listing order says nothing about numeric order, so finding
   * neighbours by value means searching the whole table, not the nearby lines.
   */
  public static final int about_setting_layout                                   = 2131165343 ;
  public static final int about_setting_top_bar_includer                         = 2131165189 ;
  public static final int about_setting_version                                  = 2131165190 ;
  /**
   * actual_weather_item and actual_weather_item_text differ by one (2131165191 and 2131165192).
   * actualweather_grid, written without the underscore, holds 2131165467. The two spellings are
   * separate fields, so code that wants the grid value must use the unbroken spelling exactly as
   * it stands.
   */
  public static final int actual_weather_item                                    = 2131165191 ;
  public static final int actual_weather_item_text                               = 2131165192 ;
  public static final int actualweather_grid                                     = 2131165467 ;
  public static final int add_city                                               = 2131165550 ;
  /**
   * air_condition_group (2131165539), air_divider (541), air_pollute_group (542), air_number (543)
   * and air_descrption (544) are interleaved with show_aqi_btn at 540. Reading downward, the run
   * continues through alert_num 538, flayout 537, reminder_text 536, voice_img 535 and
   * voice_animation 534, so sharing the air_ prefix does not keep these names in a separate block.
   */
  public static final int air_condition_group                                    = 2131165539 ;
  public static final int air_descrption                                         = 2131165544 ;
  public static final int air_divider                                            = 2131165541 ;
  public static final int air_number                                             = 2131165543 ;
  public static final int air_pollute_group                                      = 2131165542 ;
  /**
   * The alarm_alert_* entries, together with alarm_today_unit, alarm_tomorrow_unit, the two
   * voice_alert_*_layout entries and voice_alert_nodata_textview, fill the run 2131165420 to
   * 2131165437. It runs title 420, date 421, alarm_alert_anzai 422, the today layout 423, the
   * today and tomorrow details, nodata 435, hide 436 and stop 437.
   */
  public static final int alarm_alert_anzai                                      = 2131165422 ;
  public static final int alarm_alert_date                                       = 2131165421 ;
  public static final int alarm_alert_hide                                       = 2131165436 ;
  public static final int alarm_alert_stop                                       = 2131165437 ;
  public static final int alarm_alert_title                                      = 2131165420 ;
  public static final int alarm_alert_today_img                                  = 2131165428 ;
  public static final int alarm_alert_today_temperature                          = 2131165427 ;
  /**
   * Each today entry is six below its tomorrow counterpart. today_weather 2131165424 pairs with
   * tomorrow_weather 2131165430, today_wind 425 with 431, alarm_today_unit 426 with
   * alarm_tomorrow_unit 432, temperature 427 with 433, img 428 with 434, and
   * voice_alert_today_layout 423 with voice_alert_tomorrow_layout 429. The spacing exists only in
   * the values as typed; renumbering one side alone ends it.
   */
  public static final int alarm_alert_today_weather                              = 2131165424 ;
  public static final int alarm_alert_today_wind                                 = 2131165425 ;
  public static final int alarm_alert_tomorrow_img                               = 2131165434 ;
  public static final int alarm_alert_tomorrow_temperature                       = 2131165433 ;
  public static final int alarm_alert_tomorrow_weather                           = 2131165430 ;
  public static final int alarm_alert_tomorrow_wind                              = 2131165431 ;
  /**
   * alarm_item_switch 441, alarm_item_delete_checkbox 442, alarm_item_repeat_textview 443,
   * alarm_item_divider 444 and alarm_item_remain_textview 445 follow alarm_time_textview 438,
   * alarm_time_am_textview 439 and indicator 440. These eight names form one consecutive run even
   * though, by name, they are spread across the table.
   */
  public static final int alarm_item_delete_checkbox                             = 2131165442 ;
  public static final int alarm_item_divider                                     = 2131165444 ;
  public static final int alarm_item_remain_textview                             = 2131165445 ;
  public static final int alarm_item_repeat_textview                             = 2131165443 ;
  public static final int alarm_item_switch                                      = 2131165441 ;
  /**
   * alarm_menu_edit and alarm_menu_delete are one apart, at 2131165581 and 2131165582, far from
   * the other alarm_* values in the 2131165420 to 2131165459 range. Every value here is an int
   * literal, so a new entry must stay at or below 2147483647. From 2131165582 that leaves
   * 2147483647 − 2131165582 = 16318065 of room.
   */
  public static final int alarm_menu_delete                                      = 2131165582 ;
  public static final int alarm_menu_edit                                        = 2131165581 ;
  public static final int alarm_time_am_textview                                 = 2131165439 ;
  /**
   * alarm_time_cancel_btn (453), alarm_time_delete_btn (454) and alarm_time_ok_btn (456) are not
   * consecutive. voice_button_divider takes 2131165455 between delete and ok. voice_time_divider
   * 457 and voice_alarm_time_content 458 then sit between ok and alarm_timepicker at 459.
   */
  public static final int alarm_time_cancel_btn                                  = 2131165453 ;
  public static final int alarm_time_delete_btn                                  = 2131165454 ;
  public static final int alarm_time_ok_btn                                      = 2131165456 ;
  public static final int alarm_time_textview                                    = 2131165438 ;
  public static final int alarm_timepicker                                       = 2131165459 ;
  public static final int alarm_today_unit                                       = 2131165426 ;
  public static final int alarm_tomorrow_unit                                    = 2131165432 ;
  public static final int alert                                                  = 2131165197 ;
  /**
   * alertTitle is listed between alert and alert_img because names are ordered by character code,
   * and upper-case T (84) sorts before the underscore (95). The same rule puts cityList before
   * city_name and every clockWeather_* name before clockweather_*. Java imposes no field order;
   * following this one keeps new names easy to find.
   */
  public static final int alertTitle                                             = 2131165278 ;
  public static final int alert_img                                              = 2131165195 ;
  public static final int alert_notification_view                                = 2131165193 ;
  public static final int alert_num                                              = 2131165538 ;
  public static final int alerts_list                                            = 2131165265 ;
  public static final int announce_time                                          = 2131165559 ;
  public static final int appwidget_error_text                                   = 2131165580 ;
  /**
   * aqi_actionbar at 2131165483 starts a consecutive run that ends at aqi_options_layout,
   * 2131165493. In between are graphical layout 484, city 485, number 486, level 487, ball view
   * 488, first tips 489, and the share tips layout, tips and button at 490 to 492.
   * weather_aqi_main sits just below the run at 2131165482.
   */
  public static final int aqi_actionbar                                          = 2131165483 ;
  public static final int aqi_advice                                             = 2131165511 ;
  public static final int aqi_ball_view                                          = 2131165488 ;
  public static final int aqi_city_text                                          = 2131165485 ;
  public static final int aqi_detail_layout                                      = 2131165503 ;
  public static final int aqi_first_tips                                         = 2131165489 ;
  public static final int aqi_graphical_layout                                   = 2131165484 ;
  public static final int aqi_level_text                                         = 2131165487 ;
  public static final int aqi_message_divider                                    = 2131165507 ;
  public static final int aqi_number_text                                        = 2131165486 ;
  /**
   * aqi_option_n equals aqi_options_layout plus n, for n from 1 to 9. With the layout at
   * 2131165493, aqi_option_5 is 2131165493 + 5 = 2131165498 and aqi_option_9 is 2131165502. Only
   * these nine exist. Adding 10 to the layout lands on 2131165503, which is aqi_detail_layout, not
   * an option.
   */
  public static final int aqi_option_1                                           = 2131165494 ;
  public static final int aqi_option_2                                           = 2131165495 ;
  public static final int aqi_option_3                                           = 2131165496 ;
  public static final int aqi_option_4                                           = 2131165497 ;
  public static final int aqi_option_5                                           = 2131165498 ;
  public static final int aqi_option_6                                           = 2131165499 ;
  public static final int aqi_option_7                                           = 2131165500 ;
  public static final int aqi_option_8                                           = 2131165501 ;
  public static final int aqi_option_9                                           = 2131165502 ;
  public static final int aqi_options_layout                                     = 2131165493 ;
  /**
   * Each pm10 entry is its pm25 counterpart plus four. title_left goes 504 to 508, value 505 to
   * 509, and title_right 506 to 510. aqi_message_divider sits between the two sets at 2131165507,
   * and aqi_advice follows the pm10 set at 2131165511.
   */
  public static final int aqi_pm10_title_left                                    = 2131165508 ;
  public static final int aqi_pm10_title_right                                   = 2131165510 ;
  public static final int aqi_pm10_value                                         = 2131165509 ;
  public static final int aqi_pm25_title_left                                    = 2131165504 ;
  public static final int aqi_pm25_title_right                                   = 2131165506 ;
  public static final int aqi_pm25_value                                         = 2131165505 ;
  public static final int aqi_share_btn                                          = 2131165492 ;
  public static final int aqi_share_tips                                         = 2131165491 ;
  public static final int aqi_share_tips_layout                                  = 2131165490 ;
  /**
   * Each auto_*_setting_sum is its auto_*_setting_layout plus one: start 206 and 207, end 209 and
   * 210, interval 212 and 213. The three dividers interleave at 205, 208 and 211, just after
   * auto_update_setting_switch at 2131165204. Despite the shared prefix,
   * auto_update_setting_layout is 2131165332, far from that run.
   */
  public static final int auto_end_setting_layout                                = 2131165209 ;
  public static final int auto_end_setting_sum                                   = 2131165210 ;
  public static final int auto_interval_setting_layout                           = 2131165212 ;
  public static final int auto_interval_setting_sum                              = 2131165213 ;
  public static final int auto_location_txt                                      = 2131165228 ;
  public static final int auto_start_setting_layout                              = 2131165206 ;
  public static final int auto_start_setting_sum                                 = 2131165207 ;
  public static final int auto_update_setting_divider_0                          = 2131165205 ;
  public static final int auto_update_setting_divider_1                          = 2131165208 ;
  public static final int auto_update_setting_divider_2                          = 2131165211 ;
  public static final int auto_update_setting_layout                             = 2131165332 ;
  public static final int auto_update_setting_switch                             = 2131165204 ;
  public static final int back_img                                               = 2131165226 ;
  public static final int bar_bk                                                 = 2131165231 ;
  public static final int blank_view                                             = 2131165551 ;
  public static final int bottom_area                                            = 2131165219 ;
  public static final int btn                                                    = 2131165266 ;
  public static final int btn_area                                               = 2131165359 ;
  /**
   * The digit in button1, button2 and button3 does not give their value order: button1 is
   * 2131165291, button3 is 2131165292 and button2 is 2131165293. Adding an index to button1 would
   * reach button3 at index 1 and button2 at index 2, so refer to each one by name.
   */
  public static final int button1                                                = 2131165291 ;
  public static final int button2                                                = 2131165293 ;
  public static final int button3                                                = 2131165292 ;
  /**
   * buttonPanel is part of a consecutive run from parentPanel (2131165274) to text1 (2131165295).
   * The run goes topPanel 275, title_template 276, icon 277, alertTitle 278, contentPanel 279,
   * buttonPanel 280, button_positive 281, view_divider1 282, button_neutral 283, view_divider2
   * 284, button_negative 285, list 286, message 287, scrollView 288, customPanel 289, custom 290,
   * then the three buttons and select_dialog_listview 294.
   */
  public static final int buttonPanel                                            = 2131165280 ;
  public static final int button_divider                                         = 2131165230 ;
  public static final int button_negative                                        = 2131165285 ;
  public static final int button_neutral                                         = 2131165283 ;
  public static final int button_positive                                        = 2131165281 ;
  public static final int check_box                                              = 2131165360 ;
  public static final int check_update_setting_layout                            = 2131165340 ;
  public static final int check_update_setting_sum                               = 2131165341 ;
  public static final int checkbox                                               = 2131165187 ;
  public static final int choose_refresh_img                                     = 2131165229 ;
  public static final int city                                                   = 2131165555 ;
  public static final int cityList                                               = 2131165374 ;
  public static final int city_name                                              = 2131165220 ;
  public static final int city_temperature                                       = 2131165223 ;
  public static final int city_weather                                           = 2131165222 ;
  public static final int cityname                                               = 2131165348 ;
  /**
   * Each clockWeather_* name ending in 41 has its own value, and its gap to the unsuffixed name is
   * not fixed. clockWeather_ampm is 2131165234 and clockWeather_ampm41 is 2131165256, a gap of 22.
   * clockWeather_city is 248 and clockWeather_city41 is 263, a gap of 15. One set cannot be
   * computed from the other by a single offset.
   */
  public static final int clockWeather_ampm                                      = 2131165234 ;
  public static final int clockWeather_ampm41                                    = 2131165256 ;
  public static final int clockWeather_city                                      = 2131165248 ;
  public static final int clockWeather_city41                                    = 2131165263 ;
  public static final int clockWeather_dateText                                  = 2131165237 ;
  public static final int clockWeather_dateText41                                = 2131165254 ;
  public static final int clockWeather_lunarText                                 = 2131165239 ;
  public static final int clockWeather_lunarText41                               = 2131165258 ;
  public static final int clockWeather_temperatureInfo                           = 2131165247 ;
  public static final int clockWeather_temperatureInfo41                         = 2131165262 ;
  public static final int clockWeather_temperatureInfo_layout                    = 2131165269 ;
  public static final int clockWeather_temperature_unit                          = 2131165270 ;
  public static final int clockWeather_time                                      = 2131165235 ;
  public static final int clockWeather_time41                                    = 2131165257 ;
  public static final int clockWeather_todayDateInfomation                       = 2131165236 ;
  public static final int clockWeather_todayDateInfomation41                     = 2131165253 ;
  public static final int clockWeather_todayInfomation                           = 2131165233 ;
  public static final int clockWeather_todayWeather                              = 2131165245 ;
  public static final int clockWeather_todayWeather41                            = 2131165260 ;
  public static final int clockWeather_weatherInfo                               = 2131165240 ;
  public static final int clockWeather_weatherText                               = 2131165246 ;
  public static final int clockWeather_weatherText41                             = 2131165261 ;
  public static final int clockWeather_weekText                                  = 2131165238 ;
  public static final int clockWeather_weekText41                                = 2131165255 ;
  /**
   * clockweather_left, clockweather_middle and clockweather_right (2131165252, 2131165249 and
   * 2131165259) differ from the clockWeather_* names only in the case of one letter. Java names
   * are case-sensitive, so the two spellings are distinct fields, and a wrong case either selects
   * a different value or names no field at all.
   */
  public static final int clockweather_left                                      = 2131165252 ;
  public static final int clockweather_middle                                    = 2131165249 ;
  public static final int clockweather_right                                     = 2131165259 ;
  public static final int clockweather_skinParent                                = 2131165385 ;
  public static final int clockweather_tabbottomview_text                        = 2131165232 ;
  public static final int clockweather_weatherInfo41                             = 2131165250 ;
  public static final int clockweatherskin_listview                              = 2131165388 ;
  public static final int condition                                              = 2131165556 ;
  public static final int contacts_listitem_texts                                = 2131165381 ;
  public static final int container                                              = 2131165225 ;
  /**
   * container1, week_text1, weather_img1, weather_text1 and temp_text1 hold 2131165514 through
   * 2131165518. Sets 2 and 3 repeat that order, each five higher, so a member of set n equals its
   * set-1 value plus 5 × (n − 1). For example, container2 is 2131165514 + 5 = 2131165519 and
   * weather_text3 is 2131165517 + 10 = 2131165527.
   */
  public static final int container1                                             = 2131165514 ;
  public static final int container2                                             = 2131165519 ;
  public static final int container3                                             = 2131165524 ;
  public static final int container_area                                         = 2131165217 ;
  /**
   * content, normal, checkbox and entrance take 2131165185 through 2131165188, right after spacing
   * at 2131165184, and about_setting_top_bar_includer continues the run at 2131165189. These short
   * names share no prefix, so their closeness shows only in the numbers.
   */
  public static final int content                                                = 2131165185 ;
  public static final int contentPanel                                           = 2131165279 ;
  public static final int correct_buttonPanel                                    = 2131165468 ;
  public static final int correct_cancel_btn                                     = 2131165469 ;
  public static final int correct_ok_btn                                         = 2131165470 ;
  /**
   * current_temperature_text and current_temperature_unit are 2131165532 and 2131165533, so the
   * unit value is the text value plus one. Directly before them are error_layout 529, error_text
   * 530 and last_update_time 531.
   */
  public static final int current_temperature_text                               = 2131165532 ;
  public static final int current_temperature_unit                               = 2131165533 ;
  public static final int current_weather_view                                   = 2131165267 ;
  public static final int custom                                                 = 2131165290 ;
  public static final int customPanel                                            = 2131165289 ;
  public static final int data_error_layout                                      = 2131165241 ;
  public static final int data_error_layout41                                    = 2131165251 ;
  public static final int date_text                                              = 2131165546 ;
  public static final int datetime                                               = 2131165201 ;
  /**
   * decrement is 2131165356 and increment is 2131165354, with timepicker_input between them at
   * 2131165355. Going by value, increment comes first and decrement last, so nothing about their
   * order should be inferred from the names.
   */
  public static final int decrement                                              = 2131165356 ;
  public static final int delete_btn                                             = 2131165224 ;
  public static final int detail                                                 = 2131165198 ;
  public static final int detail_activity                                        = 2131165471 ;
  public static final int edit_btn                                               = 2131165227 ;
  public static final int entrance                                               = 2131165188 ;
  public static final int error_layout                                           = 2131165529 ;
  public static final int error_text                                             = 2131165530 ;
  public static final int feedback_cancel_btn                                    = 2131165300 ;
  public static final int feedback_commit_btn                                    = 2131165299 ;
  public static final int feedback_content_edit                                  = 2131165297 ;
  public static final int feedback_number_edit                                   = 2131165298 ;
  public static final int feedback_setting_layout                                = 2131165342 ;
  public static final int feedback_setting_top_bar_includer                      = 2131165296 ;
  /**
   * feedback_setting_top_bar_includer through feedback_cancel_btn run from 2131165296 to
   * 2131165300, with the commit button (299) one below cancel (300). The three file_downloading_*
   * entries continue at 301, 302 and 303, and weather_life_surfaceview picks up at 304.
   */
  public static final int file_downloading_message                               = 2131165301 ;
  public static final int file_downloading_percent                               = 2131165302 ;
  public static final int file_downloading_progress                              = 2131165303 ;
  public static final int fill_parent                                            = 2131165363 ;
  public static final int flayout                                                = 2131165537 ;
  public static final int goto_setting_img                                       = 2131165399 ;
  public static final int gps_setting_switch                                     = 2131165329 ;
  public static final int hint                                                   = 2131165346 ;
  public static final int hotCityGrid                                            = 2131165378 ;
  public static final int hotCityText                                            = 2131165376 ;
  public static final int ic_feedback_user_guide                                 = 2131165272 ;
  public static final int ic_setting_new                                         = 2131165553 ;
  public static final int ic_user_guide_ok                                       = 2131165273 ;
  public static final int ic_voice_user_guide                                    = 2131165271 ;
  public static final int icon                                                   = 2131165277 ;
  public static final int image                                                  = 2131165242 ;
  public static final int increment                                              = 2131165354 ;
  public static final int indicator                                              = 2131165440 ;
  public static final int label                                                  = 2131165327 ;
  public static final int last_update_time                                       = 2131165531 ;
  public static final int layout_voice_bottom                                    = 2131165447 ;
  /**
   * left_indicater and right_indicater are one apart, at 2131165479 and 2131165480. They sit
   * inside a consecutive run from detail_activity 471 through weather_detail_surfaceview 472, the
   * detail top bar 473, screen_indicator 474, today_weather_slideview 475, recent_weather_layout
   * 476, life_tips_img 477 and trend_weather_img 478, up to no_weather_text 481.
   */
  public static final int left_indicater                                         = 2131165479 ;
  public static final int left_info                                              = 2131165196 ;
  /**
   * The life_alert_* entries take 2131165308 to 2131165313 in the order preview, layout,
   * title_layout, icon, title, desc. They sit between life_info_top_bar_includer 305,
   * life_info_indicator 306 and life_info_slideview 307 below, and life_info_data_past 314 above,
   * so the life_info_* and life_alert_* prefixes share one numeric block.
   */
  public static final int life_alert_desc                                        = 2131165313 ;
  public static final int life_alert_icon                                        = 2131165311 ;
  public static final int life_alert_layout                                      = 2131165309 ;
  public static final int life_alert_preview                                     = 2131165308 ;
  public static final int life_alert_title                                       = 2131165312 ;
  public static final int life_alert_title_layout                                = 2131165310 ;
  /**
   * Each life_info_*_text is its life_info_item_* plus one. The six item values step by two from
   * chuanyi at 2131165315: ziwaixian 317, ganmao 319, yundong 321, xiche 323, kongtiao 325. So the
   * k-th pair, counting from zero in that order, has item 2131165315 + 2k; kongtiao, with k = 5,
   * gives 315 + 10 = 325 and text 326.
   */
  public static final int life_info_chuanyi_text                                 = 2131165316 ;
  public static final int life_info_data_past                                    = 2131165314 ;
  public static final int life_info_ganmao_text                                  = 2131165320 ;
  public static final int life_info_indicator                                    = 2131165306 ;
  public static final int life_info_item_chuanyi                                 = 2131165315 ;
  public static final int life_info_item_ganmao                                  = 2131165319 ;
  public static final int life_info_item_kongtiao                                = 2131165325 ;
  public static final int life_info_item_xiche                                   = 2131165323 ;
  public static final int life_info_item_yundong                                 = 2131165321 ;
  public static final int life_info_item_ziwaixian                               = 2131165317 ;
  public static final int life_info_kongtiao_text                                = 2131165326 ;
  public static final int life_info_setting_layout                               = 2131165339 ;
  public static final int life_info_slideview                                    = 2131165307 ;
  public static final int life_info_top_bar_includer                             = 2131165305 ;
  public static final int life_info_xiche_text                                   = 2131165324 ;
  public static final int life_info_yundong_text                                 = 2131165322 ;
  public static final int life_info_ziwaixian_text                               = 2131165318 ;
  public static final int life_notification_switch                               = 2131165353 ;
  public static final int life_tips_img                                          = 2131165477 ;
  public static final int linear_container                                       = 2131165264 ;
  public static final int list                                                   = 2131165286 ;
  public static final int living_index_text                                      = 2131165513 ;
  public static final int living_info_list                                       = 2131165549 ;
  public static final int ll_download1                                           = 2131165194 ;
  public static final int lunar_date_text                                        = 2131165545 ;
  public static final int message                                                = 2131165287 ;
  public static final int msg                                                    = 2131165419 ;
  public static final int name                                                   = 2131165380 ;
  public static final int noCityText                                             = 2131165375 ;
  public static final int no_weather_text                                        = 2131165481 ;
  public static final int nocity_notification_view                               = 2131165345 ;
  public static final int nodata_notification_view                               = 2131165347 ;
  public static final int normal                                                 = 2131165186 ;
  public static final int notification_alert_setting_layout                      = 2131165338 ;
  /**
   * notification_alert_switch (2131165350), state_weather_switch (351), violent_weather_switch
   * (352) and life_notification_switch (353) are consecutive, just after remindtext at 349.
   * gps_setting_switch (329), weather_anim_setting_switch (330) and auto_update_setting_switch
   * (204) lie elsewhere, so the _switch suffix does not place a name in one block.
   */
  public static final int notification_alert_switch                              = 2131165350 ;
  public static final int notification_weather_setting_layout                    = 2131165336 ;
  public static final int notification_weather_setting_sum                       = 2131165337 ;
  public static final int online_download                                        = 2131165387 ;
  public static final int parentPanel                                            = 2131165274 ;
  public static final int preference_icon                                        = 2131165362 ;
  public static final int preference_new_tip                                     = 2131165361 ;
  /**
   * queryCitySearch 371, queryCityText 372 and queryCityExit 373 are consecutive, but
   * queryCityDivider is 2131165377. It comes after cityList 374, noCityText 375 and hotCityText
   * 376, and before hotCityGrid 378. return_btn 379, name 380 and contacts_listitem_texts 381
   * follow.
   */
  public static final int queryCityDivider                                       = 2131165377 ;
  public static final int queryCityExit                                          = 2131165373 ;
  public static final int queryCitySearch                                        = 2131165371 ;
  public static final int queryCityText                                          = 2131165372 ;
  /**
   * radioText1, radioText2 and radioText3 are 2131165382, 383 and 384, so radioTextN is 2131165381
   * + N, where 2131165381 is contacts_listitem_texts. After them come clockweather_skinParent 385,
   * title_text 386, online_download 387 and clockweatherskin_listview 388.
   */
  public static final int radioText1                                             = 2131165382 ;
  public static final int radioText2                                             = 2131165383 ;
  public static final int radioText3                                             = 2131165384 ;
  public static final int recent_weather_layout                                  = 2131165476 ;
  public static final int recent_weather_slideview                               = 2131165215 ;
  public static final int refresh_btn                                            = 2131165243 ;
  public static final int reminder_text                                          = 2131165536 ;
  public static final int remindtext                                             = 2131165349 ;
  public static final int return_btn                                             = 2131165379 ;
  public static final int right_indicater                                        = 2131165480 ;
  public static final int screen_indicator                                       = 2131165474 ;
  public static final int scrollView                                             = 2131165288 ;
  public static final int select_dialog_listview                                 = 2131165294 ;
  public static final int setting_top_bar_includer                               = 2131165328 ;
  public static final int show_aqi_btn                                           = 2131165540 ;
  /**
   * skin_setting_layout (2131165331) through weather_source_setting_layout (344) form one
   * consecutive run: auto_update 332, the voice_alarm layout, text view and divider 333 to 335,
   * notification_weather layout and sum 336 and 337, notification_alert layout 338, life_info
   * setting layout 339, check_update layout and sum 340 and 341, then feedback 342 and about 343.
   */
  public static final int skin_setting_layout                                    = 2131165331 ;
  public static final int spacing                                                = 2131165184 ;
  public static final int state_weather_switch                                   = 2131165351 ;
  public static final int summary                                                = 2131165358 ;
  public static final int temp_text1                                             = 2131165518 ;
  public static final int temp_text2                                             = 2131165523 ;
  public static final int temp_text3                                             = 2131165528 ;
  public static final int temprature                                             = 2131165558 ;
  public static final int text                                                   = 2131165244 ;
  public static final int text1                                                  = 2131165295 ;
  public static final int theme_apply_single                                     = 2131165369 ;
  public static final int theme_bottom_bar                                       = 2131165368 ;
  /**
   * Each list_item_2 entry is its list_item_1 counterpart plus three: container 389 and 392, image
   * 390 and 393, image_in_using 391 and 394. theme_online_error and its image, message and refresh
   * entries follow at 395 to 398, and goto_setting_img is 399.
   */
  public static final int theme_clockweatherskin_list_item_1_container           = 2131165389 ;
  public static final int theme_clockweatherskin_list_item_1_image               = 2131165390 ;
  public static final int theme_clockweatherskin_list_item_1_image_in_using      = 2131165391 ;
  public static final int theme_clockweatherskin_list_item_2_container           = 2131165392 ;
  public static final int theme_clockweatherskin_list_item_2_image               = 2131165393 ;
  public static final int theme_clockweatherskin_list_item_2_image_in_using      = 2131165394 ;
  /**
   * theme_top_bar through theme_remove run from 2131165364 to 2131165370 in the order top bar,
   * name, info, preview, bottom bar, apply_single, remove, which differs from their order by name
   * here. queryCitySearch continues the run at 371.
   */
  public static final int theme_info                                             = 2131165366 ;
  public static final int theme_name                                             = 2131165365 ;
  public static final int theme_online_error                                     = 2131165395 ;
  public static final int theme_online_error_image                               = 2131165396 ;
  public static final int theme_online_error_message                             = 2131165397 ;
  public static final int theme_online_error_refresh                             = 2131165398 ;
  public static final int theme_preview                                          = 2131165367 ;
  public static final int theme_remove                                           = 2131165370 ;
  public static final int theme_top_bar                                          = 2131165364 ;
  public static final int thirdtext                                              = 2131165557 ;
  public static final int time                                                   = 2131165203 ;
  public static final int timepicker_input                                       = 2131165355 ;
  public static final int title                                                  = 2131165202 ;
  public static final int title_area                                             = 2131165357 ;
  public static final int title_bar_shared_img                                   = 2131165552 ;
  public static final int title_template                                         = 2131165276 ;
  public static final int title_text                                             = 2131165386 ;
  public static final int today_weather_slideview                                = 2131165475 ;
  public static final int topPanel                                               = 2131165275 ;
  public static final int top_area                                               = 2131165218 ;
  public static final int top_bar                                                = 2131165214 ;
  public static final int tp                                                     = 2131165200 ;
  public static final int trend_view_top_bar_includer                            = 2131165400 ;
  /**
   * trend_weather_date_n equals trend_weather_date_layout plus n, for n from 1 to 6. With the
   * layout at 2131165404, trend_weather_date_4 is 2131165404 + 4 = 2131165408. The block opens
   * with trend_view_top_bar_includer 400, trend_weather_indicator 401, trend_weather_slideview 402
   * and weather_data_past 403.
   */
  public static final int trend_weather_date_1                                   = 2131165405 ;
  public static final int trend_weather_date_2                                   = 2131165406 ;
  public static final int trend_weather_date_3                                   = 2131165407 ;
  public static final int trend_weather_date_4                                   = 2131165408 ;
  public static final int trend_weather_date_5                                   = 2131165409 ;
  public static final int trend_weather_date_6                                   = 2131165410 ;
  public static final int trend_weather_date_layout                              = 2131165404 ;
  public static final int trend_weather_img                                      = 2131165478 ;
  public static final int trend_weather_indicator                                = 2131165401 ;
  public static final int trend_weather_slideview                                = 2131165402 ;
  public static final int trend_weather_view                                     = 2131165418 ;
  /**
   * trend_weather_wind_n likewise equals trend_weather_wind_layout (2131165411) plus n, so
   * trend_weather_wind_6 is 411 + 6 = 417. Each wind entry is also its date counterpart plus
   * seven, for example date_2 at 406 and wind_2 at 413. trend_weather_view follows at 418.
   */
  public static final int trend_weather_wind_1                                   = 2131165412 ;
  public static final int trend_weather_wind_2                                   = 2131165413 ;
  public static final int trend_weather_wind_3                                   = 2131165414 ;
  public static final int trend_weather_wind_4                                   = 2131165415 ;
  public static final int trend_weather_wind_5                                   = 2131165416 ;
  public static final int trend_weather_wind_6                                   = 2131165417 ;
  public static final int trend_weather_wind_layout                              = 2131165411 ;
  public static final int txt                                                    = 2131165512 ;
  /**
   * view1 to view4 hold 2131165576 through 2131165579, so viewN is 2131165575 + N, where
   * 2131165575 is weather_widget_city. appwidget_error_text comes right after view4 at 2131165580,
   * just below the alarm_menu_* pair.
   */
  public static final int view1                                                  = 2131165576 ;
  public static final int view2                                                  = 2131165577 ;
  public static final int view3                                                  = 2131165578 ;
  public static final int view4                                                  = 2131165579 ;
  public static final int view_divider1                                          = 2131165282 ;
  public static final int view_divider2                                          = 2131165284 ;
  public static final int violent_weather_switch                                 = 2131165352 ;
  public static final int voice_add                                              = 2131165448 ;
  public static final int voice_alarm_setting_divider                            = 2131165335 ;
  public static final int voice_alarm_setting_layout                             = 2131165333 ;
  public static final int voice_alarm_setting_textView                           = 2131165334 ;
  public static final int voice_alarm_time_content                               = 2131165458 ;
  public static final int voice_alarm_time_title                                 = 2131165451 ;
  public static final int voice_alert_nodata_textview                            = 2131165435 ;
  public static final int voice_alert_today_layout                               = 2131165423 ;
  public static final int voice_alert_tomorrow_layout                            = 2131165429 ;
  public static final int voice_animation                                        = 2131165534 ;
  public static final int voice_button_divider                                   = 2131165455 ;
  public static final int voice_empty_textview                                   = 2131165450 ;
  public static final int voice_img                                              = 2131165535 ;
  public static final int voice_listview                                         = 2131165449 ;
  public static final int voice_time_bottom                                      = 2131165452 ;
  public static final int voice_time_divider                                     = 2131165457 ;
  public static final int voice_title_bar                                        = 2131165446 ;
  public static final int warning                                                = 2131165199 ;
  public static final int weather_anim_setting_switch                            = 2131165330 ;
  public static final int weather_aqi_main                                       = 2131165482 ;
  public static final int weather_data_past                                      = 2131165403 ;
  public static final int weather_detail_surfaceview                             = 2131165472 ;
  public static final int weather_detail_view_top_bar_includer                   = 2131165473 ;
  /**
   * weather_id (2131165548) is one of a consecutive run from lunar_date_text 545 to announce_time
   * 559. The run goes date_text 546, weather_text 547, living_info_list 549, add_city 550,
   * blank_view 551, title_bar_shared_img 552, ic_setting_new 553, weather_notification_view 554,
   * city 555, condition 556, thirdtext 557 and temprature 558.
   */
  public static final int weather_id                                             = 2131165548 ;
  public static final int weather_img                                            = 2131165221 ;
  public static final int weather_img1                                           = 2131165516 ;
  public static final int weather_img2                                           = 2131165521 ;
  public static final int weather_img3                                           = 2131165526 ;
  public static final int weather_life_surfaceview                               = 2131165304 ;
  public static final int weather_notification_view                              = 2131165554 ;
  public static final int weather_source_setting_layout                          = 2131165344 ;
  public static final int weather_text                                           = 2131165547 ;
  public static final int weather_text1                                          = 2131165517 ;
  public static final int weather_text2                                          = 2131165522 ;
  public static final int weather_text3                                          = 2131165527 ;
  /**
   * The weather_widget_* entries fill 2131165560 to 2131165575. In value order they are bg 560,
   * time_info 561, ampm 562, time 563, date_info 564, date_text 565, week_text 566, lunar_text
   * 567, weather_image 568, data_error_layout 569, error_image 570, error_text 571, weather_info
   * 572, weather_text 573, temperature_info 574 and city 575.
   */
  public static final int weather_widget_ampm                                    = 2131165562 ;
  public static final int weather_widget_bg                                      = 2131165560 ;
  public static final int weather_widget_city                                    = 2131165575 ;
  public static final int weather_widget_data_error_layout                       = 2131165569 ;
  public static final int weather_widget_date_info                               = 2131165564 ;
  public static final int weather_widget_date_text                               = 2131165565 ;
  public static final int weather_widget_error_image                             = 2131165570 ;
  public static final int weather_widget_error_text                              = 2131165571 ;
  public static final int weather_widget_lunar_text                              = 2131165567 ;
  public static final int weather_widget_time                                    = 2131165563 ;
  public static final int weather_widget_time_info                               = 2131165561 ;
  public static final int weather_widget_weather_image                           = 2131165568 ;
  public static final int weather_widget_weather_info                            = 2131165572 ;
  public static final int weather_widget_weather_temperature_info                = 2131165574 ;
  public static final int weather_widget_weather_text                            = 2131165573 ;
  public static final int weather_widget_week_text                               = 2131165566 ;
  public static final int weatherview_list                                       = 2131165268 ;
  /**
   * week_day_n equals 2131165460 + n, for n from 0 to 6, so week_day_6 is 2131165466. The
   * numbering starts at zero here, while trend_weather_date_* and aqi_option_* start at one.
   * Indexing these by a 0 to 6 day number gives the right field without an offset.
   */
  public static final int week_day_0                                             = 2131165460 ;
  public static final int week_day_1                                             = 2131165461 ;
  public static final int week_day_2                                             = 2131165462 ;
  public static final int week_day_3                                             = 2131165463 ;
  public static final int week_day_4                                             = 2131165464 ;
  public static final int week_day_5                                             = 2131165465 ;
  public static final int week_day_6                                             = 2131165466 ;
  /**
   * week_text1 to week_text3 follow the stride of five set at container1: week_text3 is 2131165515
   * + 2 × 5 = 2131165525. Within each set of five, the week text always comes second, right after
   * its container.
   */
  public static final int week_text1                                             = 2131165515 ;
  public static final int week_text2                                             = 2131165520 ;
  public static final int week_text3                                             = 2131165525 ;
  /**
   * widgetcity_choise is last by name, yet its value, 2131165216, is among the low ones, between
   * recent_weather_slideview 215 and container_area 217. A new name should go at its place in the
   * character-code order of names, whatever number it is given.
   */
  public static final int widgetcity_choise                                      = 2131165216 ;
}
