/*
 * Builds a one-line status string from a package name, a version name and an integer status.
 */
package com.belbevio.muse.desktop.common.bean;

public class InnerApp {

    private String pkg = "";
    private String vn = "";
    private int status = -1;

    /**
     * Strips two fixed package prefixes and joins the parts with two spaces. Status 0 reads
     * "running"; anything else, including the default -1, reads "dead", e.g. "player  1.2  dead".
     */
    public String getInfo() {
        String stateStr = status == 0 ? "running" : "dead";
        return pkg.replace("com.belbevio.muse.", "").replace("com.huiaichang.", "") + "  " + vn + "  " + stateStr;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

}
