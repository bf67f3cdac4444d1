package com.belbevio.muse.desktop;

import android.icu.text.Transliterator;

/**
 * Converts Chinese text between traditional and simplified characters, through the platform's
 * ICU transliterators. convert() turns traditional text into simplified (search and song data
 * are kept in simplified characters).
 */
public class ChineseConverter {

    private static Transliterator toSimplified;
    private static Transliterator toTraditional;

    public static String convert(String text) {
        return toSimplified(text);
    }

    public static synchronized String toSimplified(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        if (toSimplified == null) {
            toSimplified = Transliterator.getInstance("Hant-Hans");
        }
        return toSimplified.transliterate(text);
    }

    public static synchronized String toTraditional(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        if (toTraditional == null) {
            toTraditional = Transliterator.getInstance("Hans-Hant");
        }
        return toTraditional.transliterate(text);
    }
}
