package com.belbevio.muse.desktop;

public class HexUtils {
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * Encodes the bytes as upper-case hexadecimal.
     * @param bytes bytes
     * @return two hex digits per byte
     */
    public static String toHex(byte[] bytes) {
        // Two characters per byte; an empty array gives an empty string.
        char[] result = new char[2 * bytes.length];

        for (int i = 0; i < bytes.length; ++i) {
            // Masking makes negative bytes 0..255, so -1 becomes 255 and encodes as FF.
            int val = bytes[i] & 255;
            result[i * 2] = hexDigits[val >>> 4];
            result[i * 2 + 1] = hexDigits[val & 15];
        }

        return new String(result);
    }
}
