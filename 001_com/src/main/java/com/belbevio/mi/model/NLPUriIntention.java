package com.belbevio.mi.model;

import android.text.TextUtils;

/** The intention a scheme (URI) answer carries. */
public class NLPUriIntention {
    private String action;

    public String getAction() { return action; }

    public boolean isEmpty() {
        return TextUtils.isEmpty(action);
    }
}
