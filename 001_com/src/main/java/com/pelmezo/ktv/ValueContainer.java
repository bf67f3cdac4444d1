package com.pelmezo.ktv;

/**
 * Something that holds one value that can be replaced.
 */
public interface ValueContainer<T> {
    void setValue(T value);
}
