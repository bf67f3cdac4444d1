package com.belbevio.muse.desktop;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client that is shared by the whole process (Glide fetches images through it).
 */
public final class HttpClientHolder {
    private static OkHttpClient client;

    private HttpClientHolder() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
