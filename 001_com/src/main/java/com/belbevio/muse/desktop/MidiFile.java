/*
 * Parses a whole MIDI stream eagerly in the constructor, so a built MidiFile is already complete.
 * read checks the header and loops over the chunks, readTrack decodes the events of each MTrk
 * chunk into a MidiTrack, and readVarInt decodes delta times and lengths for both. Only note,
 * tempo and text events are kept, but every event advances the track's end tick.
 */
package com.belbevio.muse.desktop;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A standard MIDI file (SMF) read into tracks of events: header MThd (type, track count,
 * ticks per quarter note), then one MTrk chunk per track.
 */
public class MidiFile {

    private int type;
    private int resolution;
    private final List<MidiTrack> tracks = new ArrayList<>();

    /**
     * The file stream is closed after parsing; the InputStream constructor leaves closing to the
     * caller.
     */
    public MidiFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            read(in);
        }
    }

    public MidiFile(InputStream in) throws IOException {
        read(in);
    }

    public int getType() {
        return type;
    }

    /** Ticks per quarter note. */
    public int getResolution() {
        return resolution;
    }

    /** Ticks per beat, the same as the resolution. */
    public int getBeats() {
        return resolution;
    }

    public int getTrackCount() {
        return tracks.size();
    }

    public List<MidiTrack> getTracks() {
        return tracks;
    }

    /** The end tick of the longest track. */
    public long getTotalTicks() {
        long total = 0;
        for (MidiTrack track : tracks) {
            total = Math.max(total, track.getEndTick());
        }
        return total;
    }

    private void read(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        // The first four bytes must be the MThd chunk id.
        if (in.readInt() != 0x4D546864) {
            throw new IOException("not a MIDI file");
        }
        int headerLength = in.readInt();
        type = in.readUnsignedShort();
        int trackCount = in.readUnsignedShort();
        resolution = in.readUnsignedShort();
        // The header fields read above take 6 bytes, so any longer header is skipped; a header
        // length of 6 skips nothing.
        in.skipBytes(headerLength - 6);
        // Every chunk counts toward trackCount, but chunks whose id is not MTrk are read and
        // dropped, so getTrackCount can be smaller than the header's count.
        for (int i = 0; i < trackCount; i++) {
            int chunkId = in.readInt();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            if (chunkId == 0x4D54726B) {
                tracks.add(readTrack(data));
            }
        }
    }

    private static MidiTrack readTrack(byte[] data) {
        MidiTrack track = new MidiTrack();
        // A one-element array acts as a cursor that readVarInt moves forward.
        int[] pos = {0};
        long tick = 0;
        int status = 0;
        while (pos[0] < data.length) {
            tick += readVarInt(data, pos);
            int b = data[pos[0]] & 0xFF;
            // A status byte is consumed. Only channel statuses below 0xF0 are remembered for
            // running status; meta and sysex bytes are not.
            if (b >= 0x80) {
                pos[0]++;
                if (b < 0xF0) {
                    status = b;
                }
            } else {
                b = status; // running status: the data byte belongs to the last channel event
            }
            if (b == 0xFF) {
                int metaType = data[pos[0]++] & 0xFF;
                int length = (int) readVarInt(data, pos);
                if (metaType == 0x51 && length == 3) {
                    // The tempo is microseconds per quarter note as three big-endian bytes, e.g.
                    // 07 A1 20 gives 500000.
                    int mpqn = ((data[pos[0]] & 0xFF) << 16) | ((data[pos[0] + 1] & 0xFF) << 8) | (data[pos[0] + 2] & 0xFF);
                    track.add(new TempoEvent(tick, mpqn));
                } else if (metaType == 0x03 || metaType == 0x01) {
                    // Text (0x01) and track name (0x03) meta events are decoded as GB2312.
                    track.add(new SongInfo(tick, new String(data, pos[0], length, Charset.forName("GB2312"))));
                }
                pos[0] += length;
            } else if (b == 0xF0 || b == 0xF7) {
                pos[0] += (int) readVarInt(data, pos);
            } else {
                int command = b & 0xF0;
                int first = data[pos[0]++] & 0x7F;
                // Program change (0xC0) and channel pressure (0xD0) carry one data byte; the other
                // channel messages carry two.
                int second = (command == 0xC0 || command == 0xD0) ? 0 : data[pos[0]++] & 0x7F;
                // A note-on with velocity 0 falls through to the next branch and is stored as a
                // note-off.
                if (command == 0x90 && second > 0) {
                    track.add(new NoteOnEvent(tick, b & 0x0F, first, second));
                } else if (command == 0x80 || command == 0x90) {
                    track.add(new NoteOffEvent(tick, first));
                }
            }
            // The end tick is set after each event, kept or not, so it ends at the last event's
            // tick.
            track.setEndTick(tick);
        }
        return track;
    }

    /**
     * Reads 7 bits per byte, most significant first, and stops at a byte whose top bit is clear,
     * e.g. 81 00 gives 128.
     */
    private static long readVarInt(byte[] data, int[] pos) {
        long value = 0;
        int b;
        do {
            b = data[pos[0]++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }
}
