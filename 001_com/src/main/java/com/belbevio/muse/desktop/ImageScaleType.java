package com.belbevio.muse.desktop;

/** How a home module shows its images; the code is a template's data-animation value. */
public enum ImageScaleType {
    SCALE("scale"),
    CHANGE("change");

    private final String code;

    ImageScaleType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
