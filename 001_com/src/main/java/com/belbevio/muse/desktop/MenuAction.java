/*
 * Fixed set of menu actions, each bound at construction to a lowercase string code that getCode
 * returns.
 */
package com.belbevio.muse.desktop;

public enum MenuAction {
    NOOP("noop"),
    RECOMMEND("recommend"),
    ORDER_SONG("order_song"),
    APP_STORE("app_store"),
    DISCO("disco"),
    MARKET("market"),
    LANGUAGE("language"),
    SETTING("setting"),
    AI_HELP("ai_help"),
    MOVIE("movie"),
    MORE("more")
    ;

    private final String code;

    MenuAction(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
