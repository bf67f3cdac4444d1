/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and Retrofit generates its
 * implementation at runtime. Most methods POST a typed request object as the body to a fixed path
 * under mad-api and emit the decoded typed response. A few instead take a full URL through @Url
 * and return the raw ResponseBody, for downloads or outside services. Results are lazy Observable
 * or Single streams: nothing is sent until a subscriber attaches, and each new subscription sends
 * the request again. Paths resolve against the base URL of whichever Retrofit instance builds this
 * interface.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.POST;
import com.belbevio.muse.desktop.network.http.request.CavcaOrderStatusGetRequest;
import com.belbevio.muse.desktop.network.http.request.CavcaQrcodeGetRequest;
import com.belbevio.muse.desktop.network.http.request.CheckBoxInfoRequest;
import com.belbevio.muse.desktop.network.http.request.CheckMlsDbUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.CreateSongRecordRequest;
import com.belbevio.muse.desktop.network.http.request.DiscoModeReportRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateCheckSerialNoRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateQrcodeRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateStatusRequest;
import com.belbevio.muse.desktop.network.http.request.GetAppStoreListRequest;
import com.belbevio.muse.desktop.network.http.request.GetLicenseRequest;
import com.belbevio.muse.desktop.network.http.request.GetQrcodeRequest;
import com.belbevio.muse.desktop.network.http.request.GetSongCommentsRequest;
import com.belbevio.muse.desktop.network.http.request.GetStoreRequest;
import com.belbevio.muse.desktop.network.http.request.GetSysConfigRequest;
import com.belbevio.muse.desktop.network.http.request.GiftCodeExchangeRequest;
import com.belbevio.muse.desktop.network.http.request.LoginRequest;
import com.belbevio.muse.desktop.network.http.request.OpReportRequest;
import com.belbevio.muse.desktop.network.http.request.PayOrderCreateRequest;
import com.belbevio.muse.desktop.network.http.request.PayOrderStatusRequest;
import com.belbevio.muse.desktop.network.http.request.PaysingRechargeOptionRequest;
import com.belbevio.muse.desktop.network.http.request.RechargeOptionRequest;
import com.belbevio.muse.desktop.network.http.request.ReportBoxOrdersRequest;
import com.belbevio.muse.desktop.network.http.request.ReportBoxSceneRequest;
import com.belbevio.muse.desktop.network.http.request.ReportCavcaChargeRequest;
import com.belbevio.muse.desktop.network.http.request.ReportFileRequest;
import com.belbevio.muse.desktop.network.http.request.ReportInfoRequest;
import com.belbevio.muse.desktop.network.http.request.ReportSignaturesRequest;
import com.belbevio.muse.desktop.network.http.request.ReportSongScoreRequest;
import com.belbevio.muse.desktop.network.http.request.SkinBannerActionRequest;
import com.belbevio.muse.desktop.network.http.request.SkinBannerRequest;
import com.belbevio.muse.desktop.network.http.request.UpgradeRequest;
import com.belbevio.muse.desktop.network.http.request.UploadTokenRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.CavcaOrderStatusGetResponse;
import com.belbevio.muse.desktop.network.http.response.CavcaQrcodeGetResponse;
import com.belbevio.muse.desktop.network.http.response.CheckMlsDbUpdateResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigResponse;
import com.belbevio.muse.desktop.network.http.response.CreateSongRecordResponse;
import com.belbevio.muse.desktop.network.http.response.GetActivateCheckSerialNoResponse;
import com.belbevio.muse.desktop.network.http.response.GetActivateQrcodeResponse;
import com.belbevio.muse.desktop.network.http.response.GetActivateStatusResponse;
import com.belbevio.muse.desktop.network.http.response.GetAppStoreListResponse;
import com.belbevio.muse.desktop.network.http.response.GetMpckInfoResponse;
import com.belbevio.muse.desktop.network.http.response.GetQrcodeResponse;
import com.belbevio.muse.desktop.network.http.response.GetSongCommentsResponse;
import com.belbevio.muse.desktop.network.http.response.GetStoreResponse;
import com.belbevio.muse.desktop.network.http.response.LicenseResponse;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;
import com.belbevio.muse.desktop.network.http.response.MiTokenResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderCreateResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderStatusResponse;
import com.belbevio.muse.desktop.network.http.response.PaysingRechargeOptionResponse;
import com.belbevio.muse.desktop.network.http.response.RechargeOptionResponse;
import com.belbevio.muse.desktop.network.http.response.ReportSongScoreResponse;
import com.belbevio.muse.desktop.network.http.response.SkinBannerResponse;
import com.belbevio.muse.desktop.network.http.response.ThirdCacheResponse;
import com.belbevio.muse.desktop.network.http.response.UpgradeResponse;
import com.belbevio.muse.desktop.network.http.response.UptokenResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Package-private, so only code in this package can refer to it. Where a method's type argument is
 * the response model itself, a non-2xx status reaches subscribers as an HttpException through
 * onError, not as an emitted item.
 */
