/*
 * Holds one public option id, null until the caller assigns it.
 */
package com.belbevio.muse.desktop.network.http.request;

public class PayOrderCreateRequest {
    public String option_id;
}
