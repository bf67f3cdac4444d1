package com.belbevio.muse.desktop;

/**
 * The page a home-module action opens; the code is how a template's data-action names it and the key
 * is how page titles are looked up.
 */
public enum PageType {
    NOOP("noop"),
    SONG("song"),
    SINGER("singer"),
    RANK("rank"),
    PLAYLIST("playlist"),
    SONG_LOCAL("song_local"),
    FAVORITE("favorite"),
    RECENT("recent"),
    RECOMMEND("recommend"),
    DISCO("disco"),
    APP_STORE("app_store"),
    PLAYLIST_HOT("playlist_hot"),
    PLAYLIST_NEW("playlist_new"),
    PLAYLIST_TIKTOK("playlist_tiktok"),
    PLAYLIST_DRAMA("playlist_drama"),
    PLAYLIST_CHILD("playlist_child"),
    PLAYLIST_DISCO("playlist_disco"),
    PLAYLIST_HD("playlist_hd"),
    PLAYLIST_OLD_SONG("playlist_old_song"),
    PLAYLIST_RED("playlist_red"),
    SINGERS_GCW("singers_gcw"),
    SONG_GLOBAL("song_global"),
    VIDEO_BROADCAST("video_broadcast");

    private final String code;

    PageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return code;
    }
}
