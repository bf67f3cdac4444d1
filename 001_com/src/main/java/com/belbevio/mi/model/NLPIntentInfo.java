/*
 * Holds a package name and a uri string containing JSON, which Gson parses into NLPIntentUri on
 * first use and caches in intentionUri.
 */
package com.belbevio.mi.model;

import android.text.TextUtils;

import com.google.gson.Gson;

public class NLPIntentInfo {

    private String              package_name;
    private String              uri;
    private NLPIntentUri        intentionUri;

    /**
     * Either this method or isEmpty may do the parse; afterwards the cached object is reused. A
     * null uri makes Gson return null, giving "".
     */
    public String getUriAction() {
        if (this.intentionUri == null) {
            this.intentionUri = new Gson().fromJson(uri, NLPIntentUri.class);
        }

        if (this.intentionUri == null || this.intentionUri.isEmpty()) {
            return "";
        }

        return this.intentionUri.getIntention().getAction();
    }

    public boolean isEmpty() {
        // A blank uri is reported empty without parsing.
        if (TextUtils.isEmpty(uri)) {
            return true;
        }

        if (this.intentionUri == null) {
            this.intentionUri = new Gson().fromJson(uri, NLPIntentUri.class);
        }
        return this.intentionUri == null || this.intentionUri.isEmpty();
    }
}
