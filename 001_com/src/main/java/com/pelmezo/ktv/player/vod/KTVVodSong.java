/*
 * Data holder for a song-request record: app id, room info, sign, time and user id strings plus a
 * list of MusicinfoBean entries, each a song name, number and int type. Fields are reached only
 * through getters and setters, and both classes override toString to print every field for
 * logging.
 */
package com.pelmezo.ktv.player.vod;

import java.util.List;

public class KTVVodSong {

    private String appid;
    private String roominfo;
    private String sign;
    private String time;
    private String userid;
    /**
     * Null until setMusicinfo is called; the setter stores the list reference as passed.
     */
    private List<MusicinfoBean> musicinfo;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getRoominfo() {
        return roominfo;
    }

    public void setRoominfo(String roominfo) {
        this.roominfo = roominfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<MusicinfoBean> getMusicinfo() {
        return musicinfo;
    }

    public void setMusicinfo(List<MusicinfoBean> musicinfo) {
        this.musicinfo = musicinfo;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing KTVVodSong; creating one
     * outside needs that instance, e.g. song.new MusicinfoBean().
     */
    public class MusicinfoBean {

        private String musicname;
        private String musicno;
        private int type;

        @Override
        public String toString() {
            return "MusicinfoBean{" +
                    "musicname='" + musicname + '\'' +
                    ", musicno='" + musicno + '\'' +
                    ", type=" + type +
                    '}';
        }

        public String getMusicname() {
            return musicname;
        }

        public void setMusicname(String musicname) {
            this.musicname = musicname;
        }

        public String getMusicno() {
            return musicno;
        }

        public void setMusicno(String musicno) {
            this.musicno = musicno;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * The musicinfo list prints through each entry's own toString, giving nested
     * MusicinfoBean{...} blocks; a null list prints as null.
     */
    @Override
    public String toString() {
        return "KTVVodSong{" +
                "appid='" + appid + '\'' +
                ", roominfo='" + roominfo + '\'' +
                ", sign='" + sign + '\'' +
                ", time='" + time + '\'' +
                ", userid='" + userid + '\'' +
                ", musicinfo=" + musicinfo +
                '}';
    }
}
