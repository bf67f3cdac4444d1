package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinyinUtils {
    /**
     * Joins items with commas so one normalizeText call converts the whole list, then splits it
     * back; null or empty input gives an empty list.
     */
    public static List<String> normalizeList(List<String> content) {
        List<String> result = new ArrayList<>();
        if (content != null && content.size() != 0) {
            StringBuilder inputBuilder = new StringBuilder();
            for (int i = 0; i < content.size(); i++) {
                inputBuilder.append(content.get(i));
                if (i < content.size() - 1) {
                    inputBuilder.append(",");
                }
            }
            String normalizeText = normalizeText(inputBuilder.toString());
            String[] splits = normalizeText.split(",");
            // Happens when the normalized text is only commas, e.g. two empty items.
            if (splits.length == 0) {
                return content;
            }

            result.addAll(Arrays.asList(splits));
        }
        return result;
    }

    /**
     * Basic CJK Unified Ideographs block only; extension-block characters count as non-Chinese.
     */
    private static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * "你好ni" gives ["你好", "ni"]; all-ideograph input gives [input, ""], empty input ["", ""].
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
