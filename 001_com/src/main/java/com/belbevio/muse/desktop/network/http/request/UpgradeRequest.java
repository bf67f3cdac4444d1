/*
 * Holds two public strings, data and mode, both null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class UpgradeRequest {
    public String data;
    public String mode;
}
