/*
 * Runs an embedded HTTP server on port 9050 that sends every GET and POST path through ApiRouter
 * to a handler, and drives initialization of the player SDK with a chosen DNS address. Network
 * changes, user DNS picks, cloud DNS-list updates and failure retries are all posted as messages
 * to MuseServerHandler. Its handleMessage then calls initPlayer2, reInitPlayer2 or their wrappers
 * on the looper of the thread that built the server. Those paths share mutable state: initialized,
 * the in-progress flags, currentDns, prevDns and lastInitCompleteTime. A full init must succeed
 * before updates switch to the lighter re-init path.
 */
package com.belbevio.muse.desktop.network.httpserver;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.belbevio.muse.desktop.ApiRouter;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.BaseHttpHandler;
import com.belbevio.muse.desktop.JsonRequestBody;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.HttpRequest;
import com.belbevio.muse.desktop.HttpResponse;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.NetworkListener;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.NetworkType;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.DnsManager;
import com.pelmezo.ktv.player.mediaplayer.callback.InitPlayerCallback;
import com.pelmezo.ktv.player.mediaplayer.callback.VodCallback;
import com.pelmezo.ktv.player.mediaplayer.config.Config;
import com.pelmezo.ktv.player.mediaplayer.listener.VodListener;
import com.pelmezo.ktv.player.mediaplayer.video.FactoryMediaPlayer;
import com.pelmezo.ktv.player.vod.VodReponseAction;
import com.pelmezo.ktv.player.vod.VodRequestAction;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.http.body.AsyncHttpRequestBody;
import com.koushikdutta.async.http.body.JSONObjectBody;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class MuseHttpServer implements NetworkListener, HttpServerCallback {

    private final Context context;
    private final int playerType;
    private final AsyncHttpServer httpServer;
    private final MuseServerHandler serverHandler;
    private AsyncServerSocket serverHandle;
    /**
     * Copy-on-write so the listener loop in the init callback can iterate while binder calls add
     * or remove listeners.
     */
    private final List<IHttpServerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts from the configured DNS. DNS rotation and user picks later replace it, and it is what
     * the SDK config receives on the next init or re-init.
     */
    private String currentDns = FeatureFlags.songConfig.thunder.dns;
    /**
     * Set only after a timeout rollback. Once non-empty it stays set, and every later successful
     * init records it as the selected DNS instead of currentDns.
     */
    private String prevDns = "";
    /**
     * The router gets this object as its HttpServerCallback and shares the same listener list.
     */
    private final ApiRouter apiRouter = new ApiRouter(this, listeners);
    private boolean initialized = false;
    /**
     * Zero at start, so the first init is never throttled: now minus 0 far exceeds the 60-second
     * window.
     */
    private long lastInitCompleteTime = 0L;
    private final long minInitIntervalMs = 60 * 1000;
    /**
     * isDoingInit blocks a second full init. isDoingReInit blocks DNS rotation in both paths. Both
     * feed isInitializing.
     */
    private boolean isDoingInit = false, isDoingReInit = false;

    MuseHttpServer(Context context, int playerType) {
        this.context = context;
        this.playerType = playerType;
        httpServer = new AsyncHttpServer();
        // A server error schedules a fresh listen after 5 seconds.
        httpServer.setErrorCallback(this::retryInitAfterDelay);

        serverHandler = new MuseServerHandler(this);
        // Posts MESSAGE_START, whose handling calls isPlayerReady and so triggers the first
        // initPlayer2 with currentDns.
        serverHandler.start(); // 手动调用一次start, 确保初始化一次
        startHttpServer();
        // Removed again in destroy.
        NetworkReceiver.addListener(this);
    }

    /**
     * Used only for log text. Any value other than 1 or 2, including the default 0 from onBind, is
     * labeled IJK.
     */
    private String getPlayerTypeName(int type) {
        switch (type) {
            case 1:
                return "PLAYER_HISI";
            case 2:
                return "PLAYER_MEDIA_PLAYER";
            default:
                return "PLAYER_IJK";
        }
    }

    /**
     * Hands the request to dispatchRequest with its JSON body (an empty object when the body is
     * not JSON).
     */
    private void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        AsyncHttpRequestBody<?> body = request.getBody();
        JSONObject json = new JSONObject();
        if (body instanceof JSONObjectBody) {
            json = ((JSONObjectBody) body).get();
        } else if (body != null && body.get() != null) {
            try {
                json = new JSONObject(body.get().toString());
            } catch (JSONException e) {
                Logger2.e(e, "MadHttpServer request body is not JSON");
            }
        }
        String url = request.getUrl();
        // Everything after the first question mark, for example "/song?id=7&x=1" gives "id=7&x=1".
        // A URL without one gives an empty query.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : "";
        dispatchRequest(new HttpRequest(request.getMethod(), request.getPath(), query, new JsonRequestBody(json)),
                new HttpResponse(response));
    }

    /**
     * Lookup uses only the path. Unknown paths get a plain-text "not implemented" reply. A handler
     * exception is logged, and nothing further is sent from here.
     */
    private void dispatchRequest(HttpRequest request, HttpResponse response) {
        String api = request.getPath();
        BaseHttpHandler httpHandler = apiRouter.getHandler(api);
        if (httpHandler != null) {
            try {
                httpHandler.handleRequest(request, response);
            } catch (Exception e) {
                Logger2.e(e, "handleRequest exception");
            }
        } else {
            response.send("api \"" + api + "\" not implemented");
        }
    }

    /**
     * Despite the name, it restarts the HTTP listener rather than the player. After 5 seconds,
     * startHttpServer runs again. The RxJava timer emits a single 0L tick to onNext, and an error
     * takes the same restart path.
     */
    private void retryInitAfterDelay(Exception e) {
        Logger2.e("MadHttpServer: onCompleted %s", e.getLocalizedMessage());
        Observable.timer(5000, TimeUnit.MILLISECONDS).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                onTimeout(((Long) o));
            }

            @Override
            public void onError(Throwable e) {
                startHttpServer();
            }

            @Override
            public void onComplete() {
            }

            public void onTimeout(Long tick) {
                startHttpServer();
            }
        });
    }

    /**
     * Reloads the DNS list first so the availability check uses fresh data. When already
     * initialized and currentDns is available, it re-inits with the selected DNS. When unavailable
     * it only logs. Before the first success it runs a full init with currentDns.
     */
    private void handleNetConnected(NetworkType networkType) {
        Logger2.i("MadHttpServer doOnNetConnected, networkType: %s", networkType.toString());
        DnsManager.getInstance().reload(context);
        if (initialized) {
            if (DnsManager.getInstance().isDnsAvailable(currentDns)) {
                reInitPlayer2(DnsManager.getInstance().getSelectedDns());
            } else {
                Logger2.i("MadHttpServer doOnNetConnected, currentSdkDns exists");
            }
        } 
        else {
            initPlayer2(currentDns);
        }
    }

    /**
     * Steps: ignore the call while a full init runs. With an empty dns, apply the 60-second
     * throttle and the re-init guard, then rotate currentDns through getNextDns. With a given dns,
     * adopt it at once. Then, in both cases, throttle again. So a DNS picked 30 seconds after a
     * completed init updates currentDns but starts no init.
     */
    private void initPlayer2(String dns) {
        // 如果正在初始化，则直接返回
        if (isDoingInit) {
            Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer isDoingInit, ignore");
            return;
        }
        
        // 如果没有指定dns，则轮询其他dns并初始化，同时防止恶意循环
        if (TextUtils.isEmpty(dns)) {
            long afterLastInitCompleteTime = System.currentTimeMillis() - lastInitCompleteTime;
            if (afterLastInitCompleteTime < minInitIntervalMs) {
                Logger2.i("MadHttpServer initPlayer, afterLastInitCompleteTime: %s, ignore", afterLastInitCompleteTime);
                return;
            }

            if (isDoingReInit) {
                Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer isDoingReInit, ignore");
                return;
            }
            
            currentDns = DnsManager.getInstance().getNextDns(currentDns);
        } else {
            currentDns = dns;
        }

        if (System.currentTimeMillis() - lastInitCompleteTime < minInitIntervalMs) {
            Logger2.i("MadHttpServer initPlayer, lastInitCompleteTime: %s, ignore", lastInitCompleteTime);
            return;
        }

        Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer, thunderPlayerType: %s, dns: %s, mac: %s",
                getPlayerTypeName(playerType), currentDns, AppConfig.macAddress);
        // Cleared in onComplete, in onError and in the catch below, so a thrown exception cannot
        // leave init blocked.
        isDoingInit = true;
        try {
            // Global SDK config is set just before the call so the curl DNS matches currentDns.
            Config.getSdkConfig()
                    .setDeviceType(AppConfig.countA)
                    .setLogLevel(2)
                    .setCurlDnsAddress(currentDns)
                    .setCurlTimeOut(10)
                    .setHttpTimeout(30, 30, 30);
            FactoryMediaPlayer.getInstance().initPlayer(
                    context,
                    playerType,
                    AppConfig.macAddress, new VodCallback() {
                        @Override
                        public void onAction(VodRequestAction vodRequestAction) {

                        }

                        @Override
                        public void onActionComplete(VodReponseAction vodReponseAction) {

                        }

                        @Override
                        public void onStartUpComplete(VodListener vodManagerListener) {

                        }
                    },
                    new InitPlayerCallback() {
                        @Override
                        public void onComplete() {
                            isDoingInit = false;
                            Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer onComplete, currentDns: %s, prevDns: %s", currentDns, prevDns);
                            // Screen casting starts only when all four feature checks are false.
                            if (!FeatureFlags.isPlaybackAllowed() && !FeatureFlags.isHdSupported()
                                    && !FeatureFlags.isEmulator() && !FeatureFlags.songConfig.player.doubleScreen) {
                                Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer startScreenCast");
                                FactoryMediaPlayer.getInstance().startScreenCast();
                            }
                            initialized = true;
                            lastInitCompleteTime = System.currentTimeMillis();

                            // prevDns takes precedence, so after a rollback the DNS recorded as
                            // selected is the one that timed out earlier, not necessarily the one
                            // that just worked.
                            String dns = currentDns;
                            if (!TextUtils.isEmpty(prevDns)) {
                                dns = prevDns;
                            }
                            DnsManager.getInstance().selectDns(dns);
                            // Each listener's RemoteException is caught separately, so one dead
                            // client does not stop the rest from hearing onSdkComplete.
                            for (IHttpServerListener listener : listeners) {
                                if (listener != null) {
                                    try {
                                        listener.onSdkComplete();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int code, int subCode, String message) {
                            isDoingInit = false;
                            Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer onError: %s %s %s", code, subCode, message);
                            initialized = false;
                            // This exact error means another init is already running, so no retry
                            // is queued.
                            if (code == -3 && subCode == -31005 && TextUtils.equals("Player is doing auth init now", message)) {
                                Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer is doing init, do not retry initPlayer");
                            } else {
                                // A timeout with no local cache triggers a reflective call to the
                                // SDK's private rollBackConfig and records the failing DNS in
                                // prevDns. A reflection failure is rethrown from the callback.
                                // Every other error path then queues a retry.
                                if (code == -3 && subCode == -303 && TextUtils.equals("{HTTP code does not return 200, there is no local cache}[[-1][28][Timeout was reached]]", message)) {
                                    // 无本地缓存时，先回滚存储配置，然后再重试初始化
                                    Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer timeout, no local cache, rollBackConfig then retry initPlayer");
                                    try {
                                        Method rollBackConfig = FactoryMediaPlayer.getInstance().getClass().getDeclaredMethod("rollBackConfig");
                                        rollBackConfig.setAccessible(true);
                                        rollBackConfig.invoke(FactoryMediaPlayer.getInstance());
                                        prevDns = currentDns;
                                    } catch (Exception exception) {
                                        throw new RuntimeException(exception);
                                    }
                                }
                                // The retry fires 5 seconds later as initPlayer2 with an empty
                                // DNS, which rotates to the next DNS. Only successes stamp
                                // lastInitCompleteTime, so the throttle measures from the last
                                // success.
                                serverHandler.scheduleInitFailRetry();
                            }
                        }

                        @Override
                        public void reInitComplete() {
                        }
                    });
        } catch (Exception e) {
            // No retry is scheduled for a synchronous exception; a later network, DNS or readiness
            // event has to start init again.
            isDoingInit = false;
            Logger2.i("MadHttpServer FactoryMediaPlayer initPlayer Exception: %s", e.toString());
        }
    }

    /**
     * Chooses the lighter re-init once a full init has succeeded.
     */
    private void updateDns(String dns) {
        Logger2.i("MadHttpServer doUpdateDns, dns: %s", dns);
        if (initialized) {
            reInitPlayer2(dns);
        } else {
            initPlayer2(dns);
        }
    }

    /**
     * Uses the same empty-DNS throttle, re-init guard and rotation as initPlayer2. An explicit DNS
     * goes straight through, with no time throttle and no check for a running full init.
     */
    private void reInitPlayer2(String dns) {
        if (TextUtils.isEmpty(dns)) {
            long afterLastInitCompleteTime = System.currentTimeMillis() - lastInitCompleteTime;
            if (afterLastInitCompleteTime < minInitIntervalMs) {
                Logger2.i("MadHttpServer reInitPlayer, afterLastInitCompleteTime: %s, ignore", afterLastInitCompleteTime);
                return;
            }

            if (isDoingReInit) {
                Logger2.i("MadHttpServer FactoryMediaPlayer reInitPlayer isDoingReInit, ignore");
                return;
            }
            
            currentDns = DnsManager.getInstance().getNextDns(currentDns);
        } else {
            currentDns = dns;
        }

        Logger2.i("MadHttpServer FactoryMediaPlayer reInitPlayer, thunderPlayerType: %s, dns: %s",
                getPlayerTypeName(playerType), currentDns);
        isDoingReInit = true;
        try {
            Config.getSdkConfig()
                    .setDeviceType(AppConfig.countA)
                    .setLogLevel(2)
                    .setCurlDnsAddress(currentDns)
                    .setCurlTimeOut(10)
                    .setHttpTimeout(30, 30, 30);
            // isDoingReInit is cleared only by onError, reInitComplete or the catch, not by
            // onComplete. reInitComplete is the point where the new DNS is recorded as selected.
            FactoryMediaPlayer.getInstance().reInitPlayer(AppConfig.macAddress, new InitPlayerCallback() {
                @Override
                public void onComplete() {
                    Logger2.i("MadHttpServer FactoryMediaPlayer reInitPlayer onComplete");
                }

                @Override
                public void onError(int code, int subCode, String message) {
                    isDoingReInit = false;
                    Logger2.i("MadHttpServer FactoryMediaPlayer reInitPlayer onError: %s %s %s", code, subCode, message);
                }

                @Override
                public void reInitComplete() {
                    isDoingReInit = false;
                    Logger2.i("MadHttpServer FactoryMediaPlayer reInitPlayer reInitComplete");
                    lastInitCompleteTime = System.currentTimeMillis();
                    DnsManager.getInstance().selectDns(currentDns);
                }
            });
        } catch (Exception e) {
            isDoingReInit = false;
            Logger2.i("MadHttpServer FactoryMediaPlayer reInitPlayer Exception: %s", e.toString());
        }
    }

    /**
     * The ".*" patterns send every GET and POST path to onRequest, which leaves routing to
     * ApiRouter. The returned socket handle is kept for destroy. Each restart after an error
     * registers the routes again before listening.
     */
    private void startHttpServer() {
        httpServer.get(".*", this::onRequest);
        httpServer.post(".*", this::onRequest);
        serverHandle = httpServer.listen(9050);
    }

    /**
     * Like handleNetConnected without the reload. Before the first success it passes an empty DNS,
     * so init rotates from currentDns subject to the throttle.
     */
    private void updateDnsByCloud() {
        Logger2.i("MadHttpServer doUpdateDnsByCloud");
        if (initialized) {
            if (DnsManager.getInstance().isDnsAvailable(currentDns)) {
                reInitPlayer2(DnsManager.getInstance().getSelectedDns());
            } else {
                Logger2.i("MadHttpServer doUpdateDnsByCloud, currentSdkDns exists");
            }
        } 
        else {
            initPlayer2("");
        }
    }

    /**
     * The contains check keeps the same listener from being added twice.
     */
    void addListener(IHttpServerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        Logger2.d("onNetConnected %s", networkType.toString());
        // Posted rather than handled inline, so DNS and init work runs on the handler's looper.
        serverHandler.sendNetworkChange(networkType);
    }

    @Override
    public void onNetworkLost() {
        Logger2.d("onNetDisconnected");
    }

    /**
     * Posted to the handler, which later calls updateDns.
     */
    public void selectDns(String userSelectDns) {
        Logger2.i("MadHttpServer updateThunderSdkByUser, userSelectDns: %s", userSelectDns);
        serverHandler.sendDnsChange(userSelectDns);
    }

    /**
     * Returning false has a side effect: it starts a full init, which initPlayer2's own guards may
     * ignore.
     */
    @Override
    public boolean isPlayerReady() {
        if (!initialized) {
            initPlayer2(currentDns);
            return false;
        }
        return true;
    }

    void removeListener(IHttpServerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isInitializing() {
        return isDoingInit || isDoingReInit;
    }

    @Override
    public void onDownloadUrlFailed() {
        // Asks for a re-init with the next DNS after 2 seconds. Repeated failures inside that
        // window collapse into one retry.
        serverHandler.scheduleDownloadUrlFailRetry();
    }

    void onCloudDnsListUpdated() {
        Logger2.i("MadHttpServer updateThunderSdkByCloud");
        serverHandler.sendCloudDnsUpdate();
    }

    @Override
    public String getDownloadResolution() {
        // Removes every "p", so "1080p" becomes "1080".
        return FeatureFlags.songConfig.thunder.downloadResolution.replace("p", "");
    }

    @Override
    public boolean isH265Enabled() {
        return FeatureFlags.songConfig.thunder.isH265;
    }

    @Override
    public void onDownloadUrlSuccess() {
        Logger2.i("MadHttpServer onGetUrlSuccess, dns: %s", currentDns);
        // The DNS that just produced a URL is saved as selected only when it differs from the
        // configured one.
        if (!TextUtils.equals(currentDns, FeatureFlags.songConfig.thunder.dns)) {
            DnsManager.getInstance().selectDns(currentDns);
        }
    }

    void destroy() {
        Logger2.d("MadHttpServer: onDestroy");
        // Stops the library's shared default reactor as well as this server's socket and server.
        AsyncServer.getDefault().stop();
        if (serverHandle != null) {
            serverHandle.stop();
        }
        httpServer.stop();
        NetworkReceiver.removeListener(this);
    }

    // 处理消息, 管理重试
    private static final class MuseServerHandler extends Handler {

        private static final int MESSAGE_START = 1;
        private static final int MESSAGE_USER_CHANGE_DNS = 2;
        private static final int MESSAGE_UPDATE_DNS_BY_CLOUD = 3;
        private static final int MESSAGE_NETWORK_CHANGE = 4;
        private static final int MESSAGE_INIT_FAIL = 5;
        private static final int MESSAGE_GET_DOWNLOAD_URL_FAIL = 6;
        private final WeakReference<MuseHttpServer> serverRef;

        MuseServerHandler(MuseHttpServer server) {
            serverRef = new WeakReference<>(server);
        }

        public void start() {
            Logger2.i("MadHttpServer MadServerHandler start");
            // 主动发出第一条消息
            sendEmptyMessage(MESSAGE_START);
        }

        public void sendNetworkChange(NetworkType networkType) {
            Logger2.i("MadHttpServer MadServerHandler networkChange, networkType: %s", networkType.toString());
            Message message = Message.obtain();
            message.what = MESSAGE_NETWORK_CHANGE;
            message.obj = networkType;
            sendMessage(message);
        }

        public void sendDnsChange(String selectDns) {
            Logger2.i("MadHttpServer MadServerHandler changeDns, selectDns: %s", selectDns);
            Message message = Message.obtain();
            message.what = MESSAGE_USER_CHANGE_DNS;
            message.obj = selectDns;
            sendMessage(message);
        }

        public void sendCloudDnsUpdate() {
            Logger2.i("MadHttpServer MadServerHandler updateDnsByCloud, cloudDnsList: %s",
                    String.join(", ", DnsManager.getInstance().getSavedDnsList()));
            Message message = Message.obtain();
            message.what = MESSAGE_UPDATE_DNS_BY_CLOUD;
            sendMessage(message);
        }

        public void scheduleInitFailRetry() {
            Logger2.i("MadHttpServer MadServerHandler initFail");
            // Removing first keeps a single pending retry and restarts its timer. Failures at 0
            // and 3 seconds give one retry at 8 seconds.
            removeMessages(MESSAGE_INIT_FAIL);
            sendEmptyMessageDelayed(MESSAGE_INIT_FAIL, 5 * 1000);
        }

        public void scheduleDownloadUrlFailRetry() {
            Logger2.i("MadHttpServer MadServerHandler getDownloadUrlFail");
            removeMessages(MESSAGE_GET_DOWNLOAD_URL_FAIL);
            sendEmptyMessageDelayed(MESSAGE_GET_DOWNLOAD_URL_FAIL, 2000);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the server was collected, so the message is discarded.
            MuseHttpServer server = serverRef.get();
            if (server == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_START:
                    Logger2.i("MadHttpServer MadServerHandler MESSAGE_START");
                    server.isPlayerReady();
                    break;
                case MESSAGE_USER_CHANGE_DNS:
                    Logger2.i("MadHttpServer MadServerHandler MESSAGE_USER_CHANGE_DNS");
                    server.updateDns((String) msg.obj);
                    break;
                case MESSAGE_UPDATE_DNS_BY_CLOUD:
                    Logger2.i("MadHttpServer MadServerHandler MESSAGE_UPDATE_DNS_BY_CLOUD");
                    server.updateDnsByCloud();
                    break;
                case MESSAGE_NETWORK_CHANGE:
                    Logger2.i("MadHttpServer MadServerHandler MESSAGE_NETWORK_CHANGE");
                    server.handleNetConnected((NetworkType) msg.obj);
                    break;
                case MESSAGE_INIT_FAIL:
                    Logger2.i("MadHttpServer MadServerHandler MESSAGE_INIT_FAIL");
                    // An empty DNS makes initPlayer2 rotate to the next DNS.
                    server.initPlayer2("");
                    break;
                case MESSAGE_GET_DOWNLOAD_URL_FAIL:
                    Logger2.i("MadHttpServer MadServerHandler MESSAGE_GET_DOWNLOAD_URL_FAIL");
                    // An empty DNS makes reInitPlayer2 rotate to the next DNS.
                    server.reInitPlayer2("");
                    break;
            }
        }
    }
}
