/*
 * Builds a Retrofit client over OkHttp, with Jackson for body conversion and RxJava2 call
 * adapters, and exposes an optional typed service through getService. The constructors differ only
 * in base URL, connect and read timeouts, service class and fixed query parameters, and each one
 * ends in the three-argument initRetrofit, which falls back to a default base URL when none is
 * given. addCommonParameter builds a client whose interceptor adds the given pairs as query
 * parameters to every outgoing request. The createDownloadObservable overloads turn a list or an
 * array of strings into an Observable that emits each one in order and then completes.
 */
package com.pelmezo.miaimedia.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownloadHelper<T> {

    private static final String TAG = HttpDownloadHelper.class.getSimpleName();
    /**
     * Stays null unless a service class is passed to a constructor, so getService returns null for
     * every constructor without one.
     */
    private T service = null;
    private Retrofit retrofit;
    /**
     * The instance handed to the Jackson converter factory, so all request and response bodies go
     * through this mapper's settings.
     */
    private ObjectMapper objectMapper =  new ObjectMapper();
    private CommonHttpService commonHttpService;

    public HttpDownloadHelper() {
        initRetrofit(null);
    }

    /**
     * Sets the connect timeout in seconds, keeps OkHttp's default read timeout and uses the
     * default base URL.
     */
    public HttpDownloadHelper(int connectTimeout) {
        OkHttpClient.Builder builder  = new OkHttpClient.Builder();
        setConnectTimeout(builder, connectTimeout);
        initRetrofit(null, (Class<T>) null, builder);
    }

    public HttpDownloadHelper(int connectTimeout, int readTimeout) {
        OkHttpClient.Builder builder  = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        initRetrofit(null, (Class<T>) null, builder);
    }

    public HttpDownloadHelper(String baseUrl) {
        initRetrofit(baseUrl);
    }

    public HttpDownloadHelper(String baseUrl, int connectTimeout) {
        OkHttpClient.Builder builder  = new OkHttpClient.Builder();
        setConnectTimeout(builder, connectTimeout);
        initRetrofit(baseUrl, (Class<T>) null, builder);
    }

    public HttpDownloadHelper(String baseUrl, int connectTimeout, int readTimeout) {
        OkHttpClient.Builder builder  = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        initRetrofit(baseUrl, (Class<T>) null, builder);
    }

    public HttpDownloadHelper(String baseUrl, Class<T> t) {
        initRetrofit(baseUrl, t);
    }

    /**
     * Every pair in parameterMap is added as a query parameter to each request made through the
     * created service.
     */
    public HttpDownloadHelper(String baseUrl, Class<T> t, HashMap<String, String> parameterMap) {
        initRetrofit(baseUrl, t, addCommonParameter(parameterMap));
    }

    /**
     * A null map gives a plain builder with no interceptor. Otherwise, with the map {k=v}, a
     * request to .../list becomes .../list?k=v. addQueryParameter appends, so a parameter the
     * request already has under the same name is kept and the new one is added beside it.
     */
    public static OkHttpClient.Builder addCommonParameter(HashMap<String, String> paramMap) {

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (paramMap == null) {
            return client;
        }

        // appends every parameter of the map as a query parameter of each request
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request();
                request.method();
                request.headers();

                final HttpUrl.Builder builder = request.url().newBuilder();
                for (final Map.Entry<String, String> entry : paramMap.entrySet()) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }

                final HttpUrl url = builder.build();
                // Copies the original request, keeping its method, headers and body, and changes
                // only the URL.
                final Request newRequest = request.newBuilder().url(url).build();

                return chain.proceed(newRequest);
            }
        });
        return client;
    }

    /**
     * Cold observable: each subscriber gets every element from index 0 onward on the subscribing
     * thread, followed by onComplete. An empty list completes at once.
     */
    private Observable<String> createDownloadObservable(final List<String> mDownloadList) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                for (int i = 0; i < mDownloadList.size(); i++) {
                    e.onNext(mDownloadList.get(i));
                }
                e.onComplete();
            }
        });
    }

    private Observable<String> createDownloadObservable(final String[] mDownloadList) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {

                for (int i = 0; i < mDownloadList.length; i++) {
                    e.onNext(mDownloadList[i]);
                }
                e.onComplete();
            }
        });
    }

    private void initRetrofit(String url) {
        initRetrofit(url, (Class<T>)null, addCommonParameter(null));
    }

    private void initRetrofit(String url, Class<T> t) {
        initRetrofit(url, t, addCommonParameter(null));
    }

    /**
     * Retrofit's baseUrl requires a trailing "/", so a URL passed in without one makes build fail
     * with IllegalArgumentException.
     */
    private void initRetrofit(String url, Class<T> t, OkHttpClient.Builder client) {

        if (url == null) {
            url = "http://coupon.stage.example/";
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client.build())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // The typed service exists only when a class is given.
        if (t != null) {
            service = retrofit.create(t);
        }

        // Created for every helper, whether or not a service class was given.
        commonHttpService = retrofit.create(CommonHttpService.class);
    }


    /**
     * A null builder is ignored. The timeout is read as seconds.
     */
    private  void setConnectTimeout(OkHttpClient.Builder client, int timeout){
        if(client == null)
            return;

        client.connectTimeout(timeout, TimeUnit.SECONDS);
    }


    public T getService() {
        return service;
    }
}
