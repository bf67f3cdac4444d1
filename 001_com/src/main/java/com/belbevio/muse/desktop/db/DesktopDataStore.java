/*
 * Gives the rest of the desktop code a single object for reading and writing its persisted
 * settings and HTTP cookies. The constructor builds a ConfigPrefs over the caller's ConfigStore
 * and a CookieStore from the context. Nearly every method then forwards straight to one of those
 * two delegates without changing the value. A few methods reach ConfigPrefs through raw string
 * keys instead of a named accessor, and several are aliases that call another method of this
 * class. No state lives here beyond the two delegates, so one stored setting can often be reached
 * under more than one method name.
 */
package com.belbevio.muse.desktop.db;

import android.content.Context;

import com.belbevio.muse.desktop.ConfigPrefs;
import com.belbevio.muse.desktop.ConfigStore;
import com.belbevio.muse.desktop.CookieStore;
import com.belbevio.muse.desktop.PubPlayType;
import com.belbevio.muse.desktop.PlayerType;
import com.belbevio.muse.desktop.ScreenRotation;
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

import java.util.List;

import okhttp3.Cookie;

/**
 * Facade over the configuration preferences and the cookie store.
 */
public class DesktopDataStore {

    /** Configuration preferences */
    private ConfigPrefs settings;

    /** Cookie persistence */
    private CookieStore cookieStore;

    /**
     * @param context the application context
     * @param prefs the backing store for the configuration preferences
     */
    public DesktopDataStore(Context context, ConfigStore prefs) {
        // Every settings getter and setter below goes through this one ConfigPrefs instance, which
        // wraps the ConfigStore the caller passed in.
        this.settings = new ConfigPrefs(context, prefs);
        // Cookies are held apart from the settings: only getCookies and saveCookies touch this
        // store.
        this.cookieStore = new CookieStore(context);
    }

    // Access methods for basic types
    public String getDeviceId() {
        return settings.getDeviceId();
    }

    public float getScreenScale() {
        return settings.getScreenScale();
    }

    public float getScreenPosX() {
        return settings.getScreenPosX();
    }

    public float getScreenPosY() {
        return settings.getScreenPosY();
    }

    public int getPaySingDefaultVolume() {
        return settings.getPaySingDefaultVolume();
    }

    public int getAiCtrlVolume() {
        return settings.getAiCtrlVolume();
    }

    public int getAiType() {
        return settings.getAiType();
    }

    public int getScreenMode() {
        return settings.getScreenMode();
    }

    public boolean isDbRemoved() {
        return settings.isDbRemoved();
    }

    public boolean isAiCtrl() {
        return settings.isAiCtrl();
    }

    public boolean hasAiCtrlVolume() {
        return settings.hasAiCtrlVolume();
    }

    // Object retrieval methods
    public Store getStore() {
        // Object getters return whatever ConfigPrefs hands back, with no null check here, so
        // callers must cope with a missing object themselves.
        return settings.getStore();
    }

    public Box getBox() {
        return settings.getBox();
    }

    public Effector getEffector() {
        return settings.getEffector();
    }

    public Place getPlace() {
        return settings.getPlace();
    }

    public SysConfig getSysConfig() {
        return settings.getSysConfig();
    }

    public PlayCtrl getSoundCtrl() {
        return settings.getSoundCtrl();
    }

    public boolean isShowAutoSoundLight() {
        return settings.isShowAutoSoundLight();
    }

    public PlayCtrl getLightCtrl() {
        return settings.getLightCtrl();
    }

    public Pkg getTitanApp() {
        return settings.getTitanApp();
    }

    public LanguageItem getLanguageItem() {
        // Maps to ConfigPrefs.getLanguage; setLanguageItem likewise maps to setLanguage.
        return settings.getLanguage();
    }

    public String getBootAnimationMd5() {
        return settings.getBootAnimationMd5();
    }

    public String getAgreementMd5() {
        return settings.getAgreementMd5();
    }

    public int getScoreMode() {
        return settings.getScoreMode();
    }

    /** MpckInfoLoader's stored MPCK count (ConfigPrefs.getMpckCount). */
    public int getIntF() {
        // setIntStep writes the same count this returns, so look for both names when changing how
        // the count is stored.
        return settings.getMpckCount();
    }

    public void setIntStep(int count) {
        // Writes the MPCK count that getIntF reads.
        settings.setMpckCount(count);
    }

    public int getAgreementVc() {
        return settings.getAgreementVc();
    }

