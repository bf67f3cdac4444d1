/*
 * Holds licence and usage data as public fields with no methods, so every value is read directly.
 * Some dates are longs, such as update_date and license_to, while activatedDate and licenseToDate
 * are strings.
 */
package com.belbevio.muse.desktop.network.http.response;

/** The device licence: the fields of db.entity.License under the same names. */
public class LicenseResponse extends BaseResponse {
    public long update_date;
    public long activited_date;
    public String activatedDate;
    public long license_to;
    /**
     * Flags such as license_valid and in_experience are ints, not booleans, and zero is their
     * default.
     */
    public int license_valid;
    public String licenseToDate;
    public int remainDay;
    public int is_send;
    public int is_send_and_dl_limit;
    public int activated_dl_limit;
    public int vip_dl_limit;
    public int remain_download_count;
    public int total_download_count;
    public int remain_free_dl_count;
    public int display_dl_count_per_month;
    public int is_consumed;
    public int hide_recharge_option;
    public long license_remain;
    public long time_to_clear_room;
    public int device_use_valid;
    public long device_use_to;
    public int in_experience;
    public long experience_to;
    public int experience_dl_limit;
    public int experience_day_dl_count_limit;
    public int experience_day_remain_dl_count;
}
