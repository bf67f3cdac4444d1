package com.belbevio.muse.desktop.common.bean;

/**
 * Provisional (network part).
 */
public class UserMedia {
    public String file_path;
}
