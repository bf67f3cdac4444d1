/*
 * Builds the desktop marquee text and publishes it through LiveData, along with current and next
 * song lines and download progress. rebuildText joins several parts with three tabs: a scene
 * message picked by machine state, timed server messages, a stored custom message, pending text
 * and song info. Settings are fetched once in start and later pushed by the local HTTP server. A
 * pushed realtime message replaces the text for a set number of plays. The view calls
 * advanceMarquee after each scroll, which either replays the realtime message or schedules a
 * rebuild. The factory fills the dependency fields after construction, and start must run before
 * setDownloadingMedia.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.DownloadingInfo;
import com.belbevio.muse.desktop.common.bean.Marquee;
import com.belbevio.muse.desktop.common.bean.MarqueeRealtime;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.MarqueesResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.request.MarqueeUpdateRequest;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 跑马灯控制器
 */

public class MarqueeController {

    /**
     * Pause between one finished scroll and the next rebuild: 2 seconds on low-end devices, 30
     * seconds otherwise. Read only by advanceMarquee.
     */
    private static final int scrollIntervalMs = FeatureFlags.isLowEndDevice() ? 2000 : 30000;

    /**
     * Set by MarqueeControllerInjector after construction, so it is still null inside the
     * constructor, which uses its own parameter instead.
     */
    Application application;
    private final DesktopDataStore database;
    /**
     * Realtime message being replayed, or null when none is active. While it is set, its content
     * is shown instead of the composed text.
     */
    private MarqueeRealtime realtimeMarquee;


    VodStateController playState;
    MarqueesService apiService;
    HttpServerManager httpServer;
    private MarqueeCallback callback;

    /**
     * Built-in fallback messages for scenes 1 to 3. They are filled in the constructor and never
     * changed afterwards.
     */
    private final List<Marquee> sceneMarquees = new ArrayList<>();
    /**
     * Server entries of type 1. They are searched by scene before the built-in ones, so a server
     * entry with content overrides the default for that scene.
     */
    private final List<Marquee> normalMarquees = new ArrayList<>();
    /**
     * Server entries of type 2. Each is appended only while the current date and time of day fall
     * inside its window.
     */
    private final List<Marquee> scheduledMarquees = new ArrayList<>();
    /**
     * Counts how often the realtime message has been re-shown. It is reset to 0 when a new message
     * is applied or the old one ends.
     */
    private int realtimeIndex = 0;

    /**
     * Last composed text. publishText posts this field, so callers assign it before publishing.
     */
    private String displayText = "";
    private final MutableLiveData<String> displayTextLive = new MutableLiveData<>();

    /**
     * Delayed rebuild scheduled by advanceMarquee. It is disposed whenever text is republished or
     * a new delay starts, so at most one is pending.
     */
    private Disposable disposable;

    //待办消息
    private String pendingText = "";

    //自定义跑马灯内容
    private String customMarquee = "";

    //歌曲信息
    private String songInfoText = "";

    //下载信息
    private final DownloadingInfo downloadingInfo = new DownloadingInfo();

    //下载信息模板
    private String downloadInfoFormat = "";

    //歌曲名称跑马灯内容
    private final SongMarqueeText songMarqueeText = new SongMarqueeText();

    private final MutableLiveData<SongMarqueeText> songMarqueeLive = new MutableLiveData<>();

    /**
     * Added in start and removed in stop. Only marquee pushes are handled; other events keep the
     * base class behaviour.
     */
    private final ServerEventListener mediaUpdateListener = new NoOpServerEventListener() {

        @Override
        public void marqueeUpdate(MarqueeUpdateRequest body) {
            onMarqueeUpdate(body);
        }
    };

    /**
     * Seeds the three default scene messages from string resources. When the marquee setting
     * feature is on, it also restores the custom text saved earlier in the data store.
     */
    public MarqueeController(Application application, DesktopDataStore dataStore) {
        this.database = dataStore;

        // Default marquee scenes
        Marquee closedScene = new Marquee();
        closedScene.setType(1);
        closedScene.setScene(1);
        closedScene.setContent(application.getString(R.string.marquee_default_close_state));
        sceneMarquees.add(closedScene);

        Marquee emptyOrderScene = new Marquee();
        emptyOrderScene.setType(1);
        emptyOrderScene.setScene(2);
        emptyOrderScene.setContent(application.getString(R.string.marquee_default_open_state_empty_order));
        sceneMarquees.add(emptyOrderScene);

        Marquee openScene = new Marquee();
        openScene.setType(1);
        openScene.setScene(3);
        openScene.setContent(application.getString(R.string.marquee_default_open_state));
        sceneMarquees.add(openScene);

        if (FeatureFlags.songConfig.ui.marqueeSetting) {
            customMarquee = dataStore.getLocalFixMarquee();
        }
    }

