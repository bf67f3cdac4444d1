/*
 * Reads big-endian unsigned shorts and 32-bit ints from byte arrays at a given offset.
 */
package com.pelmezo.ktv;

/** Big-endian numbers in PNG chunk data. */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static int readInt(byte[] b, int off) {
        // Each byte is masked with 0xff so its sign bit does not spread: bytes 00 00 01 00 give
        // 256.
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    public static int readInt4(byte[] b, int off) {
        return readInt(b, off);
    }

    public static int readUnsignedShort(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }
}
