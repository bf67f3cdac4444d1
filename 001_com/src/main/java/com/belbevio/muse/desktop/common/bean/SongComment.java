/*
 * Holds one song comment with the commenter's avatar URL and name. From the comment text it
 * derives a cut-down display string, a validity check and a display duration that is longer for
 * texts over 70 characters.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;

// 歌曲评论
public class SongComment {
    private String comment;
    private String headimgurl;
    private String nickname;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUserAvatar(String url) {
        headimgurl = url;
    }

    public void setUserName(String name) {
        nickname = name;
    }

    public String getUserAvatar() {
        return headimgurl;
    }

    public String getUserName() {
        return nickname;
    }

    /**
     * Returns the whole comment when word_max_count is greater than its length, otherwise its
     * first word_max_count chars; e.g. a 100-char comment with 70 gives chars 0 to 69.
     */
    public String getContent(int word_max_count) {
        return word_max_count > comment.length() ? comment : comment.substring(0, word_max_count);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(comment);
    }

    public boolean isUserInfoEmpty() {
        return TextUtils.isEmpty(headimgurl) && TextUtils.isEmpty(nickname);
    }

    public boolean isLongText() {
        return comment.length() > 70;
    }

    /**
     * Returns 10000 for a long text and 7000 otherwise; e.g. a 71-char comment gets 10000 and a
     * 70-char one gets 7000.
     */
    public int getDefaultDuration(){
        return isLongText() ? 10 * 1000 : 7 * 1000;
    }
}
