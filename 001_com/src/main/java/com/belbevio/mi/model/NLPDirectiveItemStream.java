package com.belbevio.mi.model;

import android.text.TextUtils;

/** The audio stream of a directive item. */
public class NLPDirectiveItemStream {
    private String url;

    public String getUrl() { return url; }

    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }
}
