/*
 * Fixed set of image categories, each tied to a short string code that getCode returns.
 */
package com.belbevio.muse.desktop;

public enum ImageCategory {
    BG("bg"),
    IMAGE("img"),
    GALLERY("gallery"),
    CIRCLE("circle"),
    BANNER("banner"),
    TITLE("title");

    private final String code;

    ImageCategory(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