    /**
     * 获取场景配置内容
     */
    private String findContentByScene(List<Marquee> marqueeList, int scene) {
        // Only the first entry with the matching scene counts. If that entry's content is null,
        // the search stops and returns the empty string without checking later entries. For
        // example, a scene 2 entry with null content followed by a scene 2 entry "A" yields "".
        for (Marquee item : marqueeList) {
            if (item == null) {
                continue;
            }

            if (item.getScene() == scene) {
                if (item.getContent() != null) {
                    return item.getContent();
                }

                break;
            }
        }

        return "";
    }

    /**
     * 启动滚动显示
     */
    private void applyRealtime(MarqueeRealtime realtime) {
        if (realtime == null) {
            return;
        }

        // A count of zero or less is ignored, which leaves any realtime message already playing in
        // place.
        if (realtime.getCount() > 0) {
            realtimeMarquee = realtime;
            realtimeIndex = 0;
            startRealtimeScroll();
        }
    }

    private void onMarqueeUpdate(MarqueeUpdateRequest body) {
        if (body == null) {
            return;
        }

        // A pushed realtime message with content and a positive count takes over, and the marquee
        // lists in the same push are then not applied.
        if (body.realtime_marquee != null && !TextUtils.isEmpty(body.realtime_marquee.getContent())) {
            if (body.realtime_marquee.getCount() > 0) {
                applyRealtime(body.realtime_marquee);
                return;
            }
        }

        // Otherwise both lists are replaced wholesale, and a null list clears them. Nothing is
        // rebuilt here, so new entries show up at the next rebuild.
        updateMarquees(body.marquees);
    }

    /**
     * 更新定时消息
     */
    private void onScheduleTick(Long tick) {
        rebuildText();
    }

    /**
     * Entries whose type is neither 1 nor 2 are dropped.
     */
    private void updateMarquees(List<Marquee> marquees) {
        normalMarquees.clear();
        scheduledMarquees.clear();

        if (marquees != null) {
            for (Marquee item : marquees) {
                if (item.getType() == 1) {
                    normalMarquees.add(item);
                } else if (item.getType() == 2) {
                    scheduledMarquees.add(item);
                }
            }
        }
    }

