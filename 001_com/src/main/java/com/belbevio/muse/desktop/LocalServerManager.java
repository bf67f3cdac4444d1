/*
 * Chooses and watches the server the app talks to, drawing on three sources. mDNS discovery
 * through BonjourDiscovery runs every 15 seconds until a list arrives. One server is then chosen
 * by hashing this device's IP or id and is passed to MuseHttpClient and the service-found
 * listeners. Separately, a caller-supplied health observable is polled until it answers OK, and
 * periodic checkHealth failures schedule a delayed check that may restart discovery or rebind. The
 * class also binds the local song service (MlsService), relays its callbacks to
 * LocalServerListeners and rebinds it 2 s after a disconnect.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.localserver.LocalServerListener;
import com.belbevio.muse.localserver.LocalServerUtil;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalServerManager implements ServerDiscoveryListener, NetworkListener {
    /**
     * Period between polls of the caller's health observable in schedulePing: 10 s or 5 s
     * depending on a device flag.
     */
    private static final long pingDelay = FeatureFlags.isHonorDevice() ? 10000 : 5000;
    /**
     * Period of the checkHealth requests in schedulePingRequest: 120 s on low-end devices, 60 s
     * otherwise.
     */
    private static final long pingInterval = FeatureFlags.isLowEndDevice() ? 120000 : 60000;
    private BonjourDiscovery discovery = new BonjourDiscovery();
    private Context context;
    /**
     * These three fields are assigned after construction by ZeroconfInjector and are null until
     * then; nasManager is first used when a ping or a server notification runs.
     */
    MuseHttpClient nasManager;
    StorageDeviceManager serverStore;
    DeviceIdManager deviceIdProvider;
    /**
     * The server last chosen by onServerListUpdated; it is set before notifyServiceFound runs,
     * which reads it.
     */
    private ServerInfo currentServer;
    private List<ServiceFoundListener> serviceFoundListeners = new ArrayList<>();
    private Disposable discoveryIntervalDisposable;
    /**
     * Polling of the caller's health observable; cancelled as soon as a response is OK.
     */
    private Disposable pingIntervalDisposable;

    private ServerChangeListener listener;
    /**
     * Pending 2-second rebind after a service disconnect; cancelled when the service connects
     * again.
     */
    private Disposable reconnectDisposable;
    /**
     * Periodic checkHealth requests started by schedulePingRequest.
     */
    private Disposable pingDisposable;

    /**
     * True between onServiceConnected and onServiceDisconnected.
     */
    private boolean connected;
    /**
     * Time of the last service connection, 0 before the first one; read by checkRequestTimeout.
     */
    private long lastStartTime;
    private List<LocalServerListener> localServerListeners = new ArrayList<>();
    /**
     * Set by the latest health poll answer: true when it was not OK.
     */
    private boolean serverError;

    /**
     * Registers as the discovery listener and as an EventBus subscriber for ConnectFailedEvent. No
     * timers start until start, bindLocalServer, addServiceFoundListener or schedulePingRequest is
     * called.
     */
    public LocalServerManager(Application application) {
        this.context = application;
        discovery.addListener(this);
        EventBus.getDefault().register(this);
    }

    private Observable<BaseResponse> requestPing(Long tick) {
        return nasManager.checkHealth();
    }

    /**
     * Replaces any running poll. The first tick comes after delay ms, then one every pingDelay ms,
     * and each tick subscribes to the observable anew, so a slow request can overlap the next one.
     */
    private void schedulePing(Observable<BoxUpdateResponse> observable, long delay) {
        cancelPingInterval();
        pingIntervalDisposable = Observable.interval(delay, pingDelay, TimeUnit.MILLISECONDS).subscribe(tick -> pingServer(observable, tick),
                e -> onPingIntervalError(observable, delay, e));
    }

    /**
     * An interval failure restarts polling with the same initial delay.
     */
    private void onPingIntervalError(Observable observable, long delay, Throwable e) {
        Logger2.error("zeroconf: startPingInterval error: %s", e.getLocalizedMessage());
        schedulePing(observable, delay);
    }

    private void pingServer(Observable observable, Long tick) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BoxUpdateResponse>() {
                    @Override public void onSubscribe(Disposable d) {}

                    // An OK answer clears the error flag, stops polling and gives each
                    // service-found listener the fixed localhost URL with inLan false. Any other
                    // answer marks the server as in error, and polling continues.
                    public void handleResponse(BoxUpdateResponse response) {
                        if (response.isOK()) {
                            serverError = false;
                            cancelPingInterval();
                            for (ServiceFoundListener serviceListener : serviceFoundListeners) {
                                serviceListener.onServiceFound("http://localhost:8150", false);
                            }
                        } else {
                            serverError = true;
                        }
                    }

                    @Override public void onNext(BoxUpdateResponse response) {

                        handleResponse(response);
                    }

                    // A request failure leaves serverError unchanged; pro users receive a
                    // formatted hint through onSongChanged.
                    @Override public void onError(Throwable e) {
                        if (AppConfig.isProUser()) {
                            String hint = String.format(context.getString(R.string.code_connect_nas_server_fail), e.getLocalizedMessage());
                            for (LocalServerListener localListener : localServerListeners) {
                                localListener.onSongChanged(hint);
                            }
                        }
                    }

                    @Override public void onComplete() {}
                });
    }

    /**
     * Only non-OK health answers lead to the delayed check.
     */
    private void onRequestResponse(BaseResponse response) {
        if (response.isOK()) return;

        checkRequestTimeout();
    }

    /**
     * Creates the client for serviceUrl first, then gives listeners currentServer's URL, so
     * currentServer must already be set.
     */
    private void notifyServiceFound(String serviceUrl, boolean inLan) {
        nasManager.createMlsClient(serviceUrl);

        for (ServiceFoundListener serviceListener : serviceFoundListeners) {
            serviceListener.onServiceFound(currentServer.getUrl(), inLan);
        }
    }

    private void onRequestError(Throwable e) {
        checkRequestTimeout();
    }

    /**
     * Skips null and URL-less servers: none gives null, and a single server is returned as is.
     * Otherwise the list is sorted by host so that the same set always has the same order. The
     * index is the absolute hash code modulo the count: a hash code of -7 over three servers gives
     * 7 % 3 = 1, the second host in sorted order.
     */
    private ServerInfo selectServer(List<ServerInfo> servers) {
        List<ServerInfo> validServers = new ArrayList<>();
        for (ServerInfo server : servers) {
            if (server == null) continue;
            if (TextUtils.isEmpty(server.getUrl())) continue;
            Logger2.debug("zeroconf: getHashedServer: %s", server.getUrl());
            validServers.add(server);
        }
        if (validServers.isEmpty()) return null;
        if (validServers.size() == 1) return validServers.get(0);

        Collections.sort(validServers);

        // Hash the device's IP (or its id when no IP) so each device picks a stable server
        String deviceIp = NetworkUtil2.getCurrentIp(context);
        String hash;
        if (TextUtils.isEmpty(deviceIp)) {
            hash = deviceIdProvider.getDeviceId();
        } else {
            hash = deviceIp;
        }

        int index = Math.abs(hash.hashCode()) % validServers.size();
        return validServers.get(index);
    }

    /**
     * Each tick restarts the _api._tcp search, which also empties BonjourDiscovery's server map.
     */
    private void startDiscovery(Long tick) {
        Logger2.info("zeroconf: discovering...");
        discovery.startApiDiscovery(context);
    }

    /**
     * A timer error restarts the 15-second cycle.
     */
    private void onDiscoveryError(Throwable e) {
        Logger2.error("zeroconf: startDiscoverInterval error: %s", e.getLocalizedMessage());
        startDiscoveryInterval();
    }

    /**
     * The reconnect goes through unbindLocalServer, which calls LocalServerUtil.rebindService.
     */
    private void onReconnectTick(Long tick) {
        unbindLocalServer();
    }

    private void onReconnectError(Throwable e) {
        unbindLocalServer();
    }

    private void cancelReconnect() {
        if (reconnectDisposable != null && !reconnectDisposable.isDisposed()) {
            reconnectDisposable.dispose();
        }
    }

    /**
     * Runs discovery at once and then every 15 s, replacing any running cycle; onServerListUpdated
     * cancels it once a server is chosen.
     */
    private void startDiscoveryInterval() {
        cancelDiscoveryInterval();
        discoveryIntervalDisposable = Observable.interval(0, 1000 * 15, TimeUnit.MILLISECONDS)
                .subscribe(tick -> startDiscovery(tick),
                        e -> onDiscoveryError(e));
    }

    /**
     * Waits 2 s before rebinding; a newer call replaces a pending one.
     */
    private void scheduleReconnect() {
        cancelReconnect();
        reconnectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribe(tick -> onReconnectTick(tick),
                        e -> onReconnectError(e));
    }

    private void cancelDiscoveryInterval() {
        if (discoveryIntervalDisposable != null && !discoveryIntervalDisposable.isDisposed()) {
            discoveryIntervalDisposable.dispose();
        }
    }

    /**
     * On connect it records the time, registers localServerCallback and cancels any pending
     * rebind. On disconnect it unregisters the callback and schedules a rebind in 2 s.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Kept so the callback can be removed on disconnect; null until the first connection.
        IMlsService mlsService = null;

        @Override public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger2.info("MlsService onServiceConnected: %s", componentName);
            connected = true;
            lastStartTime = System.currentTimeMillis();

            try {
                mlsService = IMlsService.Stub.asInterface(iBinder);
                mlsService.addListener(localServerCallback);
            } catch (RemoteException e) {
                Logger2.error(e, "MlsService onServiceConnected error");
            }

            cancelReconnect();
        }

        @Override public void onServiceDisconnected(ComponentName componentName) {
            Logger2.info("MlsService onServiceDisconnected: %s", componentName);
            connected = false;

            try {
                if (mlsService != null) {mlsService.removeListener(localServerCallback);}
            } catch (RemoteException e) {
                Logger2.error(e, "MlsService onServiceDisconnected error");
            }

            scheduleReconnect();
        }
    };

    /**
     * Runs once, 5 s after a failed health request or a ConnectFailedEvent. With experimental mode
     * on it restarts discovery. On low-end devices it rebinds the service when the last connection
     * is more than 15 s old: a failure 20 s after connecting triggers a rebind, while
     * lastStartTime 0 (never connected) does not.
     */
    private void checkRequestTimeout() {
        Observable.just(0)
                .delay(1000 * 5, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Integer>() {
                    @Override public void onSubscribe(Disposable d) {}

                    public void handleTick(Integer tick) {
                        if(FeatureFlags.isExperimentalModeOn()) {
                            startDiscoveryInterval();
                        }
                        if (FeatureFlags.isLowEndDevice()) {
                            long timeSinceStart = System.currentTimeMillis() - lastStartTime;
                            if (lastStartTime > 0 && timeSinceStart > 15 * 1000) {
                                Logger2.info("mls request error, timeSinceStart: %d, restart", timeSinceStart);
                                unbindLocalServer();
                            }
                        }
                    }
                    @Override public void onNext(Integer tick) {
                        handleTick(tick);
                    }

                    @Override public void onError(Throwable e) {
                        // If the delay itself fails, the check is scheduled again.
                        checkRequestTimeout();
                    }

                    @Override public void onComplete() {}
                });
    }

    /** Whether the local song server (MlsService) is bound. */
    /**
     * Follows the network from now on; with experimental mode on, discovery starts at once, as it
     * does on each network change.
     */
    public void start() {
        NetworkReceiver.addListener(this);
        if (FeatureFlags.isExperimentalModeOn()) {
            startDiscoveryInterval();
        }
    }

    /**
     * Stops following the network and cancels discovery and the health pings.
     */
    public void stop() {
        NetworkReceiver.removeListener(this);
        cancelDiscoveryInterval();
        cancelPingInterval();
    }

    /**
     * Returns the same flag as isConnected.
     */
    public boolean isRunning() {
        return connected;
    }

    /**
     * Binds through LocalServerUtil with serviceConnection, whose callbacks set connected.
     */
    public void bindLocalServer() {
        LocalServerUtil.bindService(context, serviceConnection);
    }

    public void setListener(ServerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards only the host of the found _auz._tcp service; ignored while no listener is set.
     */
    @Override public void onServerFound(ServerInfo server) {
        if (listener == null) return;

        listener.onServerFound(server.getHost());
    }

    /**
     * Starts discovery only when experimental mode is on and no cycle is running, so repeated
     * network changes don't reset the 15-second schedule.
     */
    @Override public void onNetworkChanged(NetworkType type) {
        Logger2.info("zeroconf: onNetConnected %s", type.toString());
        if (FeatureFlags.isExperimentalModeOn() &&
                (discoveryIntervalDisposable == null || discoveryIntervalDisposable.isDisposed())) {
            startDiscoveryInterval();
        }
    }

    /**
     * Does nothing once polling has stopped, for example after an OK answer; otherwise it restarts
     * polling at once with the new observable.
     */
    public void restartPing(Observable<BoxUpdateResponse> observable) {
        if (pingIntervalDisposable == null || pingIntervalDisposable.isDisposed()) return;

        pingIntervalDisposable.dispose();
        schedulePing(observable, 0);
    }

    /**
     * Each new listener restarts polling with zero delay, so the first poll runs at once and all
     * listeners hear the next OK answer.
     */
    public void addServiceFoundListener(Observable<BoxUpdateResponse> observable, ServiceFoundListener serviceFoundListener) {
        this.serviceFoundListeners.add(serviceFoundListener);
        schedulePing(observable, 0);
    }

    public void addLocalServerListener(LocalServerListener localServerListener) {
        this.localServerListeners.add(localServerListener);
    }

    /**
     * Listeners and MuseHttpClient are told only when the chosen URL changes, so a repeat of the
     * same list is silent; discovery stops as soon as any server is chosen.
     */
    @Override public void onServerListUpdated(List<ServerInfo> servers) {
        if (servers == null || servers.isEmpty()) return;
        ServerInfo info = selectServer(servers);
        if (info == null) return;

        if (currentServer == null || !TextUtils.equals(currentServer.getUrl(), info.getUrl())) {
            currentServer = info;
            notifyServiceFound(info.getUrl(), true);
        }

        cancelDiscoveryInterval();
    }

    /**
     * Calls LocalServerUtil.rebindService with the shared connection; scheduleReconnect and
     * checkRequestTimeout also reach this.
     */
    public void unbindLocalServer() {
        LocalServerUtil.rebindService(context, serviceConnection);
    }

    public void startAuzDiscovery() {
        discovery.startAuzDiscovery(context);
    }

    public void restartLocalServer() {
        LocalServerUtil.unbindService(context, serviceConnection);
    }

    /**
     * Called by stop and after an OK poll answer; safe to call when no polling is running.
     */
    public void cancelPingInterval() {
        if (pingIntervalDisposable != null && !pingIntervalDisposable.isDisposed()) {
            pingIntervalDisposable.dispose();
        }
    }

    @Override public void onServerLost() {
        if (listener == null) return;
        listener.onServerLost();
    }
    @Override public void onNetworkLost() {
        Logger2.info("zeroconf: onNetDisconnected");
    }

    /**
     * Replaces any running cycle: the first request comes 10 s after the call, then one every
     * pingInterval, e.g. at 10 s, 70 s and 130 s on a normal device. A failed request goes to
     * onRequestError and is swallowed, so the interval keeps running.
     */
    public void schedulePingRequest() {
        if (pingDisposable != null && !pingDisposable.isDisposed()) {
            pingDisposable.dispose();
        }
        pingDisposable = Observable.interval(1000 * 10, pingInterval, TimeUnit.MILLISECONDS)
                .flatMap(tick -> requestPing(tick).doOnError(e -> onRequestError(e)).onErrorResumeNext(Observable.empty()))
                .subscribe(response -> onRequestResponse(response),
                        e -> onRequestError(e));
    }

    /**
     * Receives the _auz._tcp outcome: the found host or a loss.
     */
    public interface ServerChangeListener {
        void onServerFound(String server);
        void onServerLost();
    }

    /**
     * Gets the chosen server URL with inLan true from discovery, or the localhost URL with inLan
     * false from the health poll.
     */
    public interface ServiceFoundListener {
        void onServiceFound(String serverUrl, boolean inLan);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns only the host, not the full URL; empty until a server is chosen.
     */
    public String getServerUrl() {
        return currentServer == null ? "" : currentServer.getHost();
    }

    public boolean isServerError() {
        return serverError;
    }

    /**
     * Passes each service callback on to every LocalServerListener; onPairEvent first stores the
     * URL as the main disk path.
     */
    private IMlsServiceListener localServerCallback = new IMlsServiceListener.Stub() {
        @Override public void onSongRatingChanged(SongRatingInfo info) {
            for (LocalServerListener localListener : localServerListeners) {
                localListener.onSongRated(info);
            }
        }

        @Override public void onStateChanged(String info) {
            for (LocalServerListener localListener : localServerListeners) {
                localListener.onSongChanged(info);
            }
        }

        @Override public void onDecryptResult(String url, LsDecryptResult info) {
            for (LocalServerListener localListener : localServerListeners) {
                localListener.onDecryptResult(url, info);
            }
        }

        @Override public void onPairEvent(String songId, String url) {
            serverStore.setMainDiskPath(url);
            for (LocalServerListener localListener : localServerListeners) {
                localListener.onSongUrlResolved(songId, url);
            }
        }

        @Override public void onTripleEvent(String singerId, String singerPic, String lyricUrl) {
            for (LocalServerListener localListener : localServerListeners) {
                localListener.onLyricLoaded(singerId, singerPic, lyricUrl);
            }
        }
    };

    /**
     * Delivered on the main thread in posting order; non-pro users, or any user when
     * AppConfig.flagL is set, get the delayed check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(ConnectFailedEvent event) {
        if (!AppConfig.isProUser() || AppConfig.flagL) checkRequestTimeout();
    }
}
