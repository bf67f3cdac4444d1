/*
 * Turns voiced-sample notifications into sound and silence events for a MicSoundListener. After
 * enable and start, each onSampleReceived extends or restarts a run of samples and reports sound
 * once the run lasts long enough. A 1200 ms timer calls checkSilence and reports silence once
 * samples stop. Both paths share the flags and timestamps, and stop or disable clears them and
 * disposes the timer.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

/**
 * 话筒声音检测
 */

public class MicSoundDetector {
    /**
     * start and stop send the start and stop callbacks, and onSound and onSilent send the other
     * two. onSilentDetected usually comes from a timer tick, which is delivered on the Android
     * main thread.
     */
    public interface MicSoundListener {

        /**
         * 开始检测
         */
        public void onDetectStart();

        /**
         * 检测到无声
         */
        public void onSilentDetected();

        /**
         * 检测到声音
         */
        public void onSoundDetected();

        /**
         * 停止检测
         */
        public void onDetectStop();
    }

    /**
     * Both limits are strict: level -44 with volume 81 passes, but level -45 or volume 80 fails.
     */
    public static boolean isSoundLevel(int level, int volume) {
        return level > -45 && volume > 80;
    }

    private boolean enabled = false;
    private boolean detecting = false;
    /**
     * Starts true, but resetState sets it false on every start and stop. So after start, a timer
     * tick must report silence before any sound can be reported.
     */
    private boolean silent = true;
    private long firstSoundTime;
    private long lastSoundTime;

    private MicSoundListener listener;
    private Disposable timerDisposable;

    private void onTick(Long tick) {
        checkSilence();
    }

    private static void logError(Throwable error) {
        Logger2.e(error.getLocalizedMessage());
    }

    /**
     * Silence needs more than 1200 ms since the last counted sample. With ticks every 1200 ms, a
     * last sample at 5000 ms is not caught by the tick at 6100 (1100 ms) but is reported at 7300
     * (2300 ms).
     */
    private void checkSilence() {
        long now = System.currentTimeMillis();
        if (!silent && now - lastSoundTime > 1200) {
            onSilent();
        }
    }

    /**
     * firstSoundTime is zeroed so the next run of samples is measured afresh. lastSoundTime keeps
     * the time sound was reported.
     */
    private void onSound() {
        Logger2.i("MicSoundDetect onSound");
        silent = false;
        firstSoundTime = 0;
        lastSoundTime = System.currentTimeMillis();

        MicSoundListener listener = this.listener;
        if (listener != null) {
            listener.onSoundDetected();
        }
    }

    private void disposeTimer() {
        Disposable timer = timerDisposable;
        if (timer != null && !timer.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void onSilent() {
        Logger2.i("MicSoundDetect onSilent");
        silent = true;
        firstSoundTime = 0;
        lastSoundTime = 0;

        MicSoundListener listener = this.listener;
        if (listener != null) {
            listener.onSilentDetected();
        }
    }

    /**
     * Disposing first keeps only one timer alive. The first tick arrives 1200 ms after start, and
     * observeOn moves onTick to the main thread.
     */
    private void startTimer() {
        disposeTimer();
        timerDisposable = Observable.interval(1200L, 1200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) tick -> MicSoundDetector.this.onTick(tick),
                        (Consumer<Throwable>) error -> logError(error));
    }

    private void resetState() {
        silent = false;
        firstSoundTime = 0;
        lastSoundTime = 0;
    }

    /**
     * 启用检测
     */
    public void enable() {
        Logger2.i("MicSoundDetect enable");
        enabled = true;
    }

    public void setListener(MicSoundListener listener) {
        this.listener = listener;
    }

    /**
     * 禁用检测
     */
    public void disable() {
        Logger2.i("MicSoundDetect disable");
        // stop runs while enabled is still true, so the listener still receives onDetectStop.
        stop();
        enabled = false;
    }

    /**
     * 停止检测
     */
    public void stop() {
        resetState();
        detecting = false;
        disposeTimer();

        if (!enabled) {
            return;
        }
        Logger2.i("MicSoundDetect stop");
        MicSoundListener listener = this.listener;
        if (listener != null) {
            listener.onDetectStop();
        }
    }

    /**
     * 开始检测
     */
    public void start() {
        if (!enabled) {
            return;
        }
        Logger2.i("MicSoundDetect start");
        resetState();
        detecting = true;
        startTimer();

        MicSoundListener listener = this.listener;
        if (listener != null) {
            listener.onDetectStart();
        }
    }

    /**
     * 通知检测到声音信号
     */
    public void onSampleReceived() {
        if (!enabled || !detecting) { return; }

        long now = System.currentTimeMillis();
        // A run is a chain of samples no more than 600 ms apart. Example after silence
        // (lastSoundTime 0), with samples every 100 ms from 1000: the sample at 1000 sets
        // firstSoundTime. The one at 1100 is more than 600 ms past 0, so it restarts the run at
        // 1100. After that only lastSoundTime advances.
        if (firstSoundTime == 0) {
            firstSoundTime = now;
        } else {
            if (now - lastSoundTime > 600) {
                firstSoundTime = now;
            }
            lastSoundTime = now;
        }

        // Continuing the example, at 2300 the run spans exactly 1200 ms, which does not count; at
        // 2400 it spans 1300 ms and onSound fires. A sample that only set firstSoundTime gives a
        // negative span.
        if (silent && lastSoundTime - firstSoundTime > 1200) {
            onSound();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    // The sing guide runs on this detector: the main screen and its presenter use these names.

    /** True when a pitch sample's level and volume pass the sound limits (isSoundLevel). */
    public static boolean isSilence(int level, int volume) {
        return isSoundLevel(level, volume);
    }

    /** A voiced sample from the audio input. */
    public void startDataService() {
        onSampleReceived();
    }

    public boolean isGuideOn() {
        return isEnabled();
    }

    public void enableGuide() {
        enable();
    }

    public void disableGuide() {
        disable();
    }

    public void startGuide() {
        start();
    }

    public void stopGuide() {
        stop();
    }
}
