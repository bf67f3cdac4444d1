package com.pelmezo.ktv;

import com.pelmezo.ktv.player.httpd.HttpResponse;
import com.pelmezo.ktv.player.httpd.HttpdHandler;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

/**
 * The "inform" route of HttpdServer. The program names none of its actions, so each one is answered
 * as unsupported, as DebugHandler answers an unknown one.
 **/
@HttpdHandler(name = "inform")
public class InformHandler extends BaseHttpHandler {
    @Override
    public NanoHTTPD.Response serve(String method, String url, NanoHTTPD.IHTTPSession session, String post, Map<String, Object> result) {
        putResponseWithMessage(result, HttpResponse.ERR_UNSUPPORTED, url);
        return null;
    }
}
