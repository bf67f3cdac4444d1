/*
 * Stand-in for the Android framework's internal Predicate, which ACRA 4.9 uses to read the process name
 * and which Android 15 (the host here) no longer ships.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
