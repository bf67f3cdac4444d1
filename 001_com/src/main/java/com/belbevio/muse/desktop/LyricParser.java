/*
 * Turns a lyric text into a LyricInfo of timed lines and words. The text is split into blocks on a
 * blank CRLF line. Each block's first line holds a bracketed timestamp and the text, and its
 * second line holds angle-bracket tags whose first comma field is a word duration. The text is cut
 * into words, with each CJK ideograph as its own word, and the durations are laid end to end from
 * the line's start time. Parse failures give 0, empty text or empty lists rather than exceptions.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricParser {

    /**
     * Reused by parseTimestamp on every call, together with calendar.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss.SSS", java.util.Locale.getDefault());
    private Calendar calendar = Calendar.getInstance();

    private boolean isChinese(char c) {
        // Covers U+4E00 to U+9FA5, the basic CJK Unified Ideographs range.
        return (c >= 0x4E00) && (c <= 0x9FA5);
    }

    /**
     * The greedy group backtracks to the last "]", so "[01:02.500] hello" gives time "01:02.500"
     * and text "hello". A line with no match returns an unfilled LyricLine.
     */
    private LyricLine parseLrcLine(String text) {
        LyricLine result = new LyricLine();
        try {
            Pattern pattern = Pattern.compile("\\[(.*)][ ]*+(.*)");
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                String content = matcher.group(2);
                result.setText(TextUtils.isEmpty(content) ? "" : content.trim());
                result.setStartTime(parseTimestamp(matcher.group(1)));
            }
        } catch (Exception e) {
            //ignored
        }
        return result;
    }

    /**
     * Splits on single spaces, then cuts each CJK character out on its own, so "ab你好 cd" gives
     * ["ab", "你", "好", "cd"]. A run of other characters is flushed only at a CJK character or at
     * the end of its segment.
     */
    private List<String> splitWords(String line) {
        List<String> words = new ArrayList<>();
        if (TextUtils.isEmpty(line)) return words;

        String[] segments = line.split(" ");
        for (String segment : segments) {
            if (!TextUtils.isEmpty(segment)) {
                char[] chars = segment.toCharArray();
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    if (isChinese(c)) {
                        if (buffer.length() > 0) {
                            words.add(buffer.toString());
                            buffer = new StringBuilder();
                        }
                        words.add(String.valueOf(c));
                    } else {
                        buffer.append(c);
                        if (i == chars.length - 1) {
                            words.add(buffer.toString());
                        }
                    }
                }
            }
        }
        return words;
    }

    /**
     * Each "<...>" tag in the text after the bracket yields at most one entry. An empty tag adds
     * 0, and a tag with two or more comma fields adds its first field as an int (0 if not
     * numeric). A tag with a single field adds nothing, which shifts later durations onto earlier
     * words. For example, "[00:01.000]<300,0><200,1>" gives [300, 200].
     */
    private List<Integer> parseWordDurations(String line) {
        List<Integer> durations = new ArrayList<>();
        try {
            Pattern pattern = Pattern.compile("\\[(.*)][ ]*+(.*)");
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                String content = matcher.group(2);
                content = TextUtils.isEmpty(content) ? "" : content.trim();

                Pattern durationPattern = Pattern.compile("<(.*?)>");
                Matcher durationMatcher = durationPattern.matcher(content);
                while (durationMatcher.find()) {
                    String value = durationMatcher.group(1);
                    if (TextUtils.isEmpty(value)) {
                        durations.add(0);
                        continue;
                    }
                    String[] parts = value.split(",");
                    if (parts.length >= 2) {
                        durations.add(parseIntSafe(parts[0]));
                    }
                }
            }
        } catch (Exception ignored) {
            // 保守处理
        }
        return durations;
    }

    /**
     * "01:02.500" gives 1*60000 + 2*1000 + 500 = 62500 ms. Empty or unparsable input gives 0.
     */
    private long parseTimestamp(String timeString) {
        if (TextUtils.isEmpty(timeString)) return 0;
        try {
            Date date = timeFormat.parse(timeString);
            if (date != null) {
                calendar.setTimeInMillis(date.getTime());
                long minutes = calendar.get(Calendar.MINUTE);
                long seconds = calendar.get(Calendar.SECOND);
                long millis = calendar.get(Calendar.MILLISECOND);
                return minutes * 60 * 1000 + seconds * 1000 + millis;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private int parseIntSafe(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception ex) {
            //ignored
        }
        return 0;
    }

    /**
     * A block with fewer than two lines still adds a line entry, built from an empty LyricLine
     * with end 0 and no words. The index i is the block's position, so skipped empty blocks leave
     * gaps in line indices.
     */
    public LyricInfo parseLyrics(String lyricText) {
        LyricInfo info = new LyricInfo();
        if (TextUtils.isEmpty(lyricText)) return info;

        List<LyricLine> result = new ArrayList<>();
        String[] segments = lyricText.split("\r\n\r\n");

        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (TextUtils.isEmpty(segment)) continue;

            LyricLine line = new LyricLine();
            List<LyricWord> words = new ArrayList<>();
            String[] parts = segment.split("\r\n");

            long end = 0;
            long start = 0;
            if (parts.length >= 2) {
                line = parseLrcLine(parts[0]);
                List<String> texts = splitWords(line.getText());
                List<Integer> durations = parseWordDurations(parts[1]);

                start = line.getStartTime();
                end = start;
                for (int idx = 0; idx < texts.size(); ++idx) {
                    // Words beyond the parsed durations get zero length. With a start of 1000,
                    // durations [300, 200] and three words, the words span 1000–1300, 1300–1500
                    // and 1500–1500, and the line end is 1500.
                    long wordEnd = end + (idx < durations.size() ? durations.get(idx) : 0);
                    words.add(new LyricWord(idx, texts.get(idx), end, wordEnd));
                    end = wordEnd;
                }
            }
            result.add(new LyricLine(i, line.getText(), line.getStartTime(), end, words));
        }
        info.setLines(result);
        return info;
    }
}
