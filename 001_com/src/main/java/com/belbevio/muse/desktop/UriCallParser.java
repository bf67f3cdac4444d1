/*
 * Turns a query-style string such as "action=set_volume&m0=30" into an AiuiAnswer. parse
 * lowercases the input and tries three regex readers in turn: order_song with two parameters, then
 * select_item or set_volume with one, then a bare action that takes everything after "action=".
 * The first reader whose answer is not empty wins, and the result is flagged as a URI call.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析uri中的action及其参数，得到AiuiAnswer
 * */
public class UriCallParser {
    /**
     * @param audioUri 待解析的uri
     * @return 解析得到的AiuiAnswer，uri非空时标记为uri调用
     * */
    public static AiuiAnswer parse(String audioUri) {
        AiuiAnswer ret;
        // Empty or null input returns early, so that answer is not flagged as a URI call.
        if (TextUtils.isEmpty(audioUri)) {
            return new AiuiAnswer();
        } else {
            // Lowercasing lets "Action=ORDER_SONG" match too, but it also lowercases the singer
            // and song values.
            String audioUriLower = audioUri.toLowerCase();
            // The order matters because the select/volume pattern would also match an order_song
            // string, and the bare-action pattern matches anything containing "action=". For
            // example, "action=next&m0=1" fails the first two readers and then gets the action
            // "next&m0=1".
            ret = parseOrderSong(audioUriLower);
            if (ret.isEmpty()) {
                ret = parseSelectOrVolume(audioUriLower);
                if (ret.isEmpty()) {
                    ret = parseAction(audioUriLower);
                }
            }
        }
        // Set even when no reader matched, so a non-empty string that matches nothing still comes
        // back marked as a URI call.
        ret.setIsUriCall(true);
        return ret;
    }

    /**
     * 点歌:
     * action=order_song&m0=歌手&m1=歌曲
     */
    private static AiuiAnswer parseOrderSong(String audioUriLower) {
        AiuiAnswer ret = new AiuiAnswer();
        // find searches anywhere, so text before "action=" is allowed. The lazy groups stop at the
        // first "&m0=" and "&m1=", and m1 takes the rest: "action=order_song&m0=abc&m1=def" gives
        // order_song, abc and def.
        Pattern pattern = Pattern.compile("action=(.*?)&m0=(.*?)&m1=(.*)");
        Matcher matcher = pattern.matcher(audioUriLower);
        if (matcher.find()) {
            String action = matcher.group(1);
            if ("order_song".equals(action)) {
                ret.setAction(action);
                String singer = nullToEmpty(matcher.group(2));
                String song = nullToEmpty(matcher.group(3));
                // When both values are empty, the action is still order_song but singer and song
                // stay unset. A literal "null" counts as empty through nullToEmpty.
                if (!TextUtils.isEmpty(singer) || !TextUtils.isEmpty(song)) {
                    ret.setSinger(singer);
                    ret.setSong(song);
                }
            }
        }
        return ret;
    }

    /**
     * 其他命令：只取action
     */
    private static AiuiAnswer parseAction(String audioUriLower) {
        AiuiAnswer ret = new AiuiAnswer();
        Pattern pattern = Pattern.compile("action=(.*)");
        Matcher matcher = pattern.matcher(audioUriLower);
        if (matcher.find()) {
            String action = matcher.group(1);
            if (!TextUtils.isEmpty(action)) {
                ret.setAction(action);
            }
        }
        return ret;
    }

    /**
     * 设置音量、选中条目
     */
    private static AiuiAnswer parseSelectOrVolume(String audioUriLower) {
        AiuiAnswer ret = new AiuiAnswer();
        Pattern pattern = Pattern.compile("action=(.*?)&m0=(.*)");
        Matcher matcher = pattern.matcher(audioUriLower);
        if (matcher.find()) {
            String action = matcher.group(1);
            if ("select_item".equals(action)) {
                ret.setAction(action);
                // A non-numeric or negative index is dropped, leaving only the action.
                int index = parseIntOrNegative(matcher.group(2));
                if (index >= 0) {
                    ret.setIndex(index);
                }
            } else if ("set_volume".equals(action)) {
                ret.setAction(action);
                // Unlike the index, a bad volume is stored as -1. "m0=30" stores 30, and "m0=-5"
                // stores -5.
                ret.setVolume(parseIntOrNegative(matcher.group(2)));
            }
        }
        return ret;
    }

    private static String nullToEmpty(String originStr) {
        if (TextUtils.isEmpty(originStr)) return "";
        else if (originStr.equals("null")) return "";
        return originStr;
    }

    private static int parseIntOrNegative(String intString) {
        if (TextUtils.isEmpty(intString)) return -1;
        try {
            // Overflowing text such as "99999999999" throws NumberFormatException and becomes -1.
            // So does trailing text such as "30&x=1", which the greedy m0 group can capture.
            return Integer.valueOf(intString);
        } catch (Exception e) { return -1;}
    }
}
