package com.pelmezo.ktv;

/** How a streamed chunk's data is used: PROCESS hands it on as it arrives. */
public enum ChunkType {
    PROCESS
}
