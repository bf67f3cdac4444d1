package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** A picture (or QR code) with an optional mask, played repeatCount times when animated. */
public class PictureInfo extends ImageDisplayInfo {
    public Source path;
    public Source mask;
    public int repeatCount;
    public boolean hideOnEnd;
    public boolean useCallback;

    @Override
    public void forEachSource(Consumer consumer) {
        if (path != null) consumer.onSource(path);
        if (mask != null) consumer.onSource(mask);
    }
}
