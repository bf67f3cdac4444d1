package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

/** Told the url of the current operation code and how long it stays (ms), for a VGA screen to show. */
public interface OnVgaOperateCodeChangeListener {
    void onResult(String qrCodeUrl, long duration);
}
