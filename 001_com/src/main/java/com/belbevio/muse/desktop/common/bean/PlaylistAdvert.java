/*
 * Holds one playlist advert with read-only fields, except for image_path, whose setter lets it be
 * filled in after the bean is built.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part).
 */
public class PlaylistAdvert {
    private String id;
    private String name;
    private String image;
    private String image_path;
    /** The pictures for the one-column and the two-column song list. */
    private PlaylistAdvertImage single_column_image;
    private PlaylistAdvertImage double_column_image;

    /**
     * true returns the one-column picture and false the two-column one; either may be null.
     */
    public PlaylistAdvertImage getImage(boolean singleColumn) {
        return singleColumn ? single_column_image : double_column_image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * This returns the image string, unlike getImage(boolean), which returns a picture object.
     */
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
