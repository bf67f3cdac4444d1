/*
 * Wraps MidiParser loading and works on ScoreTrack segments measured in time units.
 * getNotesInRange picks the score notes that cross a time window. clipNotesToScore uses it to trim
 * user-played notes to where they match score notes in score value and time. applyNoteEvent grows
 * a track one score/position event at a time.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public class MidiUtils {

    /**
     * Units by which score notes are widened on each side when clipping input.
     */
    private static final int MAX_SUSTAIN = 100;
    /**
     * Largest score difference that still counts as a match.
     */
    private static final int MAX_DIFF = 3;
    /**
     * A gap in units below this joins a clipped segment to the previous one with the same score.
     */
    private static final int MIN_MERGE = 30;

    public static ScoreTrack loadMidiFile(String filePath) {
        Logger2.d("MidiManager parseMidiFile: %s", filePath);
        return MidiParser.parseMidiFile(filePath);
    }

    public static ScoreTrack loadMidiBytes(byte[] midiBytes) {
        Logger2.d("MidiManager parseMidi by stream");
        return MidiParser.parseMidiBytes(midiBytes);
    }

    /**
     * Returns segments with base < end and total > start, where start is clamped to 0, so touching
     * edges don't count. Zero-length segments are skipped. The loop stops at the first base at or
     * beyond end, which relies on segments being sorted by base.
     */
    public static List<ScoreSegment> getNotesInRange(ScoreTrack track, long offset, long end) {
        List<ScoreSegment> result = new ArrayList<>();
        if (track == null || track.isEmpty()) {
            return result;
        }

        long start = Math.max(offset, 0);
        ScoreSegment first = track.getFirstSegment();
        ScoreSegment last = track.getLastSegment();

        // A window wholly before the first note or after the last note's total returns an empty
        // list at once.
        if (end < first.getBase() || start > last.getTotal()) {
            return result;
        }

        for (ScoreSegment segment : track.getSegments()) {

            if (segment.getDiff() == 0) {
                continue;
            }

            if (segment.getTotal() <= start) {
                continue;
            }

            if (segment.getBase() >= end) {
                break;
            }

            result.add(segment);
        }

        return result;
    }

    public static List<ScoreSegment> clipNotesToScore(List<ScoreSegment> userInputs, ScoreTrack track) {

        List<ScoreSegment> result = new ArrayList<>();

        if (userInputs.size() == 0) {
            return result;
        }

        // The window runs from the first input's base to the last input's total, so inputs are
        // expected in time order.
        List<ScoreSegment> scoreNotes = getNotesInRange(track,
                userInputs.get(0).getBase(), userInputs.get(userInputs.size() - 1).getTotal());

        if (scoreNotes.size() == 0) {
            return result;
        }

        ScoreSegment prev = null;

        for (ScoreSegment input : userInputs) {

            int noteIndex = 0;

            for (ScoreSegment note : scoreNotes) {

                noteIndex++;

                if (!overlaps(input, note)) {
                    continue;
                }

                int base = note.getBase() - MAX_SUSTAIN;
                int total = note.getTotal() + MAX_SUSTAIN;

                // noteIndex is 1-based here, so it equals the size only for the last score note,
                // which gets no trailing widening. Example: a score note at 1000–1500 and an input
                // at 800–1700 with a matching score. A middle note allows 900–1600 and clips the
                // input to that, while the last note allows 900–1500.
                if (noteIndex == scoreNotes.size()) {
                    total = note.getTotal();
                }

                base = Math.max(input.getBase(), base);
                total = Math.min(input.getTotal(), total);

                if (base >= total) {
                    continue;
                }

                ScoreSegment current = new ScoreSegment(input.getScore(), base, total);

                // Merging applies only when the input was cut at both ends. A gap under MIN_MERGE
                // to the previous kept segment with an equal score extends that segment instead of
                // adding one. prev carries across inputs.
                if (input.getBase() != base && input.getTotal() != total) {
                    if (prev != null
                            && prev.getScore() == current.getScore()
                            && Math.abs(current.getBase() - prev.getTotal()) < MIN_MERGE) {
                        prev.setTotal(current.getTotal());
                        prev.recomputeDiff();
                        continue;
                    }
                }

                result.add(current);
                prev = current;
            }
        }

        return result;
    }

    /**
     * The event's first value is the score and its second the position. A positive first starts or
     * continues a note, and anything else ends the open note. A segment marked perfect is closed.
     */
    public static void applyNoteEvent(ScoreTrack track, ValuePair event) {
        if (event == null) {
            return;
        }
        if (track == null) {
            track = new ScoreTrack();
        }

        // On an empty track, a positive event opens a segment with only its base set; a
        // non-positive one is ignored.
        if (track.getSegments().size() == 0) {
            if (event.hasPositiveFirst()) {
                ScoreSegment segment = new ScoreSegment();
                segment.setScore(event.getFirst());
                segment.setBase(event.getSecond());
                track.addSegment(segment);
            }

        } else {
            ScoreSegment lastNote = track.getLastSegment();

            if (event.hasPositiveFirst()) {
                if (lastNote.isPerfect()) {
                    ScoreSegment segment = new ScoreSegment();
                    segment.setScore(event.getFirst());
                    segment.setBase(event.getSecond());
                    segment.setTotal(event.getSecond());

                    track.addSegment(segment);

                } else {
                    // A repeated score extends the open note to the new position. A different
                    // score closes the note there, drops it if its length is zero, and opens a new
                    // one.
                    if (lastNote.getScore() == event.getFirst()) {
                        lastNote.setTotal(event.getSecond());
                        lastNote.recomputeDiff();

                    } else {
                        lastNote.setTotal(event.getSecond());
                        lastNote.recomputeDiff();
                        lastNote.setPerfect(true);

                        if (lastNote.getDiff() == 0) {
                            track.removeSegment(lastNote);
                        }

                        ScoreSegment segment = new ScoreSegment();
                        segment.setScore(event.getFirst());
                        segment.setBase(event.getSecond());
                        segment.setTotal(event.getSecond());

                        track.addSegment(segment);
                    }
                }
            } else {
                if (lastNote.isPerfect()) {
                    return;
                }

                lastNote.setTotal(event.getSecond());
                lastNote.recomputeDiff();
                lastNote.setPerfect(true);

                if (lastNote.getDiff() == 0) {
                    track.removeSegment(lastNote);
                }
            }
        }
    }

    private static boolean isTickNear(int tickA, int tickB) {
        return Math.abs(tickA - tickB) <= MAX_DIFF;
    }

    /**
     * Matches when scores differ by at most MAX_DIFF and the time spans overlap strictly, so 0–100
     * and 100–200 don't overlap.
     */
    private static boolean overlaps(ScoreSegment a, ScoreSegment b) {
        return isTickNear(a.getScore(), b.getScore())
                && (a.getBase() < b.getTotal() && a.getTotal() > b.getBase());
    }
}
