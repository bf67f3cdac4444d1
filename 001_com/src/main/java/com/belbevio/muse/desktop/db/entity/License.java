package com.belbevio.muse.desktop.db.entity;

/**
 * The device licence as the cloud sends it (POST /mad-api/v2/ott/license/get) and the License
 * table caches it. Times are epoch milliseconds, flags are 1 for yes. The state questions below are
 * answered from these dates and counters against the current time; a licence never fetched (all
 * zero) is not activated and has no VIP.
 */
public class License {
    /** VIP counts as near its end from this many days before license_to. */
    public static final int NEAR_EXPIRED_DAYS = 7;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public int _id;
    public long update_date;
    /** When the device was activated; 0 while it never was. */
    public long activited_date;
    public String activatedDate;
    /** End of the VIP period. */
    public long license_to;
    public int license_valid;
    public String licenseToDate;
    public int remainDay;
    public int is_send;
    public int is_send_and_dl_limit;
    /** Downloads are counted while activated without VIP. */
    public int activated_dl_limit;
    /** Downloads are counted during VIP. */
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
    /** End of the VIP trial. */
    public long experience_to;
    /** Download speed cap during the trial, bytes a second; 0 for none. */
    public int experience_dl_limit;
    /** Downloads a day during the trial; 0 for no cap. */
    public int experience_day_dl_count_limit;
    public int experience_day_remain_dl_count;

    public boolean isActivated() {
        return activited_date > 0;
    }

    public boolean isNotActivated() {
        return !isActivated();
    }

    /** The VIP period has ended (or never began). */
    public boolean isExpired() {
        return license_to <= System.currentTimeMillis();
    }

    public boolean isVipValid() {
        return isActivated() && !isExpired();
    }

    /** Whole days of VIP left, a started day counting as one; 0 without VIP. */
    public int getVipRemainDay() {
        long left = license_to - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY_MS - 1) / DAY_MS);
    }

    public boolean isVipNearExpired() {
        return isVipValid() && getVipRemainDay() <= NEAR_EXPIRED_DAYS;
    }

    /** 1 VIP, 2 VIP expired, 3 VIP trial, 0 not activated. */
    public int getVipStatus() {
        if (!isActivated()) return 0;
        if (isVipValid()) return 1;
        return isInVipExperience() ? 3 : 2;
    }

    public boolean isInVipExperience() {
        return in_experience == 1 && experience_to > System.currentTimeMillis();
    }

    public boolean isSpeedLimited() {
        return isInVipExperience() && experience_dl_limit > 0;
    }

    public boolean isDownloadCountLimited() {
        return isInVipExperience() && experience_day_dl_count_limit > 0;
    }

    public boolean hideRechargeOption() {
        return hide_recharge_option == 1;
    }

    public boolean isConsumed() {
        return is_consumed == 1;
    }

    public boolean isActivatedDownloadLimited() {
        return activated_dl_limit == 1;
    }

    public boolean isVipDownloadLimited() {
        return vip_dl_limit == 1;
    }

    /** The remaining download count is worth showing: VIP downloads are counted. */
    public boolean needShowRemainDownload() {
        return isVipValid() && isVipDownloadLimited();
    }

    public boolean isVipRemainDownloadEmpty() {
        return needShowRemainDownload() && remain_download_count <= 0;
    }

    /**
     * No download is left under the limit that applies now: the free downloads before activation,
     * VIP's count, the trial's day count or the activated device's count.
     */
    public boolean isRemainDownloadEmpty() {
        if (!isActivated()) return remain_free_dl_count <= 0;
        if (isVipValid()) return isVipRemainDownloadEmpty();
        if (isDownloadCountLimited()) return experience_day_remain_dl_count <= 0;
        return isActivatedDownloadLimited() && remain_download_count <= 0;
    }

    public int getRemainDownloadCount() {
        return remain_download_count;
    }

    public int getTotalDownloadCount() {
        return total_download_count;
    }
}
