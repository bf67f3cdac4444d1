/*
 * Holds config values as private fields exposed by getters with no setters, so values arrive only
 * through code inside the class or by reflection. Most flags are ints returned as they are; only
 * enable_device_record is turned into a boolean.
 */
package com.belbevio.muse.desktop.network.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud system config (CDN, location, player and DNS settings).
 */
public class ConfigResponse extends BaseResponse {
    private String cdn_bucket_pri;
    private String cdn_bucket_pub;
    private String cdn_path;
    private String cdn_zone;
    private String about;
    private int show_muse_qrcode;
    private int user_mv_switch;
    private String province;
    private String city;
    private String area;
    private int support_h265;
    /**
     * video_resolution is kept as a string, not split into width and height.
     */
    private String video_resolution;
    private int vip_expire_local_song_strategy;
    private int low_performance;
    private int enable_device_record;
    /**
     * Both lists start empty, so getSdkDnsList and getDisabledPkns return an empty list rather
     * than null unless a null is written into the field.
     */
    private List<String> sdk_dns_list = new ArrayList<>();
    private List<String> disabled_pkns = new ArrayList<>();

    public String getCdnBucketPri() {
        return cdn_bucket_pri;
    }

    public String getCdnBucketPub() {
        return cdn_bucket_pub;
    }

    public String getCdnPath() {
        return cdn_path;
    }

    public String getCdnZone() {
        return cdn_zone;
    }

    public String getAbout() {
        return about;
    }

    public int getShowMuseQrcode() {
        return show_muse_qrcode;
    }

    public int getUserMvSwitch() {
        return user_mv_switch;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    /**
     * Returned as the raw int, like the other int flags; callers decide what each value means.
     */
    public int getSupportH265() {
        return support_h265;
    }

    public String getVideoResolution() {
        return video_resolution;
    }

    public int getVipExpireLocalSongStrategy() {
        return vip_expire_local_song_strategy;
    }

    public int getLowPerformance() {
        return low_performance;
    }

    public List<String> getSdkDnsList() {
        return sdk_dns_list;
    }

    public List<String> getDisabledPkns() {
        return disabled_pkns;
    }

    /**
     * True only for exactly 1; 0, 2 or -1 all count as off.
     */
    public boolean enableDeviceRecord() {
        return enable_device_record == 1;
    }
}
