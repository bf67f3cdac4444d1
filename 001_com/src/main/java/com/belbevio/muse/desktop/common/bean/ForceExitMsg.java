package com.belbevio.muse.desktop.common.bean;

/**
 * A settings value that DesktopDataStore keeps (as JSON): the force-exit message a server sent
 * and the QR code shown with it. While one is stored the launch screen shows it instead of going on.
 */
public class ForceExitMsg {
    private String msg;
    private String qrcode;

    public ForceExitMsg() {
    }

    public ForceExitMsg(String msg, String qrcode) {
        this.msg = msg;
        this.qrcode = qrcode;
    }

    public String getMsg() {
        return msg;
    }

    public String getQrcode() {
        return qrcode;
    }
}