    public DoorLight getDoorLight() {
        return settings.getDoorLight();
    }

    public boolean isShowMobileQrcode() {
        return settings.isShowMobileQrcode();
    }

    public boolean isPlayWhileDownload() {
        return settings.isPlayWhileDownload();
    }

    public boolean isHasConnectNetwork() {
        return settings.isHasConnectNetwork();
    }

    public boolean isMiAiEnabled() {
        return settings.isMiAiEnabled();
    }

    public boolean isSongComment() {
        return settings.isSongComment();
    }

    public boolean isLastLoginSucceed() {
        return settings.isLastLoginSucceed();
    }

    public boolean isAgreementAgreed() {
        return settings.isAgreementAgreed();
    }

    public boolean isSettingNeedPwd() {
        return settings.isSettingNeedPwd();
    }

    public boolean isLocalEnableDoubleScreen() {
        return settings.isLocalEnableDoubleScreen();
    }

    public boolean isPowerNeedPwd() {
        return settings.isPowerNeedPwd();
    }

    public boolean isTabMarket() {
        return settings.isTabMarket();
    }

    public boolean hasVolumeConf() {
        return settings.hasVolumeConf();
    }

    public boolean hasOriginAccompConf() {
        return settings.hasOriginAccompConf();
    }

    public boolean isPersistentDownloadList() {
        return settings.isPersistentDownloadList();
    }

    public boolean hasMaxVolume() {
        return settings.hasMaxVolume();
    }

    public List<String> getThirdPath() {
        return settings.getThirdPath();
    }

    public List<String> getThirdPackage() {
        return settings.getThirdPackage();
    }

    public EftVolume getEftVolume() {
        return settings.getEftVolume();
    }

    public int getVideoScale() {
        return settings.getVideoScale();
    }

    public AudioEQSetting getAudioEQSetting() {
        // Maps to ConfigPrefs.getAudioEq; setAudioEQSetting maps to setAudioEq.
        return settings.getAudioEq();
    }

    public List<String> getSelectedBannerHref() {
        return settings.getSelectedBannerHref();
    }

    public boolean isEnableDeviceRecord() {
        return settings.isEnableDeviceRecord();
    }

    public int getMaxVolume() {
        return settings.getMaxVolume();
    }

    public long getThunderSdkCompleteDate() {
        return settings.getThunderSdkCompleteDate();
    }

    public String getLocalFixMarquee() {
        return settings.getLocalFixMarquee();
    }

    public String getImaxServer() {
        return settings.getImaxServer();
    }

    public int getAudioDelay() {
        return settings.getAudioDelay();
    }

    public ScreenRotation getQuickRotationType() {
        return settings.getQuickRotationType();
    }

    public VolumeConf getVolumeConf() {
        return settings.getVolumeConf();
    }

    public OriginAccompConf getOriginAccompConf() {
        return settings.getOriginAccompConf();
    }

    public TableBroadcastConfig getTableBroadcastConfig() {
        // Maps to ConfigPrefs.getTableBroadcast; setTableBroadcastConfig maps to
        // setTableBroadcast.
        return settings.getTableBroadcast();
    }

    public boolean isScoreOnVga() {
        return settings.isScoreOnVga();
    }

    public boolean isCavcaCharge() {
        return settings.isCavcaCharge();
    }

    public ForceExitMsg getForceExitMsg() {
        return settings.getForceExitMsg();
    }

    public String getUserDns() {
        return settings.getUserDns();
    }

    public String getSdkDns() {
        return settings.getSdkDns();
    }

    public List<String> getCloudDnsList() {
        return settings.getCloudDnsList();
    }

    /** The screen brightness the pay-to-sing countdown applies. */
    public int getIntCount() {
        // Reads ConfigPrefs.getScreenBrightness; this class offers no setter for that value.
        return settings.getScreenBrightness();
    }

    /** The idle seconds before the video fills the screen (the video layouts' timer; -1: never). */
    public int getLayoutOption() {
        // Goes through getFullscreenDelay rather than settings directly, so both methods return
        // the same number and setFullscreenDelay changes both.
        return getFullscreenDelay();
    }

    public boolean isLyricDisabled() {
        return settings.isLyricDisabled();
    }

    public int getACount() {
        return settings.getACount();
    }

    public String getCavcaChargeImageUrls() {
        return settings.getCavcaChargeImageUrls();
    }

    public PubPlayType getPubPlayType() {
        return settings.getPubPlayType();
    }

