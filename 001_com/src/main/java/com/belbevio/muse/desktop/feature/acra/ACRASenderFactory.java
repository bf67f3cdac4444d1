/*
 * Supplies ACRA's report sender: each create call returns a new CrashLogSender and ignores both
 * the context and the configuration.
 */
package com.belbevio.muse.desktop.feature.acra;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class ACRASenderFactory implements ReportSenderFactory {

  @Override
  public ReportSender create(Context context, ACRAConfiguration config) {
    return new CrashLogSender();
  }
}
