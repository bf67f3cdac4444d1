/*
 * Holds one public device id, null until the caller assigns it.
 */
package com.belbevio.muse.desktop.network.http.request;

public class PaysingRechargeOptionRequest {
    public String device_id;
}
