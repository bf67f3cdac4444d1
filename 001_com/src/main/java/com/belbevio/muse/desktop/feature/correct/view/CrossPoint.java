/*
 * Holds a screen point and an int; TouchCorrectView draws a cross centered on the point and passes
 * the int to Paint as the color.
 */
package com.belbevio.muse.desktop.feature.correct.view;

import android.graphics.Point;

public class CrossPoint {
    private Point point;
    private int angle;

    public CrossPoint(Point point, int angle) {
        this.point = point;
        this.angle = angle;
    }

    public Point getPoint() {
        return point;
    }
    public int getAngle() {
        return angle;
    }
}
