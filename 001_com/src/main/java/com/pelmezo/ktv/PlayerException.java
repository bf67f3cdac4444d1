package com.pelmezo.ktv;

/** A PNG/APNG stream that can't be read as the format says. */
public class PlayerException extends RuntimeException {
    public PlayerException(String message) {
        super(message);
    }
}
