/*
 * Downloads HTTP GET responses into byte arrays capped at a size the caller gives, or hands back
 * the raw response stream. Every byte-array path funnels through copy, which stops at the cap or
 * at end of stream. The string-URL variant goes through HttpManager.doGet. The URL variants use
 * their own HttpURLConnection and throw an IOException carrying the status and message for any
 * code other than 200. doGetAndReturnBytesWithExceAlert turns that failure into a dialog whose
 * button ends the app's process.
 */
package com.pelmezo.android.stb.util.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmezo.android.stb.util.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlUtil {

    private static final String LOG_TAG = "UrlUtil";

    /**
     * Reads at most downloadSize bytes, at most 512 per read. With 1000 the reads ask for 512,
     * then 488, then 0; a zero-length read returns 0 and ends the loop, so the result is 1000. A
     * shorter stream ends early on -1, and downloadSize must not be negative.
     */
    private static int copy(InputStream input, OutputStream output, int downloadSize) throws IOException {
        byte[] buffer = new byte[512];
        int size = 1;
        int totalByteRead = 0;
        while (size > 0) {
            size = input.read(buffer, 0, Math.min(buffer.length, downloadSize - totalByteRead));
            if (size > 0) {
                output.write(buffer, 0, size);
                totalByteRead += size;
            }
        }
        return totalByteRead;
    }

    /**
     * Errors inside doGet are logged and swallowed there, so failures show up here only as a null
     * stream being wrapped and read.
     */
    public static byte[] doGetAndReturnBytes(String urlStr, int downloadSize, Context context) throws IOException {
        InputStream in = null;
        try {
            HttpManager httpmanager = new HttpManager(context);
            in = new BufferedInputStream(httpmanager.doGet(urlStr, null, -1, -1, null), 512);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The returned count is not needed because out holds exactly the bytes that were read.
            copy(in, out, downloadSize);
            return out.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static byte[] doGetAndReturnBytes(URL url, int downloadSize) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        int status;
        InputStream in = null;
        try {
            status = urlConnection.getResponseCode();
            // The connection is disconnected before the exception is thrown, so a failed status
            // does not leave it open.
            if (status != 200) {
                String message = urlConnection.getResponseMessage();
                urlConnection.disconnect();
                throw new IOException("code " + status + " '" + message + "'");
            }
            in = new BufferedInputStream(urlConnection.getInputStream(), 512);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, downloadSize);
            return out.toByteArray();
        } finally {
            // Runs even when copy throws, so the stream is always closed once it has been opened.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream doGetAndReturnInputStream(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        int status = urlConnection.getResponseCode();
        if (status != 200) {
            Logger.debug(LOG_TAG,
                    "code " + status + " '" + urlConnection.getResponseMessage() + "'");
            String message = urlConnection.getResponseMessage();
            urlConnection.disconnect();
            throw new IOException("code " + status + " '" + message + "'");
        }
        return urlConnection.getInputStream();
    }

    /**
     * Builds and shows a dialog, so it must run on the Activity's UI thread. On failure it returns
     * null right after showing the dialog; tapping the dialog's button kills the whole app
     * process.
     */
    public static byte[] doGetAndReturnBytesWithExceAlert(URL url, int downloadSize, final Activity input) {
        try {
            return doGetAndReturnBytes(url, downloadSize);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "网络连接错误！");
            AlertDialog builder = new AlertDialog.Builder(input).setTitle("网络连接错误！").create();
            builder.setButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            builder.setMessage("请检查网络后重新启动软件。");
            builder.show();
        }
        return null;
    }
}
