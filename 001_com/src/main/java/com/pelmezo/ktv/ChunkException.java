package com.pelmezo.ktv;

/** A chunk out of order or with a bad sequence number. */
public class ChunkException extends PlayerException {
    public ChunkException(String message) {
        super(message);
    }
}