interface MadApiService {

    @Headers("Content-Type: application/json")
    @POST
    Single<ResponseBody> postJson(@Url String url, @Body HashMap<String,Object> params);

    @POST("/mad-api/v1/cavca/order/status/get")
    Observable<CavcaOrderStatusGetResponse> getCavcaOrderStatus(@Body CavcaOrderStatusGetRequest request);

    @POST("/mad-api/v1/cavca/qrcode/get")
    Observable<CavcaQrcodeGetResponse> getCavcaQrcode(@Body CavcaQrcodeGetRequest request);

    /**
     * This check is a v2 endpoint, like reportBoxInfo below, which creates the box info. It
     * returns only BaseResponse, so callers get no endpoint-specific data back.
     */
    @POST("/mad-api/v2/box-info/check")
    Observable<BaseResponse> checkBoxInfo(@Body CheckBoxInfoRequest request);

    @POST("/mad-api/v1/mls/db/get")
    Observable<CheckMlsDbUpdateResponse> checkMlsDbUpdate(@Body CheckMlsDbUpdateRequest request);

    @POST("/mad-api/v1/device-recording/create")
    Observable<CreateSongRecordResponse> createSongRecord(@Body CreateSongRecordRequest request);

    @POST("/mad-api/v1/disco-mode/report")
    Observable<BaseResponse> reportDiscoMode(@Body DiscoModeReportRequest request);

    @POST("/mad-api/v1/store/device/serial-no/check")
    Observable<GetActivateCheckSerialNoResponse> checkActivateSerialNo(@Body GetActivateCheckSerialNoRequest request);

    @POST("/mad-api/v1/ott/activate-qrcode/get")
    Observable<GetActivateQrcodeResponse> getActivateQrcode(@Body GetActivateQrcodeRequest request);

    @POST("/mad-api/v1/ott/activate-status/get")
    Observable<GetActivateStatusResponse> getActivateStatus(@Body GetActivateStatusRequest request);

    @POST("/mad-api/v1/third-app/get-all")
    Observable<GetAppStoreListResponse> getAppStoreList(@Body GetAppStoreListRequest request);


    /**
     * The license, store, config, login and pay-order calls use v2 paths, while their neighbours
     * use v1. Changing a version segment here changes the server route that is called.
     */
    @POST("/mad-api/v2/ott/license/get")
    Observable<LicenseResponse> getLicense(@Body GetLicenseRequest request);

    @POST("/mad-api/v2/qrcode/get")
    Observable<GetQrcodeResponse> getQrcode(@Body GetQrcodeRequest request);

    @POST("/mad-api/v1/song-comment/get-batch")
    Observable<GetSongCommentsResponse> getSongComments(@Body GetSongCommentsRequest request);

    @POST("/mad-api/v2/store/get")
    Observable<GetStoreResponse> getStore(@Body GetStoreRequest request);

    @POST("/mad-api/v2/config/get")
    Observable<ConfigResponse> getSysConfig(@Body GetSysConfigRequest request);

    @POST("/mad-api/v1/gift-code/exchange")
    Observable<BaseResponse> exchangeGiftCode(@Body GiftCodeExchangeRequest request);

    @POST("/mad-api/v2/login")
    Observable<LoginResponse> login(@Body LoginRequest request);

    @POST("/mad-api/v1/op/report-batch")
    Observable<BaseResponse> reportOps(@Body OpReportRequest request);

    @POST("/mad-api/v2/ott/pay-order/create")
    Observable<PayOrderCreateResponse> createPayOrder(@Body PayOrderCreateRequest request);

