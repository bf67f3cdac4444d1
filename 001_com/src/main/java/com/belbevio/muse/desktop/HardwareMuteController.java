/*
 * Keeps a hardware audio mode in step with a mute flag and a pause flag, working on a
 * single-thread executor through SystemCtrlManager. init turns the controller on only for a KTV
 * device whose ROM version code is above 10000; until then the other public methods return at
 * once. setMuted and setPaused change a flag and schedule a delayed check, which reads the status
 * code and writes mode 1 when neither flag is set and 0 otherwise, but only if the code differs.
 * pause() and cancel() dispose any pending check and write mode 1 at once; pause also sets
 * suspended, so flag changes are dropped until resume(). Four failed status reads in a row stop
 * the controller and shut the executor down.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HardwareMuteController {

    private final SystemCtrlManager systemAudio;
    private Executor executor;
    private Disposable disposable;
    private long lastCheckTime;

    private volatile boolean initialized = false;
    private boolean mute = false;
    private boolean pause = false;
    private boolean suspended = false;
    private int retryCount = 0;

    public HardwareMuteController(SystemCtrlManager audioCtrl) {
        this.systemAudio = audioCtrl;
    }

    public void init() {
        if (!DeviceModelUtils.isKtvDevice()) return;
        final String romVn = RomUtil.getRomVersion();
        int romVc = RomUtil.parseVersionCode(romVn);
        Logger2.d("HardwareMute romVn: %s, romVc: %s", romVn, romVc);
        // Only a version code strictly above 10000 enables the controller; 10000 itself is
        // rejected.
        if (romVc > 10000) {
            Logger2.d("HardwareMute init");
            initialized = true;
            executor = Executors.newSingleThreadExecutor();
            scheduleCheck();
        } else {
            Logger2.d("HardwareMute rom not support! rom: %s", RomUtil.getRomVersion());
        }
    }

    /**
     * Disposes any pending check so only the latest call acts, and captures the flags now rather
     * than when the check runs. Example: lastCheckTime 1000 and now 1030 give wait 30, and
     * lastCheckTime stays 1000, so every call before 1060 is put off to 1060; at now 1070, wait is
     * 0 and lastCheckTime becomes 1070.
     */
    private void scheduleCheck() {
        // 距上次检查不足60ms时推迟到满60ms再检查
        long now = System.currentTimeMillis();
        // A call within the window is put off to its end, so the flag change that made it is still
        // applied.
        long wait = Math.max(0, lastCheckTime + 60 - now);
        if (wait == 0) {
            lastCheckTime = now;
        }
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        final boolean enableMute = !mute && !pause;
        disposable = Observable.just("")
                .delay(wait, TimeUnit.MILLISECONDS, Schedulers.from(executor))
                .subscribeOn(Schedulers.from(executor))
                .subscribe((Consumer<String>) ignore -> onMuteStatus(enableMute ? 1 : 0, ignore),
                        (Consumer<Throwable>) e -> handleStatusError(e));
    }

    /**
     * An unchanged value does not reschedule, and a change made while suspended is dropped, not
     * stored.
     */
    public void setMuted(boolean isMuted) {
        if (!initialized) return;
        if (suspended) return;
        if (isMuted == mute) return;
        mute = isMuted;
        scheduleCheck();
    }

    /**
     * Writes mode 1 at once, skipping the delay and the status read, and leaves the mute and pause
     * flags as they were.
     */
    public void pause() {
        if (!initialized) return;
        suspended = true;

        checkMuteStatus(1);
    }

    public void setPaused(boolean paused) {
        if (!initialized) return;
        if (suspended) return;
        if (paused == pause) return;
        pause = paused;
        scheduleCheck();
    }

    /**
     * Leaves both flags set and does not suspend, so the next setMuted, setPaused or resume
     * recomputes the mode from them.
     */
    public void cancel() {
        if (!initialized) return;
        if (!mute && !pause) {
            Logger2.d("HardwareMute onCancelHardwareMute not mute, not pause");
            return;
        }

        checkMuteStatus(1);
    }

    /** Lifts a hardware mute or pause for the fire alarm, as cancel() does. */
    public void reset() {
        cancel();
    }

    /**
     * Reschedules so the mode follows the flags again after a forced mode 1.
     */
    public void resume() {
        if (!initialized) return;
        suspended = false;
        scheduleCheck();
    }

    /**
     * Runs with no delay and writes the given mode without reading the current status first.
     */
    private void checkMuteStatus(final int status) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // A check still put off would undo the forced mode when it runs.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = Observable.just("")
                .subscribeOn(Schedulers.from(executor))
                .subscribe((Consumer<String>) ignore -> applyMute(status, ignore),
                        (Consumer<Throwable>) e -> handleCheckError(e));
    }

    private void applyMute(int status, String ignore) {
        systemAudio.setMode(status);
    }

    private static void handleCheckError(Throwable e) {
        Logger2.e(e, "HardwareMute checkMuteStatus error");
    }

    /**
     * A negative status code counts as a failed read; any other code resets the failure count, so
     * only failures in a row lead to stop().
     */
    private void onMuteStatus(int status, String ignore) {
        final int statusCode = systemAudio.getStatusCode();
        if (statusCode < 0) {
            countFailure();
            return;
        }

        retryCount = 0;
        if (status == statusCode) {
            return;
        }

        systemAudio.setMode(status);
    }

    private static void handleStatusError(Throwable e) {
        Logger2.e(e, "HardwareMute checkMuteStatus error");
    }

    private void countFailure() {
        // With retryCount at 3, the pre-increment makes it 4, which is above 3, so the fourth
        // failure in a row stops the controller.
        if (++retryCount > 3) {
            Logger2.d("HardwareMute 多次调用TS静音接口失败！");
            stop();
        }
    }

    private void stop() {
        Logger2.d("HardwareMute stop");
        // Clearing the flag makes every public method except init a no-op again.
        initialized = false;
        // The field is typed as Executor, so shutdown is reached only through the ExecutorService
        // cast.
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }
}
