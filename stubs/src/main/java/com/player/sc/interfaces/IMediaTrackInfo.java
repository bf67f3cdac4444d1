// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): a media's stream as libVLC describes it (type 0 is audio).
package com.player.sc.interfaces;

public class IMediaTrackInfo {
    public int type;
    public String codec;
}
