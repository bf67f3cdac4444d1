/*
 * Finds local servers over mDNS/DNS-SD through RxBonjour with the JmDNS driver, in two separate
 * searches that share one listener list. The _api._tcp search keeps a map of servers keyed by URL.
 * It adds or removes entries whose service name starts with "localserver", and hands listeners the
 * list after a 3-second quiet spell. The _auz._tcp search reports the first service it sees and
 * then stops itself; if nothing appears within five minutes it stops and reports the server as
 * lost. Both searches and all timers are observed on the Android main thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;

import de.mannodermaus.rxbonjour.BonjourEvent;
import de.mannodermaus.rxbonjour.RxBonjour;
import de.mannodermaus.rxbonjour.drivers.jmdns.JmDNSDriver;
import de.mannodermaus.rxbonjour.platforms.android.AndroidPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BonjourDiscovery {
    /**
     * Built lazily by ensureRxBonjour and shared by both searches.
     */
    private RxBonjour rxBonjour;
    /**
     * Subscription for the _api._tcp search; disposed and replaced on each startApiDiscovery.
     */
    private Disposable apiDiscovery;
    /**
     * Subscription for the _auz._tcp search; disposed on the first find, on timeout or on restart.
     */
    private Disposable authDiscovery;
    private Disposable ageTimer;
    /**
     * Debounce timer for list updates; see scheduleNotify.
     */
    private Disposable notifyTimer;

    private Map<String, ServerInfo> services = new HashMap<>();
    /**
     * Listeners are never removed, and the same ones receive events from both searches.
     */
    private List<ServerDiscoveryListener> listeners = new ArrayList<>();

    /**
     * Copies name, type, port and TXT records from the event; the caller supplies the host with
     * "localserver" already removed.
     */
    private ServerInfo createServerInfo(BonjourEvent event, String host) {
        ServerInfo info = new ServerInfo();
        info.setName(event.getService().getName());
        info.setType(event.getService().getType());
        info.setHost(host);
        info.setPort(event.getService().getPort());
        info.setTxtRecords(event.getService().getTxtRecords());
        return info;
    }

    /**
     * Builds a new list on each call and skips null entries and entries whose URL is empty,
     * meaning an empty host.
     */
    private List<ServerInfo> getServerList(Map<String, ServerInfo> data) {
        List<ServerInfo> serverList = new ArrayList<>();
        for (Map.Entry<String, ServerInfo> entry : data.entrySet()) {
            if (entry.getValue() == null) {continue;}
            if (TextUtils.isEmpty(entry.getValue().getUrl())) {continue;}

            serverList.add(entry.getValue());
        }

        return serverList;
    }

    /**
     * Debounces list updates: each call cancels the pending timer and starts a new 3-second one,
     * so changes at 0 s, 1 s and 2 s produce a single notification at about 5 s.
     */
    private void scheduleNotify() {
        if (notifyTimer != null && !notifyTimer.isDisposed()) {
            notifyTimer.dispose();
        }

        notifyTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> notifyListeners(tick),
                        e -> onNotifyError(e));
    }

    private void addService(BonjourEvent event) {
        String host = event.getService().getName().replace("localserver", "");
        if (TextUtils.isEmpty(host)) return;

        String serverUrl = "http://" + host + ":" + event.getService().getPort();
        if (!services.containsKey(serverUrl)) {
            ServerInfo info = createServerInfo(event, host);
            // info.getUrl() yields the same string as serverUrl, because host is non-empty here.
            services.put(info.getUrl(), info);
            scheduleNotify();
        }
    }

    /**
     * Builds the key the same way as addService, so a removal matches the entry added for the same
     * name and port; unknown keys are ignored and trigger no notification.
     */
    private void removeService(BonjourEvent event, Map<String, ServerInfo> data) {
        String host = event.getService().getName().replace("localserver", "");
        if (TextUtils.isEmpty(host)) return;

        String serverUrl = "http://" + host + ":" + event.getService().getPort();
        if (data.containsKey(serverUrl)) {
            data.remove(serverUrl);
            scheduleNotify();
        }
    }

    private void notifyListeners(Long tick) {
        for (ServerDiscoveryListener listener : listeners) {
            listener.onServerListUpdated(getServerList(services));
        }
    }

    /**
     * A timer failure still delivers the current list to listeners.
     */
    private void onNotifyError(Throwable e) {
        for (ServerDiscoveryListener listener : listeners) {
            listener.onServerListUpdated(getServerList(services));
        }
    }

    private void cancelAuzDiscovery() {
        if (authDiscovery != null && !authDiscovery.isDisposed()) {
            authDiscovery.dispose();
        }
    }

    /**
     * Runs five minutes after startAuzDiscovery when no _auz._tcp service has arrived; it stops
     * the search and reports the server as lost.
     */
    private void onAgeTimeout(Long tick) {
        Logger2.info("zeroconf: ageService 停止搜索");
        cancelAuzDiscovery();
        notifyServiceLost();
    }

    private void onAgeError(Throwable e) {
        notifyServiceLost();
    }

    /**
     * Separates additions from removals by whether the event's string form contains "Added";
     * onNewDiscovery treats every other event as a removal.
     */
    private boolean isAddedEvent(BonjourEvent event) {
        return event.toString().contains("Added");
    }

    private void notifyServiceLost() {
        for (ServerDiscoveryListener listener : listeners) {
            listener.onServerLost();
        }
    }

    /**
     * Three cases: an added "localserver…" service is stored, any other name is only logged, and a
     * "localserver…" service that isn't an addition is removed.
     */
    private void onNewDiscovery(BonjourEvent event) {
        if (isAddedEvent(event) && event.getService().getName().startsWith("localserver")) {
            Logger2.info("zeroconf: newDiscovery api 发现目标服务：%s", event.toString());
            addService(event);
        } else if (!event.getService().getName().startsWith("localserver")) {
            Logger2.info("zeroconf: newDiscovery api 不是目标服务: %s", event.getService().getName());
        } else if (!isAddedEvent(event)) {
            Logger2.info("zeroconf: newDiscovery api 服务消失: %s", event.getService().getName());
            removeService(event, this.services);
        }
    }

    private static void onApiDiscoveryError(Throwable e) {
        Logger2.error("zeroconf: startDiscovery api error: %s", e.getLocalizedMessage());
    }

    private void cancelAgeTimer() {
        if (ageTimer != null && !ageTimer.isDisposed()) {
            ageTimer.dispose();
        }
    }

    /**
     * The search and the age timer are cancelled before the host check. So an event whose name
     * yields an empty host still ends the search, and no listener is told.
     */
    private void onAuzServiceFound(BonjourEvent event) {
        Logger2.info("zeroconf: ageService 发现目标服务：%s", event.toString());
        cancelAuzDiscovery();
        cancelAgeTimer();

        String host = event.getService().getName().replace("localserver", "");
        if (TextUtils.isEmpty(host)) return;

        ServerInfo info = createServerInfo(event, host);
        for (ServerDiscoveryListener listener : listeners) {
            listener.onServerFound(info);
        }
    }

    /**
     * Reports a lost server; the age timer is not cancelled, so it reports the loss again at the
     * five-minute mark.
     */
    private void onAuzError(Throwable e) {
        Logger2.error("zeroconf: ageService discover error: %s", e.getLocalizedMessage());
        notifyServiceLost();
    }

    /**
     * Only the first context passed is used; later calls reuse the same instance.
     */
    private void ensureRxBonjour(Context context) {
        if (rxBonjour == null) {
            // Create RxBonjour instance (add a driver!)
            this.rxBonjour = new RxBonjour.Builder()
                    .platform(AndroidPlatform.create(context))
                    .driver(JmDNSDriver.create())
                    .create();
        }
    }

    /**
     * Clears the map without telling listeners, then replaces any running _api._tcp search.
     * Services are found again and a fresh list goes out 3 s after the last change.
     */
    public void startApiDiscovery(Context context) {
        ensureRxBonjour(context);
        services.clear();

        if (apiDiscovery != null && !apiDiscovery.isDisposed()) {
            apiDiscovery.dispose();
        }

        apiDiscovery = rxBonjour.newDiscovery("_api._tcp")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onNewDiscovery(event),
                        e -> onApiDiscoveryError(e));
    }

    /**
     * A new listener gets the current list at once if any servers are known; otherwise it waits
     * for the next debounced update.
     */
    public void addListener(ServerDiscoveryListener listener) {
        listeners.add(listener);

        if (services.isEmpty()) return;
        listener.onServerListUpdated(getServerList(services));
    }

    /**
     * Restarts both the _auz._tcp search and the five-minute age timer, so each call grants a full
     * new five minutes.
     */
    public void startAuzDiscovery(Context context) {
        ensureRxBonjour(context);
        cancelAuzDiscovery();

        authDiscovery = rxBonjour.newDiscovery("_auz._tcp")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onAuzServiceFound(event),
                        e -> onAuzError(e));

        cancelAgeTimer();
        ageTimer = Observable.timer(5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onAgeTimeout(tick),
                        e -> onAgeError(e));
    }
}
