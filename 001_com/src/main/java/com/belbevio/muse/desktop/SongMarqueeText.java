/*
 * Holds the current and next song lines; isEmpty holds only when both are null or empty.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

/**
 * 跑马灯显示文字
 */

public class SongMarqueeText {

    // 当前歌曲文字
    public String currentText = "";

    // 下一首歌曲文字
    public String nextText = "";

    public boolean isEmpty() {
        return TextUtils.isEmpty(currentText) && TextUtils.isEmpty(nextText);
    }
}
