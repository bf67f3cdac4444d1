/*
 * Static setters that place the data store and the HTTP server manager into the fragment's
 * package-private fields; the fragment needs both set before it saves a DNS.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class DnsFragmentBinder {
  public static void setDnsDatabase(OttSdkDnsSettingFragment instance, DesktopDataStore dnsDatabase) {
    instance.dnsDatabase = dnsDatabase;
  }

  public static void setHttpServer(OttSdkDnsSettingFragment instance, HttpServerManager httpServer) {
    instance.httpServer = httpServer;
  }
}
