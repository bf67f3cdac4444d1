/*
 * Checks that SvgPathParser turns an SVG path string into an android Path by comparing the bounds
 * of the drawn path with expected rectangles. Native graphics mode gives Path real geometry to
 * measure.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An SVG path string drawn into a Path: horizontal and vertical lines keep the other coordinate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgPathParserTest {

    /**
     * Parses the string into a fresh Path and measures it; computeBounds with true asks for exact
     * bounds rather than control-point bounds.
     */
    private RectF bounds(String svg) {
        Path path = new Path();
        new SvgPathParser(svg).parseInto(path);
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        return rect;
    }

    @Test
    public void horizontalLineStaysAtTheCurrentHeight() {
        // M10 20 and L10 40 end at (10,40); H30 must go to (30,40), giving left 10, top 20, right
        // 30, bottom 40. If H dropped the y, the top would fall to 0.
        assertEquals(new RectF(10, 20, 30, 40), bounds("M10 20L10 40H30"));
    }

    @Test
    public void verticalLineStaysAtTheCurrentX() {
        // L30 20 ends at (30,20), and V60 must go to (30,60), giving a box from (10,20) to
        // (30,60).
        assertEquals(new RectF(10, 20, 30, 60), bounds("M10 20L30 20V60"));
    }
}
