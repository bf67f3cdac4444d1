/*
 * Picks a lyric format and parses the text with the matching parser. Text made of
 * blank-line-separated blocks, or text ending in a CRLF blank line, goes to the block parser.
 * Other multi-line text goes to LrcParser, and single-line text gives an empty LyricInfo. setMode
 * and updatePaint only configure the LRC parser.
 */
package com.belbevio.muse.desktop;

import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LyricManager {

    private LrcParser lrcParser;
    private LyricParser blockParser;

    public LyricManager() {
        this.lrcParser = new LrcParser();
        this.blockParser = new LyricParser();
    }

    public LyricInfo parse(String sourceLyrics) {

        LyricInfo lyricInfo = new LyricInfo();

        // 此方法用来解析歌词
        if (TextUtils.isEmpty(sourceLyrics)) {
            return lyricInfo;
        }

        // Tries CRLF blank-line separators first, then LF ones.
        String[] liricString = sourceLyrics.split("\r\n\r\n");

        if (liricString.length <= 1) {
            liricString = sourceLyrics.split("\n\n");
        }

        // String.split drops trailing empty strings, so "text\r\n\r\n" gives only one piece, and
        // endsWith routes it to the block parser anyway. Before block parsing, line endings are
        // made uniform: "a\r\nb\nc" becomes "a\nb\nc" and then "a\r\nb\r\nc".
        if (liricString.length <= 1 && !sourceLyrics.endsWith("\r\n\r\n")) {

            liricString = sourceLyrics.split("\n");

            if (liricString.length > 1) {
                // LRC格式解析
                lyricInfo = lrcParser.parse(sourceLyrics);
            }

        } else {
            // 空行分段格式解析
            lyricInfo = blockParser.parseLyrics(sourceLyrics.replace("\r\n", "\n").replace("\n", "\r\n"));
        }

        return lyricInfo;
    }

    public void setMode(int mode) {
        lrcParser.setMode(mode);
    }

    public void updatePaint(TextPaint paint, int maxWidth) {
        Logger2.debug("MuseLyricManager viewUpdate updatePaint textSize: %s, maxW: %s", paint.getTextSize(), maxWidth);
        this.lrcParser.configure(paint, maxWidth);
    }

    public LyricInfo parsePlainText(String content) {

        LyricInfo lyricInfo = new LyricInfo();

        // Empty input shows a fixed not-found message instead of an empty line.
        content = TextUtils.isEmpty(content) ? "未查找到歌词" : content;

        List<LyricLine> lyricLines = new ArrayList<>();
        // The single line spans 1000–5000 ms.
        lyricLines.add(new LyricLine(0, content, 1000, 5000));

        lyricInfo.setLines(lyricLines);

        return lyricInfo;
    }
}
