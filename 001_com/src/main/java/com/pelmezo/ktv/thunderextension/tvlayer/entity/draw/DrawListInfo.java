package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

import java.util.List;

/** A named section of a layer: its elements, drawn in list order. */
public class DrawListInfo extends DrawCommonInfo {
    public String name;
    public List<DrawCommonInfo> list;

    @Override
    public void forEachSource(Consumer consumer) {
        if (list == null) return;
        for (DrawCommonInfo item : list) {
            item.forEachSource(consumer);
        }
    }
}
