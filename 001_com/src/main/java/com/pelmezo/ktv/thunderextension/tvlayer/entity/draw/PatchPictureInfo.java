package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** A stretchable (nine-patch) picture filling its rectangle. */
public class PatchPictureInfo extends BoundedInfo {
    public Source path;

    @Override
    public void forEachSource(Consumer consumer) {
        if (path != null) consumer.onSource(path);
    }
}
