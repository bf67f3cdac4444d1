/*
 * Draws the optional ground first, then one line of text inside the box less its paddings. The
 * text is centred on each axis as asked, or pinned to the padded top-left, and clipped to the full
 * box.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.TextInfo;

/** Draws a text on its ground inside its box, after paddings, centred as asked, one line. */
public class TextBean extends SimpleBoundedBean<TextInfo> {
    /**
     * The ground drawn beneath the text. It is set from outside after construction and may be
     * null.
     */
    public AbsBoundedBean bg;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextBean(TextInfo info) {
        super(info);
        paint.setColor(info.color);
        // A size of 0 or less keeps Paint's default text size.
        if (info.size > 0) paint.setTextSize(info.size);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bg != null) bg.draw(canvas);
        // The ground is still drawn when the text is empty.
        if (TextUtils.isEmpty(info.text)) return;
        float left = info.x + info.paddingL;
        float width = info.w - info.paddingL - info.paddingR;
        float top = info.y + info.paddingT;
        float height = info.h - info.paddingT - info.paddingB;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = info.centerH ? left + (width - paint.measureText(info.text)) / 2 : left;
        // When centred, the baseline puts the glyph box mid-height: height 40, ascent -20 and
        // descent 5 give top + 27.5. Otherwise the baseline is top - ascent, so the glyph tops
        // touch the padded top.
        float y = info.centerV ? top + (height - fm.descent - fm.ascent) / 2 : top - fm.ascent;
        canvas.save();
        // The clip is the unpadded box, so text that is too wide is cut, not wrapped. Save and
        // restore keep the clip from reaching later drawing.
        canvas.clipRect(info.x, info.y, info.x + info.w, info.y + info.h);
        canvas.drawText(info.text, x, y, paint);
        canvas.restore();
    }
}
