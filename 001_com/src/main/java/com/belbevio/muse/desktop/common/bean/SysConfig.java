package com.belbevio.muse.desktop.common.bean;

import com.belbevio.muse.desktop.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

// 系统相关配置
public class SysConfig {
    /*
     * 是否支持h265
     * */
    public boolean support_h265 = FeatureFlags.songConfig.thunder.isH265;

    /*
     * 视频下载规格
     * */
    public String video_resolution = FeatureFlags.songConfig.thunder.downloadResolution;

    /**
     * Null until filled in; there is no default.
     */
    public Location location;

    /*
     * 品牌文案*/
    public String about;
    /*
     *  cdn_path cdn 路径
     * */
    public String cdn_path;

    /*
     * cdn_zone cdn 区域
     * */
    public String cdn_zone;

    /*
     * cdn_bucket_pri 私有 Bucket, cdn_bucket_pub 公有 Bucket
     * */
    public String cdn_bucket_pri;
    public String cdn_bucket_pub;

    /*
     * 是否需要展示 muse 二维码
     * */
    public int show_muse_qrcode;



    /**
     * 该设备是否已开启用户创建Mv的功能
     *
     */
    public int user_mv_switch;

    /**
     * Only 1 enables user MV creation; the default 0 leaves it off.
     */
    public boolean isUserMvEnabled() {
        return user_mv_switch == 1;
    }

/*
 * 是否为低配置运行
 * */
    public int low_performance;

    /**
     * Only 1 means low-performance mode; the default 0 is normal.
     */
    public boolean isLowPerformance() {
        return low_performance == 1;
    }

    // SDK DNS 列表
    public List<String> sdk_dns_list = new ArrayList<>();
    
    // VIP过期后本地歌曲处理策略
    public int vip_expire_local_song_strategy = 3;
}
