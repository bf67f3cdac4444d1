package com.pelmezo.ktv.thunderextension.tvlayer.entity.draw;

/**
 * Where a picture of a draw command comes from; opt names the kind ("store": a stored file,
 * "qrcode": a code made from text). The key names the loaded image in a layer's image map.
 */
public abstract class Source {
    public String opt;

    protected Source(String opt) {
        this.opt = opt;
    }

    public abstract String getKey();
}
