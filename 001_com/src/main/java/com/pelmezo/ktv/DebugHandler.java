/*
 * Serves debug sub-paths by filling the result map only: "adb" gets the OK response with an extra
 * message, and any other url gets the unsupported error.
 */
package com.pelmezo.ktv;

import com.pelmezo.ktv.player.httpd.HttpResponse;
import com.pelmezo.ktv.player.httpd.HttpdHandler;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

/**
 * Handles debug requests; only "adb" is supported.
 **/
@HttpdHandler(name = "debug")
public class DebugHandler extends BaseHttpHandler {
    @Override
    public NanoHTTPD.Response serve(String method, String url, NanoHTTPD.IHTTPSession session, String post, Map<String, Object> result) {
        switch (url) {
            case "adb":
                putResponseWithMessage(result, HttpResponse.OK, "adb is enabled");
                break;
            default:
                putResponse(result, HttpResponse.ERR_UNSUPPORTED);
                break;
        }
        // No Response object is built; the outcome is carried only in result.
        return null;
    }
}
