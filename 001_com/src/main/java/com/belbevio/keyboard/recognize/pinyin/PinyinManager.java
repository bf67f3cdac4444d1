/*
 * Client half of the pinyin IPC. connect binds to PinyinInputService; once the binder arrives, the
 * manager runs the remote init and re-registers every listener it has stored. On disconnect the
 * binder reference is dropped and a 20-second timer rebinds, repeating until a connection is seen.
 * Each forwarding method calls one binder method and logs any failure instead of throwing.
 */
package com.belbevio.keyboard.recognize.pinyin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.PinyinRecogListener;
import com.belbevio.muse.desktop.PinyinService;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Client-side singleton that binds to PinyinInputService and forwards calls over the binder. Calls
 * made while unbound are logged and dropped. The exceptions are registerListener, which stores the
 * listener so it can be replayed on connect, and unregisterListener, which removes it.
 */
public class PinyinManager {

    private Context context;
    /**
     * Pending reconnect timer; at most one is kept, since scheduleRetry disposes the old one
     * before starting a new one.
     */
    private Disposable retryTask;
    /**
     * Kept across connections so a restarted service can be given the same listeners again.
     */
    private HashMap<String, PinyinRecogListener> listeners = new HashMap<String, PinyinRecogListener>();
    private PinyinService service;
    private static PinyinManager instance;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Logger2.debug("PyManager onServiceConnected: %s", name);

            service = PinyinService.Stub.asInterface(binder);
            init();

            for (String key : listeners.keySet()) {
                PinyinRecogListener listener = listeners.get(key);
                registerListener(key, listener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.debug("PyManager onServiceDisconnected: %s", name);

            // Calls on the dropped binder would fail, so it is cleared first and the forwarding
            // methods become no-ops until reconnection.
            service = null;
            ensureConnected();
        }
    };

    public PinyinManager(Context context) {
        this.context = context;
    }

    public static PinyinManager getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinManager(context);
        }

        return instance;
    }

    /**
     * Timer callback; the tick value is ignored. bindService answers asynchronously, so service is
     * usually still null right after binding and ensureConnected schedules the next try, giving a
     * retry every 20 seconds until a connection arrives.
     */
    private void retryBind(Long tick) {
        Logger2.debug("PyManager retry bind.");
        PinyinInputService.bind(context, connection);
        ensureConnected();
    }

    private void ensureConnected() {
        if (service != null) {
            return;
        }

        scheduleRetry();
    }

    private void scheduleRetry() {
        if (retryTask != null && !retryTask.isDisposed()) {
            retryTask.dispose();
        }

        // The timer waits on the io scheduler and the rebind runs on the main thread; errors go to
        // the logger.
        retryTask = Observable.timer(20L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::retryBind, Logger2::error);
    }

    /**
     * Starts binding; the connection callback arrives later, so calls made right after this are
     * dropped.
     */
    public void connect() {
        Logger2.debug("PyManager init");
        PinyinInputService.bind(context, connection);
    }

    /**
     * Forwards to the binder's loadDictionary, which the service routes to the engine's deleteKey.
     */
    public void deleteKey(String key) {
        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.loadDictionary(key);
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Forwards through setOption to the engine's selectCandidate.
     */
    public void selectCandidate(String key, int index) {
        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.setOption(key, index);
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Stored before the service check, so the listener is registered on the next connect even when
     * unbound now.
     */
    public void registerListener(String key, PinyinRecogListener listener) {
        listeners.put(key, listener);

        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.registerListener(key, listener);
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Dropped from the local map first, so it is not replayed on the next connect.
     */
    public void unregisterListener(String key) {
        listeners.remove(key);

        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.clearInput(key);
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Forwards through addMapping to the engine's addKey.
     */
    public void addKey(String key, String value) {
        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.addMapping(key, value);
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Runs the engine's one-time setup in the service; called automatically on each connection.
     */
    public void init() {
        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.init();
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Forwards through unloadDictionary to the engine's nextPage.
     */
    public void nextPage(String key) {
        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.unloadDictionary(key);
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Forwards through release to the engine's clear.
     */
    public void clear() {
        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.release();
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Forwards through setSource to the engine's prevPage.
     */
    public void prevPage(String key) {
        if (service == null) {
            Logger2.debug("PyManager pinyinService not init!");
            return;
        }

        try {
            service.setSource(key);
        }
        catch (Exception e) {
            Logger2.error(e);
        }
    }

}
