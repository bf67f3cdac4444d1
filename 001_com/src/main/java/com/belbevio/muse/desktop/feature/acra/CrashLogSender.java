/*
 * Turns an ACRA crash report into a LogRequest and posts it through CrashLogReporter on the
 * calling thread. send stores the context before filling the request, because fillLogRequest reads
 * the package name from it. fillLogRequest must finish before reportCrashLog, which sends the
 * shared logRequest field. The same request object is reused, and every send overwrites each field
 * it sets.
 */
package com.belbevio.muse.desktop.feature.acra;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.belbevio.muse.desktop.CrashLogReporter;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.RequestParams;
import com.belbevio.muse.desktop.network.http.request.LogRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.json.JSONObject;

public class CrashLogSender implements ReportSender {

  private Context context;
  /**
   * Shared across sends; each send refreshes only the fields set in fillLogRequest.
   */
  private LogRequest logRequest = new LogRequest();

  @Override
  public void send(Context context, CrashReportData errorContent) {
    this.context = context;
    Log.i("ACRASender", "send report...");
    fillLogRequest(errorContent);
    reportCrashLog();
  }

  private void fillLogRequest(CrashReportData errorContent) {
    long logTime = System.currentTimeMillis();
    // IS_SILENT "true" gives 0; "false" or a missing value gives 1, since parseBoolean returns
    // false for null.
    int log_type = Boolean.parseBoolean(errorContent.getProperty(ReportField.IS_SILENT)) ? 0 : 1;
    String custom_data = errorContent.getProperty(ReportField.CUSTOM_DATA);

    String deviceId = "";
    // With no custom data, the device id stays empty and the log date stays the current time. Any
    // JSON failure keeps these defaults.
    if (custom_data != null) {
      try {
        JSONObject root = errorContent.toJSON();
        JSONObject customData = root.getJSONObject("CUSTOM_DATA");
        deviceId = getStringOrEmpty(customData, "device_id");
        logTime = parseCrashDate(customData);
      } catch (Exception e) {
        Log.e("ACRASender", "JSON parse error." + e.getLocalizedMessage());
      }
    }

    logRequest.setDeviceId(deviceId);
    logRequest.setChannel("sdm");
    logRequest.setMode("ott");
    logRequest.setAppPkg(context.getPackageName());
    logRequest.setAuto(log_type);
    logRequest.setAppVn("3.22.71.2412051308");
    logRequest.setSystemVersion(Build.VERSION.RELEASE);
    logRequest.setModel(Build.MODEL);
    logRequest.setLog(buildLogContent(errorContent));
    logRequest.setLogDate(String.valueOf(logTime));
  }

  private long parseCrashDate(JSONObject customData) {
    long logTime;
    try {
      // A missing key yields "", and parseLong throws on it. So a report without crash_date, or
      // with a non-numeric one, gets the current time; "1500" would give 1500.
      logTime = Long.parseLong(getStringOrEmpty(customData, "crash_date"));
    } catch (Exception e) {
      logTime = System.currentTimeMillis();
    }
    return logTime;
  }

  private String getStringOrEmpty(JSONObject customData, String key) {
    try {
      // getString throws when the key is absent; this maps that case to an empty string.
      return customData.getString(key);
    } catch (Exception e) {
      return "";
    }
  }

  private void reportCrashLog() {
    CrashLogReporter reporter = CrashLogReporter.getInstance(context);
    BaseResponse response = reporter.sendLog(logRequest);
    // Nothing is retried: a null response or a non-OK error code is only logged.
    if (response == null) {
      Log.i("ACRASender", "com.belbevio.muse.desktop reportCrashLog empty response.");
      return;
    }

    Log.i("ACRASender", "com.belbevio.muse.desktop reportCrashLog res: " + response.getErrcode());
    if (!response.isOK()) {
      String errMsg = response.getErrmsg();
      Log.e("ACRASender", "com.belbevio.muse.desktop reportCrashLog fail. Error: " + errMsg);
    }
  }

  private String buildLogContent(CrashReportData errorContent) {
    // Copies eleven report fields under their ACRA names into a params map and serializes it with
    // Gson, producing the JSON text stored as the request's log.
    RequestParams params = new RequestParams();
    params.put("REPORT_ID", errorContent.getProperty(ReportField.REPORT_ID));
    params.put("ANDROID_VERSION", errorContent.getProperty(ReportField.ANDROID_VERSION));
    params.put("APP_VERSION_NAME", errorContent.getProperty(ReportField.APP_VERSION_NAME));
    params.put("APP_VERSION_CODE", errorContent.getProperty(ReportField.APP_VERSION_CODE));
    params.put("USER_APP_START_DATE", errorContent.getProperty(ReportField.USER_APP_START_DATE));
    params.put("USER_CRASH_DATE", errorContent.getProperty(ReportField.USER_CRASH_DATE));
    params.put("STACK_TRACE", errorContent.getProperty(ReportField.STACK_TRACE));
    params.put("LOGCAT", errorContent.getProperty(ReportField.LOGCAT));
    params.put("TOTAL_MEM_SIZE", errorContent.getProperty(ReportField.TOTAL_MEM_SIZE));
    params.put("AVAILABLE_MEM_SIZE", errorContent.getProperty(ReportField.AVAILABLE_MEM_SIZE));
    params.put("INSTALLATION_ID", errorContent.getProperty(ReportField.INSTALLATION_ID));
    return new Gson().toJson(params);
  }
}
