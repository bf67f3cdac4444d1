/*
 * Drives a music-lighting SDK from app playback events. init builds a JSON config from the
 * controller IP and a normalized venue MAC, starts a looper thread whose handler receives SDK
 * messages, and then initializes the SDK on an io thread once that handler exists. A failed init
 * is retried on a 60-second timer a bounded number of times, while a missing handler is polled
 * every 5 seconds. Playback calls are passed to the SDK only when a combination of the static
 * threadRunning and initialized flags and the instance's started and playing flags allows it. SDK
 * messages arrive on the data thread and, during a DMX rebind, set initialized and notify the
 * listener.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import brilarex.aimusiclighting.AiMusicLighting;
import brilarex.aimusiclighting.MusicLightingApi;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * A single shared instance comes from getInstance; the flags that are static are read by the
 * static message handler and by DataThread, which hold no instance reference.
 */
public class AiLightManager {
    private static AiLightManager instance;
    /**
     * Static so the static handleSdkMessage can reach it; init assigns it through this.listener,
     * so the listener from the latest init replaces any earlier one.
     */
    private static AiLightListener listener;
    /**
     * Set by onInitSuccess and by a rebind's SDK message; cleared by release, onInitFail and
     * rebindDmxBridge. While it is false, play, pause and switchLight do nothing.
     */
    private static boolean initialized = false;
    /**
     * True from rebindDmxBridge until the next SDK message; while set, handleSdkMessage treats
     * that message as the rebind outcome.
     */
    private static boolean rebinding = false;
    /**
     * Keeps DataThread's loop going and guards every playback call; startDataThread sets it to
     * true.
     */
    private static boolean threadRunning = false;
    private final MusicLightingApi aiLight = new AiMusicLighting();
    /**
     * Recreated by startDataThread; its handler is where the SDK and rebindDmx post messages, and
     * it stays null until the new thread has run Looper.prepare.
     */
    private DataThread dataThread;
    private Context context;
    private Disposable initDisposable;
    private Disposable retryDisposable;
    /**
     * Set by startAiLight and cleared by stopAiLight; play, pause and resume do nothing until it
     * is true, and stopPlayback only calls aiLight.stop while it is set.
     */
    private boolean started = false;
    /**
     * Set by play and cleared by stopPlayback, release and onInitFail; pause and resume return
     * early while it is false.
     */
    private boolean playing = false;
    /**
     * Lets resume skip the SDK call when no pause was issued since the last play.
     */
    private boolean paused = false;
    /**
     * Set by onScoreShowing; while set, pause returns without pausing, and play clears it.
     */
    private boolean scoreShowing = false;
    private String centralMac = "";
    private String centralIp = "";
    /**
     * Counts 60-second retries from scheduleRetry and is reset to 0 by init; retries stop once it
     * exceeds 5, so at most six retries run per init.
     */
    private int retryCount = 0;

