/*
 * Watches media playback and, when preparing stalls or fails, polls server health through
 * api.checkHealth until it succeeds, reporting to a MonitorCallback. start() must run first: it
 * enables the public event methods and creates the single-thread executor that timers and checks
 * subscribe on. onMediaPreparing arms a 15-second timer; onMediaPrepared cancels it, while a
 * timeout or onMediaError starts a check cycle. Each failed check increments failCount and
 * schedules a retry with a growing delay. A success resets the state and calls onHealthy, and the
 * checking flag keeps a second cycle from starting while one runs.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PlayerMonitor {
    private int failCount = 0;
    private Executor executor;
    private MuseHttpClient api;
    private MonitorCallback listener;
    private Disposable healthCheckTimer;
    private Disposable nextCheckTimer;
    private Disposable prepareTimer;
    private boolean started = false;
    private boolean checking = false;
    private String mediaName;

    // Back-off in seconds between health checks, growing with the number of failures
    private int getCheckInterval(int failures) {
        // Failure counts 0 to 5 wait 3 seconds, 6 to 11 wait 6, and 12 or more wait 20. For
        // example, after the 7th failure the next check runs in 6 seconds.
        return failures < 6 ? 3 : (failures < 12 ? 6 : 20);
    }

    /**
     * A response that is not OK is counted as a failure, exactly as a request error is in
     * onHealthError.
     */
    private void onHealthResponse(BaseResponse response) {
        if (response.isOK()) {
            Logger2.info("PlayerMonitor mls is ok!");
            this.onHealthy();
        } else {
            Logger2.error("PlayerMonitor check mls health error!!!");
            ++this.failCount;
            this.scheduleNextCheck();
        }

    }

    private void onScheduledCheck(Long tick) {
        this.checkMlsHealth();
    }

    private static void logScheduleError(Throwable error) {
        Logger2.error(error, "PlayerMonitor scheduleNextCheck error");
    }

    /**
     * Replaces any pending prepare timer, so each new onMediaPreparing restarts the 15-second
     * countdown with the latest media name.
     */
    private void startPrepareTimer() {
        this.cancelPrepareTimer();
        this.prepareTimer = Observable
                .timer(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(this.getExecutor()))
                .subscribe(tick -> this.onPrepareTimeout(tick), error -> logPrepareError(error));
    }

    private void onPrepareTimeout(Long tick) {
        Logger2.error("PlayerMonitor media: %s preparing timeout!", this.mediaName);
        this.checkMlsNow();
    }

    private void onHealthError(Throwable error) {
        Logger2.error("PlayerMonitor checkMlsHealth error: %s", error.getLocalizedMessage());
        ++this.failCount;
        this.scheduleNextCheck();
    }

    private void cancelTimers() {
        this.cancelPrepareTimer();
        if (this.healthCheckTimer != null && !this.healthCheckTimer.isDisposed()) {
            this.healthCheckTimer.dispose();
        }

        if (this.nextCheckTimer != null && !this.nextCheckTimer.isDisposed()) {
            this.nextCheckTimer.dispose();
        }

    }

    private void cancelPrepareTimer() {
        if (this.prepareTimer != null && !this.prepareTimer.isDisposed()) {
            this.prepareTimer.dispose();
        }

    }

    private static void logPrepareError(Throwable error) {
        Logger2.error("PlayerMonitor startMediaPrepareTimer error: %s", error.getLocalizedMessage());
    }

    /**
     * Starts a cycle only when none is running, and zeroes failCount so the back-off and the
     * every-third notification count from the start.
     */
    private void checkMlsNow() {
        if (this.checking) {
            Logger2.info("PlayerMonitor is checking mls now");
        } else {
            this.checking = true;
            this.failCount = 0;
            this.checkMlsHealth();
        }
    }

    /**
     * Disposes any request still in flight, so only the newest check's result updates failCount or
     * reports health.
     */
    private void checkMlsHealth() {
        Logger2.info("PlayerMonitor checkMlsHealth");
        if (this.healthCheckTimer != null && !this.healthCheckTimer.isDisposed()) {
            this.healthCheckTimer.dispose();
        }

        this.healthCheckTimer = this.api
                .checkHealth()
                .subscribeOn(Schedulers.from(this.getExecutor()))
                .subscribe(response -> this.onHealthResponse(response), error -> this.onHealthError(error));
    }

    /**
     * Callers increment failCount before calling this, so the count here is at least 1 and
     * onUnhealthy fires at counts 3, 6, 9 and so on.
     */
    private void scheduleNextCheck() {
        // Notify the listener on every third failure
        if (this.failCount % 3 == 0) {
            this.notifyFailure();
        }

        if (this.nextCheckTimer != null && !this.nextCheckTimer.isDisposed()) {
            this.nextCheckTimer.dispose();
        }

        // The delay is chosen from the updated failure count, and any timer already waiting is
        // disposed first, so only one retry is pending at a time.
        this.nextCheckTimer = Observable
                .timer(this.getCheckInterval(this.failCount), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(this.getExecutor()))
                .subscribe(tick -> this.onScheduledCheck(tick), error -> logScheduleError(error));
    }

    private void notifyFailure() {
        if (this.listener != null) {
            this.listener.onUnhealthy();
        }

    }

    /**
     * Creates a single-thread executor on demand when start has not supplied one.
     */
    private Executor getExecutor() {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }

        return this.executor;
    }

    private void onHealthy() {
        this.resetCheckState();
        if (this.listener != null) {
            this.listener.onHealthy();
        }

    }

    private void resetCheckState() {
        this.checking = false;
        this.failCount = 0;
    }

    /**
     * Shuts down the previous executor, which lets tasks already queued on it finish, and replaces
     * it with a new single-thread executor.
     */
    public void start() {
        Logger2.info("PlayerMonitor start");
        this.started = true;
        if (this.executor instanceof ExecutorService) {
            ((ExecutorService) this.executor).shutdown();
        }
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void setListener(MonitorCallback callback) {
        this.listener = callback;
    }

    /**
     * Ignored while a check cycle is running, so a stalled prepare does not restart a cycle that
     * is already in progress.
     */
    public void onMediaPreparing(String media) {
        if (this.started) {
            Logger2.info("PlayerMonitor onMediaPreparing: %s", media);
            if (this.checking) {
                Logger2.info("PlayerMonitor is checking mls now...");
            } else {
                this.mediaName = media;
                this.startPrepareTimer();
            }
        }
    }

    /**
     * When a check cycle is running, a successful prepare counts as recovery and triggers
     * onHealthy before every timer is cancelled.
     */
    public void onMediaPrepared(String media) {
        if (this.started) {
            this.mediaName = media;
            if (this.checking) {
                this.onHealthy();
            }

            this.cancelTimers();
            this.resetCheckState();
        }
    }

    /**
     * Cancels all timers and clears checking first, which makes checkMlsNow always start a fresh
     * cycle at once.
     */
    public void onMediaError(String media) {
        if (this.started) {
            Logger2.error("PlayerMonitor onMediaError: %s", media);
            this.cancelTimers();
            this.resetCheckState();
            this.checkMlsNow();
        }
    }

    public PlayerMonitor(MuseHttpClient api) {
        this.api = api;
    }

    /**
     * onHealthy reports recovery after a check cycle, and onUnhealthy reports every third
     * consecutive failed check.
     */
    public interface MonitorCallback {
        void onHealthy();

        void onUnhealthy();
    }
}
