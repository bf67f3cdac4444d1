/*
 * Holds a ksid and an int random, both set once by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class GetPlaylistAdvertSongRequest {
    private String ksid;
    private int random;

    public GetPlaylistAdvertSongRequest(String ksid, int random) {
        this.ksid = ksid;
        this.random = random;
    }
}
