/*
 * Maps Android Log priorities onto a log4j Logger obtained with an empty name: ERROR, WARN and
 * INFO go to the matching level with the throwable attached.
 */
package com.belbevio.muse.desktop.feature.log.log4j;

import android.util.Log;

import org.apache.log4j.Logger;

public class Log4jLogAdapter {

    private final Logger logger = Logger.getLogger("");

    public void log(int priority, String message, Throwable throwable) {
        switch (priority) {
            case Log.ERROR:
                logger.error(message, throwable);
                break;
            case Log.WARN:
                logger.warn(message, throwable);
                break;
            case Log.INFO:
                logger.info(message, throwable);
                break;
            // DEBUG, VERBOSE, ASSERT and any other priority are dropped.
            default:
                break;
        }
    }

}
