/*
 * Builds the fixed voice-command vocabulary as one factory per action, each pairing a Chinese
 * phrase with its pinyin. Pinyin is written one syllable per character, separated by spaces, each
 * with a tone digit, and 一 is always written yi1 whatever tone it takes in speech. Most lists hold
 * WordPattern entries, some passing a third argument of 1. ordinalSongCommands instead returns
 * SlotItem entries whose number is the position named in the phrase. Every call builds a fresh
 * ArrayList, so callers may change what they get without affecting later calls.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public class VoiceCommands {
    /**
     * Six phrasings of skipping to the next song; only the first passes the extra 1.
     */
    public static List<WordPattern> nextSongCommands() {
        List<WordPattern> nextSongs = new ArrayList<>();
        // Keep phrase and pinyin in step: 下一首 has three characters and so three syllables, xia4
        // yi1 shou3.
        nextSongs.add(new WordPattern("下一首", "xia4 yi1 shou3", 1));
        nextSongs.add(new WordPattern("下一曲", "xia4 yi1 qu1"));
        nextSongs.add(new WordPattern("下曲", "xia4 qu1"));
        nextSongs.add(new WordPattern("下首", "xia4 shou3"));
        nextSongs.add(new WordPattern("切歌", "qie1 ge1"));
        nextSongs.add(new WordPattern("切下一首", "qie1 xia4 yi1 shou3"));
        return nextSongs;
    }

    /**
     * Two phrasings; only the first carries the extra 1.
     */
    public static List<WordPattern> pauseCommands() {
        List<WordPattern> pauses = new ArrayList<>();
        pauses.add(new WordPattern("暂停", "zan4 ting2", 1));
        pauses.add(new WordPattern("停止播放", "ting2 zhi3 bo1 fang4"));
        return pauses;
    }

    /**
     * Six phrasings, some of them the same two words swapped, such as 关闭声音 and 声音关闭; only the
     * first carries 1.
     */
    public static List<WordPattern> muteCommands() {
        List<WordPattern> mutes = new ArrayList<>();
        mutes.add(new WordPattern("关闭声音", "guan1 bi4 sheng1 yin1", 1));
        mutes.add(new WordPattern("静音", "jing4 yin1"));
        mutes.add(new WordPattern("关掉声音", "guan1 diao4 sheng1 yin1"));
        mutes.add(new WordPattern("声音关闭", "sheng1 yin1 guan1 bi4"));
        mutes.add(new WordPattern("取消声音", "qu3 xiao1 sheng1 yin1"));
        mutes.add(new WordPattern("安静", "an1 jing4"));
        return mutes;
    }

    /**
     * A single entry, which passes 1.
     */
    public static List<WordPattern> playCommands() {
        List<WordPattern> plays = new ArrayList<>();
        plays.add(new WordPattern("播放", "bo1 fang4", 1));
        return plays;
    }

    /**
     * Five phrasings, including both word orders of 声音 with 恢复 and with 正常; only the first carries
     * 1.
     */
    public static List<WordPattern> unmuteCommands() {
        List<WordPattern> unmutes = new ArrayList<>();
        unmutes.add(new WordPattern("打开声音", "da3 kai1 sheng1 yin1", 1));
        unmutes.add(new WordPattern("声音恢复", "sheng1 yin1 hui1 fu4"));
        unmutes.add(new WordPattern("恢复声音", "hui1 fu4 sheng1 yin1"));
        unmutes.add(new WordPattern("正常声音", "zheng4 chang2 sheng1 yin1"));
        unmutes.add(new WordPattern("声音正常", "sheng1 yin1 zheng4 chang2"));
        return unmutes;
    }

    /**
     * Three phrasings of replaying the current song; only the first carries 1.
     */
    public static List<WordPattern> repeatSongCommands() {
        List<WordPattern> repeats = new ArrayList<>();
        repeats.add(new WordPattern("再唱一次", "zai4 chang4 yi1 ci4", 1));
        repeats.add(new WordPattern("重播歌曲", "chong2 bo1 ge1 qu1"));
        repeats.add(new WordPattern("重唱", "chong2 chang4"));
        return repeats;
    }

    /**
     * Same layout as accompanimentCommands: the base phrase with 1, plus a form prefixed with 切.
     */
    public static List<WordPattern> originalVocalCommands() {
        List<WordPattern> originals = new ArrayList<>();
        originals.add(new WordPattern("原唱", "yuan2 chang4", 1));
        originals.add(new WordPattern("切原唱", "qie1 yuan2 chang4"));
        return originals;
    }

    public static List<WordPattern> accompanimentCommands() {
        List<WordPattern> accompaniments = new ArrayList<>();
        accompaniments.add(new WordPattern("伴唱", "ban4 chang4", 1));
        accompaniments.add(new WordPattern("切伴唱", "qie1 ban4 chang4"));
        return accompaniments;
    }

    /**
     * Seventeen entries, most built from a subject (声音, 音量 or 音乐), an optional 调 or 再, then 小 and
     * an ending (一点, 点 or 一些); seven of them pass 1.
     */
    public static List<WordPattern> volumeDownCommands() {
        List<WordPattern> volumeDowns = new ArrayList<>();
        volumeDowns.add(new WordPattern("声音小一点", "sheng1 yin1 xiao3 yi1 dian3", 1));
        volumeDowns.add(new WordPattern("音量小一点", "yin1 liang4 xiao3 yi1 dian3", 1));
        volumeDowns.add(new WordPattern("音乐小一点", "yin1 yue4 xiao3 yi1 dian3", 1));
        volumeDowns.add(new WordPattern("音量调小点", "yin1 liang4 tiao2 xiao3 dian3"));
        volumeDowns.add(new WordPattern("声音调小点", "sheng1 yin1 tiao2 xiao3 dian3"));
        volumeDowns.add(new WordPattern("小声一点", "xiao3 sheng1 yi1 dian3"));
        volumeDowns.add(new WordPattern("音量小点", "yin1 liang4 xiao3 dian3", 1));
        volumeDowns.add(new WordPattern("音乐小点", "yin1 yue4 xiao3 dian3", 1));
        volumeDowns.add(new WordPattern("小声点", "xiao3 sheng1 dian3"));
        volumeDowns.add(new WordPattern("小点声", "xiao3 dian3 sheng1"));
        volumeDowns.add(new WordPattern("音量调小一点", "yin1 liang4 tiao2 xiao3 yi1 dian3"));
        volumeDowns.add(new WordPattern("声音调小一点", "sheng1 yin1 tiao2 xiao3 yi1 dian3"));
        volumeDowns.add(new WordPattern("音量小一些", "yin1 liang4 xiao3 yi1 xie1", 1));
        volumeDowns.add(new WordPattern("音量再小一些", "yin1 liang4 zai4 xiao3 yi1 xie1"));
        volumeDowns.add(new WordPattern("音乐小一些", "yin1 yue4 xiao3 yi1 xie1", 1));
        volumeDowns.add(new WordPattern("音乐再小一些", "yin1 yue4 zai4 xiao3 yi1 xie1"));
        volumeDowns.add(new WordPattern("音乐再小一点", "yin1 yue4 zai4 xiao3 yi1 dian3"));
        return volumeDowns;
    }

    /**
     * Fourteen entries mirroring volumeDownCommands with 大 in place of 小, though not one for one;
     * only the first three pass 1.
     */
    public static List<WordPattern> volumeUpCommands() {
        List<WordPattern> volumeUps = new ArrayList<>();
        volumeUps.add(new WordPattern("声音大一点", "sheng1 yin1 da4 yi1 dian3", 1));
        volumeUps.add(new WordPattern("音量大一点", "yin1 liang4 da4 yi1 dian3", 1));
        volumeUps.add(new WordPattern("音乐大一点", "yin1 yue4 da4 yi1 dian3", 1));
        volumeUps.add(new WordPattern("音量调大点", "yin1 liang4 tiao2 da4 dian3"));
        volumeUps.add(new WordPattern("声音调大点", "sheng1 yin1 tiao2 da4 dian3"));
        volumeUps.add(new WordPattern("声音调大一点", "sheng1 yin1 tiao2 da4 yi1 dian3"));
        volumeUps.add(new WordPattern("大声一点", "da4 sheng1 yi1 dian3"));
        volumeUps.add(new WordPattern("大声点", "da4 sheng1 dian3"));
        volumeUps.add(new WordPattern("大点声", "da4 dian3 sheng1"));
        volumeUps.add(new WordPattern("音量大一些", "yin1 liang4 da4 yi1 xie1"));
        volumeUps.add(new WordPattern("音乐大一些", "yin1 yue4 da4 yi1 xie1"));
        volumeUps.add(new WordPattern("音乐再大一些", "yin1 yue4 zai4 da4 yi1 xie1"));
        volumeUps.add(new WordPattern("音量再大一些", "yin1 liang4 zai4 da4 yi1 xie1"));
        volumeUps.add(new WordPattern("音乐再大一点", "yin1 yue4 zai4 da4 yi1 dian3"));
        return volumeUps;
    }

    /**
     * Every entry passes 1 here, as in each list below except ordinalSongCommands and
     * requestSongCommands.
     */
    public static List<WordPattern> enterFullscreenCommands() {
        List<WordPattern> entries = new ArrayList<>();
        entries.add(new WordPattern("打开全屏", "da3 kai1 quan2 ping2", 1));
        entries.add(new WordPattern("进入全屏", "jin4 ru4 quan2 ping2", 1));
        return entries;
    }

    public static List<WordPattern> exitFullscreenCommands() {
        List<WordPattern> exits = new ArrayList<>();
        exits.add(new WordPattern("退出全屏", "tui4 chu1 quan2 ping2", 1));
        exits.add(new WordPattern("关闭全屏", "guan1 bi4 quan2 ping2", 1));
        exits.add(new WordPattern("结束全屏", "jie2 shu4 quan2 ping2", 1));
        return exits;
    }

    /**
     * Twenty entries: 第N首 for one to ten, then 第N个 for one to ten, so each number from 1 to 10
     * appears twice. For example, 第三个 maps to 3, the same as 第三首.
     */
    public static List<SlotItem> ordinalSongCommands() {
        List<SlotItem> ordinals = new ArrayList<>();
        ordinals.add(new SlotItem("第一首", "di4 yi1 shou3", 1));
        ordinals.add(new SlotItem("第二首", "di4 er4 shou3", 2));
        ordinals.add(new SlotItem("第三首", "di4 san1 shou3", 3));
        ordinals.add(new SlotItem("第四首", "di4 si4 shou3", 4));
        ordinals.add(new SlotItem("第五首", "di4 wu3 shou3", 5));
        ordinals.add(new SlotItem("第六首", "di4 liu4 shou3", 6));
        ordinals.add(new SlotItem("第七首", "di4 qi1 shou3", 7));
        ordinals.add(new SlotItem("第八首", "di4 ba1 shou3", 8));
        ordinals.add(new SlotItem("第九首", "di4 jiu3 shou3", 9));
        ordinals.add(new SlotItem("第十首", "di4 shi2 shou3", 10));
        ordinals.add(new SlotItem("第一个", "di4 yi1 ge4", 1));
        ordinals.add(new SlotItem("第二个", "di4 er4 ge4", 2));
        ordinals.add(new SlotItem("第三个", "di4 san1 ge4", 3));
        ordinals.add(new SlotItem("第四个", "di4 si4 ge4", 4));
        ordinals.add(new SlotItem("第五个", "di4 wu3 ge4", 5));
        ordinals.add(new SlotItem("第六个", "di4 liu4 ge4", 6));
        ordinals.add(new SlotItem("第七个", "di4 qi1 ge4", 7));
        ordinals.add(new SlotItem("第八个", "di4 ba1 ge4", 8));
        ordinals.add(new SlotItem("第九个", "di4 jiu3 ge4", 9));
        ordinals.add(new SlotItem("第十个", "di4 shi2 ge4", 10));
        return ordinals;
    }

    /**
     * Two forms of the same command, with and without 一.
     */
    public static List<WordPattern> prevPageCommands() {
        List<WordPattern> prevPages = new ArrayList<>();
        prevPages.add(new WordPattern("上一页", "shang4 yi1 ye4", 1));
        prevPages.add(new WordPattern("上页", "shang4 ye4", 1));
        return prevPages;
    }

    /**
     * Nine entries; this is the only WordPattern list here that never passes the third argument.
     */
    public static List<WordPattern> requestSongCommands() {
        List<WordPattern> requests = new ArrayList<>();
        requests.add(new WordPattern("来一首", "lai2 yi1 shou3"));
        requests.add(new WordPattern("来首", "lai2 shou3"));
        requests.add(new WordPattern("点一首", "dian3 yi1 shou3"));
        requests.add(new WordPattern("点首", "dian3 shou3"));
        requests.add(new WordPattern("唱一首", "chang4 yi1 shou3"));
        requests.add(new WordPattern("我想唱", "wo3 xiang3 chang4"));
        requests.add(new WordPattern("我要唱", "wo3 yao4 chang4"));
        requests.add(new WordPattern("帮我点", "bang1 wo3 dian3"));
        requests.add(new WordPattern("点个", "dian3 ge4"));
        return requests;
    }

    /**
     * Mirrors prevPageCommands with 下 in place of 上.
     */
    public static List<WordPattern> nextPageCommands() {
        List<WordPattern> nextPages = new ArrayList<>();
        nextPages.add(new WordPattern("下一页", "xia4 yi1 ye4", 1));
        nextPages.add(new WordPattern("下页", "xia4 ye4", 1));
        return nextPages;
    }

    /**
     * A single entry.
     */
    public static List<WordPattern> closePageCommands() {
        List<WordPattern> closes = new ArrayList<>();
        closes.add(new WordPattern("关闭页面", "guan1 bi4 ye4 mian4", 1));
        return closes;
    }

    public static List<WordPattern> openFavoritesCommands() {
        List<WordPattern> favorites = new ArrayList<>();
        favorites.add(new WordPattern("打开收藏", "da3 kai1 shou1 cang2", 1));
        // 的 is written "de" with no tone digit, here and in openFrequentCommands; every other
        // syllable in the file carries one.
        favorites.add(new WordPattern("打开我的收藏", "da3 kai1 wo3 de shou1 cang2", 1));
        return favorites;
    }

    public static List<WordPattern> openFrequentCommands() {
        List<WordPattern> frequents = new ArrayList<>();
        // 常唱 is chang2 chang4: the two characters share a spelling and differ only by tone digit.
        frequents.add(new WordPattern("打开常唱", "da3 kai1 chang2 chang4", 1));
        frequents.add(new WordPattern("打开我的常唱", "da3 kai1 wo3 de chang2 chang4", 1));
        return frequents;
    }

    public static List<WordPattern> openSungCommands() {
        List<WordPattern> sungs = new ArrayList<>();
        // One entry each here and in openRequestedCommands, differing only in 唱 versus 点.
        sungs.add(new WordPattern("打开已唱", "da3 kai1 yi3 chang4", 1));
        return sungs;
    }

    public static List<WordPattern> openRequestedCommands() {
        List<WordPattern> requesteds = new ArrayList<>();
        requesteds.add(new WordPattern("打开已点", "da3 kai1 yi3 dian3", 1));
        return requesteds;
    }
}
