/*
 * Holds one detail entry deserialized by Jackson: a name, title, special-window number,
 * background, auto-type strings, thumbnail path and a list of MvBean entries, each pairing a frame
 * image with a list of FieldBean rectangles given as x, y, width and height. Unknown JSON
 * properties are ignored at all three levels, so extra keys in the input do not fail
 * deserialization. Every member is a plain getter, setter or toString with no validation, so
 * absent lists and strings stay null and absent ints stay 0.
 */
package com.pelmezo.ktv.thunderjni.dreamland;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 梦想天地服务层 详细信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DreamLandDetailInfo implements Serializable {

    private String name;
    private String title;
    /**
     * One entry of the mv list: a frame image string plus the rectangles in field, whose
     * declaration sits at the end of this class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MvBean {
        private String frameimage;

        public List<FieldBean> getField() {
            return field;
        }

        public String getFrameimage() {
            return frameimage;
        }

        public void setField(List<FieldBean> field) {
            this.field = field;
        }

        public void setFrameimage(String frameimage) {
            this.frameimage = frameimage;
        }

        @Override
        public String toString() {
            return "MvBean{" +
                    "frameimage='" + frameimage + '\'' +
                    ", field=" + field +
                    '}';
        }

        /**
         * A rectangle given by its x, y origin and its width and height; values are stored exactly
         * as read, with no range check, and a missing key leaves 0.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class FieldBean {

            private int x;
            private int y;
            private int width;
            private int height;

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setX(int x) {
                this.x = x;
            }

            public void setY(int y) {
                this.y = y;
            }

            @Override
            public String toString() {
                return "FieldBean{" +
                        "x=" + x +
                        ", y=" + y +
                        ", width=" + width +
                        ", height=" + height +
                        '}';
            }
        }

        /**
         * Stays null when the JSON has no field key; toString then prints field=null.
         */
        private List<FieldBean> field;
    }

    public List<String> getAutoType() {
        return autoType;
    }

    public String getBackground() {
        return background;
    }

    public List<MvBean> getMv() {
        return mv;
    }

    public String getName() {
        return name;
    }

    public int getSpecialWindow() {
        return specialWindow;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getTitle() {
        return title;
    }

    public void setAutoType(List<String> autoType) {
        this.autoType = autoType;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setMv(List<MvBean> mv) {
        this.mv = mv;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecialWindow(int specialWindow) {
        this.specialWindow = specialWindow;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept as a plain int with no meaning applied here; it is 0 when the input omits it.
     */
    private int specialWindow;
    private String background;
    private List<String> autoType;
    private List<MvBean> mv;
    private String thumbnailPath;

    @Override
    public String toString() {
        return "DreamLandDetailInfo{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", specialWindow=" + specialWindow +
                ", background='" + background + '\'' +
                ", autoType=" + autoType +
                ", mv=" + mv +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                '}';
    }
}
