/*
 * A Media of type 10 that plays straight from a URL. scene picks the situation (general, free
 * state or open state), type picks song, movie or self-upload, and song carries the song details.
 * The id and name come from song only when type is 1. getSong copies the details, the URL and this
 * object's volume into a new Song. The Parcel carries scene, type, song and url in that order, but
 * not volume.
 */
package com.belbevio.muse.desktop.common.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevio.muse.desktop.common.bean.PubPlaySong;
import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.ArrayList;
import java.util.List;

public class PubPlay extends Media implements Parcelable {
    private int scene;
    /**
     * Defaults to 1, so a new PubPlay counts as a song until this changes.
     */
    public int type = 1;
    /**
     * getOrigin and getAccomp handle null here. getMediaId, getMediaName and getSong read it
     * without a check, so it must be set when type is 1 or getSong is called.
     */
    public PubPlaySong song;
    public String url;
    /**
     * Not written to the Parcel, so a parceled copy comes back with volume 0.
     */
    public int volume;

    /**
     * Reads scene, type, song and url in the order writeToParcel writes them; both must change
     * together.
     */
    protected PubPlay(Parcel in) {
        scene = in.readInt();
        type = in.readInt();
        song = in.readParcelable(PubPlaySong.class.getClassLoader());
        url = in.readString();
    }

    public PubPlay() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getCloudRecording() {
        return "";
    }

    @Override
    public void setCloudRecording(String cloudRecording) {

    }

    @Override
    public String getBgPath() {
        return "";
    }

    @Override
    public void setBgPath(String bgPath) {

    }

    @Override
    public String getLyricPath() {
        return "";
    }

    @Override
    public void setLyricPath(String lyricPath) {

    }

    @Override
    public int getDownloadStatus() {
        return 0;
    }

    @Override
    public void setDownloadErrcode(int code) {

    }

    @Override
    public void setDownloadErrDetail(String errDetail) {

    }

    @Override
    public void setDownloadProgress(int progress) {

    }

    @Override
    public void setDownloadSpeed(String downloadSpeed) {

    }

    @Override
    public void setDownloadStatus(int status) {

    }

    @Override
    public void setFullSize(String fullSize) {

    }

    @Override
    public int getDownloadProgress() {
        return 0;
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {

    }

    @Override
    public String getFileName() {
        return "";
    }

    @Override
    public void setFilename(String filename) {

    }

    @Override
    public void setPath(String localPath) {

    }

    /**
     * Any non-song type returns "", so isSame treats two movie or self-upload PubPlays as the same
     * item.
     */
    @Override
    public String getMediaId() {
        if (isPubPlaySong()) {
            return song.id;
        }
        return "";
    }

    @Override
    public String getMediaName() {
        if (isPubPlaySong()) {
            return song.name;
        }
        return "";
    }

    @Override
    public String getPath() {
        // Returns the remote URL itself; no local file path is involved.
        return url;
    }

    @Override
    public int getMediaType() {
        // Makes isPubPlay true and every other Media type check false.
        return 10;
    }

    @Override
    public String getSingerName() {
        return "";
    }

    @Override
    public String getSingerImage() {
        return "";
    }

    @Override
    public List<Singer> getSingers() {
        return new ArrayList<>();
    }

    @Override
    public int getOrigin() {
        // -1 stands for no song, matching LocalMovie's fixed value.
        if (song != null) {
            return song.origin;
        }
        return -1;
    }

    @Override
    public int getAccomp() {
        if (song != null) {
            return song.accomp;
        }
        return -1;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public boolean isInCloud() {
        return false;
    }

    @Override
    public boolean isUserOrdered() {
        return false;
    }

    @Override
    public boolean isUploading() {
        return false;
    }

    @Override
    public void resetUploading() {

    }

    @Override
    public int getUploadProgress() {
        return 0;
    }

    @Override
    public void setUploadProgress(int progress) {

    }

    @Override
    public String getDownloadSpeed() {
        return null;
    }

    @Override
    public String getFullSize() {
        return null;
    }

    @Override
    public String getDownloadErrDetail() {
        return "";
    }

    @Override
    public int getDownloadErrcode() {
        return 0;
    }

    @Override
    public String getInnerMovieId() {
        return "";
    }

    @Override
    public boolean needRecord() {
        return false;
    }

    /**
     * 是否通用型
     */
    public boolean isGeneral() {
        // scene has no setter and, within this class, is set only from a Parcel. A PubPlay built
        // with the no-arg constructor has scene 0, so none of the three scene checks is true for
        // it.
        return scene == 1;
    }

    /**
     * 是否免费状态场景
     */
    public boolean isForFreeState() {
        return scene == 2;
    }

    /**
     * 是否开机状态场景
     */
    public boolean isForOpenState() {
        return scene == 3;
    }

    /**
     * 是否歌曲
     */
    public boolean isPubPlaySong() {
        return type == 1;
    }

    /**
     * 是否电影
     */
    public boolean isPubPlayMovie() {
        return type == 2;
    }

    /**
     * 是否自行上传
     */
    public boolean isPubPlaySelfUpload() {
        return type == 3;
    }

    /**
     * Builds a new Song on every call, copying id, name, origin, accomp and mv_type from the song
     * field. The path is taken from url, and the volume from this object rather than from the
     * song.
     */
    public Song getSong() {
        Song song = new Song();
        song.setPath(url);
        song.id = this.song.id;
        song.name = this.song.name;
        song.origin = this.song.origin;
        song.accomp = this.song.accomp;
        song.mv_type = this.song.mv_type;
        song.volume = volume;
        return song;
    }

    public static final Creator<PubPlay> CREATOR = new Creator<PubPlay>() {
        @Override
        public PubPlay createFromParcel(Parcel in) {
            return new PubPlay(in);
        }

        @Override
        public PubPlay[] newArray(int size) {
            return new PubPlay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor; volume and the inherited Media fields
        // are left out.
        dest.writeInt(scene);
        dest.writeInt(type);
        dest.writeParcelable(song, flags);
        dest.writeString(url);
    }
}