    public boolean isFloatCtrl() {
        return settings.isFloatCtrl();
    }

    /** The MV switch of the settings. */
    public boolean isFlagN() {
        // Reads the switch that setBooleanSysFlag writes; these two methods are the only access to
        // it in this class.
        return settings.isMvSwitch();
    }

    public void setBooleanSysFlag(boolean val) {
        settings.setMvSwitch(val);
    }

    public boolean isVolumeBalance() {
        return settings.isVolumeBalance();
    }

    public int getFullscreenDelay() {
        return settings.getFullscreenDelay();
    }

    public PlayerType getPlayerType() {
        return settings.getPlayerType();
    }

    public List<Pkg> getAppStore() {
        return settings.getAppStore();
    }

    public Pkg getSoundCtrlApp() {
        return settings.getSoundCtrlApp();
    }

    public Agent getAgent() {
        return settings.getAgent();
    }

    public MiToken getMiToken() {
        return settings.getMiToken();
    }

    public RemoteMobileQrcode getRemoteMobileQrcode() {
        return settings.getRemoteMobileQrcode();
    }

    public List<Cookie> getCookies(String key) {
        // Returns what CookieStore.loadCookies gives for the key; for a round trip, use the same
        // string that was passed as the domain to saveCookies.
        return cookieStore.loadCookies(key);
    }

    // Value setting methods
    public void setScreenScale(float val) {
        settings.setScreenScale(val);
    }

    public void setScreenPosX(float val) {
        settings.setScreenPosX(val);
    }

    public void setScreenPosY(float val) {
        settings.setScreenPosY(val);
    }

    public void setUserVolume(int val) {
        // Write-only through this class: no matching getter is offered here.
        settings.setUserVolume(val);
    }

    public void setPaySingDefaultVolume(int val) {
        settings.setPaySingDefaultVolume(val);
    }

    public void setAiType(int val) {
        settings.setAiType(val);
    }

    public void setAiCtrlVolume(int val) {
        settings.setAiCtrlVolume(val);
    }

    public void setScreenMode(int val) {
        settings.setScreenMode(val);
    }

    public void setScoreMode(int val) {
        settings.setScoreMode(val);
    }

    public void setMaxVolume(int val) {
        settings.setMaxVolume(val);
    }

    public void setAudioDelay(int val) {
        settings.setAudioDelay(val);
    }

    public void setPubPlayType(int val) {
        // Takes an int while getPubPlayType returns a PubPlayType, so the mapping between the two
        // lies in ConfigPrefs.
        settings.setPubPlayType(val);
    }

    public void setAgreementVc(int val) {
        settings.setAgreementVc(val);
    }

    public void setACount(int val) {
        settings.setACount(val);
    }

    public void setVideoScale(int val) {
        settings.setVideoScale(val);
    }

    public void setFullscreenDelay(int val) {
        settings.setFullscreenDelay(val);
    }

    public void setDeviceId(String val) {
        settings.setDeviceId(val);
    }

    public void setLocalFixMarquee(String val) {
        settings.setLocalFixMarquee(val);
    }

    public void setImaxServer(String val) {
        settings.setImaxServer(val);
    }

    public void setQuickRotationType(String val) {
        // Takes a String while getQuickRotationType returns a ScreenRotation; the conversion
        // happens in ConfigPrefs, not here.
        settings.setQuickRotationType(val);
    }

    public void setCavcaChargeImageUrls(String val) {
        settings.setCavcaChargeImageUrls(val);
    }

    public void setSdkDns(String val) {
        settings.setSdkDns(val);
    }

    public void setUserDns(String val) {
        settings.setUserDns(val);
    }

    public void setBootAnimationMd5(String val) {
        settings.setBootAnimationMd5(val);
    }

    public void setAgreementMd5(String val) {
        settings.setAgreementMd5(val);
    }

    public void setPlayerType(String val) {
        // Takes a String while getPlayerType returns a PlayerType; as with the rotation setter,
        // ConfigPrefs does the conversion.
        settings.setPlayerType(val);
    }

    public void setThunderSdkCompleteDate(long val) {
        settings.setThunderSdkCompleteDate(val);
    }

    public void setAiCtrl(boolean val) {
        settings.setAiCtrl(val);
    }

    public void setVolumeBalance(boolean val) {
        settings.setVolumeBalance(val);
    }

    public void setShowAutoSoundLight(boolean val) {
        settings.setShowAutoSoundLight(val);
    }

