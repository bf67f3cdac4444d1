/*
 * Groups a keyword, the type that says how to read it, a name length and a tag list, all
 * changeable through setters.
 */
package com.belbevio.muse.desktop.common.bean;

import java.util.ArrayList;
import java.util.List;

public class LocalMovieParams {

    /**
     * Values for keyword_type. The field starts at 0, which equals FULL_NAME.
     */
    public interface KeywordType {
        int FULL_NAME = 0;
        int SIMPLE_NAME = 1;
    }
    private int keyword_type;
    private int name_len;
    private String keyword = "";
    /**
     * Starts as an empty list, but setTags can replace it with any list, including null.
     */
    private List<String> tags = new ArrayList<>();

    public String getKeyword() {
        return keyword;
    }

    public int getKeywordType() {
        return keyword_type;
    }

    public int getNameLen() {
        return name_len;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordType(int keyword_type) {
        this.keyword_type = keyword_type;
    }

    public void setNameLen(int name_len) {
        this.name_len = name_len;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
