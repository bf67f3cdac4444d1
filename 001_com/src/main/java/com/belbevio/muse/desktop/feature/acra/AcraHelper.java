/*
 * Static wrappers around ACRA. initAcra limits which fields are collected. The other methods put
 * custom data (crash_date, device_id) that CrashLogSender later reads back, before handing a
 * report to ACRA.
 */
package com.belbevio.muse.desktop.feature.acra;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.config.ConfigurationBuilder;

public class AcraHelper {

  public static void reportException(Throwable t) {
    // CrashLogSender reads this millisecond stamp back as the log date.
    ACRA.getErrorReporter().putCustomData("crash_date", String.valueOf(System.currentTimeMillis()));
    ACRA.getErrorReporter().handleException(t, true);
  }

  public static void reportSilentCrash() {
    ACRA.getErrorReporter().putCustomData("crash_date", String.valueOf(System.currentTimeMillis()));
    // Sent as a silent report, which CrashLogSender maps to log type 0.
    ACRA.getErrorReporter().handleSilentException(new Throwable("Silent crash report."));
  }

  public static void initAcra(Application application) {
    ConfigurationBuilder config = new ConfigurationBuilder(application);
    config.setCustomReportContent(ReportField.REPORT_ID,
        ReportField.INSTALLATION_ID,
        ReportField.APP_VERSION_CODE,
        ReportField.APP_VERSION_NAME,
        ReportField.USER_APP_START_DATE,
        ReportField.USER_CRASH_DATE,
        ReportField.STACK_TRACE,
        ReportField.CUSTOM_DATA,
        ReportField.TOTAL_MEM_SIZE,
        ReportField.AVAILABLE_MEM_SIZE,
        ReportField.LOGCAT);
    ACRA.init(application, config);
  }

  public static void setDeviceId(String deviceId) {
    ACRA.getErrorReporter().putCustomData("device_id", deviceId);
  }
}
