/*
 * Collects the filters of one song query in mutable fields: keyword and its type, recent days,
 * tags, album, playlist, singer, language, name length, sort order, playlist rank, and advert
 * playlist id and sort, plus a source. String fields start as "" except source, which stays null
 * until set. search_type and isFav are public and are set directly. Getters return the held
 * values, including the tags list itself.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

// 歌曲检索参数
public class SongSearchParams {
    // 查询关键字
    private String keyword = "";
    private int keyword_type = KeywordType.SIMPLE_NAME;
    /**
     * Values for keyword_type, which starts as SIMPLE_NAME (1) until setKeywordType changes it.
     */
    public interface KeywordType{
        //「查询的歌名」 全拼
        int FULL_NAME =0;
        int SIMPLE_NAME =1;
    }

    /**
     * Stays -1 until setRecentDay is called.
     */
    private int recent_day = -1;

    /**
     * Starts as a new empty list; setTags swaps in the caller's list, after which setTag clears
     * and fills that same caller-owned list.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Public with no accessor, so it keeps the int default 0 unless assigned.
     */
    public int search_type;

    private String album_id = "";

    private String playlist_id = "";

    /**
     * 收藏
     */
    public boolean isFav;

    private String singer_id = "";

    public void setKeywordType(int keyword_type) {
        this.keyword_type = keyword_type;
    }

    public int getKeywordType() {
        return keyword_type;
    }

    private String lang = "";

    // 查询歌名长度
    private int name_len;

    // 查询排序
    private int sort_type;

    private int playlist_rank_type;

    private String playlist_advert_id = "";

    private int playlistAdvertSortType;

    /**
     * Unlike the other strings it has no "" default, so getSource returns null until setSource.
     */
    private String source;

    // 获取参数的方法
    public String getAlbumId() {
        return album_id;
    }

    public String getSingerId() {
        return singer_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getRecentDay() {
        return recent_day;
    }

    public String getLang() {
        return lang;
    }

    public int getNameLen() {
        return name_len;
    }

    public int getSortType() {
        return sort_type;
    }

    public String getPlaylistId(){
        return playlist_id;
    }

    public int getPlaylistRankType(){
        return playlist_rank_type;
    }

    public String getPlaylistAdvertId() {
        return playlist_advert_id;
    }

    public int getPlaylistAdvertSortType(){
        return playlistAdvertSortType;
    }

    public String getSource(){ return source;}

    // 设置参数的方法
    public void setAlbumId(String album_id) {
        this.album_id = album_id;
    }

    public void setPlaylistId(String playlist_id){
        this.playlist_id = playlist_id;
    }

    public void setSingerId(String singer_id) {

        this.singer_id = singer_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setRecentDay(int recent_day) {
        this.recent_day = recent_day;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNameLen(int name_len) {
        this.name_len = name_len;
    }

    public void setSortType(int sort_type) {
        this.sort_type = sort_type;
    }

    public void setPlaylistRankType(int playlist_rank_type) {
        this.playlist_rank_type = playlist_rank_type;
    }

    // 只保留一个标签，空值时清空
    public void setTag(String tag) {
        // Clearing first leaves at most one tag; a null or empty tag leaves the list empty, e.g.
        // setTag("") gives [].
        tags.clear();

        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
    }

    public void setPlaylistAdvertId(String id) {
        playlist_advert_id = id;
    }

    public void setPlaylistAdvertSortType(int sort) {
        playlistAdvertSortType = sort;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
