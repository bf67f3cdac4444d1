package com.pelmezo.android.stb.util.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Song numbers in URLs and names. */
public final class RegexUtil {
    /** A song number: the digits that name a song file (…/01234567.ts) or make up a song number. */
    private static final Pattern SONG_NUMBER = Pattern.compile("(?:^|/)(\\d+)(?:\\.\\w+)?$");

    private RegexUtil() {
    }

    /** The song number that {@code text} ends with, or null when it ends with none. */
    public static String getSongNumber(String text) {
        if (text == null) {
            return null;
        }
        int query = text.indexOf('?');
        Matcher m = SONG_NUMBER.matcher(query < 0 ? text : text.substring(0, query));
        return m.find() ? m.group(1) : null;
    }
}
