/*
 * Wraps a native authorization library behind a lazily created singleton. Before other native
 * calls, configure reads the app id and key from the manifest meta-data, builds a device id, picks
 * a token file path and passes all of it to nativeConfig once per process. The static configured
 * flag is the shared guard: updateDeviceSn and restoreDeviceSn clear it so the next configure call
 * sends the new serial. requestDownload checks its input and authorization, serializes the cache
 * description to JSON and hands the rest to the native side; most other methods forward straight
 * to a native call.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.android.stb.util.interfaces.DownloadListener;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.ktv.common.biz.bean.ThunderResponse;
import com.pelmezo.ktv.player.helper.DeviceIdentifier;
import com.pelmezo.ktv.player.mediaplayer.config.Config;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

import java.io.File;

class ThunderAuth {
    public static final String TAG = "ThunderAuth";
    /**
     * Static and volatile so the unlocked fast-path read in configure sees a value set by another
     * thread; it holds whatever nativeConfig last returned.
     */
    private static volatile boolean configured = false;
    /**
     * Serial passed to the native layer on the next configure; when empty, configure uses the
     * generated device id instead.
     */
    String deviceSn = null;
    /**
     * Serial in use before the last updateDeviceSn call, kept so restoreDeviceSn can put it back.
     */
    String lastDeviceSn = null;

    /**
     * Set by configure to the combined id and serial string sent to nativeConfig.
     */
    String deviceId = null;
    /**
     * Set by configure from TD_APP_ID before the app key is checked, so it can hold a value even
     * when configuration fails.
     */
    String appId = null;

    private static ThunderAuth instance;

    private ThunderAuth(){}

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static ThunderAuth getInstance() {
        if (instance == null) {
            synchronized (ThunderAuth.class) {
                if (instance == null) instance = new ThunderAuth();
            }
        }
        return instance;
    }

    private static native boolean nativeCheckNeedConfig();
    private static native boolean nativeCheckAuth();
    private static native boolean nativeCheckAuthCache();
    static native Object[] nativeSearchOrder(final int[] sids);
    private static native boolean nativePlayLog(final String songId,
                      final String cdnDomain, final long timeStart, final long timeSeek,
                      final int status, final long succBytes, final String remark);
    private static native String nativeGetKtvID();
    private static native String nativeGetOemType();
    private static native String nativeGetSrcType();
    private static native String nativeGetUploadId();
    private static native boolean nativeSupportQr(final String appId);
    private static native boolean nativeWithDownload();
    private static native boolean nativeConfig(boolean debug, String serverAddress,
                      String dnsServerAddr, String appId, String appKey,
                      String deviceId, String tokenDataPath, String deviceSn, String version,
                      int connTimeout);
    /**
     * Instance method, unlike the other natives; temp is a 2048-byte buffer supplied by
     * requestDownload.
     */
    private native int nativeGetDownloadData(SongDownloader downloader,DownloadListener listener, String sn, String json, boolean checkCache, byte[] temp);
    private static native ThunderResponse nativeInit(byte[] data, boolean isHarmonyOS);

    public ThunderResponse init(byte[] data, boolean isHarmonyOS){
        return nativeInit(data, isHarmonyOS);
    }
    static native int nativeAddOrder(final String songId, final byte[] ciphertext);

    public PlayerInitInfo.ConfigInfo configure(Context context) {
        if (context == null) {
            Logger.error(TAG,"context must not be null!");
            return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_DATA_CONTEXT;
        }
        // Fast path without the lock; the same test is repeated inside the lock so two racing
        // callers cannot both reach nativeConfig.
        if (configured) {
            Logger.warn(TAG,"configure again.");
            return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_SUCCESS;
        }
        synchronized (ThunderAuth.class) {
            if (configured) {
                Logger.warn(TAG,"configure again.");
                return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_SUCCESS;
            }
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }

            // A missing package is only printed, so a null appInfo is what turns that failure into
            // a result code.
            if (appInfo == null) {
                Logger.error(TAG,"retrieve application info failed");
                return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_DATA_APPLICATION;
            }

            // Without a meta-data bundle the app id counts as missing. Because this returns first,
            // the later metaData reads cannot be on a null bundle.
            String appId = appInfo.metaData == null ? null : appInfo.metaData.getString("TD_APP_ID", null);
            if (appId == null) {
                Logger.error(TAG,"meta-data TD_APP_ID not provided!");
                return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_DATA_APP_ID;
            }
            this.appId = appId;
            String appKey = appInfo.metaData.getString("TD_APP_KEY", null);
            if (appKey == null) {
                Logger.error(TAG,"meta-data TD_APP_KEY not provided!");
                return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_DATA_APP_KEY;
            }

            // 生成设备唯一标识
            String id = DeviceIdentifier.getDeviceId(context);
            String sn = deviceSn;
            if (TextUtils.isEmpty(sn)) {
                sn = id;
                Logger.debug("deviceSn not provided!");
            }

            // The server address is read only in debug mode; otherwise null is passed to
            // nativeConfig.
            boolean debugMode = appInfo.metaData.getBoolean("DEBUG", false);
            String serverAddr = null;
            if (debugMode) {
                serverAddr = appInfo.metaData.getString("TD_SERVER_ADDR", "");
                if (serverAddr == null) {
                    Logger.error(TAG,"meta-data TD_SERVER_ADDR can't be null");
                    return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_MISSING_SERVER_ADDRESS;
                }
            }

            String dnsServerAddr = Config.getSdkConfig().getCurlDnsAddress();

            String deviceId = id;

            // When the generated id is empty, the fallback above left sn empty too, so this check
            // also covers the serial.
            if (TextUtils.isEmpty(deviceId)) {
                Logger.error(TAG,"failed to retrieve MAC address");
                return PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_DATA_MAC;
            }

            // Past the check above, sn is never empty, so the serial is always appended. For
            // example, id "abc" with no serial set gives sn "abc" and deviceId "abc_abc"; with
            // serial "S1" it gives "abc_S1".
            if (!TextUtils.isEmpty(sn)) {
                deviceId = deviceId + "_" + sn;
            }

            this.deviceId = deviceId;

            // Default location for the token file in the app cache directory; the block below can
            // replace it.
            String tokenCache =
                context.getCacheDir().getPath() + File.separator + ".player.token";
            
            // Above API 28 the token goes under the app's external Documents directory, when it is
            // available, instead of the cache directory.
            if (Build.VERSION.SDK_INT > 28){
                File docsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                if (docsDir != null) {
                    tokenCache = docsDir.getPath() + File.separator + ".player.token";
                }
            }
            // Creates the cache directory if it is missing, whichever token path was chosen.
            File file = new File(context.getCacheDir().getPath());
            if (!file.exists()) {
                file.mkdirs();
            }
            String tokenDataPath = tokenCache;
            
            // 内部版本号
            String version = "4.1.3.03281430";
            int curlTimeout = Config.getSdkConfig().getCurlTimeout();
            // The timeout has a floor of 5: a configured 3 is sent as 5, a configured 8 stays 8.
            // configured takes the native result, so a failed call lets a later configure try
            // again.
            configured = nativeConfig(debugMode, serverAddr, dnsServerAddr, appId, appKey,
                    deviceId, tokenDataPath, sn, version, curlTimeout >= 5 ? curlTimeout : 5);

            return configured ? PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_SUCCESS : PlayerInitInfo.ConfigInfo.TD_AUTH_CONFIG_FAIL;
        }

    }

    /**
     * Every failure found here is reported through cb with success false: -4 for an empty sn or a
     * JSON error, -3 when authorization fails, and -6 when the native call returns -5. For any
     * other native result this method returns without calling cb.
     */
    void requestDownload(SongDownloader songDownloader,DownloadListener listener, String sn, DownloadBean cacheBean,boolean checkCache, SongDownloader.DownloadInfoCallback cb){
        if (TextUtils.isEmpty(sn)){
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.code = -4;
            downloadInfo.msg = "The incoming JSON data is incomplete";
            cb.onResult(false,downloadInfo);
            return;
        }
        // Authorization is checked before the JSON is built, so an unauthorized request costs no
        // serialization.
        if (!ThunderAuth.nativeCheckAuth()) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.code = -3;
            downloadInfo.msg = "Authentication failed";
            cb.onResult(false,downloadInfo);
            return;
        }

        // A new mapper per call; cacheBean is sent to the native side as a JSON string together
        // with checkCache.
        ObjectMapper objectMapper = new ObjectMapper();
        String cacheJson = "";
        try {
            cacheJson = objectMapper.writeValueAsString(cacheBean);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.code = -4;
            downloadInfo.msg = e.getLocalizedMessage();
            cb.onResult(false,downloadInfo);
            return;
        }
        byte[] temp = new byte[2048];
        int result = nativeGetDownloadData(songDownloader,listener, sn,cacheJson,checkCache, temp);
        if (result == -5){
            //SongDownloader  class or onDownloadData  method not find
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.code = -6;
            downloadInfo.msg = "SongDownloader  class or onDownloadData  method not find";
            cb.onResult(false,downloadInfo);
        }
    }

    /**
     * Clears the static configured flag so the next configure runs nativeConfig again with this
     * serial; the old serial is kept for restoreDeviceSn.
     */
    public void updateDeviceSn(String deviceSn) {
        configured = false;
        lastDeviceSn = this.deviceSn;
        this.deviceSn = deviceSn;
    }

    public boolean checkAuth()
    {
        return nativeCheckAuth();
    }

    public boolean playLog(final String songId, final String cdnDomain, final long timeStart,
                                  final long timeSeek, final int status, final long succBytes, final String remark)
    {
        return nativePlayLog(songId, cdnDomain, timeStart, timeSeek, status, succBytes, remark);
    }

    /**
     * Unlike updateDeviceSn, this leaves configured alone, so the serial reaches the native layer
     * only on a configure that actually runs, before the first success or after a reset.
     */
    public void setDeviceSn(String sn)
    {
         this.deviceSn = sn;
    }

    public boolean checkAuthCache() {
        return nativeCheckAuthCache();
    }

    public boolean checkNeedConfig() {
        return nativeCheckNeedConfig();
    }

    public String getAppId() {
        return appId;
    }

    public String getKtvId()
    {
        return nativeGetKtvID();
    }

    public String getOemType()
    {
        return nativeGetOemType();
    }

    public String getSrcType()
    {
        return nativeGetSrcType();
    }

    public String getUploadId()
    {
        return nativeGetUploadId();
    }

    /**
     * Passes the appId stored by configure; before configure it is null.
     */
    public boolean supportsQr()
    {
        return nativeSupportQr(appId);
    }

    /**
     * Swaps back to the serial saved by updateDeviceSn and forces a new configure. Calling it
     * twice in a row keeps that serial, since lastDeviceSn is not changed here.
     */
    public void restoreDeviceSn() {
        this.deviceSn = lastDeviceSn;
        configured = false;
    }

    public boolean supportsDownload()
    {
        return nativeWithDownload();
    }
}
