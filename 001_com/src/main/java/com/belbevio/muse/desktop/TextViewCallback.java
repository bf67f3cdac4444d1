/*
 * Callback for showing subtitle and lyric lines in a TextView, loading subtitles and reporting
 * progress.
 */
package com.belbevio.muse.desktop;

import android.widget.TextView;

public interface TextViewCallback {
    void showText(TextView tv, String text, String start);
    void loadSubtitle(String url, boolean isEnglish, NetworkConfig config);
    void showLyricLine(TextView tv, String text, String start);
    void setProgress(int progress);
}
