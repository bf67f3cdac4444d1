/*
 * Holds a group name with its tag strings; only the tags are readable.
 */
package com.belbevio.muse.desktop.common.bean;

import java.util.List;

/**
 * Provisional (network part).
 */
public class TagGroup {
    private String name;
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
