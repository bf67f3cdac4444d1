package com.pelmezo.ktv;

import com.pelmezo.ktv.player.httpd.HttpResponse;
import com.pelmezo.ktv.player.httpd.HttpdException;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

/**
 * Answers the requests whose first path segment names no registered handler: the route is
 * unsupported, and the reply names it.
 **/
public class FallbackHandler extends BaseHttpHandler {
    private static final FallbackHandler INSTANCE = new FallbackHandler();

    public static FallbackHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public NanoHTTPD.Response serve(String method, String url, NanoHTTPD.IHTTPSession session, String post, Map<String, Object> result) throws HttpdException {
        putResponseWithMessage(result, HttpResponse.ERR_UNSUPPORTED, method);
        return null;
    }
}
