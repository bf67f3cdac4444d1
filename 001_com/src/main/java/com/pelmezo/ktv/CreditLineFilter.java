/*
 * Decides whether a text line, such as a line from a lyric file, is a credit or tag line rather
 * than sung content. isCreditLine runs three checks in turn and returns true on the first that
 * matches: text inside 《 》, the substring "- ", and any entry of a keyword list. The keyword list
 * is split from a newline-joined text on first use and cached in a static array that every later
 * call reuses.
 */
package com.pelmezo.ktv;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreditLineFilter {
    /**
     * Stays null until the first loadKeywords call fills it, and then holds the cleaned entries.
     */
    private static String[] keywordList = null;
    /**
     * Entries are separated by newlines and matched as plain substrings, not patterns, so
     * characters such as "[", "?" or "(" have no regex meaning here.
     */
    private static String keywordsText = new StringBuffer().append("[id\n").append("[ar\n").append("[ti\n").append("[by\n").append("[al\n").append("[hash\n").append("[sign\n").append("[qq\n").append("[total\n").append("[offset\n").append("[language\n").append("词:\n").append("划:\n").append("人:\n").append("唱:\n").append("监:\n").append("他:\n").append("盘:\n").append("Program:\n").append("PROGRAM:\n").append("program:\n").append("手:\n").append("音:\n").append("乐:\n").append("声:\n").append("鼓:\n").append("1:\n").append("2:\n").append("?:\n").append("萧:\n").append("制:\n").append("司:\n").append("期:\n").append(") :\n").append("):\n").append("Title:\n").append("OT:\n").append("号:\n").append("by:\n").append("琴:\n").append("斯:\n").append("宣:\n").append("广:\n").append("师:\n").append("室:\n").append("带:\n").append("钢:\n").append("笛:\n").append("报:\n").append("频:\n").append("筹:\n").append("供:\n").append("写:\n").append("哨:\n").append("棚:\n").append("理:\n").append("缩:\n").append("妆:\n").append("演:\n").append("混:\n").append("子:\n").append("PGM:\n").append("编:\n").append("真:\n").append("计:\n").append("案:\n").append("传:\n").append("样:\n").append("曲 :\n").append("曲:\n").append("队:\n").append("乐队信息-\n").append("程:\n").append("行:\n").append("母带后期制作人\n").append("母带后期处理工程师\n").append("母带后期处理录音室\n").append("长:\n").append("Programing:\n").append("Scratch:\n").append("Producer:\n").append("筝:\n").append("rap:\n").append("挥:\n").append("上传林小明\n").append("1000000001\n").append("试听版\n").append("乐呵呵-李晓雨\n").append("QQ号\n").append("詞:\n").append("鱼尾纹乐队\n").append("名:\n").append("辑:\n").append("-刘建国\n").append("-周杰伦\n").append("Q:\n").append("moumoon迷\n").append("10000002\n").append("bemyself:\n").append("-tom许\n").append("作:\n").append("\"走火入魔\n").append("/:\n").append("RAY-赵一帆\n").append("歌词制作\n").append("100000003\n").append(":孙雨\n").append("\"可惜我不是你的\n").append("吴小雅\"\n").append("\"好想再见你一面\n").append("品:\n").append("【\n").append("1000000004\n").append("歌词上传\n").append("校:\n").append("胡:\n").append("琶:\n").append("Bass:\n").append("】\n").append("《\n").append("电音版\n").append("-网络歌手\n").append("....-\n").append("南郭先生-\n").append("惶想录·春如一梦\n").append("たとえもう一人の私を見ても…\n").append("-郑浩然\n").append("OP:\n").append("销:\n").append("guitar:\n").append("SP:\n").append("龙泽、\n").append(":黄思远\n").append("號:\n").append("）\n").append("懂-\n").append("童虎紫龙师徒\n").append("2013生贺\n").append("韩可-K.T\n").append("团:\n").append("面:\n").append("Strings recorded by\n").append("Piano recorded by\n").append("Player:\n").append("字:\n").append("師:\n").append("工:\n").append("导:\n").append("发：\n").append("纪：\n").append("腔：\n").append("员：\n").append("TYZ乐队\n").append("lyricist:\n").append("composed:\n").append("STUDIO:\n").append("奏：\n").append("觉：\n").append("publisher：\n").append("programming：\n").append("guitar：\n").append("vocal：\n").append("editing：\n").append("recorded：\n").append("mixed:\n").append("mastered：\n").append("译配:\n").append("midi:\n").append("出品方:\n").append("violin:\n").append("cello:\n").append("viola:\n").append("Arrangement:\n").append("首席运营:\n").append("All Instruments:\n").append("Cajon:\n").append("和声编配:\n").append("卡宏:\n").append("小打:\n").append("冬不拉:\n").append("朗诵:\n").append("制作单位:\n").append("吉它:\n").append("唢呐:\n").append("特别鸣谢:\n").append("音乐版权:\n").append("未经授权不得翻唱或使用\n").append("词 :\n").append("北京华友星光文化传媒有限公司\n").append("北京华盛天骏文化传媒有限公司\n").append("录制者:\n").append("葫芦丝:\n").append("All guitars:\n").append("All chorus:\n").append("instruments:\n").append("网络歌手\n").append("呼麦:\n").append("行政协力:\n").append("友情客串:\n").append("拍摄:\n").append("影音工作室\n").append("混音.\n").append("母带.\n").append("图片:\n").append("混录:\n").append("嘉宾:\n").append("编舞:").toString();

    public static void ignoreLine(String thisline){

    }

    /**
     * thisline is used without a null check, so callers must pass a non-null line.
     */
    public static boolean isCreditLine(String thisline){
        boolean ret=false;
        // The lookbehind and lookahead keep the brackets out of the match, so "《abc》" matches, but
        // "《》" and "《a b》" do not, because \S+ needs at least one character and allows no
        // whitespace.
        Pattern p = Pattern.compile("(?<=\\《)(\\S+)(?=\\》)");
        Matcher m = p.matcher(thisline);
        // Only whether a match exists matters, so the loop stops after the first find.
        while (m.find()) {
            ret=true;
            break;
        }
        if(ret)return true;

        // Only a hyphen followed by a space counts here, e.g. "Artist - Title"; a bare "a-b"
        // passes this check and is left to the keyword scan.
        if(thisline.indexOf("- ")>-1){
            ret=true;
        }
        if(ret)return true;

        // The keyword list is loaded only when neither bracket nor hyphen check has matched.
        String[] keyw=loadKeywords();

        // Linear substring scan where the first hit wins; short entries match anywhere in the
        // line, so "Part 1: intro" counts as credit through the entry "1:".
        for (int i=0;i<keyw.length;i++){
            if(thisline.indexOf(keyw[i])>-1){
                ret=true;
                break;
            }
        }
        return ret;
    }

    private static String[] loadKeywords(){
        // After the first call, the cached array is returned as it is.
        if(keywordList!=null)return keywordList;
        // The last entry has no trailing newline but still becomes its own element.
        keywordList=keywordsText.split("\n");
        //处理双引号
        for(int i=0;i<keywordList.length;i++) {
            // Quotes are removed and edges trimmed before any matching, so an entry written as
            // "\"abc" is stored and matched as "abc".
            keywordList[i] = keywordList[i].replaceAll("\"", "");
            keywordList[i] = keywordList[i].trim();//去掉前后空格
        }
        return keywordList;
    }

}
