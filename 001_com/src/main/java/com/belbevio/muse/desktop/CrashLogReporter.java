/*
 * Uploads crash-log requests with a blocking Retrofit POST through a lazily created single
 * instance. Its OkHttp client keeps cookies only in memory, keyed by the response host and also by
 * that host minus its first label, and it reads the base URL from a system property. sendLog folds
 * every outcome into a BaseResponse instead of throwing, so callers check errcode.
 */
package com.belbevio.muse.desktop;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import android.content.Context;

import com.belbevio.muse.desktop.network.http.request.LogRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class CrashLogReporter {

    interface LogApi {
        @POST("/mad-api/v1/box-crash-log/create")
        Call<BaseResponse> uploadCrashLog(@Body LogRequest request);
    }

    private LogApi api;
    private static CrashLogReporter instance;

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static CrashLogReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashLogReporter(context);
        }
        return instance;
    }

    private CrashLogReporter(Context context) {
        api = createApi(context);
    }

    private CookieJar createCookieJar() {
        // The map is in memory, so cookies do not survive a restart, and each save replaces a
        // host's list rather than merging into it.
        Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                String host = url.host();
                cookieStore.put(host, cookies);
                if (host.contains(".")) {
                    // Also files the cookies under the parent name: cookies from "a.b.com" go
                    // under "a.b.com" and "b.com", so a later request to "c.b.com" falls back to
                    // them.
                    cookieStore.put(host.substring(host.indexOf(".") + 1), cookies);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                String host = url.host();

                List<Cookie> cookies = cookieStore.get(host);
                if (cookies == null && host.contains(".")) {
                    cookies = cookieStore.get(host.substring(host.indexOf(".") + 1));
                }
                // An empty list, not null, tells OkHttp there are no cookies to send.
                return cookies == null ? new ArrayList<>() : cookies;
            }
        };
    }

    private LogApi createApi(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(15, TimeUnit.SECONDS)
                .hostnameVerifier(new WhitelistHostnameVerifier())
                .cookieJar(createCookieJar())
                .build();


        // A system property named muse.cloud.url overrides the default base URL.
        String baseUrl = System.getProperty("muse.cloud.url", "https://api.example");

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(baseUrl)
                .build();

        return retrofit.create(LogApi.class);
    }


    /**
     * Blocking call that runs the request on the calling thread. A non-200 code is returned as
     * errcode/errmsg. On an exception, errcode is HTTP_UNAVAILABLE and errmsg describes the exception.
     */
    public BaseResponse sendLog(LogRequest request) {

        Response<BaseResponse> response;
        // Built up front so the error branches have an object to fill; the 200 branch replaces it
        // with the parsed body.
        BaseResponse result = new BaseResponse();

        try {
            response = api.uploadCrashLog(request).execute();

            int code = response.code();
            if (code == HttpURLConnection.HTTP_OK) {
                result = response.body();
            } else {
                result.setErrcode(code);
                result.setErrmsg(response.message());
            }

        } catch (Exception e) {
            // I/O and conversion failures alike are reported as 503, so callers see one failure
            // code for them.
            result.setErrcode(HttpURLConnection.HTTP_UNAVAILABLE);
            result.setErrmsg(e.toString());
        }

        return result;
    }
}
