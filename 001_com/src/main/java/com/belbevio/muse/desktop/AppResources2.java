/*
 * Holds integer resource ids as compile-time constants, split into two nested groups, AiStrings
 * and TextStrings. Callers such as MiAiManager pass a TextStrings id to Resources.getString on
 * their activity to load display text. Every field is a static final int with a literal value, so
 * the compiler copies the number into each caller, and a changed value reaches a caller only after
 * that caller is recompiled as well. Several names appear in both groups with different numbers,
 * so choosing the group matters as much as choosing the name.
 */
package com.belbevio.muse.desktop;

/**
 * Resource ids.
 */
public final class AppResources2 {

    /**
     * Ids run consecutively from 2131558400 to 2131558425, one per field in declaration order, and
     * MiAiManager reads none of them. An entry here and its similarly named TextStrings entry are
     * separate ids: ai_action_pause is 2131558402 here but 2131623997 there. Passing one where the
     * other is expected therefore yields a different id.
     */
    public static final class AiStrings {
        public static final int ai_action_next_page = 2131558400;
        public static final int ai_action_next_song = 2131558401;
        public static final int ai_action_pause = 2131558402;
        public static final int ai_action_play = 2131558403;
        public static final int ai_action_prev_page = 2131558404;
        public static final int ai_action_replay = 2131558405;
        public static final int ai_action_switch_sound = 2131558406;
        public static final int ai_action_top_song = 2131558407;
        public static final int ai_action_volume_down = 2131558408;
        public static final int ai_action_volume_up = 2131558409;
        public static final int ai_add_song_success = 2131558410;
        public static final int ai_connect_network_tip = 2131558411;
        public static final int ai_mi_unknown = 2131558412;
        public static final int ai_network_error = 2131558413;
        public static final int ai_search_song = 2131558414;
        public static final int ai_select_song = 2131558415;
        public static final int ai_song_download = 2131558416;
        public static final int ai_song_not_found = 2131558417;
        public static final int ai_start_service = 2131558418;
        public static final int ai_stop_service = 2131558419;
        public static final int ai_unknown = 2131558420;
        public static final int ai_wakeup_1 = 2131558421;
        public static final int ai_wakeup_2 = 2131558422;
        public static final int ai_wakeup_3 = 2131558423;
        public static final int ai_wakeup_4 = 2131558424;
        public static final int fire_alarm_bgm = 2131558425;
    }

    /**
     * Values rise in declaration order but leave gaps, so no id can be derived from a neighbour by
     * adding one. For example, abc_toolbar_collapse_description is 2131623975 and the next entry,
     * ai_action_next_song, is 2131623996. Several ai_ names also differ from their AiStrings
     * counterparts, such as ai_mi_unknown_hint here against ai_mi_unknown there, and
     * ai_song_search against ai_search_song.
     */
    public static final class TextStrings {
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
        /**
         * MiAiManager loads this when the assistant reports an unrecognised request while
         * AppConfig.flagC is set, and shows it with the isUnknown flag true.
         */
        public static final int ai_mi_unknown_hint = 2131624006;
        /**
         * MiAiManager shows this one second after a reported failure, in both the error and the
         * unknown callbacks, whenever AppConfig.flagC is false.
         */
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
        public static final int mi_action_add_song = 2131624518;
        public static final int mi_action_add_song_default = 2131624519;
        public static final int mi_action_hint_accompany = 2131624520;
        public static final int mi_action_hint_call_service = 2131624521;
        public static final int mi_action_hint_call_wine = 2131624522;
        public static final int mi_action_hint_close_ac = 2131624523;
        public static final int mi_action_hint_close_page = 2131624524;
        public static final int mi_action_hint_enter_full_screen = 2131624525;
        public static final int mi_action_hint_exit_full_screen = 2131624526;
        public static final int mi_action_hint_help = 2131624527;
        public static final int mi_action_hint_help_content = 2131624528;
        public static final int mi_action_hint_joke = 2131624529;
        public static final int mi_action_hint_light_change = 2131624530;
        public static final int mi_action_hint_light_close = 2131624531;
        public static final int mi_action_hint_light_default = 2131624532;
        public static final int mi_action_hint_mic_decr = 2131624533;
        public static final int mi_action_hint_mic_incr = 2131624534;
        public static final int mi_action_hint_music_decr = 2131624535;
        public static final int mi_action_hint_music_incr = 2131624536;
        public static final int mi_action_hint_next = 2131624537;
        public static final int mi_action_hint_next_page = 2131624538;
        public static final int mi_action_hint_open_ac = 2131624539;
        public static final int mi_action_hint_origin = 2131624540;
        public static final int mi_action_hint_pause = 2131624541;
        public static final int mi_action_hint_play = 2131624542;
        public static final int mi_action_hint_prev = 2131624543;
        public static final int mi_action_hint_prev_page = 2131624544;
        public static final int mi_action_hint_quiet = 2131624545;
        public static final int mi_action_hint_recovery = 2131624546;
        public static final int mi_action_hint_replay = 2131624547;
        public static final int mi_action_hint_select_item = 2131624548;
        public static final int mi_action_hint_set_volume = 2131624549;
        public static final int mi_action_hint_tone_down = 2131624550;
        public static final int mi_action_hint_tone_up = 2131624551;
        public static final int mi_action_hint_top = 2131624552;
        public static final int mi_action_tip_order = 2131624553;
        /**
         * MiAiManager uses this as a String.format pattern with the assistant's error text as its
         * single argument, so that text appears only if this resource carries a matching format
         * specifier such as %s.
         */
        public static final int mi_ai_error = 2131624554;
        public static final int mi_ai_unknown = 2131624555;
        public static final int mi_network_error = 2131624569;
        /**
         * MiAiManager shows this as soon as the assistant reports onStart, before any reply text
         * arrives.
         */
        public static final int mi_thinking = 2131624570;
        public static final int network_ethernet = 2131624586;
        public static final int network_none = 2131624588;
        public static final int network_unknown = 2131624589;
        public static final int network_wifi = 2131624590;
        public static final int search_menu_title = 2131624760;
        public static final int status_bar_notification_info_overflow = 2131625248;
    }
}
