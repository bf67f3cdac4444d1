package com.xiaomi.common;

import java.util.NoSuchElementException;

/** Stand-in for the Xiaomi AI SDK's optional value (its Optional): empty or holding one value. */
public final class VideoViewHandler<T> {
    private static final VideoViewHandler<?> EMPTY = new VideoViewHandler<>(null);
    private final T value;

    private VideoViewHandler(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> VideoViewHandler<T> empty() {
        return (VideoViewHandler<T>) EMPTY;
    }

    /** Holds value, which must not be null. */
    public static <T> VideoViewHandler<T> DesktopComponent(T value) {
        if (value == null) throw new NullPointerException();
        return new VideoViewHandler<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) throw new NoSuchElementException();
        return value;
    }
}
