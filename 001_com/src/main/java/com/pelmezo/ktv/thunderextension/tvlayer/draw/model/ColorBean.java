/*
 * Fills the info's rectangle with one solid colour. The colour is set on the Paint once at
 * construction and reused by every draw.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.ColorInfo;

/** Fills its rectangle with one colour. */
public class ColorBean extends SimpleBoundedBean<ColorInfo> {
    private final Paint paint = new Paint();

    public ColorBean(ColorInfo info) {
        super(info);
        paint.setColor(info.color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The right edge is x + w and the bottom is y + h, so x 10 with w 100 spans 10 to 110.
        canvas.drawRect(info.x, info.y, info.x + info.w, info.y + info.h, paint);
    }
}
