// Stand-in for SmartAppUpdates' PatchUtils (com.cundong.utils): applies a bsdiff (BSDIFF40) patch to an old
// file to make the new one, as bspatch does.
package com.cundong.utils;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class PatchUtils {
    private PatchUtils() {
    }

    /** Writes {@code newPath} from {@code oldPath} and {@code patchPath}; 0 on success, -1 on any failure. */
    public static int patch(String oldPath, String newPath, String patchPath) {
        try {
            byte[] old = Files.readAllBytes(Paths.get(oldPath));
            byte[] patch = Files.readAllBytes(Paths.get(patchPath));
            byte[] result = apply(old, patch);
            try (FileOutputStream out = new FileOutputStream(newPath)) {
                out.write(result);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static byte[] apply(byte[] old, byte[] patch) throws IOException {
        if (patch.length < 32 || !new String(patch, 0, 8, StandardCharsets.US_ASCII).equals("BSDIFF40")) {
            throw new IOException("not a BSDIFF40 patch");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || 32 + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt patch header");
        }
        byte[] out = new byte[(int) newSize];
        try (DataInputStream ctrl = block(patch, 32, ctrlLen);
             DataInputStream diff = block(patch, 32 + ctrlLen, diffLen);
             DataInputStream extra = block(patch, 32 + ctrlLen + diffLen, patch.length - 32 - ctrlLen - diffLen)) {
            byte[] word = new byte[8];
            int newPos = 0;
            long oldPos = 0;
            while (newPos < out.length) {
                long[] c = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(word);
                    c[i] = offtin(word, 0);
                }
                if (c[0] < 0 || c[1] < 0 || newPos + c[0] + c[1] > out.length) {
                    throw new IOException("corrupt patch");
                }
                diff.readFully(out, newPos, (int) c[0]);
                for (int i = 0; i < c[0]; i++) {
                    long o = oldPos + i;
                    if (o >= 0 && o < old.length) {
                        out[newPos + i] += old[(int) o];
                    }
                }
                newPos += (int) c[0];
                oldPos += c[0];
                extra.readFully(out, newPos, (int) c[1]);
                newPos += (int) c[1];
                oldPos += c[2];
            }
        }
        return out;
    }

    private static DataInputStream block(byte[] patch, long offset, long length) throws IOException {
        InputStream raw = new ByteArrayInputStream(patch, (int) offset, (int) length);
        return new DataInputStream(new BZip2CompressorInputStream(raw));
    }

    /** bsdiff's 8-byte little-endian sign-magnitude integer. */
    private static long offtin(byte[] b, int at) {
        long y = b[at + 7] & 0x7f;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (b[at + i] & 0xff);
        }
        return (b[at + 7] & 0x80) != 0 ? -y : y;
    }
}
