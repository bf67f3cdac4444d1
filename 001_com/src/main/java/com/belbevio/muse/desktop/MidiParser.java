/*
 * Reads MIDI from a path or a byte array and turns each note-on/note-off pair into a ScoreSegment
 * of a ScoreTrack. Empty input, a missing file, a read failure or an unsupported type all return a
 * new, empty ScoreTrack instead of throwing. For type 2 files, the first SongInfo event in track 0
 * becomes the track's song info, and its title is parsed into a version code that is only logged.
 * Notes come from track index 1. readNotesV1 converts ticks at a fixed 120 bpm, while readNotesV2
 * also follows tempo events.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MidiParser {

    public static int getDefaultVersion() {
        return 1;
    }

    private static ScoreTrack readNotesV1(ScoreTrack track, MidiFile midi) {

        List<MidiTrack> tracks = midi.getTracks();
        float defaultTempo = 120.0F;
        // Ticks become time units through TempoConverter, using the file's ticks per beat and a
        // tempo fixed at 120 bpm for the whole track.
        int ticksPerBeat = midi.getResolution();
        TempoConverter converter = new TempoConverter(defaultTempo, ticksPerBeat);
        List<ScoreSegment> segments = new ArrayList<>();

        // Read notes from the second track
        Iterator<MidiEvent> iterator;
        MidiEvent event;

        {
            iterator = tracks.get(1).getEvents().iterator();
            while (iterator.hasNext()) {
                event = iterator.next();

                // Only a note-on starts a segment; any other event met between notes, including
                // tempo events, is skipped.
                if (!(event instanceof NoteOnEvent)) {
                    continue;
                }

                NoteOnEvent noteOnEvent = (NoteOnEvent) event;
                int score = noteOnEvent.getNoteValue();
                int base = (int) converter.convertToUnits(noteOnEvent.getTick());

                ScoreSegment segment = new ScoreSegment();
                segment.setScore(score);
                segment.setBase(base);

                while (!((event = iterator.next()) instanceof NoteOffEvent)) ;

                // The loop above consumes every event up to the next note-off, so note-ons inside
                // a note are dropped. The note-off closes the segment whatever its note value.
                int total = (int) converter.convertToUnits(((NoteOffEvent) event).getTick());
                segment.setTotal(total);
                segment.setDiff(total - base);

                segments.add(segment);
            }
        }
        track.setSegments(segments);
        track.computeRange();

        return track;
    }

    public static ScoreTrack parseMidiFile(String filePath) {

        Logger2.d("MidiManager parseMidiFile: %s", filePath);

        ScoreTrack track = new ScoreTrack();

        if (TextUtils.isEmpty(filePath)) {
            Logger2.e("MidiManager empty midi path!");
            return track;
        }

        File midiFile = new File(filePath);
        if (!midiFile.exists()) {
            Logger2.e("MidiManager midi file not exist!");
            return track;
        }

        MidiFile midi = null;
        try {
            midi = new MidiFile(midiFile);
        } catch (Exception e) {
            Logger2.e(e, "MidiManager readMidi error");
        }

        // Type 0 and types above 2 leave the track empty, and a null midi means reading failed.
        if (midi != null && midi.getType() != 0 && midi.getType() <= 2) {

            if (midi.getType() == 2) {

                Iterator<MidiEvent> infoIterator = midi.getTracks().get(0).getEvents().iterator();

                outer:
                while (infoIterator.hasNext()) {
                    final MidiEvent event = infoIterator.next();
                    if (event instanceof SongInfo) {
                        track.setSongInfo((SongInfo) event);
                        // Only the first SongInfo in track 0 is used.
                        break outer;
                    }
                }
            }

            // The version code is only logged; the reader is chosen by file type, not by version.
            Logger2.d("MidiManager midi versionCode: %s", parseVersionCode(track.getTitle()));

            if (midi.getType() == 1) {

                readNotesV1(track, midi);

            } else if (midi.getType() == 2) {

                readNotesV2(track, midi);
            }
        }
        return track;
    }

    public static ScoreTrack parseMidiBytes(byte[] midiBytes) {

        Logger2.d("MidiManager parseMidiFileByStream");

        ScoreTrack track = new ScoreTrack();

        if (midiBytes == null || midiBytes.length == 0) {
            Logger2.e("MidiManager empty midi stream!");
            return track;
        }

        ByteArrayInputStream stream = new ByteArrayInputStream(midiBytes);

        MidiFile midi = null;
        try {
            midi = new MidiFile(stream);
        } catch (Exception e) {
            Logger2.e(e, "MidiManager readMidi error");
        }

        if (midi != null) {
            // From bytes, only type 2 and higher are read, and always with readNotesV1, so tempo
            // events are not applied.
            if (midi.getType() >= 2) {

                Iterator<MidiEvent> infoIterator = midi.getTracks().get(0).getEvents().iterator();
                outer:
                while (infoIterator.hasNext()) {
                    final MidiEvent event = infoIterator.next();
                    if (event instanceof SongInfo) {
                        track.setSongInfo((SongInfo) event);
                        break outer;
                    }
                }

                Logger2.d("MidiManager midi versionCode: %s", parseVersionCode(track.getTitle()));

                readNotesV1(track, midi);
            }
        }
        return track;
    }

    public static int parseVersionCode(String title) {
        Logger2.d("MidiManager parseVersionCode vn: %s", title);
        if (!TextUtils.isEmpty(title)) {
            // Lowercases the title, removes every 'v' and parses the part before the first dot, so
            // 'V2.3' gives 2. Null, empty or non-numeric titles fall back to the default of 1.
            String tmp = title.toLowerCase().replace("v", "");
            String[] vs = tmp.split("\\.");
            if (vs.length > 0) {
                try {
                    return Integer.parseInt(vs[0]);
                } catch (Exception ignore) {
                }
            }
        }
        return getDefaultVersion();
    }

    private static ScoreTrack readNotesV2(ScoreTrack track, MidiFile midi) {

        List<MidiTrack> tracks = midi.getTracks();
        float defaultTempo = 120.0F;
        int ticksPerBeat = midi.getResolution();
        TempoConverter converter = new TempoConverter(defaultTempo, ticksPerBeat);
        List<ScoreSegment> segments = new ArrayList<>();

        Iterator<MidiEvent> iterator = tracks.get(1).getEvents().iterator();
        MidiEvent event;

        while (iterator.hasNext()) {
            event = iterator.next();

            // A tempo event changes the bpm for every later conversion, so positions after it
            // follow the new tempo.
            if (event instanceof TempoEvent) {
                converter.setBpm(((TempoEvent) event).getBpm());
                continue;
            }

            if (!(event instanceof NoteOnEvent)) {
                continue;
            }

            NoteOnEvent noteOnEvent = (NoteOnEvent) event;
            int score = noteOnEvent.getNoteValue();
            int base = (int) converter.convertToUnits(noteOnEvent.getTick());

            ScoreSegment segment = new ScoreSegment();
            segment.setScore(score);
            segment.setBase(base);

            while (!((event = iterator.next()) instanceof NoteOffEvent)) ;

            // Tempo events inside a note are consumed by the loop above without being applied.
            int total = (int) converter.convertToUnits(((NoteOffEvent) event).getTick());
            segment.setTotal(total);
            segment.setDiff(total - base);

            segments.add(segment);
        }
        track.setSegments(segments);
        track.computeRange();
        return track;
    }
}
