package com.belbevio.muse.desktop;

public class FullWidthConverter {
    // Maps the ideographic space and full-width ASCII forms to their half-width counterparts
    public static String toHalfWidth(char s) {
        char result = s;
        if (result == '　') {
            result = ' ';
        } else if (result > '＀' && result < '｟') {
            // 65248 is the shift from full-width forms to ASCII, e.g. 65281 '！' becomes 33 '!'.
            result = (char) (result - 65248);
        }
        return String.valueOf(result);
    }
}