    /**
     * 获取跑马灯配置
     */
    private void fetchMarquees() {
        // Results arrive on the main thread. A non-OK response or a network error leaves the
        // existing lists unchanged.
        apiService.getMarquees()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarqueesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MarqueesResponse marqueesResponse) {
                        if (marqueesResponse.isOK()) {
                            updateMarquees(marqueesResponse.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据所有变化因子，重新组装最终显示的消息文本。
     */
    private void rebuildText() {
        StringBuilder builder = new StringBuilder();

        // When this device flag is set, scene and timed messages form the start of the text.
        // Otherwise the custom text comes first, but only if that feature is enabled and the text
        // is non-empty.
        if (FeatureFlags.isOnePlusDevice()) {
            int state = computeDisplayState();            // 当前机器状态
            // A server message for the current scene wins. The built-in default is used only when
            // the server has none or its content is empty.
            String message = findContentByScene(normalMarquees, state);
            if (TextUtils.isEmpty(message)) {
                message = findContentByScene(sceneMarquees, state);
            }
            builder.append(message);    // 默认消息

            if (!scheduledMarquees.isEmpty()) {         // 拼接定时消息
                long now = System.currentTimeMillis();
                // Milliseconds since UTC midnight, taken as the remainder of the epoch time. For
                // example, now = 90,000,000 gives 3,600,000, which is one hour past midnight.
                long todayMillis = now % 86_400_000L;   // 一天的毫秒数
                for (Marquee schedule : scheduledMarquees) {
                    long startDate = DateUtils.parseDate(schedule.getStartDate());
                    // One day is added to the parsed end date, so the upper date bound lies a full
                    // day after it.
                    long endDate = DateUtils.parseDate(schedule.getEndDate()) + 86_400_000L;
                    long startTime = DateUtils.parseTime(schedule.getStartTime());
                    long endTime = DateUtils.parseTime(schedule.getEndTime());

                    // Both the date range and the daily window must match. Because times are
                    // compared directly, a window whose start time is after its end time never
                    // matches.
                    if (now >= startDate && now <= endDate &&
                            todayMillis >= startTime && todayMillis <= endTime) {
                        // Timed messages always get the three-tab prefix, even when nothing
                        // precedes them.
                        builder.append("\t").append("\t").append("\t").append(schedule.getContent()); // 添加定时消息
                    }
                }
            }
        } else if (FeatureFlags.songConfig.ui.marqueeSetting && !TextUtils.isEmpty(customMarquee)) {
            builder.append(customMarquee);
        }

        // Pending text and song info get the three-tab separator only when some text already
        // precedes them.
        if (!TextUtils.isEmpty(pendingText)) {          // 拼接待办消息
            if (builder.length() != 0) {
                builder.append("\t").append("\t").append("\t");
            }

            builder.append(pendingText);
        }

        if (!TextUtils.isEmpty(songInfoText)) {
            if (builder.length() != 0) {
                builder.append("\t").append("\t").append("\t");
            }

            builder.append(songInfoText);
        }

        displayText = builder.toString();               // 保存拼接内容
        publishText();

        // The song lines object is posted on every rebuild, even when only other parts changed.
        songMarqueeLive.postValue(songMarqueeText);     // 歌曲切换信息
    }

    /**
     * 终止当前定时任务，并重新下发消息文本。
     */
    private void publishText() {
        // A pending delayed rebuild is cancelled first. postValue can be called from any thread,
        // including the computation thread used by startRealtimeScroll.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        displayTextLive.postValue(displayText);        // 重置跑马灯内容
    }

    private void startRealtimeScroll() {
        if (realtimeMarquee != null) {
            displayText = realtimeMarquee.getContent();

            // Posts the realtime text after 50 ms on a computation thread. This timer is not
            // stored in disposable, so publishText does not cancel it.
            Observable.timer(50, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.computation())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            publishText();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 根据当前机器状态，返回跑马灯使用的场景编号：
     * 1 关闭状态，2 开启且未点歌，3 开启状态。
     */
    private int computeDisplayState() {
        int state;

        // While playState reports loading, a missing callback counts as playing and yields scene
        // 2. Loading but not playing yields 3, and not loading yields 1.
        if (playState.isLoading()) {
            boolean playing = callback == null || callback.isPlaying();

            if (playing) {
                state = 2;
            } else {
                state = 3;
            }
        } else {
            state = 1;
        }

        return state;
    }

    /**
     * 暂停接收服务端推送更新
     */
    public void stop() {
        // Only the push listener is removed; a delayed rebuild already scheduled still runs.
        httpServer.removeListener(mediaUpdateListener);
    }

    /**
     * 启动接收服务端推送更新
     */
    public void start(MarqueeCallback callback) {
        // setDownloadingMedia calls this callback without a null check, so this method must run
        // first. Each call also fetches the server lists again.
        this.callback = callback;

        httpServer.addListener(mediaUpdateListener);
        fetchMarquees();                            // 获取一次跑马灯配置
    }

    /**
     * 更新歌曲下载信息
     */
    public void setDownloadingMedia(Media media) {
        if (media == null) {
            downloadingInfo.clear();
        } else {
            int progress = media.getDownloadProgress();
            String progressText;

            // Single-digit progress gets a leading zero: 5 becomes "05%", while 0 stays "0%" and
            // 42 gives "42%".
            if (progress > 0 && progress < 10) {
                progressText = "0" + progress + "%";
            } else {
                progressText = progress + "%";
            }

            // The format string is loaded once and cached. Which resource it comes from is fixed
            // by FeatureFlags.preferNewApi at first use.
            if (TextUtils.isEmpty(downloadInfoFormat)) {
                downloadInfoFormat = application.getString(FeatureFlags.preferNewApi ? R.string.marquee_song_download_info_stream : R.string.marquee_song_download_info);
            }

            // The same DownloadingInfo instance is updated in place, passed to the callback each
            // time and returned by getDownloadingInfo.
            downloadingInfo.mediaId = media.getMediaId();
            downloadingInfo.infoAndProgress = String.format(downloadInfoFormat, media.getMediaName(), progressText);
            downloadingInfo.speed = media.getDownloadSpeed();
        }

        callback.onDownloadUpdate(downloadingInfo);
    }

    /**
     * 更新当前曲和下一曲信息
     */
    public void updateSongInfo(Media cur, Media next) {
        String songInfoUI = "";

        // Both song lines are reset first. With no current media they stay empty and songInfoUI
        // stays "", which drops the song part from the marquee.
        songMarqueeText.currentText = "";
        songMarqueeText.nextText = "";

        if (cur != null) {
            String curInfo;
            String curName = cur.getMediaName();
            String curSinger = cur.isSong() || cur.isUserMv() ? cur.getSingerName() : "";

            if (next != null) {
                String nextName = next.getMediaName();
                String nextSinger = next.isSong() || next.isUserMv() ? next.getSingerName() : "";

                songInfoUI = String.format(application.getString(R.string.marquee_song_info), curName, curSinger, nextName, nextSinger);

                songMarqueeText.currentText = String.format(application.getString(R.string.marquee_song_current), curName, curSinger);
                songMarqueeText.nextText = String.format(application.getString(R.string.marquee_song_next), nextName, nextSinger);

                // A table number on the next media is appended to both the combined text and the
                // next-song line.
                if (!TextUtils.isEmpty(next.tableNo)) {
                    curInfo = String.format(application.getString(R.string.table_broadcast_marquee_hint), next.tableNo);

                    songInfoUI += curInfo;
                    songMarqueeText.nextText += curInfo;
                }
            } else {
                curInfo = String.format(application.getString(R.string.marquee_song_info_without_next), curName, curSinger);

                songInfoUI = curInfo;
                songMarqueeText.currentText = String.format(application.getString(R.string.marquee_song_current), curName, curSinger);
                songMarqueeText.nextText = application.getString(R.string.marquee_song_next_empty);
            }
        }

        // The text is rebuilt only when the combined song text changed. The song lines object is
        // changed either way, but it reaches songMarqueeLive only through rebuildText.
        if (!TextUtils.equals(songInfoText, songInfoUI)) {
            songInfoText = songInfoUI;
            rebuildText();
        }
    }

    /**
     * 设置待办消息
     */
    public void setPendingText(String pendingText) {
        // Unchanged text is ignored, so repeated calls do not cancel a pending delayed rebuild.
        if (!TextUtils.equals(this.pendingText, pendingText)) {
            this.pendingText = pendingText;
            rebuildText();
        }
    }

    /**
     * 跑马灯显示文本
     */
    public LiveData<String> getDisplayText() {
        // Rebuilds first, so the LiveData holds current text when it is first observed.
        rebuildText();
        return displayTextLive;
    }

    /**
     * 更新自定义跑马灯内容
     */
    public void setCustomMarquee(String customMarquee) {
        this.customMarquee = customMarquee;
        // Persisted so the constructor can restore it later. The text is rebuilt even when the
        // value is unchanged.
        database.setLocalFixMarquee(customMarquee);

        rebuildText();
    }

    /**
     * 获取自定义跑马灯内容
     */
    public String getCustomMarquee() {
        return customMarquee;
    }

    /**
     * 歌曲信息
     */
    public LiveData<SongMarqueeText> getSongMarqueeText() {
        return songMarqueeLive;
    }

    /**
     * 下载状态
     */
    public DownloadingInfo getDownloadingInfo() {
        return downloadingInfo;
    }

    /**
     * 跑马灯消息播放完成：
     *      1. 实时消息未达到播放次数时，继续播放实时消息；
     *      2. 否则在间隔时间后重新组装显示文本
     */
    public void advanceMarquee() {
        if (realtimeMarquee != null) {
            // realtimeIndex counts replays. With a count of 3, the message is shown when applied,
            // replayed at indexes 1 and 2, and cleared at 3, after which normal rebuilding
            // resumes.
            realtimeIndex++;

            if (TextUtils.isEmpty(realtimeMarquee.getContent()) || realtimeIndex >= realtimeMarquee.getCount()) {
                realtimeMarquee = null;
                realtimeIndex = 0;
            } else {
                startRealtimeScroll();
                return;
            }
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // After the pause, onScheduleTick runs on the main thread and rebuilds and posts the text.
        disposable = Observable.timer(scrollIntervalMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScheduleTick);
    }


    /**
     * 跑马灯显示回调
     */
    public interface MarqueeCallback {

        /**
         * Asked by computeDisplayState while loading, to choose between scene 2 and scene 3.
         */
        boolean isPlaying();

        /**
         * 下载状态更新
         */
        void onDownloadUpdate(DownloadingInfo downloadingInfo);
    }
}
