// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): the audio, video and subtitle tracks that a libVLC player offers.
package com.player.sc.misc;

import com.player.sc.interfaces.ITrackInfo;

import org.videolan.libvlc.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class VLCTrackInfo implements ITrackInfo {
    private final int trackType;
    private final int trackIndex;

    public VLCTrackInfo(int trackType, int trackIndex) {
        this.trackType = trackType;
        this.trackIndex = trackIndex;
    }

    public static ITrackInfo[] fromVLCPlayer(MediaPlayer player) {
        List<ITrackInfo> tracks = new ArrayList<>();
        add(tracks, 1, player.getVideoTracks());
        add(tracks, 2, player.getAudioTracks());
        add(tracks, 4, player.getSpuTracks());
        return tracks.toArray(new ITrackInfo[0]);
    }

    private static void add(List<ITrackInfo> tracks, int type, MediaPlayer.TrackDescription[] descriptions) {
        if (descriptions != null) {
            for (MediaPlayer.TrackDescription description : descriptions) {
                tracks.add(new VLCTrackInfo(type, description.id));
            }
        }
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public int getTrackIndex() {
        return trackIndex;
    }

    @Override
    public String getInfoInline() {
        return (trackType == 1 ? "video" : trackType == 2 ? "audio" : "subtitle") + " #" + trackIndex;
    }
}
