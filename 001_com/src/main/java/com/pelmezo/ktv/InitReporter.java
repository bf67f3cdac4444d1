/*
 * Periodically posts device and app details to a reporting endpoint. setupDeviceInfo must run
 * first to fill the shared DeviceInfo: scheduleUpload refuses to start without an app ID and a
 * device ID, and uploadInitStatus reads every field. scheduleUpload queues message 5 on a
 * dedicated handler thread. Handling that message uploads once and queues the next, so reports
 * repeat at reportIntervalMs, which a successful reply can change.
 */
package com.pelmezo.ktv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelmezo.android.stb.util.http.HttpManager;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.ktv.player.helper.DeviceIdentifier;
import com.pelmezo.ktv.player.utils.DeviceUtils;
import com.pelmezo.ktv.player.utils.JackSonUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class InitReporter {
    private DeviceInfo deviceInfo;
    /**
     * Bound to the private "report-log" thread; every upload and reschedule runs there.
     */
    Handler handler ;
    /**
     * Delay in milliseconds before the next report. It starts at 60000 and is replaced after each
     * response whose code is 200 and that carries next_interval.
     */
    private int reportIntervalMs = 1 * 60 * 1000;



    /**
     * Runs once through InstanceHolder. It starts the handler thread immediately, so the thread
     * exists from the first getInstance call.
     */
    private InitReporter() {
        HandlerThread handlerThread = new HandlerThread("report-log");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Each message 5 uploads and then queues the next one, so the loop keeps
                    // running for as long as scheduleUpload's checks pass.
                    case 5:
                        uploadInitStatus();
                        scheduleUpload(reportIntervalMs);
                        break;
                }
            }
        };


        deviceInfo = new DeviceInfo();
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and exactly once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final InitReporter instance = new InitReporter();
    }

    public static InitReporter getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Reads TD_APP_ID from the manifest meta-data. It returns null when the package info or
     * meta-data is missing, and scheduleUpload then declines to report.
     */
    private String getAppId(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String TD_APP_ID = null;
        if (applicationInfo != null && applicationInfo.metaData != null) {
            TD_APP_ID = applicationInfo.metaData.getString("TD_APP_ID", null);
        }
        return TD_APP_ID;
    }

    /**
     * Gives every reported field a non-empty value by replacing null or empty strings with a fixed
     * placeholder.
     */
    private static String valueOrUnknown(final String value) {
        return !TextUtils.isEmpty(value) ? value : "ThunderUnknown";
    }

    /**
     * Builds the parameters in insertion order and posts them. deviceInfo.bean must already be set
     * by setupDeviceInfo, since its fields are read directly.
     */
    private void uploadInitStatus() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("_src","600007");
        map.put("_src_at",deviceInfo.sourceAt);
        map.put("_m", deviceInfo.model);
        map.put("_mac", deviceInfo.mac);
        map.put("_vc", deviceInfo.versionCode);
        map.put("_vn", deviceInfo.versionName);
        map.put("_pkn", deviceInfo.packageName);
        map.put("_player", deviceInfo.player);
        map.put("_boot", "1");
        // Taken per upload, so each report carries its own send time.
        map.put("_ts", "" + System.currentTimeMillis());
        map.put("_api", "" + Build.VERSION.SDK_INT);
        map.put("ktv_id", deviceInfo.ktvId);
        map.put("androidid", deviceInfo.androidId);
        map.put("_manuf", deviceInfo.manufacturer);
        map.put("_cid", deviceInfo.cid);

        map.put("d_name", deviceInfo.bean.name);
        map.put("d_device", deviceInfo.bean.device);
        map.put("d_board", deviceInfo.bean.board);
        map.put("d_hardware",deviceInfo.bean. hardware);
        map.put("d_fingerprint", deviceInfo.bean.fingerprint);
        map.put("d_incremental", deviceInfo.bean.incremental);
        map.put("d_release", deviceInfo.bean.release);
        map.put("d_utc", deviceInfo.bean.utc);
        map.put("d_user", deviceInfo.bean.user);
        map.put("d_host",deviceInfo.bean. host);

        Logger.info("ReportLog", "uploadInitStatus: "+deviceInfo.sourceAt +"...");
        try {
            // The parameters travel in the URL through attachHttpGetParams while the body is null.
            // Failures are ignored, and the next scheduled upload still happens.
            HttpManager.doPost(HttpManager.attachHttpGetParams("http://report-server.example/whoami", map), null, new HttpManager.IResponseCallListener() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        String ret = "";

                        if (response.body() != null) {
                            ret = response.body().string();
                        }

                        if(!TextUtils.isEmpty(ret)){
                            JsonNode json = JackSonUtils.parseObject(ret);
                            // code stays -1 when the reply is not a JSON object or has no code
                            // field, which leaves the interval unchanged.
                            int code = -1;
                            if (json != null && json.isObject()) {
                                if (json.has("code")) {
                                    code = json.get("code").asInt();
                                }
                            }
                            if (code == 200) {
                                if (json != null && json.isObject()) {
                                    if (json.has("next_interval")) {
                                        // The server value is in seconds: 300 becomes 300000 ms
                                        // for the following schedules.
                                        reportIntervalMs = json.get("next_interval").asInt();
                                        reportIntervalMs *= 1000;
                                    }
                                }
                            }
                            Logger.info("ReportLog", "report init result code = " + code);
                        }

                        Logger.info("ReportLog", "report init result = " + ret);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The delay reaches sendEmptyMessageDelayed unchanged, so it is taken in milliseconds.
     * Removing any pending message 5 first keeps only one upload queued, however often this is
     * called.
     */
    public void scheduleUpload(int delaySecond) {
        if(deviceInfo.appId==null) {
            Logger.error("ReportLog", "meta-data TD_APP_ID not provided!");
            return;
        }else if (StringUtil.isNull(deviceInfo.mac)) {
            Logger.error("ReportLog", "failed to get mac");
            return;
        }

        handler.removeMessages(5);
        Logger.debug("doUploadInit delaySecond=" + delaySecond);
        handler.sendEmptyMessageDelayed(5, delaySecond);
    }


    /**
     * Fills deviceInfo from the arguments, Build fields and identifier helpers. If
     * CidProvider.getCid throws, for example on the main thread with nothing cached, the exception
     * is printed and cid falls back to the placeholder.
     */
    public void setupDeviceInfo(Context context, String sourceAt, String ktvId, String versionName, int versionCode, int playerType) {

        String cid = "";
        try {
            cid = CidProvider.getCid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeviceInfo.Bean bean = new DeviceInfo.Bean();

        bean.device =valueOrUnknown(Build.DEVICE);
        bean.name =valueOrUnknown(Build.PRODUCT);
        bean.device =valueOrUnknown(Build.DEVICE);
        bean.board =valueOrUnknown(Build.BOARD);
        bean.hardware = valueOrUnknown(Build.HARDWARE);
        bean.fingerprint = valueOrUnknown(Build.FINGERPRINT);
        bean.incremental = valueOrUnknown(Build.VERSION.INCREMENTAL);
        bean.release = valueOrUnknown(Build.VERSION.RELEASE);
        // A long concatenated to a string is never empty, so the placeholder never applies here.
        bean.utc = valueOrUnknown("" + Build.TIME);
        bean.user = valueOrUnknown(Build.USER);
        bean.host = valueOrUnknown(Build.HOST);

        Logger.info("devicesBean", "cid=" +cid);

        deviceInfo.cid = valueOrUnknown(cid);

        deviceInfo.packageName=context.getPackageName();
        deviceInfo.appId=getAppId(context);
        deviceInfo.model = Build.MODEL;
        // Stored as mac; scheduleUpload checks this value before reporting.
        deviceInfo.mac = DeviceIdentifier.getDeviceId(context);
        deviceInfo.sourceAt =sourceAt;
        deviceInfo.ktvId=ktvId;
        deviceInfo.versionName = versionName;
        deviceInfo.versionCode = ""+versionCode;
        deviceInfo.player = ""+playerType;
        deviceInfo.androidId= DeviceUtils.getAndroidId(context);
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.bean=bean;
    }

}
