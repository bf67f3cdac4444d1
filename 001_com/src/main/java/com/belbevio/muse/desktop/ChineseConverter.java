package com.belbevio.muse.desktop;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Provisional (network part): converts Chinese text between traditional and simplified
 * characters (OpenCC's tables); convert turns traditional text into simplified.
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
