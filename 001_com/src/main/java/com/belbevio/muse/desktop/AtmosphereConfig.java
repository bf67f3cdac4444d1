/*
 * Builds play-control configurations that pair atmosphere light modes with lists of song category
 * names, in sizes of four, six or eight modes. The three factories each create a PlayCtrl whose id
 * is the mode count and fill it from buildAtmosphereItems, which always adds the first four modes
 * and appends further modes according to the scene number. Mode labels are read from string
 * resources through the supplied Context, while the song categories come from the static arrays in
 * AtmosphereSongLists.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AtmosphereConfig {

    public static PlayCtrl createPlayCtrl4(Context context) {
        PlayCtrl ctrl = new PlayCtrl();
        ctrl.setId("4");
        ctrl.setConfig(buildAtmosphereItems(context, 4));
        return ctrl;
    }

    /**
     * The scene value only selects how many items are appended: 4 gives ids "1" to "4", 6 gives
     * "1" to "6", and 8 gives "1" to "8". Values in between fall to the lower size, so 7 or 9 give
     * six items and anything below 6 gives four. Arrays.asList returns a fixed-size list backed by
     * the shared static array, so setting an element through it changes that array for every later
     * call.
     */
    public static List<PlayCtrlItem> buildAtmosphereItems(Context context, int scene) {
        List<PlayCtrlItem> list = new ArrayList<>();
        list.add(new PlayCtrlItem("1", context.getString(R.string.atmosphere_light_soft), Arrays.asList(AtmosphereSongLists.softSongs)));
        list.add(new PlayCtrlItem("2", context.getString(R.string.atmosphere_light_lyrical), Arrays.asList(AtmosphereSongLists.lyricalSongs)));
        // Item "3" pairs the rock label with the discoSongs array.
        list.add(new PlayCtrlItem("3", context.getString(R.string.atmosphere_light_rock), Arrays.asList(AtmosphereSongLists.discoSongs)));
        list.add(new PlayCtrlItem("4", context.getString(R.string.atmosphere_light_bright), Arrays.asList(AtmosphereSongLists.brightSongs)));
        if (scene >= 6) {
            list.add(new PlayCtrlItem("5", context.getString(R.string.atmosphere_light_sad), Arrays.asList(AtmosphereSongLists.sadSongs)));
            list.add(new PlayCtrlItem("6", context.getString(R.string.atmosphere_light_beautiful), Arrays.asList(AtmosphereSongLists.beautifulSongs)));
        }
        if (scene == 8) {
            list.add(new PlayCtrlItem("7", context.getString(R.string.atmosphere_light_dim), Arrays.asList(AtmosphereSongLists.dimSongs)));
            list.add(new PlayCtrlItem("8", context.getString(R.string.atmosphere_light_slow_rock), Arrays.asList(AtmosphereSongLists.slowRockSongs)));
        }
        return list;
    }

    public static PlayCtrl createPlayCtrl6(Context context) {
        PlayCtrl ctrl = new PlayCtrl();
        ctrl.setId("6");
        ctrl.setConfig(buildAtmosphereItems(context, 6));
        return ctrl;
    }

    public static PlayCtrl createPlayCtrl8(Context context) {
        PlayCtrl ctrl = new PlayCtrl();
        ctrl.setId("8");
        ctrl.setConfig(buildAtmosphereItems(context, 8));
        return ctrl;
    }

    /**
     * Holds one category-name array per light mode; the references are final, but the array
     * contents can still be changed.
     */
    public static class AtmosphereSongLists {
        public static final String[] softSongs = {
                "经典翻唱", "祝福歌曲", "经典老歌", "草原歌曲", "高清歌曲",
                "戏曲片段", "儿童歌曲", "军旅歌曲", "革命歌曲", "民族歌曲",
                "流行歌曲", "高清歌曲", "异国风情"
        };

        public static final String[] lyricalSongs = {
                "影视金曲", "民歌传唱", "歌颂祖国", "男人KTV", "女人靓歌坊"
        };

        public static final String[] discoSongs = {
                "disco", "欢乐庆典"
        };

        /**
         * Empty, so item "4" always carries an empty song list.
         */
        public static final String[] brightSongs = {};

        public static final String[] sadSongs = {
                "心碎伤感", "寂寞空灵"
        };

        public static final String[] beautifulSongs = {
                "友谊万岁", "纯音乐", "甜蜜幸福", "校园民谣"
        };

        public static final String[] dimSongs = {
                "异国风情"
        };

        public static final String[] slowRockSongs = {
                "网络歌曲", "男女对唱"
        };
    }
}
