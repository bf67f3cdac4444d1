/*
 * Checked exception that keeps only the message; the error code argument is accepted but not
 * stored.
 */
package com.pelmezo.ktv.thunderjni.thunderapi;

public class TDApiException extends Exception {

    public TDApiException(int errorCode, String errorMsg) {
        super(errorMsg);
    }
}
