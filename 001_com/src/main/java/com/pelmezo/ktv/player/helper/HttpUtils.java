/*
 * Wraps one shared OkHttpClient for blocking HTTP calls. get hands the raw Response back to the
 * caller, who must close it. post sends a JSON body and flattens the outcome into a JSON string of
 * an HttpInfo: code 0 with the body text on a 200, or code -1 with an error message otherwise.
 */
package com.pelmezo.ktv.player.helper;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.ktv.player.download.HttpInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by both request methods so connections and threads are pooled; built with OkHttp
     * defaults.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .build();

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    public static Response get(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks the calling thread, so this must not be called from Android's main
        // thread.
        return client.newCall(request).execute();
    }

    public static String post(String url, String json) {
        ObjectMapper mapper = new ObjectMapper();
        String ret = "";
        HttpInfo httpInfo = new HttpInfo();
        // The charset in JSON makes RequestBody.create encode the text as UTF-8.
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // Any status other than 200, including other 2xx codes such as 204, is reported as a
            // failure and the body is not read.
            if (response.code() != 200) {
                httpInfo.code = -1;
                httpInfo.msg = "response code:" + response.code() + ", message:" + response.message();
                Log.e("http", httpInfo.msg);
                // Closed here because only the success branch reads the body, which releases the
                // response.
                response.close();
            } else {
                httpInfo.code = 0;
                try {
                    httpInfo.msg = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    httpInfo.code = -1;
                    httpInfo.msg = e.getMessage();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            httpInfo.code = -1;
            httpInfo.msg = e.getMessage();
        }

        try {
            // If serialisation fails the caller receives the empty string rather than a JSON
            // object.
            ret = mapper.writeValueAsString(httpInfo);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }
}
