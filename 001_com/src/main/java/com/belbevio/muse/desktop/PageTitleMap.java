/*
 * Maps page-type keys to the string resources that title those pages. The six fixed entries are
 * set at construction, and titles are resolved through an Application that is set afterwards.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.huiaichang.sdm.desktop.R;

import java.util.HashMap;
import java.util.Map;

public class PageTitleMap {

    /**
     * Package-visible so ApplicationInjector can set it after construction; it must be set before
     * getTitle is called with a mapped key.
     */
    Application application;

    private Map<String, Integer> titleResIds = new HashMap<>();

    public PageTitleMap() {
        titleResIds.put(PageType.PLAYLIST_NEW.getKey(), R.string.page_song_new);
        titleResIds.put(PageType.PLAYLIST_DRAMA.getKey(), R.string.page_song_drama);
        titleResIds.put(PageType.SINGERS_GCW.getKey(), R.string.page_gcw);
        titleResIds.put(PageType.SONG_GLOBAL.getKey(), R.string.page_global);
        titleResIds.put(PageType.PLAYLIST_RED.getKey(), R.string.page_song_red);
        titleResIds.put(PageType.DISCO.getKey(), R.string.page_disco);
    }

    public String getTitle(String pageType) {
        // An unmapped key, including null, returns an empty string without touching application.
        if (titleResIds.containsKey(pageType)) {
            return application.getString(titleResIds.get(pageType));
        }
        return "";
    }
}