    @POST("/mad-api/v2/ott/pay-order-status/get")
    Observable<PayOrderStatusResponse> getPayOrderStatus(@Body PayOrderStatusRequest request);


    @POST("/mad-api/v1/ott/recharge-option-for-pay-sing/get")
    Observable<PaysingRechargeOptionResponse> getPaysingRechargeOptions(@Body PaysingRechargeOptionRequest request);

    @POST("/mad-api/v2/ott/recharge-option/get-all")
    Observable<RechargeOptionResponse> getRechargeOptions(@Body RechargeOptionRequest request);

    @POST("/mad-api/v1/box/order/update")
    Observable<BaseResponse> reportBoxOrders(@Body ReportBoxOrdersRequest request);

    @POST("/mad-api/v1/box/scene/report")
    Observable<BaseResponse> reportBoxScene(@Body ReportBoxSceneRequest request);

    @POST("/mad-api/v2/cavca-charge/report")
    Observable<BaseResponse> reportCavcaCharge(@Body ReportCavcaChargeRequest request);

    @POST("/mad-api/v1/box-file/create")
    Observable<BaseResponse> reportBoxFile(@Body ReportFileRequest request);

    @POST("/mad-api/v2/box-info/create")
    Observable<BaseResponse> reportBoxInfo(@Body ReportInfoRequest request);

    @POST("/mad-api/v2/signs/report")
    Observable<BaseResponse> reportSignatures(@Body ReportSignaturesRequest request);

    @POST("/mad-api/v1/song-score/report")
    Observable<ReportSongScoreResponse> reportSongScore(@Body ReportSongScoreRequest request);

    /**
     * Unlike the other fixed paths, this one has no leading slash. Retrofit therefore resolves it
     * relative to the base URL's path instead of the host root, and the two give the same URL only
     * when the base URL has no path of its own.
     */
    @POST("mad-api/v1/skin/banner/action/create")
    Observable<BaseResponse> createSkinBannerAction(@Body SkinBannerActionRequest request);

    @POST("/mad-api/v1/skin/banner/get-all")
    Observable<SkinBannerResponse> getSkinBanners(@Body SkinBannerRequest request);

    @POST("/mad-api/v1/ott/license/activate")
    Observable<BaseResponse> activateLicense();

    @POST("/mad-api/v2/upgrade")
    Observable<UpgradeResponse> checkUpgrade(@Body UpgradeRequest upgradeRequest);

    @POST("/mad-api/v1/uptoken/get")
    Observable<UptokenResponse> getUploadToken(@Body UploadTokenRequest request);

    @GET @Streaming
    Observable<Response<ResponseBody>> fetchUrlResult(@Url String url);

    /**
     * Result differs from Response: a network failure such as an IOException arrives as an item
     * with isError() true, not through onError, so this stream does not error for transport
     * problems. If songId is null, the song_id parameter is left out of the query string.
     */
    @GET("/mad-api/v1/song-rating/get") @Streaming
    Observable<Result<ResponseBody>> getSongRating(@Query("song_id") String songId);

    /**
     * Sends a POST with no body to the caller's url and appends client_id, device and sign as
     * query parameters. Any of these passed as null is left out of the URL, so the server receives
     * fewer parameters rather than a literal null.
     */
    @POST
    Observable<MiTokenResponse> getMiToken(@Url String url, @Query("client_id") String clientId, @Query("device") String device, @Query("sign") String sign);

    /**
     * Streams the body of a GET from any url. Unlike fetchUrlResult, a non-2xx status fails the
     * Single with an HttpException, and response headers are not exposed to the caller.
     */
    @GET @Streaming
    Single<ResponseBody> fetchUrlBody(@Url String url);

    @POST("/mad-api/v1/third-cache/get")
    Observable<ThirdCacheResponse> getThirdCache();

    @POST("/mad-api/v2/mpck-info/get")
    Observable<GetMpckInfoResponse> getMpckInfo();

    @GET
    Single<ResponseBody> fetchUrlStream(@Url String url);

    /**
     * A bodyless POST whose only result is BaseResponse. A failed request or a non-2xx status
     * reaches the subscriber through onError, which lets callers use it to test whether the base
     * URL's server answers.
     */
    @POST("/mad-api/v1/ping")
    Observable<BaseResponse> ping();

}
