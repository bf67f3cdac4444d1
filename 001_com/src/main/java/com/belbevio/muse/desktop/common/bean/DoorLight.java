/*
 * Maps three type strings to three stored code strings, with setters that replace a null or empty
 * input by a fixed default code.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

public class DoorLight {

    private String open;
    private String close;
    private String clean;

    /**
     * "1" gives open, "2" close, "3" clean and anything else ""; a null type throws
     * NullPointerException because a switch on a String dereferences it.
     */
    public String getCodeByType(String type) {
        switch (type) {
            case "1":
                return open;
            case "2":
                return close;
            case "3":
                return clean;
            default:
                return "";
        }
    }

    /**
     * True if any of the three codes is null or empty, which holds until all three setters have
     * run.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(open) || TextUtils.isEmpty(close) || TextUtils.isEmpty(clean);
    }

    public void setClean(String clean) {
        this.clean = TextUtils.isEmpty(clean) ? "75" : clean;
    }

    public void setClose(String close) {
        this.close = TextUtils.isEmpty(close) ? "74" : close;
    }

    public void setOpen(String open) {
        this.open = TextUtils.isEmpty(open) ? "6E" : open;
    }
}
