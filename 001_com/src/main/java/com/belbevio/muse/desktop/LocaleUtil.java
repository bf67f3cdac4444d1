/*
 * Resolves string resources in chosen locales and handles Chinese text. getBilingualString joins
 * the same resource in two languages taken from AppConfig.splitLanguage. getLocalizedString builds
 * a Resources object for one locale without changing the given context. The static flags pending
 * (initially true) and converted gate the ChineseConverter calls. pending is only cleared inside
 * the block that also sets converted, so converted || pending holds on every call.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtil {
    private static boolean converted;
    private static boolean pending = true;

    private static Configuration createLocaleConfiguration(Resources r, Locale locale) {
        Configuration c = new Configuration(r.getConfiguration());
        c.setLocale(locale);
        return c;
    }

    private static Resources getLocalizedResources(Context context, Locale locale) {
        Configuration config = createLocaleConfiguration(context.getResources(), locale);
        return context.createConfigurationContext(config).getResources();
    }

    public static String getBilingualString(Context c, int resId, Object... args) {
        String[] localeLanguage = AppConfig.splitLanguage();
        // Falls back to the context's own locale when splitting is off or no language pair is
        // available. Otherwise localeLanguage must contain at least two entries, indexes 0 and 1.
        if (!AppConfig.splitLocale || null == localeLanguage) {
            return c.getString(resId, args);
        }
        String bilingualString = getLocalizedString(c,
                localeLanguage[0], resId, args)
                +
                "\n" +
                getLocalizedString(c,
                        localeLanguage[1], resId, args);
        return bilingualString;
    }

    public static String getLocalizedString(Context context, String name, int resId, Object... args) {
        Locale locale;
        // "tw" maps to Locale.TAIWAN (zh_TW); any other name is used as a bare language code, such
        // as "en".
        if ("tw".equals(name)) {
            locale = java.util.Locale.TAIWAN;
        } else {
            locale = new java.util.Locale(name);
        }
        Resources resources = getLocalizedResources(context, locale);
        return resources.getString(resId, args);
    }

    public static boolean isChineseChar(char c) {
        // Covers U+4E00 to U+9FA5 of the CJK Unified Ideographs block, so ideographs outside this
        // range and CJK punctuation return false.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static boolean containsChinese(String str) {
        if (str == null) return false; // 创建一个字符数组，用于存储需要判断的字符
        char[] chars = str.toCharArray();
        // 遍历字符数组中的每一个字符
        for (char c : chars) {
            if (isChineseChar(c)) {
                return true;
            }
        }
        return false;
    }

    public static String convertChinese(String text) {
        int type = AppConfig.getLanguageId();
        if (converted || pending) {
            pending = false;
            // Language id 1 converts to simplified and 2 to traditional; any other id returns the
            // text unchanged.
            if (type == 1) {
                text = ChineseConverter.toSimplified(text);
            } else if (type == 2) {
                text = ChineseConverter.toTraditional(text);
            }
            converted = true;
        }
        return text;
    }

    public static boolean isLetter(char c) {
        // Only cased letters pass, so CJK ideographs, digits and titlecase characters return
        // false.
        return (Character.isLowerCase(c) || Character.isUpperCase(c));
    }

    public static String toTraditional(String text) {
        if (converted || pending) {
            text = ChineseConverter.toTraditional(text);
        }
        return text;
    }

    public static String toSimplified(String text) {
        if (converted || pending) {
            text = ChineseConverter.toSimplified(text);
        }
        return text;
    }
}
