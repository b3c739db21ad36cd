/*
 * Maps string resource names to fixed int ids, one public static final constant each. Constants
 * are listed alphabetically, but their values follow another order: every value has the upper half
 * 0x7f0c, and the lower half runs from 0x0000 at abc_action_mode_done to 0x00a0 at interstitial.
 * Related names mostly receive neighbouring ids, so the notes below trace each group's numbers to
 * match a name to its value.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class StringIds {

    /**
     * The 19 abc_ ids fill 0x0000 through 0x0013 except 0x0011, which belongs to
     * status_bar_notification_info_overflow further down.
     */
    public static final int abc_action_bar_home_description = 0x7f0c0001;
    public static final int abc_action_bar_home_description_format = 0x7f0c0005;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c0006;
    public static final int abc_action_bar_up_description = 0x7f0c0002;
    public static final int abc_action_menu_overflow_description = 0x7f0c0003;
    public static final int abc_action_mode_done = 0x7f0c0000;
    public static final int abc_activity_chooser_view_see_all = 0x7f0c000e;
    public static final int abc_activitychooserview_choose_application = 0x7f0c000d;
    /**
     * Name order and id order disagree here: abc_capital_off is 0x0013 while abc_capital_on is
     * 0x0012.
     */
    public static final int abc_capital_off = 0x7f0c0013;
    public static final int abc_capital_on = 0x7f0c0012;
    public static final int abc_search_hint = 0x7f0c0008;
    public static final int abc_searchview_description_clear = 0x7f0c000a;
    public static final int abc_searchview_description_query = 0x7f0c0009;
    public static final int abc_searchview_description_search = 0x7f0c0007;
    public static final int abc_searchview_description_submit = 0x7f0c000b;
    public static final int abc_searchview_description_voice = 0x7f0c000c;
    public static final int abc_shareactionprovider_share_with = 0x7f0c0010;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0c000f;
    public static final int abc_toolbar_collapse_description = 0x7f0c0004;
    /**
     * accept is 0x0016 and decline 0x0017, right after store_picture_title 0x0014 and
     * store_picture_message 0x0015.
     */
    public static final int accept = 0x7f0c0016;
    public static final int app_name = 0x7f0c003f;
    /**
     * The two auth_ ids are 0x001a for google and 0x001b for facebook, the reverse of their listed
     * order.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f0c001b;
    public static final int auth_google_play_services_client_google_display_name = 0x7f0c001a;
    public static final int banner = 0x7f0c009f;
    /**
     * The three cast_ ids 0x0038 to 0x003a sit inside the common_ range, between
     * common_signin_button_text_long 0x0037 and common_google_play_services_unknown_issue 0x003b.
     */
    public static final int cast_notification_connected_message = 0x7f0c0039;
    public static final int cast_notification_connecting_message = 0x7f0c0038;
    public static final int cast_notification_disconnect = 0x7f0c003a;
    /**
     * The common_google_play_services_ ids start at 0x001c with notification_ticker and climb,
     * with common_open_on_phone at 0x0030 and the two common_signin_button_ ids at 0x0036 and
     * 0x0037 mixed in.
     */
    public static final int common_google_play_services_api_unavailable_text = 0x7f0c0031;
    public static final int common_google_play_services_enable_button = 0x7f0c0023;
    public static final int common_google_play_services_enable_text = 0x7f0c0022;
    public static final int common_google_play_services_enable_title = 0x7f0c0021;
    public static final int common_google_play_services_install_button = 0x7f0c0020;
    public static final int common_google_play_services_install_text_phone = 0x7f0c001e;
    public static final int common_google_play_services_install_text_tablet = 0x7f0c001f;
    public static final int common_google_play_services_install_title = 0x7f0c001d;
    public static final int common_google_play_services_invalid_account_text = 0x7f0c002c;
    public static final int common_google_play_services_invalid_account_title = 0x7f0c002b;
    public static final int common_google_play_services_network_error_text = 0x7f0c002a;
    public static final int common_google_play_services_network_error_title = 0x7f0c0029;
    public static final int common_google_play_services_notification_ticker = 0x7f0c001c;
    public static final int common_google_play_services_restricted_profile_text = 0x7f0c0035;
    public static final int common_google_play_services_restricted_profile_title = 0x7f0c0034;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f0c0033;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f0c0032;
    /**
     * At 0x003b this is the one common_ id placed after the cast_ group.
     */
    public static final int common_google_play_services_unknown_issue = 0x7f0c003b;
    public static final int common_google_play_services_unsupported_text = 0x7f0c002e;
    public static final int common_google_play_services_unsupported_title = 0x7f0c002d;
    public static final int common_google_play_services_update_button = 0x7f0c002f;
    public static final int common_google_play_services_update_text = 0x7f0c0025;
    public static final int common_google_play_services_update_title = 0x7f0c0024;
    public static final int common_google_play_services_updating_text = 0x7f0c0028;
    public static final int common_google_play_services_updating_title = 0x7f0c0027;
    public static final int common_google_play_services_wear_update_text = 0x7f0c0026;
    public static final int common_open_on_phone = 0x7f0c0030;
    public static final int common_signin_button_text = 0x7f0c0036;
    public static final int common_signin_button_text_long = 0x7f0c0037;
    /**
     * create_calendar_title is 0x0018 and create_calendar_message 0x0019; in both title and
     * message pairs the title holds the lower id despite being listed second.
     */
    public static final int create_calendar_message = 0x7f0c0019;
    public static final int create_calendar_title = 0x7f0c0018;
    public static final int decline = 0x7f0c0017;
    /**
     * interstitial at 0x00a0 and banner at 0x009f carry the two highest ids in the class.
     */
    public static final int interstitial = 0x7f0c00a0;
    /**
     * place_autocomplete_search_hint 0x003c and clear_button 0x003d are followed by
     * wallet_buy_button_place_holder 0x003e, app_name 0x003f and select_open_source_title 0x0040.
     */
    public static final int place_autocomplete_clear_button = 0x7f0c003d;
    public static final int place_autocomplete_search_hint = 0x7f0c003c;
    /**
     * The quality_ ids climb from highest at 0x0045 through high, medium and low to original at
     * 0x0049, one step each; select_resolution_dialog sits just before them at 0x0044.
     */
    public static final int quality_high = 0x7f0c0046;
    public static final int quality_highest = 0x7f0c0045;
    public static final int quality_low = 0x7f0c0048;
    public static final int quality_medium = 0x7f0c0047;
    public static final int quality_original = 0x7f0c0049;
    public static final int select_open_source_title = 0x7f0c0040;
    public static final int select_resolution_dialog = 0x7f0c0044;
    /**
     * The select_save_dialog_ ids are title 0x0041, library 0x0042 and share 0x0043.
     */
    public static final int select_save_dialog_library = 0x7f0c0042;
    public static final int select_save_dialog_share = 0x7f0c0043;
    public static final int select_save_dialog_title = 0x7f0c0041;
    /**
     * This 0x0011 fills the gap left in the abc_ run.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0c0011;
    public static final int store_picture_message = 0x7f0c0015;
    public static final int store_picture_title = 0x7f0c0014;
    /**
     * text_before is 0x0055 and text_after 0x0056, directly after the text_tool_ run that ends at
     * 0x0054.
     */
    public static final int text_after = 0x7f0c0056;
    public static final int text_before = 0x7f0c0055;
    /**
     * At 0x009e, right after the last contest string at 0x009d.
     */
    public static final int text_blank_image = 0x7f0c009e;
    /**
     * Button labels: ok 0x008a, cancel 0x008b, yes 0x0093, no 0x0094.
     */
    public static final int text_btn_cancel = 0x7f0c008b;
    public static final int text_btn_no = 0x7f0c0094;
    public static final int text_btn_ok = 0x7f0c008a;
    public static final int text_btn_yes = 0x7f0c0093;
    /**
     * Clone brush mode ids run 0x007b for the mode itself to 0x0080; the smooth-transparent ids
     * rise as the percent falls, 75 at 0x007e, 50 at 0x007f and 25 at 0x0080.
     */
    public static final int text_clone_brush_mode = 0x7f0c007b;
    public static final int text_clone_brush_mode_semi_transparent = 0x7f0c007d;
    public static final int text_clone_brush_mode_smooth_transparent_25 = 0x7f0c0080;
    public static final int text_clone_brush_mode_smooth_transparent_50 = 0x7f0c007f;
    public static final int text_clone_brush_mode_smooth_transparent_75 = 0x7f0c007e;
    public static final int text_clone_brush_mode_solid = 0x7f0c007c;
    public static final int text_clone_by_pressing_source = 0x7f0c007a;
    /**
     * Flip ids follow the brush modes: flip_type 0x0081, no 0x0082, hor 0x0083, vert 0x0084,
     * hor_vert 0x0085, then text_clone_radius 0x0086.
     */
    public static final int text_clone_flip_type = 0x7f0c0081;
    public static final int text_clone_flip_type_hor = 0x7f0c0083;
    public static final int text_clone_flip_type_hor_vert = 0x7f0c0085;
    public static final int text_clone_flip_type_no = 0x7f0c0082;
    public static final int text_clone_flip_type_vert = 0x7f0c0084;
    /**
     * Clone help strings run overview 0x0076, descr 0x0077, source_tool 0x0078,
     * you_can_move_source 0x0079, by_pressing_source 0x007a, leading into brush mode at 0x007b.
     */
    public static final int text_clone_overview = 0x7f0c0076;
    public static final int text_clone_overview_descr = 0x7f0c0077;
    public static final int text_clone_radius = 0x7f0c0086;
    public static final int text_clone_source_tool = 0x7f0c0078;
    public static final int text_clone_you_can_move_source = 0x7f0c0079;
    /**
     * Contest ids span 0x0096 for title to 0x009d for picname_is_empty, eight consecutive values.
     */
    public static final int text_contest_btn_send_to_contest = 0x7f0c009b;
    public static final int text_contest_give_some_details = 0x7f0c0097;
    public static final int text_contest_login_is_empty = 0x7f0c009c;
    public static final int text_contest_nickname = 0x7f0c0098;
    public static final int text_contest_pic_would_look = 0x7f0c009a;
    public static final int text_contest_picname = 0x7f0c0099;
    public static final int text_contest_picname_is_empty = 0x7f0c009d;
    public static final int text_contest_title = 0x7f0c0096;
    public static final int text_enter_file_name = 0x7f0c008e;
    /**
     * Dialog and save strings interleave: save_to_library 0x0087, warning 0x0088,
     * warning_file_exist 0x0089, error 0x008c, error_cant_save 0x008d, enter_file_name 0x008e,
     * save_file_successfully 0x008f, file_saved_dialog_title 0x0090, unsaved_changes 0x0091,
     * would_you_like_to_save 0x0092, processing_image 0x0095.
     */
    public static final int text_error = 0x7f0c008c;
    public static final int text_error_cant_save = 0x7f0c008d;
    public static final int text_file_saved_dialog_title = 0x7f0c0090;
    /**
     * Each text_icons_ name has an even id and its _descr the next odd one, such as brush 0x005a
     * and brush_descr 0x005b.
     */
    public static final int text_icons_brush = 0x7f0c005a;
    public static final int text_icons_brush_descr = 0x7f0c005b;
    public static final int text_icons_clone_stamp = 0x7f0c0062;
    public static final int text_icons_clone_stamp_descr = 0x7f0c0063;
    public static final int text_icons_eraser = 0x7f0c005c;
    public static final int text_icons_eraser_descr = 0x7f0c005d;
    public static final int text_icons_go = 0x7f0c0060;
    public static final int text_icons_go_descr = 0x7f0c0061;
    public static final int text_icons_info = 0x7f0c0068;
    public static final int text_icons_info_descr = 0x7f0c0069;
    public static final int text_icons_lasso = 0x7f0c0058;
    public static final int text_icons_lasso_descr = 0x7f0c0059;
    public static final int text_icons_move = 0x7f0c005e;
    public static final int text_icons_move_descr = 0x7f0c005f;
    public static final int text_icons_open = 0x7f0c0066;
    public static final int text_icons_open_descr = 0x7f0c0067;
    public static final int text_icons_redo = 0x7f0c006c;
    public static final int text_icons_redo_descr = 0x7f0c006d;
    public static final int text_icons_save = 0x7f0c0064;
    public static final int text_icons_save_descr = 0x7f0c0065;
    public static final int text_icons_undo = 0x7f0c006a;
    public static final int text_icons_undo_descr = 0x7f0c006b;
    /**
     * At 0x0057 this heads the icon group, whose pairs run from lasso at 0x0058 to redo_descr at
     * 0x006d.
     */
    public static final int text_icons_what_icons_mean = 0x7f0c0057;
    public static final int text_processing_image = 0x7f0c0095;
    /**
     * The text_remove_ ids run from how_to_perform 0x006e to sample_usage 0x0075 in an order
     * unlike the names: select_brush 0x006f, use_lasso 0x0070, use_eraser 0x0071, use_clear_all
     * 0x0072, press_go 0x0073, press_save 0x0074.
     */
    public static final int text_remove_how_to_perform = 0x7f0c006e;
    public static final int text_remove_press_go = 0x7f0c0073;
    public static final int text_remove_press_save = 0x7f0c0074;
    public static final int text_remove_sample_usage = 0x7f0c0075;
    public static final int text_remove_select_brush = 0x7f0c006f;
    public static final int text_remove_use_clear_all = 0x7f0c0072;
    public static final int text_remove_use_eraser = 0x7f0c0071;
    public static final int text_remove_use_lasso = 0x7f0c0070;
    public static final int text_save_file_successfully = 0x7f0c008f;
    public static final int text_save_to_library = 0x7f0c0087;
    /**
     * The text_tool_ ids run 0x004a to 0x0054 as lasso, brush, move, eraser, erase_all, go, clone,
     * clone_source, clone_brush_mode, clone_flip_mode, save.
     */
    public static final int text_tool_brush = 0x7f0c004b;
    public static final int text_tool_clone = 0x7f0c0050;
    public static final int text_tool_clone_brush_mode = 0x7f0c0052;
    public static final int text_tool_clone_flip_mode = 0x7f0c0053;
    public static final int text_tool_clone_source = 0x7f0c0051;
    public static final int text_tool_erase_all = 0x7f0c004e;
    public static final int text_tool_eraser = 0x7f0c004d;
    public static final int text_tool_go = 0x7f0c004f;
    public static final int text_tool_lasso = 0x7f0c004a;
    public static final int text_tool_move = 0x7f0c004c;
    public static final int text_tool_save = 0x7f0c0054;
    public static final int text_unsaved_changes = 0x7f0c0091;
    public static final int text_warning = 0x7f0c0088;
    public static final int text_warning_file_exist = 0x7f0c0089;
    public static final int text_would_you_like_to_save = 0x7f0c0092;
    /**
     * Listed last by name but valued 0x003e, in the middle of the range.
     */
    public static final int wallet_buy_button_place_holder = 0x7f0c003e;
}
