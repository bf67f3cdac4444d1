package com.belbevio.muse.desktop;

/**
 * The song's title, read from the first track-name or text meta event of a score file's first
 * track.
 */
public class SongInfo extends MidiEvent {

    private final String title;

    public SongInfo(long tick, String title) {
        super(tick);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
