package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

/** A loaded picture of a layer: its format ("png", "jpg", "apng"...) and the Bitmap or Drawable. */
public class ImageBean {
    public String format;
    public Object image;

    public ImageBean(String format, Object image) {
        this.format = format;
        this.image = image;
    }
}
