/*
 * Sets up the process-wide file log. init asks LogFileManager for a log file; if needsRotate flags
 * it, init waits five seconds on an RxJava timer and retries without that check. Otherwise it
 * configures log4j to write only to that file and then runs Log4jInitializer. Success sets the
 * static initialized flag, which logCrash, checkInit and Log4jLogTree read. A configure failure is
 * only logged and leaves the flag false, so a later checkInit tries again.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.util.Log;

import com.belbevio.muse.desktop.feature.log.log4j.Log4jInitializer;
import com.huiaichang.sdm.desktop.R;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AppLogManager {
    private static AppLogManager instance;
    private Disposable delayDisposable;
    /**
     * Set true only after configureLogger returns without throwing; nothing here sets it back to
     * false.
     */
    public static boolean initialized = false;

    private AppLogManager() {
    }

    public static AppLogManager getInstance() {
        if (instance == null) {
            instance = new AppLogManager();
        }
        return instance;
    }

    /**
     * The 20 MB file size and 15 backups match LogFileManager's rotation size and file-count
     * limit.
     */
    private void configureLogger(Context context, File logFile) {
        Log.i("LogManager", "initLogger " + logFile.getPath());
        final LogConfigurator configurator = new LogConfigurator();
        configurator.setRootLevel(Level.INFO);
        configurator.setMaxFileSize(20 * 1024 * 1024);
        configurator.setMaxBackupSize(15);
        configurator.setFilePattern("%d{yyyy-MM-dd HH:mm:ss.SSS} %p/%m%n");
        configurator.setFileName(logFile.getPath());
        configurator.setImmediateFlush(true);
        configurator.setUseLogCatAppender(false);
        configurator.setUseFileAppender(true);
        configurator.setResetConfiguration(true);
        configurator.setInternalDebugging(false);
        configurator.configure();
        Log4jInitializer.initialize(context.getApplicationContext(), R.raw.log4j, logFile.getPath());
    }

    /**
     * Timer callback; the tick value is unused. Passing delay false configures at once instead of
     * scheduling another timer, so one init defers at most once.
     */
    private void delayInit(String prefix, Context context, Long tick) {
        Log.i("LogManager", "delayInit " + prefix);
        initLogFile(context, prefix, false);
    }

    /**
     * Disposing a still-pending timer first leaves one pending retry however often init runs; the
     * wait runs on the io scheduler and the retry on the main thread.
     */
    private void scheduleDelayedInit(Context context, String prefix) {
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
        delayDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    delayInit(prefix, context, tick);
                }, Logger2::e);
    }

    public void init(Context context, String prefix) {
        initLogFile(context, prefix, true);
    }

    public void initLogFile(Context context, String prefix, boolean delay) {
        final LogFileManager logFileManager = new LogFileManager();
        final File logFile = logFileManager.getLogFile(prefix);
        Log.i("LogManager", "init currentFile: " + logFile.getPath());

        // Only init passes delay true; checkInit and the timer retry skip the needsRotate
        // deferral.
        if (delay && logFileManager.needsRotate(logFile)) {
            scheduleDelayedInit(context, prefix);
            return;
        }

        try {
            configureLogger(context, logFile);
            initialized = true;
        } catch (Exception e) {
            Logger2.e(e, "LogManager initLogger error");
        }
    }

    public void logCrash(Throwable throwable) {
        // Before initialization a crash is not logged anywhere here, not even to logcat.
        if (!initialized) return;
        final Logger logger = LogManager.getLogger("");
        if (logger != null) logger.error("MAD crash!", throwable);
        Log.e("LogManager", throwable.toString());
    }

    /**
     * Does nothing once initialized; otherwise configures immediately, whatever needsRotate would
     * say.
     */
    public void checkInit(Context context, String prefix) {
        if (initialized) return;
        Logger2.i("LogManager checkInit initLogger: %s", prefix);
        initLogFile(context, prefix, false);
    }
}
