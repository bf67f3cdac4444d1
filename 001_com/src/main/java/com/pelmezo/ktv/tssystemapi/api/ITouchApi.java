/*
 * Touch-panel control whose defaults do nothing. The setters return this, so calls chain, as in
 * setUart(u).setAlpha(a).startTouch().
 */
package com.pelmezo.ktv.tssystemapi.api;

import java.util.function.BiConsumer;

/** A touch panel on a serial port. */
public interface ITouchApi {
    default float getAlpha() {
        return 0f;
    }

    default String getUart() {
        return null;
    }

    default ITouchApi setAlpha(float alpha) {
        return this;
    }

    default ITouchApi setUart(String uart) {
        return this;
    }

    default void startCorrect(BiConsumer<Integer, String> callback) {
    }

    default void startTouch() {
    }

    default void stopTouch() {
    }
}
