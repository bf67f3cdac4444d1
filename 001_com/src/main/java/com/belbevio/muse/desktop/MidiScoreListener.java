/*
 * Callbacks for score playback: reset, track loading and progress, incoming note events, cursor
 * moves and changes, and track selection.
 */
package com.belbevio.muse.desktop;

public interface MidiScoreListener {

    void onReset();

    void onScoreLoaded(ScoreTrack track);

    void onScoreProgress(ScoreTrack track, int progress);

    void onNoteEvent(ValuePair valuePair, ScoreTrack track);

    void onCursorMoved(ScoreResult result);

    void onCursorChanged(ScoreResult result, boolean limitCursor);

    void onTrackSelected(TextEntry track);
}
