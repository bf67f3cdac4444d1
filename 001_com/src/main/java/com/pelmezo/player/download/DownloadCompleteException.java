/*
 * Thrown when the cache file is already complete; the subscriber reports it as success.
 */
package com.pelmezo.player.download;

/**
 * file had download completed.
 */
public class DownloadCompleteException extends Exception {
    public DownloadCompleteException(String message) {
        super(message);
    }
}
