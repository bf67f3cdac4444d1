/*
 * Represents a movie file on local storage as a Media, and is Parcelable so it can pass between
 * Android components. Only id, name, inner_movie_id and the path and filename pair feed the Media
 * API. The download, upload, lyric, background and recording members return fixed defaults, and
 * their setters do nothing. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.belbevio.muse.desktop.common.bean.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Movie;
import com.belbevio.muse.desktop.common.bean.Singer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地媒体
 */
public class LocalMovie extends Media implements Parcelable {

    /**
     * getMediaId returns this, so Media.isSame compares local movies by this field.
     */
    public String id = "";
    private String movie_id = "";
    public String name = "";
    private List<String> tags = new ArrayList<>();
    /**
     * Directory part of the location; getPath joins it to filename with File.separator. For
     * example, "/sdcard/movies" and "a.mp4" give "/sdcard/movies/a.mp4".
     */
    private String path = "";
    /**
     * setFilename and setPath leave these fields unchanged; within this class only the Parcel
     * constructor assigns them.
     */
    private String filename = "";
    public float score = 0F;
    public Movie movie;
    public String inner_movie_id;


    public LocalMovie() {
    }


    /**
     * Reads in exactly the order writeToParcel writes: id, movie_id, name, tags, path, filename,
     * score, movie, inner_movie_id. Any change must be mirrored in both places. Inherited Media
     * fields such as _id or source are not parceled, so they come back at their defaults.
     */
    protected LocalMovie(Parcel in) {
        id = in.readString();
        movie_id = in.readString();
        name = in.readString();
        tags = in.createStringArrayList();
        path = in.readString();
        filename = in.readString();
        score = in.readFloat();
        // Uses Movie's class loader so the nested Parcelable can be rebuilt; a movie written as
        // null reads back as null.
        movie = in.readParcelable(Movie.class.getClassLoader());
        inner_movie_id = in.readString();
    }

    public static final Creator<LocalMovie> CREATOR = new Creator<LocalMovie>() {
        @Override
        public LocalMovie createFromParcel(Parcel in) {
            return new LocalMovie(in);
        }

        @Override
        public LocalMovie[] newArray(int size) {
            return new LocalMovie[size];
        }
    };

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
        return inner_movie_id;
    }

    @Override
    public boolean needRecord() {
        return false;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public String getCloudRecording() {
        return null;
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
    public void setFilename(String filename) {

    }

    @Override
    public void setPath(String filePath) {

    }

    @Override
    public int getAccomp() {
        // Returns -1, the same value PubPlay gives when it has no song.
        return -1;
    }

    @Override
    public String getMediaId() {
        return id;
    }

    @Override
    public String getMediaName() {
        return name;
    }

    @Override
    public String getFileName() {
        // Returns an empty string rather than the filename field; the file's location comes from
        // getPath.
        return "";
    }

    @Override
    public int getMediaType() {
        // Makes isMovie true for every LocalMovie.
        return MEDIA_TYPE_MOVIE;
    }

    @Override
    public int getOrigin() {
        return -1;
    }

    @Override
    public String getSingerName() {
        return "";
    }

    @Override
    public String getPath() {
        // No check for an empty path, so "" and "a.mp4" give "/a.mp4"; exists guards against this
        // case.
        return path + File.separator + filename;
    }

    @Override
    public String getSingerImage() {
        return "";
    }

    @Override
    public List<Singer> getSingers() {
        return new ArrayList<>();
    }

    /**
     * 是否在云端
     */
    @Override
    public boolean isInCloud() {
        return false;
    }

    /**
     * 是否用户点播的
     */
    @Override
    public boolean isUserOrdered() {
        return false;
    }

    /**
     * An empty path returns false without touching the file system; otherwise the result is
     * whether the joined file is present now.
     */
    public boolean exists() {
        // Checks the joined path that getPath returns, so the movie file itself must exist.
        return !TextUtils.isEmpty(this.path) && new File(getPath()).exists();
    }

    /**
     * 是否正在上传
     */
    @Override
    public boolean isUploading() {
        return false;
    }

    /**
     * 把上传状态重置
     */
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's reads one for one.
        dest.writeString(id);
        dest.writeString(movie_id);
        dest.writeString(name);
        dest.writeStringList(tags);
        dest.writeString(path);
        dest.writeString(filename);
        dest.writeFloat(score);
        dest.writeParcelable(movie, flags);
        dest.writeString(inner_movie_id);
    }
}
