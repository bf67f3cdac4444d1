package com.belbevio.muse.desktop;

import org.json.JSONObject;

/**
 * The JSON body of a request to the local HTTP server.
 */
public class JsonRequestBody {
    private final JSONObject json;

    public JsonRequestBody(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
