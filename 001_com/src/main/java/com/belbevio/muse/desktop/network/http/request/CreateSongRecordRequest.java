/*
 * Holds a song id, a device record id and an audio fid, each filled by its own setter; any setter
 * not called leaves its field null.
 */
package com.belbevio.muse.desktop.network.http.request;

public class CreateSongRecordRequest {
    private String song_id;
    private String device_record_id;
    private String audio_fid;

    public void setSongId(String song_id) {
        this.song_id = song_id;
    }

    public void setDeviceRecordId(String device_record_id) {
        this.device_record_id = device_record_id;
    }

    public void setAudioFid(String audio_fid) {
        this.audio_fid = audio_fid;
    }
}
