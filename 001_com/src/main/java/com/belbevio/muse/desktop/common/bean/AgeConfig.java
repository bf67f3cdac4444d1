/*
 * Holds four lists that are read together as one configuration: file entries, video entries,
 * server strings and upgrade responses, each exposed only through a getter.
 */
package com.belbevio.muse.desktop.common.bean;

import com.belbevio.muse.desktop.network.http.response.UpgradeResponse;

import java.util.List;

public class AgeConfig {

    private List<AgeConfigFile> files;

    private List<UpgradeResponse> packs;

    private List<String> servers;

    private List<AgeConfigFile> videos;

    public List<AgeConfigFile> getFiles() {
        return files;
    }

    public List<UpgradeResponse> getPacks() {
        return packs;
    }

    public List<String> getServers() {
        return servers;
    }

    public List<AgeConfigFile> getVideos() {
        return videos;
    }

    /**
     * True both when packs was never set (null) and when it is set but holds no entries.
     */
    public boolean isPacksEmpty() {
        return packs == null || packs.size() == 0;
    }

}
