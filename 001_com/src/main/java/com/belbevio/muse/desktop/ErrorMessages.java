/*
 * Looks up user-facing text for numeric status codes. The constructor fills a table from code to
 * Android string resource id, and each getMessage overload reads the string through the
 * Application field, optionally filling format arguments. That field is not set by the
 * constructor, so it has to be assigned (ErrorMessagesFactory does so via ErrorMessagesInjector)
 * before a known code is looked up. Unknown codes give an empty string, and so do formatting
 * failures in the overloads that take arguments.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.huiaichang.sdm.desktop.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorMessages {
    /**
     * Left null by the constructor and package-private so ErrorMessagesInjector can assign it; a
     * lookup of a known code before then throws NullPointerException.
     */
    Application application;
    /**
     * Filled only in the constructor and not changed afterwards; several codes may share one
     * string id.
     */
    private Map<Integer, Integer> codeToStringIdMap = new HashMap<>();

    /**
     * Codes fall into two families by leading digits, 1000xxxx and 2000xxxx to 2002xxxx; entries
     * are not in numeric order, which does not matter for a HashMap.
     */
    public ErrorMessages(){
        // Each put stores only a compile-time R.string id; the text itself is read in getMessage,
        // so it follows the resources' configuration at lookup time.
        codeToStringIdMap.put(20000001, R.string.code_invalid_json);
        codeToStringIdMap.put(20000002, R.string.code_invalid_postbody);
        codeToStringIdMap.put(20000003,R.string.code_not_open);
        codeToStringIdMap.put(20000004,R.string.code_error_sys);
        codeToStringIdMap.put(20000005,R.string.code_system_busy);
        codeToStringIdMap.put(20000006,R.string.code_request_limit);
        // The string for 20000008 is chosen from FeatureFlags.songConfig.isDesktop once, when the
        // instance is built; a later change of that flag does not affect an existing instance.
        codeToStringIdMap.put(20000008, FeatureFlags.songConfig.isDesktop ? R.string.code_disk_too_small : R.string.code_disk_too_small_exit);
        codeToStringIdMap.put(20000009,R.string.code_db_data_broken);
        codeToStringIdMap.put(20000301,R.string.code_unknow_file_type);
        codeToStringIdMap.put(20000501,R.string.code_set_main_disk_fail);
        codeToStringIdMap.put(20000502,R.string.code_input_output_error);
        codeToStringIdMap.put(20000601,R.string.code_get_cluster);

        codeToStringIdMap.put(20010001,R.string.code_timeout);
        codeToStringIdMap.put(20010101,R.string.code_invalid_db);
        codeToStringIdMap.put(20010102,R.string.code_recode_not_found);
        codeToStringIdMap.put(20010103,R.string.code_db_backup_fail);
        codeToStringIdMap.put(20010104, R.string.code_db_backup_fail_for_space_short);
        codeToStringIdMap.put(20010105, R.string.code_db_backup_fail_for_not_outter_disk);
        codeToStringIdMap.put(20010106, R.string.code_db_unzip_error);
        codeToStringIdMap.put(20010201,R.string.code_invalid_http);
        codeToStringIdMap.put(20010202,R.string.code_invalid_http_ret);
        codeToStringIdMap.put(20010203,R.string.code_net_broken);
        codeToStringIdMap.put(20010301,R.string.code_download_error);
        codeToStringIdMap.put(20010302, R.string.code_get_url);
        codeToStringIdMap.put(20010303, R.string.code_song_off_shelf);
        codeToStringIdMap.put(20010304, R.string.code_download_db_error);
        codeToStringIdMap.put(20010305, R.string.code_download_db_for_net_broken);
        codeToStringIdMap.put(20010401,R.string.code_file_read_error);
        codeToStringIdMap.put(20010402,R.string.code_file_not_found);
        codeToStringIdMap.put(20010403,R.string.code_user_video_not_found);
        codeToStringIdMap.put(20010404,R.string.code_file_remove_error);
        codeToStringIdMap.put(20010501,R.string.code_main_disk_not_set);
        codeToStringIdMap.put(20010502,R.string.code_disk_short);
        codeToStringIdMap.put(20010503,R.string.code_disk_search_fail);
        codeToStringIdMap.put(20010504,R.string.code_disk_not_found);
        codeToStringIdMap.put(20010505,R.string.code_root_short);
        codeToStringIdMap.put(20010506,R.string.code_auto_remove_disk_short);
        codeToStringIdMap.put(20010507,R.string.code_create_disk);
        codeToStringIdMap.put(20010508,R.string.code_disk_disable);
        codeToStringIdMap.put(20010509,R.string.code_disk_permission_denied);
        codeToStringIdMap.put(20010601,R.string.code_udp_unstart);
        codeToStringIdMap.put(20010602,R.string.code_multi_cluster);
        codeToStringIdMap.put(20010603,R.string.code_retry_search_cluster);

        // The 2002 codes start here and run up to 20021704 further down.
        codeToStringIdMap.put(20020101,R.string.code_syncing_data);
        codeToStringIdMap.put(20020102,R.string.code_data_check);
        codeToStringIdMap.put(20020103, R.string.code_db_sync_hot_score);
        codeToStringIdMap.put(20020104,R.string.code_db_sync_cancel);
        codeToStringIdMap.put(20020105,R.string.code_db_sync_exist);
        codeToStringIdMap.put(20020106,R.string.code_db_is_latest);
        codeToStringIdMap.put(20020301,R.string.code_download_cancel);
        codeToStringIdMap.put(20020302,R.string.code_download_pause);
        codeToStringIdMap.put(20020303,R.string.code_file_is_downloading);
        codeToStringIdMap.put(20020304, R.string.code_download_db_file);
        codeToStringIdMap.put(20020501,R.string.code_get_disk);
        codeToStringIdMap.put(20020601,R.string.code_search_cluster);
        codeToStringIdMap.put(20020701,R.string.code_unauthorized);
        codeToStringIdMap.put(20020702,R.string.code_authorized_expired);
        codeToStringIdMap.put(20020705,R.string.code_outof_box_max);
        codeToStringIdMap.put(20020801,R.string.code_room_op_by_erp);
        codeToStringIdMap.put(20021100,R.string.code_db_sync_ok);
        codeToStringIdMap.put(20021101,R.string.code_db_sync);
        codeToStringIdMap.put(20021102,R.string.code_db_init);
        codeToStringIdMap.put(20021110,R.string.code_db_upgrade_ok);
        codeToStringIdMap.put(20021111,R.string.code_db_upgrade);
        codeToStringIdMap.put(20021112,R.string.code_db_set_index);
        codeToStringIdMap.put(20021113,R.string.code_db_backup);
        codeToStringIdMap.put(20021114,R.string.code_db_copy);
        codeToStringIdMap.put(20021115,R.string.code_db_downloading);
        codeToStringIdMap.put(20021116,R.string.code_db_checking);
        codeToStringIdMap.put(20021201,R.string.code_sync_portal_data);
        codeToStringIdMap.put(20021401,R.string.code_unzip);

        codeToStringIdMap.put(20021500,R.string.code_disk_search_ok);
        codeToStringIdMap.put(20021501,R.string.code_disk_check);
        // The five codes 20021502 to 20021506 all map to the same string, so callers cannot tell
        // them apart from the text.
        codeToStringIdMap.put(20021502,R.string.code_update_song_path);
        codeToStringIdMap.put(20021503,R.string.code_update_song_path);
        codeToStringIdMap.put(20021504,R.string.code_update_song_path);
        codeToStringIdMap.put(20021505,R.string.code_update_song_path);
        codeToStringIdMap.put(20021506,R.string.code_update_song_path);
        codeToStringIdMap.put(20021507,R.string.code_auto_search_and_init_db_start);
        codeToStringIdMap.put(20021508,R.string.code_auto_search_and_init_db_progress);
        codeToStringIdMap.put(20021510,R.string.code_udisk_start_search);
        codeToStringIdMap.put(20021511,R.string.code_udisk_search);
        codeToStringIdMap.put(20021512,R.string.code_udisk_search_skip);
        codeToStringIdMap.put(20021513,R.string.code_udisk_add_song);
        codeToStringIdMap.put(20021514,R.string.code_udisk_add_song_space_short);
        codeToStringIdMap.put(20021515,R.string.code_udisk_add_song_success);
        codeToStringIdMap.put(20021520,R.string.code_udisk_add_song_success_have_skip);
        codeToStringIdMap.put(20021521,R.string.code_udisk_add_song_success_have_skip_and_not_new);
        codeToStringIdMap.put(20021522,R.string.code_udisk_add_song_success_not_song);

        // These keys fall between and after the ones above numerically (20021516 to 20021519,
        // 20021523); their place in the list has no effect.
        codeToStringIdMap.put(20021516,R.string.code_check_udisk_song);
        codeToStringIdMap.put(20021517,R.string.code_restore_udisk_song);
        codeToStringIdMap.put(20021518,R.string.code_restore_udisk_song_success);
        codeToStringIdMap.put(20021523,R.string.code_udisk_disable_progress);
        codeToStringIdMap.put(20021519,R.string.code_auto_search_db_progress);

        // The 1000 family uses ids separate from the 2000 family: 10000001 maps to
        // code_invalid_json_mps, 20000001 to code_invalid_json.
        codeToStringIdMap.put(10000001,R.string.code_invalid_json_mps);
        codeToStringIdMap.put(10000002,R.string.code_invalid_db_mps);
        codeToStringIdMap.put(10000003,R.string.code_invalid_param);
        codeToStringIdMap.put(10000004,R.string.code_unauthorized_mps);
        codeToStringIdMap.put(10000005,R.string.code_error_sys_mps);
        codeToStringIdMap.put(10000006,R.string.code_syncing_atc);
        codeToStringIdMap.put(10000007,R.string.code_todo);

        codeToStringIdMap.put(10000011,R.string.code_file_read_error_mps);
        codeToStringIdMap.put(10000021,R.string.code_invalid_http_mps);
        codeToStringIdMap.put(10000022,R.string.code_invalid_http_ret_mps);
        codeToStringIdMap.put(10000023,R.string.code_error_password);
        codeToStringIdMap.put(10000024,R.string.code_obj_unfound);
        codeToStringIdMap.put(10000025,R.string.code_obj_exists);

        codeToStringIdMap.put(10000031,R.string.code_box_wrong_qrcode);
        codeToStringIdMap.put(10000032,R.string.code_box_not_bind);
        codeToStringIdMap.put(10000033,R.string.code_box_not_online);
        codeToStringIdMap.put(10000034,R.string.code_box_ip_using);
        codeToStringIdMap.put(10000035,R.string.code_box_expire_qrcode);
        codeToStringIdMap.put(10000036,R.string.code_box_close);
        codeToStringIdMap.put(10000037,R.string.code_box_media_exceed);
        codeToStringIdMap.put(10000038, R.string.code_box_can_not_remove);

        codeToStringIdMap.put(10000041,R.string.code_place_binding);
        codeToStringIdMap.put(10000042,R.string.code_place_no_auth);
        codeToStringIdMap.put(10000043,R.string.code_place_mls_not_online);
        codeToStringIdMap.put(10000044,R.string.code_place_mls_not_bind);
        codeToStringIdMap.put(10000051,R.string.code_user_import_playlist_time_out);
        codeToStringIdMap.put(10000061,R.string.code_app_release_exists_can_not_delete);
        codeToStringIdMap.put(10000062, R.string.code_app_can_not_delete);
        codeToStringIdMap.put(10000071, R.string.code_sms_ver_code_invalid);
        codeToStringIdMap.put(10000081, R.string.code_local_server_release_exists_newer);
        codeToStringIdMap.put(10000091, R.string.code_qrcode_not_scan);
        codeToStringIdMap.put(10000092, R.string.code_qrcode_expire);
        codeToStringIdMap.put(10000093, R.string.code_qrcode_used);

        codeToStringIdMap.put(10000101, R.string.code_qrcode_singer_used);
        codeToStringIdMap.put(10000102, R.string.code_qrcode_singer_no_delete);
        codeToStringIdMap.put(10000103, R.string.code_qrcode_singer_no_update);

        codeToStringIdMap.put(10000111, R.string.code_qrcode_song_no_delete);
        codeToStringIdMap.put(10000112, R.string.code_qrcode_song_no_update);
        codeToStringIdMap.put(10000121, R.string.code_playlist_song_exceed);

        // Codes 10000901 to 10000910 form one run, but 10000909 has no entry and would give an
        // empty string.
        codeToStringIdMap.put(10000901,R.string.code_ott_actived_count_exceed);
        codeToStringIdMap.put(10000902,R.string.code_ott_has_actived);
        codeToStringIdMap.put(10000903,R.string.code_ott_not_actived);
        codeToStringIdMap.put(10000904,R.string.code_ott_license_expire);
        codeToStringIdMap.put(10000905,R.string.code_ott_flow_exceed);
        codeToStringIdMap.put(10000906,R.string.code_ott_havent_login);
        codeToStringIdMap.put(10000907,R.string.code_ott_model_not_support);
        codeToStringIdMap.put(10000908,R.string.code_ott_channel_invalid);
        codeToStringIdMap.put(10000910,R.string.code_ott_not_bind_serial_no);

        // The last two 1000-family keys, well above 10000910, so a code such as 10000911 gives an
        // empty string.
        codeToStringIdMap.put(10001001,R.string.code_mv_resource_unavailable);
        codeToStringIdMap.put(10001101, R.string.code_mp_msg_review_fail);


        // Further 2000 codes filling numbers between 20000009 and 20000301 of the first block.
        codeToStringIdMap.put(20000011,R.string.code_get_download_url_err_args);
        codeToStringIdMap.put(20000012,R.string.code_get_download_url_err_auth);
        codeToStringIdMap.put(20000013,R.string.code_get_download_url_err_network);
        codeToStringIdMap.put(20000014,R.string.code_get_download_url_err_server);
        codeToStringIdMap.put(20000015,R.string.code_get_download_url_err_other);

        codeToStringIdMap.put(20000021,R.string.code_skin_download_fail);
        codeToStringIdMap.put(20000022,R.string.code_skin_switch_fail);

        // The highest keys in the whole table, above every other 2002 code.
        codeToStringIdMap.put(20021701, R.string.code_ai_unfresh);
        codeToStringIdMap.put(20021702, R.string.code_auz_coming_expired);
        codeToStringIdMap.put(20021703, R.string.code_music_coming_expired);
        codeToStringIdMap.put(20021704, R.string.code_music_expired);
    }

    /**
     * Plain lookup with no formatting, so the resource text is returned as stored, including any
     * format specifiers it holds.
     */
    public String getMessage(int code){
        // containsKey guards the get, since a missing key returns null and unboxing that to the
        // int id would throw NullPointerException.
        if (codeToStringIdMap.containsKey(code)){
            return application.getString(codeToStringIdMap.get(code));
        }else {
            // Unknown codes give "" rather than null, so an unknown code and an empty resource
            // look the same.
            return "";
        }
    }

    /**
     * Formats the string with one argument, e.g. a resource with a single %s and param "abc" gives
     * that text with abc in its place.
     */
    public String getMessage(int code,String param) {
        if (codeToStringIdMap.containsKey(code)) {
            // A null param skips formatting; this branch is outside the try, so its exceptions are
            // not swallowed.
            if (param == null)
                return application.getString(codeToStringIdMap.get(code));
            try {
                return application.getString(codeToStringIdMap.get(code), param);
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Unlike the other overloads this one goes through LocaleUtil.getBilingualString, passing the
     * list's elements as the format arguments; a null list uses the form without arguments.
     */
    public String getMessage(int code,List<String> params) {
        if (codeToStringIdMap.containsKey(code)) {
            if (params == null)
                return LocaleUtil.getBilingualString(application, codeToStringIdMap.get(code));
            try {
                // An empty list still takes this path with zero arguments; any exception here
                // yields an empty string.
                return LocaleUtil.getBilingualString(application, codeToStringIdMap.get(code), params.toArray());
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * A single String or List argument binds to the overloads above and a bare code to
     * getMessage(int), so this one serves other argument types and several arguments, e.g.
     * getMessage(code, 3, "x") formats with both values.
     */
    public String getMessage(int code, Object... params) {
        if (codeToStringIdMap.containsKey(code)) {
            if (params == null)
                return  application.getString(codeToStringIdMap.get(code));
            try {
                // The array is passed on as the varargs of getString; a failure gives an empty
                // string as in the other overloads.
                return application.getString(codeToStringIdMap.get(code), params);
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }
    }
}
