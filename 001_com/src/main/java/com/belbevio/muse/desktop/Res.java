/*
 * Holds string resource ids as int constants so code can pass them to Context.getString, as the
 * action handlers do with the ifly_action_hint_ values. Because each is a static final int
 * literal, the compiler copies its value into every class that uses it, so changing a value means
 * rebuilding those classes. Each value must be the id of a string resource in the packaged app,
 * since Context.getString throws Resources.NotFoundException for an id it cannot find.
 */
package com.belbevio.muse.desktop;

/**
 * 存放字符串资源id的常量类
 */
public final class Res {
    /**
     * Values run in ascending order down the list, with gaps between some groups, for example
     * between abc_toolbar_collapse_description and ai_action_next_song.
     */
    public static final class StringIds {
        /**
         * The abc_ group holds the lowest values in the class.
         */
        public static final int abc_action_bar_home_description = 2131623937;
        public static final int abc_action_bar_up_description = 2131623938;
        public static final int abc_action_menu_overflow_description = 2131623939;
        public static final int abc_action_mode_done = 2131623940;
        public static final int abc_activity_chooser_view_see_all = 2131623941;
        public static final int abc_activitychooserview_choose_application = 2131623942;
        public static final int abc_capital_off = 2131623943;
        public static final int abc_capital_on = 2131623944;
        public static final int abc_font_family_body_1_material = 2131623945;
        public static final int abc_font_family_body_2_material = 2131623946;
        public static final int abc_font_family_button_material = 2131623947;
        public static final int abc_font_family_caption_material = 2131623948;
        public static final int abc_font_family_display_1_material = 2131623949;
        public static final int abc_font_family_display_2_material = 2131623950;
        public static final int abc_font_family_display_3_material = 2131623951;
        public static final int abc_font_family_display_4_material = 2131623952;
        public static final int abc_font_family_headline_material = 2131623953;
        public static final int abc_font_family_menu_material = 2131623954;
        public static final int abc_font_family_subhead_material = 2131623955;
        public static final int abc_font_family_title_material = 2131623956;
        public static final int abc_menu_alt_shortcut_label = 2131623957;
        public static final int abc_menu_ctrl_shortcut_label = 2131623958;
        public static final int abc_menu_delete_shortcut_label = 2131623959;
        public static final int abc_menu_enter_shortcut_label = 2131623960;
        public static final int abc_menu_function_shortcut_label = 2131623961;
        public static final int abc_menu_meta_shortcut_label = 2131623962;
        public static final int abc_menu_shift_shortcut_label = 2131623963;
        public static final int abc_menu_space_shortcut_label = 2131623964;
        public static final int abc_menu_sym_shortcut_label = 2131623965;
        public static final int abc_prepend_shortcut_label = 2131623966;
        public static final int abc_search_hint = 2131623967;
        public static final int abc_searchview_description_clear = 2131623968;
        public static final int abc_searchview_description_query = 2131623969;
        public static final int abc_searchview_description_search = 2131623970;
        public static final int abc_searchview_description_submit = 2131623971;
        public static final int abc_searchview_description_voice = 2131623972;
        public static final int abc_shareactionprovider_share_with = 2131623973;
        public static final int abc_shareactionprovider_share_with_application = 2131623974;
        public static final int abc_toolbar_collapse_description = 2131623975;
        /**
         * The ai_ group, covering action names, song status messages, network messages, service
         * start and stop, and four numbered wake-up hints.
         */
        public static final int ai_action_next_song = 2131623996;
        public static final int ai_action_pause = 2131623997;
        public static final int ai_action_play = 2131623998;
        public static final int ai_action_replay = 2131623999;
        public static final int ai_action_switch_sound = 2131624000;
        public static final int ai_action_top_song = 2131624001;
        public static final int ai_action_volume_down = 2131624002;
        public static final int ai_action_volume_up = 2131624003;
        public static final int ai_add_song_success = 2131624004;
        public static final int ai_connect_network_tip = 2131624005;
        public static final int ai_mi_unknown_hint = 2131624006;
        public static final int ai_network_error = 2131624007;
        public static final int ai_song_downloading = 2131624019;
        public static final int ai_song_not_found = 2131624020;
        public static final int ai_song_search = 2131624021;
        public static final int ai_song_select = 2131624022;
        public static final int ai_start_service = 2131624023;
        public static final int ai_stop_service = 2131624024;
        public static final int ai_unknown_hint = 2131624033;
        public static final int ai_wakeup_hint_1 = 2131624034;
        public static final int ai_wakeup_hint_2 = 2131624035;
        public static final int ai_wakeup_hint_3 = 2131624036;
        public static final int ai_wakeup_hint_4 = 2131624037;
        public static final int app_name = 2131624040;
        /**
         * The ifly_ group. Its ifly_action_hint_ ids are what the handlers' getHint methods pass
         * to Context.getString; for example, MicUpHandler uses ifly_action_hint_mic_up.
         */
        public static final int ifly_action_guide = 2131624356;
        public static final int ifly_action_hint_accomp = 2131624357;
        public static final int ifly_action_hint_close_page = 2131624358;
        public static final int ifly_action_hint_enter_full_screen = 2131624359;
        public static final int ifly_action_hint_exit_full_screen = 2131624360;
        public static final int ifly_action_hint_max_volume = 2131624361;
        public static final int ifly_action_hint_mic_down = 2131624362;
        public static final int ifly_action_hint_mic_up = 2131624363;
        public static final int ifly_action_hint_next = 2131624364;
        public static final int ifly_action_hint_next_page = 2131624365;
        public static final int ifly_action_hint_open_fav = 2131624366;
        public static final int ifly_action_hint_open_local = 2131624367;
        public static final int ifly_action_hint_open_ordered = 2131624368;
        public static final int ifly_action_hint_open_recent = 2131624369;
        public static final int ifly_action_hint_open_sang = 2131624370;
        public static final int ifly_action_hint_origin = 2131624371;
        public static final int ifly_action_hint_pause = 2131624372;
        public static final int ifly_action_hint_play = 2131624373;
        public static final int ifly_action_hint_prev = 2131624374;
        public static final int ifly_action_hint_prev_page = 2131624375;
        public static final int ifly_action_hint_quiet = 2131624376;
        public static final int ifly_action_hint_recovery = 2131624377;
        public static final int ifly_action_hint_replay = 2131624378;
        public static final int ifly_action_hint_select_item = 2131624379;
        public static final int ifly_action_hint_set_volume = 2131624380;
        public static final int ifly_action_hint_top = 2131624381;
        public static final int ifly_action_hint_volume_down = 2131624382;
        public static final int ifly_action_hint_volume_up = 2131624383;
        /**
         * Three numbered order-song ids, kept side by side as _1 to _3.
         */
        public static final int ifly_action_order_song_1 = 2131624384;
        public static final int ifly_action_order_song_2 = 2131624385;
        public static final int ifly_action_order_song_3 = 2131624386;
        public static final int ifly_add_song_success = 2131624387;
        public static final int ifly_add_song_success_hint = 2131624388;
        public static final int ifly_ai_thinking = 2131624389;
        public static final int ifly_ai_unknown_hint = 2131624390;
        public static final int ifly_ai_unknown_retry_hint = 2131624391;
        public static final int ifly_empty_fav = 2131624392;
        public static final int ifly_empty_ordered_list = 2131624393;
        public static final int ifly_empty_recent = 2131624394;
        public static final int ifly_empty_sang_list = 2131624395;
        /**
         * The ifly_guide_ ids pair a heading name with numbered _content_ entries, such as
         * ifly_guide_order with ifly_guide_order_content_1 to _5.
         */
        public static final int ifly_guide_ctrl = 2131624396;
        public static final int ifly_guide_ctrl_content_1 = 2131624397;
        public static final int ifly_guide_ctrl_content_2 = 2131624398;
        public static final int ifly_guide_offline = 2131624399;
        public static final int ifly_guide_online = 2131624400;
        public static final int ifly_guide_order = 2131624401;
        public static final int ifly_guide_order_content_1 = 2131624402;
        public static final int ifly_guide_order_content_2 = 2131624403;
        public static final int ifly_guide_order_content_3 = 2131624404;
        public static final int ifly_guide_order_content_4 = 2131624405;
        public static final int ifly_guide_order_content_5 = 2131624406;
        public static final int ifly_guide_screen = 2131624407;
        public static final int ifly_guide_screen_content_1 = 2131624408;
        public static final int ifly_guide_sound_close = 2131624409;
        public static final int ifly_guide_sound_close_content_1 = 2131624410;
        public static final int ifly_guide_sound_down = 2131624411;
        public static final int ifly_guide_sound_down_content_1 = 2131624412;
        public static final int ifly_guide_sound_max = 2131624413;
        public static final int ifly_guide_sound_max_content_1 = 2131624414;
        public static final int ifly_guide_sound_max_content_2 = 2131624415;
        public static final int ifly_guide_sound_open = 2131624416;
        public static final int ifly_guide_sound_open_content_1 = 2131624417;
        public static final int ifly_guide_sound_set = 2131624418;
        public static final int ifly_guide_sound_set_content_1 = 2131624419;
        public static final int ifly_guide_sound_set_content_2 = 2131624420;
        public static final int ifly_guide_sound_up = 2131624421;
        public static final int ifly_guide_sound_up_content_1 = 2131624422;
        public static final int ifly_guide_sum = 2131624423;
        public static final int ifly_guide_sum_content = 2131624424;
        public static final int ifly_guide_track = 2131624425;
        public static final int ifly_guide_track_content_1 = 2131624426;
        /**
         * The remaining ifly_ ids for help, main, errors and song status are stored the same way
         * and have no ordering link to the guide group.
         */
        public static final int ifly_help_content = 2131624427;
        public static final int ifly_main = 2131624428;
        public static final int ifly_network_error = 2131624429;
        public static final int ifly_server_error = 2131624430;
        public static final int ifly_song_downloading = 2131624431;
        public static final int ifly_song_downloading_hint = 2131624432;
        public static final int ifly_song_not_found = 2131624433;
        public static final int ifly_song_not_found_hint = 2131624434;
        public static final int ifly_top_song_success_hint = 2131624435;
        /**
         * The network_ group for ethernet, none, unknown and wifi. Value 2131624587 is not used
         * between ethernet and none.
         */
        public static final int network_ethernet = 2131624586;
        public static final int network_none = 2131624588;
        public static final int network_unknown = 2131624589;
        public static final int network_wifi = 2131624590;
        public static final int search_menu_title = 2131624760;
        public static final int status_bar_notification_info_overflow = 2131625248;
    }
}
