/*
 * Holds only the note number, from either a note-off or a velocity-0 note-on read by MidiFile.
 */
package com.belbevio.muse.desktop;

/**
 * The end of a note.
 */
public class NoteOffEvent extends MidiEvent {

    private final int noteValue;

    public NoteOffEvent(long tick, int noteValue) {
        super(tick);
        this.noteValue = noteValue;
    }

    public int getNoteValue() {
        return noteValue;
    }
}
