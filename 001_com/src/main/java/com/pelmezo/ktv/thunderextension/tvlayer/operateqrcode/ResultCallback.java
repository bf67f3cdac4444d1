/*
 * Reports a result for a QR code id together with a numeric error code.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

public interface ResultCallback {
    public void onResult(String qrcodeid, long errorcode);
}
