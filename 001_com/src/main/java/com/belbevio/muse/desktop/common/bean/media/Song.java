/*
 * Song holds one song's record: its identity, its singers, its local file paths, its download and
 * upload state and its cloud recording link. Writing to an Android Parcel stores the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. The singer display
 * name and image are built from the singer list when first requested and cached in singerName and
 * singerImage, and both caches are also parceled. equals and hashCode combine identity with
 * transfer state, so one song at two download progress values compares unequal.
 */
package com.belbevio.muse.desktop.common.bean.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Singer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * getMediaType returns 1 for this class, and subclasses override it with their own values.
 */
public class Song extends Media implements Parcelable {
    public String id = "";
    public String name = "";
    public List<Singer> singers = new ArrayList<>();
    /**
     * An empty path makes isInCloud return true, and setPath overwrites it when a local copy is
     * recorded.
     */
    private String path = "";
    private String file_name = "";
    private String liu_shui_ying_path = "";
    /**
     * origin, accomp, mv_type and count start at -1 until filled in, and the getters return them
     * unchanged.
     */
    public int origin = -1;
    public int accomp = -1;
    public int mv_type = -1;
    public int volume = 0;
    public int count = -1;
    public long fav_at = -1L;
    public String codec;
    //tag
    public List<String> tags;
    public String lang;
    public int order;
    //标记歌曲处于下载的状态
    private int downloadProgress = 0;
    // 标记歌曲处于正在下载中的状态
    private int downloadStatus = 0;
    private String downloadErrorDetail = "";
    private int downloadErrcode;
    private String fullSize = "";
    private String downloadSpeed = "";
    private String downloadUrl = "";
    //云录制的文件链接
    private String recording = "";
    //点播列表(排行榜)说明类型
    public int rank_type;
    //标记歌曲是否为默认点的歌曲
    public boolean isDefaultSong;
    public boolean isSelected;
    //上传进度
    private int uploadProgress = -1;

    //歌手相关的
    private String singerName = "";
    /**
     * Image path or URL built by formatSongSingerImage; while it is empty, getSingerImage retries
     * the lookup on each call.
     */
    private String singerImage = "";


