/*
 * Wraps the Android WifiManager to scan for networks, switch wifi on or off, and connect to, save
 * or forget networks, reporting through two listener interfaces. startScanning sets the shared
 * scanning flag, arms a 15 s timeout and registers a broadcast receiver. The results broadcast
 * feeds onScanResults, which merges the scan results, the current connection and the saved
 * configurations into a sorted WifiResult list for the scan listener. While wifi is off, the scan
 * is retried every 5 s until the flag is cleared. openWifi and closeWifi poll the wifi state and
 * notify the state listener once the target state is reached, and hidden platform methods are
 * reached through reflection, with failures printed rather than thrown.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.belbevio.muse.desktop.common.bean.WifiResult;
import com.huiaichang.sdm.desktop.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiHelper {

    private Context context;
    /**
     * Set by startScanning and cleared by scan results or the 15 s timeout; while true it blocks a
     * second startScanning, and once false it stops pending 5 s retries.
     */
    private boolean scanning = false;
    /**
     * Handle for the current scan's 15 s timeout, disposed when results arrive or a new timeout
     * replaces it.
     */
    private Disposable timeoutDisposable;
    /**
     * Handle for the state-polling interval, disposed when the target state is reached or new
     * polling starts.
     */
    private Disposable wifiStateDisposable;
    private WifiManager wifiManager;
    private WifiStateListener stateListener;
    private WifiScanListener scanListener;
    Comparator<WifiResult> resultComparator = (left, right) -> compareWifiResults(left, right);

    /**
     * Sorts by higher state value first, then by higher 0–99 level. For equal states with levels
     * 80 (left) and 40 (right), 40 - 80 = -40, so the level-80 entry comes first.
     */
    private static int compareWifiResults(WifiResult left, WifiResult right) {
        int stateDiff = right.getState() - left.getState();
        if (stateDiff == 0) {
            return right.getLevel() - left.getLevel();
        }
        return stateDiff;
    }

    /**
     * Builds a configuration for a network that is not saved yet. The SSID and key are wrapped in
     * double quotes, the form WifiConfiguration expects for ASCII values.
     */
    private WifiConfiguration createWifiConfiguration(String ssid, String pwd, ScanResult scanResult) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.status = WifiConfiguration.Status.ENABLED;
        // WEP is tested before WPA, so a capabilities string containing both is configured as WEP.
        if (scanResult.capabilities.contains("WEP")) {
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (scanResult.capabilities.contains("WPA")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.preSharedKey = "\"" + pwd + "\"";
        } else {
            // Neither WEP nor WPA was found, so the network is treated as open and pwd is not
            // used.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Only the first bracketed token is read. For example, "[WPA2-PSK-CCMP][ESS]" gives "WPA2",
     * which returns "WPA". A capabilities string without a bracketed token gives "NONE".
     */
    public static String getSecurityType(ScanResult result) {
        // indexOf gives -1 when there is no ']' and 0 when the string starts with one; in both
        // cases there is no token to read.
        if (result.capabilities.indexOf("]") < 1) {
            return WifiResult.SecurityType.NONE;
        }
        final String raw = result.capabilities.substring(1, result.capabilities.indexOf("]"));
        final String wifiSecurityType = raw.split("-")[0];
        // The checks run EAP, then WPA, then WEP, so the first one the token contains decides the
        // result.
        if (wifiSecurityType.contains("EAP")) {
            return WifiResult.SecurityType.EAP;
        } else if (wifiSecurityType.contains("WPA")) {
            return WifiResult.SecurityType.WPA;
        } else if (wifiSecurityType.contains("WEP")) {
            return WifiResult.SecurityType.WEP;
        }
        return WifiResult.SecurityType.NONE;
    }

    /**
     * Removes every double quote, not only the outer pair, so a configured "\"Home\"" compares
     * equal to a scanned "Home".
     */
    public static String stripQuotes(String ssid) {
        return ssid.replaceAll("\"", "");
    }

    /**
     * Builds one WifiResult per non-empty SSID, attaching the first matching saved configuration
     * together with its state and IP settings, then sorts the list with resultComparator. A result
     * with no matching configuration keeps WifiResult's default state.
     */
    private List<WifiResult> buildWifiResults(List<ScanResult> results, WifiInfo currentWifi,
                                              List<WifiConfiguration> configs) {
        HashMap<String, WifiResult> resultHashMap = new HashMap<>();
        for (ScanResult result : results) {
            if(TextUtils.isEmpty(result.SSID))
                continue;
            // With 100 levels the result runs from 0 to 99, the scale used by both the comparator
            // and the duplicate check below.
            int level = WifiManager.calculateSignalLevel(result.level, 100);
            WifiResult item = new WifiResult();
            item.setScanResult(result);
            item.setLevel(level);
            item.setSsid(stripQuotes(result.SSID));
            item.setSecurityType(getSecurityType(result));
            boolean isConnectedWifi = isConnectedTo(result, currentWifi);
            for (WifiConfiguration config : configs) {
                // Only the configuration side is stripped, because configured SSIDs are quoted and
                // scan SSIDs are compared raw.
                if (TextUtils.equals(stripQuotes(config.SSID), result.SSID)) {
                    item.setWifiConfiguration(config);
                    // This is null when the reflective lookup fails, and it is passed to
                    // IpConfigHelper as is.
                    Object ipConfiguration = getIpConfiguration(config);
                    if (isConnectedWifi) {
                        item.setState(WifiResult.SCAN_RESULT_STATE.CONNECTED);
                        // Live addresses come from the current DhcpInfo, so only the connected
                        // entry carries them.
                        NetworkConfig dhcpConfig = getDhcpConfig();
                        item.setDhcpIp(dhcpConfig);
                    } else {
                        // The selection status is found by searching the configuration's toString
                        // text for the marker; a saved network whose text lacks it is marked
                        // INVALID.
                        boolean selectionEnabled = config.toString().contains("NETWORK_SELECTION_ENABLED");
                        if (selectionEnabled) {
                            item.setState(WifiResult.SCAN_RESULT_STATE.SAVED);
                        } else {
                            item.setState(WifiResult.SCAN_RESULT_STATE.INVALID);
                        }
                    }
                    // Both the DHCP flag and the static settings are read for every saved network,
                    // connected or not.
                    boolean isDhcp = IpConfigHelper.isDhcp(ipConfiguration);
                    item.setDhcp(isDhcp);
                    NetworkConfig staticIp = IpConfigHelper.readStaticConfig(
                            ipConfiguration);
                    item.setStaticIP(staticIp);
                    break;
                }
            }
            // keep only the strongest entry per SSID
            final WifiResult existingItem = resultHashMap.get(result.SSID);
            if (existingItem == null) {
                resultHashMap.put(result.SSID, item);
            }
            else {
                // The stored entry's level is recomputed from its own scan result. A later
                // duplicate replaces it only when strictly stronger, so on a tie the first one
                // seen stays.
                int rssiItem = WifiManager.calculateSignalLevel(existingItem.getScanResult().level, 100);
                if(rssiItem < level)
                    resultHashMap.put(result.SSID, item);
            }
        }
        // HashMap order is unspecified, so the final order comes only from the sort below.
        List<WifiResult> wifiList = new ArrayList<>();
        for (String ssid : resultHashMap.keySet()) {
            WifiResult result = resultHashMap.get(ssid);
            if (result != null) {
                wifiList.add(result);
            }
        }
        Collections.sort(wifiList, resultComparator);
        return wifiList;
    }

    /**
     * Runs on the main thread on each polling tick. The listener fires and polling stops only when
     * the current state equals the target and is either enabled or disabled, so intermediate
     * states keep polling going. stateListener must be set before openWifi or closeWifi, because
     * it is called without a null check.
     */
    private void onWifiStateChanged(final int targetState, Long tick) {
        int state = wifiManager.getWifiState();
        if (state == WifiManager.WIFI_STATE_ENABLED && state == targetState) {
            Logger2.i("WifiHelper getWifiState enabled");
            stateListener.onWifiEnabled();
            wifiStateDisposable.dispose();
        } else if (state == WifiManager.WIFI_STATE_DISABLED && state == targetState) {
            Logger2.i("WifiHelper getWifiState disabled");
            stateListener.onWifiDisabled();
            wifiStateDisposable.dispose();
        }
    }

    /**
     * An error ends the interval without notifying the state listener.
     */
    private static void ignoreError(Throwable e) {
    }

    // hidden API, reached through reflection
    private Object getIpConfiguration(WifiConfiguration config) {
        // Returns null if the class or method is missing or the invocation throws.
        try {
            Method declareMethod = Class.forName(
                    "android.net.wifi.WifiConfiguration").getDeclaredMethod("getIpConfiguration");
            return declareMethod.invoke(config);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void notifyMessage(String message) {
        if (scanListener != null) {
            scanListener.onMessage(message);
        }
    }

    /**
     * Uses the application context; startScanning repeats this lookup if the field is still null.
     */
    private void initWifiManager() {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Does nothing if no polling was ever started or it has already ended.
     */
    private void cancelWifiStatePolling() {
        if (wifiStateDisposable != null && !wifiStateDisposable.isDisposed()) {
            wifiStateDisposable.dispose();
        }
    }

    // polls the wifi state until it reaches the requested one
    private void startWifiStatePolling(final int state) {
        cancelWifiStatePolling();
        // The first check comes after 1 s and then every 300 ms, counted on an io thread, with
        // ticks delivered on the main thread.
        wifiStateDisposable = Observable.interval(1000, 300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onWifiStateChanged(state, tick), e -> ignoreError(e));
    }

    private void onNextScanTick(Long tick) {
        // Retries only while this scan's 15 s timeout has not yet cleared the flag.
        if (scanning) {
            startScan();
        }
    }

    private static void logScheduleError(Throwable e) {
        Logger2.e(e, "Wifi scheduleNextScan error.");
    }

    /**
     * Does nothing without a manager, and while wifi is off it schedules a retry instead of
     * scanning. The receiver is registered before startScan so that the results broadcast is
     * caught.
     */
    private void startScan() {
        if (wifiManager == null ) {
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            scheduleNextScan();
            return;
        }
        Logger2.i("WifiHelper scan");
        context.getApplicationContext().registerReceiver(scanResultReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
    }

    private void startScanTimeout() {
        cancelScanTimeout();
        // Replaces any earlier timeout so that only one is pending.
        timeoutDisposable = Observable.timer(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onScanTimeout(tick), e -> logScanTimerError(e));
    }

    /**
     * Fires 15 s after startScanning unless results arrive first. It sends an empty message and
     * clears scanning, which makes any pending 5 s retry do nothing.
     */
    private void onScanTimeout(Long tick) {
        notifyMessage("");
        resetScanning();
    }

    private static void logScanTimerError(Throwable e) {
        Logger2.e(e, "Wifi ScanTimer error.");
    }

    /**
     * The timer handle is not stored, so whether the retry scans is decided by the scanning flag
     * in onNextScanTick.
     */
    private void scheduleNextScan() {
        Logger2.i("WifiHelper scheduleNextScan");
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onNextScanTick(tick), e -> logScheduleError(e));
    }

    private void cancelScanTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    private void resetScanning() {
        scanning = false;
    }

    /**
     * Stops the timeout, clears scanning and unregisters the receiver before anything else, so
     * these steps also happen on the early return for empty results. After that it reads the
     * current connection and the saved networks and passes the built list to the scan listener.
     */
    private void onScanResults(List<ScanResult> scanResults) {
        cancelScanTimeout();
        resetScanning();
        context.getApplicationContext().unregisterReceiver(scanResultReceiver);
        if (scanResults.size() == 0) {
            Logger2.i("WifiHelper wifi list empty.");
            notifyMessage(context.getString(R.string.setting_wifi_list_empty));
            return;
        }
        WifiInfo currentWifi = wifiManager.getConnectionInfo();
        Logger2.i("WifiHelper current wifi: %s", stripQuotes(currentWifi.getSSID()));
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        List<WifiResult> wifiList = buildWifiResults(scanResults, currentWifi, configs);
        if (scanListener != null) {
            scanListener.onScanResults(wifiList);
        }
    }

    private BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent's extras and reads the latest results straight from WifiManager.
            onScanResults(wifiManager.getScanResults());
        }
    };

    /**
     * True only when the current SSID matches after quotes are stripped and the supplicant state
     * is COMPLETED; an empty current SSID returns false early.
     */
    private boolean isConnectedTo(ScanResult scanResult, WifiInfo currentWifi) {
        if (TextUtils.isEmpty(currentWifi.getSSID())) {
            return false;
        }
        boolean nameMatches = stripQuotes(currentWifi.getSSID()).equals(stripQuotes(scanResult.SSID));
        boolean connected = currentWifi.getSupplicantState() == SupplicantState.COMPLETED;
        return nameMatches && connected;
    }

    /**
     * Converts DhcpInfo's int addresses to dotted strings; the netmask comes from NetworkUtil2
     * instead of DhcpInfo.
     */
    private NetworkConfig getDhcpConfig() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        NetworkConfig networkConfig = new NetworkConfig();
        networkConfig.setIp(Formatter.formatIpAddress(dhcpInfo.ipAddress));
        networkConfig.setNetmask(NetworkUtil2.getWlanPrefixLength());
        networkConfig.setGateway(Formatter.formatIpAddress(dhcpInfo.gateway));
        networkConfig.setDnsServers(new String[]{Formatter.formatIpAddress(dhcpInfo.dns1), Formatter.formatIpAddress(dhcpInfo.dns2)});
        return networkConfig;
    }

    /**
     * The setter is looked up by the runtime class of the created object, which must exactly match
     * the declared parameter type. On any failure the configuration comes back unchanged.
     */
    public WifiConfiguration setDhcpConfiguration(WifiConfiguration config) {
        try {
            Class<?> configClass = Class.forName("android.net.wifi.WifiConfiguration");
            Object dhcpIpConfiguration = IpConfigHelper.createDhcpConfig();
            Method setIpConfiguration = configClass.getDeclaredMethod("setIpConfiguration", dhcpIpConfiguration.getClass());
            setIpConfiguration.invoke(config, dhcpIpConfiguration);
            Logger2.i("WifiHelper setDhcpWifiConfiguration success");
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Follows the same reflective path as setDhcpConfiguration, first converting the dotted
     * netmask to a prefix length. On failure, including a null networkConfig, the configuration is
     * returned unchanged.
     */
    public WifiConfiguration setStaticConfiguration(WifiConfiguration config, NetworkConfig networkConfig) {
        try {
            Class<?> configClass = Class.forName("android.net.wifi.WifiConfiguration");
            Object staticIpConfiguration = IpConfigHelper.createStaticConfig(networkConfig.getIp(), networkConfig.getGateway(), NetworkUtil2.getPrefixLengthFromMask(networkConfig.getNetmask()), networkConfig.getDnsServers());
            Method setIpConfiguration = configClass.getDeclaredMethod("setIpConfiguration", staticIpConfiguration.getClass());
            setIpConfiguration.invoke(config, staticIpConfiguration);
            Logger2.i("WifiHelper setStaticWifiConfiguration success: ip: %s, mask: %s, gateway: %s, dns: %s", networkConfig.getIp(), networkConfig.getNetmask(),
                    networkConfig.getGateway(), Arrays.toString(networkConfig.getDnsServers()));
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Calls the hidden forget with a null listener, so no completion is reported and failures are
     * only printed.
     */
    public void forgetNetwork(int netId) {
        try {
            // A null loader makes Class.forName use the boot class loader, which holds the
            // framework classes.
            Class<?> listenerClass = Class.forName("android.net.wifi.WifiManager$ActionListener", false, null);
            Method forgetMethod = WifiManager.class.getDeclaredMethod("forget", int.class, listenerClass);
            forgetMethod.invoke(wifiManager, netId, null);
            Logger2.i("WifiHelper forgetNetwork success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStateListener(WifiStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setScanListener(WifiScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * State NONE means an unsaved network: a new config is built and passed to addNetwork. Otherwise
     * the saved config is reused, and the key is replaced only when pwd is non-empty. pwd must not
     * be null. Any security type other than WPA writes to wepKeys[0].
     */
    public void connect(WifiResult wifiResult, String pwd, boolean dhcp, NetworkConfig networkConfig, PlayerStateCallback callback) {
        WifiConfiguration config;
        if (wifiResult.getState() != WifiResult.SCAN_RESULT_STATE.NONE) {
            config = wifiResult.getWifiConfiguration();
            if (pwd.length() != 0) {
                if (wifiResult.getSecurityType().equals(WifiResult.SecurityType.WPA)) {
                    config.preSharedKey = "\"" + pwd + "\"";
                } else {
                    config.wepKeys[0] = "\"" + pwd + "\"";
                }
            }
        } else {
            String ssid = stripQuotes(wifiResult.getScanResult().SSID);
            config = createWifiConfiguration(ssid, pwd, wifiResult.getScanResult());
        }
        // If the reflective call fails, the previous IP settings stay in place and connect carries
        // on.
        if (dhcp) {
            config = setDhcpConfiguration(config);
        } else {
            config = setStaticConfiguration(config, networkConfig);
        }

        // A saved network keeps its existing id. addNetwork returns -1 on failure, and
        // enableNetwork is still called with that value.
        int netId = config.networkId;
        if (wifiResult.getState() == WifiResult.SCAN_RESULT_STATE.NONE) {
            netId = wifiManager.addNetwork(config);
        } else {
            // The saved network is disabled, saved again with the edited configuration, then
            // enabled below. If the save throws, the callback gets onFailure and the network stays
            // disabled.
            wifiManager.disableNetwork(config.networkId);
            if (!trySaveNetwork(config)) {
                Logger2.i("WifiHelper connect failed");
                callback.onFailure();
                return;
            }
        }
        // Passing true asks the system to connect to this network and disable the others; true
        // means the request was accepted, not that a connection exists.
        boolean success = wifiManager.enableNetwork(netId, true);
        if (success) {
            Logger2.i("WifiHelper connect success");
            callback.onSuccess();
        } else {
            Logger2.i("WifiHelper connect failed");
            callback.onFailure();
        }
    }

    /**
     * False when no WifiManager could be obtained.
     */
    public boolean isWifiEnabled() {
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }

    /**
     * Polling calls onWifiEnabled once the switch finishes; nothing happens when there is no
     * manager.
     */
    public void openWifi() {
        if (wifiManager != null) {
            Logger2.i("WifiHelper openWifi");
            wifiManager.setWifiEnabled(true);
            startWifiStatePolling(WifiManager.WIFI_STATE_ENABLED);
        }
    }

    public WifiHelper(Context context) {
        this.context = context;
        initWifiManager();
    }

    /**
     * Public wrapper that discards trySaveNetwork's success flag.
     */
    public void saveNetwork(WifiConfiguration config) {
        trySaveNetwork(config);
    }

    /**
     * Calls the hidden save with a null listener; true only means the invocation returned without
     * throwing.
     */
    private boolean trySaveNetwork(WifiConfiguration config) {
        try {
            Class<?> listenerClass = Class.forName("android.net.wifi.WifiManager$ActionListener", false, null);
            Method saveMethod = WifiManager.class.getDeclaredMethod("save", WifiConfiguration.class, listenerClass);
            saveMethod.invoke(wifiManager, config, null);
            Logger2.i("WifiHelper saveNetwork success");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Ignored while a scan is in progress. The timeout is armed before the first attempt, so a
     * scan that keeps retrying with wifi off still ends after 15 s.
     */
    public void startScanning() {
        if (scanning) {
            return;
        }
        scanning = true;
        if (wifiManager == null) {
            initWifiManager();
        }
        startScanTimeout();
        startScan();
    }

    /**
     * Works like openWifi, polling until the state is WIFI_STATE_DISABLED and then calling
     * onWifiDisabled.
     */
    public void closeWifi() {
        if (wifiManager != null) {
            Logger2.i("WifiHelper closeWifi");
            wifiManager.setWifiEnabled(false);
            startWifiStatePolling(WifiManager.WIFI_STATE_DISABLED);
        }
    }

    /**
     * Builds the list from the last cached results without starting a scan or notifying listeners,
     * and returns an empty list when the cache is empty. wifiManager must be non-null here.
     */
    public List<WifiResult> refreshScanResults() {
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults.size() == 0) {
            Logger2.i("WifiHelper refreshScanResults  wifi list empty.");
            return new ArrayList<>();
        }

        WifiInfo currentWifi = wifiManager.getConnectionInfo();
        Logger2.i("WifiHelper refreshScanResults current wifi: %s", stripQuotes(currentWifi.getSSID()));
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();

        return buildWifiResults(scanResults, currentWifi, configs);
    }

}
