/*
 * Holds one discovered service; the URL is built from host and port, and instances sort by host.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.util.Map;

public class ServerInfo implements Comparable {
    private String name = "";
    private String type = "";
    private int port;
    private String host = "";
    private Map<String, String> txtRecords;

    public String getHost() {
        return this.host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTxtRecords(Map<String, String> txtRecords) {
        this.txtRecords = txtRecords;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(this.host)) return "";

        return "http://" + this.host + ":" + this.port;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Compares hosts only, so the same host on two ports orders as equal; the argument must be a
     * ServerInfo.
     */
    @Override public int compareTo(Object o) {
        return this.host.compareTo(((ServerInfo)o).host);
    }
}
