/*
 * Splits incoming raw audio bytes into fixed-size chunks and hands each chunk to a background
 * looper thread, where a shared dispatcher runs YIN pitch detection and reports results to a
 * listener. init sizes the chunk buffer and builds the dispatcher. startDataService sets running
 * and starts a fresh worker. onRating and onSoundOnly pick how results are reported, and
 * stopProcess sets mode 0 so feed ignores input. Data moves from feed to postBuffer, then as a
 * message to ActivityHandler.handleMessage, then to dispatcher.process, and finally through the
 * processor callback to onAudioEvent and the listener.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class AudioInput {
    private static AudioInput instance;
    private Listener listener;
    /**
     * Static so the static nested ActivityHandler can reach it; each init replaces it with a new
     * dispatcher.
     */
    private static AudioDispatcher dispatcher;

    private LooperThread workerThread;
    private Activity activity;
    private boolean initialized = false;
    private boolean running = false;
    /**
     * 0 means feed ignores audio, 1 reports rounded pitch through onRating, and 2 reports level
     * and pitch through onPitch.
     */
    private int mode = 0;

    /**
     * cacheSize bytes; init makes it anew for the cacheSize it is given.
     */
    private byte[] buffer = new byte[1024];//数据缓存区
    /**
     * Count of valid bytes in buffer; after feed returns it is always below cacheSize, because a
     * full buffer is posted and replaced at once.
     */
    private int bufferFill = 0;//当前缓存长度

    private int cacheSize = 1024;
    private int sampleRate;
    private int bufferSize;


    public interface Listener {
        void onRating(int value);
        void onPitch(int duration, int pitch);
    }


    public static AudioInput getInstance() {
        if (instance == null) {
            instance = new AudioInput();
        }
        return instance;
    }

    /**
     * Must run before onRating or onSoundOnly, which do nothing until initialized is set, and
     * before any audio is processed, since the dispatcher is created here.
     */
    public void init(Activity activity, int sampleRate, int bufferSize, int cacheSize) {
        Logger2.log("AudioInput init cacheSize: %s, sampleRate: %s, bufferSize: %s", cacheSize, sampleRate, bufferSize);
        initialized = true;
        this.activity = activity;
        this.cacheSize = cacheSize;
        this.buffer = new byte[cacheSize];
        this.bufferFill = 0;
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        initAudioDispatcher();
    }

    private void setMode(int newMode) {
        this.mode = newMode;
    }

    public void setListener(Listener audioListener) {
        this.listener = audioListener;
    }

    private void onAudioEvent(AudioEvent audioEvent, AudioContext audioContext) {
        if (mode == 1) {
            double yinValue = audioEvent.getPitch();
            // A pitch of exactly 0 is passed on as 0 instead of going through NumberUtils.round.
            int roundedPitch = yinValue == 0 ? 0 : NumberUtils.round(yinValue);
            if (listener != null) {
                listener.onRating(roundedPitch);
            }
        } else if (mode == 2) {
            if (listener != null) {
                listener.onPitch((int) audioEvent.getLevel(), (int) audioEvent.getPitch());
            }
        }
    }

    private void initAudioDispatcher() {
        Logger2.log("AudioInput initAudioDispatcher");
        dispatcher = AudioDispatcherFactory.create(sampleRate, bufferSize, 0);
        AudioProcessorCallback callback = (audioEvent, audioContext) -> onAudioEvent(audioEvent, audioContext);
        AudioProcessor p = new AudioProcessor(AudioProcessor.Algorithm.YIN, sampleRate, bufferSize,
                callback);
        dispatcher.addProcessor(p);
    }

    /**
     * Example with cacheSize 1024 and bufferFill 1000, fed 100 bytes: the first pass has space 24,
     * copies 24 bytes, posts the full chunk and starts a new buffer, leaving byteLeft 76. The
     * second pass copies 76 bytes and ends with bufferFill 76.
     */
    public void feed(byte[] buffer) {
        if (!canProcess()) {
            return;
        }
        int byteLeft;
        byteLeft = buffer.length;
        while (byteLeft > 0) {
            int space = cacheSize - bufferFill;
            // The completed buffer is posted by reference to the worker thread, so a new array is
            // allocated instead of reusing and overwriting one that may still be queued.
            if (byteLeft >= space) {
                //处理数据块的某一部分，确保数据正好填满缓存区
                System.arraycopy(buffer, buffer.length - byteLeft, this.buffer, bufferFill, space);
                //处理音频数据
                postBuffer(this.buffer);
                //设置新的缓存区
                this.buffer = new byte[cacheSize];
                bufferFill = 0;
                //剩余不足以填满缓存区的数据继续保存到缓存区中
                byteLeft -= space;
            } else {
                //将剩余不足以填满缓存区的数据存储到缓存区
                System.arraycopy(buffer, buffer.length - byteLeft, this.buffer, bufferFill, byteLeft);
                bufferFill += byteLeft;
                byteLeft = 0;
            }
        }
    }

    /**
     * Only switches the mode to 0; the worker thread, the dispatcher and any partly filled buffer
     * are left as they are.
     */
    public void stopProcess() {
        if (!initialized) {
            return;
        }
        Logger2.log("AudioInput stopProcess");
        setMode(0);
    }

    /**
     * 放入audio数据
     */
    public void postBuffer(byte[] buffer) {
        // Chunks posted before startDataService, or empty ones, are dropped.
        if (!running || buffer == null || buffer.length == 0) {
            return;
        }

        Message msg = Message.obtain();
        msg.obj = buffer;
        // No worker, or a worker whose handler is not made yet, means the chunk is dropped.
        if (workerThread == null || workerThread.isInterrupted() || workerThread.handler == null) {
            return;
        }
        workerThread.handler.sendMessage(msg);
    }

    /**
     * Has no effect unless both init and startDataService have run.
     */
    public void onSoundOnly() {
        if (initialized && running) {
            Logger2.log("AudioInput onSoundOnly");
            setMode(2);
            dispatcher.setSoundOnly(true);
        }
    }

    public void onRating() {
        if (initialized && running) {
            Logger2.log("AudioInput onRating");
            setMode(1);
            dispatcher.setSoundOnly(false);
        }
    }

    private boolean canProcess() {
        return initialized && running && mode != 0;
    }

    /**
     * Interrupting alone does not end Looper.loop, so the old worker's looper is also quit before
     * a new worker replaces it.
     */
    public void startDataService() {
        Logger2.log("AudioInput startDataService");
        running = true;
        if (workerThread != null && !workerThread.isInterrupted()) {
            workerThread.interrupt();
            Handler oldHandler = workerThread.handler;
            if (oldHandler != null) {
                oldHandler.getLooper().quit();
            }
        }
        workerThread = new LooperThread();
        workerThread.start();
    }

    /**
     * Runs on the worker's looper, so dispatcher.process runs off the thread that calls feed.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            byte[] buffer = (byte[]) msg.obj;
            if (dispatcher == null) {
                return;
            }
            dispatcher.process(buffer);
        }
    }

    private class LooperThread extends Thread {
        /**
         * Written by the worker thread once its looper is prepared and read by postBuffer on the
         * feeding thread; until then it is null.
         */
        volatile Handler handler;

        @Override
        public void run() {
            while (running && !isInterrupted()) {
                Looper.prepare();
                handler = new ActivityHandler(activity);
                // Covers an interrupt that arrives before the loop starts: quitting first makes
                // Looper.loop return at once.
                if (isInterrupted()) {
                    Looper.myLooper().quit();
                }
                Looper.loop();
            }
        }
    }
}
