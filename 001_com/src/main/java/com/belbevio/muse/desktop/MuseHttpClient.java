/*
 * Implements three API interfaces by handing each call to one of three Retrofit proxies and
 * wrapping the returned RxJava stream with logging. mainClient carries custom DNS, cookies, header
 * and User-Agent interceptors and a 401 re-login retry, and it backs the cloud and local proxies.
 * plainClient has none of these, and it backs the mls proxy that createMlsClient builds. Most
 * methods log on subscribe and map the reply through a step that logs it or rewrites it in place,
 * and every method logs failures. createMlsClient must run before any mls method, and
 * setExpiryListener must run before a 401 can trigger re-login.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.request.AddCustomPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.BoxGetRequest;
import com.belbevio.muse.desktop.network.http.request.BoxUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.CallRoomServiceRequest;
import com.belbevio.muse.desktop.network.http.request.CancelRoomServiceRequest;
import com.belbevio.muse.desktop.network.http.request.CavcaOrderStatusGetRequest;
import com.belbevio.muse.desktop.network.http.request.CavcaQrcodeGetRequest;
import com.belbevio.muse.desktop.network.http.request.CheckBoxInfoRequest;
import com.belbevio.muse.desktop.network.http.request.CheckMlsDbUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.ConfigSongRemoveRequest;
import com.belbevio.muse.desktop.network.http.request.CreateSongRecordRequest;
import com.belbevio.muse.desktop.network.http.request.DbSyncRequest;
import com.belbevio.muse.desktop.network.http.request.DbVersionRequest;
import com.belbevio.muse.desktop.network.http.request.DeviceRefreshRequest;
import com.belbevio.muse.desktop.network.http.request.DiscoModeReportRequest;
import com.belbevio.muse.desktop.network.http.request.DiskSearchRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateCheckSerialNoRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateQrcodeRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateStatusRequest;
import com.belbevio.muse.desktop.network.http.request.GetAppStoreListRequest;
import com.belbevio.muse.desktop.network.http.request.GetLicenseRequest;
import com.belbevio.muse.desktop.network.http.request.GetPlaylistAdvertRequest;
import com.belbevio.muse.desktop.network.http.request.GetPlaylistAdvertSongRequest;
import com.belbevio.muse.desktop.network.http.request.GetPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.GetQrcodeRequest;
import com.belbevio.muse.desktop.network.http.request.GetSongCommentsRequest;
import com.belbevio.muse.desktop.network.http.request.GetSongUrlRequest;
import com.belbevio.muse.desktop.network.http.request.GetStoreRequest;
import com.belbevio.muse.desktop.network.http.request.GetSysConfigRequest;
import com.belbevio.muse.desktop.network.http.request.GiftCodeExchangeRequest;
import com.belbevio.muse.desktop.network.http.request.LocalMovieRequest;
import com.belbevio.muse.desktop.network.http.request.LoginRequest;
import com.belbevio.muse.desktop.network.http.request.OpReportRequest;
import com.belbevio.muse.desktop.network.http.request.PayOrderCreateRequest;
import com.belbevio.muse.desktop.network.http.request.PayOrderStatusRequest;
import com.belbevio.muse.desktop.network.http.request.PaysingRechargeOptionRequest;
import com.belbevio.muse.desktop.network.http.request.PlaylistRequest;
import com.belbevio.muse.desktop.network.http.request.RechargeOptionRequest;
import com.belbevio.muse.desktop.network.http.request.RemoveCustomPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.ReportBoxOrdersRequest;
import com.belbevio.muse.desktop.network.http.request.ReportBoxSceneRequest;
import com.belbevio.muse.desktop.network.http.request.ReportCavcaChargeRequest;
import com.belbevio.muse.desktop.network.http.request.ReportFileRequest;
import com.belbevio.muse.desktop.network.http.request.ReportInfoRequest;
import com.belbevio.muse.desktop.network.http.request.ReportSignaturesRequest;
import com.belbevio.muse.desktop.network.http.request.ReportSongScoreRequest;
import com.belbevio.muse.desktop.network.http.request.RoomOpenRequest;
import com.belbevio.muse.desktop.network.http.request.SingerListRequest;
import com.belbevio.muse.desktop.network.http.request.SkinBannerActionRequest;
import com.belbevio.muse.desktop.network.http.request.SkinBannerRequest;
import com.belbevio.muse.desktop.network.http.request.SkinPackageGetRequest;
import com.belbevio.muse.desktop.network.http.request.SongAiSearchRequest;
import com.belbevio.muse.desktop.network.http.request.SongClickRequest;
import com.belbevio.muse.desktop.network.http.request.SongDefaultRequest;
import com.belbevio.muse.desktop.network.http.request.SongDeleteRequest;
import com.belbevio.muse.desktop.network.http.request.SongDownloadCtrlRequest;
import com.belbevio.muse.desktop.network.http.request.SongDownloadListCtrlRequest;
import com.belbevio.muse.desktop.network.http.request.SongDownloadRequest;
import com.belbevio.muse.desktop.network.http.request.SongFavListRequest;
import com.belbevio.muse.desktop.network.http.request.SongGetRequest;
import com.belbevio.muse.desktop.network.http.request.SongListRequest;
import com.belbevio.muse.desktop.network.http.request.SongOpRequest;
import com.belbevio.muse.desktop.network.http.request.TagGroupRequest;
import com.belbevio.muse.desktop.network.http.request.UDiskDisableConfigUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateBoxOrdersRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateSongFavRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateSongRatingRequest;
import com.belbevio.muse.desktop.network.http.request.UpgradeRequest;
import com.belbevio.muse.desktop.network.http.request.UploadTokenRequest;
import com.belbevio.muse.desktop.network.http.request.UserMediaRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastCreateRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastRemoveRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.BoxGetResponse;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.desktop.network.http.response.CavcaOrderStatusGetResponse;
import com.belbevio.muse.desktop.network.http.response.CavcaQrcodeGetResponse;
import com.belbevio.muse.desktop.network.http.response.CheckMlsDbUpdateResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.CreateSongRecordResponse;
import com.belbevio.muse.desktop.network.http.response.CustomPubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.DbSyncInfoResponse;
import com.belbevio.muse.desktop.network.http.response.DbVcCheckResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.http.response.GetActivateCheckSerialNoResponse;
import com.belbevio.muse.desktop.network.http.response.GetActivateQrcodeResponse;
import com.belbevio.muse.desktop.network.http.response.GetActivateStatusResponse;
import com.belbevio.muse.desktop.network.http.response.GetAppStoreListResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;
import com.belbevio.muse.desktop.network.http.response.GetMpckInfoResponse;
import com.belbevio.muse.desktop.network.http.response.GetPlaylistAdvertResponse;
import com.belbevio.muse.desktop.network.http.response.GetPlaylistAdvertSongResponse;
import com.belbevio.muse.desktop.network.http.response.GetQrcodeResponse;
import com.belbevio.muse.desktop.network.http.response.GetSongCommentsResponse;
import com.belbevio.muse.desktop.network.http.response.GetSongUrlResponse;
import com.belbevio.muse.desktop.network.http.response.GetStoreResponse;
import com.belbevio.muse.desktop.network.http.response.LicenseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;
import com.belbevio.muse.desktop.network.http.response.MarqueesResponse;
import com.belbevio.muse.desktop.network.http.response.MiTokenResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderCreateResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderStatusResponse;
import com.belbevio.muse.desktop.network.http.response.PaysingRechargeOptionResponse;
import com.belbevio.muse.desktop.network.http.response.PlaylistResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlaySongsResponse;
import com.belbevio.muse.desktop.network.http.response.RechargeOptionResponse;
import com.belbevio.muse.desktop.network.http.response.ReportSongScoreResponse;
import com.belbevio.muse.desktop.network.http.response.RoomStateResponse;
import com.belbevio.muse.desktop.network.http.response.SingerListResponse;
import com.belbevio.muse.desktop.network.http.response.SkinBannerResponse;
import com.belbevio.muse.desktop.network.http.response.SkinPackageGetAllResponse;
import com.belbevio.muse.desktop.network.http.response.SkinPackageGetResponse;
import com.belbevio.muse.desktop.network.http.response.SongDefaultResponse;
import com.belbevio.muse.desktop.network.http.response.SongLangSourceResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.network.http.response.SongRecommendResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.TagGroupResponse;
import com.belbevio.muse.desktop.network.http.response.ThirdCacheResponse;
import com.belbevio.muse.desktop.network.http.response.UDiskDisableConfigGetResponse;
import com.belbevio.muse.desktop.network.http.response.UpgradeResponse;
import com.belbevio.muse.desktop.network.http.response.UptokenResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.http.response.VideoBroadcastResponse;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MuseHttpClient implements MadApiService, PubApi, SongUrlApi {

    /**
     * Client behind the cloud and local proxies. buildCloudRetrofit and buildLocalRetrofit both
     * read it, so initHttpClients has to set it before either builder runs.
     */
    private OkHttpClient mainClient;
    /**
     * Client behind every proxy made by buildRetrofit, which in this class is only the mls proxy.
     * It has timeouts and pings but no DNS override, cookie jar or interceptors, so mls calls get
     * neither the 401 retry nor the added request headers.
     */
    private OkHttpClient plainClient;
    /**
     * Proxy for the cloud endpoints. It is created once in the constructor and never replaced, so
     * the cloud base URL is fixed for the life of this client.
     */
    private MadApiService apiService;
    /**
     * Null until createMlsClient runs, so every method that delegates here needs that call first.
     * A later call with a different URL swaps in a new proxy for calls made afterwards, while
     * streams already built keep the proxy they captured when their method was called.
     */
    private PubApi mlsService;
    /**
     * Proxy for the local endpoints, used by checkHealthy and getSongUrl. It shares mainClient, so
     * those calls get the same interceptors as cloud calls.
     */
    private SongUrlApi localService;
    /**
     * Base URL exactly as last passed to createMlsClient. It is empty until then, and it is not
     * the normalized form that Retrofit keeps, so it can differ from mlsRetrofit.baseUrl() by a
     * trailing slash.
     */
    private String mlsUrl = "";
    /**
     * Kept so that createMlsClient can compare its normalized base URL with a new one and skip the
     * rebuild when they match.
     */
    private Retrofit mlsRetrofit;
    /**
     * Read by handleSessionExpiry on the OkHttp thread for each response. While it is null, a 401
     * goes straight back to the caller without any re-login attempt.
     */
    private ExpiredListener expiryListener;
    /**
     * Injected instance that serves the cloud and local converters and turns requests and
     * responses into log text. The mls proxy does not use it and parses with a fresh default Gson
     * instead.
     */
    private final Gson gson;
    /**
     * Builds both HTTP clients and the cloud and local proxies right away. The mls proxy is not
     * built here, so mlsService stays null until createMlsClient is called.
     */
    public MuseHttpClient(Context context,
                          CookieJar cookieJar,
                          TrustAllCertsManager trustManager,
                          HttpLoggingInterceptor loggingInterceptor,
                          Gson gson) {
        this.gson = gson;
        // This call has to come first because both Retrofit builders pass mainClient to
        // Retrofit.Builder.client, which rejects null.
        initHttpClients(context, cookieJar, trustManager, loggingInterceptor);
        initApiService(gson);
        initLocalService(gson);
    }

    /**
     * Reads the base URL from the system property muse.cloud.url, falling back to a built-in
     * default, when the constructor runs; changing the property later has no effect on this
     * instance. Retrofit throws IllegalArgumentException if the URL's path does not end in a
     * slash. Replies are parsed with the injected gson and calls are adapted to RxJava 2 types.
     */
    private Retrofit buildCloudRetrofit(Gson gson) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(mainClient)
                .baseUrl(System.getProperty("muse.cloud.url", "https://cloud.example"))
                .build();
    }

    /**
     * Same setup as the cloud builder but with a fixed base URL on the local host. It still uses
     * mainClient, so local calls also go through the DNS override, cookies, interceptors and 401
     * retry.
     */
    private Retrofit buildLocalRetrofit(Gson gson) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(mainClient)
                .baseUrl("http://localhost:9050")
                .build();
    }

    /**
     * Only createMlsClient uses this builder. Unlike the other two, it takes plainClient and a
     * caller-supplied base URL, and the Gson it receives there is a new default instance rather
     * than the injected one.
     */
    private Retrofit buildRetrofit(Gson gson, String baseUrl) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(plainClient)
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Called once from the constructor. The proxy it stores answers every cloud method below
     * through mainClient.
     */
    private void initApiService(Gson gson) {
        apiService = buildCloudRetrofit(gson).create(MadApiService.class);
    }

    /**
     * Called once from the constructor. The local proxy answers checkHealthy and getSongUrl.
     */
    private void initLocalService(Gson gson) {
        localService = buildLocalRetrofit(gson).create(SongUrlApi.class);
    }

    /**
     * Application interceptor that retries a request once after re-login. It sends the request,
     * and on a 401 with a listener set it blocks the calling OkHttp thread until onExpired() emits
     * its first LoginResponse. If that login reports OK, the same request is sent again. If the
     * login fails or no listener is set, the 401 response is returned unchanged, and for
     * body-typed calls Retrofit's RxJava adapter turns it into an HttpException for the
     * subscriber.
     */
    private Response handleSessionExpiry(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        if (response != null && response.code() == 401 && expiryListener != null) {
            Logger2.error("登录session过期，需要重新登录");
            // blockingFirst throws NoSuchElementException if onExpired completes without emitting,
            // and rethrows any error it signals. Either way the exception leaves this interceptor
            // and fails the call in progress.
            LoginResponse loginResponse = expiryListener.onExpired().blockingFirst();
            if (loginResponse.isOK()) {
                // Releases the connection and unread body held by the 401 response before the
                // second attempt starts.
                response.close();
                // The retry goes back through chain.proceed, so the header and User-Agent
                // interceptors added after this one run on it again. Its result is not checked for
                // another 401, so each request is retried at most once.
                response = chain.proceed(originalRequest);
            }
        }
        return response;
    }

    /**
     * The null guards let each client be built at most once per instance. OkHttp runs application
     * interceptors in the order they were added, so handleSessionExpiry wraps the header and
     * User-Agent steps. The logging network interceptor sees every request actually sent,
     * including a retry, with its final headers.
     */
    private void initHttpClients(Context context, CookieJar cookieJar, TrustAllCertsManager trustManager, HttpLoggingInterceptor loggingInterceptor) {
        if (mainClient == null) {
            // Computed once per client. The colon-separated SHA-1 of the app's first signing
            // certificate is hashed again with Md5Util, and that digest string becomes the part of
            // every mainClient User-Agent that follows the model name.
            String userAgent = Md5Util.md5OfString(getSigningSha1(context));
            // Connect, read and write timeouts are 30 seconds each. pingInterval sends HTTP/2
            // pings every 15 seconds on open connections, so a dead connection is noticed without
            // waiting for the read timeout.
            mainClient = new OkHttpClient.Builder()
                    .dns(new CustomDns(context))
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .pingInterval(15L, TimeUnit.SECONDS)
                    .hostnameVerifier(new WhitelistHostnameVerifier())
                    .cookieJar(cookieJar)
                    .addNetworkInterceptor(loggingInterceptor)
                    .addInterceptor(this::handleSessionExpiry)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(chain -> proceedWithUserAgent(userAgent, chain))
                    .proxySelector(new ProxySelector() {
                        // Ignores the URI and returns a single NO_PROXY entry for every request,
                        // so mainClient always connects directly whatever proxy the system or
                        // network configures.
                        @Override
                        public List<Proxy> select(URI uri) {
                            return Collections.singletonList(Proxy.NO_PROXY);
                        }

                        @Override
                        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

                        }
                    })
                    .build();
        }
        // Uses the same timeouts and ping interval as mainClient, but with OkHttp's default DNS
        // and proxy selection, no cookies and no interceptors. Requests leave without the added
        // headers, and a 401 comes back as is.
        if (plainClient == null) {
            plainClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .pingInterval(15L, TimeUnit.SECONDS)
                    .build();
        }
        // The download library gets a fresh OkHttp builder with library defaults rather than one
        // derived from mainClient. Downloads therefore bypass the DNS override, cookies,
        // interceptors and no-proxy rule set up above.
        DownloadOkHttp3Connection.Factory factory = new DownloadOkHttp3Connection.Factory()
                .setBuilder(new OkHttpClient.Builder());
        // Installs a process-wide OkDownload singleton each time initHttpClients runs, which is
        // once per MuseHttpClient built. This object does not keep a reference to that instance.
        com.liulishuo.okdownload.OkDownload.setSingletonInstance(new com.liulishuo.okdownload.OkDownload.Builder(context)
                .connectionFactory(factory).build());
    }

    /**
     * header() replaces any User-Agent already on the request rather than adding a second one. For
     * example, with Build.MODEL X1 and a digest string abc, the header sent is X1|abc.
     */
    private static Response proceedWithUserAgent(String userAgent, Interceptor.Chain chain) throws IOException {
        Request newRequest = chain.request()
                .newBuilder()
                .header("User-Agent", Build.MODEL + "|" + userAgent)
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * Reads the app's own package signatures and returns the SHA-1 of the first certificate as
     * upper-case hex pairs joined by colons. A SHA-1 digest is 20 bytes, so the result is 59
     * characters: 40 hex digits and 19 colons. It returns null when the package lookup fails or
     * SHA1 is unavailable, and that null is what gets handed to Md5Util.
     */
    private String getSigningSha1(Context context) {
        String sha1 = null;
        try {
            final String pkgname = context.getPackageName();
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            final Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed. An empty signatures array would throw
            // ArrayIndexOutOfBoundsException, which neither catch clause below handles.
            final byte[] cert = signatures[0].toByteArray();
            final MessageDigest md = MessageDigest.getInstance("SHA1");
            final byte[] digest = md.digest(cert);
            final StringBuilder hexString = new StringBuilder();
            for (final byte b : digest) {
                // 0xFF & b widens the signed byte to 0..255, so negative bytes do not print as
                // eight hex digits. Locale.US keeps the upper-casing independent of the device
                // locale.
                final String appendString = Integer.toHexString(0xFF & b)
                        .toUpperCase(Locale.US);
                // Pads one-digit values so that every byte takes two characters. For example, byte
                // 10 gives A, and a 0 is put in front to make 0A.
                if (appendString.length() == 1)
                    hexString.append("0");

                hexString.append(appendString);
                hexString.append(":");
            }
            sha1 = hexString.toString();
            // Drops the colon added after the last byte. For digest bytes 0A and FF, the builder
            // holds 0A:FF: and this step leaves 0A:FF.
            sha1 = sha1.substring(0, sha1.length() - 1);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /**
     * A plain field write with no synchronization, while the interceptor reads the field on OkHttp
     * threads. A listener set while calls are in flight may therefore not be seen by them at once.
     * Passing null turns off the 401 re-login.
     */
    public void setExpiryListener(ExpiredListener expiryListener) {
        this.expiryListener = expiryListener;
    }

    /**
     * Builds the mls proxy, or rebuilds it when the requested base URL differs from the current
     * one. Each rebuild creates a new Retrofit over the shared plainClient, so connections are
     * pooled across rebuilds.
     */
    public void createMlsClient(String baseUrl) {
        if (mlsRetrofit == null || !TextUtils.equals(mlsRetrofit.baseUrl().toString(), baseUrl)) {
            Logger2.info("MuseHttp: createMlsHttpClient: %s", baseUrl);
            // mlsUrl is set before the build. If Retrofit throws IllegalArgumentException for a
            // malformed URL or a path without a trailing slash, mlsUrl already holds the new value
            // while mlsService keeps the old proxy.
            mlsUrl = baseUrl;
            mlsRetrofit = buildRetrofit(new Gson(), baseUrl);
            mlsService = mlsRetrofit.create(PubApi.class);
        }
    }

    /**
     * Local-service probe. Errors are only logged; unlike the mls calls, a timeout here posts no
     * connection-failure event.
     */
    @Override
    public Observable<BaseResponse> checkHealthy() {
        return localService.checkHealthy().doOnSubscribe(MuseHttpClient::logHealthCheckRequest)
                .map(this::logHealthCheckResponse).doOnError(new ErrorLoggingCallback("MuseHttp healthCheck"));
    }

    /**
     * mls call with no errcode check. The reply is logged as JSON, and timeouts or connect errors
     * post ConnectFailedEvent through TimeoutErrorCallback.
     */
    @Override
    public Observable<BoxGetResponse> getBox(BoxGetRequest request) {
        return mlsService.getBox(request).doOnSubscribe(disposable -> logBoxGetRequest(request, disposable))
                .map(this::logBoxGetResponse).doOnError(new TimeoutErrorCallback("MuseHttp getBox"));
    }

    @Override
    public Observable<BoxUpdateResponse> updateBox(BoxUpdateRequest request) {
        return mlsService.updateBox(request).doOnSubscribe(disposable -> logBoxUpdateRequest(request, disposable))
                .map(this::logBoxUpdateResponse).doOnError(new TimeoutErrorCallback("MuseHttp updateBox"));
    }

    /**
     * Passes the caller's URL to the cloud proxy unchanged, so mainClient's interceptors still
     * apply. The Single emits the raw ResponseBody, which the caller must close to release the
     * connection.
     */
    @Override
    public Single<ResponseBody> fetchUrlBody(String url) {
        return apiService.fetchUrlBody(url).doOnError(new ErrorLoggingCallback("MuseHttp downloadFile"));
    }

    /**
     * Same delivery as fetchUrlBody, differing only in the proxy method called and in the error
     * tag. The caller owns and must close the body.
     */
    @Override
    public Single<ResponseBody> fetchUrlStream(String url) {
        return apiService.fetchUrlStream(url).doOnError(new ErrorLoggingCallback("MuseHttp getByUrl"));
    }

    /**
     * The Response wrapper lets callers read status and headers. With Retrofit's RxJava adapter, a
     * non-2xx status arrives as a value, and only network or conversion failures reach doOnError.
     */
    @Override
    public Observable<retrofit2.Response<ResponseBody>> fetchUrlResult(String url) {
        return apiService.fetchUrlResult(url).doOnError(new ErrorLoggingCallback("MuseHttp fetchUrlResult"));
    }

    /**
     * The params map is written to the log on subscribe and then posted to the given URL through
     * mainClient. The Single emits the raw body, which the caller must close.
     */
    @Override
    public Single<ResponseBody> postJson(String url, HashMap<String, Object> params) {
        return apiService.postJson(url, params)
                .doOnSubscribe(subscription -> logPostByUrlRequest(params, subscription))
                .doOnError(new ErrorLoggingCallback("MuseHttp postByUrl"));
    }

    /**
     * Cloud call. The raw body is wrapped in Result and not logged.
     */
    @Override
    public Observable<Result<ResponseBody>> getSongRating(String songId) {
        // Because of the Result wrapper, HTTP errors and network failures are held inside the
        // emitted Result rather than signalled as onError. This doOnError therefore fires only for
        // errors the adapter does not wrap.
        return apiService.getSongRating(songId).doOnError(new ErrorLoggingCallback("MuseHttp getSongRating"));
    }

    /**
     * The keyword rewrite happens when this method is called, not when the stream is subscribed.
     * It changes the caller's request object, so reusing the request sends the already converted
     * keyword. The reply then goes through processPlaylistResponse before ResponseCodeCallback, so
     * the errcode check sees the post-processed object.
     */
    @Override
    public Observable<PlaylistResponse> getPlaylistPage(PlaylistRequest request) {
        // 2 is the language id this file compares against to choose the conversion path. Any other
        // value leaves keywords and names exactly as they are.
        if (AppConfig.getLanguageId() == 2) {
            request.setKeyword(LocaleUtil.toSimplified(request.getKeyword()));
        }
        return mlsService.getPlaylistPage(request)
                .doOnSubscribe(disposable -> logPlaylistRequest(request, disposable))
                .map(MuseHttpClient::processPlaylistResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getPlaylists"));
    }

    /**
     * Same pattern as getPlaylistPage. The keyword in the caller's request is rewritten when the
     * language id is 2, singer names in the reply are converted in processSingerListResponse, and
     * then the errcode is checked.
     */
    @Override
    public Observable<SingerListResponse> getSingerPage(SingerListRequest request) {
        if (AppConfig.getLanguageId() == 2) {
            request.setKeyword(LocaleUtil.toSimplified(request.getKeyword()));
        }
        return mlsService.getSingerPage(request)
                .doOnSubscribe(disposable -> logSingerListRequest(request, disposable))
                .map(MuseHttpClient::processSingerListResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getSingers"));
    }

    /**
     * The keyword is rewritten in the caller's request before sending. The reply goes through
     * processSongsResponse, the only song-list step that also logs the size of the chars
     * collection.
     */
    @Override
    public Observable<SongListResponse> getSongPage(SongListRequest request) {
        if (AppConfig.getLanguageId() == 2) {
            request.setKeyword(LocaleUtil.toSimplified(request.getKeyword()));
        }
        return mlsService.getSongPage(request)
                .doOnSubscribe(disposable -> logSongListRequest(request, disposable))
                .map(MuseHttpClient::processSongsResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getSongs"));
    }

    /**
     * Favourite pages rewrite the request keyword the same way and go through
     * processSongListResponse. That step converts song and singer names just as the other
     * song-list steps do.
     */
    @Override
    public Observable<SongListResponse> getSongFavPage(SongFavListRequest request) {
        if (AppConfig.getLanguageId() == 2) {
            request.setKeyword(LocaleUtil.toSimplified(request.getKeyword()));
        }
        return mlsService.getSongFavPage(request)
                .doOnSubscribe(disposable -> logSongFavListRequest(request, disposable))
                .map(MuseHttpClient::processSongListResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getSongFavs"));
    }

    /**
     * Click pages follow the same rewrite-then-convert pattern, using processClickSongsResponse
     * for the reply.
     */
    @Override
    public Observable<SongListResponse> getSongClickPage(SongClickRequest request) {
        if (AppConfig.getLanguageId() == 2) {
            request.setKeyword(LocaleUtil.toSimplified(request.getKeyword()));
        }
        return mlsService.getSongClickPage(request)
                .doOnSubscribe(disposable -> logSongClickRequest(request, disposable))
                .map(MuseHttpClient::processClickSongsResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getClickSongs"));
    }

    /**
     * Unlike the other paged searches, this method rewrites no request field before sending. Only
     * the names in the reply are converted, in processAiSongsResponse.
     */
    @Override
    public Observable<SongListResponse> getAiSongPage(SongAiSearchRequest request) {
        return mlsService.getAiSongPage(request)
                .doOnSubscribe(disposable -> logAiSongSearchRequest(request, disposable))
                .map(MuseHttpClient::processAiSongsResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getAiSongs"));
    }

    /**
     * Takes no request. The reply is logged by its dbSyncCount alone, and the errcode check still
     * runs afterwards.
     */
    @Override
    public Observable<DbSyncInfoResponse> getDbSyncInfo() {
        return mlsService.getDbSyncInfo()
                .doOnSubscribe(MuseHttpClient::logDbSyncInfoRequest)
                .map(MuseHttpClient::processDbSyncInfoResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getDbSyncInfo"));
    }

    /**
     * The request argument is forwarded but never logged, because logDbVersionRequest receives
     * only the Disposable.
     */
    @Override
    public Observable<GetDbVersionResponse> getDbVersion(DbVersionRequest request) {
        return mlsService.getDbVersion(request)
                .doOnSubscribe(MuseHttpClient::logDbVersionRequest)
                .map(MuseHttpClient::logDbVersionResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getDbVersion"));
    }

    /**
     * Logs the whole sync request as JSON but only the errmsg of the reply, and then checks the
     * errcode.
     */
    @Override
    public Observable<BaseResponse> syncDb(DbSyncRequest request) {
        return mlsService.syncDb(request)
                .doOnSubscribe(disposable -> logDbSyncRequest(request, disposable))
                .map(MuseHttpClient::logDbSyncResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp dbSync"));
    }

    /**
     * processSongResponse converts the single song and its singers. getSong() must be non-null
     * whenever the reply is OK and the language id is 2.
     */
    @Override
    public Observable<SongResponse> getSong(SongGetRequest request) {
        return mlsService.getSong(request)
                .doOnSubscribe(disposable -> logSongGetRequest(request, disposable))
                .map(MuseHttpClient::processSongResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getMedia"));
    }

    /**
     * Goes to the local service rather than mls, so it uses mainClient and errors are only logged.
     * The request is not logged; only the reply is written, as JSON.
     */
    @Override
    public Observable<GetSongUrlResponse> getSongUrl(GetSongUrlRequest request) {
        return localService.getSongUrl(request)
                .doOnSubscribe(MuseHttpClient::logSongDownloadUrlRequest)
                .map(this::logSongUrlResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp healthCheck"));
    }

    /**
     * The reply is logged in full through the injected gson before the errcode check.
     */
    @Override
    public Observable<SongLangSourceResponse> getSongLangSource() {
        return mlsService.getSongLangSource()
                .doOnSubscribe(MuseHttpClient::logSongLangSourcesRequest)
                .map(this::logSongLangSourceResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getSongLangSources"));
    }

    @Override
    public Observable<TagGroupResponse> getTagGroups(TagGroupRequest request) {
        return mlsService.getTagGroups(request).doOnSubscribe(MuseHttpClient::logTagGroupsRequest)
                .map(MuseHttpClient::logTagGroupResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getTagGroups"));
    }

    @Override
    public Observable<UserMediaResponse> getUserMedia(UserMediaRequest request) {
        return mlsService.getUserMedia(request)
                .doOnSubscribe(disposable -> logUserMediaRequest(request, disposable))
                .map(this::logUserMediaResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getUserMedia"));
    }

    @Override
    public Observable<MarqueesResponse> getMarquees() {
        return mlsService.getMarquees().doOnSubscribe(MuseHttpClient::logMarqueesRequest)
                .map(this::logMarqueesResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getMarquees"));
    }

    @Override
    public Observable<RoomStateResponse> getRoomState() {
        return mlsService.getRoomState()
                .doOnSubscribe(MuseHttpClient::logRoomStateRequest)
                .map(this::logRoomStateResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getRoomState"));
    }

    /**
     * Logs the whole request and reply but attaches no ResponseCodeCallback, so an errcode on this
     * reply posts no event.
     */
    @Override
    public Observable<BaseResponse> openRoom(RoomOpenRequest request) {
        return mlsService.openRoom(request).doOnSubscribe(disposable -> logRoomOpenRequest(request, disposable))
                .map(this::logOpenRoomResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp openRoom"));
    }

    /**
     * The request is forwarded without being logged; only the reply's errmsg is written, and then
     * the errcode is checked.
     */
    @Override
    public Observable<BaseResponse> callRoomService(CallRoomServiceRequest request) {
        return mlsService.callRoomService(request)
                .doOnSubscribe(MuseHttpClient::logCallRoomServiceRequest)
                .map(MuseHttpClient::logCallRoomServiceResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp callRoomService"));
    }

    /**
     * Mirrors callRoomService: the request is not logged, the reply's errmsg is, and then the
     * errcode is checked.
     */
    @Override
    public Observable<BaseResponse> cancelRoomService(CancelRoomServiceRequest request) {
        return mlsService.cancelRoomService(request)
                .doOnSubscribe(MuseHttpClient::logCancelRoomServiceRequest)
                .map(MuseHttpClient::logCancelRoomServiceResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp cancelRoomService"));
    }

    /**
     * Cloud call with no request argument. The reply is logged in full and errors are only logged.
     */
    @Override
    public Observable<ThirdCacheResponse> getThirdCache() {
        return apiService.getThirdCache().doOnSubscribe(MuseHttpClient::logThirdCacheRequest)
                .map(this::logThirdCacheResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getThirdCache"));
    }

    @Override
    public Observable<BaseResponse> exchangeGiftCode(GiftCodeExchangeRequest request) {
        return apiService.exchangeGiftCode(request)
                .doOnSubscribe(disposable -> logGiftCodeRequest(request, disposable))
                .map(this::logGiftCodeResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp exchangeGiftCode"));
    }

    /**
     * There is no subscribe hook, so the appId, appKey, username and password arguments are never
     * written to the log. Only the reply is logged.
     */
    @Override
    public Observable<MiTokenResponse> getMiToken(String appId, String appKey, String username, String password) {
        return apiService.getMiToken(appId, appKey, username, password)
                .map(this::logMiTokenResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getMiToken"));
    }

    /**
     * Cloud reports like this one log the request and reply as JSON and never post the
     * connection-failure event, even on timeouts.
     */
    @Override
    public Observable<BaseResponse> reportDiscoMode(DiscoModeReportRequest request) {
        return apiService.reportDiscoMode(request)
                .doOnSubscribe(disposable -> logDiscoModeRequest(request, disposable))
                .map(this::logDiscoModeResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportDiscoMode"));
    }

    @Override
    public Observable<BaseResponse> reportBoxInfo(ReportInfoRequest request) {
        return apiService.reportBoxInfo(request)
                .doOnSubscribe(disposable -> logReportInfoRequest(request, disposable))
                .map(this::logInfoReportResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportInfo"));
    }

    @Override
    public Observable<BaseResponse> reportBoxFile(ReportFileRequest request) {
        return apiService.reportBoxFile(request)
                .doOnSubscribe(disposable -> logReportFileRequest(request, disposable))
                .map(this::logFileReportResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportFile"));
    }

    @Override
    public Observable<BaseResponse> reportBoxScene(ReportBoxSceneRequest request) {
        return apiService.reportBoxScene(request)
                .doOnSubscribe(disposable -> logReportBoxSceneRequest(request, disposable))
                .map(this::logBoxSceneResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportBoxScene"));
    }

    /**
     * The signatures request is sent without being logged. Only the reply is written, in full.
     */
    @Override
    public Observable<BaseResponse> reportSignatures(ReportSignaturesRequest request) {
        return apiService.reportSignatures(request)
                .doOnSubscribe(MuseHttpClient::logReportSignsRequest)
                .map(this::logReportSignsResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportSigns"));
    }

    /**
     * The request log holds only its type and list size, and the reply log only its errmsg, so the
     * orders themselves never reach the log.
     */
    @Override
    public Observable<BaseResponse> reportBoxOrders(ReportBoxOrdersRequest request) {
        return apiService.reportBoxOrders(request)
                .doOnSubscribe(disposable -> logReportBoxOrdersRequest(request, disposable))
                .map(MuseHttpClient::logBoxOrdersResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportBoxOrders"));
    }

    /**
     * mls counterpart of reportBoxOrders. It logs the same way but adds the errcode check and the
     * timeout event.
     */
    @Override
    public Observable<BaseResponse> updateBoxOrders(UpdateBoxOrdersRequest request) {
        return mlsService.updateBoxOrders(request)
                .doOnSubscribe(disposable -> logUpdateBoxOrdersRequest(request, disposable))
                .map(MuseHttpClient::logUpdateBoxOrdersResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp updateBoxOrder"));
    }

    @Override
    public Observable<BaseResponse> reportOps(OpReportRequest request) {
        return apiService.reportOps(request)
                .doOnSubscribe(MuseHttpClient::logOpReportRequest)
                .map(this::logOpReportResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportOp"));
    }

    @Override
    public Observable<ReportSongScoreResponse> reportSongScore(ReportSongScoreRequest request) {
        return apiService.reportSongScore(request).doOnSubscribe(MuseHttpClient::logSongScoreRequest)
                .map(this::logSongScoreResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportSongScore"));
    }

    @Override
    public Observable<BaseResponse> reportCavcaCharge(ReportCavcaChargeRequest request) {
        return apiService.reportCavcaCharge(request).doOnSubscribe(MuseHttpClient::logCavcaChargeRequest)
                .map(this::logCavcaChargeResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportCavcaCharge"));
    }

    @Override
    public Observable<BaseResponse> createSkinBannerAction(SkinBannerActionRequest request) {
        return apiService.createSkinBannerAction(request)
                .doOnSubscribe(disposable -> logSkinBannerActionRequest(request, disposable))
                .map(this::logSkinBannerActionResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp reportSkinBannerAction"));
    }

    @Override
    public Observable<SkinBannerResponse> getSkinBanners(SkinBannerRequest request) {
        return apiService.getSkinBanners(request)
                .doOnSubscribe(disposable -> logSkinBannerRequest(request, disposable))
                .map(this::logSkinBannerResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getSkinBanners"));
    }

    /**
     * Neither the request nor any reply field other than errmsg is logged, and no errcode check is
     * attached.
     */
    @Override
    public Observable<BaseResponse> addCustomPubPlay(AddCustomPubPlayRequest request) {
        return mlsService.addCustomPubPlay(request)
                .doOnSubscribe(MuseHttpClient::logAddCustomPubPlayRequest)
                .map(MuseHttpClient::logAddCustomPubPlayResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp addCustomPubPlay"));
    }

    /**
     * processCustomPubPlayResponse guarantees the subscriber a non-null list, and converts names
     * when the reply is OK and the language id is 2.
     */
    @Override
    public Observable<CustomPubPlayResponse> getCustomPubPlayAll() {
        return mlsService.getCustomPubPlayAll()
                .doOnSubscribe(MuseHttpClient::logAllCustomPubPlayRequest)
                .map(MuseHttpClient::processCustomPubPlayResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getAllCustomPubPlay"));
    }

    @Override
    public Observable<CavcaOrderStatusGetResponse> getCavcaOrderStatus(CavcaOrderStatusGetRequest request) {
        return apiService.getCavcaOrderStatus(request)
                .doOnSubscribe(disposable -> logCavcaOrderStatusRequest(request, disposable))
                .map(this::logCavcaOrderStatusResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getCavcaOrderStatus"));
    }

    @Override
    public Observable<CavcaQrcodeGetResponse> getCavcaQrcode(CavcaQrcodeGetRequest request) {
        return apiService.getCavcaQrcode(request)
                .doOnSubscribe(disposable -> logCavcaQrcodeRequest(request, disposable))
                .map(this::logCavcaQrcodeResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getCavcaQrcode"));
    }

    @Override
    public Observable<BaseResponse> removeCustomPubPlay(RemoveCustomPubPlayRequest request) {
        return mlsService.removeCustomPubPlay(request)
                .doOnSubscribe(MuseHttpClient::logRemoveCustomPubPlayRequest)
                .map(MuseHttpClient::logRemoveCustomPubPlayResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp removeCustomPubPlay"));
    }

    @Override
    public Observable<BaseResponse> addUdiskSong(UdiskAddSongRequest request) {
        return mlsService.addUdiskSong(request)
                .doOnSubscribe(disposable -> logUdiskAddSongRequest(request, disposable))
                .map(MuseHttpClient::logUdiskAddSongResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp udiskAddSong"));
    }

    @Override
    public Observable<BaseResponse> refreshDevice(DeviceRefreshRequest request) {
        return mlsService.refreshDevice(request)
                .doOnSubscribe(disposable -> logDeviceRefreshRequest(request, disposable))
                .map(MuseHttpClient::logDeviceRefreshResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp deviceRefresh"));
    }

    @Override
    public Observable<BaseResponse> searchDisk(DiskSearchRequest request) {
        return mlsService.searchDisk(request)
                .doOnSubscribe(disposable -> logDiskSearchRequest(request, disposable))
                .map(MuseHttpClient::logDiskSearchResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp diskSearch"));
    }

    /**
     * processAppStoreListResponse logs the full reply and then converts package names when the
     * language id is 2.
     */
    @Override
    public Observable<GetAppStoreListResponse> getAppStoreList(GetAppStoreListRequest request) {
        return apiService.getAppStoreList(request)
                .doOnSubscribe(disposable -> logAppStoreListRequest(request, disposable))
                .map(this::processAppStoreListResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getAppStoreList"));
    }

    @Override
    public Observable<GetActivateQrcodeResponse> getActivateQrcode(GetActivateQrcodeRequest request) {
        return apiService.getActivateQrcode(request)
                .doOnSubscribe(MuseHttpClient::logActivateQrcodeRequest)
                .map(this::logActivateQrcodeResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getActivateQrcode"));
    }

    @Override
    public Observable<GetActivateStatusResponse> getActivateStatus(GetActivateStatusRequest request) {
        return apiService.getActivateStatus(request)
                .doOnSubscribe(disposable -> logActivateStatusRequest(request, disposable))
                .map(this::logActivateStatusResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getActivateStatus"));
    }

    @Override
    public Observable<GetActivateCheckSerialNoResponse> checkActivateSerialNo(GetActivateCheckSerialNoRequest request) {
        return apiService.checkActivateSerialNo(request)
                .doOnSubscribe(disposable -> logActivateSerialNoRequest(request, disposable))
                .map(this::logActivateSerialNoResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp checkStoreDeviceSerialNo"));
    }

    @Override
    public Observable<GetStoreResponse> getStore(GetStoreRequest request) {
        return apiService.getStore(request)
                .doOnSubscribe(disposable -> logStoreRequest(request, disposable))
                .map(this::logStoreResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getStore"));
    }

    /**
     * Only the request is logged. With no map step, the reply reaches the subscriber exactly as
     * parsed.
     */
    @Override
    public Observable<GetSongCommentsResponse> getSongComments(GetSongCommentsRequest request) {
        return apiService.getSongComments(request)
                .doOnSubscribe(disposable -> logSongCommentsRequest(request, disposable))
                .doOnError(new ErrorLoggingCallback("MuseHttp getSongComments"));
    }

    @Override
    public Observable<CheckMlsDbUpdateResponse> checkMlsDbUpdate(CheckMlsDbUpdateRequest request) {
        return apiService.checkMlsDbUpdate(request)
                .doOnSubscribe(disposable -> logCheckMlsDbUpdateRequest(request, disposable))
                .map(this::logCheckMlsDbUpdateResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp checkMlsDbUpgrade"));
    }

    @Override
    public Observable<CreateSongRecordResponse> createSongRecord(CreateSongRecordRequest request) {
        return apiService.createSongRecord(request)
                .doOnSubscribe(disposable -> logCreateSongRecordRequest(request, disposable))
                .map(this::logCreateSongRecordResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp createSongRecord"));
    }

    /**
     * Neither the request nor the reply contents are logged. The call still goes through
     * mainClient, and so through handleSessionExpiry like any other cloud call.
     */
    @Override
    public Observable<LoginResponse> login(LoginRequest request) {
        return apiService.login(request)
                .doOnSubscribe(disposable -> logLoginRequest(request, disposable))
                .map(this::logLoginResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp login"));
    }

    @Override
    public Observable<RechargeOptionResponse> getRechargeOptions(RechargeOptionRequest request) {
        return apiService.getRechargeOptions(request)
                .doOnSubscribe(MuseHttpClient::logRechargeOptionsRequest)
                .map(this::logRechargeOptionResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getRechargeOptions"));
    }

    @Override
    public Observable<PaysingRechargeOptionResponse> getPaysingRechargeOptions(PaysingRechargeOptionRequest request) {
        return apiService.getPaysingRechargeOptions(request)
                .doOnSubscribe(disposable -> logPaysingRechargeOptionRequest(request, disposable))
                .map(this::logPaysingRechargeOptionResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getPaysingRechargeOption"));
    }

    /**
     * Payment calls log an empty string for the request and reply, so no order data is written to
     * the log.
     */
    @Override
    public Observable<PayOrderCreateResponse> createPayOrder(PayOrderCreateRequest request) {
        return apiService.createPayOrder(request)
                .doOnSubscribe(disposable -> logPayOrderCreateRequest(request, disposable))
                .map(this::logPayOrderCreateResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp createPayOrder"));
    }

    @Override
    public Observable<PayOrderStatusResponse> getPayOrderStatus(PayOrderStatusRequest request) {
        return apiService.getPayOrderStatus(request)
                .doOnSubscribe(disposable -> logPayOrderStatusRequest(request, disposable))
                .map(this::logPayOrderStatusResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getPayOrderStatus"));
    }

    @Override
    public Observable<GetQrcodeResponse> getQrcode(GetQrcodeRequest request) {
        return apiService.getQrcode(request)
                .doOnSubscribe(disposable -> logQrcodeRequest(request, disposable))
                .map(this::logQrcodeResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getQrcode"));
    }

    @Override
    public Observable<UpgradeResponse> checkUpgrade(UpgradeRequest request) {
        return apiService.checkUpgrade(request)
                .doOnSubscribe(disposable -> logUpgradeRequest(request, disposable))
                .map(this::logUpgradeResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp upgrade"));
    }

    @Override
    public Observable<LicenseResponse> getLicense(GetLicenseRequest request) {
        return apiService.getLicense(request)
                .doOnSubscribe(MuseHttpClient::logLicenseRequest)
                .map(this::logLicenseResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getLicense"));
    }

    /**
     * Takes no arguments. Only the subscribe and the full reply are logged.
     */
    @Override
    public Observable<BaseResponse> activateLicense() {
        return apiService.activateLicense()
                .doOnSubscribe(MuseHttpClient::logLicenseActivateRequest)
                .map(this::logLicenseActivateResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp licenseActivate"));
    }

    @Override
    public Observable<GetPlaylistAdvertResponse> getPlaylistAdverts(GetPlaylistAdvertRequest request) {
        return mlsService.getPlaylistAdverts(request)
                .doOnSubscribe(MuseHttpClient::logPlaylistAdvertRequest)
                .map(MuseHttpClient::logPlaylistAdvertResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getPlaylistAdvert"));
    }

    @Override
    public Observable<GetPlaylistAdvertSongResponse> getPlaylistAdvertSongs(GetPlaylistAdvertSongRequest request) {
        return mlsService.getPlaylistAdvertSongs(request)
                .doOnSubscribe(disposable -> logPlaylistAdvertSongRequest(request, disposable))
                .map(MuseHttpClient::logPlaylistAdvertSongResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getPlaylistAdvertSong"));
    }

    @Override
    public Observable<PubPlayResponse> getPubPlayAll() {
        return mlsService.getPubPlayAll()
                .doOnSubscribe(MuseHttpClient::logPubPlaysRequest)
                .map(this::logPubPlayResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getPubPlays"));
    }

    /**
     * processPubPlaySongsResponse replaces a missing list with an empty one. No errcode check is
     * attached to this call.
     */
    @Override
    public Observable<PubPlaySongsResponse> getPubPlaySongs(GetPubPlayRequest request) {
        return mlsService.getPubPlaySongs(request)
                .doOnSubscribe(disposable -> logPubPlayRequest(request, disposable))
                .map(MuseHttpClient::processPubPlaySongsResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getPubPlaySongs"));
    }

    @Override
    public Observable<UDiskDisableConfigGetResponse> getUDiskDisableConfig() {
        return mlsService.getUDiskDisableConfig()
                .doOnSubscribe(MuseHttpClient::logUDiskDisableConfigGetRequest)
                .map(MuseHttpClient::logUDiskDisableConfigResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getUDiskDisableConfig"));
    }

    @Override
    public Observable<BaseResponse> updateUDiskDisableConfig(UDiskDisableConfigUpdateRequest request) {
        return mlsService.updateUDiskDisableConfig(request)
                .doOnSubscribe(disposable -> logUDiskDisableConfigUpdateRequest(request, disposable))
                .map(MuseHttpClient::logUDiskDisableConfigUpdateResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp updateUDiskDisableConfig"));
    }

    @Override
    public Observable<ConfigSongRemoveResponse> getConfigSongRemove() {
        return mlsService.getConfigSongRemove()
                .doOnSubscribe(MuseHttpClient::logSongRemoveConfigGetRequest)
                .map(this::logSongRemoveConfigResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getSongRemoveConfig"));
    }

    @Override
    public Observable<BaseResponse> updateConfigSongRemove(ConfigSongRemoveRequest request) {
        return mlsService.updateConfigSongRemove(request)
                .doOnSubscribe(disposable -> logSongRemoveConfigUpdateRequest(request, disposable))
                .map(MuseHttpClient::logSongRemoveConfigUpdateResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp updateSongRemoveConfig"));
    }

    /**
     * The reply is logged by its errcode only, so the configuration body never reaches the log.
     */
    @Override
    public Observable<ConfigResponse> getSysConfig(GetSysConfigRequest request) {
        return apiService.getSysConfig(request)
                .doOnSubscribe(MuseHttpClient::logSysConfigRequest)
                .map(this::logSysConfigResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getSysConfig"));
    }

    @Override
    public Observable<BaseResponse> checkBoxInfo(CheckBoxInfoRequest request) {
        return apiService.checkBoxInfo(request)
                .doOnSubscribe(MuseHttpClient::logCheckBoxInfoRequest)
                .map(this::logCheckBoxInfoResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp checkBoxInfo"));
    }

    @Override
    public Observable<LocalMovieResponse> getLocalMovie(LocalMovieRequest request) {
        return mlsService.getLocalMovie(request)
                .doOnSubscribe(disposable -> logLocalMovieRequest(request, disposable))
                .map(MuseHttpClient::logLocalMovieResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getLocalMovie"));
    }

    @Override
    public Observable<SongDefaultResponse> getSongDefault(SongDefaultRequest request) {
        return mlsService.getSongDefault(request)
                .doOnSubscribe(disposable -> logDefaultSongsRequest(request, disposable))
                .map(MuseHttpClient::processSongDefaultResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getDefaultSongs"));
    }

    @Override
    public Observable<BaseResponse> reportSongOp(SongOpRequest request) {
        return mlsService.reportSongOp(request)
                .doOnSubscribe(disposable -> logSongOpRequest(request, disposable))
                .map(MuseHttpClient::logSongOpResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp reportSongOp"));
    }

    @Override
    public Observable<BaseResponse> removeAllSongClicks() {
        return mlsService.removeAllSongClicks()
                .doOnSubscribe(MuseHttpClient::logRemoveSongClickRequest)
                .map(MuseHttpClient::logRemoveSongClickResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp removeSongClick"));
    }

    @Override
    public Observable<BaseResponse> updateSongFav(UpdateSongFavRequest request) {
        return mlsService.updateSongFav(request)
                .doOnSubscribe(disposable -> logUpdateSongFavRequest(request, disposable))
                .map(MuseHttpClient::logUpdateSongFavResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp updateSongFav"));
    }

    @Override
    public Observable<BaseResponse> updateSongRating(UpdateSongRatingRequest request) {
        return mlsService.updateSongRating(request)
                .doOnSubscribe(disposable -> logUpdateSongRatingRequest(request, disposable))
                .map(MuseHttpClient::logUpdateSongRatingResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp updateSongRating"));
    }

    @Override
    public Observable<BaseResponse> removeSongFile(SongDeleteRequest request) {
        return mlsService.removeSongFile(request)
                .doOnSubscribe(disposable -> logSongDeleteRequest(request, disposable))
                .map(MuseHttpClient::logSongFileRemoveResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp removeSongFile"));
    }

    @Override
    public Observable<SkinPackageGetResponse> getSkinPackage(SkinPackageGetRequest request) {
        return mlsService.getSkinPackage(request)
                .doOnSubscribe(disposable -> logSkinPackageRequest(request, disposable))
                .map(this::logSkinPackageResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getSkinPackage"));
    }

    @Override
    public Observable<SkinPackageGetAllResponse> getSkinPackageAll() {
        return mlsService.getSkinPackageAll()
                .doOnSubscribe(MuseHttpClient::logAllSkinPackageRequest)
                .map(this::logAllSkinPackageResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getAllSkinPackage"));
    }

    @Override
    public Observable<DiskPathResponse> getDiskPath() {
        return mlsService.getDiskPath()
                .doOnSubscribe(MuseHttpClient::logDiskPathsRequest)
                .map(this::logDiskPathResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getDiskPaths"));
    }

    @Override
    public Observable<BaseResponse> downloadSong(SongDownloadRequest request) {
        return mlsService.downloadSong(request)
                .doOnSubscribe(disposable -> logSongDownloadRequest(request, disposable))
                .map(MuseHttpClient::logDownloadSongResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp downloadSong"));
    }

    @Override
    public Observable<BaseResponse> controlSongDownload(SongDownloadCtrlRequest request) {
        return mlsService.controlSongDownload(request)
                .doOnSubscribe(disposable -> logSongDownloadCtrlRequest(request, disposable))
                .map(MuseHttpClient::logDownloadCtrlResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp downloadCtrl"));
    }

    @Override
    public Observable<BaseResponse> controlSongDownloadBatch(SongDownloadListCtrlRequest request) {
        return mlsService.controlSongDownloadBatch(request)
                .doOnSubscribe(disposable -> logSongDownloadListCtrlRequest(request, disposable))
                .map(MuseHttpClient::logDownloadListCtrlResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp downloadListCtrl"));
    }

    @Override
    public Observable<SongRecommendResponse> getSongRecommend() {
        return mlsService.getSongRecommend()
                .doOnSubscribe(MuseHttpClient::logRecommendSongsRequest)
                .map(MuseHttpClient::processSongRecommendResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp getRecommendSongs"));
    }

    @Override
    public Observable<UptokenResponse> getUploadToken(UploadTokenRequest request) {
        return apiService.getUploadToken(request)
                .doOnSubscribe(disposable -> logUploadTokenRequest(request, disposable))
                .map(MuseHttpClient::logUptokenResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getUptoken"));
    }

    /**
     * mls probe that, unlike every other mls call in this class, uses the plain
     * ErrorLoggingCallback. Its timeouts and connect failures therefore post no
     * ConnectFailedEvent.
     */
    @Override
    public Observable<BaseResponse> checkHealth() {
        return mlsService.checkHealth()
                .doOnSubscribe(MuseHttpClient::logMlsHealthCheckRequest)
                .map(this::logMlsHealthCheckResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp mlsHealthCheck"));
    }

    /**
     * Cloud liveness call. Its reply is logged in full and its errors are only logged.
     */
    @Override
    public Observable<BaseResponse> ping() {
        return apiService.ping().doOnSubscribe(MuseHttpClient::logPingRequest)
                .map(this::logPingResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp ping"));
    }

    @Override
    public Observable<GetMpckInfoResponse> getMpckInfo() {
        return apiService.getMpckInfo()
                .doOnSubscribe(MuseHttpClient::logMpckInfoRequest)
                .map(this::logMpckInfoResponse)
                .doOnError(new ErrorLoggingCallback("MuseHttp getMpckInfo"));
    }

    /**
     * The reply is logged in full as JSON before the errcode check.
     */
    @Override
    public Observable<DbVcCheckResponse> checkDbVc() {
        return mlsService.checkDbVc()
                .doOnSubscribe(MuseHttpClient::logDbVersionCheckRequest)
                .map(this::logDbVersionCheckResponse)
                .doOnNext(new ResponseCodeCallback<>())
                .doOnError(new TimeoutErrorCallback("MuseHttp checkDbVersion"));
    }

    /**
     * The reply's errmsg is logged, and no errcode check is attached.
     */
    @Override
    public Observable<BaseResponse> upgradeDb() {
        return mlsService.upgradeDb()
                .doOnSubscribe(MuseHttpClient::logUpgradeDbRequest)
                .map(MuseHttpClient::logUpgradeDbResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp upgradeDB"));
    }

    /**
     * Create, remove and list broadcast calls log both request and reply in full, and none of them
     * checks the errcode.
     */
    @Override
    public Observable<BaseResponse> createVideoBroadcast(VideoBroadcastCreateRequest request) {
        return mlsService.createVideoBroadcast(request).doOnSubscribe(disposable -> logVideoBroadcastCreateRequest(request, disposable))
                .map(this::logCreateVideoBroadcastResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp createVideoBroadcast"));
    }

    @Override
    public Observable<BaseResponse> removeVideoBroadcast(VideoBroadcastRemoveRequest request) {
        return mlsService.removeVideoBroadcast(request).doOnSubscribe(disposable -> logVideoBroadcastRemoveRequest(request, disposable))
                .map(this::logRemoveVideoBroadcastResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp removeVideoBroadcast"));
    }

    @Override
    public Observable<VideoBroadcastResponse> getVideoBroadcasts(VideoBroadcastRequest request) {
        return mlsService.getVideoBroadcasts(request).doOnSubscribe(disposable -> logVideoBroadcastRequest(request, disposable))
                .map(this::logVideoBroadcastResponse)
                .doOnError(new TimeoutErrorCallback("MuseHttp getAllVideoBroadcast"));
    }

    /**
     * Map steps like this one return their argument unchanged so that they can sit in .map.
     * Serializing with the injected gson means field names and null handling follow that
     * instance's settings.
     */
    private BaseResponse logHealthCheckResponse(BaseResponse response) {
        Logger2.info("MuseHttp healthCheck res: %s", gson.toJson(response));
        return response;
    }

    private BoxGetResponse logBoxGetResponse(BoxGetResponse response) {
        Logger2.info("MuseHttp getBox res: %s", gson.toJson(response));
        return response;
    }

    private BoxUpdateResponse logBoxUpdateResponse(BoxUpdateResponse response) {
        Logger2.info("MuseHttp updateBox res: %s", gson.toJson(response));
        return response;
    }

    private CavcaOrderStatusGetResponse logCavcaOrderStatusResponse(CavcaOrderStatusGetResponse response) {
        Logger2.info("MuseHttp getCavcaOrderStatus res: %s", gson.toJson(response));
        return response;
    }

    private CavcaQrcodeGetResponse logCavcaQrcodeResponse(CavcaQrcodeGetResponse response) {
        Logger2.info("MuseHttp getCavcaQrcode res: %s", gson.toJson(response));
        return response;
    }

    private CheckMlsDbUpdateResponse logCheckMlsDbUpdateResponse(CheckMlsDbUpdateResponse response) {
        Logger2.info("MuseHttp checkMlsDbUpgrade res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Logs only the errcode, not the configuration content.
     */
    private ConfigResponse logSysConfigResponse(ConfigResponse response) {
        Logger2.info("MuseHttp getSysConfig res: %s", response.getErrcode());
        return response;
    }

    private ConfigSongRemoveResponse logSongRemoveConfigResponse(ConfigSongRemoveResponse response) {
        Logger2.info("MuseHttp getSongRemoveConfig res: %s", gson.toJson(response));
        return response;
    }

    private CreateSongRecordResponse logCreateSongRecordResponse(CreateSongRecordResponse response) {
        Logger2.info("MuseHttp createSongRecord res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Replaces a null list with an empty one before logging, so the count never reads null and
     * subscribers always receive a list. For example, a reply with no list logs count:0. Names are
     * rewritten in place only when the reply is OK and the language id is 2.
     */
    private static CustomPubPlayResponse processCustomPubPlayResponse(CustomPubPlayResponse response) {
        if (response.list == null) {
            response.list = new ArrayList<>();
        }
        Logger2.info("MuseHttp getAllCustomPubPlay res: %s count:%d", response.getErrmsg(), response.list.size());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<? extends Song> songs = response.list;
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    // A song whose singers is null still has its own name converted; it just skips
                    // the singer loop.
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese(singer.getName()));
                        }
                    }
                }
            }
        }
        return response;
    }

    /**
     * Logs only the count field, so an error reply shows here as its count value without errmsg.
     */
    private static DbSyncInfoResponse processDbSyncInfoResponse(DbSyncInfoResponse response) {
        Logger2.info("MuseHttp getDbSyncInfo: count %d", response.dbSyncCount);
        return response;
    }

    private DbVcCheckResponse logDbVersionCheckResponse(DbVcCheckResponse response) {
        Logger2.info("MuseHttp checkDbVersion res: %s", gson.toJson(response));
        return response;
    }

    private DiskPathResponse logDiskPathResponse(DiskPathResponse response) {
        Logger2.info("MuseHttp getDiskPaths res: %s", gson.toJson(response));
        return response;
    }

    private GetActivateCheckSerialNoResponse logActivateSerialNoResponse(GetActivateCheckSerialNoResponse response) {
        Logger2.info("MuseHttp checkStoreDeviceSerialNo res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Passes an empty string, so the log records that a reply arrived without any of its contents.
     */
    private GetActivateQrcodeResponse logActivateQrcodeResponse(GetActivateQrcodeResponse response) {
        Logger2.info("MuseHttp getActivateQrcode res: %s", "");
        return response;
    }

    private GetActivateStatusResponse logActivateStatusResponse(GetActivateStatusResponse response) {
        Logger2.info("MuseHttp getActivateStatus res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Logs the whole reply before converting, so the log shows names as they were received.
     * Package names are converted only on an OK reply with language id 2, and getList() must be
     * non-null in that case.
     */
    private GetAppStoreListResponse processAppStoreListResponse(GetAppStoreListResponse response) {
        Logger2.info("MuseHttp getAppStoreList res: %s", gson.toJson(response));
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                for (Pkg pkg : response.getList()) {
                    pkg.setName(LocaleUtil.convertChinese(pkg.getName()));
                }
            }
        }
        return response;
    }

    /**
     * Logs the errmsg only, and is static because it uses no instance state such as gson.
     */
    private static GetDbVersionResponse logDbVersionResponse(GetDbVersionResponse response) {
        Logger2.info("MuseHttp getDbVersion res: %s", response.getErrmsg());
        return response;
    }

    private GetMpckInfoResponse logMpckInfoResponse(GetMpckInfoResponse response) {
        Logger2.info("MuseHttp getMpckInfo res: %s", "");
        return response;
    }

    private static GetPlaylistAdvertResponse logPlaylistAdvertResponse(GetPlaylistAdvertResponse response) {
        Logger2.info("MuseHttp getPlaylistAdvert res: %s", response.getErrmsg());
        return response;
    }

    private static GetPlaylistAdvertSongResponse logPlaylistAdvertSongResponse(GetPlaylistAdvertSongResponse response) {
        Logger2.info("MuseHttp getPlaylistAdvertSong res: %s", response.getErrmsg());
        return response;
    }

    private GetQrcodeResponse logQrcodeResponse(GetQrcodeResponse response) {
        Logger2.info("MuseHttp getQrcode res: %s", gson.toJson(response));
        return response;
    }

    private GetSongUrlResponse logSongUrlResponse(GetSongUrlResponse response) {
        Logger2.info("MuseHttp getSongDownloadUrl res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Logs an empty string, so no store details appear in the log.
     */
    private GetStoreResponse logStoreResponse(GetStoreResponse response) {
        Logger2.info("MuseHttp getStore res: %s", "");
        return response;
    }

    private LicenseResponse logLicenseResponse(LicenseResponse response) {
        Logger2.info("MuseHttp getLicense res: %s", "");
        return response;
    }

    private static LocalMovieResponse logLocalMovieResponse(LocalMovieResponse response) {
        Logger2.info("MuseHttp getLocalMovie res: %s", response.getErrmsg());
        return response;
    }

    private LoginResponse logLoginResponse(LoginResponse response) {
        Logger2.info("MuseHttp login res: %s", "");
        return response;
    }

    private MarqueesResponse logMarqueesResponse(MarqueesResponse response) {
        Logger2.info("MuseHttp getMarquees res: %s", gson.toJson(response));
        return response;
    }

    private MiTokenResponse logMiTokenResponse(MiTokenResponse response) {
        Logger2.info("MuseHttp getMiToken res: %s", gson.toJson(response));
        return response;
    }

    private PayOrderCreateResponse logPayOrderCreateResponse(PayOrderCreateResponse response) {
        Logger2.info("MuseHttp createPayOrder res: %s", "");
        return response;
    }

    private PayOrderStatusResponse logPayOrderStatusResponse(PayOrderStatusResponse response) {
        Logger2.info("MuseHttp getPayOrderStatus res: %s", "");
        return response;
    }

    private PaysingRechargeOptionResponse logPaysingRechargeOptionResponse(PaysingRechargeOptionResponse response) {
        Logger2.info("MuseHttp getPaysingRechargeOption res: %s", gson.toJson(response));
        return response;
    }

    /**
     * count falls back to 0 for a missing list so that the log line is always written. The
     * conversion loop, however, reads getList() directly and so depends on an OK reply carrying a
     * list. Example: 3 playlists with total 40 log count:3 total:40.
     */
    private static PlaylistResponse processPlaylistResponse(PlaylistResponse response) {
        int count = response.getList() != null ? response.getList().size() : 0;
        Logger2.info("MuseHttp getPlaylists res: %s count:%d total:%d", response.getErrmsg(), count,
                response.getTotal());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                for (Playlist playlist : response.getList()) {
                    playlist.setName(LocaleUtil.convertChinese(playlist.getName()));
                }
            }
        }
        return response;
    }

    private PubPlayResponse logPubPlayResponse(PubPlayResponse response) {
        Logger2.info("MuseHttp getPubPlays res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Same null-list guard as the custom pub play step: a missing list becomes empty before the
     * count is logged, and song and singer names are converted in place on OK replies with
     * language id 2.
     */
    private static PubPlaySongsResponse processPubPlaySongsResponse(PubPlaySongsResponse response) {
        if (response.list == null) {
            response.list = new ArrayList<>();
        }
        Logger2.info("MuseHttp getPubPlaySongs res: %s count:%d", response.getErrmsg(), response.list.size());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Song> songs = response.list;
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese(singer.getName()));
                        }
                    }
                }
            }
        }
        return response;
    }

    private RechargeOptionResponse logRechargeOptionResponse(RechargeOptionResponse response) {
        Logger2.info("MuseHttp getRechargeOptions res: %s", "");
        return response;
    }

    private ReportSongScoreResponse logSongScoreResponse(ReportSongScoreResponse response) {
        Logger2.info("MuseHttp reportSongScore res: %s", gson.toJson(response));
        return response;
    }

    private RoomStateResponse logRoomStateResponse(RoomStateResponse response) {
        Logger2.info("MuseHttp getRoomState res: %s", gson.toJson(response));
        return response;
    }

    /**
     * The count is null-guarded for logging only. On an OK reply with language id 2, each singer's
     * name is replaced with its converted form in the same list the subscriber receives.
     */
    private static SingerListResponse processSingerListResponse(SingerListResponse response) {
        int count = response.getList() != null ? response.getList().size() : 0;
        Logger2.info("MuseHttp getSingers: %s count:%d total:%d", response.getErrmsg(), count,
                response.getTotal());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Singer> singers = response.getList();
                for (Singer singer : singers) {
                    singer.setName(LocaleUtil.convertChinese(singer.getName()));
                }
            }
        }
        return response;
    }

    private SkinBannerResponse logSkinBannerResponse(SkinBannerResponse response) {
        Logger2.info("MuseHttp getSkinBanners res: %s", gson.toJson(response));
        return response;
    }

    private SkinPackageGetAllResponse logAllSkinPackageResponse(SkinPackageGetAllResponse response) {
        Logger2.info("MuseHttp getAllSkinPackage res: %s", gson.toJson(response));
        return response;
    }

    private SkinPackageGetResponse logSkinPackageResponse(SkinPackageGetResponse response) {
        Logger2.info("MuseHttp getSkinPackage res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Guarantees a non-null list exactly as processPubPlaySongsResponse does, then converts song
     * names and any singer names on OK replies with language id 2.
     */
    private static SongDefaultResponse processSongDefaultResponse(SongDefaultResponse response) {
        if (response.list == null) {
            response.list = new ArrayList<>();
        }
        Logger2.info("MuseHttp getDefaultSongs res: %s count:%d", response.getErrmsg(), response.list.size());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Song> songs = response.list;
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese(singer.getName()));
                        }
                    }
                }
            }
        }
        return response;
    }

    private SongLangSourceResponse logSongLangSourceResponse(SongLangSourceResponse response) {
        Logger2.info("MuseHttp getSongLangSources res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Shared by the favourite page. The count is null-guarded, but the conversion loop expects a
     * list on OK replies when the language id is 2.
     */
    private static SongListResponse processSongListResponse(SongListResponse response) {
        int count = response.getList() != null ? response.getList().size() : 0;
        Logger2.info("MuseHttp getSongs getSongFavs: %s count:%d total:%d", response.getErrmsg(), count,
                response.getTotal());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Song> songs = response.getList();
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese(singer.getName()));
                        }
                    }
                }
            }
        }
        return response;
    }

    /**
     * Replaces a missing list with an empty one, logs the count, and converts song and singer
     * names in place when the reply is OK and the language id is 2.
     */
    private static SongRecommendResponse processSongRecommendResponse(SongRecommendResponse response) {
        if (response.list == null) {
            response.list = new ArrayList<>();
        }
        Logger2.info("MuseHttp getRecommendSongs res: %s count:%d", response.getErrmsg(), response.list.size());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Song> songs = response.list;
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese((singer.getName())));
                        }
                    }
                }
            }
        }
        return response;
    }

    /**
     * Handles a single song instead of a list and logs only errmsg. Conversion touches the song's
     * name and, when present, its singers.
     */
    private static SongResponse processSongResponse(SongResponse response) {
        Logger2.info("MuseHttp getMedia res: %s", response.getErrmsg());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                Song song = response.getSong();
                song.name = LocaleUtil.convertChinese(song.name);
                if (song.singers != null) {
                    for (Singer singer : song.singers) {
                        singer.setName(LocaleUtil.convertChinese(singer.getName()));
                    }
                }
            }
        }
        return response;
    }

    private static TagGroupResponse logTagGroupResponse(TagGroupResponse response) {
        Logger2.info("MuseHttp getTagGroups res: %s", response.getErrmsg());
        return response;
    }

    private ThirdCacheResponse logThirdCacheResponse(ThirdCacheResponse response) {
        Logger2.info("MuseHttp getThirdCache res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Logs errmsg together with the udisk_disable field, so the flag's value is visible without
     * serializing the whole reply.
     */
    private static UDiskDisableConfigGetResponse logUDiskDisableConfigResponse(UDiskDisableConfigGetResponse response) {
        Logger2.info("MuseHttp getUDiskDisableConfig res: %s, udisk_disable: %s", response.getErrmsg(), response.udisk_disable);
        return response;
    }

    /**
     * Logs getResult() only, not the full reply.
     */
    private UpgradeResponse logUpgradeResponse(UpgradeResponse response) {
        Logger2.info("MuseHttp upgrade res: %s", response.getResult());
        return response;
    }

    private static UptokenResponse logUptokenResponse(UptokenResponse response) {
        // the upload token is a credential, so only its presence is logged
        Logger2.info("MuseHttp getUptoken res: uptoken:%s", response.getUptoken() != null ? "***" : "");
        return response;
    }

    private UserMediaResponse logUserMediaResponse(UserMediaResponse response) {
        Logger2.info("MuseHttp getUserMedia res: %s", gson.toJson(response));
        return response;
    }

    private VideoBroadcastResponse logVideoBroadcastResponse(VideoBroadcastResponse response) {
        Logger2.info("MuseHttp getAllVideoBroadcast res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Subscribe hooks receive the Disposable from doOnSubscribe and ignore it. They only write a
     * log line, so they neither cancel nor delay the call.
     */
    private static void logSongDownloadUrlRequest(Disposable disposable) {
        Logger2.info("MuseHttp getSongDownloadUrl req");
    }

    /**
     * Logs only device_id, not the rest of the request.
     */
    private static void logBoxGetRequest(BoxGetRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getBox req: device_id:%s", request.device_id);
    }

    private static void logBoxUpdateRequest(BoxUpdateRequest request, Disposable disposable) {
        Logger2.info("MuseHttp updateBox req: device_id:%s", request.device_id);
    }

    /**
     * Serializes the whole request with the injected gson, so every field of the order-status
     * request appears in the log.
     */
    private void logCavcaOrderStatusRequest(CavcaOrderStatusGetRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getCavcaOrderStatus req：%s", gson.toJson(request));
    }

    private void logCavcaQrcodeRequest(CavcaQrcodeGetRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getCavcaQrcode req：%s", gson.toJson(request));
    }

    private void logCheckMlsDbUpdateRequest(CheckMlsDbUpdateRequest request, Disposable disposable) {
        Logger2.info("MuseHttp checkMlsDbUpgrade req: %s", gson.toJson(request));
    }

    private void logSongRemoveConfigUpdateRequest(ConfigSongRemoveRequest request, Disposable disposable) {
        Logger2.info("MuseHttp updateSongRemoveConfig %s", gson.toJson(request));
    }

    private void logCreateSongRecordRequest(CreateSongRecordRequest request, Disposable disposable) {
        Logger2.info("MuseHttp createSongRecord req: %s", gson.toJson(request));
    }

    private void logDbSyncRequest(DbSyncRequest request, Disposable disposable) {
        Logger2.info("MuseHttp dbSync: %s", gson.toJson(request));
    }

    private void logDeviceRefreshRequest(DeviceRefreshRequest request, Disposable disposable) {
        Logger2.info("MuseHttp deviceRefresh %s", gson.toJson(request));
    }

    private void logDiscoModeRequest(DiscoModeReportRequest request, Disposable disposable) {
        Logger2.info("MuseHttp reportDiscoMode req：%s", gson.toJson(request));
    }

    private void logDiskSearchRequest(DiskSearchRequest request, Disposable disposable) {
        Logger2.info("MuseHttp diskSearch %s", gson.toJson(request));
    }

    private void logActivateSerialNoRequest(GetActivateCheckSerialNoRequest request, Disposable disposable) {
        Logger2.info("MuseHttp checkStoreDeviceSerialNo %s", gson.toJson(request));
    }

    private void logActivateStatusRequest(GetActivateStatusRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getActivateStatus %s", gson.toJson(request));
    }

    private void logAppStoreListRequest(GetAppStoreListRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getAppStoreList req %s", gson.toJson(request));
    }

    private void logPlaylistAdvertSongRequest(GetPlaylistAdvertSongRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getPlaylistAdvertSong req: %s", gson.toJson(request));
    }

    private void logPubPlayRequest(GetPubPlayRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getPubPlaySongs %s", gson.toJson(request));
    }

    /**
     * Ignores the request and logs an empty string, so no field of the QR code request reaches the
     * log.
     */
    private void logQrcodeRequest(GetQrcodeRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getQrcode req %s", "");
    }

    private void logSongCommentsRequest(GetSongCommentsRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getSongComments req: %s", gson.toJson(request));
    }

    private void logStoreRequest(GetStoreRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getStore req: %s", "");
    }

    private void logGiftCodeRequest(GiftCodeExchangeRequest request, Disposable disposable) {
        Logger2.info("MuseHttp exchangeGiftCode %s", gson.toJson(request));
    }

    /**
     * Logs only local_movie_id, so the method can stay static without the injected gson.
     */
    private static void logLocalMovieRequest(LocalMovieRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getLocalMovie req: local_movie_id:%s", request.local_movie_id);
    }

    private void logLoginRequest(LoginRequest request, Disposable disposable) {
        Logger2.info("MuseHttp login req: %s", "");
    }

    private void logPayOrderCreateRequest(PayOrderCreateRequest request, Disposable disposable) {
        Logger2.info("MuseHttp createPayOrder %s", "");
    }

    private void logPayOrderStatusRequest(PayOrderStatusRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getPayOrderStatus %s", "");
    }

    private void logPaysingRechargeOptionRequest(PaysingRechargeOptionRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getPaysingRechargeOption req: %s", gson.toJson(request));
    }

    private void logPlaylistRequest(PlaylistRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getPlaylists req: %s", gson.toJson(request));
    }

    /**
     * The count is null-guarded, so a request with no list logs count:0. Only type and count are
     * written: for example, 5 orders of type 1 log type:1 count:5.
     */
    private static void logReportBoxOrdersRequest(ReportBoxOrdersRequest request, Disposable disposable) {
        int count = request.list != null ? request.list.size() : 0;
        Logger2.info("MuseHttp reportBoxOrders req: type:%d count:%d", request.type, count);
    }

    private void logReportBoxSceneRequest(ReportBoxSceneRequest request, Disposable disposable) {
        Logger2.info("MuseHttp reportBoxScene req: %s", gson.toJson(request));
    }

    private void logReportFileRequest(ReportFileRequest request, Disposable disposable) {
        Logger2.info("MuseHttp reportFile req: %s", gson.toJson(request));
    }

    private void logReportInfoRequest(ReportInfoRequest request, Disposable disposable) {
        Logger2.info("MuseHttp reportInfo req: %s", "");
    }

    private void logRoomOpenRequest(RoomOpenRequest request, Disposable disposable) {
        Logger2.info("MuseHttp openRoom req: %s", gson.toJson(request));
    }

    private void logSingerListRequest(SingerListRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getSingers req: %s", gson.toJson(request));
    }

    /**
     * Reads id and action straight from the request instead of serializing it, so only those two
     * fields are logged.
     */
    private static void logSkinBannerActionRequest(SkinBannerActionRequest request, Disposable disposable) {
        Logger2.info("MuseHttp reportSkinBannerAction req: %s, %s", request.id, request.action);
    }

    private void logSkinBannerRequest(SkinBannerRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getSkinBanners req: %s", gson.toJson(request));
    }

    private void logSkinPackageRequest(SkinPackageGetRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getSkinPackage req: %s", gson.toJson(request));
    }

    private void logAiSongSearchRequest(SongAiSearchRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getAiSongs req: %s", gson.toJson(request));
    }

    private void logSongClickRequest(SongClickRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getClickSongs req: %s", gson.toJson(request));
    }

    private void logDefaultSongsRequest(SongDefaultRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getDefaultSongs req: %s", gson.toJson(request));
    }

    private void logSongDeleteRequest(SongDeleteRequest request, Disposable disposable) {
        Logger2.info("MuseHttp removeSongFile req: %s", gson.toJson(request));
    }

    private void logSongDownloadCtrlRequest(SongDownloadCtrlRequest request, Disposable disposable) {
        Logger2.info("MuseHttp downloadCtrl req: %s", gson.toJson(request));
    }

    private void logSongDownloadListCtrlRequest(SongDownloadListCtrlRequest request, Disposable disposable) {
        Logger2.info("MuseHttp downloadListCtrl req: %s", gson.toJson(request));
    }

    private void logSongDownloadRequest(SongDownloadRequest request, Disposable disposable) {
        Logger2.info("MuseHttp downloadSong req: %s", gson.toJson(request));
    }

    private void logSongFavListRequest(SongFavListRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getSongFavs req: %s", gson.toJson(request));
    }

    /**
     * Logs song_id and tid only; other request fields are left out.
     */
    private static void logSongGetRequest(SongGetRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getMedia req: song_id:%s, tid: %s", request.song_id, request.tid);
    }

    private void logSongListRequest(SongListRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getSongs req: %s", gson.toJson(request));
    }

    private void logSongOpRequest(SongOpRequest request, Disposable disposable) {
        Logger2.info("MuseHttp reportSongOp req: %s", gson.toJson(request));
    }

    private void logUDiskDisableConfigUpdateRequest(UDiskDisableConfigUpdateRequest request, Disposable disposable) {
        Logger2.info("MuseHttp updateUDiskDisableConfig req: %s", gson.toJson(request));
    }

    private void logUdiskAddSongRequest(UdiskAddSongRequest request, Disposable disposable) {
        Logger2.info("MuseHttp udiskAddSong %s", gson.toJson(request));
    }

    /**
     * Same type and null-guarded count as the report variant. A null list logs count:0.
     */
    private static void logUpdateBoxOrdersRequest(UpdateBoxOrdersRequest request, Disposable disposable) {
        int count = request.list != null ? request.list.size() : 0;
        Logger2.info("MuseHttp updateBoxOrder req: type:%d count:%d", request.type, count);
    }

    private void logUpdateSongFavRequest(UpdateSongFavRequest request, Disposable disposable) {
        Logger2.info("MuseHttp updateSongFav req: %s", gson.toJson(request));
    }

    private void logUpdateSongRatingRequest(UpdateSongRatingRequest request, Disposable disposable) {
        Logger2.info("MuseHttp updateSongRating %s", gson.toJson(request));
    }

    private void logUpgradeRequest(UpgradeRequest request, Disposable disposable) {
        Logger2.info("MuseHttp upgrade req: %s", "");
    }

    private void logUploadTokenRequest(UploadTokenRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getUptoken req: %s", gson.toJson(request));
    }

    /**
     * Logs only user_media_id.
     */
    private static void logUserMediaRequest(UserMediaRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getUserMedia userMediaId: %s", request.user_media_id);
    }

    private void logVideoBroadcastCreateRequest(VideoBroadcastCreateRequest request, Disposable disposable) {
        Logger2.info("MuseHttp createVideoBroadcast req: %s", gson.toJson(request));
    }

    private void logVideoBroadcastRemoveRequest(VideoBroadcastRemoveRequest request, Disposable disposable) {
        Logger2.info("MuseHttp removeVideoBroadcast req: %s", gson.toJson(request));
    }

    private void logVideoBroadcastRequest(VideoBroadcastRequest request, Disposable disposable) {
        Logger2.info("MuseHttp getAllVideoBroadcast req: %s", gson.toJson(request));
    }

    /**
     * Takes a Disposable because postJson returns a Single rather than an Observable.
     */
    private void logPostByUrlRequest(HashMap<String, Object> params, Disposable subscription) {
        // Serializes the whole params map, so every value the caller posts appears in the log.
        Logger2.info("MuseHttp postByUrl req: %s", gson.toJson(params));
    }

    /**
     * Logs the full openRoom reply as JSON and passes it on unchanged.
     */
    private BaseResponse logOpenRoomResponse(BaseResponse response) {
        Logger2.info("MuseHttp openRoom res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Same conversion as the other song-list steps. The count is null-guarded for logging, but the
     * loop reads getList() directly on OK replies with language id 2.
     */
    private static SongListResponse processClickSongsResponse(SongListResponse response) {
        int count = response.getList() != null ? response.getList().size() : 0;
        Logger2.info("MuseHttp getClickSongs: %s count:%d total:%d", response.getErrmsg(), count,
                response.getTotal());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Song> songs = response.getList();
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese(singer.getName()));
                        }
                    }
                }
            }
        }
        return response;
    }

    private static void logHealthCheckRequest(Disposable disposable) {
        Logger2.info("MuseHttp healthCheck req");
    }

    private BaseResponse logCreateVideoBroadcastResponse(BaseResponse response) {
        Logger2.info("MuseHttp createVideoBroadcast res: %s", gson.toJson(response));
        return response;
    }

    /**
     * The only song-list step that also logs the size of the chars collection. For example, 20
     * songs, total 350 and 5 chars entries log count:20 total:350 chars count:5.
     */
    private static SongListResponse processSongsResponse(SongListResponse response) {
        int count = response.getList() != null ? response.getList().size() : 0;
        // Unlike the song list, getChars() is read without a null check here, so the reply must
        // carry that collection for the log line to be built.
        Logger2.info("MuseHttp getSongs res: %s count:%d total:%d chars count:%d", response.getErrmsg(),
                count, response.getTotal(), response.getChars().size());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Song> songs = response.getList();
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese(singer.getName()));
                        }
                    }
                }
            }
        }
        return response;
    }

    private static void logUDiskDisableConfigGetRequest(Disposable disposable) {
        Logger2.info("MuseHttp getUDiskDisableConfig req");
    }

    private BaseResponse logRemoveVideoBroadcastResponse(BaseResponse response) {
        Logger2.info("MuseHttp removeVideoBroadcast res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Converts song and singer names the same way as processSongListResponse, with its own log tag
     * so that AI searches can be told apart in the log.
     */
    private static SongListResponse processAiSongsResponse(SongListResponse response) {
        int count = response.getList() != null ? response.getList().size() : 0;
        Logger2.info("MuseHttp getAiSongs res: %s count:%d total:%d", response.getErrmsg(), count,
                response.getTotal());
        if (response.isOK()) {
            if (AppConfig.getLanguageId() == 2) {
                List<Song> songs = response.getList();
                for (Song song : songs) {
                    song.name = LocaleUtil.convertChinese(song.name);
                    if (song.singers != null) {
                        for (Singer singer : song.singers) {
                            singer.setName(LocaleUtil.convertChinese(singer.getName()));
                        }
                    }
                }
            }
        }
        return response;
    }

    private static void logAllSkinPackageRequest(Disposable disposable) {
        Logger2.info("MuseHttp getAllSkinPackage");
    }

    /**
     * Logs errmsg only, for a reply that carries no payload beyond BaseResponse.
     */
    private static BaseResponse logUDiskDisableConfigUpdateResponse(BaseResponse response) {
        Logger2.info("MuseHttp updateUDiskDisableConfig res: %s", response.getErrmsg());
        return response;
    }

    private static void logPlaylistAdvertRequest(Disposable disposable) {
        Logger2.info("MuseHttp getPlaylistAdvert");
    }

    private static BaseResponse logRemoveCustomPubPlayResponse(BaseResponse response) {
        Logger2.info("MuseHttp removeCustomPubPlay res: %s", response.getErrmsg());
        return response;
    }

    private static void logAllCustomPubPlayRequest(Disposable disposable) {
        Logger2.info("MuseHttp getAllCustomPubPlay");
    }

    private static BaseResponse logAddCustomPubPlayResponse(BaseResponse response) {
        Logger2.info("MuseHttp addCustomPubPlay res: %s", response.getErrmsg());
        return response;
    }

    private static void logRemoveCustomPubPlayRequest(Disposable disposable) {
        Logger2.info("MuseHttp removeCustomPubPlay");
    }

    private static BaseResponse logUdiskAddSongResponse(BaseResponse response) {
        Logger2.info("MuseHttp udiskAddSong res: %s", response.getErrmsg());
        return response;
    }

    private static void logAddCustomPubPlayRequest(Disposable disposable) {
        Logger2.info("MuseHttp addCustomPubPlay");
    }

    private static BaseResponse logDeviceRefreshResponse(BaseResponse response) {
        Logger2.info("MuseHttp deviceRefresh res: %s", response.getErrmsg());
        return response;
    }

    private static void logSongRemoveConfigGetRequest(Disposable disposable) {
        Logger2.info("MuseHttp getSongRemoveConfig");
    }

    private static BaseResponse logUpdateSongRatingResponse(BaseResponse response) {
        Logger2.info("MuseHttp updateSongRating res: %s", response.getErrmsg());
        return response;
    }

    private static void logRecommendSongsRequest(Disposable disposable) {
        Logger2.info("MuseHttp getRecommendSongs");
    }

    private static BaseResponse logSongRemoveConfigUpdateResponse(BaseResponse response) {
        Logger2.info("MuseHttp updateSongRemoveConfig res: %s", response.getErrmsg());
        return response;
    }

    private static void logDbVersionCheckRequest(Disposable disposable) {
        Logger2.info("MuseHttp checkDbVersion");
    }

    private static BaseResponse logUpgradeDbResponse(BaseResponse response) {
        Logger2.info("MuseHttp upgradeDB res: %s", response.getErrmsg());
        return response;
    }

    private static void logUpgradeDbRequest(Disposable disposable) {
        Logger2.info("MuseHttp upgradeDB");
    }

    private static BaseResponse logRemoveSongClickResponse(BaseResponse response) {
        Logger2.info("MuseHttp removeSongClick res: %s", response.getErrmsg());
        return response;
    }

    private static void logPubPlaysRequest(Disposable disposable) {
        Logger2.info("MuseHttp getPubPlays req");
    }

    private static BaseResponse logDbSyncResponse(BaseResponse response) {
        Logger2.info("MuseHttp dbSync res: %s", response.getErrmsg());
        return response;
    }

    private static void logDbVersionRequest(Disposable disposable) {
        Logger2.info("MuseHttp getDbVersion");
    }

    private static BaseResponse logDiskSearchResponse(BaseResponse response) {
        Logger2.info("MuseHttp diskSearch res: %s", response.getErrmsg());
        return response;
    }

    private static void logDiskPathsRequest(Disposable disposable) {
        Logger2.info("MuseHttp getDiskPaths");
    }

    private static BaseResponse logSongFileRemoveResponse(BaseResponse response) {
        Logger2.info("MuseHttp removeSongFile res: %s", response.getErrmsg());
        return response;
    }

    private static void logDbSyncInfoRequest(Disposable disposable) {
        Logger2.info("MuseHttp getDbSyncInfo");
    }

    private static BaseResponse logUpdateSongFavResponse(BaseResponse response) {
        Logger2.info("MuseHttp updateSongFav res: %s", response.getErrmsg());
        return response;
    }

    private static void logRemoveSongClickRequest(Disposable disposable) {
        Logger2.info("MuseHttp removeSongClick");
    }

    private static BaseResponse logCancelRoomServiceResponse(BaseResponse response) {
        Logger2.info("MuseHttp cancelRoomService res: %s", response.getErrmsg());
        return response;
    }

    private static void logCancelRoomServiceRequest(Disposable disposable) {
        Logger2.info("MuseHttp cancelRoomService req");
    }

    private static BaseResponse logSongOpResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportSongOp res: %s", response.getErrmsg());
        return response;
    }

    private static void logRoomStateRequest(Disposable disposable) {
        Logger2.info("MuseHttp getRoomState req");
    }

    private static BaseResponse logCallRoomServiceResponse(BaseResponse response) {
        Logger2.info("MuseHttp callRoomService res: %s", response.getErrmsg());
        return response;
    }

    private static void logCallRoomServiceRequest(Disposable disposable) {
        Logger2.info("MuseHttp callRoomService req");
    }

    private static BaseResponse logUpdateBoxOrdersResponse(BaseResponse response) {
        Logger2.info("MuseHttp updateBoxOrder res: %s", response.getErrmsg());
        return response;
    }

    private static void logMarqueesRequest(Disposable disposable) {
        Logger2.info("MuseHttp getMarquees req");
    }

    private static BaseResponse logDownloadCtrlResponse(BaseResponse response) {
        Logger2.info("MuseHttp downloadCtrl res: %s", response.getErrmsg());
        return response;
    }

    private static void logSongLangSourcesRequest(Disposable disposable) {
        Logger2.info("MuseHttp getSongLangSources req");
    }

    private static BaseResponse logDownloadListCtrlResponse(BaseResponse response) {
        Logger2.info("MuseHttp downloadListCtrl res: %s", response.getErrmsg());
        return response;
    }

    private static void logTagGroupsRequest(Disposable disposable) {
        Logger2.info("MuseHttp getTagGroups req");
    }

    private static BaseResponse logDownloadSongResponse(BaseResponse response) {
        Logger2.info("MuseHttp downloadSong res: %s", response.getErrmsg());
        return response;
    }

    private static void logMlsHealthCheckRequest(Disposable disposable) {
        Logger2.info("MuseHttp mlsHealthCheck");
    }

    /**
     * Instance method because it serializes with the injected gson, unlike the static request hook
     * paired with it.
     */
    private BaseResponse logMlsHealthCheckResponse(BaseResponse response) {
        Logger2.info("MuseHttp mlsHealthCheck res: %s", gson.toJson(response));
        return response;
    }

    private static void logCheckBoxInfoRequest(Disposable disposable) {
        Logger2.info("MuseHttp checkBoxInfo req");
    }

    private BaseResponse logReportSignsResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportSigns res: %s", gson.toJson(response));
        return response;
    }

    private static void logReportSignsRequest(Disposable disposable) {
        Logger2.info("MuseHttp reportSigns req");
    }

    private BaseResponse logPingResponse(BaseResponse response) {
        Logger2.info("MuseHttp ping res: %s", gson.toJson(response));
        return response;
    }

    private static void logPingRequest(Disposable disposable) {
        Logger2.info("MuseHttp ping");
    }

    private BaseResponse logDiscoModeResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportDiscoMode res: %s", gson.toJson(response));
        return response;
    }

    private static void logThirdCacheRequest(Disposable disposable) {
        Logger2.info("MuseHttp getThirdCache req");
    }

    private BaseResponse logGiftCodeResponse(BaseResponse response) {
        Logger2.info("MuseHttp exchangeGiftCode res: %s", gson.toJson(response));
        return response;
    }

    private static void logActivateQrcodeRequest(Disposable disposable) {
        Logger2.info("MuseHttp getActivateQrcode");
    }

    private BaseResponse logBoxSceneResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportBoxScene res: %s", gson.toJson(response));
        return response;
    }

    private static void logSongScoreRequest(Disposable disposable) {
        Logger2.info("MuseHttp reportSongScore");
    }

    private BaseResponse logOpReportResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportOp res: %s", gson.toJson(response));
        return response;
    }

    private static void logLicenseActivateRequest(Disposable disposable) {
        Logger2.info("MuseHttp licenseActivate");
    }

    private BaseResponse logLicenseActivateResponse(BaseResponse response) {
        Logger2.info("MuseHttp licenseActivate res: %s", gson.toJson(response));
        return response;
    }

    private static void logRechargeOptionsRequest(Disposable disposable) {
        Logger2.info("MuseHttp getRechargeOptions");
    }

    private BaseResponse logInfoReportResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportInfo res: %s", gson.toJson(response));
        return response;
    }

    /**
     * Logs only errmsg, matching the request hook that logs type and count instead of the orders
     * themselves.
     */
    private static BaseResponse logBoxOrdersResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportBoxOrders res: %s", response.getErrmsg());
        return response;
    }

    private static void logLicenseRequest(Disposable disposable) {
        Logger2.info("MuseHttp getLicense req");
    }

    private BaseResponse logSkinBannerActionResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportSkinBannerAction res: %s", gson.toJson(response));
        return response;
    }

    private static void logSysConfigRequest(Disposable disposable) {
        Logger2.info("MuseHttp getSysConfig req");
    }

    private BaseResponse logFileReportResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportFile res: %s", gson.toJson(response));
        return response;
    }

    private static void logOpReportRequest(Disposable disposable) {
        Logger2.info("MuseHttp reportOp req");
    }

    /**
     * Logs an empty string, so the check result is never written.
     */
    private BaseResponse logCheckBoxInfoResponse(BaseResponse response) {
        Logger2.info("MuseHttp checkBoxInfo res: %s", "");
        return response;
    }

    private static void logCavcaChargeRequest(Disposable disposable) {
        Logger2.info("MuseHttp reportCavcaCharge req");
    }

    private BaseResponse logCavcaChargeResponse(BaseResponse response) {
        Logger2.info("MuseHttp reportCavcaCharge res: %s", "");
        return response;
    }

    private static void logMpckInfoRequest(Disposable disposable) {
        Logger2.info("MuseHttp getMpckInfo req");
    }

    /**
     * Returns the string exactly as passed to createMlsClient, or an empty string if that has not
     * been called yet.
     */
    public String getMlsUrl() {
        return mlsUrl;
    }

    /**
     * Passed to doOnNext after the map step, so it runs on every parsed reply and cannot change
     * what the subscriber receives. A new instance is built on each method invocation, and as a
     * non-static inner class it holds a reference to this client.
     */
    private class ResponseCodeCallback<T extends BaseResponse> implements Consumer<T> {

        /**
         * Compares the errcode with one fixed value and acts only on an exact match. Every other
         * code, including other failures, passes without any effect.
         */
        public void handleResponseCode(T res) {
            if (res.getErrcode() == 20000009) {
                // The event carries the errcode and is posted on the default EventBus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ErrcodeEvent(res.getErrcode()));
            }
        }

        /**
         * Entry point used by doOnNext. It hands the reply to handleResponseCode and returns
         * nothing, so the stream continues unchanged.
         */
        @Override
        public void accept(T res) {
            handleResponseCode(res);
        }
    }

    /**
     * Used for mls calls. It adds a connection-failure event on top of the error log, and the
     * error still reaches the subscriber because doOnError does not consume it.
     */
    private class TimeoutErrorCallback extends ErrorLoggingCallback {

        TimeoutErrorCallback(String tag) {
            super(tag);
        }

        /**
         * Calls the parent first, so the tagged error line is written before any event is posted.
         */
        @Override
        public void logError(Throwable throwable) {
            super.logError(throwable);
            // Only the thrown type itself is checked, not its cause. A read timeout's
            // SocketTimeoutException posts the event, while an UnknownHostException or a Retrofit
            // HttpException is only logged.
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ConnectFailedEvent());
            }
        }

        @Override
        public void accept(Throwable throwable) {
            logError(throwable);
        }
    }

    /**
     * Consumer passed to doOnError. It only writes a log line, and the error then goes on to the
     * subscriber unchanged.
     */
    private class ErrorLoggingCallback implements Consumer<Throwable> {

        /**
         * Label put in front of every error line, so the failing call can be found in the log.
         */
        private String tag;

        ErrorLoggingCallback(String tag) {
            this.tag = tag;
        }

        public void logError(Throwable throwable) {
            // A null throwable logs an empty message. getLocalizedMessage can itself return null
            // for exceptions built without a message, and that value is passed to Logger2 as is.
            String text = throwable != null ? throwable.getLocalizedMessage() : "";
            Logger2.error("%s error: %s", tag, text);
        }

        /**
         * Called by RxJava with the error from the stream and sends it to logError. Subclasses
         * change behaviour by overriding logError.
         */
        @Override
        public void accept(Throwable throwable) {
            logError(throwable);
        }

    }

}
