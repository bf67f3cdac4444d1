package com.pelmezo.ktv;

/** Puts what one kind of command drew on a display's layers onto a display layer manager's views. */
public interface OutputHandler {
    void dispatch(DisplayLayerManager manager);
}
