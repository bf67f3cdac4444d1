// Stand-in for the Android framework's internal com.android.internal.util.Predicate, which ACRA
// 4.9.2 (IOUtils' line filter) uses and which is gone from the platform the host runs (API 35).
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