    public void setShowMobileQrcode(boolean val) {
        settings.setShowMobileQrcode(val);
    }

    public void setHasConnectNetwork(boolean val) {
        settings.setHasConnectNetwork(val);
    }

    public void setLastLoginSucceed(boolean val) {
        settings.setLastLoginSucceed(val);
    }

    public void setSongComment(boolean val) {
        settings.setSongComment(val);
    }

    public void setFloatCtrl(boolean val) {
        settings.setFloatCtrl(val);
    }

    public void setSettingNeedPwd(boolean val) {
        settings.setSettingNeedPwd(val);
    }

    public void setPowerNeedPwd(boolean val) {
        settings.setPowerNeedPwd(val);
    }

    public void setLocalEnableDoubleScreen(boolean val) {
        settings.setLocalEnableDoubleScreen(val);
    }

    public void setTabMarket(boolean val) {
        settings.setTabMarket(val);
    }

    public void setDbRemoved(boolean val) {
        settings.setDbRemoved(val);
    }

    public void setAgreementAgreed(boolean val) {
        settings.setAgreementAgreed(val);
    }

    public void setPlayWhileDownload(boolean val) {
        settings.setPlayWhileDownload(val);
    }

    public void setPersistentDownloadList(boolean val) {
        settings.setPersistentDownloadList(val);
    }

    public void setEnableDeviceRecord(boolean val) {
        settings.setEnableDeviceRecord(val);
    }

    public void setScoreOnVga(boolean val) {
        settings.setScoreOnVga(val);
    }

    public void setCavcaCharge(boolean val) {
        settings.setCavcaCharge(val);
    }

    // Object persistence methods
    public void setStore(Store val) {
        // Object setters pass the instance straight to ConfigPrefs, with no null check or
        // validation in this class.
        settings.setStore(val);
    }

    public void setBox(Box val) {
        settings.setBox(val);
    }

    public void setEffector(Effector val) {
        settings.setEffector(val);
    }

    public void setPlace(Place val) {
        settings.setPlace(val);
    }

    public void setSysConfig(SysConfig val) {
        settings.setSysConfig(val);
    }

    public void setSoundCtrl(PlayCtrl val) {
        settings.setSoundCtrl(val);
    }

    public void setLightCtrl(PlayCtrl val) {
        settings.setLightCtrl(val);
    }

    public void setTitanApp(Pkg val) {
        settings.setTitanApp(val);
    }

    public void setSoundCtrlApp(Pkg val) {
        settings.setSoundCtrlApp(val);
    }

    public void setLanguageItem(LanguageItem val) {
        settings.setLanguage(val);
    }

    public void setDoorLight(DoorLight val) {
        settings.setDoorLight(val);
    }

    public void setEftVolume(EftVolume val) {
        settings.setEftVolume(val);
    }

    public void setAudioEQSetting(AudioEQSetting val) {
        settings.setAudioEq(val);
    }

    public void setAgent(Agent val) {
        settings.setAgent(val);
    }

    public void setMiToken(MiToken val) {
        settings.setMiToken(val);
    }

    public void setVolumeConf(VolumeConf val) {
        settings.setVolumeConf(val);
    }

    public void setOriginAccompConf(OriginAccompConf val) {
        settings.setOriginAccompConf(val);
    }

    public void setRemoteMobileQrcode(RemoteMobileQrcode val) {
        settings.setRemoteMobileQrcode(val);
    }

    public void setTableBroadcastConfig(TableBroadcastConfig val) {
        settings.setTableBroadcast(val);
    }

    public void setForceExitMsg(ForceExitMsg val) {
        settings.setForceExitMsg(val);
    }

    // List persistence methods
    public void setAppStore(List<Pkg> val) {
        // List setters hand the list over unchanged; the list getters above read the matching
        // ConfigPrefs entries.
        settings.setAppStore(val);
    }

    public void setThirdPath(List<String> val) {
        settings.setThirdPath(val);
    }

    public void setThirdPackage(List<String> val) {
        settings.setThirdPackage(val);
    }

    public void setSelectedBannerHref(List<String> val) {
        settings.setSelectedBannerHref(val);
    }

    public void setCloudDnsList(List<String> val) {
        settings.setCloudDnsList(val);
    }

    // Cookie persistence methods
    public void saveCookies(String domain, List<Cookie> cookies) {
        // The domain string here is the key that getCookies later looks up.
        cookieStore.saveCookies(domain, cookies);
    }

