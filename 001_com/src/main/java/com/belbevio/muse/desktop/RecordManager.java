/*
 * Singleton that coordinates an AudioRecorder, an AudioSaver and the converter, using RxJava
 * timers delivered on the main thread. start() builds the recorder and a 15-minute daemon; on each
 * tick, an idle recorder is restarted after three seconds unless a save is running. save()
 * switches saving on after one second, and a 10-minute timer stops the save if stopSave has not
 * already done so. While saving, the right side of each pair goes to the saver; the left side
 * always goes to the listener. init must run before save, because it creates the saver.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RecordManager {
    /**
     * Created on the first getInstance call.
     */
    private static RecordManager instance;

    private String channel = "";
    private int sampleRate = 48000;
    private boolean needStoreReverse = false;
    /**
     * Set by startRecorder; save does nothing until start has run.
     */
    private boolean running = false;
    /**
     * True from startSaving until stopSave; decides whether right-side data reaches the saver.
     */
    private boolean saving = false;
    private AudioRecorder recorder;
    private AudioSaver saver;
    private AudioDataCallback listener;
    /**
     * Set and logged by onWakeUp.
     */
    private long lastWakeUpTime = 0;

    /**
     * Each pending timer is kept so it can be disposed before being rescheduled, so at most one of
     * each kind is pending.
     */
    private Disposable timerDisposable;
    private Disposable startDelayDisposable;
    private Disposable daemonDisposable;
    private Disposable wakeUpDisposable;
    private Activity activity;

    private RecordListener recordListener = new RecordListener() {
        @Override
        public void onStart() {
            Logger2.i("recordListener onStart");
        }


        @Override
        public void onReceived(PcmData data) {
            // Pairs with a missing side are dropped before dispatch.
            if (data == null || data.isEmpty()) {
                Logger2.i("recordListener onReceived empty");
                return;
            }
            dispatchRecordData(data);
        }

        @Override
        public void onRunning() {
            Logger2.i("recordListener onRunning");
        }

        @Override
        public void onStop() {
            Logger2.i("recordListener onStop");
        }
    };


    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    private RecordManager() {
    }

    /**
     * Runs one second after save(). The flag is set first, so data arriving after this point is
     * routed to the saver.
     */
    private void startSaving(RecordTask task, SaveCallback callback, Long aLong) {
        Logger2.i("RecordManager start save.");
        saving = true;
        saver.startTask(new MonoAudioConfig(), 1, task, callback);
        recorder.setProcessorEnabled(true);
    }

    /**
     * The saver is fed only while saving and once init has created it. The listener gets the left
     * side regardless of saving.
     */
    private void dispatchRecordData(PcmData data) {
        if (saving) {
            if (saver == null) {
                return;
            }
            saver.writeData(data.getRightData());
        }
        if (listener != null) {
            listener.onData(data.getLeftData());
        }
    }

    private void checkRestartRecorder(Long aLong) {
        Logger2.i("recorder check restart.");
        restartRecord();
    }

    private static void logRestartError(Throwable throwable) {
        Logger2.e(throwable, "recorder restart error.");
    }

    private void onDaemonTick(Long aLong) {
        checkWakeUp();
    }

    private static void logDaemonError(Throwable throwable) {
        Logger2.e(throwable, "MiManager daemon error.");
    }

    private static void logStartDelayError(Throwable throwable) {
        Logger2.e(throwable, "RecordManager startDelay error.");
    }

    /**
     * Fires 10 minutes after save() and stops only a save that is still running.
     */
    private void onRecordTimeout(Long aLong) {
        Logger2.e("recorder timeout, force stop!!!");
        if (isSaving()) {
            stopSave();
        }
    }

    private static void logTimerError(Throwable throwable) {
        Logger2.e(throwable, "recorder timer error.");
    }

    /**
     * Any previous recorder is stopped before it is replaced, so two recorders never capture at
     * once.
     */
    private void startRecorder() {
        if (recorder != null) {
            Logger2.i("recorder is running, stopping...");
            recorder.stop();
        }
        Logger2.i("RecordManager startRecorder sampleRate: %s", sampleRate);
        running = true;
        recorder = new AudioRecorder(channel, new StereoAudioConfig(sampleRate), new MicAudioConfig(), new MonoAudioConfig(), needStoreReverse);
        recorder.init(recordListener);
    }

    /**
     * Skipped while saving so a running save is not cut off. Otherwise the existing recorder is
     * stopped and restarted after a delay.
     */
    private void restartRecord() {
        Logger2.i("RecordManager restartRecord");
        if (isSaving()) {
            Logger2.i("RecordManager app is saving now, abort.");
            return;
        }
        if (recorder == null) {
            Logger2.i("RecordManager is null, not need to stop.");
            return;
        }
        recorder.stop();
        recorder.scheduleDelayStart();
    }

    /**
     * Cancelling first means a repeated save restarts the 10-minute window instead of adding a
     * second timeout.
     */
    private void startTimer() {
        cancelTimer();
        Logger2.i("recorder startTimer.");
        timerDisposable = Observable.timer(10L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordTimeout, RecordManager::logTimerError);
    }

    private void cancelWakeUpCheck() {
        if (wakeUpDisposable != null && !wakeUpDisposable.isDisposed()) {
            wakeUpDisposable.dispose();
        }
    }

    private void cancelStartDelay() {
        Logger2.i("recorder cancelStartDelay.");
        if (startDelayDisposable != null && !startDelayDisposable.isDisposed()) {
            startDelayDisposable.dispose();
        }
    }

    private void cancelTimer() {
        Logger2.i("recorder cancelTimer.");
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Observable.interval first emits after one full period, so the first check comes 15 minutes
     * after start.
     */
    private void startDaemon() {
        Logger2.i("RecordManager startDaemon");
        if (daemonDisposable != null && !daemonDisposable.isDisposed()) {
            daemonDisposable.dispose();
        }
        daemonDisposable = Observable.interval(15L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDaemonTick, RecordManager::logDaemonError);
    }

    /**
     * Any earlier pending check is dropped. Idleness is tested now, and restartRecord checks the
     * saving flag again when the three seconds have passed.
     */
    private void checkWakeUp() {
        Logger2.i("RecordManager checkWakeUp");
        cancelWakeUpCheck();
        if (isRecorderIdle()) {
            wakeUpDisposable = Observable.timer(3L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::checkRestartRecorder, RecordManager::logRestartError);
        }
    }

    /**
     * Needs a non-null recorder; the daemon that calls this runs only after start has created one.
     */
    private boolean isRecorderIdle() {
        return !recorder.isRecording();
    }

    /**
     * The flag is stored for the next startRecorder and does not reach a recorder that is already
     * running. The converter library loads asynchronously, and its result is only logged.
     */
    public void init(Activity activity, String channel, String prefix, int sampleRate, boolean needStoreLeft) {
        Logger2.i("RecordManager init, channel: %s, sampleRate: %s", channel, sampleRate);
        this.activity = activity;
        this.channel = channel;
        this.sampleRate = sampleRate;
        this.needStoreReverse = needStoreLeft;
        this.saver = new AudioSaver(activity, prefix);

        AudioConverter.getInstance().setActivity(activity);

        AndroidAudioConverter.load(activity, new ILoadCallback() {
            @Override
            public void onSuccess() {
                Logger2.i("AndroidAudioConverter load success.");
            }

            @Override
            public void onFailure(Exception e) {
                Logger2.e(e, "AndroidAudioConverter load fail.");
            }
        });
    }

    /**
     * The pending wake-up check is cancelled so a restart cannot hit the one-second delay. A
     * second save within that second replaces the pending start. The 10-minute timer counts from
     * this call, including the delay.
     */
    public void save(RecordTask task, SaveCallback callback) {
        if (!running) {
            Logger2.i("RecordManager is not running");
            return;
        }
        cancelWakeUpCheck();
        cancelStartDelay();
        startDelayDisposable = Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> startSaving(task, callback, aLong), RecordManager::logStartDelayError);
        startTimer();
    }

    public void setListener(AudioDataCallback listener) {
        this.listener = listener;
    }

    public void convertRecord(String path, File file, ConvertCallback callback) {
        // Size uses integer division; for example, 1536 bytes logs as 1K.
        Logger2.i("RecordManager convert: %s, size: %sK", file.getPath(), file.length() / 1024);
        // Wraps the caller's callback; a null callback is accepted, and results are then only
        // logged.
        AudioConverter.getInstance().addTask(path, file, 1, new AudioConverter.Callback2() {
            @Override
            public void onConvertFail(String message) {
                Logger2.i("RecordManager convert fail");
                if (callback != null) {
                    callback.onConvertFail(path, message);
                }
            }

            @Override
            public void onConvertSuccess(String path, File file) {
                Logger2.i("RecordManager convert success");
                if (callback != null) {
                    callback.onConvertSuccess(path, file);
                }
            }
        });
    }

    public void start() {
        startRecorder();
        startDaemon();
    }

    /**
     * Does nothing before init.
     */
    public void resumeSave() {
        if (saver == null) {
            return;
        }
        saver.resume();
    }

    public void pauseSave() {
        if (saver == null) {
            return;
        }
        saver.pause();
    }

    /**
     * Cancelling the pending start means a stop within the one-second delay keeps the save from
     * beginning. The saver is stopped only when saving, so a second call only repeats the
     * cancellations.
     */
    public void stopSave() {
        Logger2.i("RecordManager stopSave");
        cancelTimer();
        cancelStartDelay();
        if (saver != null && saving) {
            saving = false;
            saver.stop();
            recorder.setProcessorEnabled(false);
        }
    }

    public boolean isSaving() {
        return saving;
    }

    public void onWakeUp() {
        lastWakeUpTime = System.currentTimeMillis();
        Logger2.i("recorder onWakeUp: %s", lastWakeUpTime);
    }

    public int getRecorderState() {
        if (recorder == null) {
            // Returns -1 until start has created a recorder.
            return -1;
        }
        return recorder.getRecordingState();
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
