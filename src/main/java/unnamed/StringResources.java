/*
 * Holds only public static final int constants, one per name, with no methods. Some get their
 * value in their declaration and others in the static block below. Together they form consecutive
 * runs: 2131623936 to 2131623974, and 2131624324 to 2131624441 with no gaps. A few stand alone:
 * 2131624180, 2131624443, 2131624454 and 2131624486. The two ways of assigning differ in Java: an
 * initializer in the declaration makes a compile-time constant, while assignment in the static
 * block does not.
 */
package unnamed;

public final class StringResources
{
	/**
	 * This run of 39 fields counts up by one, from 2131623936 here to 2131623974 for
	 * abc_toolbar_collapse_description. Each is a compile-time constant, so javac copies its value
	 * into every class that reads it. If a value here changes, those classes keep the old number
	 * until they are recompiled.
	 */
	public static final int abc_action_bar_home_description = 2131623936;
	public static final int abc_action_bar_up_description = 2131623937;
	public static final int abc_action_menu_overflow_description = 2131623938;
	public static final int abc_action_mode_done = 2131623939;
	public static final int abc_activity_chooser_view_see_all = 2131623940;
	public static final int abc_activitychooserview_choose_application = 2131623941;
	public static final int abc_capital_off = 2131623942;
	public static final int abc_capital_on = 2131623943;
	public static final int abc_font_family_body_1_material = 2131623944;
	public static final int abc_font_family_body_2_material = 2131623945;
	public static final int abc_font_family_button_material = 2131623946;
	public static final int abc_font_family_caption_material = 2131623947;
	public static final int abc_font_family_display_1_material = 2131623948;
	public static final int abc_font_family_display_2_material = 2131623949;
	public static final int abc_font_family_display_3_material = 2131623950;
	public static final int abc_font_family_display_4_material = 2131623951;
	public static final int abc_font_family_headline_material = 2131623952;
	public static final int abc_font_family_menu_material = 2131623953;
	public static final int abc_font_family_subhead_material = 2131623954;
	public static final int abc_font_family_title_material = 2131623955;
	public static final int abc_menu_alt_shortcut_label = 2131623956;
	public static final int abc_menu_ctrl_shortcut_label = 2131623957;
	public static final int abc_menu_delete_shortcut_label = 2131623958;
	public static final int abc_menu_enter_shortcut_label = 2131623959;
	public static final int abc_menu_function_shortcut_label = 2131623960;
	public static final int abc_menu_meta_shortcut_label = 2131623961;
	public static final int abc_menu_shift_shortcut_label = 2131623962;
	public static final int abc_menu_space_shortcut_label = 2131623963;
	public static final int abc_menu_sym_shortcut_label = 2131623964;
	public static final int abc_prepend_shortcut_label = 2131623965;
	public static final int abc_search_hint = 2131623966;
	public static final int abc_searchview_description_clear = 2131623967;
	public static final int abc_searchview_description_query = 2131623968;
	public static final int abc_searchview_description_search = 2131623969;
	public static final int abc_searchview_description_submit = 2131623970;
	public static final int abc_searchview_description_voice = 2131623971;
	public static final int abc_shareactionprovider_share_with = 2131623972;
	public static final int abc_shareactionprovider_share_with_application = 2131623973;
	public static final int abc_toolbar_collapse_description = 2131623974;
	/**
	 * Declared with no initializer, this is a blank final that the static block must assign
	 * exactly once, and javac rejects the class if it does not. The same rule holds for every
	 * field here that has no "= value". Blank finals are not compile-time constants, so they
	 * cannot serve as switch case labels. Reading one also makes the JVM initialize this class
	 * first, which running the static block requires.
	 */
	public static final int language;
	/**
	 * This line starts a run of 118 fields, ending at qihoo_accounts_webview_unregister, whose
	 * values rise by exactly one per declaration. Inline and static-block assignments alternate
	 * along the way. For example, 2131624324 through 2131624328 are assigned here, then 2131624329
	 * through 2131624340 in the static block, then 2131624341 inline again.
	 */
	public static final int qihoo_account_select_account_loginother = 2131624324;
	public static final int qihoo_account_select_account_no_account_note = 2131624325;
	public static final int qihoo_account_select_account_register = 2131624326;
	public static final int qihoo_account_select_account_title = 2131624327;
	public static final int qihoo_accounts_auto_read_license = 2131624328;
	/**
	 * This is the first blank final in the run. Its value, 2131624329, is set in the static block
	 * and continues directly after qihoo_accounts_auto_read_license's 2131624328. The same pattern
	 * holds for the following eleven declarations, up to 2131624340.
	 */
	public static final int qihoo_accounts_dialog_doing_commit;
	public static final int qihoo_accounts_dialog_doing_loading;
	public static final int qihoo_accounts_dialog_doing_login;
	public static final int qihoo_accounts_dialog_doing_register;
	public static final int qihoo_accounts_dialog_doing_send;
	public static final int qihoo_accounts_dialog_doing_send_again;
	public static final int qihoo_accounts_dialog_error_active_title;
	public static final int qihoo_accounts_dialog_error_bad_data;
	public static final int qihoo_accounts_dialog_error_btn_cancel;
	public static final int qihoo_accounts_dialog_error_btn_cancel_active;
	public static final int qihoo_accounts_dialog_error_btn_cancel_login_active;
	public static final int qihoo_accounts_dialog_error_btn_cancel_reg;
	/**
	 * This inline value, 2131624341, sits between the static-block values 2131624340 and
	 * 2131624342. Moving a value between the declaration and the static block must keep that slot
	 * unchanged, or the run gets a gap or a duplicate.
	 */
	public static final int qihoo_accounts_dialog_error_btn_confirm = 2131624341;
	public static final int qihoo_accounts_dialog_error_btn_confirm_active;
	public static final int qihoo_accounts_dialog_error_btn_confirm_login_active;
	public static final int qihoo_accounts_dialog_error_btn_confirm_reg;
	public static final int qihoo_accounts_dialog_error_btn_get_dynamic_pwd;
	/**
	 * This is another inline value, 2131624346, placed inside the run. The blank finals on either
	 * side of it get 2131624345 and 2131624347 in the static block.
	 */
	public static final int qihoo_accounts_dialog_error_commit_captcha_message_default = 2131624346;
	public static final int qihoo_accounts_dialog_error_connect_timeout;
	public static final int qihoo_accounts_dialog_error_empty_captcha;
	public static final int qihoo_accounts_dialog_error_http_error;
	public static final int qihoo_accounts_dialog_error_login_message_default = 2131624350;
	public static final int qihoo_accounts_dialog_error_login_title;
	public static final int qihoo_accounts_dialog_error_message_active;
	public static final int qihoo_accounts_dialog_error_message_default;
	public static final int qihoo_accounts_dialog_error_no_captcha;
	public static final int qihoo_accounts_dialog_error_no_network;
	public static final int qihoo_accounts_dialog_error_out_of_valid_time;
	public static final int qihoo_accounts_dialog_error_reg_email_message_default_first;
	public static final int qihoo_accounts_dialog_error_reg_message_default_last;
	public static final int qihoo_accounts_dialog_error_reg_mobile_message_default_first;
	public static final int qihoo_accounts_dialog_error_reg_title;
	public static final int qihoo_accounts_dialog_error_send_again_message_default = 2131624361;
	public static final int qihoo_accounts_dialog_error_ssl_exception;
	public static final int qihoo_accounts_dialog_error_trans_data;
	public static final int qihoo_accounts_dialog_error_trans_timeout;
	public static final int qihoo_accounts_dialog_error_up_reg_cannot_send;
	public static final int qihoo_accounts_dialog_opt_succ;
	public static final int qihoo_accounts_findpwd_by_mobile_hint = 2131624367;
	public static final int qihoo_accounts_findpwd_by_mobile_inputphone_hint = 2131624368;
	public static final int qihoo_accounts_findpwd_by_mobile_next = 2131624369;
	public static final int qihoo_accounts_findpwd_by_mobile_save = 2131624370;
	/**
	 * This blank final gets 2131624371 in the static block. That fills the slot between
	 * qihoo_accounts_findpwd_by_mobile_save (2131624370) and qihoo_accounts_findpwd_by_other
	 * (2131624372), which are both assigned inline.
	 */
	public static final int qihoo_accounts_findpwd_by_mobile_title;
	public static final int qihoo_accounts_findpwd_by_other = 2131624372;
	public static final int qihoo_accounts_findpwd_sms_tips = 2131624373;
	public static final int qihoo_accounts_findpwd_valid_phone;
	public static final int qihoo_accounts_hide_password;
	public static final int qihoo_accounts_image_captcha_error;
	public static final int qihoo_accounts_image_captcha_hint = 2131624377;
	public static final int qihoo_accounts_image_captcha_null;
	public static final int qihoo_accounts_login_account_hint;
	public static final int qihoo_accounts_login_btn_text = 2131624380;
	public static final int qihoo_accounts_login_error_active_email;
	public static final int qihoo_accounts_login_error_captcha;
	public static final int qihoo_accounts_login_forget_password = 2131624383;
	public static final int qihoo_accounts_login_oversea = 2131624384;
	public static final int qihoo_accounts_login_oversea_title;
	public static final int qihoo_accounts_login_password_hint = 2131624386;
	public static final int qihoo_accounts_login_pwd_error_first;
	public static final int qihoo_accounts_login_pwd_error_last;
	public static final int qihoo_accounts_login_quick_register = 2131624389;
	public static final int qihoo_accounts_login_top_title;
	public static final int qihoo_accounts_oversea_login_account_hint;
	public static final int qihoo_accounts_register_btn_text = 2131624392;
	public static final int qihoo_accounts_register_down_sms_account_hint = 2131624393;
	public static final int qihoo_accounts_register_down_sms_captcha_hint = 2131624394;
	public static final int qihoo_accounts_register_down_sms_captcha_send_click;
	public static final int qihoo_accounts_register_down_sms_captcha_send_time_first;
	public static final int qihoo_accounts_register_down_sms_captcha_send_time_last;
	public static final int qihoo_accounts_register_down_sms_captcha_your_phone = 2131624398;
	public static final int qihoo_accounts_register_email = 2131624399;
	public static final int qihoo_accounts_register_email_account_hint;
	public static final int qihoo_accounts_register_email_active_tips = 2131624401;
	public static final int qihoo_accounts_register_email_commit = 2131624402;
	public static final int qihoo_accounts_register_email_tips = 2131624403;
	public static final int qihoo_accounts_register_error_license;
	public static final int qihoo_accounts_register_license = 2131624405;
	public static final int qihoo_accounts_register_other = 2131624406;
	public static final int qihoo_accounts_register_password_hint = 2131624407;
	public static final int qihoo_accounts_register_phone = 2131624408;
	public static final int qihoo_accounts_register_privacy_text = 2131624409;
	public static final int qihoo_accounts_register_top_title = 2131624410;
	public static final int qihoo_accounts_register_up_sms_tips;
	public static final int qihoo_accounts_register_up_sms_tips_first;
	public static final int qihoo_accounts_register_up_sms_tips_last;
	public static final int qihoo_accounts_select_countrys = 2131624414;
	/**
	 * From here to qihoo_accounts_webview_bindmobile, all twenty fields are blank finals. The
	 * static block assigns them 2131624415 through 2131624434 in declaration order.
	 */
	public static final int qihoo_accounts_select_countrys_top_title;
	public static final int qihoo_accounts_show_password;
	public static final int qihoo_accounts_sms_cdoe_null;
	public static final int qihoo_accounts_valid_email_error_blankspace;
	public static final int qihoo_accounts_valid_email_error_no_browser;
	public static final int qihoo_accounts_valid_email_error_no_email;
	public static final int qihoo_accounts_valid_email_error_null;
	public static final int qihoo_accounts_valid_login_error_empty_username;
	public static final int qihoo_accounts_valid_password_error_blankspace;
	public static final int qihoo_accounts_valid_password_error_chinese;
	public static final int qihoo_accounts_valid_password_error_continuous;
	public static final int qihoo_accounts_valid_password_error_length_long;
	public static final int qihoo_accounts_valid_password_error_length_short;
	public static final int qihoo_accounts_valid_password_error_null;
	public static final int qihoo_accounts_valid_password_error_samechars;
	public static final int qihoo_accounts_valid_password_error_weak;
	public static final int qihoo_accounts_valid_phone_error_blankspace;
	public static final int qihoo_accounts_valid_phone_error_no_number;
	public static final int qihoo_accounts_valid_phone_error_null;
	public static final int qihoo_accounts_webview_bindmobile;
	/**
	 * These two inline values, 2131624435 and 2131624436, fall between the static-block values
	 * 2131624434 and 2131624437.
	 */
	public static final int qihoo_accounts_webview_chpwd = 2131624435;
	public static final int qihoo_accounts_webview_close = 2131624436;
	public static final int qihoo_accounts_webview_findpwd;
	public static final int qihoo_accounts_webview_findpwd_skin;
	public static final int qihoo_accounts_webview_lisence;
	public static final int qihoo_accounts_webview_privacy_text;
	public static final int qihoo_accounts_webview_unregister;
	/**
	 * This value, 2131624443, is set in the static block and does not continue the run above,
	 * which ends at 2131624441. Nothing in this class takes 2131624442.
	 */
	public static final int quc_lang;
	/**
	 * This is a compile-time constant, 2131624454, outside both runs. Like the next field,
	 * 2131624486, it is inlined into readers at compile time.
	 */
	public static final int search_menu_title = 2131624454;
	public static final int status_bar_notification_info_overflow = 2131624486;

