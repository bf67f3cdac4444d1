package com.belbevio.muse.desktop;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.util.List;
import java.util.Map;

/**
 * An okdownload listener that hands on the steps a download's owner cares about: start, connect
 * trial, fetch progress (bytes so far of the whole task) and the end, split into completed and
 * failed.
 */
public abstract class DownloadListenerAdapter implements DownloadListener {
    private long offset;
    private long total;

    protected abstract void onTaskStart(DownloadTask task);

    protected abstract void onConnectTrialStart(DownloadTask task);

    protected abstract void onConnectTrialEnd(DownloadTask task);

    public abstract void onFetchStart(DownloadTask task, int blockIndex, long contentLength, long increaseBytes);

    public abstract void onFetchProgress(DownloadTask task, long currentOffset, long totalLength);

    public abstract void onTaskEnd(DownloadTask task, EndCause cause);

    protected abstract void onTaskComplete(DownloadTask task);

    protected abstract void onTaskError(DownloadTask task, Exception e);

    @Override
    public void taskStart(DownloadTask task) {
        offset = 0;
        onTaskStart(task);
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
        onConnectTrialStart(task);
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
        onConnectTrialEnd(task);
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        total = info.getTotalLength();
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        total = info.getTotalLength();
        offset = info.getTotalOffset();
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
        onFetchStart(task, blockIndex, contentLength, 0);
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        offset += increaseBytes;
        onFetchProgress(task, offset, total);
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        onTaskEnd(task, cause);
        if (cause == EndCause.COMPLETED) {
            onTaskComplete(task);
        } else if (cause == EndCause.ERROR || cause == EndCause.FILE_BUSY || cause == EndCause.PRE_ALLOCATE_FAILED) {
            onTaskError(task, realCause);
        }
    }
}
