/*
 * Holds the three values a playlist search sends; the keyword starts as an empty string, and the
 * two type fields start at 0.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): what a playlist search sends.
 */
public class PlaylistSearchParams {
    /**
     * Starts empty, not null, though setKeyword stores whatever it is given.
     */
    private String keyword = "";
    private int keyword_type;
    private int type;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getKeywordType() {
        return keyword_type;
    }

    public void setKeywordType(int keyword_type) {
        this.keyword_type = keyword_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
