/*
 * Parses LRC-style lyric text into a LyricInfo: it strips a leading byte order mark, reads ti, ar
 * and offset header tags up to the first line that is not a bare bracketed tag, then turns each
 * "[time]text" line into a LyricLine with optional per-word timings written as "<duration>word".
 * Each line ends where the next one starts. Unless mode is 1, each line is then measured with the
 * paint given to configure and split in two if it is wider than maxWidth. Every parse call reuses
 * the two date formats and the calendar, so calls on one parser share that state.
 */
package com.belbevio.muse.desktop;

import android.text.TextPaint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser {

    /**
     * Any other value, including the default 0, sends each line through wrapLine.
     */
    private int mode; // 1 keeps each line unwrapped
    /**
     * Zero disables wrapping even when a paint is set, because wrapLine checks maxWidth != 0.
     */
    private int maxWidth = 0;
    private TextPaint paint;

    private SimpleDateFormat sdfHasMS = new SimpleDateFormat("mm:ss.SSS", Locale.getDefault());
    private SimpleDateFormat sdfNoMS = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Reused by both timestamp parsers to read the minute, second and millisecond fields back out
     * of the parsed Date.
     */
    private Calendar calendar = Calendar.getInstance();

    public LyricInfo parse(String sourceData) {

        LyricInfo lyricInfo = new LyricInfo();

        if (TextUtils.isEmpty(sourceData)) return lyricInfo;

        // 65279 is U+FEFF, the byte order mark, which would otherwise stick to the first tag and
        // stop it matching.
        sourceData = sourceData.charAt(0) == 65279 ? sourceData.substring(1) : sourceData;

        String[] liricString;
        List<LyricLine> lyricLines = new ArrayList<>();
        // Splits on "\n" only, so CRLF lines keep a trailing "\r". parseTags trims it off, and
        // parseLine's "." groups stop before it.
        liricString = sourceData.split("\n");
        // Only fills the header fields. The loop below still sees the tag lines, but they give
        // empty content and are dropped.
        parseTags(lyricInfo, liricString);

        Logger2.info("CommonLyric lrcInfo song: %s, singer: %s, offset: %s",
                lyricInfo.getTitle(), lyricInfo.getArtist(), lyricInfo.getOffset());

        for (String s : liricString) {

            if (TextUtils.isEmpty(s)) continue;

            // The running count of kept lines is used as the index, so the index equals the line's
            // position in lyricLines.
            LyricLine line = parseLine(lyricLines.size(), s);

            // Tag lines, timestamp-only lines and lines without brackets all come back as an empty
            // LyricLine and are skipped here.
            if (!line.isTextEmpty()) {
                lyricLines.add(line);
            }
        }

        // Chains end times: starts of 1000 and 4500 give the first line an end of 4500 and a
        // duration of 3500. Out-of-order starts give a negative gap, which computeDuration clamps
        // to 0.
        for (int i = 0; i < lyricLines.size(); i ++) {

            if (i < lyricLines.size() - 1) {

                LyricLine currLine = lyricLines.get(i);
                currLine.setEndTime(lyricLines.get(i + 1).getStartTime());
                currLine.computeDuration();
                lyricLines.set(i, currLine);

            } else {

                LyricLine lastLine = lyricLines.get(i);
                // For example, a last line starting at 60000 ends at 120000. A last line starting
                // at 0 ends at 0 with duration 0.
                lastLine.setEndTime(lastLine.getStartTime() * 2); // 最后一行的结束时间取开始时间的两倍
                lastLine.computeDuration();
                lyricLines.set(i, lastLine);
            }
        }

        List<LyricLine> resultLines = new ArrayList<>();

        for (LyricLine line : lyricLines) {
            // The index counts lines already emitted, including split halves. If the line at index
            // 3 is split into indices 3 and 4, the next line gets 5.
            line.setIndex(resultLines.size());
            if (mode == 1) {
                resultLines.add(line);
            } else {
                resultLines.addAll(wrapLine(line));
            }
        }

        lyricInfo.setLines(resultLines);
        return lyricInfo;
    }

    // 解析行数据，行开头是用 "[]" 括起来的"字段名"
    private LyricInfo parseTags(LyricInfo lyricInfo, String[] liricString) {
        // 解析ti，ar，offset
        for (String s : liricString) {

            if (TextUtils.isEmpty(s)) continue;

            s = s.trim();

            try {
                // matches() needs the whole trimmed line to be "[...]". "[ti:Song]" matches and
                // parsing continues, while "[00:12.00]text" does not match, so tag reading stops
                // there.
                Pattern p = Pattern.compile("\\[(.*)]");
                Matcher m = p.matcher(s);

                // 该行不是歌词的"tag"，则表示解析完毕，直接返回
                if (!m.matches()) return lyricInfo;

                String tag = m.group(1);
                if (TextUtils.isEmpty(tag)) continue;

                // "ti:Song" becomes "Song" after the prefix is removed; "ar:" is handled the same
                // way below.
                if (tag.startsWith("ti")) {
                    tag = tag.replace("ti:", "");
                    lyricInfo.setTitle(tag);
                } else if (tag.startsWith("ar")) {
                    tag = tag.replace("ar:", "");
                    lyricInfo.setArtist(tag);
                } else if (tag.startsWith("offset")) {
                    tag = tag.replace("offset:", "");
                    // "offset:-500" gives -500, and a non-numeric value gives 0.
                    lyricInfo.setOffset(parseIntOrZero(tag));
                }

            } catch (Exception ignore) {}
        }
        return lyricInfo;
    }

    // 行格式: [mm:ss.SSS]歌词，歌词可带 <时长>字 形式的单字时间戳
    private LyricLine parseLine(int index, String originLine) {

        try {

            // Both groups are greedy. Group 1 runs from the first "[" to the last "]", and group 2
            // runs from there to the end of the line.
            Pattern pattern = Pattern.compile("\\[(.*)](.*)");
            Matcher matcher = pattern.matcher(originLine);

            if (matcher.find()) {

                String time = matcher.group(1);

                // If neither time format parses, the result is 0, so a bad timestamp places the
                // line at 0 instead of dropping it.
                long startTime = parseTimestamp(time);

                String content = matcher.group(2);

                LyricLine line;
                if(TextUtils.isEmpty(content)){
                    return new LyricLine();
                }

                if (TextUtils.isEmpty(content)) {
                    return new LyricLine();
                }

                line = buildWordLine(index, startTime, content);

                return line;
            }

            return new LyricLine();

        } catch (Exception ignore) {}

        return new LyricLine();

    }

    private LyricLine buildWordLine(int index, long startTime, String line) {

        // The list is empty when the content has no "<n>" markup, and then the raw content becomes
        // a plain line.
        List<LyricWord> words = parseWords(startTime, line);

        if (words.size() == 0)
            return createPlainLine(index, startTime, line);

        // The line text is rebuilt from the word texts, so the "<n>" markup never reaches the
        // display text.
        line = joinWords(words);
        LyricLine lyricLine = new LyricLine(index, line, startTime);
        lyricLine.setWords(words);

        return lyricLine;
    }

    private LyricLine createPlainLine(int index, long startTime, String line) {
        return new LyricLine(index, line, startTime);
    }

    private String joinWords(List<LyricWord> words) {

        StringBuilder line = new StringBuilder();

        for (LyricWord word : words) line.append(word.getText());

        return line.toString();
    }

    private List<LyricWord> parseWords(long startTime, String liricString) {

        long start = startTime;
        long end;

        List<LyricWord> resultWords = new ArrayList<>();

        if (TextUtils.isEmpty(liricString))
            return resultWords;

        // "<300>你<200>好" splits into "", "300>你" and "200>好". The empty leading piece is skipped
        // below.
        String[] split = liricString.split("<");
        int wordIndex = 0;
        for (String piece : split) {
            if (TextUtils.isEmpty(piece))
                continue;

            // split removed the "<", so it is put back for parseWord's "<(.*)>(.*)" pattern.
            if (!piece.startsWith("<"))
                piece = "<" + piece;

            LyricWord w = parseWord(piece);
            // Pieces without a "<...>" pair, such as plain text before the first "<", produce no
            // text and are dropped.
            if (w.isTextEmpty())
                continue;

            // Word times accumulate from the line start: with a start of 1000, 你 runs 1000–1300
            // and 好 runs 1300–1500.
            end = start + w.getDuration();
            LyricWord word = new LyricWord(wordIndex, w.getText(), start, end);
            resultWords.add(word);

            wordIndex ++;
            start = end;
        }

        return resultWords;
    }

    private long parseMinuteSecond(String timeText) {

        if (TextUtils.isEmpty(timeText)) return 0;

        try {
            Date time = sdfNoMS.parse(timeText);
            if (time != null) {
                calendar.setTimeInMillis(time.getTime());
                // "01:02" gives 1*60+2 = 62 seconds, which is returned as 62000 ms.
                int MS = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                return MS * 1000;
            }
        } catch (Exception ignore) {}
        return 0;
    }

    private long parseTimestamp(String timeText) {

        if (TextUtils.isEmpty(timeText)) return 0;

        try {
            // "mm:ss.SSS" is tried first. A text without milliseconds fails here and falls back to
            // parseMinuteSecond below.
            Date dateTime = sdfHasMS.parse(timeText);
            if (dateTime != null) {
                calendar.setTimeInMillis(dateTime.getTime());
                int ms = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                // "01:02.500" gives 62*1000 + 500 = 62500 ms. The calendar and the format both use
                // the default time zone, so the fields read back as written.
                return ms * 1000 + calendar.get(Calendar.MILLISECOND);
            }
        } catch (Exception ignore) {}

        return parseMinuteSecond(timeText);
    }

    private int parseIntOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception ignore){}
        return 0;
    }


    /*
     * <3581>最<399>后<323>买<279>票<280>看<347>电<359>影<428>, 一<562>个<401>人<355>等<360>在<446>影
    */
    private LyricWord parseWord(String lineText) {

        LyricWord lyricWord = new LyricWord();
        try {
            Pattern pattern1 = Pattern.compile("<(.*)>(.*)");
            Matcher matcher1 = pattern1.matcher(lineText);

            if (matcher1.find()) {

                // A non-numeric duration becomes 0, and setDuration then stores 1, so every parsed
                // word advances time by at least 1 ms.
                int duration = parseIntOrZero(matcher1.group(1));
                lyricWord.setDuration(duration);

                lyricWord.setText(matcher1.group(2));

            }
        } catch (Exception ignore) {}

        return lyricWord;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void configure(TextPaint paint, int maxWidth) {
        this.paint = paint;
        this.maxWidth = maxWidth;
    }

    /**
     * Splits at most once, so a line more than twice maxWidth still gives halves wider than
     * maxWidth.
     */
    private List<LyricLine> wrapLine(LyricLine line) {

        String lineText = line.getText();
        float lineTextWidth = paint == null ? 0 : paint.measureText(lineText);
        if (paint != null && maxWidth != 0 && lineTextWidth > maxWidth) {
            // 带单字时间戳的歌词按字拆分为两半，否则按文本中间拆分
            return line.hasWords() ? splitInHalf(line) : splitNearMiddle(line);
        }

        List<LyricLine> lines = new ArrayList<>();
        lines.add(line);
        return lines;
    }

    public List<LyricLine> splitInHalf(LyricLine line) {
        List<LyricLine> result = new ArrayList<>();
        List<LyricWord> allWords = line.getWords();
        if (allWords.size() < 2) {
            result.add(line);
            return result;
        }

        // An odd word count puts the extra word in the second half: 5 words become 2 + 3.
        int wordsSize = allWords.size() / 2;
        // subList views are copied into new lists. reindexWords renumbers the same word objects in
        // place, restarting at 0 so that LyricLine.getProgress, which divides by the half's size,
        // works for each half.
        List<LyricWord> words = reindexWords(allWords.subList(0, wordsSize));
        List<LyricWord> words1 = reindexWords(allWords.subList(wordsSize, allWords.size()));

        String  lineText = joinWords(words);
        String lineText1 = joinWords(words1);

        // The first half ends when its last word ends and the second half starts when its first
        // word starts, so word timings stay exact.
        LyricLine line0 = new LyricLine(line.getIndex(), lineText, line.getStartTime(),words.get(words.size() - 1).getEndTime(), words);
        // The second half takes the next index, which parse's running count then skips past.
        LyricLine line1 = new LyricLine(line.getIndex() + 1, lineText1, words1.get(0).getStartTime(),line.getEndTime(), words1);

        result.add(line0);
        result.add(line1);

        return result;
    }

    private List<LyricWord> reindexWords(List<LyricWord> words) {

        List<LyricWord> result = new ArrayList<>();

        int i = 0;
        for (LyricWord word : words) {
            word.setIndex(i);
            result.add(word);
            i ++;
        }

        return result;
    }

    public List<LyricLine> splitNearMiddle(LyricLine line) {

        String lineText = line.getText();
        List<LyricLine> result = new ArrayList<>();

        // Two or fewer characters are left unsplit. This also keeps middle-1 and middle+1 inside
        // the string.
        if (lineText.length() <= 2) {
            result.add(line);
            return result;
        }

        // Length 7 gives middle 3, and length 8 gives 4 - 1 = 3, so even lengths split just before
        // the centre.
        int middle = lineText.length() / 2;
        if (lineText.length() % 2 == 0) {
            middle --;
        }

        char charAtMiddle = lineText.charAt(middle);
        char charAtBeforeMiddle = lineText.charAt(middle - 1);
        char charAtAfterMiddle = lineText.charAt(middle + 1);

        String s0, s1;

        boolean beforeMiddle = LocaleUtil.isLetter(charAtBeforeMiddle);
        if (beforeMiddle) {
            boolean afterMiddle = LocaleUtil.isLetter(charAtAfterMiddle);
            // When LocaleUtil.isLetter holds on both sides and the middle is not a space, a word
            // is being cut, so the first half gets a trailing hyphen.
            if (afterMiddle && !Character.isSpaceChar(charAtMiddle)) {
                s0 = lineText.substring(0, middle).trim() + "-";
                s1 = lineText.substring(middle).trim();
            } else if (Character.isSpaceChar(charAtAfterMiddle)) {
                // If the character after the middle is a space, the middle character stays with
                // the first half.
                s0 = lineText.substring(0, middle + 1).trim();
                s1 = lineText.substring(middle + 1).trim();
            } else {
                s0 = lineText.substring(0, middle).trim();
                s1 = lineText.substring(middle).trim();
            }
        } else {
            s0 = lineText.substring(0, middle).trim();
            s1 = lineText.substring(middle).trim();
        }

        // Time is split in proportion to the split point: length 8 and middle 3 give 4/8 = 0.5, so
        // a 4000 ms line splits 2000 ms after its start.
        float splitPercentage = (float) (middle + 1) / lineText.length();
        long startTime = line.getStartTime();
        long endTime = startTime + (long) (line.getDuration() * splitPercentage);

        LyricLine line0 = new LyricLine(line.getIndex(), s0, line.getStartTime(), endTime);
        LyricLine line1 = new LyricLine(line.getIndex() + 1, s1, endTime, line.getEndTime());

        result.add(line0);
        result.add(line1);

        return result;
    }
}
