package com.belbevio.muse.desktop.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone QR code the screens show: its content and, for a code drawn over pictures, the
 * backgrounds it cycles through.
 */
public class MobileQrcode {
    public String qrcode = "";
    public List<TsMobileQrcodeBg> bgs = new ArrayList<>();

    /** A code with backgrounds is drawn over them, one after another. */
    public boolean isTsMobileQrcode() {
        return bgs != null && !bgs.isEmpty();
    }
}
