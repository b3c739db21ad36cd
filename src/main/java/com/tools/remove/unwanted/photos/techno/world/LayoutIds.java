/*
 * Fixed int ids for layout resources, one constant per layout name. All 66 constants share the
 * upper half 0x7f03, and unlike the string and dimension tables the lower half rises by exactly
 * one per line in name order, from 0x0000 at abc_action_bar_title_item to 0x0041 at view_contest.
 * A value can therefore be checked by counting its offset from the first line, as traced for each
 * name group below.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class LayoutIds {

    /**
     * The abc_ layouts take offsets 0x0000 to 0x0018, 25 constants.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
    public static final int abc_alert_dialog_material = 0x7f03000a;
    public static final int abc_dialog_title_material = 0x7f03000b;
    public static final int abc_expanded_menu_layout = 0x7f03000c;
    public static final int abc_list_menu_item_checkbox = 0x7f03000d;
    public static final int abc_list_menu_item_icon = 0x7f03000e;
    public static final int abc_list_menu_item_layout = 0x7f03000f;
    public static final int abc_list_menu_item_radio = 0x7f030010;
    public static final int abc_popup_menu_item_layout = 0x7f030011;
    public static final int abc_screen_content_include = 0x7f030012;
    public static final int abc_screen_simple = 0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
    public static final int abc_screen_toolbar = 0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
    public static final int abc_search_view = 0x7f030017;
    public static final int abc_select_dialog_material = 0x7f030018;
    /**
     * First name after the abc_ block, so its offset is 25, that is 0x0019.
     */
    public static final int activity_main = 0x7f030019;
    public static final int activity_privacy = 0x7f03001a;
    public static final int custom_dialog = 0x7f03001b;
    public static final int layout_text_preference = 0x7f03001c;
    public static final int mywork_grid_item = 0x7f03001d;
    /**
     * The eight notification_ layouts occupy 0x001e to 0x0025.
     */
    public static final int notification_media_action = 0x7f03001e;
    public static final int notification_media_cancel_action = 0x7f03001f;
    public static final int notification_template_big_media = 0x7f030020;
    public static final int notification_template_big_media_narrow = 0x7f030021;
    public static final int notification_template_lines = 0x7f030022;
    public static final int notification_template_media = 0x7f030023;
    public static final int notification_template_part_chronometer = 0x7f030024;
    public static final int notification_template_part_time = 0x7f030025;
    /**
     * The four place_autocomplete_ layouts occupy 0x0026 to 0x0029.
     */
    public static final int place_autocomplete_fragment = 0x7f030026;
    public static final int place_autocomplete_item_powered_by_google = 0x7f030027;
    public static final int place_autocomplete_item_prediction = 0x7f030028;
    public static final int place_autocomplete_progress = 0x7f030029;
    public static final int quality_view_fake = 0x7f03002a;
    public static final int quality_view_mediaplayer = 0x7f03002b;
    /**
     * The three select_dialog_ variants take 0x002c, 0x002d and 0x002e.
     */
    public static final int select_dialog_item_material = 0x7f03002c;
    public static final int select_dialog_multichoice_material = 0x7f03002d;
    public static final int select_dialog_singlechoice_material = 0x7f03002e;
    public static final int social_share = 0x7f03002f;
    public static final int splash_activity = 0x7f030030;
    public static final int support_simple_spinner_dropdown_item = 0x7f030031;
    /**
     * The ten techno_ layouts run 0x0032 to 0x003b.
     */
    public static final int techno_dialog_resolution = 0x7f030032;
    public static final int techno_dialog_review_code = 0x7f030033;
    public static final int techno_dialog_save_send = 0x7f030034;
    public static final int techno_dialog_text_entry = 0x7f030035;
    public static final int techno_exit_layout = 0x7f030036;
    public static final int techno_exit_listitem = 0x7f030037;
    public static final int techno_front_link_layout = 0x7f030038;
    public static final int techno_front_listitem = 0x7f030039;
    public static final int techno_getstarted_activity = 0x7f03003a;
    public static final int techno_mywork = 0x7f03003b;
    public static final int techno_mywork_view = 0x7f03003c;
    public static final int toolbar_custom = 0x7f03003d;
    /**
     * touch_retouch_main, main1 and main2 are separate ids 0x003e, 0x003f and 0x0040.
     */
    public static final int touch_retouch_main = 0x7f03003e;
    public static final int touch_retouch_main1 = 0x7f03003f;
    public static final int touch_retouch_main2 = 0x7f030040;
    /**
     * Last entry: offset 0x0041 is 65, giving 66 constants.
     */
    public static final int view_contest = 0x7f030041;
}
