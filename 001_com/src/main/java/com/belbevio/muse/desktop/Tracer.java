/*
 * Only the caller's argument expressions are evaluated; the trace overloads themselves have no
 * effect.
 */
package com.belbevio.muse.desktop;

/**
 * 追踪方法,均为空实现
 */
public final class Tracer {
    public static void trace() {
    }

    public static void trace(String text) {
    }

    public static void trace(String tag, Object message) {

    }

    public static void trace(String msg, Object tag, Object message, Object extra) {

    }
}
