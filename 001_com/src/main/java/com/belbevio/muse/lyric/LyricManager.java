package com.belbevio.muse.lyric;

import android.content.Context;
import android.text.TextPaint;

import com.belbevio.muse.desktop.LyricInfo;

/**
 * Drives a MuseLyricView: loads the lyric text (LRC or blank-line blocks) into lines that fit
 * the view's width, hands them to the view when started and moves its lines on with each
 * playback position.
 */
public class LyricManager {

    private final com.belbevio.muse.desktop.LyricManager parser = new com.belbevio.muse.desktop.LyricManager();
    private MuseLyricView lyricView;
    private LyricInfo lyric = new LyricInfo();

    public LyricManager(Context context) {
    }

    public void setLyricView(MuseLyricView view) {
        lyricView = view;
        if (view != null) {
            view.setViewUpdateListener((viewWidth, textSize) -> {
                TextPaint paint = new TextPaint();
                paint.setTextSize(textSize);
                parser.updatePaint(paint, viewWidth);
            });
        }
    }

    public void loadLyric(String text) {
        lyric = parser.parse(text);
    }

    /** Shows the text as it is, as one line, without looking for timing. */
    public void loadLyricUnchecked(String text) {
        lyric = parser.parsePlainText(text);
    }

    public LyricInfo getLyric() {
        return lyric;
    }

    public void setLyric(LyricInfo lyric) {
        this.lyric = lyric == null ? new LyricInfo() : lyric;
    }

    public void start() {
        if (lyricView != null) {
            lyricView.setLyric(lyric);
            lyricView.show();
        }
    }

    /** Holds the lines where they are; the view shows them again on its next show. */
    public void stop() {
        if (lyricView != null) {
            lyricView.pauseLyric();
        }
    }

    /** The view follows the position while it is showing a lyric. */
    public void updatePosition(long time) {
        if (lyricView != null) {
            lyricView.onTimeUpdate(time);
        }
    }
}
