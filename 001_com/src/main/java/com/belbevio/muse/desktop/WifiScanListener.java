/*
 * Receives scan outcomes from WifiHelper: a text message or the sorted network list.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.WifiResult;

import java.util.List;

public interface WifiScanListener {

    void onMessage(String message);

    void onScanResults(List<WifiResult> results);
}
