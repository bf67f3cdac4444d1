/*
 * Holds a playlist and cycles through it, tracking a playing flag and a one-shot change flag.
 * startPlay and stop replace or empty the list, reset the position and notify the optional
 * listener; getNextMedia then hands out songs in order, wrapping around.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.EmptyMedia;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;

import java.util.ArrayList;
import java.util.List;

public class UDiskPlayManager {


    private List<Song> songs = new ArrayList<>();
    private boolean playing = false;
    /**
     * Set only when playing actually flips, so two startPlay calls in a row record one change;
     * consumeStateChanged returns it once and clears it.
     */
    private boolean stateChanged = false;
    /**
     * current song index
     */
    private int playIndex = 0;

    public interface UDiskPlayListener {
        void onStartPlay();

        void onStopPlay();
    }

    private UDiskPlayListener listener;

    public void setListener(UDiskPlayListener listener) {
        this.listener = listener;
    }


    public void startPlay(List<Song> songs) {
        Logger2.debug("uDiskPlayManager startUDiskPlay songs count: %s", songs.size());

        if (!playing) {
            stateChanged = true;
            playing = true;
        }

        // Keeps the caller's list object itself, so the clear in stop empties that same list.
        this.songs = songs;
        playIndex = 0;
        if (null != listener) {
            listener.onStartPlay();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        Logger2.debug("uDiskPlayManager stopUDiskPlay");
        if (playing) {
            stateChanged = true;
            playing = false;
        }
        this.songs.clear();
        playIndex = 0;
        if (null != listener) {
            listener.onStopPlay();
        }
    }

    public Media getNextMedia() {
        if (this.songs.isEmpty()) {
            // An empty list yields an EmptyMedia object rather than null.
            return new EmptyMedia();
        }
        // Wraps after the last song: with three songs, calls return indexes 0, 1, 2, then 0 again.
        if (playIndex == this.songs.size()) {
            playIndex = 0;
        }
        return this.songs.get(playIndex++);
    }

    public boolean consumeStateChanged() {
        boolean last = stateChanged;
        if (stateChanged) {
            stateChanged = false;
        }
        return last;
    }
}
