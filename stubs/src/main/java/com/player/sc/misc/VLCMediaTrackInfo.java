// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): the streams of a libVLC media (type and codec).
package com.player.sc.misc;

import com.player.sc.interfaces.IMediaTrackInfo;

import org.videolan.libvlc.interfaces.IMedia;

public class VLCMediaTrackInfo {
    public static IMediaTrackInfo[] getVLCMediaTrackInfo(IMedia media) {
        if (media == null) {
            return null;
        }
        IMediaTrackInfo[] infos = new IMediaTrackInfo[media.getTrackCount()];
        for (int i = 0; i < infos.length; i++) {
            IMedia.Track track = media.getTrack(i);
            infos[i] = new IMediaTrackInfo();
            infos[i].type = track.type;
            infos[i].codec = track.codec;
        }
        return infos;
    }
}
