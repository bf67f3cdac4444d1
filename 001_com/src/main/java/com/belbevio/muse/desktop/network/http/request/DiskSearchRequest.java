/*
 * Holds an int any and a list of cmds, both fixed at construction.
 */
package com.belbevio.muse.desktop.network.http.request;

import java.util.List;

public class DiskSearchRequest {
    private int any;
    private List<String> cmds;

    public DiskSearchRequest(int any, List<String> cmds) {
        this.any = any;
        this.cmds = cmds;
    }
}
