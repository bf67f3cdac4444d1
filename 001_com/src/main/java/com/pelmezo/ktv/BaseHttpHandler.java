/*
 * Base for request handlers that report through a shared result map. Subclasses implement serve,
 * and the static helpers write the errcode and errmsg entries, either directly or from an
 * HttpResponse. logToFile sends a message to logcat and also appends it to a log file on external
 * storage.
 */
package com.pelmezo.ktv;

import android.util.Log;

import com.pelmezo.ktv.player.httpd.HttpResponse;
import com.pelmezo.ktv.player.httpd.HttpdException;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public abstract class BaseHttpHandler {
    public static void putError(Map<String, Object> result, int code, String msg) {
        result.put("errcode", code);
        result.put("errmsg", msg);
    }

    public static void putResponse(Map<String, Object> result, HttpResponse r) {
        putResponseWithMessage(result, r, null);
    }

    /**
     * A null response leaves result untouched. A message is appended after a colon, so msg "ok"
     * with message "adb is enabled" gives "ok: adb is enabled".
     */
    public static void putResponseWithMessage(Map<String, Object> result, HttpResponse r, String message) {
        if (r == null) {
            return;
        }
        if (message == null) {
            putError(result, r.code, r.msg);
        } else {
            putError(result, r.code, r.msg + ": " + message);
        }
    }

    /**
     * Opens the file in append mode on each call and closes it in finally; write errors are
     * printed and not rethrown. Each line holds the epoch-millisecond time, the tag and the
     * message, separated by tabs.
     */
    public void logToFile(String tag, String msg){
        Log.d(tag, msg);
        FileWriter fw = null;
        try {
            fw = new FileWriter("/sdcard/ngroktest.log",true);
            fw.append("time is "+System.currentTimeMillis());
            fw.append("\t");
            fw.append(tag);
            fw.append("\t");
            fw.append(msg);
            fw.append("\n");
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills result and may return a Response or null; DebugHandler returns null in every case.
     */
    public abstract NanoHTTPD.Response serve(String host, String url, NanoHTTPD.IHTTPSession session, String post, Map<String, Object> result) throws HttpdException;
}
