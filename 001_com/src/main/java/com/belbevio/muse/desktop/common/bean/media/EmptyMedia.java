/*
 * Represents having no media at all. Every getter returns a neutral value (an empty string, 0,
 * false or a new empty singer list), and every setter and resetUploading discards its input.
 * Callers can read any property without a null check, but nothing written to this object is kept,
 * so its state never changes.
 */
package com.belbevio.muse.desktop.common.bean.media;

import com.belbevio.muse.desktop.common.bean.Singer;

import java.util.ArrayList;
import java.util.List;

/**
 * No media: what a queue hands out when it has nothing to play. Every property is empty and
 * setters keep nothing.
 */
public class EmptyMedia extends Media {

    @Override
    public String getMediaId() {
        return "";
    }

    @Override
    public String getMediaName() {
        return "";
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getFileName() {
        return "";
    }

    /**
     * The type is 0, which this class does not tie to any media type constant.
     */
    @Override
    public int getMediaType() {
        return 0;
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
        // A new list on each call, so a caller that adds singers to it changes nothing shared, and
        // the next call is empty again.
        return new ArrayList<>();
    }

    @Override
    public int getOrigin() {
        return 0;
    }

    @Override
    public int getAccomp() {
        return 0;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    /**
     * These flags all answer false, so this media never reads as in the cloud, user-ordered,
     * uploading or needing a record.
     */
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

    /**
     * There is no upload state to clear, so this does nothing.
     */
    @Override
    public void resetUploading() {
    }

    @Override
    public String getDownloadSpeed() {
        return "";
    }

    @Override
    public String getFullSize() {
        return "";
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

    @Override
    public String getBgPath() {
        return "";
    }

    /**
     * The path is dropped: getBgPath still returns an empty string after this call.
     */
    @Override
    public void setBgPath(String bgPath) {
    }

    @Override
    public String getLyricPath() {
        return "";
    }

    /**
     * Dropped like the background path; getLyricPath stays empty.
     */
    @Override
    public void setLyricPath(String lyricPath) {
    }

    @Override
    public int getDownloadStatus() {
        return 0;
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
    public int getUploadProgress() {
        return 0;
    }

    @Override
    public String getCloudRecording() {
        return "";
    }

    /**
     * From here on every download and upload setter drops its value, so code that writes progress,
     * status or an error code here reads 0 or an empty string back.
     */
    @Override
    public void setCloudRecording(String cloudRecording) {
    }

    @Override
    public void setUploadProgress(int progress) {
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
    public void setDownloadUrl(String downloadUrl) {
    }

    @Override
    public void setFilename(String filename) {
    }

    @Override
    public void setFullSize(String fullSize) {
    }

    /**
     * Even the local path is dropped, so getPath and getFileName stay empty whatever is set.
     */
    @Override
    public void setPath(String localPath) {
    }
}
