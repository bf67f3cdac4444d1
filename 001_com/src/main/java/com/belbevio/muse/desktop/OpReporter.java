/*
 * Buffers user-operation events as "type|action|json" lines, appends them in batches to data.txt
 * under external storage, and uploads that file through MuseHttpClient. record formats and queues
 * a line in pending. At 10 queued lines, flush drains the queue and posts the batch to a
 * background looper thread; when stopping, it writes the batch directly instead. The 11th
 * non-empty flush since the last upload calls reportData, which sends the whole file and truncates
 * it once the request completes. init must supply the parser and client, and start3 must open the
 * file and writer thread before batches can reach disk.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.network.http.request.OpReportRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class OpReporter {


    /**
     * Creates the shared instance lazily on the first call; the private constructor leaves client
     * and parser unset until init runs.
     */
    public static OpReporter getInstance() {
        if (instance == null) {
            instance = new OpReporter();
        }
        return instance;
    }

    private static OpReporter instance;

    private MuseHttpClient client;

    private Gson jsonParser;

    /**
     * Formatted event lines waiting to be written; flush takes them all as one batch and empties
     * the list.
     */
    private final List<String> pending = new CopyOnWriteArrayList<>();

    /**
     * Static so the writer thread and the static writeToFile can read it; when false, file writes
     * and hand-offs to the writer thread are skipped.
     */
    private static boolean writerEnabled;

    private static FileWriter dataWriter;

    private static String dataPath;

    private WriterThread writerThread;

    /**
     * Counts non-empty flushes since the last upload; once it passes 10 it triggers reportData,
     * which resets it to 0.
     */
    private static int flushCounter = 0;

    /**
     * Makes only the first "click_module" event seen by this instance carry the first-click flag.
     */
    private boolean firstClickRecorded = false;

    private File dataFile;

    private Disposable timerSubscription;

    private OpReporter() {
    }

    /**
     * Both values are needed later: without a parser record drops every event, and without a
     * client reportData sends nothing.
     */
    public void init(MuseHttpClient client, Gson jsonParser) {
        this.client = client;
        this.jsonParser = jsonParser;
    }

    public void record(String type, String action) {
        record(type, action, null);
    }

    /** The name the view and template code report a single event under. */
    public void reportEvent(String type, String action) {
        record(type, action);
    }

    /**
     * For type "click_button" and action "play" the queued line is "click_button|play|" followed
     * by the JSON of data. A caller's OpData has its timestamp overwritten, and a null one is
     * replaced by an empty OpData.
     */
    public void record(String type, String action, OpData data) {
        if (!AppConfig.opReportEnabled) {
            return;
        }
        if (jsonParser == null) {
            return;
        }
        if (data == null) {
            data = new OpData();
        }
        data.setTimestamp(System.currentTimeMillis());

        // 首次点击
        if (TextUtils.equals(type, "click_module") && !firstClickRecorded) {
            data.setIsFirstClick(true);
            firstClickRecorded = true;
        }
        if (TextUtils.equals(type, "click_module") || TextUtils.equals(type, "click_button")) {
            data.setSkinType(AppConfig.skinType);
            data.setSkinName(AppConfig.skinName);
        }

        String msg = type + "|" + action + "|" + jsonParser.toJson(data);
        Logger2.debug("save data: %s", msg);

        pending.add(msg);
        // Ten or more queued lines trigger an asynchronous flush; fewer stay in memory until a
        // later record or stop.
        if (pending.size() >= 10) {
            flush(false);
        }

    }

    /**
     * The path and File must be set before openWriter uses dataFile, and the writer thread is
     * started before the periodic report begins recording events.
     */
    public void start3() {
        dataPath = getDataDir() + File.separator + "data.txt";
        dataFile = new File(dataPath);
        openWriter();
        startWriterThread();
        startPeriodicReport();
    }

    /**
     * The final flush is synchronous and runs before writerEnabled is cleared, because writeToFile
     * ignores batches once the flag is false. Afterwards the writer's looper is quit and the
     * 10-minute timer is disposed.
     */
    public void stop() {
        flush(true);
        writerEnabled = false;
        if (writerThread != null && !writerThread.isInterrupted()) {
            writerThread.interrupt();
            if (writerThread.handler != null) {
                writerThread.handler.getLooper().quit();
            }
        }
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }


    // ── Writer thread ──

    private static class WriterThread extends Thread {
        /**
         * Assigned on the writer thread inside run, so it stays null until that thread has
         * prepared its Looper; sendToWriter checks for this.
         */
        Handler handler;

        @Override
        public void run() {
            // Each pass prepares a Looper, publishes a new handler and blocks in loop() until that
            // looper is quit.
            while (OpReporter.writerEnabled && !isInterrupted()) {
                Looper.prepare();
                handler = new WriterHandler();
                Looper.loop();
            }
        }
    }

    /**
     * Runs on the writer thread and appends each message's batch string to the data file.
     */
    private static class WriterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            OpReporter.writeToFile((String) msg.obj);
        }
    }

    /**
     * Any earlier writer thread is interrupted and its looper quit, which makes its blocking
     * loop() return before the replacement starts.
     */
    public void startWriterThread() {
        writerEnabled = true;
        if (writerThread != null && !writerThread.isInterrupted()) {
            writerThread.interrupt();
            if (writerThread.handler != null) {
                writerThread.handler.getLooper().quit();
            }
        }
        writerThread = new WriterThread();
        writerThread.start();
    }

    // ── flush ──

    private void flush(boolean sync) {
        // The counter is checked before this batch is drained, so an upload triggered here sends
        // only what is already in the file. For example, the 11th flush uploads the lines written
        // by the first 10 flushes.
        if (pending.size() == 0) {
            return;
        }
        if (++flushCounter > 10) {
            reportData();
        }
        String content = drainPending();
        if (sync) {
            writeToFile(content);
        } else {
            sendToWriter(content);
        }
    }

    // ── file IO ──

    private static void writeToFile(String msg) {
        // Skips the batch when the writer is disabled or never opened, and ignores write errors.
        // Flushing after each write puts the batch on disk where readData can find it.
        if (writerEnabled && dataWriter != null) {
            try {
                dataWriter.write(msg);
                dataWriter.flush();
            } catch (Exception e) {
            }
        }
    }

    private void sendToWriter(String msg) {
        // Returns without posting when the writer thread or its handler is not ready; the batch
        // has already been removed from pending at that point.
        if (!writerEnabled || writerThread == null || writerThread.handler == null || writerThread.isInterrupted()) {
            return;
        }
        Message message = Message.obtain();
        message.obj = msg;
        writerThread.handler.sendMessage(message);
    }

    // ── periodic report ──

    private void startPeriodicReport() {
        // Records app_start and then replaces any earlier timer. The interval fires once
        // immediately and then every 10 minutes, and each tick is delivered on the Android main
        // thread.
        record("auto", "app_start");
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        timerSubscription = Observable.interval(0, 10, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> reportAppRunning(tick));
    }

    /**
     * Duration is the time since App.startTimeMillis. For example, a start of 1,000,000 ms and a
     * current time of 1,600,000 ms give 600,000 (ten minutes).
     */
    private void reportAppRunning(Long tick) {
        OpData data = new OpData();
        data.setAppStartTIme(App.startTimeMillis);
        data.setDuration(System.currentTimeMillis() - App.startTimeMillis);
        record("auto", "app_running", data);
    }

    // ── report ──

    public void reportData() {
        // The counter is reset before anything is checked, so an empty file or a missing client
        // still restarts the 11-flush count. The file is truncated only in onComplete, so after a
        // failed request its lines are sent again with the next upload.
        flushCounter = 0;
        String content = readData();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (client == null) {
            return;
        }
        OpReportRequest req = new OpReportRequest(content);
        client.reportOps(req)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse res) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        clearData();
                    }
                });
    }

    // ── file helpers ──

    private String getDataDir() {
        // Builds the directory muse/op under the external storage root and creates it, with any
        // parents, if it is missing.
        File dir = new File(Environment.getExternalStorageDirectory(), "/muse/op");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    // ── read/write data ──

    private String readData() {
        // Returns the file's lines, each ending in "\n". After a read failure it returns whatever
        // was read before the error, possibly "", which reportData treats as nothing to send.
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(dataPath)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception e) {
            Logger2.error(e, "读取打点数据文件失败");
        }
        return sb.toString();
    }

    // ── writer helpers ──

    private void openWriter() {
        // Any previous writer is closed before reopening, so repeated start3 calls reuse one file.
        // Append mode keeps earlier lines until an upload clears them.
        if (dataWriter != null) {
            try {
                dataWriter.flush();
                dataWriter.close();
            } catch (Exception e) {
            }
        }
        try {
            dataWriter = new FileWriter(dataFile, true);
        } catch (Exception e) {
        }
    }

    /**
     * Opening without append mode truncates the file to zero length.
     */
    private void clearData() {
        try {
            FileWriter w = new FileWriter(new File(dataPath), false);
            w.write("");
            w.close();
        } catch (Exception e) {
            Logger2.error(e, "清空打点数据失败");
        }
    }

    /**
     * Each line gets a trailing newline; for example, "a|b|{}" and "c|d|{}" become
     * "a|b|{}\na|b|{}" style output "a|b|{}\nc|d|{}\n". The list is cleared only after the whole
     * batch has been copied.
     */
    private String drainPending() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pending.size(); i++) {
            sb.append(pending.get(i));
            sb.append("\n");
        }
        pending.clear();
        return sb.toString();
    }
}
