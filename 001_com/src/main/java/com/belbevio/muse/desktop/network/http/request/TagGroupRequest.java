/*
 * Holds a tag group name and type, both set only by the constructor.
 */
package com.belbevio.muse.desktop.network.http.request;

public class TagGroupRequest {
    private String name;
    private int type;

    public TagGroupRequest(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
