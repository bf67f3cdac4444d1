/*
 * Holds a song score report (song id, unionid, int score, float pro score, int theory score and
 * level), each field set through its own setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class ReportSongScoreRequest {
    private String song_id;
    private String unionid;
    private int score;
    private float pro_score;
    private int theory_score;
    private String level;

    public void setSongId(String song_id) {
        this.song_id = song_id;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * pro_score alone is a float; score and theory_score are whole numbers.
     */
    public void setProScore(float pro_score) {
        this.pro_score = pro_score;
    }

    public void setTheoryScore(int theory_score) {
        this.theory_score = theory_score;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
