/*
 * Gets an access token for the device from one of two remote token services and keeps it current,
 * picking the service by MiPluginParam.isOauth(). In the oauth path, a private HandlerThread runs
 * a small message-driven sequence. It first asks a local server, at the plugin's server IP, for
 * the control unit id, auth unit id and signing key. It then posts a signed form for a token and,
 * when the token expires, posts itself a message to run again. In the other path, a Retrofit
 * client carrying device verification parameters issues and refreshes tokens through Observables
 * that chain the next refresh. Both paths store the token in static fields shared by every
 * instance, write it as JSON to a file in the app's files directory, and report it to an optional
 * listener.
 */
package com.pelmezo.miaimedia.security;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.miaimedia.GlobalConfig;
import com.pelmezo.miaimedia.MiAiConstant;
import com.pelmezo.miaimedia.MiSigUtils;
import com.pelmezo.miaimedia.jni.XiaomiMind;
import com.pelmezo.miaimedia.security.miotlocalserver.http.MiotHttpManager;
import com.pelmezo.miaimedia.security.miotlocalserver.model.MiotDeviceInfo;
import com.pelmezo.miaimedia.security.miotonlineserver.MiotSecurityResponseInfo;
import com.pelmezo.miaimedia.security.miotonlineserver.MiotSecurityService;
import com.pelmezo.miaimedia.utils.AssetsUtil;
import com.pelmezo.miaimedia.utils.FileUtils;
import com.pelmezo.miaimedia.utils.HttpDownloadHelper;
import com.pelmezo.miaimedia.utils.L;
import com.pelmezo.miaimedia.utils.Network;
import com.pelmezo.miaimedia.utils.StringUtils;
import com.pelmezo.plugin.MiPluginParam;
import com.xiaomi.ai.utils.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class MiSecurityManager {
    public static final String TAG = MiSecurityManager.class.getSimpleName();

    private static final String BASE_URL_IOT = "https://bridge.io.mi.com";

    public static final String BASE_URL = "https://account.ai.xiaomi.com/";

    /**
     * Static and shared across instances; zero means the local device info has not been fetched
     * yet, and getAccessToken treats it as missing.
     */
    private static long controlUnitId = 0;

    /**
     * Filled from the local server's device info and sent as the _authUnitId form field;
     * getAccessToken treats an empty value as not yet loaded.
     */
    private static String AUTH_UNIT_ID = "";

    /**
     * Key handed to ECDSAUtil.signWithStr when signing the oauth token request; set only from the
     * local server's response.
     */
    private static String ECDSA_PRI_KEY = "";


    private String appID;

    /**
     * Static so getToken works without an instance; whichever instance last received or loaded a
     * token overwrites it.
     */
    private static String token = "";

    private static String refreshToken = "";

    /**
     * Copied from the server's expiresIn; both refresh schedulers multiply it by 1000 when
     * computing a delay in milliseconds.
     */
    private static int expireLiveTime = 0;

    /**
     * Wall-clock milliseconds taken when handling of the token response began, or read back from
     * the token file.
     */
    private long tokenStartTime = 0;

    private Retrofit retrofit;
    private MiSecurityService securityService;

    private ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Built once per process under mLock by initVerifyInfo and shared by all instances; the
     * non-oauth Retrofit client reads its device id and sign from it.
     */
    private static MiWebVerifyInfo verifyInfo = null;

    private Context mContext = null;

    public boolean hasInited = false;

    /**
     * Every message is handled on the background thread created in the constructor, so the steps
     * it dispatches run one at a time.
     */
    private EventHandler handler = null;

    private static Object mLock = new Object();

    private static final String TOKEN_FILENAME = "mitoken.json";//token信息文件

    /**
     * Holds the last token as JSON so initAuth can reuse it without a network call.
     */
    private File tokenFile;

    /**
     * Message codes for the handler: fetch device info, device info done, and load or request a
     * token.
     */
    private static final int MESSAGE_EVENT_GET_CID = 0X01;
    private static final int MESSAGE_EVENT_GET_CID_OVER = 0X02;
    private static final int MESSAGE_EVENT_GET_TOKEN = 0X03;

    private MiotSecurityService miotSecurityService;
    /**
     * Stops a second device-info request from starting while one is in flight; set before
     * subscribing and cleared in onError and onComplete.
     */
    private boolean isRequesting = false;

    public static int getExpireLiveTime() {
        return expireLiveTime;
    }


    /**
     * Maps each message code to one step of the token sequence; it runs on the HandlerThread's
     * looper, not the caller's.
     */
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {

                case MESSAGE_EVENT_GET_CID:
                    getInitEngineParamFromServer();

                    break;

                // The flag is cleared before requesting the token, so a later GET_CID is not
                // refused as already running.
                case MESSAGE_EVENT_GET_CID_OVER:
                    isRequesting = false;
                    getAccessToken(true);
                    break;

                case MESSAGE_EVENT_GET_TOKEN:

                    // Reads the cached token first and calls the network only if there is none or
                    // it has timed out.
                    initAuth();
                    break;
            }

        }
    }

    //iot访问生产环境域名：bridge.io.mi.com
    public MiSecurityManager(String appID, Context mContext) {
        this.appID = appID;
        this.mContext = mContext;
        // The token file sits in the app-private files directory, so it persists across restarts
        // of the process.
        this.tokenFile = new File(mContext.getFilesDir(), TOKEN_FILENAME);

        // The thread is started before getLooper is called; HandlerThread.getLooper waits until
        // the looper exists, so the handler is bound to this background thread.
        HandlerThread thread = new HandlerThread(MiSecurityManager.class.getSimpleName());
        thread.start();
        handler = new EventHandler(thread.getLooper());
        // Also builds the shared verify info the first time, which copies assets and reads key
        // files on the constructing thread.
        initRetrofit();
    }

    /**
     * Runs on the handler thread. It asks the local server for this device's ids and key, keyed by
     * MAC, then stores them and posts GET_TOKEN. If the MAC is missing it gives up for good; any
     * other failure schedules another GET_CID.
     */
    private void getInitEngineParamFromServer() {
        L.d(TAG, " getInitEngineParamFromServer  begin ");

        if (isRequesting) {
            L.d(TAG, " is request now  !!! ");
            return;
        }
        String mac = MiPluginParam.getInstance().getDeviceMac();
        // Returns without rescheduling, so the sequence stays stopped until reLoadMiotDeviceInfo
        // or getAccessToken posts GET_CID again.
        if (StringUtils.isEmpty(mac)) {
            L.e(TAG, " getInitEngineParamFromServer  mac is null ");
            return;
        }
        String serverIp = MiPluginParam.getInstance().getServerIp();
        if (!StringUtils.isIpFormat(serverIp)) {
            L.e(TAG, " getInitEngineParamFromServer  serverIp is error");
            // Retries every 5000 ms until the plugin supplies a server IP in valid format.
            handler.sendEmptyMessageDelayed(MESSAGE_EVENT_GET_CID, 5 * 1000);
            return;
        }
        if (StringUtils.isEmpty(serverIp) || !StringUtils.isIpFormat(serverIp)) {
            L.e(TAG, " getInitEngineParamFromServer  serverIp is error ; serverIp = " + serverIp);
            handler.sendEmptyMessageDelayed(MESSAGE_EVENT_GET_CID, 5 * 1000);
            return;
        }
        L.d(TAG, "serverIp =  " + serverIp);
        MiotHttpManager httpManager = new MiotHttpManager(serverIp);
        // Set before the request is sent, so a GET_CID handled while this one is pending returns
        // at the check above.
        isRequesting = true;
        httpManager.getRequest().getDeviceInfo(mac)
                .O00000Oo(Schedulers.O00000Oo())
                .O000000o(Schedulers.O00000o0())
                .O00000Oo(new Observer<Response<MiotDeviceInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<MiotDeviceInfo> response) {
                        MiotDeviceInfo deviceInfo = response.O00000oo();
                        L.d(TAG, " onNext MiotDeviceInfo = " + deviceInfo);

                        // A missing body or result waits 30 s before retrying, longer than the 5 s
                        // used after a transport error.
                        if (deviceInfo == null || deviceInfo.result == null) {
                            L.e(TAG, "request deviceInfo is null  or  result is null !!! ");
                            handler.sendEmptyMessageDelayed(MESSAGE_EVENT_GET_CID, 30 * 1000);
                            return;
                        }
                        // The control unit id arrives as text and is parsed as a decimal long,
                        // then mirrored back to MiPluginParam as text: "1234" becomes 1234L and
                        // "1234" again.
                        controlUnitId = Long.parseLong(deviceInfo.result.getControlUnitId());
                        MiPluginParam.getInstance().setControlUnitId(controlUnitId + "");

                        AUTH_UNIT_ID = deviceInfo.result.getAuthId();

                        MiPluginParam.getInstance().setAuthUnitId(AUTH_UNIT_ID + "");
                        ECDSA_PRI_KEY = deviceInfo.result.getPriKey();


                        // All three values getAccessToken requires are now set, so initAuth can go
                        // on to a token request instead of looping back to GET_CID.
                        handler.sendEmptyMessage(MESSAGE_EVENT_GET_TOKEN);

                    }


                    @Override
                    public void onError(Throwable e) {

                        L.e(TAG, " onError getInitEngineParamFromServer !!! ; " + e.toString());
                        isRequesting = false;
                        // Any pending GET_CID is removed first so that only one retry is queued, 5
                        // s from now.
                        if (handler.hasMessages(MESSAGE_EVENT_GET_CID)) {
                            handler.removeMessages(MESSAGE_EVENT_GET_CID);
                        }
                        handler.sendEmptyMessageDelayed(MESSAGE_EVENT_GET_CID, 5 * 1000);
                    }

                    @Override
                    public void onComplete() {
                        L.d(TAG, " onComplete getInitEngineParamFromServer ");
                        isRequesting = false;
                    }
                });
    }

    /**
     * Builds a Retrofit client for whichever service isOauth selects, and sets only that service's
     * field. getAccessTokenFromWeb, initAuthFromWeb and refreshTokenFromWeb call it again when
     * their own field is still null.
     */
    private void initRetrofit() {
        hasInited = false;

        L.d(TAG, "init: ");

        OkHttpClient client;

        L.d(TAG, "appID " + appID + "; MiBrainManager.isOauth =" + MiPluginParam.getInstance().isOauth());

        // The non-oauth branch reads device id and sign from verifyInfo, so it must exist before
        // the branch below runs.
        initVerifyInfo(mContext);

        if (MiPluginParam.getInstance().isOauth()) {  //新版本Iot 接口适配

            // The oauth client uses a plain OkHttpClient; its authentication travels in the signed
            // form fields built in getAccessTokenFromWeb.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_IOT)
                    .client(new OkHttpClient())
                    .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.O000000o())
                    .build();

            miotSecurityService = retrofit.create(MiotSecurityService.class);

        } else {

            String deviceID = verifyInfo.getBase64DeviceID();
            String sign = verifyInfo.getSignString();
            // client_id, the base64 device id and the sign are handed to
            // HttpDownloadHelper.addCommonParameter, and the builder it returns makes the client
            // for every call of this Retrofit instance.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("client_id", appID);
            params.put("device", deviceID);
            params.put("sign", sign);
            OkHttpClient.Builder httpClient = HttpDownloadHelper.addCommonParameter(params);
            client = httpClient.build();
            L.d(TAG, "appID " + appID + ", deviceID " + deviceID);


            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.O000000o())
                    .build();

            securityService = retrofit.create(MiSecurityService.class);

        }
    }

    /**
     * Double-checked creation: the unlocked check skips the work once verifyInfo exists, and the
     * recheck under mLock makes sure that, across instances, only one thread copies assets and
     * builds it.
     */
    private void initVerifyInfo(Context context) {
        if (verifyInfo != null) {
            return;
        }
        long beginTime = System.currentTimeMillis();
        synchronized (mLock) {
            if (verifyInfo == null) {

                XiaomiMind.getInstance().copyAssetsToCache(context);

                AssetsUtil.copyAssetContent(context, "mp3", MiAiConstant.MP3_PATH);
                AssetsUtil.copyAssetContent(context, "pic", MiAiConstant.PIC_PATH);

                // Called only after copyAssetsToCache and the mp3 and pic copies above have
                // finished.
                XiaomiMind.getInstance().initResource();

                // The two key archives read from assets and the eth0 MAC address are the inputs
                // MiWebVerifyInfo is built from.
                byte[] file0 = AssetsUtil.readFile(context, "keys/mi/mikey0.zip");
                byte[] file1 = AssetsUtil.readFile(context, "keys/mi/mikey2.zip");
                String deviceID = Network.getEth0MacAddress();
                verifyInfo = new MiWebVerifyInfo(file0, file1, deviceID);
            }
        }
        // The time logged includes any wait for mLock held by another instance.
        long endTime = System.currentTimeMillis();
        L.d(TAG, "initVerifyInfo spend time " + (endTime - beginTime));
    }

    /**
     * Turns a response from the non-oauth service into its info object. Code 0 with a result
     * stores, persists and reports the token and chains the next refresh. Code 400 or 401 starts a
     * full re-auth only when isRefresh is set. With no parsed body, the raw text from O0000O0o()
     * is parsed into the same type and the same 400/401 rule applies. Returns null when nothing
     * could be read.
     */
    private MiSecurityResponseInfo getOldResponseInfo(Response<MiSecurityResponseInfo> response, final boolean isRefresh) {
        long beginTime = System.currentTimeMillis();
        MiSecurityResponseInfo responseInfo = null;
        if (response == null) {
            L.e(TAG, "reponse is null");
            return null;
        }

        responseInfo = response.O00000oo();
        try {

            if (responseInfo != null) {
                if (responseInfo.code == 0) {
                    if (responseInfo.result != null) {
                        token = responseInfo.result.accessToken;
                        refreshToken = responseInfo.result.refreshToken;

                        expireLiveTime = responseInfo.result.expiresIn;
                        // Expiry counts from when this response arrived, captured before the file
                        // write and the listener call.
                        tokenStartTime = beginTime;
                        L.d(TAG, "expireLiveTime " + expireLiveTime + "\ntokenStartTime " + tokenStartTime);


                        // The file is written before the listener runs, so the file already
                        // matches what the listener receives.
                        updateAuthFile();

                        if (onTokenChangeListener != null) {
                            try {
                                onTokenChangeListener.onTokenUpdate(token, refreshToken, expireLiveTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            // The chained refresh comes back through getOldResponseInfo with
                            // isRefresh true, and on success it chains the one after. This keeps a
                            // refresh loop going for as long as each refresh succeeds.
                            setNextTokenRefresh().O00000Oo(new Observer<MiSecurityResponseInfo>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(MiSecurityResponseInfo responseInfo) {
                                    L.d(TAG, "refresh token success!");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {
                                }

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return responseInfo;
                    } else {
                        L.e(TAG, response.O00000o0() + "\nerror! responseInfo result is null!");
                    }
                } else if (responseInfo.code == 400 || responseInfo.code == 401) {
                    L.e("check auth return code " + responseInfo.code + ",description:" + responseInfo.description + ", isRefresh " + isRefresh);
                    // Only a failed refresh leads to re-auth; initAuthFromWeb passes false, so a
                    // rejected initial auth does not call itself again.
                    if (isRefresh) {
                        reinitAuthFromWeb();
                    }
                    return responseInfo;
                } else {
                    L.e(TAG, response.O00000o0() + "\nerror:" + responseInfo.description);
                }
            } else {
                if (response.O0000O0o() != null) {
                    try {
                        // The text can be read only once, so it is stored in errorMessage and used
                        // for both the log and the parse.
                        String errorMessage = response.O0000O0o().string();
                        L.e(TAG, "code:" + response.O00000Oo() + " body:" + errorMessage);

                        if (!TextUtils.isEmpty(errorMessage)) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // A parse failure is caught below and leaves responseInfo null; an
                            // error object with any other code is still returned.
                            MiSecurityResponseInfo responseInfo2 = objectMapper.readValue(errorMessage, MiSecurityResponseInfo.class);
                            if (responseInfo2 != null && (responseInfo2.code == 400 || responseInfo2.code == 401)) {
                                if (isRefresh) {
                                    reinitAuthFromWeb();
                                }
                            }
                            responseInfo = responseInfo2;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseInfo;
    }

    /**
     * Same decisions as getOldResponseInfo, but for the oauth service. Instead of chaining an
     * Observable, it schedules the next token step by posting GET_TOKEN to the handler thread.
     */
    private MiotSecurityResponseInfo getMiotResponseInfo(Response<MiotSecurityResponseInfo> response, final boolean isRefresh) {
        long beginTime = System.currentTimeMillis();
        MiotSecurityResponseInfo responseInfo = null;
        if (response == null) {
            L.e(TAG, "response is null");
            return null;
        }

        responseInfo = response.O00000oo();
        L.d(TAG, " response Info  = " + responseInfo);
        try {

            if (responseInfo != null) {
                if (responseInfo.code == 0) {
                    if (responseInfo.result != null) {
                        token = responseInfo.result.accessToken;
                        refreshToken = responseInfo.result.refreshToken;

                        expireLiveTime = responseInfo.result.expiresIn;
                        tokenStartTime = beginTime;
                        L.d(TAG, "expireLiveTime " + expireLiveTime + "\ntokenStartTime " + tokenStartTime);


                        updateAuthFile();

                        if (onTokenChangeListener != null) {
                            try {
                                onTokenChangeListener.onTokenUpdate(token, refreshToken, expireLiveTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            // Milliseconds until expiry: with expiresIn 7200 and a response
                            // handled 2000 ms ago, 7,200,000 - 2,000 = 7,198,000; anything under
                            // 100 runs after 1 ms.
                            long delay = tokenStartTime + expireLiveTime * 1000 - System.currentTimeMillis();
                            if (delay < 100) {
                                delay = 1;
                            }
                            // GET_TOKEN runs initAuth, which reloads the file and checks
                            // isTokenTimeOut before asking for a new token.
                            handler.sendEmptyMessageDelayed(MESSAGE_EVENT_GET_TOKEN, delay);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return responseInfo;
                    } else {
                        L.e(TAG, response.O00000o0() + "\nerror! responseInfo result is null!");
                    }
                } else if (responseInfo.code == 400 || responseInfo.code == 401) {
                    L.e("check auth return code " + responseInfo.code + ",description:" + responseInfo.description + ", isRefresh " + isRefresh);
                    // reinitAuthFromWeb calls getAccessToken(false), so a second 400 or 401 on
                    // that request does not start another re-auth.
                    if (isRefresh) {
                        reinitAuthFromWeb();
                    }
                    return responseInfo;
                } else {
                    L.e(TAG, response.O00000o0() + "\nerror:" + responseInfo.description);
                }
            } else {
                if (response.O0000O0o() != null) {
                    try {
                        String errorMessage = response.O0000O0o().string();
                        L.e(TAG, "code:" + response.O00000Oo() + " body:" + errorMessage);

                        if (!TextUtils.isEmpty(errorMessage)) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            MiotSecurityResponseInfo responseInfo2 = objectMapper.readValue(errorMessage, MiotSecurityResponseInfo.class);
                            if (responseInfo2 != null && (responseInfo2.code == 400 || responseInfo2.code == 401)) {
                                if (isRefresh) {
                                    reinitAuthFromWeb();
                                }
                            }
                            responseInfo = responseInfo2;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseInfo;
    }


    public static String getRefreshToken() {
        return refreshToken;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Called after a failed refresh. In oauth mode it asks for a token with isRefresh false so the
     * retry cannot recurse; otherwise it runs a fresh initial auth on the non-oauth service.
     */
    private void reinitAuthFromWeb() {

        if (MiPluginParam.getInstance().isOauth()) {   //新版本Iot 接口适配

            getAccessToken(false);

        } else {

            initAuthFromWeb().O00000Oo(new Observer<MiSecurityResponseInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(MiSecurityResponseInfo info) {
                    L.d(TAG, "initAuthFromWeb success after refreshToken failed");
                }

                @Override
                public void onError(Throwable e) {
                    L.e("initAuthFromWeb Error after refreshToken failed");
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }

            });
        }

    }

    /**
     * Uses a readable token file if one exists and asks the network only when that token has timed
     * out; with no usable file it always asks.
     */
    private void initAuth() {
        L.d(TAG, "initAuth  mi token : ");
        if (initAuthFromFile()) {
            //token过期，需要重新refresh
            if (isTokenTimeOut()) {
                L.d(TAG, "initAuth : initAuthFromFile  token is time  out ");
                getAccessToken(true);
            }
            L.d(TAG, "initAuth : initAuthFromFile");
        } else {
            L.d(TAG, "initAuth : not init  from  file");
            getAccessToken(true);
        }
    }


    /**
     * In oauth mode, any missing id or key diverts to GET_CID, whose success posts GET_TOKEN and
     * comes back here. All token handling happens in the mapping inside getAccessTokenFromWeb; the
     * observer below only logs.
     */
    public void getAccessToken(final boolean isRefresh) {
        L.d(TAG, " getAccessToken isRefresh " + isRefresh + "; time is " + System.currentTimeMillis());
        if (MiPluginParam.getInstance().isOauth()) {
            if (StringUtils.isEmpty(AUTH_UNIT_ID) || StringUtils.isEmpty(ECDSA_PRI_KEY) || controlUnitId == 0) {
                L.e(TAG, " AUTH_UNIT_ID or ECDSA_PRI_KEY  is null !!!!!!!!!! ");
                handler.sendEmptyMessage(MESSAGE_EVENT_GET_CID);
                return;
            }
        }


        getAccessTokenFromWeb(isRefresh).O00000Oo(new Observer<MiotSecurityResponseInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MiotSecurityResponseInfo response) {
                L.d(TAG, "initAuth : initAuthFromWeb");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Looks up the interface whose name equals the argument and formats its first six
     * hardware-address bytes as lowercase hex pairs joined by colons. A negative byte prints as
     * unsigned: (byte) 0xAB gives "ab". Returns null for a null name, no match, no hardware
     * address or a SocketException.
     */
    public String getDeviceMacAddColon(String name) {
        List<NetworkInterface> interfaces;
        try {
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (name == null || !name.equals(nif.getName())) continue;

                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return null;
                }
                String mstr = String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                L.d(TAG, "getDeviceMacAddColon: mac=" + mstr);

                return mstr;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    //From Iot  新接口
    public Observable<MiotSecurityResponseInfo> getAccessTokenFromWeb(final boolean isRefresh) {

        // Serializes the request body to JSON, then signs the string "POST&" + token path + "&" +
        // JSON + "&" + nonce with ECDSA_PRI_KEY. It posts the nonce, JSON, auth unit id and
        // signature as form fields, and the mapped response goes through getMiotResponseInfo.
        String deviceID = DeviceUtils.getDeviceId(mContext);
        ParamBody paramBody = new ParamBody(controlUnitId, GlobalConfig.MIAI_CLIENT_ID, GlobalConfig.MIAI_CLIENT_SECRET, GlobalConfig.MIAI_REDIRECT_URL, deviceID);
        // The device id is reported to MiPluginParam on every call, before any network work.
        MiPluginParam.getInstance().setDeviceId(deviceID);
        L.d(TAG, " getAccessToken deviceId =  " + deviceID);
        ObjectMapper mapper = new ObjectMapper();

        String strMessageInfo = null;
        try {
            strMessageInfo = mapper.writeValueAsString(paramBody);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // The same millisecond nonce is both signed and sent as _nonce, so the signed string can
        // be rebuilt from the form fields.
        String nonce = String.valueOf(System.currentTimeMillis());
        String method = "post".toUpperCase();
        StringBuilder sb = new StringBuilder();
        sb.append(method).append("&").append("/bridge/controlunit/oauth/token").append("&").append(strMessageInfo).append("&").append(nonce);
        L.d(TAG, " AUTH_UNIT_ID =  " + AUTH_UNIT_ID);
        // The signed bytes come from String.getBytes with the platform default charset.
        String signature = ECDSAUtil.signWithStr(sb.toString().getBytes(), ECDSA_PRI_KEY);

        FormBody body = new FormBody.Builder().add("_nonce", nonce).add("_data", strMessageInfo)
                .add("_groupId", "1330").add("_authUnitId", AUTH_UNIT_ID).add("_signature", signature).build();

        if (miotSecurityService == null) {
            L.e(TAG, " getAccessTokenFromWeb miotSecurityService is null , do init Retrofit ");
            // Rebuilds the Retrofit client if the oauth service was not created yet.
            initRetrofit();
        }

        // Storing the token and scheduling the next one happen inside the mapping, so the caller's
        // observer only gets the already-processed info.
        return miotSecurityService.getOauthTokenRx(body).O00000Oo(Schedulers.O00000Oo()).O000000o(Schedulers.O00000Oo())
                .O00000o(new Function<Response<MiotSecurityResponseInfo>, MiotSecurityResponseInfo>() {
                    @Override
                    public MiotSecurityResponseInfo apply(Response<MiotSecurityResponseInfo> response) {
                        // 从响应体获取结果
                        return getMiotResponseInfo(response, isRefresh);
                    }
                });
    }

    /**
     * Loads the cached token into the static fields and reports it to the listener. Returns false
     * when the file is missing, empty or not parseable. Expiry is not checked here; initAuth does
     * that afterwards.
     */
    public boolean initAuthFromFile() {

        if (!tokenFile.exists()) {
            L.e(TAG, "initAuth :init  from  file , file not exist");
            return false;
        }

        // 读取文件内容
        String cacheTokenInfo = FileUtils.readFile(tokenFile);
        if (TextUtils.isEmpty(cacheTokenInfo)) {
            return false;
        }

        boolean result = false;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            MiTokenInfo tokenInfo = objectMapper.readValue(cacheTokenInfo, MiTokenInfo.class);
            boolean ret = initWithTokenInfo(tokenInfo);
            if (ret) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (result) {
            return true;
        }
        return false;
    }

    /**
     * Initial token request on the non-oauth service; returns null when verifyInfo was never
     * built. isRefresh is false, so a 400 or 401 here does not trigger another auth.
     */
    public Observable<MiSecurityResponseInfo> initAuthFromWeb() {


        if (verifyInfo == null) {
            L.e(TAG, "initAuth error! verifyInfo is null");
            return null;
        }
        if (securityService == null) {
            L.e(TAG, "initAuthFromWeb  securityService is null , do init Retrofit ");
            initRetrofit();
        }

        return securityService.initAuthRx()
                .O00000Oo(Schedulers.O00000Oo()).O000000o(Schedulers.O00000Oo())
                .O00000o(new Function<Response<MiSecurityResponseInfo>, MiSecurityResponseInfo>() {
                    @Override
                    public MiSecurityResponseInfo apply(Response<MiSecurityResponseInfo> response) {
                        // 从响应体获取结果
                        return getOldResponseInfo(response, false);
                    }
                });
    }

    /**
     * Called each time a token is received or loaded from the file; exceptions it throws are
     * caught and printed.
     */
    public interface OnTokenChangeListener {
        void onTokenUpdate(String token, String refreshToken, int expires_in);
    }

    private OnTokenChangeListener onTokenChangeListener = null;

    public void setOnTokenChangeListener(OnTokenChangeListener onTokenChangeListener) {
        this.onTokenChangeListener = onTokenChangeListener;
    }

    /**
     * Writes a snapshot of token, refresh token, expiry and start time as JSON. MiSigUtils gets
     * the new token before the write, so it is updated even if the write fails.
     */
    private void updateAuthFile() {
        MiTokenInfo miInfo = new MiTokenInfo();
        miInfo.token = token;
        miInfo.refreshToken = refreshToken;
        miInfo.expireLiveTime = expireLiveTime;
        miInfo.tokenStartTime = tokenStartTime;

        //更新动态参数
        MiSigUtils.getInstance().updateToken(token);

        String jsonString = null;

        ObjectMapper objectMapper = new ObjectMapper();
        try {
            jsonString = objectMapper.writeValueAsString(miInfo);
            if (jsonString == null) {
                L.e(TAG, "updateAuthFile but jsonString is null");
                return;
            }
            // 写入缓存文件
            FileUtils.writeFile(tokenFile, jsonString);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for any non-null info, even one whose token fields are null, so any parseable
     * file counts as loaded.
     */
    private boolean initWithTokenInfo(MiTokenInfo tokenInfo) {
        if (tokenInfo == null) {
            L.e(TAG, "  initWithTokenInfo info == null!!! ");
            return false;
        }
        token = tokenInfo.token;
        refreshToken = tokenInfo.refreshToken;
        expireLiveTime = tokenInfo.expireLiveTime;
        tokenStartTime = tokenInfo.tokenStartTime;

        if (onTokenChangeListener != null) {
            try {
                onTokenChangeListener.onTokenUpdate(token, refreshToken, expireLiveTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            L.e(TAG, "onTokenChangeListener is null, onTokenUpdate file ");
        }
        return true;
    }

    /**
     * True once the milliseconds since tokenStartTime reach expireLiveTime; with tokenStartTime
     * still 0 the elapsed value is the whole current time, so a manager that never loaded a token
     * reports timed out.
     */
    public boolean isTokenTimeOut() {
        long deltaTime = System.currentTimeMillis() - tokenStartTime;

        return deltaTime >= expireLiveTime;
    }

    /**
     * Starts the oauth sequence from the beginning by fetching device info again on the handler
     * thread.
     */
    public void reLoadMiotDeviceInfo() {
        handler.sendEmptyMessage(MESSAGE_EVENT_GET_CID);
    }

    /**
     * The refresh token is read when this method is called, not when the returned Observable is
     * subscribed, and the response is handled with isRefresh true.
     */
    public Observable<MiSecurityResponseInfo> refreshTokenFromWeb() {
        if (verifyInfo == null) {
            L.e(TAG, "initAuth error! verifyInfo is null");
            return null;
        }
        if (securityService == null) {
            L.e(TAG, " refreshTokenFromWeb securityService is null , do init Retrofit ");
            initRetrofit();
        }

        return securityService.refreshTokenRx(refreshToken)
                .O00000Oo(Schedulers.O00000Oo()).O000000o(Schedulers.O00000Oo())
                .O00000o(new Function<Response<MiSecurityResponseInfo>, MiSecurityResponseInfo>() {
                    @Override
                    public MiSecurityResponseInfo apply(Response<MiSecurityResponseInfo> response) {
                        // 从响应体获取结果
                        L.d(TAG, "start Refresh Token From Web");
                        return getOldResponseInfo(response, true);
                    }
                });
    }

    public Observable<MiSecurityResponseInfo> setNextTokenRefresh() {
        // Milliseconds until the current token expires: with expiresIn 3600 and a token started
        // 10,000 ms ago, 3,600,000 - 10,000 = 3,590,000; values under 100 become 1.
        long delta = tokenStartTime + expireLiveTime * 1000 - System.currentTimeMillis();
        if (delta < 100) {
            delta = 1;
        }
        L.d(TAG, "setNextToken to refresh");
        return refreshTokenFromWeb().O00000o(delta, TimeUnit.MILLISECONDS);
    }
}
