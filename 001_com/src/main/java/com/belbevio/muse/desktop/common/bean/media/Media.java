/*
 * Abstract base for playable items: songs, movies, user recordings and videos, user MVs, playlist
 * adverts and type 10 items. Subclasses supply the id, path, singer, download, upload and
 * recording data through abstract methods. The base adds public fields for order details, such as
 * the orderer's nickname and avatar, the order time, the download-to-top flag and the source. Its
 * type checks all derive from getMediaType. isSame compares items by getMediaId, and clone gives a
 * shallow field copy.
 */
package com.belbevio.muse.desktop.common.bean.media;

import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.List;

public abstract class Media implements Cloneable {
    /**
     * 歌曲
     */
    public final static int MEDIA_TYPE_SONG = 1;
    /**
     * 电影
     */
    public final static int MEDIA_TYPE_MOVIE = 2;
    /**
     * 用户录音
     */
    public final static int MEDIA_TYPE_AUDIO = 3;
    /**
     * 用户视频
     */
    public final static int MEDIA_TYPE_VIDEO = 4;
    /**
     * 用户mv
     */
    public final static int MEDIA_TYPE_USER_MV = 5;
    /**
     * 播放列表广告
     */
    public final static int MEDIA_TYPE_PLAYLIST_ADVERT = 6;
    /**
     * 媒体id
     */
    public String _id = "";
    /**
     * 媒体id
     */
    public String tid = "";
    /**
     * 媒体名称
     */
    private String media_name;
    /**
     * 媒体类型 1:歌曲,2:电影,3:用户录音,4:用户视频,5:用户mv,6:播放列表广告,10:公播
     */
    private int media_type = MEDIA_TYPE_SONG;
    /**
     * 是否支持录音,  0：无， 1：有;
     */
    public int enable_record = 0;

    /**
     * recordFid
     */
    public String recordFid;
    /**
     * qrcode
     */
    public String qrcode;
    public String deviceRecordId;
    public String unionid = "";
    /**
     * 点歌人昵称
     */
    public String nickname = "";
    /**
     * 点歌人头像
     */
    public String headimgurl = "";
    public String tableNo;
    /**
     * 下载到置顶标志
     */
    public boolean isDownloadToTop;
    /**
     * 下载到置顶时间
     */
    public long downloadToTopDate;
    /**
     * 点播时间
     */
    public long orderDate = 0;
    /**
     * 音源
     */
    public String source;

    /**
     * isSame relies on this. Two items whose ids are both empty, or both null, count as the same,
     * because TextUtils.equals treats them as equal.
     */
    public abstract String getMediaId();

    public abstract String getMediaName();

    public abstract String getPath();

    public abstract String getFileName();

    public abstract int getMediaType();

    public abstract String getSingerName();

    public abstract String getSingerImage();

    public abstract List<Singer> getSingers();

    public abstract int getOrigin();

    public abstract int getAccomp();

    public abstract int getVolume();

    public abstract boolean isInCloud();

    public abstract boolean isUserOrdered();

    public abstract boolean isUploading();

    public abstract void resetUploading();

    /**
     * 获取下载速度
     *
     * @return String
     */
    public abstract String getDownloadSpeed();

    /**
     * 获取文件总大小
     *
     * @return String
     */
    public abstract String getFullSize();

    public abstract String getDownloadErrDetail();

    public abstract int getDownloadErrcode();

    public abstract String getInnerMovieId();

    /**
     * 是否录音
     *
     * @return boolean true:需要
     */
    public abstract boolean needRecord();

    public abstract String getBgPath();

    public abstract void setBgPath(String bgPath);

    public abstract String getLyricPath();

    public abstract void setLyricPath(String lyricPath);

    public abstract int getDownloadStatus();

    public abstract int getDownloadProgress();

    public abstract String getDownloadUrl();

    public abstract int getUploadProgress();

    public abstract String getCloudRecording();

    public abstract void setCloudRecording(String cloudRecording);

    public abstract void setUploadProgress(int progress);

    public abstract void setDownloadErrcode(int code);

    public abstract void setDownloadErrDetail(String errDetail);

    public abstract void setDownloadProgress(int progress);

    public abstract void setDownloadSpeed(String downloadSpeed);

    public abstract void setDownloadStatus(int status);

    public abstract void setDownloadUrl(String downloadUrl);

    public abstract void setFilename(String filename);

    public abstract void setFullSize(String fullSize);

    public abstract void setPath(String localPath);

    /**
     * Each type check calls getMediaType, so it follows the subclass override rather than the
     * private media_type field.
     */
    public boolean isMovie() {
        return this.getMediaType() == MEDIA_TYPE_MOVIE;
    }

    public boolean isSong() {
        return this.getMediaType() == MEDIA_TYPE_SONG;
    }

    public boolean isUserAudio() {
        return this.getMediaType() == MEDIA_TYPE_AUDIO;
    }

    public boolean isUserMv() {
        return this.getMediaType() == MEDIA_TYPE_USER_MV;
    }

    public boolean isPlaylistAdvert() {
        return this.getMediaType() == MEDIA_TYPE_PLAYLIST_ADVERT;
    }

    public boolean isUserVideo() {
        return this.getMediaType() == MEDIA_TYPE_VIDEO;
    }

    /**
     * Type 10 has no named constant here. PubPlay.getMediaType returns 10, so this is true for
     * PubPlay.
     */
    public boolean isPubPlay() {
        return this.getMediaType() == 10;
    }

    /**
     * Only exactly 1 counts; the default 0 and any other value give false.
     */
    public boolean isEnableRecord() {
        return this.enable_record == 1;
    }

    /**
     * A null argument gives false. Otherwise the ids are compared with a null-safe string
     * equality.
     */
    public boolean isSame(Media media) {
        if (media != null) {
            return TextUtils.equals(this.getMediaId(), media.getMediaId());
        }
        return false;
    }

    /**
     * True only when source is non-null and non-empty; source starts null, so a new item is not
     * local.
     */
    public boolean isFromLocal() {
        return !TextUtils.isEmpty(this.source);
    }


    @Override
    public Media clone() {
        try {
            // Object.clone copies fields shallowly, so lists and nested objects are shared with
            // the copy. Media implements Cloneable, so the catch only turns the checked exception
            // into an unchecked one.
            return (Media) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
