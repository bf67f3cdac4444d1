/*
 * Records PCM chunks into a WAV file under /muse/audio/record on external storage. startTask or
 * start2 creates a fresh file with a 44-byte blank header, then starts a SaveThread that runs its
 * own Looper; writeData posts each chunk to that thread's handler, which appends it to the shared
 * outputStream, while pause and resume only gate posting. stop quits the looper, waits for the
 * thread, then finishRecording closes the stream, writes the real header through WavHeader and
 * reports success or failure to the SaveCallback. Building a saver deletes the whole record
 * directory, including earlier recordings.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;

public class AudioSaver {
    /**
     * Each saver has its own stream, which its SaveHandler writes to.
     */
    private OutputStream outputStream;
    private String fileTag = "";
    private AudioConfig config;
    private int mode = 1;
    private File outputFile;
    private boolean running = false;
    private boolean paused = false;
    private SaveThread saveThread;
    /**
     * recordTask and listener are package-private because ConvertCallbackAdapter reads them.
     */
    RecordTask recordTask;
    SaveCallback listener;
    private Activity activity;
    private String sourceName;


    public AudioSaver(Activity activity, String tag) {
        this.activity = activity;
        this.fileTag = tag;
        clearCache();
    }

    /**
     * The data length is the file length minus the 44 placeholder bytes, and only those first
     * bytes are overwritten. A 88244-byte file at 44100 Hz, mono, 16-bit gives 88200 data bytes,
     * one second of audio.
     */
    private boolean writeWavHeader(File file) {
        try {
            RandomAccessFile writer = new RandomAccessFile(file, "rw");
            byte[] header = WavHeader.createHeader(file.length() - 44, config);
            writer.seek(0);
            writer.write(header);
            writer.close();
            return true;
        } catch (Exception e) {
            Logger2.error(e, "WavManager writeWavHeader error.");
            return false;
        }
    }

    /**
     * On failure this returns null, and writeData then drops every chunk for this recording.
     */
    private OutputStream openOutputStream(File file) {
        try {
            OutputStream stream = new FileOutputStream(file);
            // Space at the start of the file for the header written by stop().
            stream.write(new byte[44]);
            return stream;
        } catch (IOException e) {
            Logger2.error(e, "AudioSaver getOutputStream error.");
            return null;
        }
    }

    private void clearCache() {
        Logger2.info("AudioSaver clearCache.");
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "/muse/audio/record");
        FileUtil2.deleteRecursively(cacheDir);
    }

    private void finishRecording() {
        // Closing first puts every written byte on disk before the length checks below.
        closeStream();
        if (!outputFile.exists()) {
            String message = String.format("AudioSaver file: %s not exists.", outputFile.getName());
            if (listener != null) {
                listener.onSaveFail(recordTask, message);
            }
            return;
        }
        // A file of 44 bytes or less holds only the placeholder, so it is deleted and reported as
        // a failure.
        if (outputFile.length() <= 44) {
            String message = String.format("AudioSaver file: %s empty!", outputFile.getName());
            outputFile.delete();
            if (listener != null) {
                listener.onSaveFail(recordTask, message);
            }
            return;
        }

        if (writeWavHeader(outputFile)) {
            if (listener != null) {
                listener.onSaveSuccess(recordTask, outputFile);
            }
        } else {
            if (listener != null) {
                listener.onSaveFail(recordTask, "AudioSaver writeWavHeader error");
            }
        }
        // The stream is already null here, so this call returns at once.
        closeStream();
    }

    private File createOutputFile() {
        String fileName = buildFileName();
        String filePath = "/muse/audio/record" + File.separator + fileName;
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        // The name carries the millisecond time, so a clash needs the same tag in the same
        // millisecond; an old file of that name is deleted.
        if (file.exists()) {
            file.delete();
        }
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    private String buildFileName() {
        String channelName = "fr1";
        long time = System.currentTimeMillis();
        return channelName + "_" + fileTag + "_" + time + ".wav";
    }

    private void closeStream() {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Logger2.error(e, "AudioSaver closeStream error.");
        }
        outputStream = null;
    }

    public void pause() {
        paused = true;
    }

    /**
     * A null task is reported through the listener of the previous save, if any, with the previous
     * recordTask, and nothing starts.
     */
    public void startTask(AudioConfig config, int mode, RecordTask recordTask, SaveCallback callback) {
        if (recordTask == null) {
            if (listener != null) {
                listener.onSaveFail(this.recordTask, "AudioSaver invalid recordTask!!!");
            }
            return;
        }
        this.recordTask = recordTask;
        start2(config, mode, recordTask.recordName, callback);
    }

    public void start2(AudioConfig config, int mode, String sourceName, SaveCallback callback) {
        if (callback == null) {
            Logger2.error("AudioSaver listener should not be null.");
            return;
        }

        Logger2.info("AudioSaver start...");
        running = true;
        paused = false;
        this.config = config;
        this.mode = mode;
        this.sourceName = sourceName;
        listener = callback;
        this.outputFile = createOutputFile();
        outputStream = openOutputStream(outputFile);
        listener.onSaveStart(sourceName);

        // The previous save thread is interrupted and its looper quit before a new one is started.
        if (saveThread != null && !saveThread.isInterrupted()) {
            saveThread.interrupt();
            if (saveThread.handler != null) {
                saveThread.handler.getLooper().quitSafely();
            }
        }
        saveThread = new SaveThread();
        // The handler is created inside run(), so chunks sent before the thread reaches its Looper
        // find a null handler and are dropped.
        saveThread.start();
    }

    public void writeData(byte[] data) {
        // Chunks are dropped while stopped or paused, or before the stream and save thread are
        // ready.
        if (!running || paused) {
            return;
        }
        if (data == null || data.length == 0) {
            Logger2.error("AudioSaver empty pcm data loaded!");
            return;
        }
        if (outputStream == null) {
            Logger2.info("AudioSaver outputStream is not init!");
            return;
        }
        if (saveThread == null || saveThread.handler == null || saveThread.isInterrupted()) {
            Logger2.info("AudioSaver saveThread is not running!");
            return;
        }
        Message msg = Message.obtain();
        // The array itself is queued, not a copy, so the bytes written are whatever it holds when
        // the save thread reaches the message.
        msg.obj = data;
        saveThread.handler.sendMessage(msg);
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        if (!running) {
            return;
        }

        Logger2.info("AudioSaver stop.");
        // Clearing running first stops new chunks from being queued while the thread drains.
        running = false;
        // Queued chunks are written and the save thread ends before the file is finished.
        if (saveThread != null && saveThread.handler != null) {
            saveThread.handler.getLooper().quitSafely();
            try {
                saveThread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the file is still finished with whatever was
                // written.
                Thread.currentThread().interrupt();
            }
        }
        finishRecording();

        if (saveThread != null && !saveThread.isInterrupted()) {
            saveThread.interrupt();
        }
    }

    private class SaveThread extends Thread {
        Handler handler;

        @Override
        public void run() {
            // If stop() ran before this thread began, no Looper or handler is created and the
            // thread ends at once.
            if (running) {
                Looper.prepare();
                handler = new SaveHandler(activity);
                Looper.loop();
            }
        }
    }

    private class SaveHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        SaveHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            byte[] buffer = (byte[]) msg.obj;
            try {
                // A failed write is logged and that chunk is lost; later chunks are still written.
                outputStream.write(buffer);
            } catch (Exception e) {
                Logger2.error(e, "AudioSaver write data error.");
            }
        }
    }
}
