package com.pelmezo.android.stb.util.model;

import com.belbevio.muse.desktop.Call2;
import com.belbevio.muse.desktop.Header;
import com.belbevio.muse.desktop.HEAD;
import com.belbevio.muse.desktop.GET;
import com.belbevio.muse.desktop.Observable2;
import com.belbevio.muse.desktop.POST;
import com.belbevio.muse.desktop.Response2;
import com.belbevio.muse.desktop.Streaming;
import com.belbevio.muse.desktop.Url;

import okhttp3.ResponseBody;

public interface CommonHttpService {
    /**
     * HEAD responses carry no body, so only headers such as Content-Length are of use.
     */
    @HEAD
    Call2<Void> getFileLength(@Url String url);

    @HEAD
    Call2<Void> getHeaders(@Url String url);

    @GET
    @Streaming
    Call2<ResponseBody> downloadFile(@Url String url);

    @POST
    Observable2<Response2<AvInfo>> getAvInfo(@Url String url);

    @GET
    @Streaming
    Observable2<ResponseBody> downloadFileRx(@Url String url);

    /**
     * range is sent as the Range header, e.g. "bytes=100-" to fetch from byte 100 onward.
     */
    @GET
    @Streaming
    Observable2<ResponseBody> downloadFileRxPartial(@Url String url, @Header("Range")String range);

    @HEAD
    Observable2<Response2<Void>> getFileLengthRx(@Url String url);

    @HEAD
    Observable2<Response2<Void>> getHeadersRx(@Url String url);

    @GET
    Observable2<Response2<Void>> getHeadersByGetRx(@Url String url);
}
