/*
 * Holds one scanned Wi-Fi network for display: its scan record, saved configuration, signal level,
 * security type, connection state and DHCP or static address settings. Callers fill it through the
 * setters. getInfoShow then reads the state and the level to pick a localized status line. State
 * values come from SCAN_RESULT_STATE, and SecurityType lists the security strings.
 */
package com.belbevio.muse.desktop.common.bean;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.belbevio.muse.desktop.NetworkConfig;
import com.huiaichang.sdm.desktop.R;

/**
 * wifi扫描结果
 */
public class WifiResult {
    // 扫描到wifi信号强度
    private int level = 0;
    // ssid
    private String ssid;
    /**
     * A plain string; SecurityType lists the values NONE, EAP, WEP and WPA.
     */
    private String securityType;
    // scanResult
    private ScanResult scanResult;
    // wifiConfiguration
    private WifiConfiguration wifiConfiguration;
    // wifi连接状态
    private int state = SCAN_RESULT_STATE.NONE;

    /**
     * Starts true, so a new result counts as DHCP until setDhcp(false) is called.
     */
    private boolean isDhcp = true;

    /**
     * getInfoShow reads this for the CONNECTED state, so it must be set before a connected result
     * is shown.
     */
    private NetworkConfig dhcpIp;

    private NetworkConfig staticIp;

    public NetworkConfig getDhcpIp() {
        return dhcpIp;
    }

    public int getLevel() {
        return level;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public String getSecurityType() {
        return securityType;
    }

    public String getSsid() {
        return ssid;
    }

    public int getState() {
        return state;
    }

    public NetworkConfig getStaticIp() {
        return staticIp;
    }

    public WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    public boolean isDhcp() {
        return isDhcp;
    }

    public void setDhcp(boolean dhcp) {
        isDhcp = dhcp;
    }

    public void setDhcpIp(NetworkConfig dhcpIp) {
        this.dhcpIp = dhcpIp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStaticIP(NetworkConfig staticIp) {
        this.staticIp = staticIp;
    }

    public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
        this.wifiConfiguration = wifiConfiguration;
    }

    /**
     * 根据连接状态和信号强度生成显示文字
     */
    public String getInfoShow(Context context) {
        // A connected network shows the connected text plus the DHCP address, whatever isDhcp
        // holds.
        if (state == SCAN_RESULT_STATE.CONNECTED) {
            return String.format("%s IP:%s", context.getString(R.string.setting_wifi_connected), dhcpIp.getIp());
        } else if (state == SCAN_RESULT_STATE.SAVED) {
            return context.getString(R.string.setting_wifi_saved);
        } else if (state == SCAN_RESULT_STATE.INVALID) {
            return context.getString(R.string.setting_wifi_invalid);
        } else {
            // Thresholds are strict: above 75 is great, above 50 good, above 25 normal, anything
            // else weak. For example, 75 gives good, 26 gives normal and 0 gives weak.
            String levelText = level > 75 ? context.getString(R.string.wifi_level_great) : (level > 50 ? context.getString(R.string.wifi_level_good) : (level > 25 ? context.getString(R.string.wifi_level_normal) : context.getString(R.string.wifi_level_weak)));
            // The setting_wifi_level resource is used as the format pattern, with levelText
            // filling its placeholder.
            return String.format(context.getString(R.string.setting_wifi_level), levelText);
        }
    }

    /**
     * wifi连接状态
     */
    public interface SCAN_RESULT_STATE {
        /**
         * NONE is the default. Any state other than CONNECTED, SAVED or INVALID, including NONE
         * and CONNECTING, falls through to the signal-level text.
         */
        int NONE = 0;
        // 无效
        int INVALID = 1;
        // 已保存
        int SAVED = 2;
        // 正在连接
        int CONNECTING = 3;
        // 已连接
        int CONNECTED = 4;
    }

    public static class SecurityType {
        public static final String NONE = "NONE";
        public static final String EAP = "EAP";
        public static final String WEP = "WEP";
        public static final String WPA = "WPA";
    }

}
