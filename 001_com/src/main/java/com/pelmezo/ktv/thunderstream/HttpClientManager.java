/*
 * Holds one OkHttp client that all callers share, built lazily on the first getClient call. The
 * timeout setters only have an effect if they run before that call, because later calls return the
 * client already built. Connect and write timeouts that are not positive fall back to 3 and 4
 * seconds.
 */
package com.pelmezo.ktv.thunderstream;

import com.pelmezo.ktv.TimeoutDns;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientManager {

    private static HttpClientManager instance;
    private int connectTimeout = -1;
    private int writeTimeout = -1;
    /**
     * The built client always uses a fixed 4-second read timeout, so this value only reaches
     * callers through getReadTimeout.
     */
    private int readTimeout = 15;
    private OkHttpClient client;

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    // seconds
    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    // seconds
    public void setWriteTimeout(int timeout) {
        writeTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        // The second check under the manager's monitor makes concurrent first calls build only one
        // client.
        synchronized (this) {
            if (client != null) {
                return client;
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Example: a connectTimeout left at -1 becomes 3 seconds, while one set to 10 stays 10
            // seconds.
            long ct = (connectTimeout > 0 ? connectTimeout : 3);
            long wt = (writeTimeout > 0 ? writeTimeout : 4);
            client = builder.connectTimeout(ct, TimeUnit.SECONDS).readTimeout(4, TimeUnit.SECONDS).writeTimeout(wt, TimeUnit.SECONDS)
                    .dns(new TimeoutDns(4000)).retryOnConnectionFailure(true). // connection failed then retry
                    build();
            return client;
        }
    }
}
