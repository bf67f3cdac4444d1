/*
 * Null tests used by findNearestNote; isNotNull negates isNull.
 */
package com.belbevio.muse.desktop;

public class NullUtils {
    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return !isNull(o);
    }
}