    public Song() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added on one side
     * without the same position on the other shifts every later read.
     */
    protected Song(Parcel in) {
        id = in.readString();
        name = in.readString();
        singers = in.createTypedArrayList(Singer.CREATOR);
        path = in.readString();
        file_name = in.readString();
        liu_shui_ying_path = in.readString();
        origin = in.readInt();
        accomp = in.readInt();
        mv_type = in.readInt();
        volume = in.readInt();
        count = in.readInt();
        fav_at = in.readLong();
        codec = in.readString();
        tags = in.createStringArrayList();
        downloadProgress = in.readInt();
        downloadStatus = in.readInt();
        downloadErrorDetail = in.readString();
        downloadErrcode = in.readInt();
        fullSize = in.readString();
        downloadSpeed = in.readString();
        downloadUrl = in.readString();
        recording = in.readString();
        uploadProgress = in.readInt();
        singerName = in.readString();
        singerImage = in.readString();
        order = in.readInt();
        rank_type = in.readInt();
        // The boolean travels as a byte, and any nonzero value reads back as true.
        isDefaultSong = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Song objects and arrays from a Parcel.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    /**
     * Joins singer names with a full-width comma and adds none after the last, so singers A and B
     * give "A，B" and a single singer gives "A". getSingers replaces a null list first.
     */
    private void formatSongSingerName() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getSingers().size(); i++) {
            builder.append(getSingers().get(i).getName());
            if (i != getSingers().size() - 1) {
                builder.append("，");
            }
        }
        // An empty list, or one singer with an empty name, leaves the builder empty, so the
        // fallback FeatureFlags.SourceHolder.sourceName is used.
        if (builder.length() == 0) {
            singerName = FeatureFlags.SourceHolder.sourceName;
        } else {
            singerName = builder.toString();
        }
    }

    /**
     * Only the first singer is used. On low-end devices the image name is tried in the local dir,
     * then the fallback dir, then the CDN; otherwise the singer's own image URL is taken. No
     * singers, or an empty image name on a low-end device, leaves an empty result.
     */
    private void formatSongSingerImage() {
        String image = "";
        if (getSingers().size() > 0) {
            Singer singer = getSingers().get(0);
            if (FeatureFlags.isLowEndDevice()) {
                if (!TextUtils.isEmpty(singer.getImage())) {
                    if (!TextUtils.isEmpty(AppConfig.singerImageDir)) {
                        image = AppConfig.singerImageDir + "/" + singer.getImage();
                        // A path is kept only if the file exists, so a missing file falls through
                        // to the next source.
                        if (!new File(image).exists()) image = "";
                    }
                    if (!TextUtils.isEmpty(AppConfig.singerImageFallbackDir) && TextUtils.isEmpty(image)) {
                        image = AppConfig.singerImageFallbackDir + "/" + singer.getImage();
                        if (!new File(image).exists()) image = "";
                    }
                    if (TextUtils.isEmpty(image)) {
                        // cdnUrl is joined to the image name with no separator added, then a fixed
                        // query suffix is appended.
                        image = AppConfig.cdnUrl + singer.getImage() + "?imageView2/1/w/100/h/100/q/95!/format/webp";
                    }
                }
            } else {
                // image is still empty here, so the singer's own URL is always taken on other
                // devices.
                if (TextUtils.isEmpty(image)) {
                    image = singer.getImageUrl();
                }
            }
        }
        singerImage = image;
    }

    /**
     * Runs the same local, fallback, CDN chain for every singer whatever the device class, and
     * writes each result into the Singer through setImageUrl; a singer with no image name gets "".
     * The singerImage cache is left alone, but on devices that are not low-end
     * formatSongSingerImage later reads these stored URLs.
     */
    public void formatSongSingerImages() {
        for (Singer singer : getSingers()) {
            String image = "";
            if (!TextUtils.isEmpty(singer.getImage())) {
                if (!TextUtils.isEmpty(AppConfig.singerImageDir)) {
                    image = AppConfig.singerImageDir + "/" + singer.getImage();
                    if (!new File(image).exists()) image = "";
                }
                if (!TextUtils.isEmpty(AppConfig.singerImageFallbackDir) && TextUtils.isEmpty(image)) {
                    image = AppConfig.singerImageFallbackDir + "/" + singer.getImage();
                    if (!new File(image).exists()) image = "";
                }
                if (TextUtils.isEmpty(image)) {
                    image = AppConfig.cdnUrl + singer.getImage() + "?imageView2/1/w/100/h/100/q/95!/format/webp";
                }
            }
            singer.setImageUrl(image);
        }
    }

    /**
     * Rebuilds both caches whatever they hold, unlike the lazy getters, so the caches match the
     * singers after the list changes.
     */
    public void formatSongSingers() {
        formatSongSingerName();
        formatSongSingerImage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(singers);
        dest.writeString(path);
        dest.writeString(file_name);
        dest.writeString(liu_shui_ying_path);
        dest.writeInt(origin);
        dest.writeInt(accomp);
        dest.writeInt(mv_type);
        dest.writeInt(volume);
        dest.writeInt(count);
        dest.writeLong(fav_at);
        dest.writeString(codec);
        dest.writeStringList(tags);
        dest.writeInt(downloadProgress);
        dest.writeInt(downloadStatus);
        dest.writeString(downloadErrorDetail);
        dest.writeInt(downloadErrcode);
        dest.writeString(fullSize);
        dest.writeString(downloadSpeed);
        dest.writeString(downloadUrl);
        dest.writeString(recording);
        dest.writeInt(uploadProgress);
        dest.writeString(singerName);
        dest.writeString(singerImage);
        dest.writeInt(order);
        dest.writeInt(rank_type);
        dest.writeByte((byte) (isDefaultSong ? 1 : 0));
    }

    @Override
    public int getMediaType() {
        return 1;
    }

    @Override
    public String getFullSize() {
        return fullSize;
    }

    @Override
    public String getMediaId() {
        return id;
    }

    @Override
    public String getMediaName() {
        return name;
    }

    /**
     * Builds the name lazily; if the fallback source name is also empty, the cache stays empty and
     * is rebuilt on every call.
     */
    @Override
    public String getSingerName() {
        if (TextUtils.isEmpty(singerName)) {
            formatSongSingerName();
        }
        return singerName;
    }

    @Override
    public String getSingerImage() {
        // With no singers the cache stays empty, so each call repeats the lookup, including the
        // file existence checks.
        if (TextUtils.isEmpty(singerImage)) {
            formatSongSingerImage();
        }
        return singerImage;
    }

    @Override
    public List<Singer> getSingers() {
        // singers can be null after direct assignment or after a parcel carrying a null list, so
        // it is replaced with an empty list.
        if (singers == null) {
            singers = new ArrayList<>();
        }
        return singers;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getInnerMovieId() {
        return "";
    }

    @Override
    public String getBgPath() {
        return liu_shui_ying_path;
    }

    @Override
    public String getLyricPath() {
        return "";
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int getOrigin() {
        return origin;
    }

    @Override
    public int getAccomp() {
        return accomp;
    }

    @Override
    public String getFileName() {
        return file_name;
    }

    @Override
    public void setPath(String localPath) {
        path = localPath;
    }

    @Override
    public void setBgPath(String bgPath) {
        liu_shui_ying_path = bgPath;
    }

    /**
     * Plain songs keep no lyric path, matching getLyricPath returning ""; UserAudio overrides
     * both.
     */
    @Override
    public void setLyricPath(String lyricPath) {
    }

    @Override
    public void setFilename(String filename) {
        file_name = filename;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public boolean needRecord() {
        // enable_record is inherited, and only the value 1 means recording is enabled.
        return enable_record == 1;
    }

    @Override
    public String getCloudRecording() {
        return recording;
    }

    @Override
    public void setCloudRecording(String url) {
        recording = url;
    }

    @Override
    public int getDownloadProgress() {
        return downloadProgress;
    }

    @Override
    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public String getDownloadErrDetail() {
        return downloadErrorDetail;
    }

    @Override
    public int getDownloadErrcode() {
        return downloadErrcode;
    }

    @Override
    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    @Override
    public void setDownloadProgress(int progress) {
        downloadProgress = progress;
    }

    @Override
    public void setDownloadStatus(int status) {
        downloadStatus = status;
    }

    @Override
    public void setDownloadErrDetail(String message) {
        downloadErrorDetail = message;
    }

    @Override
    public void setDownloadErrcode(int errcode) {
        downloadErrcode = errcode;
    }

    @Override
    public void setFullSize(String size) {
        fullSize = size;
    }

    @Override
    public void setDownloadSpeed(String speed) {
        downloadSpeed = speed;
    }

    @Override
    public boolean isInCloud() {
        // A null or empty local path counts as not downloaded.
        return TextUtils.isEmpty(path);
    }

    @Override
    public boolean isUserOrdered() {
        // orderDate is inherited, and any positive value marks the song as ordered by the user.
        return orderDate > 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares id, path, download and upload state, order, enable_record and deviceRecordId;
        // name and singers are not compared. The getClass check keeps a UserAudio from equalling a
        // Song with the same id.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Song song = (Song) o;
        return downloadProgress == song.downloadProgress
                && downloadStatus == song.downloadStatus
                && downloadErrcode == song.downloadErrcode
                && uploadProgress == song.uploadProgress
                && enable_record == song.enable_record
                && order == song.order
                && Objects.equals(id, song.id)
                && Objects.equals(path, song.path)
                && Objects.equals(downloadErrorDetail, song.downloadErrorDetail)
                && Objects.equals(fullSize, song.fullSize)
                && Objects.equals(downloadSpeed, song.downloadSpeed)
                && Objects.equals(recording, song.recording)
                && Objects.equals(deviceRecordId, song.deviceRecordId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so both must change together. Because
        // progress is included, a song's hash changes while it downloads or uploads.
        return Objects.hash(
                id,
                path,
                downloadProgress,
                downloadStatus,
                downloadErrorDetail,
                downloadErrcode,
                fullSize,
                downloadSpeed,
                recording,
                uploadProgress,
                order,
                enable_record,
                deviceRecordId
        );
    }

    @Override
    public boolean isUploading() {
        // Only 0 to 99 counts as uploading: -1 is idle and 100 is finished, so a progress of 100
        // returns false.
        return uploadProgress >= 0 && uploadProgress < 100;
    }

    @Override
    public void setUploadProgress(int progress) {
        uploadProgress = progress;
    }

    @Override
    public void resetUploading() {
        // -1 returns the song to the idle state that isUploading treats as not uploading.
        uploadProgress = -1;
    }

    @Override
    public int getUploadProgress() {
        return uploadProgress;
    }

}
