/*
 * Contract for a handwriting surface that can be cleared, reports strokes to a listener and says
 * whether it holds any strokes.
 */
package com.belbevio.keyboard.ui.handwrite;

import com.belbevio.muse.desktop.StrokeCallback;

public interface DrawingBoard {

    void clear();

    void setOnDrawingListener(StrokeCallback listener);

    boolean hasStrokes();
}
