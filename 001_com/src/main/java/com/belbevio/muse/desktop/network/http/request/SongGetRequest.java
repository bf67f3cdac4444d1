/*
 * Asks for one song by song_id; tid is public and stays null unless set.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SongGetRequest {
    public String song_id;
    public String tid;

    public SongGetRequest(String song_id) {
        this.song_id = song_id;
    }
}
