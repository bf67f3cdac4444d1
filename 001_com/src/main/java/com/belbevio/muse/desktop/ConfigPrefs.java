/*
 * Keeps the desktop app's local settings in one private SharedPreferences file, "muse_config",
 * with one key per setting. Each getter supplies its own default when the key is absent. Objects
 * and object lists go through the injected ConfigStore: it turns them into strings on write and
 * back into objects on read. String collections are kept as string sets and copied to and from
 * lists. Several defaults come from FeatureFlags.songConfig, and two getters consult the saved
 * Store before falling back to those flags. Every setter writes with apply except setACount, which
 * uses commit; generic key-based accessors at the end reach the same file.
 */
package com.belbevio.muse.desktop;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Agent;
import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.common.bean.Box;
import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.Effector;
import com.belbevio.muse.desktop.common.bean.EftVolume;
import com.belbevio.muse.desktop.common.bean.ForceExitMsg;
import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.MiToken;
import com.belbevio.muse.desktop.common.bean.OriginAccompConf;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.Place;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.RemoteMobileQrcode;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.SysConfig;
import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.bean.VolumeConf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 配置Prefs类
 * 基于 SharedPreferences("muse_config") 存取各种本地配置项，对象以序列化字符串保存
 */
public class ConfigPrefs {
    /**
     * The one preferences store behind every accessor. The generic getInt/putString family at the
     * bottom uses the same file, so a key name used there and by a typed accessor refers to the
     * same stored value.
     */
    private final SharedPreferences prefs;
    /**
     * Converts objects to strings and back for every object-valued key. It is supplied by the
     * caller, so the text format kept on disk depends on that ConfigStore's implementation.
     */
    private final ConfigStore converter;
    
    public ConfigPrefs(Context context, ConfigStore configStore) {
        // Android hands back the same SharedPreferences instance for the same file name within a
        // process, so separate ConfigPrefs objects see each other's writes.
        prefs = context.getSharedPreferences("muse_config", Context.MODE_PRIVATE);
        converter = configStore;
    }
    
    // ==================== Getter 方法 ====================
    
    public String getDeviceId() {
        // Returns "" rather than null when nothing has been saved, so callers test for emptiness.
        return prefs.getString("device_id", "");
    }

    public float getScreenScale() {
        // With no saved value the scale reads as 100.0f.
        return prefs.getFloat("screen_scale", 100.0f);
    }

    public boolean hasAiCtrlVolume() {
        // Lets callers tell a saved volume apart from the flag default that getAiCtrlVolume would
        // otherwise return.
        return prefs.contains("ai_ctrl_volume");
    }

    public int getAiCtrlVolume() {
        // The default is read from FeatureFlags on every call, so until a value is saved the
        // result follows that flag.
        return prefs.getInt("ai_ctrl_volume", FeatureFlags.songConfig.ai.defaultVolume);
    }

    public boolean isAiCtrl() {
        return prefs.getBoolean("ai_ctrl", true);
    }

    public int getAiType() {
        return prefs.getInt("ai_type", 0);
    }

    public float getScreenPosX() {
        return prefs.getFloat("screen_pos_x", 0);
    }

    public float getScreenPosY() {
        return prefs.getFloat("screen_pos_y", 0);
    }

    public String getBootAnimationMd5() {
        return prefs.getString("boot_animation_md5", "");
    }

    public Agent getAgent() {
        // The fallback is "{}" rather than "", so the converter gets empty-object text when
        // nothing is stored. Whatever the converter returns, including null, is passed straight
        // back.
        String json = prefs.getString("agent", "{}");
        return converter.deserialize(json, Agent.class);
    }

    public boolean isShowAutoSoundLight() {
        return prefs.getBoolean("is_show_auto_sound_light", true);
    }

    public boolean isMiAiEnabled() {
        // Order of precedence: the saved Store decides only when it exists and haveMiAi() is true.
        // For example, a Store with haveMiAi true and enableMiAi false gives false even if
        // FeatureFlags.songConfig.ai.miAi is true; with no Store or haveMiAi false, the flag
        // decides.
        Store store = getStore();
        if (store != null && store.haveMiAi()) {
            return store.enableMiAi();
        }
        return FeatureFlags.songConfig.ai.miAi;
    }

