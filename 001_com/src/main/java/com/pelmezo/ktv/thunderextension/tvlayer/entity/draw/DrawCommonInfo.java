package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** One element of a layer section: a picture, text, colour block, frame animation or group. */
public abstract class DrawCommonInfo implements SourceInfo {
    @Override
    public void forEachSource(Consumer consumer) {
    }
}
