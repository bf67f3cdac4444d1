/*
 * Text helpers for pinyin input: splitting a leading run of CJK ideographs off a string, and
 * passing text, singly or in lists, through ChineseConverter.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public class PinyinUtils {
    /**
     * Converts each item with normalizeText, one result per item in the same order; null or empty
     * input gives an empty list.
     */
    public static List<String> normalizeList(List<String> content) {
        List<String> result = new ArrayList<>();
        if (content != null && content.size() != 0) {
            for (int i = 0; i < content.size(); i++) {
                result.add(normalizeText(content.get(i)));
            }
        }
        return result;
    }

    /**
     * Covers only the range U+4E00 to U+9FA5; full-width forms, punctuation and extension blocks
     * count as non-Chinese.
     */
    private static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * Splits at the first non-Chinese character: "ab" gives ["", "ab"], and an all-ideograph
     * string gives [input, ""].
     */
    public static String[] splitChinesePrefix(String input) {
        String[] splits = new String[]{input, ""};
        for (int i = 0; i < input.length(); i++) {
            if (!isChinese(input.charAt(i))) {
                splits[0] = input.substring(0, i);
                splits[1] = input.substring(i);
                break;
            }
        }
        return splits;
    }

    public static String normalizeText(String content) {
        return ChineseConverter.convert(content);
    }
}
