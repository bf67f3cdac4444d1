package com.belbevio.mi.model;

import android.text.TextUtils;

/** The device command of a platform (skill) intent. */
public class NLPDeviceCmd {
    private String action;

    public String getAction() { return action; }

    public boolean isEmpty() {
        return TextUtils.isEmpty(action);
    }
}
