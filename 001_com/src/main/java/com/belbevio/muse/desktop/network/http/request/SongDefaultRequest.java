/*
 * Pairs a store_type with a count; both are fixed by the constructor and have no getters.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SongDefaultRequest {
    private int store_type;
    private int count;

    public SongDefaultRequest(int store_type, int count) {
        this.store_type = store_type;
        this.count = count;
    }
}
