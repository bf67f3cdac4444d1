package com.belbevio.muse.desktop;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks every cloud request as one that takes a JSON reply and names the app version it comes from.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("App-Vn", "3.22.71.2412051308")
                .header("App-Vc", "21658")
                .build();
        return chain.proceed(request);
    }
}
