package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.BoundedInfo;

/** A bounded element drawn from one info object. */
public abstract class SimpleBoundedBean<T extends BoundedInfo> extends AbsBoundedBean {
    protected final T info;

    protected SimpleBoundedBean(T info) {
        this.info = info;
    }
}
