/*
 * Holds one public device id, null until assigned.
 */
package com.belbevio.muse.desktop.network.http.request;

public class RechargeOptionRequest {
    public String device_id;
}
