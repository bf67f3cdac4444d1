package com.belbevio.muse.desktop;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Converts Chinese text between simplified and traditional characters over OpenCC's character
 * and phrase tables (opencc4j); convert turns traditional text into simplified.
 */
public final class ChineseConverter {
    private ChineseConverter() {
    }

    public static String toSimplified(String text) {
        return text == null ? null : ZhConverterUtil.toSimple(text);
    }

    public static String toTraditional(String text) {
        return text == null ? null : ZhConverterUtil.toTraditional(text);
    }

    public static String convert(String text) {
        return toSimplified(text);
    }
}
