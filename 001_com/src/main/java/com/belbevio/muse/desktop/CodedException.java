/*
 * Checked throwable that carries an integer code next to its message, both as public fields.
 */
package com.belbevio.muse.desktop;

public class CodedException extends Throwable {
    public int code;
    public String message;
    public CodedException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
