package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** Text in a box, with size, colour, paddings, centring, line limit and a colour/picture ground. */
public class TextInfo extends BoundedInfo {
    public String text;
    public int size;
    public int color;
    public BoundedInfo bg;
    public boolean centerH;
    public boolean centerV;
    public int maxLines;
    public int paddingL;
    public int paddingT;
    public int paddingR;
    public int paddingB;

    @Override
    public void forEachSource(Consumer consumer) {
        if (bg != null) bg.forEachSource(consumer);
    }
}
