/*
 * Captures PCM from an AudioRecord and passes each buffer through PcmProcessor to the
 * RecordListener. init stores the listener, signals onStart and calls start; start builds a fresh
 * AudioRecord and runs readLoop in a background subscription whose loop lasts while the running
 * flag stays true. stop clears that flag, disposes the read subscription, releases the record and
 * signals onStop. Two timers deliver on the main thread: scheduleDelayStart calls start after 3
 * seconds, and scheduleRestart calls stop then start after 5 seconds; each replaces any pending
 * timer of its own kind.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.media.AudioRecord;

import java.util.concurrent.TimeUnit;

/**
 * Owns one AudioRecord at a time, reads it on an io thread and hands each processed chunk
 * to the listener. If recording does not start, a new attempt is scheduled.
 */
public class AudioRecorder {
    private boolean running = false;
    private AudioConfig config;
    private AudioRecord audioRecord;
    private PcmProcessor processor;
    private Disposable startDisposable, restartDisposable, recordDisposable;
    private RecordListener listener;

    /**
     * Only the processor is built here; no AudioRecord exists until start().
     */
    public AudioRecorder(String alsaName, AudioConfig config, AudioConfig configLeft, AudioConfig configRight, boolean saveLeftChannel) {
        this.config = config;
        processor = new PcmProcessor(alsaName, config, configLeft, configRight, saveLeftChannel);
        Logger2.info("Recorder sampleRate: %s, bufferSize: %s", config.getSampleRate(), config.getBufferSize());
    }

    /**
     * Runs on the io scheduler and loops until stop() clears running: on a computation worker it
     * would hold that worker, and the timers queued on it (the key window) would never fire. It
     * only signals completion and never emits items.
     */
    private void readLoop(ObservableEmitter emitter) {
        try {
            // One buffer is reused for every read, so the processor receives the same array each
            // time.
            byte[] buffer = new byte[config.getBufferSize()];
            audioRecord.startRecording();
            Logger2.info("Recorder current status: %s", audioRecord.getRecordingState());
            // The loop still runs after a failed start; the restart's stop() five seconds later
            // clears running and ends it.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                scheduleRestart();
            }
            while (running) {
                // The null check covers stop() on the main thread nulling the record while this
                // loop is mid-iteration; reads returning zero or a negative code are skipped.
                if (audioRecord != null && audioRecord.read(buffer, 0, config.getBufferSize()) > 0) {
                    PcmData pcmData = processor.processPcm(buffer, config);
                    listener.onReceived(pcmData);
                }
            }
        } catch (Exception e) {
            Logger2.error(e, "run Recorder error.");
            // An exception after stop() cleared running, as when the record is released under the
            // loop, ends quietly instead of scheduling a restart.
            if (running) {
                scheduleRestart();
            }
        }
        Logger2.info("Recorder stopped.");
        // Completion ends the subscription; no items are ever emitted, so onRecordComplete is not
        // called.
        emitter.onComplete();
    }

    /**
     * Because it goes through stop(), each restart also calls listener.onStop before recording
     * resumes.
     */
    private void restart(Long o) {
        Logger2.info("Recorder restart.");
        stop();
        start();
    }

    private static void onRestartError(Throwable throwable) {
        Logger2.error(throwable, "recorder restart error.");
    }

    private static void onRecordComplete(Void aVoid) {
    }

    private void onDelayStart(Long aLong) {
        Logger2.info("Recorder delayStart.");
        start();
    }

    private static void onStartError(Throwable throwable) {
        Logger2.error(throwable, "start Recorder error");
    }

    private void scheduleRestart() {
        // Disposing the old timer first keeps at most one restart pending.
        stopRestartTimer();
        restartDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    restart(aLong);
                }, throwable -> {
                    onRestartError(throwable);
                });
    }

    private void stopRestartTimer() {
        if (restartDisposable != null && !restartDisposable.isDisposed()) {
            Logger2.info("Recorder stopRestartTimer.");
            restartDisposable.dispose();
        }
    }

    private void stopRecordTask() {
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            recordDisposable.dispose();
        }
    }

    public void scheduleDelayStart() {
        if (startDisposable != null && !startDisposable.isDisposed()) {
            startDisposable.dispose();
        }
        startDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    onDelayStart(aLong);
                }, Logger2::info);
    }

    /**
     * A null listener is refused; while already running the new listener only gets onRunning and
     * is not stored, so the current one keeps receiving data.
     */
    public void init(RecordListener recordListener) {
        if (recordListener == null) {
            Logger2.error("Recorder listener should not be null!");
            return;
        }
        if (running) {
            Logger2.info("Recorder is already running!");
            recordListener.onRunning();
            return;
        }
        Logger2.info("Recorder init.");
        this.listener = recordListener;
        this.listener.onStart();
        start();
    }

    public void setProcessorEnabled(boolean enabled) {
        processor.setNeedStoreReverse(enabled);
    }

    public void start() {
        Logger2.info("Recorder start.");
        // The pending restart and any previous read task are disposed first, and running is set
        // before subscribing so the new loop sees it true.
        stopRestartTimer();
        stopRecordTask();
        running = true;
        audioRecord = new AudioRecord(config.getAudioSource(), config.getSampleRate(), config.getChannelConfig(), config.getAudioFormat(), config.getBufferSize());
        recordDisposable = Observable.<Void>create(emitter -> {
            readLoop(emitter);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    onRecordComplete(aVoid);
                }, throwable -> {
                    onStartError(throwable);
                });
    }

    /**
     * Dereferences audioRecord directly, so it needs a record to exist, between start() and
     * stop().
     */
    public int getRecordingState() {
        return audioRecord.getRecordingState();
    }

    public void stop() {
        Logger2.info("Recorder stop.");
        // Clearing running first makes the read loop exit; stop and release sit in separate try
        // blocks so release still runs when stop throws.
        running = false;
        stopRecordTask();
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                Logger2.error(e, "stop Recorder error");
            }
            try {
                audioRecord.release();
            } catch (Exception e) {
                Logger2.error(e, "release Recorder error");
            }
            audioRecord = null;
        }
        // onStop fires on every call, including those made from restart().
        listener.onStop();
    }

    public boolean isRecording() {
        Logger2.info("Recorder current status: %s", audioRecord != null ? audioRecord.getRecordingState() : "null");
        // Needs all three: the flag set, a record present and the platform reporting
        // RECORDSTATE_RECORDING.
        return running && audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }
}
