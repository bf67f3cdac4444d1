/*
 * Routes Logger2 messages of INFO and above to the root log4j logger once AppLogManager reports
 * initialization. Until the logger has been fetched it writes through a Log4jLogAdapter, and
 * before initialization it drops messages.
 */
package com.belbevio.muse.desktop;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.belbevio.muse.desktop.feature.log.log4j.Log4jLogAdapter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Log4jLogTree extends Logger2.LogTree {
    /**
     * Volatile so logging threads see the logger that the executor thread sets.
     */
    private volatile Logger logger;
    /**
     * compareAndSet lets only the first call submit the one-time lookup to the single-thread
     * executor, so log never waits on it.
     */
    private final AtomicBoolean loggerRequested = new AtomicBoolean();
    private Log4jLogAdapter fallbackWriter;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void initLoggerAsync() {
        executor.submit(this::initLogger);
    }

    private void initLogger() {
        if (logger == null) {
            logger = LogManager.getLogger("");
        }
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        // VERBOSE and DEBUG are dropped; ASSERT passes this check but matches no case below, so it
        // is not written.
        if (priority <= Log.DEBUG) {
            return;
        }
        if (AppLogManager.initialized) {
            if (fallbackWriter == null) fallbackWriter = new Log4jLogAdapter();
            if (logger == null && loggerRequested.compareAndSet(false, true)) {
                initLoggerAsync();
            }
        }
        final String msg = tag + ": " + message;
        if (logger == null) {
            if (fallbackWriter != null) fallbackWriter.log(priority, msg, throwable);
            return;
        }
        try {
            switch (priority) {
                case Log.INFO:
                    logger.info(msg, throwable);
                    break;
                case Log.WARN:
                    logger.warn(msg, throwable);
                    break;
                case Log.ERROR:
                    logger.error(msg, throwable);
                    break;
            }
        } catch (Exception e) {
            Logger2.e(e, "Logger Exception");
        }
    }
}