    public int getMaxVolume() {
        // Pairs with hasMaxVolume, which reports whether this value came from storage or from the
        // audio flag default.
        return prefs.getInt("max_volume", FeatureFlags.songConfig.audio.maxVolume);
    }

    public Effector getEffector() {
        String effectorStr = prefs.getString("effector", "");
        // An empty value skips the converter entirely. Below, a thrown exception and a null result
        // both fall back to a fresh Effector, so this getter never returns null.
        if (TextUtils.isEmpty(effectorStr)) {
            return new Effector();
        }
        Effector ef = null;
        try {
            ef = converter.deserialize(effectorStr, Effector.class);
        } catch (Exception ignored) {
        }

        return ef == null ? new Effector() : ef;
    }

    public boolean isFloatCtrl() {
        return prefs.getBoolean("float_ctrl", true);
    }

    public int getScreenBrightness() {
        return prefs.getInt("screen_brightness", 100);
    }

    public boolean isLyricDisabled() {
        return prefs.getBoolean("lyric_disabled", false);
    }

    public boolean isMvSwitch() {
        return prefs.getBoolean("mv_switch", false);
    }

    public void setMvSwitch(boolean mvSwitch) {
        prefs.edit().putBoolean("mv_switch", mvSwitch).apply();
    }

    public MiToken getMiToken() {
        String json = prefs.getString("mi_token", "");
        // Unlike getEffector, an absent value or a failed conversion yields null here, so callers
        // must check for null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return converter.deserialize(json, MiToken.class);
        } catch (Exception e) {
            return null;
        }
    }

    public LanguageItem getLanguage() {
        // Same pattern as getMiToken: empty text, a converter exception, or a null result all
        // reach the caller as null.
        String json = prefs.getString("language", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return converter.deserialize(json, LanguageItem.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isLocalEnableDoubleScreen() {
        return prefs.getBoolean("local_enable_double_screen", true);
    }

    public boolean isLastLoginSucceed() {
        return prefs.getBoolean("last_login_succeed", false);
    }

    public boolean isDbRemoved() {
        return prefs.getBoolean("db_removed", false);
    }

    public int getScoreMode() {
        return prefs.getInt("score_mode", 0);
    }

    /** The MPCK count MpckInfoLoader keeps from the server's answers. */
    public int getMpckCount() {
        return prefs.getInt("mpck_count", 0);
    }

    public void setMpckCount(int count) {
        prefs.edit().putInt("mpck_count", count).apply();
    }

    public Place getPlace() {
        // There is no try/catch around the conversion. Only a null result is replaced with a fresh
        // Place.
        Place place = converter.deserialize(prefs.getString("place", ""), Place.class);
        return place == null ? new Place() : place;
    }

    public Store getStore() {
        // May return null. isMiAiEnabled and isPlayWhileDownload both check for that before using
        // the Store.
        return converter.deserialize(prefs.getString("store", ""), Store.class);
    }

    public long getThunderSdkCompleteDate() {
        return prefs.getLong("thunder_sdk_complete_date", 0);
    }

    public boolean isScoreOnVga() {
        // When never set, scoring on VGA defaults to whether FeatureFlags reports an emulator.
        return prefs.getBoolean("score_on_vga", FeatureFlags.isEmulator());
    }

    public boolean isSettingNeedPwd() {
        return prefs.getBoolean("setting_need_pwd", false);
    }

    public String getImaxServer() {
        return prefs.getString("imax_server", "");
    }

    public List<String> getCloudDnsList() {
        // The set is copied into a new ArrayList, so callers can change the list without touching
        // the set SharedPreferences returned. Element order follows the set's iteration order, not
        // the order the list was saved in.
        Set<String> set = prefs.getStringSet("cloud_dns_list", new HashSet<>());
        if (set == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(set);
    }

    public String getUserDns() {
        return prefs.getString("user_dns", "");
    }

    public String getSdkDns() {
        // Defaults to the thunder DNS value from FeatureFlags when nothing has been saved.
        return prefs.getString("sdk_dns", FeatureFlags.songConfig.thunder.dns);
    }

    public boolean isEnableDeviceRecord() {
        return prefs.getBoolean("enable_device_record", true);
    }

    public List<String> getThirdPath() {
        Set<String> ss = prefs.getStringSet("third_path", new HashSet<>());
        if (ss == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(ss);
    }

    public List<String> getThirdPackage() {
        Set<String> ss = prefs.getStringSet("third_package", new HashSet<>());
        if (ss == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(ss);
    }

    public List<String> getSelectedBannerHref() {
        Set<String> set = prefs.getStringSet("selected_banner_href", new HashSet<>());
        if (set == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(set);
    }

    public int getScreenMode() {
        // An unsaved screen mode reads as 1.
        return prefs.getInt("screen_mode", 1);
    }

    public String getCavcaChargeImageUrls() {
        return prefs.getString("cavca_charge_image_urls", "");
    }

    public int getACount() {
        // The -1 default separates "never written" from a stored count of zero. This key is
        // written synchronously by setACount.
        return prefs.getInt("a_count", -1);
    }

    public boolean hasMaxVolume() {
        // Used with getMaxVolume to tell a saved limit apart from the FeatureFlags default.
        return prefs.contains("max_volume");
    }

    public boolean isTabMarket() {
        return prefs.getBoolean("tab_market", false);
    }

    public boolean isCavcaCharge() {
        return prefs.getBoolean("cavca_charge", false);
    }

    public boolean isSongComment() {
        return prefs.getBoolean("song_comment", true);
    }

    public DoorLight getDoorLight() {
        DoorLight doorLight = converter.deserialize(prefs.getString("door_light", ""), DoorLight.class);
        return doorLight == null ? new DoorLight() : doorLight;
    }

    public int getFullscreenDelay() {
        // The delay default comes from the player flags, so changing that flag changes behaviour
        // only on devices with no saved delay.
        int defF = FeatureFlags.songConfig.player.autoFullscreenDefault;
        return prefs.getInt("fullscreen_delay", defF);
    }

    public String getLocalFixMarquee() {
        return prefs.getString("local_fix_marquee", "");
    }

    public Pkg getSoundCtrlApp() {
        String appStr = prefs.getString("sound_ctrl_app", "");
        Pkg pkg = converter.deserialize(appStr, Pkg.class);
        return pkg == null ? new Pkg() : pkg;
    }

    public PlayCtrl getSoundCtrl() {
        PlayCtrl soundCtrl = converter.deserialize(prefs.getString("sound_ctrl", ""), PlayCtrl.class);
        return soundCtrl == null ? new PlayCtrl() : soundCtrl;
    }

    public boolean isVolumeBalance() {
        return prefs.getBoolean("volume_balance", FeatureFlags.songConfig.player.enableVolumeBalance);
    }

    public boolean isPlayWhileDownload() {
        // Three levels of precedence. An explicit value from setPlayWhileDownload always wins;
        // because the key is known to exist here, the default argument is never used. Next comes a
        // saved Store that has this setting, then the player flag. Example: no key, and a Store
        // with havePlayWhileDownload true and isPlayWhileDownload false, gives false.
        if (prefs.contains("play_while_download")) {
            return prefs.getBoolean("play_while_download", FeatureFlags.songConfig.player.playWhileDownload);
        }
        if (prefs.contains("store")) {
            Store store = getStore();
            if (store != null && store.havePlayWhileDownload()) {
                return store.isPlayWhileDownload();
            }
        }
        return FeatureFlags.songConfig.player.playWhileDownload;
    }

    public Pkg getTitanApp() {
        String appStr = prefs.getString("titan_app", "");
        Pkg pkg = converter.deserialize(appStr, Pkg.class);
        return pkg == null ? new Pkg() : pkg;
    }

    public PlayCtrl getLightCtrl() {
        // Unlike getSoundCtrl, the converter's result is returned without a default, so this can
        // be null.
        return converter.deserialize(prefs.getString("light_ctrl", ""), PlayCtrl.class);
    }

    public boolean isAgreementAgreed() {
        return prefs.getBoolean("agreement_agreed", false);
    }

    public String getAgreementMd5() {
        return prefs.getString("agreement_md5", "");
    }

    /**
     * The TypeToken keeps the List<Pkg> element type for the converter. A null result becomes
     * an empty list.
     */
    public List<Pkg> getAppStore() {
        String json = prefs.getString("app_store", "");
        // The anonymous TypeToken subclass keeps the generic element type Pkg at runtime so the
        // converter can rebuild a typed list.
        List<Pkg> pk = converter.deserialize(json, new TypeToken<List<Pkg>>() {
        }.getType());
        return pk == null ? new ArrayList<>() : pk;
    }

    public int getPaySingDefaultVolume() {
        // A volume of 10 is used until one is saved.
        return prefs.getInt("pay_sing_default_volume", 10);
    }

    public PlayerType getPlayerType() {
        String name = prefs.getString("player_type", "");
        PlayerType[] playerTypes = PlayerType.values();
        // Matches on getName(), not on the enum constant name, so setPlayerType must be given that
        // same name string. An empty or unknown name returns null.
        for (PlayerType type : playerTypes) {
            if (TextUtils.equals(type.getName(), name)) {
                return type;
            }
        }

        return null;
    }

    public boolean isShowMobileQrcode() {
        return prefs.getBoolean("show_mobile_qrcode", FeatureFlags.songConfig.qrCode.show);
    }

    public RemoteMobileQrcode getRemoteMobileQrcode() {
        RemoteMobileQrcode qrcode = converter.deserialize(prefs.getString("remote_mobile_qrcode", ""),
                RemoteMobileQrcode.class);
        return qrcode == null ? new RemoteMobileQrcode() : qrcode;
    }

    public boolean isHasConnectNetwork() {
        return prefs.getBoolean("has_connect_network", false);
    }

    public TableBroadcastConfig getTableBroadcast() {
        String json = prefs.getString("table_broadcast", "");
        TableBroadcastConfig config = converter.deserialize(json, TableBroadcastConfig.class);
        return config == null ? new TableBroadcastConfig() : config;
    }

    public ForceExitMsg getForceExitMsg() {
        String json = prefs.getString("force_exit_msg", "");
        return converter.deserialize(json, ForceExitMsg.class);
    }

    public int getVideoScale() {
        return prefs.getInt("video_scale", 3);
    }

    public int getAudioDelay() {
        return prefs.getInt("audio_delay", 0);
    }

    public int getAgreementVc() {
        return prefs.getInt("agreement_vc", 0);
    }

    public boolean isPowerNeedPwd() {
        return prefs.getBoolean("power_need_pwd", false);
    }

    public PubPlayType getPubPlayType() {
        // Default id when nothing is saved: PUB_PLAY_HOT if paySing is on; otherwise PUB_PLAY_HD
        // on a device FeatureFlags reports as OnePlus; otherwise PUB_PLAY_CUSTOM. A saved int
        // overrides this.
        int id = (FeatureFlags.songConfig.paySing ? PubPlayType.PUB_PLAY_HOT : (FeatureFlags.isOnePlusDevice() ? PubPlayType.PUB_PLAY_HD :
                PubPlayType.PUB_PLAY_CUSTOM)).getTypeId();
        int ptId = prefs.getInt("pub_play_type", id);
        // Looks the id up among the constants. A saved id that matches no type gives null.
        for (PubPlayType type : PubPlayType.values()) {
            if (type.getTypeId() == ptId) {
                return type;
            }
        }
        return null;
    }

    public SysConfig getSysConfig() {
        // Only a null conversion result is replaced, with a fresh SysConfig.
        SysConfig config = converter.deserialize(prefs.getString("sys_config", ""), SysConfig.class);
        return config == null ? new SysConfig() : config;
    }

    public EftVolume getEftVolume() {
        String m = prefs.getString("eft_volume", "");
        // An absent value and a conversion failure both give null, like getMiToken.
        if (TextUtils.isEmpty(m)) {
            return null;
        }
        try {
            return converter.deserialize(m, EftVolume.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isPersistentDownloadList() {
        return prefs.getBoolean("persistent_download_list", true);
    }

    public ScreenRotation getQuickRotationType() {
        String name = prefs.getString("quick_rotation_type", "");
        // Matches the enum constant name(), so setQuickRotationType must receive exactly that
        // text. Anything else, including "", falls back to ROTATION_0_90.
        for (ScreenRotation type : ScreenRotation.values()) {
            if (TextUtils.equals(type.name(), name)) {
                return type;
            }
        }
        return ScreenRotation.ROTATION_0_90;
    }

    public AudioEQSetting getAudioEq() {
        String aeqStr = prefs.getString("audio_eq", "");
        AudioEQSetting setting = converter.deserialize(aeqStr, AudioEQSetting.class);
        if (setting == null) {
            setting = new AudioEQSetting();
        }
        // An empty boost list is filled with AudioEqController's presets for "". The filled list
        // is not saved back, so this repeats on every read until setAudioEq stores a setting.
        if (setting.isBoostListEmpty()) {
            setting.setBoostList(AudioEqController.getPresetBands(""));
        }
        return setting;
    }

    public VolumeConf getVolumeConf() {
        // Starts from a default that survives both empty text and a converter exception. A null
        // result from the converter replaces it, though, and is returned as is.
        VolumeConf conf = new VolumeConf();
        String conStr = prefs.getString("volume_conf", "");
        if (!TextUtils.isEmpty(conStr)) {
            try {
                conf = converter.deserialize(conStr, VolumeConf.class);
            } catch (Exception ignore) {
            }
        }
        return conf;
    }

    public OriginAccompConf getOriginAccompConf() {
        // Same flow as getVolumeConf: the default survives empty text or an exception, but not a
        // null conversion result.
        OriginAccompConf conf = new OriginAccompConf();
        String conStr = prefs.getString("origin_accomp_conf", "");
        if (!TextUtils.isEmpty(conStr)) {
            try {
                conf = converter.deserialize(conStr, OriginAccompConf.class);
            } catch (Exception ignore) {
            }
        }
        return conf;
    }

    public boolean hasVolumeConf() {
        // Reports only whether the key exists, not whether its text converts successfully.
        return prefs.contains("volume_conf");
    }

    public boolean hasOriginAccompConf() {
        return prefs.contains("origin_accomp_conf");
    }

    // ==================== Setter 方法 ====================

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }

    public void setScreenScale(float screenScale) {
        // Each setter opens its own editor, so two setter calls make two separate writes, not one
        // atomic change.
        SharedPreferences.Editor e = prefs.edit();
        e.putFloat("screen_scale", screenScale);
        e.apply();
    }

    public void setAiType(int aiType) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("ai_type", aiType);
        e.apply();
    }

    public void setAiCtrl(boolean aiCtrl) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("ai_ctrl", aiCtrl);
        e.apply();
    }

    public void setAiCtrlVolume(int aiCtrlVolume) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("ai_ctrl_volume", aiCtrlVolume);
        e.apply();
    }

    public void setAudioDelay(int audioDelay) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("audio_delay", audioDelay);
        e.apply();
    }

    public void setScreenPosX(float screenPosX) {
        SharedPreferences.Editor e = prefs.edit();
        e.putFloat("screen_pos_x", screenPosX);
        e.apply();
    }

    public void setScreenPosY(float screenPosY) {
        SharedPreferences.Editor e = prefs.edit();
        e.putFloat("screen_pos_y", screenPosY);
        e.apply();
    }

    public void setBootAnimationMd5(String md5) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("boot_animation_md5", md5);
        e.apply();
    }

    public void setAgent(Agent agent) {
        SharedPreferences.Editor e = prefs.edit();
        // The serialized text is read back by getAgent, which falls back to "{}" only when the key
        // is absent.
        e.putString("agent", converter.serialize(agent));
        e.apply();
    }

    public void setShowAutoSoundLight(boolean showAutoSoundLight) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("is_show_auto_sound_light", showAutoSoundLight);
        e.apply();
    }

    public void setMiToken(MiToken miToken) {
        // The serialized token is read back by getMiToken, which gives null if the text is empty
        // or fails to convert.
        String json = converter.serialize(miToken);
        SharedPreferences.Editor e = prefs.edit();
        e.putString("mi_token", json);
        e.apply();
    }

    public void setMaxVolume(int maxVolume) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("max_volume", maxVolume);
        e.apply();
    }

    public void setEffector(Effector effector) {
        // The text written here is read back by getEffector, which swallows conversion errors.
        String effectorStr = converter.serialize(effector);
        SharedPreferences.Editor e = prefs.edit();
        e.putString("effector", effectorStr);
        e.apply();
    }

    public void setFloatCtrl(boolean floatCtrl) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("float_ctrl", floatCtrl);
        e.apply();
    }

    public void setSoundCtrl(PlayCtrl soundCtrl) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("sound_ctrl", converter.serialize(soundCtrl));
        e.apply();
    }

    public void setSoundCtrlApp(Pkg soundCtrlApp) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("sound_ctrl_app", converter.serialize(soundCtrlApp));
        e.apply();
    }

    public void setTitanApp(Pkg titanApp) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("titan_app", converter.serialize(titanApp));
        e.apply();
    }

    public void setLanguage(LanguageItem language) {
        String json = converter.serialize(language);
        SharedPreferences.Editor e = prefs.edit();
        e.putString("language", json);
        e.apply();
    }

    public void setLocalEnableDoubleScreen(boolean localEnableDoubleScreen) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("local_enable_double_screen", localEnableDoubleScreen);
        e.apply();
    }

    public void setLastLoginSucceed(boolean lastLoginSucceed) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("last_login_succeed", lastLoginSucceed);
        e.apply();
    }

    public void setScoreMode(int scoreMode) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("score_mode", scoreMode);
        e.apply();
    }

    public void setPlace(Place place) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("place", converter.serialize(place));
        e.apply();
    }

    public void setStore(Store store) {
        SharedPreferences.Editor e = prefs.edit();
        // Saving a Store can change isMiAiEnabled and isPlayWhileDownload, since both read it as a
        // fallback.
        e.putString("store", converter.serialize(store));
        e.apply();
    }

    public void setImaxServer(String imaxServer) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("imax_server", imaxServer);
        e.apply();
    }

    public void setThunderSdkCompleteDate(long thunderSdkCompleteDate) {
        SharedPreferences.Editor e = prefs.edit();
        e.putLong("thunder_sdk_complete_date", thunderSdkCompleteDate);
        e.apply();
    }

    public void setEnableDeviceRecord(boolean enableDeviceRecord) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("enable_device_record", enableDeviceRecord);
        e.apply();
    }

    public void setCloudDnsList(List<String> list) {
        SharedPreferences.Editor e = prefs.edit();
        // Copying into a HashSet drops duplicates and order. For example, ["a","b","a"] is read
        // back as two entries in no fixed order. Passing a fresh set also keeps later edits to the
        // list out of the stored value.
        Set<String> set = new HashSet<>(list);
        e.putStringSet("cloud_dns_list", set);
        e.apply();
    }

    public void setUserDns(String userDns) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("user_dns", userDns);
        e.apply();
    }

    public void setSdkDns(String sdkDns) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("sdk_dns", sdkDns);
        e.apply();
    }

    public void setScoreOnVga(boolean scoreOnVga) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("score_on_vga", scoreOnVga);
        e.apply();
    }

    public void setForceExitMsg(ForceExitMsg forceExitMsg) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("force_exit_msg", converter.serialize(forceExitMsg));
        e.apply();
    }

    public void setPaySingDefaultVolume(int volume) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("pay_sing_default_volume", volume);
        e.apply();
    }

    /**
     * Must be a PlayerType getName() value; any other string makes getPlayerType return null.
     */
    public void setPlayerType(String playerTypeName) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("player_type", playerTypeName);
        e.apply();
    }

    public void setThirdPath(List<String> thirdPath) {
        SharedPreferences.Editor e = prefs.edit();
        // The list becomes a set, so duplicate paths collapse and order is not kept.
        Set<String> ss = new HashSet<>(thirdPath);
        e.putStringSet("third_path", ss);
        e.apply();
    }

    public void setThirdPackage(List<String> thirdPackage) {
        SharedPreferences.Editor e = prefs.edit();
        // Duplicates and order are lost here too.
        Set<String> ss = new HashSet<>(thirdPackage);
        e.putStringSet("third_package", ss);
        e.apply();
    }

    public void setShowMobileQrcode(boolean showMobileQrcode) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("show_mobile_qrcode", showMobileQrcode);
        e.apply();
    }

    public void setScreenMode(int screenMode) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("screen_mode", screenMode);
        e.apply();
    }

    public void setCavcaChargeImageUrls(String cavcaChargeImageUrls) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("cavca_charge_image_urls", cavcaChargeImageUrls);
        e.apply();
    }

    public void setACount(int aCount) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("a_count", aCount);
        // Unlike every other setter here, which uses apply, this blocks the calling thread until
        // the disk write finishes.
        e.commit(); // 同步写入
    }

    public void setHasConnectNetwork(boolean hasConnectNetwork) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("has_connect_network", hasConnectNetwork);
        e.apply();
    }

    public void setPowerNeedPwd(boolean powerNeedPwd) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("power_need_pwd", powerNeedPwd);
        e.apply();
    }

    public void setDbRemoved(boolean dbRemoved) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("db_removed", dbRemoved);
        e.apply();
    }

    public void setPlayWhileDownload(boolean playWhileDownload) {
        SharedPreferences.Editor e = prefs.edit();
        // Once written, this key overrides both the Store value and the flag in
        // isPlayWhileDownload for as long as it exists.
        e.putBoolean("play_while_download", playWhileDownload);
        e.apply();
    }

    public void setLightCtrl(PlayCtrl lightCtrl) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("light_ctrl", converter.serialize(lightCtrl));
        e.apply();
    }

    public void setVolumeBalance(boolean volumeBalance) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("volume_balance", volumeBalance);
        e.apply();
    }

    public void setVolumeConf(VolumeConf volumeConf) {
        SharedPreferences.Editor e = prefs.edit();
        // Writing this key makes hasVolumeConf true from then on, even if the serialized text
        // would not convert back.
        String jsonVolumeConf = converter.serialize(volumeConf);
        e.putString("volume_conf", jsonVolumeConf);
        e.apply();
    }

    public void setOriginAccompConf(OriginAccompConf originAccompConf) {
        SharedPreferences.Editor e = prefs.edit();
        // After this write, hasOriginAccompConf reports true.
        String conf = converter.serialize(originAccompConf);
        e.putString("origin_accomp_conf", conf);
        e.apply();
    }

    public void setLocalFixMarquee(String localFixMarquee) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("local_fix_marquee", localFixMarquee);
        e.apply();
    }

    public void setRemoteMobileQrcode(RemoteMobileQrcode remoteMobileQrcode) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("remote_mobile_qrcode", converter.serialize(remoteMobileQrcode));
        e.apply();
    }

    public void setCavcaCharge(boolean cavcaCharge) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("cavca_charge", cavcaCharge);
        e.apply();
    }

    public void setSongComment(boolean songComment) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("song_comment", songComment);
        e.apply();
    }

    public void setSysConfig(SysConfig sysConfig) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("sys_config", converter.serialize(sysConfig));
        e.apply();
    }

    public void setTableBroadcast(TableBroadcastConfig tableBroadcast) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("table_broadcast", converter.serialize(tableBroadcast));
        e.apply();
    }

    public void setDoorLight(DoorLight doorLight) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("door_light", converter.serialize(doorLight));
        e.apply();
    }

    public void setAgreementAgreed(boolean agreed) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("agreement_agreed", agreed);
        e.apply();
    }

    public void setAgreementMd5(String md5) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("agreement_md5", md5);
        e.apply();
    }

    public void setAppStore(List<Pkg> appStore) {
        SharedPreferences.Editor e = prefs.edit();
        // Read back by getAppStore with a TypeToken for List<Pkg>.
        e.putString("app_store", converter.serialize(appStore));
        e.apply();
    }

    public void setAgreementVc(int vc) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("agreement_vc", vc);
        e.apply();
    }

    public void setFullscreenDelay(int fullscreenDelay) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("fullscreen_delay", fullscreenDelay);
        e.apply();
    }

    public void setVideoScale(int videoScale) {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("video_scale", videoScale);
        e.apply();
    }

    public void setSettingNeedPwd(boolean settingNeedPwd) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("setting_need_pwd", settingNeedPwd);
        e.apply();
    }

    public void setTabMarket(boolean tabMarket) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("tab_market", tabMarket);
        e.apply();
    }

    public void setEftVolume(EftVolume eftVolume) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("eft_volume", converter.serialize(eftVolume));
        e.apply();
    }

    public void setPersistentDownloadList(boolean persistentDownloadList) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("persistent_download_list", persistentDownloadList);
        e.apply();
    }

    public void setQuickRotationType(String quickRotationType) {
        SharedPreferences.Editor e = prefs.edit();
        // Must be a ScreenRotation constant name; any other value reads back as ROTATION_0_90.
        e.putString("quick_rotation_type", quickRotationType);
        e.apply();
    }

    public void setPubPlayType(int pubPlayType) {
        SharedPreferences.Editor e = prefs.edit();
        // Stores the raw type id. An id with no matching PubPlayType makes getPubPlayType return
        // null.
        e.putInt("pub_play_type", pubPlayType);
        e.apply();
    }

    public void setSelectedBannerHref(List<String> selectedBannerHref) {
        SharedPreferences.Editor e = prefs.edit();
        // The set drops duplicate hrefs and does not keep their order.
        Set<String> set = new HashSet<>(selectedBannerHref);
        e.putStringSet("selected_banner_href", set);
        e.apply();
    }

    public void setAudioEq(AudioEQSetting audioEQSetting) {
        SharedPreferences.Editor e = prefs.edit();
        // A setting saved with an empty boost list still comes back with preset bands, because
        // getAudioEq fills them on read.
        e.putString("audio_eq", converter.serialize(audioEQSetting));
        e.apply();
    }

    public void setBox(Box box) {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("box", converter.serialize(box));
        e.apply();
    }

    public Box getBox() {
        // Only a null conversion result is replaced, with a fresh Box.
        Box box = converter.deserialize(prefs.getString("box", ""), Box.class);
        return box == null ? new Box() : box;
    }

    public void setUserVolume(int volume) {
        SharedPreferences.Editor e = prefs.edit();
        // No typed getter exists for this key; read it through getInt("user_volume", def).
        e.putInt("user_volume", volume);
        e.apply();
    }

    /** 1 when the app runs on two screens; set from MainActivity's launch extra "double_screen". */
    public int getDoubleScreenMode() {
        // Defaults to 0 when the mode was never written.
        return prefs.getInt("double_screen_mode", 0);
    }

    public void setDoubleScreenMode(int mode) {
        prefs.edit().putInt("double_screen_mode", mode).apply();
    }

    /** The screen orientation setting: "landscape" (the default) or "portrait". */
    public String getOrientation() {
        // Returns the stored text unchanged, so any other string saved under this key passes
        // through too.
        return prefs.getString("orientation", "landscape");
    }

    /** Plain values that have no typed accessor above, kept under their own keys. */
    public int getInt(String key, int def) {
        // SharedPreferences throws ClassCastException when a key holds a different type. For
        // example, getInt("device_id", 0) fails once setDeviceId has stored a string there.
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // Writes asynchronously with apply, like the typed setters.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // Absent keys read as "", not null, matching getDeviceId and the other string getters.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        // True for a key of any type, including keys written by the typed setters.
        return prefs.contains(key);
    }
}
