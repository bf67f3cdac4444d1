package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

/** A bare QR code (no background picture), placed by the manager's defaults. */
public class SimpleCodeBean extends QrCodeBean {
}
