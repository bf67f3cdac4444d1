/*
 * Reads an APNG file chunk by chunk into a list of frames, then rebuilds any frame as a
 * stand-alone PNG. read() checks the signature, keeps IHDR and any PLTE or tRNS chunks, parses
 * acTL, starts a Frame at each fcTL, and streams IDAT or fdAT data into the current frame's
 * ChunkWriter until IEND. framePng(index) joins the saved header and palette chunks with one
 * frame's gathered data, so it needs read() to have finished first.
 */
package com.pelmezo.ktv;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Reads an APNG file into its frames: the header, the animation control (acTL), and for each frame
 * control (fcTL) the frame's place, delay, dispose and blend ops and its compressed image data
 * (IDAT for a first frame that is the default image, fdAT after). Each frame can then be made into
 * a plain PNG of its own.
 */
public class ApngReader {
    /**
     * The eight-byte signature every input must start with; it is also written at the start of
     * every rebuilt frame PNG.
     */
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /** One animation frame. */
    static final class Frame {
        /**
         * Taken from fcTL data at the APNG offsets: sequence number at 0, then width 4, height 8,
         * x 12, y 16, delay numerator 20, denominator 22, dispose op 24, blend op 25.
         */
        final int width, height, x, y, delayMillis, disposeOp, blendOp;
        final ChunkWriter data = new ChunkWriter();

        Frame(byte[] fctl) {
            width = ByteUtil.readInt(fctl, 4);
            height = ByteUtil.readInt(fctl, 8);
            x = ByteUtil.readInt(fctl, 12);
            y = ByteUtil.readInt(fctl, 16);
            int num = ByteUtil.readUnsignedShort(fctl, 20);
            int den = ByteUtil.readUnsignedShort(fctl, 22);
            // The delay is num/den seconds, and a zero denominator counts as 100: num 3 and den 30
            // give 100 ms, num 5 and den 0 give 50 ms.
            delayMillis = num * 1000 / (den == 0 ? 100 : den);
            disposeOp = fctl[24];
            blendOp = fctl[25];
        }
    }

    private final File file;
    private ChunkInput header;
    private byte[] ihdr;
    private final List<PngChunk> paletteChunks = new ArrayList<>();
    private AnimationControlChunk animationControl;
    /**
     * Frames in the order their fcTL chunks appear.
     */
    final List<Frame> frames = new ArrayList<>();

    public ApngReader(File file) {
        this.file = file;
    }

    public void read() throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            for (int i = 0; i < 8; i++) {
                if (signature[i] != SIGNATURE[i]) throw new PlayerException("not a PNG file: " + file);
            }
            // File position of the current chunk's start: 8 for the signature, then 12 bytes of
            // length, type and CRC plus the data for each chunk.
            long offset = 8;
            // One counter shared by fcTL and fdAT chunks, starting at 0 and advancing once for
            // each of them.
            int sequence = 0;
            Frame current = null;
            // Leaves only at IEND; a file that ends sooner throws EOFException from readInt or
            // readFully.
            while (true) {
                int len = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                String id = new String(type, StandardCharsets.ISO_8859_1);
                if (id.equals(ChunkIds.IDAT) || id.equals(ChunkIds.FDAT)) {
                    // IDAT before any fcTL is a default image outside the animation: read and drop it.
                    FdatChunk chunk = new FdatChunk(len, id, false, offset, current == null || (id.equals(ChunkIds.IDAT) && current != frames.get(0)) ? new ChunkWriter() : current.data);
                    if (id.equals(ChunkIds.FDAT)) chunk.setSequenceNumber(sequence++);
                    byte[] buf = new byte[Math.min(len, 8192)];
                    while (!chunk.isDone()) {
                        // Never asks for more than is left of this chunk, so the next chunk's
                        // length field stays unread.
                        int n = in.read(buf, 0, Math.min(buf.length, len - chunk.dataPos));
                        if (n < 0) throw new PlayerException("truncated " + id + " chunk");
                        chunk.feedBytes(buf, 0, n);
                    }
                } else {
                    PngChunk chunk = new PngChunk(len, id, true);
                    in.readFully(chunk.data);
                    switch (id) {
                        case ChunkIds.IHDR:
                            ihdr = chunk.data;
                            header = new ChunkInput(ihdr);
                            break;
                        case ChunkIds.PLTE:
                        case ChunkIds.TRNS:
                            paletteChunks.add(chunk);
                            break;
                        case ChunkIds.ACTL:
                            animationControl = new AnimationControlChunk(header);
                            animationControl.processChunk(chunk);
                            break;
                        case ChunkIds.FCTL:
                            int sn = ByteUtil.readInt(chunk.data, 0);
                            // An fcTL numbered differently from the count of fcTL and fdAT chunks
                            // so far ends the read with ChunkException.
                            if (sn != sequence) throw new ChunkException("bad chunk sequence for fcTL chunk " + sn + " expected " + sequence);
                            sequence++;
                            current = new Frame(chunk.data);
                            frames.add(current);
                            break;
                        case ChunkIds.IEND:
                            new IendChunk(header).processChunk(chunk);
                            return;
                        default:
                            break;
                    }
                }
                // The CRC is read only to step on to the next chunk.
                in.readInt(); // CRC
                offset += 12 + len;
            }
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** Times the animation plays; 0 is endless. */
    public int getNumPlays() {
        // Without an acTL chunk this is 0, which means endless.
        return animationControl == null ? 0 : animationControl.getNumPlays();
    }

    public ChunkInput getHeader() {
        return header;
    }

    /** Frame index as a PNG of the frame's own size. */
    byte[] framePng(int index) throws IOException {
        Frame frame = frames.get(index);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(SIGNATURE);
        // Cloned so the stored IHDR stays as read for the other frames; only width and height
        // change, and bit depth and colour type are kept.
        byte[] frameHeader = ihdr.clone();
        writeInt(frameHeader, 0, frame.width);
        writeInt(frameHeader, 4, frame.height);
        writeChunk(out, ChunkIds.IHDR, frameHeader);
        // PLTE and tRNS go out in the order they were read, so indexed frames keep their palette.
        for (PngChunk chunk : paletteChunks) writeChunk(out, chunk.id, chunk.data);
        // Only the frame's size is used here; its x, y, dispose and blend values are not written.
        writeChunk(out, ChunkIds.IDAT, frame.data.toByteArray());
        writeChunk(out, ChunkIds.IEND, new byte[0]);
        return bytes.toByteArray();
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static void writeChunk(DataOutputStream out, String id, byte[] data) throws IOException {
        byte[] type = id.getBytes(StandardCharsets.ISO_8859_1);
        out.writeInt(data.length);
        out.write(type);
        out.write(data);
        // The CRC covers the type and data bytes; the int cast keeps its low 32 bits.
        CRC32 crc = new CRC32();
        crc.update(type);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
