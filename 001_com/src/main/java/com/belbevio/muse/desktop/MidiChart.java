/*
 * Reads a MIDI file or byte array and turns its note track into ChartNote objects with start,
 * duration and gap. It splits the notes into sections and indexes them by start time. Each
 * constructor calls parseMidi once and keeps the result in valid. Afterwards findNearestNote finds
 * the note covering a time, or the nearest one within a tolerance. nearestScore and
 * computeDeviation compare a pitch against those notes at one or several sampled times.
 */
package com.belbevio.muse.desktop;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MidiChart {

    /**
     * Keyed by start time; a second note with the same start replaces the first.
     */
    private TreeMap<Double, ChartNote> notesByTime = new TreeMap<>();
    /**
     * In seconds: the total ticks are converted to units and divided by 1000.
     */
    private double totalDuration;

    private TempoConverter tempoConverter;

    /**
     * Thresholds for parseMidi's section split, in the same units as note times and durations.
     */
    private final double minSectionGap = 180.0;
    private final int maxSectionDuration = 3800;

    private final int longSectionDuration = 2000;

    private final double longSectionGap = 4000;

    private boolean valid;

    /**
     * If reading fails, the error is printed and parseMidi receives null, so valid ends up false.
     */
    public MidiChart(String filename) {
        MidiFile midi = null;
        try {
            midi = new MidiFile(new File(filename));
        } catch (IOException e) {
            System.err.println(e);
        }

        valid = parseMidi(midi);
    }

    public MidiChart(byte[] data) {
        MidiFile midi = null;
        try {
            midi = new MidiFile(new ByteArrayInputStream(data));
        } catch (IOException e) {
            System.err.println(e);
        }

        valid = parseMidi(midi);
    }

    /**
     * Both arguments are in milliseconds; returns the matched note id, or 0 when no note lies
     * within tolerance.
     */
    public double nearestScore(double time, double tolerance) {
        ChartNote note = findNearestNote(time, tolerance);
        if (note == null) return 0;

        return note.getId();
    }

    /**
     * time, interval and tolerance are in seconds. Example with time 2, interval 0.5, maxSamples 3
     * and a 10 s song: the checked times are 2, 1.5 and 2.5, then the loop stops. A single pass
     * can add two times, so the list may hold maxSamples + 1 entries.
     */
    public double computeDeviation(double time, double pitch, int maxSamples, double interval, double tolerance) {
        List<Double> timesToCheck = new ArrayList<Double>();
        timesToCheck.add(time);

        double lastTime = time - interval;
        double nextTime = time + interval;

        int sampleCount = 1;

        while (sampleCount < maxSamples) {
            if (lastTime > 0) {
                timesToCheck.add(lastTime);
                sampleCount += 1;
            }

            if (nextTime < totalDuration) {
                timesToCheck.add(nextTime);
                sampleCount += 1;
            }

            // Stops once either side has left the song, even if fewer samples were gathered.
            if (lastTime < 0 || nextTime > totalDuration) {
                break;
            }

            lastTime -= interval;
            nextTime += interval;
        }

        double sumSquaredDev = 0;
        for (double checkTime : timesToCheck) {
            // Converted to milliseconds for the lookup; a time with no nearby note is compared
            // against 0.
            double midiNote = nearestScore(checkTime * 1000, tolerance * 1000);
            double deviation = Math.pow(pitch - midiNote, 2);

            sumSquaredDev += deviation;
        }

        // timesToCheck always holds time itself, so the divisor is at least 1.
        return Math.sqrt(sumSquaredDev / timesToCheck.size());
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Fails for a null file or a track count other than 1 or 2; with two tracks, the second is the
     * note track.
     */
    public boolean parseMidi(MidiFile midi) {
        if (midi == null) return false;

        tempoConverter = new TempoConverter(120, 1000);

        MidiTrack noteTrack;
        switch (midi.getTrackCount()) {
            case 1:
                noteTrack = midi.getTracks().get(0);
                break;

            case 2:
                noteTrack = midi.getTracks().get(1);
                break;

            default:
                System.err.println("midi track count not 1 or 2");
                return false;
        }

        totalDuration = tempoConverter.convertToUnits(midi.getTotalTicks()) / 1000;

        int beats = midi.getBeats();
        tempoConverter.setBpm(120);
        tempoConverter.setBeats(beats);

        // Recomputed after the converter has the file's beats, so this value is the one kept.
        totalDuration = tempoConverter.convertToUnits(midi.getTotalTicks()) / 1000;

        List<ChartNote> totalNotes = new ArrayList<>();

        // Stays -1 until the first note-off, so the first note keeps gap 0.
        double previousNoteEnded = -1.0d;
        Iterator<MidiEvent> iterator = noteTrack.getEvents().iterator();
        while (iterator.hasNext()) {
            MidiEvent event = iterator.next();
            if (event instanceof NoteOnEvent ) {
                NoteOnEvent noteOnEvent = (NoteOnEvent) event;

                ChartNote note = new ChartNote(noteOnEvent.getNoteId(),
                        tempoConverter.convertToUnits(noteOnEvent.getTick()), 0);

                if (previousNoteEnded > 0.0) {
                    note.setGap(note.getTime() - previousNoteEnded);
                }

                // skip ahead to the matching note-off event
                do {
                    event = iterator.next();
                } while (!(event instanceof NoteOffEvent));

                // The first note-off after a note-on ends the note, whatever its id. If the track
                // ends before one arrives, iterator.next throws NoSuchElementException.
                NoteOffEvent noteOffEvent = (NoteOffEvent) event;

                previousNoteEnded = tempoConverter.convertToUnits(noteOffEvent.getTick());
                note.setDuration(previousNoteEnded - note.getTime());

                totalNotes.add(note);
            }
        }

        // 分割每个sectionIndex，并标记的结束note
        int sectionIndex = 0;
        double sectionStartTime = 0.0, sectionDuration = 0.0;

        ChartNote lastNote = null;

        int i = 0;
        for (ChartNote note : totalNotes) {
            i++;
            // Receives the running note count from 1, not a section number.
            note.setSectionIndex(i);
            if (i == 1) {
                sectionIndex = 1;
                sectionStartTime = note.getTime();
            } else {
                // Two rules close the section at the previous note. Rule one: summed note
                // durations reach 3800, the gap is over 180, and the span from section start to
                // the previous note's end is over 4000. Rule two: durations reach 2000, the gap is
                // over 3500, and the span is over 2200. Example: section start 0, durations
                // summing 3900, previous end 4500, gap 200 meets rule one.
                if (i > 1 && ((sectionDuration >= maxSectionDuration && note.getGap() > minSectionGap && (lastNote != null && lastNote.getEndTime() - sectionStartTime > longSectionGap))
                        || (sectionDuration >= longSectionDuration && note.getGap() > 3500 && (lastNote != null && (lastNote.getEndTime() - sectionStartTime) > 2200)))) {
                    // 当前sectionIndex累计超过X毫秒，且当前note与前一个note时间间隔超过Y毫秒
                    lastNote.setSectionEnd(true);
                    lastNote.setLastGap(lastNote.getEndTime() - sectionStartTime);
                    // sectionIndex here is the number of notes in the section being closed.
                    lastNote.setSectionNoteCount(sectionIndex);
                    lastNote.setSectionScore(sectionDuration);

                    sectionIndex = 0;
                    // The current note opens the next section and is counted by the increment
                    // below.
                    sectionStartTime = note.getTime();
                    sectionDuration = 0.0;
                }

                sectionIndex++;
            }

            // Sums note durations only, so gaps do not count toward a section's length.
            sectionDuration += note.getDuration();

            notesByTime.put(note.getTime(), note);
            lastNote = note;
        }

        // Closes the last section only when its notes add up to more than 1000. With no notes,
        // sectionDuration is 0, so the check stops before lastNote is read.
        if (sectionDuration > 1000 && !lastNote.isSectionEnd()) {
            lastNote.setSectionEnd(true);
            lastNote.setLastGap(lastNote.getEndTime() - sectionStartTime);
            lastNote.setSectionNoteCount(sectionIndex);
            lastNote.setSectionScore(sectionDuration);
        }

        return true;
    }

    public double getTotalDuration() {
        return totalDuration;
    }



    public ChartNote findNearestNote(double timeInMs, double toleranceInMs) {
        // floorEntry is the latest note starting at or before the time; ceilingEntry is the
        // earliest starting at or after it.
        Map.Entry<Double, ChartNote> floorEntry = notesByTime.floorEntry(timeInMs);
        Map.Entry<Double, ChartNote> ceilingEntry = notesByTime.ceilingEntry(timeInMs);
        if (NullUtils.isNotNull(floorEntry) && floorEntry.getValue().getEndTime() > timeInMs) {
            return floorEntry.getValue();
        }

        // floorGap is the time since the floor note ended; ceilingGap is the time until the
        // ceiling note starts.
        double floorGap = NullUtils.isNotNull(floorEntry) ? timeInMs - floorEntry.getValue().getEndTime() : 0;
        double ceilingGap = NullUtils.isNotNull(ceilingEntry) ? ceilingEntry.getValue().getTime() - timeInMs : 0;

        if (NullUtils.isNotNull(floorEntry) && NullUtils.isNotNull(ceilingEntry)) {
            // Example: floor ends at 1000, ceiling starts at 1150, time 1060, tolerance 100. Then
            // floorGap is 60 and ceilingGap is 90, so the floor note is returned. Equal gaps match
            // neither branch and give null.
            if (floorGap < ceilingGap && floorGap < toleranceInMs) {
                return floorEntry.getValue();
            } else if (floorGap > ceilingGap && ceilingGap < toleranceInMs) {
                return ceilingEntry.getValue();
            }
        } else if (NullUtils.isNull(floorEntry) && NullUtils.isNotNull(ceilingEntry) && ceilingGap < toleranceInMs) {
            return ceilingEntry.getValue();
        } else if (NullUtils.isNotNull(floorEntry) && floorGap < toleranceInMs) {
            return floorEntry.getValue();
        }

        return null;
    }
}
