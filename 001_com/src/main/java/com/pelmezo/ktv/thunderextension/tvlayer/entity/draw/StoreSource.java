/*
 * A "store"-kind Source that shows an image from a path and uses that path as its key, which is
 * null until set.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/**
 * 从指定路径取图片来显示的资源
 */
public class StoreSource extends Source {

    public String path;

    public StoreSource() {
        super("store");
    }

    public StoreSource(String path) {
        this();
        this.path = path;
    }

    @Override
    public String getKey() {
        return path;
    }

}