    /**
     * Created on DataThread after Looper.prepare, so the no-argument Handler constructor binds it
     * to that thread's looper and handleMessage runs there; msg.obj is cast to String, so any
     * other payload throws ClassCastException.
     */
    private static class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;
            AiLightManager.handleSdkMessage(message);
        }
    }

    // ---- Callback interface ----
    public interface AiLightListener {
        void onReady();

        void onConnected();

        void onConnectFailed(String errorMsg);
    }

    /**
     * Lazily creates the single instance on the first call, without locking.
     */
    public static AiLightManager getInstance() {
        if (instance == null) {
            instance = new AiLightManager();
        }
        return instance;
    }

    /**
     * Maps light ids "2" to "8" onto codes 21 to 27 (id plus 19); any other id, "1" included, gets
     * 20. A null id throws NullPointerException from the string switch.
     */
    public static int getLightCode(String lightId) {
        switch (lightId) {
            case "2":
                return 21;
            case "3":
                return 22;
            case "4":
                return 23;
            case "5":
                return 24;
            case "6":
                return 25;
            case "7":
                return 26;
            case "8":
                return 27;
            default:
                return 20;
        }
    }

    /**
     * Only length is checked: a non-null string of exactly 7 characters passes, whatever its
     * content.
     */
    public static boolean isValidTid(String tid) {
        return !TextUtils.isEmpty(tid) && tid.length() == 7;
    }

    /**
     * Lowercases and turns colons into underscores, e.g. "AA:BB:0C" becomes "aa_bb_0c"; null or
     * empty gives "". init sends the result as the venueid.
     */
    private String normalizeMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        return mac.toLowerCase().replace(":", "_");
    }

    // ========== Lifecycle ==========
    public void init(Context ctx, String cacheDir, String vm, String centralMac, String centralIp, AiLightListener listener) {
        // Without the controller IP nothing is set up: no thread starts, the stored IP and
        // listener stay unchanged and no listener is called.
        if (TextUtils.isEmpty(centralIp)) {
            Logger2.w("AiLight 中控IP为空，无法初始化");
            LogHelper.getInstance().info("中控IP为空，无法初始化!!!");
            return;
        }
        Logger2.i("AiLight init SDK Version: %s, BuildCode: %s",
                aiLight.getVersion(), aiLight.getBuildCode());

        LogHelper.getInstance().info("AiLight SDK Version: " + aiLight.getVersion()
                + ", BuildCode: " + aiLight.getBuildCode());
        // A repeated init first releases the SDK so it is initialized again with the new settings.
        if (initialized) {
            Logger2.i("AiLight is already init, release....");
            release();
        }
        Logger2.i("AiLight init mac: %s, dir: %s, centralMac: %s, centralIp: %s",
                vm, cacheDir, centralMac, centralIp);

        // Stored before the thread starts because startInit reads context, centralIp and
        // centralMac later on an io thread.
        this.context = ctx;
        this.listener = listener;
        this.centralMac = centralMac;
        this.centralIp = centralIp;
        // Drops any pending 60-second retry from an earlier init and resets the counter, so this
        // init gets its full retry budget.
        cancelRetry();
        retryCount = 0;
        String left = normalizeMac(vm);
        // Must run before scheduleNextInit, which waits for this thread's handler.
        startDataThread();
        JSONObject obj = new JSONObject();
        // An exception from put is only logged; init goes on with whatever keys were already
        // added.
        try {
            obj.put("cache", cacheDir);
            obj.put("venueid", left);
            obj.put("dmxHz", 20);
            obj.put("token", "YOUR_TOKEN");
            obj.put("pwd", "YOUR_PASSWORD");
            obj.put("ip", centralIp);
        } catch (Exception e) {
            Logger2.e(e);
        }
        scheduleNextInit(obj, 0);
    }

    private void startDataThread() {
        threadRunning = true;
        if (dataThread != null && !dataThread.isInterrupted()) {
            dataThread.interrupt();
        }
        if (dataThread != null && dataThread.handler != null) {
            dataThread.handler.getLooper().quit();
        }
        dataThread = new DataThread();
        dataThread.start();
    }

    /**
     * Polls for the data thread's handler: if present, init runs at once; otherwise a 5-second
     * timer checks again with fuc plus 1. The abort test runs after each wait and only when fuc
     * exceeds 5, so up to seven waits (about 35 seconds) pass before onInitFail. The timer's
     * Disposable is not stored, so cancelRetry and release do not stop this poll.
     */
    private void scheduleNextInit(JSONObject executor, int fuc) {
        Logger2.i("AiLight scheduleNextInit retryCount: %s", fuc);
        if (dataThread != null && dataThread.handler != null) {
            startInit(executor);
            return;
        }
        // The SDK needs the data thread's handler; wait for it and check again
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (fuc > 5) {
                            Logger2.w("AiLight max retry abort init");
                            onInitFail();
                            return;
                        }
                        scheduleNextInit(executor, fuc + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Disposes only the 60-second retry timer from scheduleRetry; an init already in progress and
     * the 5-second handler poll are not affected.
     */
    private void cancelRetry() {
        if (retryDisposable != null && !retryDisposable.isDisposed()) {
            retryDisposable.dispose();
        }
    }

    /**
     * Leaves started and threadRunning as they are. playing and initialized are cleared.
     */
    public void release() {
        Logger2.i("AiLight release");
        LogHelper.getInstance().info("AiLight release");
        playing = false;
        initialized = false;

        // The SDK is released before the thread is interrupted.
        aiLight.release();
        try {
            // Interrupting only sets the flag that DataThread's loop checks after Looper.loop
            // returns; release does not quit the looper, so the handler keeps delivering messages.
            // startDataThread is what quits it.
            if (dataThread != null && !dataThread.isInterrupted()) {
                dataThread.interrupt();
            }
        } catch (Exception e) {
            Logger2.e(e, "AiLight dataThread stop error");
        }
    }

    /**
     * Disposes any earlier init still running, then on an io thread releases the SDK, calls
     * aiLight.init with the config and the data thread's handler, and either marks success and
     * calls onReady or schedules a 60-second retry. onReady therefore runs on the io thread, not
     * the main thread; an exception is only logged and does not trigger a retry.
     */
    private void startInit(final JSONObject executor) {
        Logger2.i("AiLight initAiLight");
        if (null != initDisposable && !initDisposable.isDisposed()) {
            initDisposable.dispose();
        }
        LogHelper.getInstance().info("initAiLight 开始初始化，中控IP: " + centralIp + ", 中控MAC: " + centralMac);
        initDisposable = Observable.create(new ObservableOnSubscribe<Void>() {
            public void subscribe(ObservableEmitter<Void> emitter) {
                try {
                    // Done inside the io task so every attempt, retries included, starts from a
                    // released SDK with initialized false.
                    release();
                    boolean result = aiLight.init(context, executor, dataThread.handler);
                    Logger2.i("AiLight init isSuccess: %s", result);
                    LogHelper.getInstance().info("AiLight 初始化结束，是否成功: " + result);
                    if (result) {
                        onInitSuccess();
                        if (listener != null) {
                            listener.onReady();
                        }
                    } else {
                        scheduleRetry(executor);
                    }
                } catch (Exception e) {
                    Logger2.e(e, "AiLight init error");
                    LogHelper.getInstance().info("AiLight 初始化异常: " + e.getLocalizedMessage());
                }
                Logger2.i("AiLight init finish");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Void>() {
                    public void accept(Void aVoid) {
                        onInitComplete(aVoid);
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        logError(throwable);
                    }
                });
    }

    /**
     * Replaces any pending retry timer with a new 60-second one; once retryCount exceeds 5 it only
     * logs, leaving the SDK uninitialized with no listener called.
     */
    private void scheduleRetry(final JSONObject executor) {
        if (retryCount > 5) {
            Logger2.w("AiLight max retryInit!");
            return;
        }
        cancelRetry();
        retryCount++;
        Logger2.i("AiLight retryInit retryCount: %s", retryCount);
        retryDisposable = Observable.timer(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    public void accept(Long aLong) {
                        onRetryTick(executor, aLong);
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        logRetryInitError(throwable);
                    }
                });
    }

    /**
     * Runs on the main thread when the timer fires; startInit then moves the SDK work to an io
     * thread.
     */
    private void onRetryTick(JSONObject executor, Long aLong) {
        release();
        startInit(executor);
    }

    private void onInitComplete(Void aVoid) {
    }

    private void onInitSuccess() {
        Logger2.i("AiLight onInitSuccess!");
        LogHelper.getInstance().info("AiLight SDK初始化成功");
        initialized = true;
    }

    /**
     * Reached only from scheduleNextInit when the handler never appeared; stopAiLight stops
     * playback and clears started before the SDK is released, and no listener is told.
     */
    private void onInitFail() {
        Logger2.w("AiLight onInitFail!");
        initialized = false;
        playing = false;
        try {
            stopAiLight();
            release();
        } catch (Exception ex) {
            Logger2.e(ex, "AiLight onInitFail");
        }
    }

    /**
     * Unlike play, it does not need started: it sends the fixed track id "0000" with the mapped
     * code and leaves playing and paused unchanged.
     */
    public void switchLight(String lightId) {
        if (threadRunning && initialized) {
            int lightCode = getLightCode(lightId);
            Logger2.i("AiLight switchLight lightId: %s, lightCode: %s", lightId, lightCode);
            aiLight.play("0000", lightCode);
        }
    }

    public void play(String trackId, String lightId) {
        if (threadRunning && started && initialized) {
            if (!isValidTid(trackId)) {
                Logger2.w("AiLight play invalid tid: %s", trackId);
                return;
            }
            if (TextUtils.isEmpty(lightId)) {
                Logger2.w("AiLight play user default lightId");
                // A null or empty id falls back to "4", which getLightCode maps to 23.
                lightId = "4";
            }
            // Reset so an earlier pause or score display does not block the next pause or resume.
            playing = true;
            paused = false;
            scoreShowing = false;

            int lightCode = getLightCode(lightId);
            Logger2.i("AiLight play tid: %s, lightId: %s, lightCode: %s", trackId, lightId, lightCode);
            aiLight.play(trackId, lightCode);
        }
    }

    public void startAiLight() {
        Logger2.i("AiLight startAiLight");
        started = true;
    }

    public void pause() {
        if (threadRunning && started && initialized) {
            if (!playing) {
                Logger2.i("AiLight pause: Not playing!");
                return;
            }
            if (scoreShowing) {
                Logger2.i("AiLight not need to pause...");
                return;
            }
            paused = true;
            Logger2.i("AiLight pause");
            aiLight.pause();
        }
    }

    /**
     * Does not check initialized, so it only needs the thread flag, started, playing and a prior
     * pause.
     */
    public void resume() {

        if (threadRunning && started) {
            if (!playing) {
                Logger2.i("AiLight resume: Not playing!");
                return;
            }
            if (!paused) {
                return;
            }
            Logger2.i("AiLight resume");
            paused = false;
            aiLight.resume();
        }
    }

    public void stopAiLight() {
        Logger2.i("AiLight stopAiLight......");
        paused = false;
        // started is cleared after stopPlayback, so stopPlayback can still call aiLight.stop().
        stopPlayback();
        started = false;
    }

    /**
     * The flags are cleared on every call, but aiLight.stop runs only while started is true.
     */
    public void stopPlayback() {
        paused = false;
        playing = false;
        if (started) {
            Logger2.i("AiLight stop");
            aiLight.stop();
        }
    }

    public void onScoreShowing() {
        Logger2.i("AiLight onScoreResultShowing");
        scoreShowing = true;
    }

    /**
     * Asks the SDK to reconnect the DMX bridge at the stored IP, posting results to the data
     * thread's handler. initialized stays false until handleSdkMessage sees the next message;
     * returns false without calling the SDK when the thread flag is off or no IP is stored.
     */
    public boolean rebindDmxBridge() {
        if (!threadRunning) {
            return false;
        }
        if (TextUtils.isEmpty(centralIp)) {
            Logger2.w("AiLight rebindDmxBridge empty centralIp");
            return false;
        }
        Logger2.i("AiLight rebindDmxBridge ip: %s", centralIp);
        initialized = false;
        rebinding = true;
        aiLight.rebindDmx(dataThread.handler, centralIp);
        return true;
    }

    /**
     * Runs on the data thread. Outside a rebind the message is only logged. During a rebind the
     * first message ends it: initialized becomes true unless the text contains "connect failed",
     * "connect success" calls onConnected, and a message with neither phrase calls no listener.
     */
    private static void handleSdkMessage(String arg) {
        Logger2.i("AiLight onMessage: %s", arg);
        LogHelper.getInstance().info("SDK: " + arg);
        if (rebinding) {
            Logger2.i("AiLight rebind init success");
            initialized = true;
            rebinding = false;
            if (arg.contains("connect success")) {
                if (listener != null) {
                    listener.onConnected();
                }
            } else if (arg.contains("connect failed")) {
                Logger2.w("AiLight rebind init fail!");
                initialized = false;
                if (listener != null) {
                    listener.onConnectFailed(arg);
                }
            }
        }
    }

    // ========== Accessors ==========
    public boolean isInitialized() {
        return initialized;
    }

    public boolean hasCentralIp() {
        return !TextUtils.isEmpty(centralIp);
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getCentralMac() {
        return centralMac;
    }

    public String getCentralIp() {
        return centralIp;
    }

    /**
     * Returns the shared LogHelper buffer, which holds the init steps and SDK messages logged by
     * this class.
     */
    public String getSdkLog() {
        return LogHelper.getInstance().getLogText();
    }

    private static void logError(Throwable t) {
        Logger2.e(t, "AiLight error");
    }

    private static void logRetryInitError(Throwable t) {
        Logger2.e(t, "AiLight retryInit");
    }


    // ========== SDK Message Thread ==========

    private static class DataThread extends Thread {
        /**
         * Written on the data thread after Looper.prepare and read from other threads; it is null
         * until then, which is what scheduleNextInit waits for.
         */
        Handler handler;

        @Override
        public void run() {
            // Looper.loop blocks until the looper is quit; startDataThread interrupts the thread
            // before quitting its looper, so the loop condition then fails and the thread ends.
            while (AiLightManager.threadRunning && !isInterrupted()) {
                Looper.prepare();
                handler = new MsgHandler();
                Looper.loop();
            }
        }
    }
}
