/*
 * Finds the largest absolute sample in a PCM buffer, taken over one channel, and wraps the result
 * in a RecordInd with a left and a right level.
 */
package com.belbevio.muse.desktop;

import com.pelmezo.ktv.tssystemapi.audio.RecordInd;

/** Recording levels from 16-bit little-endian PCM. */
public class RecordIndParser {

    public static RecordInd parseMono(byte[] pcm) {
        // Mono samples sit every 2 bytes, and the single peak is used for both sides.
        int peak = peak(pcm, 0, 2);
        return new RecordInd(peak, peak);
    }

    /** Interleaved stereo; the source name is only for the log. */
    public static RecordInd parseStereo(byte[] pcm, String path) {
        // In stereo each frame is 4 bytes, so the left samples start at offset 0 and the right at
        // offset 2.
        RecordInd ind = new RecordInd(peak(pcm, 0, 4), peak(pcm, 2, 4));
        Logger2.d("RecordIndParser %s: %s/%s", path, ind.getLeft(), ind.getRight());
        return ind;
    }

    private static int peak(byte[] pcm, int offset, int step) {
        int peak = 0;
        // A null buffer gives 0, and a trailing odd byte is skipped because i + 1 must stay inside
        // the array.
        for (int i = offset; pcm != null && i + 1 < pcm.length; i += step) {
            int sample = Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
            // abs of -32768 is 32768, which is clamped to 32767: bytes 0x00, 0x80 give a peak of
            // 32767.
            peak = Math.max(peak, Math.min(sample, 32767));
        }
        return peak;
    }
}
