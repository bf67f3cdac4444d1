/*
 * Builds the networking pieces of the app: a trust manager made from the application context, a
 * cookie jar backed by DesktopDataStore, a logging interceptor, a Gson instance, and the
 * OkHttpClient that combines them. The cookie jar, trust manager and interceptor are arguments to
 * createHttpClient, so they must be created first. The same trust manager object feeds both the
 * SSL socket factory and the client's certificate checks. Cookies pass through the store keyed by
 * host name. Only responses on the login path are written. Requests read back by exact host first,
 * then by the host with its first label removed.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkModule {

    public TrustAllCertsManager createTrustManager(Application application) {
        // The application context is passed, not the Application itself, so the manager holds the
        // process-wide context.
        return new TrustAllCertsManager(application.getApplicationContext());
    }

    public CookieJar createCookieJar(DesktopDataStore dataStore) {
        return new CookieJar() {
            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // Lookup is by host name only, so the path and scheme of the URL play no part in
                // which cookies are sent.
                String host = url.host();
                List<Cookie> cookies = dataStore.getCookies(host);
                // Fall back to the cookies stored for the parent domain
                if (cookies.size() == 0 && host.contains(".")) {
                    // Only one label is stripped: host "a.b.c" falls back to "b.c" but never to
                    // "c", and a dotless host such as "localhost" gets no fallback.
                    cookies = dataStore.getCookies(host.substring(host.indexOf(".") + 1));
                }
                Logger2.log("loadForRequest %s %s", url, cookies == null ? 0 : cookies.size());
                // A null from the store becomes an empty list here, so OkHttp always receives a
                // list.
                return cookies == null ? new ArrayList<Cookie>() : cookies;
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                Logger2.log("saveFromResponse %s, %s", url, list.size());
                // Only the login response's cookies are kept, for the host and its parent domain
                if (url.toString().contains("/mad-api/v2/login")) {
                    String host = url.host();
                    dataStore.saveCookies(host, list);
                    if (host.contains(".")) {
                        // Saving under the parent as well is what the fallback in loadForRequest
                        // reads: cookies from a login on "a.b.c" are stored under "b.c" and are
                        // then sent to a sibling host "x.b.c" that has none of its own.
                        dataStore.saveCookies(host.substring(host.indexOf(".") + 1), list);
                    }
                }
            }
        };
    }

    public OkHttpClient createHttpClient(HttpLoggingInterceptor logging,
                                  CookieJar cookieJar, TrustAllCertsManager trustManager) {
        // Connect, read and write each time out after 30 seconds. The ping interval is taken in
        // seconds from AppConfig.defaultValue. Because the interceptor is added with
        // addInterceptor, it sees each call once, before retries and redirects.
        return new OkHttpClient.Builder()
                .sslSocketFactory(SslSocketFactories.createSocketFactory(trustManager), trustManager)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .pingInterval(AppConfig.defaultValue, TimeUnit.SECONDS)
                .hostnameVerifier(new WhitelistHostnameVerifier())
                .cookieJar(cookieJar)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build();
    }

    public HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At Level.NONE the interceptor logs nothing; raising it to BASIC, HEADERS or BODY makes
        // it log traffic.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    public Gson createClientDefaults() {
        // A Gson built with default settings: no custom adapters or naming policy.
        return new Gson();
    }

}
