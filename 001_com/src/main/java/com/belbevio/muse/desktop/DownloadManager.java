/*
 * Wraps one okdownload task at a time and turns its detailed listener events into the five
 * DownloadListener2 callbacks. Each download call replaces the stored listener and task, builds a
 * task from url, dir and filename, and enqueues it with an anonymous listener. Every event from a
 * task other than the latest is dropped. infoReady records the total length, which progress uses
 * for reporting and, when autoRemoveTemp is true, for signalling completion early. taskEnd maps
 * the end cause to completion, cancellation or an error text, and cancel detaches the listener
 * before stopping the current task.
 */
package com.belbevio.muse.desktop;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    /**
     * Read on every event instead of being captured, so nulling it in cancel() silences the task
     * at once.
     */
    private DownloadListener2 callback;
    /**
     * Only the latest task; events that carry any other task are ignored. Starting a new download
     * does not cancel the previous task, it only stops hearing from it.
     */
    private com.liulishuo.okdownload.DownloadTask task;
    /**
     * Set in infoReady and read by progress; it stays 0 until the first infoReady arrives.
     */
    private long totalLength;

    /**
     * Uses a 3000-byte read buffer and autoRemoveTemp false, so completion is reported only from
     * taskEnd.
     */
    public void download(String url, File dir, String filename, DownloadListener2 listener){
        download(url, dir, filename, 3000, listener);
    }

    public void download(String url, File dir, String filename, int readBufferSize, DownloadListener2 listener){
        download(url, dir, filename, readBufferSize, false, listener);
    }

    public void download(String url, File dir, String filename, int readBufferSize, boolean autoRemoveTemp, DownloadListener2 listener){
        callback = listener;
        // setAutoCallbackToUIThread(true) makes okdownload post the listener calls to the main
        // thread.
        task = new com.liulishuo.okdownload.DownloadTask.Builder(url, dir)
                .setFilename(filename)
                .setReadBufferSize(readBufferSize)
                .setAutoCallbackToUIThread(true)
                .build();
        task.enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed() {
            // Belongs to this one listener instance, so each download call starts with it false;
            // it keeps onComplete from being sent by both progress and taskEnd.
            private boolean completeSent;

            // These empty overrides exist only because the listener type declares them; connection
            // and per-block events are not forwarded to the callback.
            @Override
            public void taskStart(com.liulishuo.okdownload.DownloadTask task) {

            }

            @Override
            public void connectEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> headers) {

            }

            @Override
            public void connectStart(com.liulishuo.okdownload.DownloadTask task, int blockIndex, Map<String, List<String>> headers) {

            }

            @Override
            public void progressBlock(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long contentLength, com.liulishuo.okdownload.SpeedCalculator info) {

            }

            @Override
            public void blockEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.BlockInfo info, com.liulishuo.okdownload.SpeedCalculator cause) {

            }

            @Override
            public void infoReady(com.liulishuo.okdownload.DownloadTask task, com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint, com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // The task parameter shadows the field, hence DownloadManager.this.task for the
                // identity check.
                if (task != DownloadManager.this.task) return;
                totalLength = info.getTotalLength();
                if(callback != null){
                    // The current offset is the resume point: with 400 of 1000 bytes already kept
                    // from a breakpoint this calls onStart(400, 1000), while a fresh download
                    // gives onStart(0, 1000).
                    callback.onStart(model.getCurrentOffset(), totalLength);
                }
            }

            @Override
            public void progress(com.liulishuo.okdownload.DownloadTask task, long currentOffset, com.liulishuo.okdownload.SpeedCalculator info) {
                if (task != DownloadManager.this.task) return;
                if(callback != null){
                    callback.onProgress(currentOffset, totalLength, info.speed());
                    // In this mode completion is reported as soon as all bytes have arrived
                    if(autoRemoveTemp) {
                        // With totalLength 1000, the first progress at offset 1000 sends
                        // onComplete once; a length of 0 or less never triggers here, which leaves
                        // completion to taskEnd.
                        if (!completeSent && totalLength > 0 && currentOffset >= totalLength) {
                            completeSent = true;
                            // The path stays empty when getFile() returns null.
                            String path = "";
                            if (task.getFile() != null) {
                                path = task.getFile().getAbsolutePath();
                            }
                            if (callback != null) {
                                callback.onComplete(path);
                            }
                        }
                    }
                }
            }

            @Override
            public void taskEnd(com.liulishuo.okdownload.DownloadTask task, com.liulishuo.okdownload.core.cause.EndCause cause, Exception realCause, com.liulishuo.okdownload.SpeedCalculator info) {
                if (task != DownloadManager.this.task) return;
                // completeSent only mutes the COMPLETED branch, so an error or cancel that ends
                // the task after an early onComplete is still reported.
                switch (cause) {
                    case COMPLETED:
                        // When completion was already reported from progress, COMPLETED stays
                        // silent here and onComplete is not sent a second time.
                        if(!completeSent) {
                            String path = "";
                            if (task.getFile() != null) {
                                path = task.getFile().getAbsolutePath();
                            }
                            if (callback != null) {
                                callback.onComplete(path);
                            }
                        }
                        break;
                    case CANCELED:
                        if(callback != null){
                            callback.onCanceled();
                        }
                        break;
                    // Every other end cause becomes one text, for example "Cause: ERROR;
                    // realCause: " followed by the exception's toString().
                    default:
                        String error = "Cause: "+cause;
                        if(realCause != null){
                            error += "; realCause: "+realCause.toString();
                        }
                        if(callback != null){
                            callback.onError(error);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Because callback is nulled before task.cancel(), the CANCELED end that follows finds no
     * listener and onCanceled is not delivered. The task field is kept, so later events of this
     * task still pass the identity check but reach no one.
     */
    public void cancel(){
        callback = null;
        if(task != null){
            task.cancel();
        }
    }
}
