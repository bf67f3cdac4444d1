package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/** A frame animation: items[i] shows for durations[i] ms; oneshot stops on the last frame. */
public class AnimationListInfo extends DrawCommonInfo {
    public DrawCommonInfo[] items;
    public int[] durations;
    public boolean oneshot;

    @Override
    public void forEachSource(Consumer consumer) {
        if (items == null) return;
        for (DrawCommonInfo item : items) {
            item.forEachSource(consumer);
        }
    }
}
