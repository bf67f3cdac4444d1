/*
 * Each constant carries one string, which is its own name in lower case, e.g. PLAYLIST_HOT has
 * "playlist_hot". That string serves both as the action code and as the title key.
 */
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
    VIDEO_BROADCAST("video_broadcast"),
    SONG_TYPE("song_type"),
    SONG_TYPE_DRAMA("song_type_drama"),
    SONG_LANG("song_lang"),
    SONG_STYLE("song_style"),
    SETTING("setting"),
    AI_HELPER("ai_helper"),
    MOVIE_ACTION("movie_action"),
    MOVIE_CARTOON("movie_cartoon"),
    MOVIE_COMEDY("movie_comedy"),
    MOVIE_LOVE("movie_love"),
    MOVIE_SIC_FI("movie_sic_fi"),
    MOVIE_SEARCH("movie_search"),
    MOVIE_LOCAL("movie_local"),
    EXIT("exit"),
    POWER_OFF("power_off");

    /**
     * All the codes are distinct, so a code picks out at most one constant.
     */
    private final String code;

    PageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the same string as getCode, so action codes and title keys cannot diverge.
     */
    public String getKey() {
        return code;
    }
}
