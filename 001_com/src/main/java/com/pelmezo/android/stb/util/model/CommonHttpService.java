/*
 * Retrofit endpoint definitions in which every call takes its full URL as an argument instead of a
 * path relative to a base URL. The HEAD methods read only response headers, such as the length of
 * a file. The @Streaming GET methods give the body as a stream instead of buffering all of it in
 * memory. Each request comes in a Call form or in an RxJava Observable form.
 */
package com.pelmezo.android.stb.util.model;

import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Call;
import io.reactivex.Observable;
import retrofit2.Response;
import okhttp3.ResponseBody;

public interface CommonHttpService {
    @HEAD
    Call<Void> getFileLength(@Url String url);

    @HEAD
    Call<Void> getHeaders(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    @POST
    Observable<Response<AvInfo>> getAvInfo(@Url String url);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileRx(@Url String url);

    /**
     * The range argument is sent as the HTTP Range header to request only part of the file.
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFileRxPartial(@Url String url, @Header("Range")String range);

    @HEAD
    Observable<Response<Void>> getFileLengthRx(@Url String url);

    @HEAD
    Observable<Response<Void>> getHeadersRx(@Url String url);

    /**
     * Gets the headers with a GET request instead of HEAD, and the body is ignored because the
     * type is Void.
     */
    @GET
    Observable<Response<Void>> getHeadersByGetRx(@Url String url);
}
