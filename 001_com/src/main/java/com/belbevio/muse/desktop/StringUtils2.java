package com.belbevio.muse.desktop;

import android.text.TextUtils;

/** Text checks of the disk API: a partition label the firmware leaves unset reads "null". */
public class StringUtils2 {

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isIgnoredLabel(String label) {
        return "null".equalsIgnoreCase(label);
    }

    public static boolean isValidLabel(String label) {
        return isNotEmpty(label) && !isIgnoredLabel(label);
    }
}