	/**
	 * The JVM runs this block once, when the class is initialized. It assigns every blank final
	 * declared above, in declaration order. Until it finishes, another static initializer that
	 * reads these fields during a circular class initialization could see 0.
	 */
	static
	{
		// The value 2131624180 stands apart from both runs; it falls between 2131623974 and
		// 2131624324.
		language = 2131624180;
		qihoo_accounts_dialog_doing_commit = 2131624329;
		qihoo_accounts_dialog_doing_loading = 2131624330;
		qihoo_accounts_dialog_doing_login = 2131624331;
		qihoo_accounts_dialog_doing_register = 2131624332;
		qihoo_accounts_dialog_doing_send = 2131624333;
		qihoo_accounts_dialog_doing_send_again = 2131624334;
		qihoo_accounts_dialog_error_active_title = 2131624335;
		qihoo_accounts_dialog_error_bad_data = 2131624336;
		qihoo_accounts_dialog_error_btn_cancel = 2131624337;
		qihoo_accounts_dialog_error_btn_cancel_active = 2131624338;
		qihoo_accounts_dialog_error_btn_cancel_login_active = 2131624339;
		qihoo_accounts_dialog_error_btn_cancel_reg = 2131624340;
		// The value skips from 2131624340 to 2131624342 here because 2131624341 is
		// qihoo_accounts_dialog_error_btn_confirm's inline value. Later skips in this block follow
		// the same rule: each missing number belongs to a field initialized in its declaration.
		qihoo_accounts_dialog_error_btn_confirm_active = 2131624342;
		qihoo_accounts_dialog_error_btn_confirm_login_active = 2131624343;
		qihoo_accounts_dialog_error_btn_confirm_reg = 2131624344;
		qihoo_accounts_dialog_error_btn_get_dynamic_pwd = 2131624345;
		qihoo_accounts_dialog_error_connect_timeout = 2131624347;
		qihoo_accounts_dialog_error_empty_captcha = 2131624348;
		qihoo_accounts_dialog_error_http_error = 2131624349;
		qihoo_accounts_dialog_error_login_title = 2131624351;
		qihoo_accounts_dialog_error_message_active = 2131624352;
		qihoo_accounts_dialog_error_message_default = 2131624353;
		qihoo_accounts_dialog_error_no_captcha = 2131624354;
		qihoo_accounts_dialog_error_no_network = 2131624355;
		qihoo_accounts_dialog_error_out_of_valid_time = 2131624356;
		qihoo_accounts_dialog_error_reg_email_message_default_first = 2131624357;
		qihoo_accounts_dialog_error_reg_message_default_last = 2131624358;
		qihoo_accounts_dialog_error_reg_mobile_message_default_first = 2131624359;
		qihoo_accounts_dialog_error_reg_title = 2131624360;
		qihoo_accounts_dialog_error_ssl_exception = 2131624362;
		qihoo_accounts_dialog_error_trans_data = 2131624363;
		qihoo_accounts_dialog_error_trans_timeout = 2131624364;
		qihoo_accounts_dialog_error_up_reg_cannot_send = 2131624365;
		qihoo_accounts_dialog_opt_succ = 2131624366;
		qihoo_accounts_findpwd_by_mobile_title = 2131624371;
		qihoo_accounts_findpwd_valid_phone = 2131624374;
		qihoo_accounts_hide_password = 2131624375;
		qihoo_accounts_image_captcha_error = 2131624376;
		qihoo_accounts_image_captcha_null = 2131624378;
		qihoo_accounts_login_account_hint = 2131624379;
		qihoo_accounts_login_error_active_email = 2131624381;
		qihoo_accounts_login_error_captcha = 2131624382;
		qihoo_accounts_login_oversea_title = 2131624385;
		qihoo_accounts_login_pwd_error_first = 2131624387;
		qihoo_accounts_login_pwd_error_last = 2131624388;
		qihoo_accounts_login_top_title = 2131624390;
		qihoo_accounts_oversea_login_account_hint = 2131624391;
		qihoo_accounts_register_down_sms_captcha_send_click = 2131624395;
		qihoo_accounts_register_down_sms_captcha_send_time_first = 2131624396;
		qihoo_accounts_register_down_sms_captcha_send_time_last = 2131624397;
		qihoo_accounts_register_email_account_hint = 2131624400;
		qihoo_accounts_register_error_license = 2131624404;
		qihoo_accounts_register_up_sms_tips = 2131624411;
		qihoo_accounts_register_up_sms_tips_first = 2131624412;
		qihoo_accounts_register_up_sms_tips_last = 2131624413;
		qihoo_accounts_select_countrys_top_title = 2131624415;
		qihoo_accounts_show_password = 2131624416;
		qihoo_accounts_sms_cdoe_null = 2131624417;
		qihoo_accounts_valid_email_error_blankspace = 2131624418;
		qihoo_accounts_valid_email_error_no_browser = 2131624419;
		qihoo_accounts_valid_email_error_no_email = 2131624420;
		qihoo_accounts_valid_email_error_null = 2131624421;
		qihoo_accounts_valid_login_error_empty_username = 2131624422;
		qihoo_accounts_valid_password_error_blankspace = 2131624423;
		qihoo_accounts_valid_password_error_chinese = 2131624424;
		qihoo_accounts_valid_password_error_continuous = 2131624425;
		qihoo_accounts_valid_password_error_length_long = 2131624426;
		qihoo_accounts_valid_password_error_length_short = 2131624427;
		qihoo_accounts_valid_password_error_null = 2131624428;
		qihoo_accounts_valid_password_error_samechars = 2131624429;
		qihoo_accounts_valid_password_error_weak = 2131624430;
		qihoo_accounts_valid_phone_error_blankspace = 2131624431;
		qihoo_accounts_valid_phone_error_no_number = 2131624432;
		qihoo_accounts_valid_phone_error_null = 2131624433;
		qihoo_accounts_webview_bindmobile = 2131624434;
		qihoo_accounts_webview_findpwd = 2131624437;
		qihoo_accounts_webview_findpwd_skin = 2131624438;
		qihoo_accounts_webview_lisence = 2131624439;
		qihoo_accounts_webview_privacy_text = 2131624440;
		qihoo_accounts_webview_unregister = 2131624441;
		// This is the last assignment, and quc_lang gets 2131624443. Adding a blank final field
		// without a matching line in this block is a compile error. Assigning one twice is also a
		// compile error.
		quc_lang = 2131624443;
	}
}
