/*
 * Receives a list of stroke points, or a signal to clear them.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public interface StrokeCallback {
    void onStrokes(List<Integer> pointList);
    void onClear();
}