    public int getDoubleScreenMode() {
        // An integer mode, separate from the boolean isLocalEnableDoubleScreen; the two use
        // different ConfigPrefs accessors and are not synced here.
        return settings.getDoubleScreenMode();
    }

    public void setDoubleScreenMode(int mode) {
        settings.setDoubleScreenMode(mode);
    }

    /** The screen orientation setting. */
    public boolean isPayPwdEnabled() {
        // Reads the raw key pay_need_pwd and falls back to false when the key has never been
        // written; no method in this class writes that key.
        return settings.getBoolean("pay_need_pwd", false);
    }

    public void saveForceExitMsg(ForceExitMsg val) {
        // Has the same effect as setForceExitMsg, to which it delegates.
        setForceExitMsg(val);
    }

    public void setDiskSearching(boolean val) {
        // Writes the raw key disk_searching; nothing in this class reads it back.
        settings.putBoolean("disk_searching", val);
    }

    /** How many songs may stand in the ordered list; 0 sets no limit. */
    public int getCtrlLimit() {
        // Falls back to 0 when the order_limit key is absent; no setter for this key exists in
        // this class.
        return settings.getInt("order_limit", 0);
    }

    /** Whether the cloud answered the last sign-in. */
    public boolean isEnabled() {
        // Returns the same value as isLastLoginSucceed, since both read
        // settings.isLastLoginSucceed.
        return settings.isLastLoginSucceed();
    }

    public int getPlayCtrlCount() {
        // The sound-control object is fetched once, so the null check and the size read below see
        // the same instance.
        PlayCtrl ctrl = settings.getSoundCtrl();
        // The short-circuit order matters: a null control, or one whose isEmpty is true, yields 0
        // before getConfig is called, so a missing control never reaches getConfig. A stored
        // control with three config entries yields 3.
        return ctrl == null || ctrl.isEmpty() ? 0 : ctrl.getConfig().size();
    }

    /** Whether the box has been on the network at least once. */
    public boolean isFlagC() {
        // Returns the same value as isHasConnectNetwork; setHasConnectNetwork changes both.
        return settings.isHasConnectNetwork();
    }

    /** The md5 of the boot logo in use. */
    public void setStringSetting(String md5) {
        // Writes the raw key boot_logo_md5, which getStringA reads back.
        settings.putString("boot_logo_md5", md5);
    }

    public String getStringA() {
        // Uses the one-argument getString, so the result for an absent key comes from that
        // ConfigPrefs overload rather than from an explicit default here.
        return settings.getString("boot_logo_md5");
    }

    public void setCustomDns(String dns) {
        // Routes through setUserDns, so getUserDns returns the value stored here.
        setUserDns(dns);
    }

    public int getPlayCount() {
        // Returns 0 both when the key is absent and when 0 was stored; isPlayCountSet tells those
        // two cases apart.
        return settings.getInt("play_count", 0);
    }

    public boolean isPlayCountSet() {
        // Asks whether the play_count key exists rather than reading its value, so callers can
        // tell an unset count from a stored 0.
        return settings.contains("play_count");
    }

    public void setPlayCount(int count) {
        settings.putInt("play_count", count);
    }

    /** Whether the play-count prompt is still to be shown. */
    public void setFlag(boolean val) {
        // The only writer of play_count_prompt in this class; no getter for this key exists here.
        settings.putBoolean("play_count_prompt", val);
    }

    public int getConfigMode() {
        // Stored under a raw key and returns 0 when unset; setConfigMode writes the same key.
        return settings.getInt("volume_config_mode", 0);
    }

    public void setConfigMode(int mode) {
        settings.putInt("volume_config_mode", mode);
    }

    public Orientation getOrientation() {
        // Any stored value other than the exact string portrait, including null or a different
        // case such as Portrait, yields LANDSCAPE. Putting the constant first in equals avoids a
        // NullPointerException when the stored value is null.
        return "portrait".equals(settings.getOrientation()) ? Orientation.PORTRAIT : Orientation.LANDSCAPE;
    }

    /**
     * Each constant carries a lowercase string form; getOrientation compares only against the
     * portrait string.
     */
    public enum Orientation {
        LANDSCAPE("landscape"), PORTRAIT("portrait");

        private final String value;

        Orientation(String value) {
            this.value = value;
        }

        /**
         * Returns the string given to the constant, so PORTRAIT gives portrait, the same text
         * getOrientation matches.
         */
        public String getValue() {
            return value;
        }
    }
}
