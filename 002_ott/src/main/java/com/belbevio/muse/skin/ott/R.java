package com.belbevio.muse.skin.ott;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int bg_app = 2130837504;
        public static final int bg_candidate_list = 2130837505;
        public static final int bg_download_progress = 2130837506;
        public static final int bg_handwrite = 2130837507;
        public static final int bg_key_border_all = 2130837508;
        public static final int bg_key_border_all_normal = 2130837509;
        public static final int bg_launch = 2130837510;
        public static final int bg_tv_ctrl = 2130837511;
        public static final int bg_tv_qrcode = 2130837512;
        public static final int bg_window_tv = 2130837513;
        public static final int bg_word = 2130837514;
        public static final int bg_word_limit_selected = 2130837515;
        public static final int bg_word_normal = 2130837516;
        public static final int bg_word_pressed = 2130837517;
        public static final int ic_default_playlist_avatar = 2130837518;
        public static final int ic_default_rank_avatar = 2130837519;
        public static final int ic_default_singer_avatar = 2130837520;
        public static final int ic_rank_order_1 = 2130837521;
        public static final int ic_rank_order_2 = 2130837522;
        public static final int ic_rank_order_3 = 2130837523;
        public static final int ott_bg_action_button = 2130837524;
        public static final int ott_bg_action_button_not_selected = 2130837525;
        public static final int ott_bg_action_button_selected = 2130837526;
        public static final int ott_bg_back_button = 2130837527;
        public static final int ott_bg_back_button_not_selected = 2130837528;
        public static final int ott_bg_back_button_selected = 2130837529;
        public static final int ott_bg_btn_transparent = 2130837530;
        public static final int ott_bg_btn_transparent_not_selected = 2130837531;
        public static final int ott_bg_btn_transparent_selected = 2130837532;
        public static final int ott_bg_button_32 = 2130837533;
        public static final int ott_bg_button_ai_help_32 = 2130837534;
        public static final int ott_bg_button_ai_help_not_selected_32 = 2130837535;
        public static final int ott_bg_button_ai_help_selected_32 = 2130837536;
        public static final int ott_bg_button_golden_32 = 2130837537;
        public static final int ott_bg_button_golden_not_selected_32 = 2130837538;
        public static final int ott_bg_button_license = 2130837539;
        public static final int ott_bg_button_license_not_selected = 2130837540;
        public static final int ott_bg_button_license_selected = 2130837541;
        public static final int ott_bg_button_not_selected_32 = 2130837542;
        public static final int ott_bg_button_selected_32 = 2130837543;
        public static final int ott_bg_checkbox = 2130837544;
        public static final int ott_bg_checkbox_not_selected = 2130837545;
        public static final int ott_bg_checkbox_selected = 2130837546;
        public static final int ott_bg_content_item = 2130837547;
        public static final int ott_bg_content_item_not_selected = 2130837548;
        public static final int ott_bg_content_item_selected = 2130837549;
        public static final int ott_bg_dialog = 2130837550;
        public static final int ott_bg_dialog_button = 2130837551;
        public static final int ott_bg_dialog_button_not_selected = 2130837552;
        public static final int ott_bg_dialog_button_selected = 2130837553;
        public static final int ott_bg_dialog_transparent = 2130837554;
        public static final int ott_bg_download = 2130837555;
        public static final int ott_bg_download_not_selected = 2130837556;
        public static final int ott_bg_download_selected = 2130837557;
        public static final int ott_bg_flip_page_button = 2130837558;
        public static final int ott_bg_flip_page_button_not_selected = 2130837559;
        public static final int ott_bg_flip_page_button_selected = 2130837560;
        public static final int ott_bg_image_text_button = 2130837561;
        public static final int ott_bg_image_text_button_not_selected = 2130837562;
        public static final int ott_bg_image_text_button_selected = 2130837563;
        public static final int ott_bg_input_type_button = 2130837564;
        public static final int ott_bg_input_type_button_not_selected = 2130837565;
        public static final int ott_bg_input_type_button_selected = 2130837566;
        public static final int ott_bg_item = 2130837567;
        public static final int ott_bg_item_not_selected = 2130837568;
        public static final int ott_bg_item_selected = 2130837569;
        public static final int ott_bg_item_transparent = 2130837570;
        public static final int ott_bg_key = 2130837571;
        public static final int ott_bg_key_normal = 2130837572;
        public static final int ott_bg_key_selected = 2130837573;
        public static final int ott_bg_keyboard = 2130837574;
        public static final int ott_bg_recharge_option_item = 2130837575;
        public static final int ott_bg_recharge_option_normal = 2130837576;
        public static final int ott_bg_recharge_option_price_tip_normal = 2130837577;
        public static final int ott_bg_recharge_option_price_tip_selected = 2130837578;
        public static final int ott_bg_recharge_option_selected = 2130837579;
        public static final int ott_bg_search_edittext = 2130837580;
        public static final int ott_bg_search_edittext_selected = 2130837581;
        public static final int ott_bg_singer_list_item = 2130837582;
        public static final int ott_bg_singer_list_item_normal = 2130837583;
        public static final int ott_bg_singer_list_item_selected = 2130837584;
        public static final int ott_bg_tab_button_28 = 2130837585;
        public static final int ott_bg_tab_button_not_selected_28 = 2130837586;
        public static final int ott_bg_tab_button_selected_28 = 2130837587;
        public static final int ott_bg_tab_layout = 2130837588;
        public static final int ott_bg_text_image_button = 2130837589;
        public static final int ott_bg_text_image_button_not_selected = 2130837590;
        public static final int ott_bg_text_image_button_selected = 2130837591;
        public static final int ott_bg_tpl_item = 2130837592;
        public static final int ott_bg_tpl_item_not_selected = 2130837593;
        public static final int ott_bg_tpl_item_selected = 2130837594;
        public static final int ott_bg_wifi_item = 2130837595;
        public static final int ott_bg_wifi_item_focused = 2130837596;
        public static final int ott_bg_wifi_item_normal = 2130837597;
        public static final int ott_bg_wifi_item_pressed = 2130837598;
        public static final int ott_ic_ctrl_music_accomp = 2130837599;
        public static final int ott_ic_ctrl_music_origin = 2130837600;
        public static final int ott_ic_ctrl_orderlist = 2130837601;
        public static final int ott_ic_ctrl_pause = 2130837602;
        public static final int ott_ic_ctrl_play = 2130837603;
        public static final int ott_ic_ctrl_replay = 2130837604;
        public static final int ott_ic_ctrl_switch_song = 2130837605;
        public static final int ott_ic_ctrl_volume = 2130837606;
        public static final int ott_ic_search = 2130837607;
        public static final int ott_image_favorite = 2130837608;
        public static final int ott_image_recent = 2130837609;
        public static final int ott_tv_ic_music_accomp = 2130837610;
        public static final int ott_tv_ic_music_origin = 2130837611;
        public static final int ott_tv_ic_orderlist = 2130837612;
        public static final int ott_tv_ic_pause = 2130837613;
        public static final int ott_tv_ic_play = 2130837614;
        public static final int ott_tv_ic_replay = 2130837615;
        public static final int ott_tv_ic_switch_song = 2130837616;
        public static final int ott_tv_ic_volume = 2130837617;
        public static final int tpl_module_ott_banner_0 = 2130837618;
        public static final int tpl_module_ott_banner_1 = 2130837619;
        public static final int tpl_module_ott_banner_2 = 2130837620;
        public static final int tpl_module_ott_banner_3 = 2130837621;
        public static final int tpl_module_ott_banner_4 = 2130837629;
        public static final int tpl_module_ott_favorite = 2130837622;
        public static final int tpl_module_ott_playlist = 2130837623;
        public static final int tpl_module_ott_rank = 2130837624;
        public static final int tpl_module_ott_recent = 2130837625;
        public static final int tpl_module_ott_singer = 2130837626;
        public static final int tpl_module_ott_song = 2130837627;
        public static final int tpl_module_ott_song_local = 2130837628;

        private drawable() {
        }
    }

    public static final class color {
        public static final int bg_button_ai_help_end = 2130771968;
        public static final int bg_button_ai_help_start = 2130771969;
        public static final int bg_button_dialog = 2130771970;
        public static final int bg_button_main = 2130771971;
        public static final int bg_button_setting = 2130771972;
        public static final int bg_dialog = 2130771973;
        public static final int bg_dialog_transparent = 2130771974;
        public static final int bg_download_progress_end = 2130771975;
        public static final int bg_download_progress_start = 2130771976;
        public static final int bg_focus_end = 2130771977;
        public static final int bg_focus_start = 2130771978;
        public static final int bg_item = 2130771979;
        public static final int bg_svg = 2130771980;
        public static final int bg_tv_ctrl_end = 2130771981;
        public static final int bg_tv_ctrl_start = 2130771982;

        private color() {
        }
    }
}
