package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): only the members the network code and the song server need.
 */
public class Singer {
    private String id;
    private String name;
    private String image;
    private String image_url;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getType() {
        return type;
    }
}
