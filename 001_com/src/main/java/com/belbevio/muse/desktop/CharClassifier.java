/*
 * Classifies int character codes as letters, digits or printable punctuation using fixed ASCII
 * ranges, and reads an EditText's content as a never-null string.
 */
package com.belbevio.muse.desktop;

import android.text.Editable;
import android.widget.EditText;

public class CharClassifier {
    /**
     * A null Editable yields an empty string, so callers never receive null.
     */
    public static String getText(EditText textView) {
        Editable editable = textView.getText();
        if (editable == null) {
            return "";
        }
        return editable.toString();
    }

    public static boolean isVisibleAscii(int c) {
        if (c < 0) {
            return false;
        }
        return isAlphanumeric(c) || isPunctuation(c);
    }

    public static boolean isAlphanumeric(int c) {
        if (c < 0) {
            return false;
        }
        return isLetter(c) || isDigit(c);
    }

    public static boolean isUpper(int c) {
        return c >= 'A' && c <= 'Z';
    }

    public static boolean isLetter(int c) {
        return isUpper(c) || isLower(c);
    }

    public static boolean isLower(int c) {
        return c >= 'a' && c <= 'z';
    }

    public static boolean isDigit(int c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isPunctuation(int c) {
        // Accepts the printable ASCII codes that are neither letters nor digits; space (32) falls
        // outside every range, so isVisibleAscii returns false for it.
        return (c >= 33 && c <= 47) || (c >= 58 && c <= 64) || (c >= 91 && c <= 96) || (c >= 123 && c <= 126);
    }
}
