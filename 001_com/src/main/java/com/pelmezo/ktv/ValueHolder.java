/*
 * Generic holder of one mutable value of type T, set through setValue.
 */
package com.pelmezo.ktv;

import java.util.concurrent.atomic.AtomicInteger;

public class ValueHolder<T> implements ValueContainer<T> {
    protected T value;

    static {
        new AtomicInteger(0);
    }

    public ValueHolder() {
    }

    public void setValue(T value) {
        this.value = value;
    }
}
