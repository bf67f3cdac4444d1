/*
 * Per-check states that each OttNetworkTestItem row renders as icon, spinner and label.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.networktest;

public enum  ItemStatus {
    WAITING,
    TESTING,
    OK,
    FAIL
}
