/*
 * Venue configuration kept as raw ints and strings, with accessors that turn codes into booleans,
 * a PlayerType, or new StoreMaterial, DoorLight, OriginAccompConf and VolumeConf objects built on
 * each call. Tri-state ints start at -1, so each have* method tells whether a value was given and
 * the matching enable/show method whether it is 1. Several defaults are read from FeatureFlags
 * when an instance is created, and charge_mode depends on FeatureFlags.isEmulator().
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.PlayerType;

import java.util.ArrayList;
import java.util.List;

// 门店配置
public class Store {

    /**
     * Both play controls are returned as the held objects, with no copy.
     */
    private PlayCtrl light_ctrl;
    private PlayCtrl sound_ctrl;

    /**
     * Each URL pairs with the md5 at the same position below; getAppLaunchLogo, getAppMainLogo,
     * getBootLogo and getBootAnimation wrap one pair in a new StoreMaterial.
     */
    private String boot_logo_url;
    private String boot_animation_url;
    private String app_launch_logo_url;
    private String app_main_logo_url;

    private String boot_logo_md5;
    private String boot_animation_md5;
    private String app_launch_logo_md5;
    private String app_main_logo_md5;

    /**
     * Copied into a new DoorLight by getDoorLight on every call.
     */
    private String door_light_open;
    private String door_light_close;
    private String door_light_clean;

    public String name;
    /**
     * useNas needs this to be 1 and nas_ips to be non-null and non-empty; e.g. 1 with an empty
     * list gives false.
     */
    public int use_nas;

    /**
     * useLan checks this with lan_ips the same way useNas checks NAS.
     */
    public int use_lan;
    public List<String> nas_ips = new ArrayList<>();
    public List<String> lan_ips = new ArrayList<>();

    /**
     * -1 means not configured. havePlayWhileDownload is true for any value above -1 and
     * isPlayWhileDownload only for 1, so 0 means configured but off.
     */
    private int play_while_download = -1; //边下边播模式 默认未配置
    private int enable_miai = -1; //是否支持启动小米
    private int show_voice_ai_switch = -1; //是否显示语音AI开关
    private int show_voice_ai_btn = -1; //是否显示语音AI按钮
    /**
     * Values other than 0, 1 or 2 make isDoubleScreenMode, showDoubleScreenSetting and
     * isSingleScreenMode all false.
     */
    private int screen_display_mode = 0; // 屏幕显示模式 0：双屏 1：显示双屏设置 2：单屏
    private String voice_ai_cmd_json = ""; // 语音控制
    private int enable_score = 0; //是否启用智能打分功能
    private int enable_record = 0; //是否启用人声开关
    private int enable_stream = 0; //是否支持流网
    private int max_volume = 100;
    /**
     * Default taken from FeatureFlags when the Store is created, while max_volume starts at a
     * fixed 100.
     */
    private int mi_volume = FeatureFlags.songConfig.ai.defaultVolume;
    public String audio_ctrl_mode = "";
    /**
     * isEnableSongTitle is true for any value but 1.
     */
    private int disable_song_title = 0; //是否显示歌名0:显示 , 1:隐藏
    /**
     * isEnableScreenBrightness checks for 1, so the default 2 reports it as off.
     */
    private int enable_screen_brtn_ctrl = 2; // 是否支持调整屏幕亮度

    private int default_song_sort_type = 0; // 默认排序规则
    /**
     * The default 0 makes isShowAutoSoundLight true; any other value hides it.
     */
    private int disable_auto_light_sound;
    private String default_lang = ""; // 默认语言分类
    /**
     * No default, so getCallTypes returns null until a value is set, and returns the held list
     * otherwise.
     */
    private List<String> call_types;

    // 计费模式 2：礼品码收费 3：isChargeMode3
    private int charge_mode = FeatureFlags.isEmulator() ? 3 : 1;

    //公播音量配置
    public int pub_play_volume = FeatureFlags.songConfig.audio.pubPlayVolume;
    /**
     * Copied with the other three volume fields into a new VolumeConf by getVolumeConf; VolumeConf
     * names 0 to 2 for this type.
     */
    public int pub_play_switch_volume_type = FeatureFlags.songConfig.audio.pubPlaySwitchVolumeType;

    //点歌音量配置
    public int order_song_volume = FeatureFlags.songConfig.audio.orderSongVolume;
    public int order_song_switch_volume_type = FeatureFlags.songConfig.audio.orderSongSwitchVolumeType;

    // 公播原唱伴唱配置
    public int pub_play_origin_accomp = FeatureFlags.songConfig.audio.pubPlayOriginAccomp;
    /**
     * Copied with the other three origin/accompany fields into a new OriginAccompConf by
     * getOriginAccompConf.
     */
    public int pub_play_switch_origin_accomp_type = FeatureFlags.songConfig.audio.pubPlaySwitchOriginAccompType;

    // 点歌原唱伴唱配置
    public int order_song_origin_accomp = FeatureFlags.songConfig.audio.orderSongOriginAccomp;
    public int order_song_switch_origin_accomp_type = FeatureFlags.songConfig.audio.orderSongSwitchOriginAccompType;

    // 播放器类型 1：MEDIA_PLAYER 2：THUNDER_PLAYER 3：IJK_PLAYER 其他：未指定
    public int player_type = 0;

    // 设备功能超出授权期限的策略 device_function_expire_strategy 0、1:正常 2:禁用联网功能 3:禁用所有功能
    public int device_function_expire_strategy = 1;

    // 是否展示电量
    private int show_battery = 0; // 0.不显示 1.显示

    // 是否支持lt
    private int support_lt = 0; // 0.不支持 1.支持

    // 是否支持竖屏
    private int support_portrait = 0; // 0.不支持 1.支持

    // 是否支持快捷旋转菜单
    private int show_quick_rotate = 0; // 0.不支持 1.支持

    //是否反转默认录音声道 0 不反转 1 反转
    private int reverse_default_record_channel = 0;

    // 蓝牙广播名称
    private String bt_name = "";

    //是否启用曝光加载延时：0：启用，1：禁用 (默认0)
    public int disable_exp_delay = 0;

    /**
     * Wrapped with its md5 in a new StoreMaterial by getSkinPackage.
     */
    private String skin_package_url;
    private String skin_package_md5;
    // 门店皮肤组 (the song server's skin group the venue shows)
    private String skin_group_id = "";
    private String gift_code_modal_bg;

    // 是否为局域网服务器
    public int is_lan_server;
    // 门店类型 (默认歌单按它取)
    public int store_type;

    public boolean havePlayWhileDownload() {
        return play_while_download > -1;
    }

    public boolean isPlayWhileDownload() {
        return play_while_download == 1;
    }

    public boolean haveMiAi() {
        return enable_miai > -1;
    }

    public boolean enableMiAi() {
        return enable_miai == 1;
    }

    public boolean haveVoiceAiSwitch() {
        return show_voice_ai_switch > -1;
    }

    public boolean showVoiceAiSwitch() {
        return show_voice_ai_switch == 1;
    }

    public boolean haveVoiceAiButton() {
        return show_voice_ai_btn > -1;
    }

    public boolean showVoiceAiButton() {
        return show_voice_ai_btn == 1;
    }

    public boolean showDoubleScreenSetting() {
        return screen_display_mode == 1;
    }

    public boolean isSingleScreenMode() {
        return screen_display_mode == 2;
    }

    public boolean isDoubleScreenMode() {
        return screen_display_mode == 0;
    }

    public String getVoiceAiCmdJson() {
        return voice_ai_cmd_json;
    }

    // 是否支持人声打分
    public boolean isEnableScore() {
        return this.enable_score == 1;
    }

    // 是否支持人声相关
    public boolean isEnableRecord() {
        return this.enable_record == 1;
    }

    // 是否支持流网
    public boolean isEnableStream() {
        return this.enable_stream == 1;
    }

    public int getMaxVolume() {
        return this.max_volume;
    }

    public int getMiVolume() {
        return this.mi_volume;
    }

    public boolean isShowAutoSoundLight() {
        return disable_auto_light_sound == 0;
    }

    /**
     * True only when all four logo and animation URLs are empty; skin package and other fields
     * play no part.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(boot_logo_url) && TextUtils.isEmpty(boot_animation_url)
                && TextUtils.isEmpty(app_launch_logo_url) && TextUtils.isEmpty(app_main_logo_url);
    }

    public StoreMaterial getAppLaunchLogo() {
        return new StoreMaterial(app_launch_logo_url, app_launch_logo_md5);
    }

    public StoreMaterial getAppMainLogo() {
        return new StoreMaterial(app_main_logo_url, app_main_logo_md5);
    }

    public StoreMaterial getBootLogo() {
        return new StoreMaterial(boot_logo_url, boot_logo_md5);
    }

    public StoreMaterial getBootAnimation() {
        return new StoreMaterial(boot_animation_url, boot_animation_md5);
    }

    public PlayCtrl getLightCtrl() {
        return light_ctrl;
    }

    public DoorLight getDoorLight() {
        DoorLight door_light = new DoorLight();
        door_light.setOpen(door_light_open);
        door_light.setClose(door_light_close);
        door_light.setClean(door_light_clean);
        return door_light;
    }

    public PlayCtrl getSoundCtrl() {
        return this.sound_ctrl;
    }

    /**
     * Always returns 20, whatever the volume fields hold.
     */
    public int getDefaultVolume() {
        return 20;
    }

    public boolean showBattery() {
        return show_battery == 1;
    }

    public boolean isSupportLt() {
        return support_lt == 1;
    }

    public boolean isSupportPortrait() {
        return support_portrait == 1;
    }

    /*
     * 是否需要展示快捷旋转
     * */
    public boolean isShowQuickRotate() {
        // Needs both show_quick_rotate and support_portrait to be 1; e.g. 1 and 0 gives false.
        return show_quick_rotate == 1 && isSupportPortrait();
    }

    public int getDefaultSongSortType() {
        return default_song_sort_type;
    }

    public String getLang() {
        return default_lang;
    }

    public boolean isEnableSongTitle() {
        return disable_song_title != 1;
    }

    public boolean isEnableScreenBrightness() {
        return enable_screen_brtn_ctrl == 1;
    }

    public boolean useLan() {
        return use_lan == 1 && lan_ips != null && !lan_ips.isEmpty();
    }

    public boolean useNas() {
        return use_nas == 1 && nas_ips != null && !nas_ips.isEmpty();
    }

    public OriginAccompConf getOriginAccompConf() {
        OriginAccompConf origin_accomp_conf = new OriginAccompConf();
        origin_accomp_conf.pub_play_origin_accomp = pub_play_origin_accomp;
        origin_accomp_conf.pub_play_switch_origin_accomp_type = pub_play_switch_origin_accomp_type;
        origin_accomp_conf.order_song_origin_accomp = order_song_origin_accomp;
        origin_accomp_conf.order_song_switch_origin_accomp_type = order_song_switch_origin_accomp_type;
        return origin_accomp_conf;
    }

    public boolean isReverseDefaultRecordChannel(){
        return reverse_default_record_channel == 1;
    }

    public VolumeConf getVolumeConf() {
        VolumeConf conf = new VolumeConf();
        conf.pub_play_volume = pub_play_volume;
        conf.pub_play_switch_volume_type = pub_play_switch_volume_type;
        conf.order_song_volume = order_song_volume;
        conf.order_song_switch_volume_type = order_song_switch_volume_type;
        return conf;
    }

    /**
     * Maps 1 to 3 to player types; 0, the default, and any other value return null, which callers
     * must handle.
     */
    public PlayerType getPlayerType() {
        switch (player_type) {
            case 1:
                return PlayerType.MEDIA_PLAYER;
            case 2:
                return PlayerType.THUNDER_PLAYER;
            case 3:
                return PlayerType.IJK_PLAYER;
            default:
                return null;

        }
    }

    /**
     * 0 or 1 is normal, 2 disables cloud and 3 disables all; other values, e.g. 4, make all three
     * checks false.
     */
    public boolean expireStrategyNormal(){
        return device_function_expire_strategy == 0 || device_function_expire_strategy == 1;
    }

    public boolean expireStrategyDisableAll(){
        return device_function_expire_strategy == 3;
    }

    public boolean expireStrategyDisableCloud(){
        return device_function_expire_strategy == 2;
    }

    /**
     * An emulator starts at 3, so isChargeMode3 is true. Elsewhere the default 1 makes both this
     * and isChargeMode3 false.
     */
    public boolean isGiftCodeChargeMode() {
        return charge_mode == 2;
    }

    public boolean isChargeMode3(){
        return charge_mode == 3;
    }

    public String getGiftCodeModalBg(){
        return gift_code_modal_bg;
    }

    public boolean isLanServer(){
        return is_lan_server == 1;
    }

    public String getBtName() {
        return bt_name;
    }

    public StoreMaterial getSkinPackage() {
        return new StoreMaterial(skin_package_url, skin_package_md5);
    }

    public String getSkinGroupId() {
        return skin_group_id;
    }

    /**
     * Inverted flag: the default 0 means the delay is on and 1 turns it off.
     */
    public boolean isExpDelayEnable(){
        return disable_exp_delay == 0;
    }

    public List<String> getCallTypes(){
        return call_types;
    }
}
