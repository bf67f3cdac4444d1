/*
 * Bound service that exposes the pinyin engine across processes: each method of the PinyinService
 * binder forwards to the engine singleton, created with the application context, so all bound
 * clients share one engine and its listener map.
 */
package com.belbevio.keyboard.recognize.pinyin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.PinyinRecogListener;
import com.belbevio.muse.desktop.PinyinService;

import java.util.Objects;

public class PinyinInputService extends Service {
    private boolean started = false;
    /**
     * Binder methods map onto engine calls as follows: loadDictionary to deleteKey, setOption to
     * selectCandidate, unloadDictionary to nextPage, clearInput to unregister, setSource to
     * prevPage and release to clear; init, registerListener and addMapping go to init, register
     * and addKey.
     */
    private final Binder binder = new PinyinService.Stub() {

        @Override
        public void init() {
            PinyinEngine.getInstance(getApplication()).init();
        }

        @Override
        public void loadDictionary(String inputId) {
            PinyinEngine.getInstance(getApplication()).deleteKey(inputId);
        }

        @Override
        public void setOption(String inputId, int index) {
            PinyinEngine.getInstance(getApplication()).selectCandidate(inputId, index);
        }

        @Override
        public void registerListener(String inputId, PinyinRecogListener listener) {
            PinyinEngine.getInstance(getApplication()).register(inputId, listener);
        }

        @Override
        public void addMapping(String inputId, String text) {
            PinyinEngine.getInstance(getApplication()).addKey(inputId, text);
        }

        @Override
        public void release() {
            PinyinEngine.getInstance(getApplication()).clear();
        }

        @Override
        public void unloadDictionary(String inputId) {
            PinyinEngine.getInstance(getApplication()).nextPage(inputId);
        }

        @Override
        public void clearInput(String inputId) {
            PinyinEngine.getInstance(getApplication()).unregister(inputId);
        }

        @Override
        public void setSource(String inputId) {
            PinyinEngine.getInstance(getApplication()).prevPage(inputId);
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running, for as long as the
     * binding lasts.
     */
    public static void bind(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, PinyinInputService.class);

        context.bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.info("pyInput Service onBind");

        return binder;
    }

    @Override
    public void onCreate() {
        Logger2.info("pyInput Service onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger2.info("pyInput Service onDestroy");

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("pyInput Service onStartCommand");

        if (intent != null && intent.getAction() != null) {
            Objects.requireNonNull(intent.getAction());
        }

        return START_REDELIVER_INTENT;
    }

}
