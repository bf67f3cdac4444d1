/*
 * Describes one store material file: url and md5 are fixed by the constructor, while path, ext and
 * name arrive later through setters. getFileName joins name and ext, and both start empty, so it
 * returns only what has been set.
 */
package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part): one store material file (logo, boot animation, skin) and where it is kept.
 */
public class StoreMaterial {
    private String url;
    private String md5;
    private String path;
    private String ext = "";
    private String name = "";

    public StoreMaterial(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return name + ext;
    }

    /**
     * Only the url decides this: a null or empty url is empty whatever md5 or path hold.
     */
    public boolean isEmpty() {
        return url == null || url.isEmpty();
    }
}
