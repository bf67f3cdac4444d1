package com.pelmezo.ktv.player.helper;

/**
 * The lyric service's answer to MusicService.aspx: msg is "OK" on success and result is the URL
 * of the current lyric rule (noise line) file.
 */
public class LyricRuleInfo {
    public String msg;
    public String result;

    @Override
    public String toString() {
        return "LyricRuleInfo{msg='" + msg + "', result='" + result + "'}";
    }
}
