package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part).
 */
public class PlaylistAdvert {
    private String id;
    private String name;
    private String image;
    private String image_path;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return image_path;
    }

    public void setImagePath(String image_path) {
        this.image_path = image_path;
    }
}
