/*
 * Request body listing the songs to delete automatically, in one public field.
 */
package com.belbevio.muse.desktop.network.httpserver.request;

import com.belbevio.muse.desktop.common.bean.media.Song;
import java.util.List;

public class AutoDeleteSongRequest {
    public List<Song> songs;
}
