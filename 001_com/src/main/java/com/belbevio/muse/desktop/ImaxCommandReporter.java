/*
 * Reports playback and room events as JSON command posts to a server whose address comes from
 * DesktopDataStore. init or setServerIp must run first, because while the URL is empty every event
 * method returns without sending. Media plays carry extra fields derived from the song's tags
 * through the PlayCtrl built in the constructor; the other events send only a command name. All
 * posts go through postCommand, which keeps one subscription at a time.
 */
package com.belbevio.muse.desktop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.PlayCtrlItem;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.DesktopDataStore;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class ImaxCommandReporter {
    private Disposable mQueryDisposable;
    private String mServerUrl = "";

    private final PlayCtrl playCtrl;

    private final DesktopDataStore configDao;
    private final MuseHttpClient museApi;
    /**
     * Set by onPause and cleared by onMediaPlay and onResumePlay; it only decides whether
     * onResumePlay sends.
     */
    private boolean isPaused = false;

    public ImaxCommandReporter(Application app, DesktopDataStore configDao, MuseHttpClient museApi) {
        this.configDao = configDao;
        this.museApi = museApi;
        this.playCtrl = AtmosphereConfig.createPlayCtrl8(app);
    }

    /**
     * media must be a Song, since the cast throws ClassCastException otherwise. tag is the first
     * tag or empty, and lightcode and classname stay empty when no PlayCtrlItem matches the tags.
     */
    private void reportMediaCommand(String command, Media media) {
        Logger2.i("IMax onPlayMedia command: %s, %s", command, media.getMediaName());
        String classname = "";
        String lightCode = "";
        String tag = "";
        Song song = (Song) media;
        if (song.tags != null && song.tags.size() > 0) {
            tag = song.tags.get(0);
        }
        PlayCtrlItem playCtrlItem = playCtrl.getPlayCtrlItemByTags(song.tags);
        if (playCtrlItem != null) {
            lightCode = String.valueOf(AiLightManager.getLightCode(playCtrlItem.getId()));
            classname = playCtrlItem.getName();
        }

        Logger2.i("IMax onPlayMedia tag: %s, lightCode: %s", tag, lightCode);

        HashMap<String, Object> params = new HashMap<>();
        params.put("command", command);
        params.put("lightcode", lightCode);
        params.put("classname", classname);
        params.put("serialNO", media.tid);
        params.put("tag", tag);
        params.put("isLsy", isLsOrAudioPath(media.getPath()));
        postCommand(params);
    }

    private static void logReportError(Throwable throwable) {
        Logger2.e("IMax reportCommand error： %s", throwable.getLocalizedMessage());
    }

    /**
     * Disposing the previous subscription first means a command sent before the latest one no
     * longer has its response or error logged.
     */
    private void postCommand(HashMap<String, Object> params) {
        if (mQueryDisposable != null && !mQueryDisposable.isDisposed()) {
            mQueryDisposable.dispose();
        }
        mQueryDisposable = museApi.postJson(
                        mServerUrl,
                        params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseBody -> logReportResponse(responseBody),
                        ImaxCommandReporter::logReportError);
    }

    private static void logReportResponse(ResponseBody body) {
        try {
            Logger2.i("IMax reportCommand res: %s", body.string());
        } catch (Exception e) {
            Logger2.e(e, "IMax reportCommand response error");
        }
    }

    private void onUserSongPlay(Media media) {
        Logger2.i("IMax onUserSongPlay id: %s", media.getMediaId());
        reportMediaCommand("PLAYUSERSONG", media);
    }

    private void sendSimpleCommand(String command) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("command", command);
        postCommand(params);
    }

    private void onRandomSongPlay(Media media) {
        Logger2.i("IMax onPubPlay id: %s", media.getMediaId());
        reportMediaCommand("PLAYRANDOMSONG", media);
    }

    /**
     * Suffixes are matched case-sensitively: "a.mp3" gives true, while "a.MP3" and a null or empty
     * path give false.
     */
    private boolean isLsOrAudioPath(String path) {
        return !TextUtils.isEmpty(path) && (path.endsWith(".ls") || path.endsWith(".mp3") || path.endsWith(".aac") || path.endsWith(".flac"));
    }

    private boolean isServerUrlEmpty() {
        return TextUtils.isEmpty(this.mServerUrl);
    }

    public void init() {
        Logger2.i("IMax init");
        this.setServerIp(this.configDao.getImaxServer());
    }

    /**
     * Clearing isPaused means a later resume is sent only if a new pause comes first. User-ordered
     * media reports PLAYUSERSONG, anything else PLAYRANDOMSONG.
     */
    public void onMediaPlay(Media media) {
        if (this.isServerUrlEmpty()) return;
        this.isPaused = false;
        if (media.isUserOrdered()) {
            onUserSongPlay(media);
        } else {
            onRandomSongPlay(media);
        }
    }

    public void setServerIp(String ip) {
        Logger2.i("IMax setServerIP: %s", ip);
        if (TextUtils.isEmpty(ip)) {
            mServerUrl = "";
            return;
        }
        String serverUrl = "http://" +
                ip +
                ":7050/hhc/command";
        mServerUrl = serverUrl;
        Logger2.i("IMax serverUrl: %s", serverUrl);
    }

    public void onOpenRoom() {
        if (this.isServerUrlEmpty()) return;
        Logger2.i("IMax onOpenRoom");
        sendSimpleCommand("OPENROOM");
    }

    public void onPause() {
        if (this.isServerUrlEmpty()) return;
        Logger2.i("IMax onPause");
        this.isPaused = true;
        sendSimpleCommand("PAUSESVIDEO");
    }

    public void onCloseRoom() {
        if (this.isServerUrlEmpty()) return;
        Logger2.i("IMax onCloseRoom");
        sendSimpleCommand("CLOSEROOM");
    }

    public void onResumePlay() {
        // Sends only when a pause was recorded since the last play or resume.
        if (this.isServerUrlEmpty() || !this.isPaused) return;
        Logger2.i("IMax onResumePlay");
        this.isPaused = false;
        sendSimpleCommand("RESUMEVIDEO");
    }

}
