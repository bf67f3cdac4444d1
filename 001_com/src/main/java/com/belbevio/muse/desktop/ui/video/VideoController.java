/*
 * Routes every video-page command to up to two VideoPageView layouts: mainLayout on the main
 * screen and an optional doubleScreenLayout for an external display. setContainer must run first.
 * init then builds and attaches both layouts into that container, binds a LyricManager to one
 * lyric view and, with the pay-sing flag, adds a countdown overlay on top. Calls made before init
 * mostly find null layouts and fall through. Display, lyric, QR code and playback calls reach both
 * layouts, while some score calls reach only one, picked by isDoubleScreenActive. Two lyric flags,
 * set by showLyric, loadLyric, hideLyric and stopLyric, decide how onPlaybackTick moves the lyric
 * on each tick.
 */
package com.belbevio.muse.desktop.ui.video;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DeviceServiceManager;
import com.belbevio.muse.desktop.DisplayController;
import io.reactivex.ObservableEmitter;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.LocaleUtil;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.MediaProjectionView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.PlaybackListener2;
import com.belbevio.muse.desktop.PlayerContentView;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.QrcodeViewModel;
import com.belbevio.muse.desktop.ScoreResult;
import com.belbevio.muse.desktop.ScoreSummary;
import com.belbevio.muse.desktop.ScoreTrack;
import com.belbevio.muse.desktop.SongMarqueeText;
import com.belbevio.muse.desktop.TextEntry;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.ValuePair;
import com.belbevio.muse.desktop.VideoBroadcastManager;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.common.bean.CavcaQrcodeBg;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.Place;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.common.bean.SongTitle;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.bean.media.UserAudio;
import com.belbevio.muse.desktop.common.view.SongOpenView;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.ott.setting.screen.ScreenAdjustController;
import com.belbevio.muse.desktop.ui.video.layout.main.OttVideoMainLayout;
import com.belbevio.muse.desktop.ui.video.layout.main.OttVideoMainLayoutImpl;
import com.belbevio.muse.desktop.ui.video.layout.main.PlayControlListener;
import com.belbevio.muse.desktop.ui.video.layout.main.Rk3288VideoMainLayout;
import com.belbevio.muse.desktop.ui.video.layout.main.countdowntimer.PaySingLayout;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.view.TableBroadcastView;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.lyric.LyricManager;
import com.belbevio.score.view.ScoreResultView;
import com.huiaichang.sdm.desktop.R;
import com.pelmezo.ktv.player.mediaplayer.video.FactoryMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The methods touch views directly, so Android needs them on the main thread; loadLyric's observer
 * runs there because of observeOn.
 */
public class VideoController {
    /**
     * Field names don't follow their types here. appConfig is the DesktopDataStore giving layout
     * options, brightness and the lyric-disabled flag. deviceInfo is the PlayerManager asked about
     * device models. doubleScreenManager drives the external display. playerHost is the volume
     * manager handed to each layout's initLayout. userSession lazily gives the account id.
     */
    DesktopDataStore appConfig;
    DeviceServiceManager settingsFlow;
    PlayerManager deviceInfo;
    Application app;
    DisplayController doubleScreenManager;
    Lazy<QrcodeViewModel> userSession;
    MediaManager playbackController;
    /**
     * playlistManager pauses playback and playbackController reloads when the pay-sing countdown
     * fires. auxiliaryController sets brightness, takes full-screen listeners and pauses its view.
     * sessionState tells whether a broadcast runs. screenCastController changes display bounds
     * while isTSConnected reports true.
     */
    VodStateController playlistManager;
    VideoBroadcastManager sessionState;
    PlayerManager2 auxiliaryController;
    VolumeManager2 playerHost;
    SystemCtrlManager screenCastController;

    /**
     * True between showLyric and stopLyric; while it is set, onPlaybackTick feeds the lyric its
     * time through setDuration. hideLyric leaves it set.
     */
    private boolean lyricShowing = false;
    /**
     * Whether a lyric is on screen. It is set by showLyric, by the start of a loadLyric fetch and
     * by toggleLyric, and cleared by hideLyric and stopLyric. onPlaybackTick seeks the layouts
     * only while this is set and lyricShowing is not.
     */
    private boolean lyricVisible = false;
    /**
     * Parent of both layouts and the countdown overlay; init reads it without a check, so
     * setContainer must supply it first.
     */
    private FrameLayout container;
    /**
     * Whether an external display was present when init ran; nothing updates it later, so routing
     * by isDoubleScreenActive stays fixed after init.
     */
    private boolean doubleScreenEnabled = false;
    /**
     * Copied from appConfig.isLyricDisabled() in init; when true, the either-or score calls go to
     * the main layout even with an external display.
     */
    private boolean lyricDisabled = false;
    /**
     * Pay-sing overlay; it stays null unless the paySing flag was on at init, and every countdown
     * method then does nothing.
     */
    private PaySingLayout countdownView;
    /**
     * Main-screen layout, either found in the container or built in init, depending on
     * AppConfig.embeddedVideoLayout.
     */
    private VideoPageView mainLayout;
    /**
     * External-display layout; null unless the doubleScreen feature flag is on and
     * initDoubleScreenLayout ran.
     */
    private VideoPageView doubleScreenLayout;
    /**
     * Set near the end of init, once both layouts are attached; attachDoubleScreenView and
     * detachDoubleScreenView return early until then.
     */
    private boolean initialized;
    /**
     * Placeholder text for an empty lyric, read from resources on first need and reused
     * afterwards.
     */
    private String emptyLyricText;
    /**
     * Created in init and bound to one lyric view; showLyric and stopLyric use it without a null
     * check, so they need init to have run first.
     */
    private LyricManager lyricProcessor;

    /**
     * doOnSubscribe hook of loadLyric: as the fetch begins it marks the lyric visible and shows
     * loading on both layouts, so onPlaybackTick starts seeking them. The Disposable is not
     * stored, so the fetch cannot be cancelled through it.
     */
    private void onLyricSubscribe(Disposable disposable) {
        lyricVisible = true;
        if (mainLayout != null) {
            mainLayout.showLoading();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showLoading();
        }
    }

    /**
     * Runs on the io scheduler. It reads the lyric at audio.getLyricPath() over HTTP and emits the
     * whole body as one string; a non-200 status emits an error instead. Exceptions such as a
     * malformed URL or an I/O failure leave the method, and Observable.create passes them to the
     * observer's onError, so every failure ends in the empty-lyric tip.
     */
    private static void fetchLyric(UserAudio audio, ObservableEmitter emitter) throws Exception {
        Logger2.info("get lyric of %s from url: %s", audio.getMediaName(), audio.getLyricPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(audio.getLyricPath()).openConnection();
        try {
            // Takes effect because getResponseCode below is what opens the connection; 50000 ms is
            // 50 seconds.
            connection.setConnectTimeout(50000);
            if (connection.getResponseCode() == 200) {
                InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                StringBuilder builder = new StringBuilder();
                try {
                    BufferedReader buffer = new BufferedReader(reader);
                    // readLine strips each line terminator and a "\n" is appended in its place, so
                    // a body with CRLF lines "a" and "b" comes out as "a\nb\n".
                    for (String line; (line = buffer.readLine()) != null; ) {
                        builder.append(line).append("\n");
                    }
                } finally {
                    // Closing the reader also closes the connection's input stream; the outer
                    // finally still disconnects on every path.
                    reader.close();
                }
                // A single item is emitted and onComplete is not called; the observer's onComplete
                // is empty, so nothing waits for it.
                emitter.onNext(builder.toString());
            } else {
                emitter.onError(new Exception("connect fail"));
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Does nothing unless the paySing flag is set. Otherwise it adds the overlay and wires its
     * callback with the current account id; userSession.get() builds the view model on its first
     * call.
     */
    private void initCountdownTimer(final Context context) {
        if (!FeatureFlags.songConfig.paySing) {
            return;
        }

        countdownView = new PaySingLayout(context);
        // The overlay covers the whole container.
        container.addView(countdownView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        countdownView.setCallback(userSession.get().getAccountId(), new PaySingLayout.PaySingCallback() {

            @Override
            public void onCountdownStart() {
                // When the countdown starts, playback pauses through the VOD state controller and
                // the brightness value stored in appConfig is applied.
                playlistManager.pausePlayback();
                auxiliaryController.setBrightness(appConfig.getIntCount());
            }

            @Override
            public void onCountdownTick() {
                // Each tick asks the media manager to reload, then to clear its completed record.
                playbackController.reload();
                playbackController.clearCompleted();
            }
        });
    }

    /**
     * Called from init after lyricDisabled is read: when double-screen scoring is active, the main
     * layout switches to its score view.
     */
    private void updateMainLayoutForDualScreen() {
        if (isDoubleScreenActive()) {
            if (mainLayout != null) {
                mainLayout.showScoreView();
            }
        }
    }

    /**
     * Routing key for the either-or score calls: an external display was found at init and lyrics
     * are not disabled. With a display present and lyricDisabled false, this gives true and
     * setSongMidiInfo goes only to doubleScreenLayout; with lyricDisabled true, it goes only to
     * mainLayout.
     */
    private boolean isDoubleScreenActive() {
        return doubleScreenEnabled && !lyricDisabled;
    }

    /**
     * Hands the double layout to the display controller and registers its auxiliary surface for
     * full-screen changes. After init, doubleScreenLayout is used here without a check, so a
     * double layout must exist.
     */
    public void attachDoubleScreenView() {
        if (!initialized)
            return;
        doubleScreenManager.setVideoLayout(doubleScreenLayout);
        auxiliaryController.addFullScreenListener(doubleScreenLayout.getAuxiliarySurfaceView()::onFullScreenChanged);
    }

    public void setSongPosition(int value) {
        if (mainLayout != null) {
            mainLayout.setVideoMode(value);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setVideoMode(value);
        }
    }

    public void showTip(int flag, String message) {
        // A null or empty message is dropped before it reaches either layout.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.showMessage(flag, message);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showMessage(flag, message);
        }
    }

    /**
     * Both layouts show the comments, but only one gets the hide listener: the double layout when
     * it exists, otherwise the main one.
     */
    public void showComments(int count, List<SongComment> comments, SongOpenView.OnHideListener listener) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showComments(count, comments, listener);
            listener = null;
        }
        if (mainLayout != null) {
            mainLayout.showComments(count, comments, listener);
        }
    }

    public void setSongFavorite(int value, boolean flag) {
        if (mainLayout != null) {
            mainLayout.setItemEnabled(value, flag);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setItemEnabled(value, flag);
        }
    }

    /**
     * Moves the lyric to the player position. While showLyric's lyric runs, both layouts get time
     * + 200 through setDuration, so 10000 becomes 10200. Otherwise, if a lyric is only visible
     * (for example a loadLyric text), both are seeked to time + 500, giving 10500. With neither
     * flag set, nothing happens.
     */
    public void onPlaybackTick(final long time) {
        if (lyricShowing) {
            if (this.mainLayout != null) {
                mainLayout.setDuration(time + 200L);
            }
            if (this.doubleScreenLayout != null) {
                doubleScreenLayout.setDuration(time + 200L);
            }
        } else {
            if (!lyricVisible) {
                return;
            }
            if (this.mainLayout != null) {
                mainLayout.seekTo(time + 500L);
            }
            if (this.doubleScreenLayout != null) {
                doubleScreenLayout.seekTo(time + 500L);
            }
        }
    }

    /**
     * Passes the elapsed time and the remainder: time 30 with total 100 gives setCountdown(30,
     * 70). updateLicenseRemain passes its two values unchanged instead.
     */
    public void updateCountdown(long time, long total) {
        if (countdownView != null) {
            countdownView.setCountdown(time, total - time);
        }
    }

    /**
     * Builds the double layout only when the doubleScreen feature flag is on, picking its class by
     * device model; init attaches it later.
     */
    public void initDoubleScreenLayout(Context context) {
        if (FeatureFlags.songConfig.player.doubleScreen) {
            if (PlayerManager.isRk3288Model()) {
                doubleScreenLayout = new MediaProjectionView(context);
            } else {
                doubleScreenLayout = new PlayerContentView(context, deviceInfo.isThunderFamily());
            }
        }
    }

    /**
     * Order matters. setContainer comes first. Here the double layout is attached before
     * mainLayout, followed by the lyric manager, the lyricDisabled flag, the score view and the
     * countdown overlay. listener and controlListener go to both layouts' attachLayout.
     */
    public void init(final Context context, boolean isHotSingEnabled, final PlaybackListener2 listener, PlayControlListener controlListener) {
        // Read only here, so an external display that appears later does not change routing.
        doubleScreenEnabled = doubleScreenManager.hasExternalDisplay();
        if (AppConfig.embeddedVideoLayout) {
            initDoubleScreenLayout(context);
        }

        // doubleScreenLayout is used here without a check, so with this flag on it must already
        // exist: built just above under embeddedVideoLayout, or otherwise by an earlier
        // initDoubleScreenLayout call.
        if (FeatureFlags.songConfig.player.doubleScreen) {
            doubleScreenLayout.initLayout(
                    container,
                    playerHost,
                    doubleScreenManager,
                    appConfig,
                    isHotSingEnabled,
                    appConfig.getLayoutOption()
            );
            doubleScreenLayout.attachLayout(controlListener, listener);
            // The display controller gets the layout here only if a display was present at this
            // moment; attachDoubleScreenView can do it later.
            if (doubleScreenEnabled) {
                doubleScreenManager.setVideoLayout(doubleScreenLayout);
            }
        }

        if (AppConfig.embeddedVideoLayout) {
            // The embedded layout comes from the container's view tree, so the container must hold
            // a view with this id whose type fits VideoPageView, since findViewById casts it.
            mainLayout = container.findViewById(R.id.video_main_layout);
            mainLayout.scrollToBottom();
        } else {
            // Without the embedded layout, the class depends first on the device model, then on
            // the floatVgaLayout UI flag.
            if (PlayerManager.isRk3288Model()) {
                mainLayout = new Rk3288VideoMainLayout(context);
            } else if (FeatureFlags.songConfig.ui.floatVgaLayout) {
                mainLayout = new OttVideoMainLayoutImpl(context);
            } else {
                mainLayout = new OttVideoMainLayout(context);
            }
        }

        // Same arguments as the double layout's initLayout, so both share the container, volume
        // manager, display controller, store and layout option.
        mainLayout.initLayout(
                container,
                playerHost,
                doubleScreenManager,
                appConfig,
                isHotSingEnabled,
                appConfig.getLayoutOption()
        );
        mainLayout.attachLayout(controlListener, listener);
        // On the device family this FeatureFlags check picks out, the main layout is told to pause
        // playback right after attaching.
        if (FeatureFlags.isMeizuDevice()) {
            mainLayout.pausePlayback();
        }

        // Set before the lyric and countdown setup, but after both layouts are attached.
        initialized = true;

        // The lyric manager draws on a single view: the main layout's when it exists, else the
        // double layout's. The other layout gets lyric data only through showPanel in showLyric.
        lyricProcessor = new LyricManager(app.getBaseContext());
        if (mainLayout != null) {
            lyricProcessor.setLyricView(mainLayout.getLyricView());
        } else if (doubleScreenLayout != null) {
            lyricProcessor.setLyricView(doubleScreenLayout.getLyricView());
        }

        // Read before updateMainLayoutForDualScreen, which depends on it through
        // isDoubleScreenActive.
        lyricDisabled = appConfig.isLyricDisabled();
        updateMainLayoutForDualScreen();
        // Added after the layouts; in a FrameLayout a later child draws above earlier ones.
        initCountdownTimer(context);
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setVerticalScroll(SongMarqueeText marquee) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setVerticalScroll(marquee);
        }
        if (mainLayout != null) {
            mainLayout.setVerticalScroll(marquee);
        }
    }

    /**
     * Either-or routing: with isDoubleScreenActive true, the track goes only to the double layout,
     * otherwise only to the main one. setScoreData, setCurrentTime and showScoreReport route the
     * same way.
     */
    public void setSongMidiInfo(ScoreTrack track) {
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.setSongMidiInfo(track);
            }
        } else {
            if (mainLayout != null) {
                mainLayout.setSongMidiInfo(track);
            }
        }
    }

    public void setScoreData(ValuePair data, ScoreTrack track) {
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.applySongMidi(data, track);
            }
        } else {
            if (mainLayout != null) {
                mainLayout.applySongMidi(data, track);
            }
        }
    }

    /**
     * Unlike setSongMidiInfo, the main layout always gets the dialog, and the double layout also
     * gets it when double-screen scoring is active. setMaxScore follows the same pattern.
     */
    public void setSingingState(ScoreResult result) {
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.showDialog(result);
            }
        }
        if (mainLayout != null) {
            mainLayout.showDialog(result);
        }
    }

    public void setPitchData(ScoreSummary summary) {
        if (this.doubleScreenLayout != null) {
            doubleScreenLayout.showSheet(summary);
        }
        if (this.mainLayout != null) {
            mainLayout.showSheet(summary);
        }
    }

    /**
     * Only the double layout gets the pitch popup; showHighlight makes the same call.
     */
    public void setCurrentPitch(TextEntry meta) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showPopup(meta);
        }
    }

    /**
     * Fetches a lyric text from the audio's URL off the main thread and hands it to both layouts.
     * On failure, both show a tip built from the song name, singer and empty-lyric text.
     * lyricVisible is set as the fetch starts but lyricShowing is not, so onPlaybackTick seeks
     * rather than setting a duration.
     */
    public void loadLyric(final UserAudio audio) {
        // subscribeOn moves fetchLyric to the io scheduler; observeOn brings every observer
        // callback back to the main thread, where views can change.
        Observable.create((emitter) -> fetchLyric(audio, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> onLyricSubscribe(disposable))
                .subscribe(new Observer() {

                    // The raw text goes as received to each layout's showError; no locale
                    // conversion runs here, unlike in showLyric.
                    public void onLyricLoaded(String lyric) {
                        Logger2.info("show lyric of %s: \n%s", audio.getMediaName(), lyric);
                        if (mainLayout != null) {
                            mainLayout.showError(lyric);
                        }
                        if (doubleScreenLayout != null) {
                            doubleScreenLayout.showError(lyric);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Message shape: name label + name, blank line, singer label + singer,
                        // blank line, empty-lyric text. The labels come from string resources, so
                        // they follow the device locale.
                        String message = app.getResources().getString(R.string.song_name)
                                + audio.getMediaName() + "\n\n" + app.getResources().getString(R.string.song_singer)
                                + audio.getSingerName() + "\n\n" + app.getResources().getString(R.string.song_lyric_empty);
                        if (mainLayout != null) {
                            mainLayout.showTip(message);
                        }
                        if (doubleScreenLayout != null) {
                            doubleScreenLayout.showTip(message);
                        }
                    }

                    // The observer is raw-typed, so each item arrives as Object and is cast back
                    // to the String that fetchLyric emits.
                    @Override
                    public void onNext(Object obj) {
                        onLyricLoaded((String) obj);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    public void setQrcode(MobileQrcode qrcode) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setQrcode(qrcode);
        }
        if (mainLayout != null) {
            mainLayout.setQrcode(qrcode);
        }
    }

    public void setSongTitle(SongTitle title, String singerName) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showSongTitle(title, singerName);
        }
    }

    public void setMedia(Media media) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.playMedia(media);
        }
        if (mainLayout != null) {
            mainLayout.playMedia(media);
        }
    }

    public void setMediaVocalMode(Media media, boolean flag) {
        if (this.doubleScreenLayout != null) {
            // Auto-start is on only when flag is false and no broadcast runs: flag false and idle
            // gives true, while flag true or broadcasting gives false. onMediaPlayed passes its
            // loadAd here as flag.
            this.doubleScreenLayout.playMediaWithAutoStart(media, !flag && !sessionState.isBroadcasting());
        }
        if (this.mainLayout != null) {
            this.mainLayout.playMediaWithAutoStart(media, !flag && !sessionState.isBroadcasting());
        }
    }

    public void setPageListener(VideoPageListener listener) {
        if (mainLayout != null) {
            mainLayout.setPageListener(listener);
        }
    }

    /**
     * Only one layout gets the listener: the main one when present, else the double one.
     */
    public void setScoreResultViewListener(ScoreResultView.ViewStatusListener listener) {
        if (mainLayout != null) {
            mainLayout.setScoreResultViewListener(listener);
        } else if (doubleScreenLayout != null) {
            doubleScreenLayout.setScoreResultViewListener(listener);
        }
    }

    public void setLogo(String s) {
        // null becomes "" so neither layout receives null from here.
        if (s == null) {
            s = "";
        }
        if (this.doubleScreenLayout != null) {
            this.doubleScreenLayout.setLogo(s);
        }
        if (this.mainLayout != null) {
            this.mainLayout.setLogo(s);
        }
    }

    public void showQrcodeBg(String url, CavcaQrcodeBg bg) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setCavcaQrcode(url, bg);
        }
    }

    public void showSongInfo(String name, String singer) {
        if (mainLayout != null) {
            mainLayout.setTitleText(name, singer);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setTitleText(name, singer);
        }
    }

    public void showSongDetail(String text, String icon, TableBroadcastView.OnHideListener listener) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showScoreResult(text, icon, listener);
        }
    }

    public void setPlaylist(List<Song> songList, int language1, int language2, boolean flag) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setPlaylist(songList, language1, language2, flag);
        }
    }

    public void setLyricViewVisible(boolean flag) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setMuseLyricViewVisible(flag);
        }
    }

    public void showPlayStatus(boolean flag, String message, String hint) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showOverlay(flag, message, hint);
        }
        if (mainLayout != null) {
            mainLayout.showOverlay(flag, message, hint);
        }
    }

    /**
     * The main overlay is hidden on every call. The external-display handling runs only when flag
     * is set, and it ends in hidePresentation even when the doubleScreen feature is off.
     */
    public void onActivityPaused(boolean flag, boolean info) {
        if (mainLayout != null) {
            mainLayout.hideVideoOverlay();
        }

        if (flag) {
            if (FeatureFlags.songConfig.player.doubleScreen) {
                // On one device model, with the debug flag and info both set, the display is
                // disabled through the system controller instead of screen casting.
                if (deviceInfo.isLkRk3568Model() && FeatureFlags.isDebugFlag() && info) {
                    screenCastController.disableDisplay();
                } else {
                    // Certain device families start the player's screen cast here; a failure is
                    // logged, and hidePresentation below still runs.
                    if (deviceInfo.isThunderFamily() || deviceInfo.isOgA40MediaPlayer()) {
                        try {
                            Logger2.debug("onActivityPaused startScreenCast");
                            FactoryMediaPlayer.getInstance().startScreenCast();
                        } catch (Exception e) {
                            Logger2.error(e, "onActivityPaused startScreenCast error");
                        }
                    }
                }
            }
            doubleScreenManager.hidePresentation();
        }
    }

    /**
     * Before init it does nothing; after init it hands the double layout to the display
     * controller, as attachDoubleScreenView does, then pauses the auxiliary controller's view.
     */
    public void detachDoubleScreenView() {
        if (!initialized)
            return;
        doubleScreenManager.setVideoLayout(doubleScreenLayout);
        auxiliaryController.pauseView();
    }

    public void setVolume(int volume) {
        if (mainLayout != null) {
            mainLayout.setVolume(volume);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setVolume(volume);
        }
    }

    /**
     * The buffer position follows the either-or score routing of isDoubleScreenActive.
     */
    public void setCurrentTime(long time) {
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.setBufferPosition(time);
            }
        } else {
            if (mainLayout != null) {
                mainLayout.setBufferPosition(time);
            }
        }
    }

    public void setNextMedia(Media media) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.removeMedia(media);
        }
        if (mainLayout != null) {
            mainLayout.removeMedia(media);
        }
    }

    public void setQrcodeText(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setQrcode(text);
        }
        if (mainLayout != null) {
            mainLayout.setQrcode(text);
        }
        // The same text also becomes the pay-sing overlay's QR URL when that overlay exists;
        // refreshVipState sets that URL from the account id instead.
        if (countdownView != null) {
            countdownView.updateQrcodeUrl(text);
        }
    }

    public void setArtistInfo(String name, String singer) {
        if (mainLayout != null) {
            mainLayout.setSubtitle(name, singer);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setSubtitle(name, singer);
        }
    }

    public void setMuteState(boolean flag) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setPlaying(flag);
        }
        if (mainLayout != null) {
            mainLayout.setPlaying(flag);
        }
    }

    public void setAutoLightEnabled(boolean flag) {
        if (mainLayout != null) {
            mainLayout.setAutoLight(flag);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setAutoLight(flag);
        }
    }

    /**
     * Returns null when there is no double layout, so callers must handle that.
     */
    public BaseMaskSurfaceView getAuxiliaryView() {
        if (doubleScreenLayout != null) {
            return doubleScreenLayout.getAuxiliarySurfaceView();
        }
        return null;
    }

    public void setLightLevel(int value) {
        if (mainLayout != null) {
            mainLayout.setProgress(value);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setProgress(value);
        }
    }

    public void setNoticeText(String text) {
        if (mainLayout != null) {
            mainLayout.setStatusText(text);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setStatusText(text);
        }
    }

    public MuseVideoView getVideoView() {
        // Neither branch checks for null: on the model matched by this check the double layout
        // must exist, elsewhere the main one, so this needs init first.
        if (PlayerManager.isRk3288Model()) {
            return this.doubleScreenLayout.getVideoView();
        }
        return this.mainLayout.getVideoView();
    }

    public void setBufferPercent(int value) {
        if (mainLayout != null) {
            mainLayout.setToneLevel(value);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setToneLevel(value);
        }
    }

    public void setPreviewMedia(Media media) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.addMedia(media);
        }
        if (mainLayout != null) {
            mainLayout.addMedia(media);
        }
    }

    /**
     * Sets both lyric flags, loads the text into the lyric manager, starts it and pushes the
     * parsed lyric to both layouts' showPanel. lyricProcessor is used unchecked, so init must have
     * run.
     */
    public void showLyric(String rawLyric) {
        lyricVisible = true;
        lyricShowing = true;

        if (TextUtils.isEmpty(rawLyric)) {
            Logger2.debug("MuseVideoController show .LS empty lyric");
            // The resource lookup happens once; later empty lyrics reuse the cached text.
            if (TextUtils.isEmpty(emptyLyricText)) {
                emptyLyricText = app.getResources().getString(R.string.song_lyric_empty);
            }
            // The placeholder skips locale conversion and goes through the unchecked load.
            lyricProcessor.loadLyricUnchecked(emptyLyricText);
        } else {
            Logger2.debug("MuseVideoController show .LS lyric");
            // Non-empty lyrics pass through LocaleUtil.convertChinese before they are loaded.
            String converted = LocaleUtil.convertChinese(rawLyric);
            lyricProcessor.loadLyric(converted);
        }
        // Started after either load, so the lyric manager runs on the new text.
        lyricProcessor.start();

        if (mainLayout != null) {
            mainLayout.showPanel(lyricProcessor.getLyric());
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showPanel(lyricProcessor.getLyric());
        }
    }

    public void setLyricTexts(String s1, String s2) {
        if (mainLayout != null) {
            mainLayout.setHint(s1, s2);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setHint(s1, s2);
        }
    }

    public void setScoreVisible(boolean flag) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setMuted(flag);
        }
        if (mainLayout != null) {
            mainLayout.setMuted(flag);
        }
    }

    /**
     * Clears only lyricVisible. lyricShowing stays set and the lyric manager keeps running, so
     * onPlaybackTick still calls setDuration, and toggleLyric can bring the same lyric back.
     */
    public void hideLyric() {
        lyricVisible = false;
        if (mainLayout != null) {
            mainLayout.hideControls();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideControls();
        }
    }

    public void setFullscreenDelay(int delay) {
        if (mainLayout != null) {
            mainLayout.setFullscreenDelay(delay);
        }
    }

    public void setScrollText(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setScroll(text);
        }
        if (mainLayout != null) {
            mainLayout.setScroll(text);
        }
    }

    public void setQrcodeVisible(boolean flag) {
        if (mainLayout != null) {
            mainLayout.setQRCodeVisibility(flag);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setQRCodeVisibility(flag);
        }
    }

    public void setMaxScore(int value) {
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.setMaxScore(value);
            }
        }
        if (mainLayout != null) {
            mainLayout.setMaxScore(value);
        }
    }

    public void showScoreTip(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setBackground(text);
        }
    }

    /**
     * The main layout always gets the flag; the double layout gets it only when double-screen
     * scoring is active.
     */
    public void setFooterVisible(boolean flag) {
        if (mainLayout != null) {
            mainLayout.setFullscreen2(flag);
        }
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.setFullscreen2(flag);
            }
        }
    }

    public boolean isLyricVisible() {
        return lyricVisible;
    }

    /**
     * Clears both flags so onPlaybackTick stops moving the lyric, stops the lyric manager and
     * calls startPlayback on each layout. lyricProcessor is not null-checked, so init must have
     * run.
     */
    public void stopLyric() {
        lyricShowing = false;
        lyricVisible = false;
        lyricProcessor.stop();

        if (mainLayout != null) {
            mainLayout.startPlayback();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.startPlayback();
        }
    }

    public void showSingerName(String singer) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setArtist(singer);
        }
    }

    public void setHeaderVisible(boolean flag) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setLoading(flag);
        }
        if (mainLayout != null) {
            mainLayout.setLoading(flag);
        }
    }

    public void onPlayStart() {
        if (mainLayout != null) {
            mainLayout.stopPlayback();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.stopPlayback();
        }
    }

    public void setTitleText(String title) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showNotice(title);
        }
    }

    public void showPlayMenu() {
        if (mainLayout != null) {
            mainLayout.showQrcode();
        }
    }

    public void setSubtitle(String subtitle) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setCover(subtitle);
        }
    }

    public void onNextSong() {
        if (mainLayout != null) {
            mainLayout.onPause();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.onPause();
        }
    }

    public void setSubtitleText(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showWarning(text);
        }
    }

    public void hideSwitchPanel() {
        if (mainLayout != null) {
            mainLayout.showVideoOverlay();
        }
    }

    public void setVocalText(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setLyricTitle(text);
        }
    }

    public boolean isMainLayoutPlaying() {
        return mainLayout != null && mainLayout.isVideoReady();
    }

    public void setCountdownText(String text) {
        if (countdownView != null) {
            countdownView.showActiveQrcode(text);
        }
    }

    public void pauseLayout() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.pollState();
        }
    }

    public void setVocalTip(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setScorePrompt(text);
        }
    }

    public void setRecordTip(String modeName) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setBadge(modeName);
        }
    }

    public void onSingSwitch() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.resetPlayer();
        }
    }

    public void showLoading() {
        if (mainLayout != null) {
            mainLayout.enableScreenSaver();
        }
    }

    public void setFooterTip(String text) {
        if (mainLayout != null) {
            mainLayout.setFooterTip(text);
        }
    }

    public void hideTip() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.disableTouch();
        }
    }

    public void setStatusMessage(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setNotice(text);
        }
    }

    public void resumeLayout() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.clearScreen();
        }
    }

    public void setPitchTip(String text) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setDeviceName(text);
        }
    }

    public void onPlayPause() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showSecondary();
        }
        if (mainLayout != null) {
            mainLayout.showSecondary();
        }
    }

    public void onStopSinging() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideStatus();
        }
        if (mainLayout != null) {
            mainLayout.hideStatus();
        }
    }

    public void onScreenTouch() {
        if (mainLayout != null) {
            mainLayout.showLoading();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showLoading();
        }
    }

    public void onSongStarted() {
        if (mainLayout != null) {
            mainLayout.dismissOverlay();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.dismissOverlay();
        }
    }

    /**
     * Shape shared by the display-adjust methods below. Nothing happens without a double layout. A
     * toast appears when no external display is present right now, checked live rather than
     * through doubleScreenEnabled. Bounds change through the system controller when isTSConnected
     * is true. Otherwise the double layout's own action runs; here that pair is shrinkBounds or
     * closeSettings.
     */
    public void toggleDoubleScreen() {
        if (doubleScreenLayout != null) {
            if (doubleScreenManager.hasExternalDisplay()) {
                if (screenCastController.isTSConnected()) {
                    screenCastController.shrinkBounds();
                } else {
                    doubleScreenLayout.closeSettings();
                }
            } else {
                ToastUtils.showShort(app, R.string.setting_screen_double_screen_need);
            }
        }
    }

    public void updateSongInfo() {
        if (mainLayout != null) {
            mainLayout.hideSecondary();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideSecondary();
        }
    }

    /**
     * Same shape: expandBounds when connected, otherwise resetSettings.
     */
    public void pauseDoubleScreen() {
        if (doubleScreenLayout != null) {
            if (doubleScreenManager.hasExternalDisplay()) {
                if (screenCastController.isTSConnected()) {
                    screenCastController.expandBounds();
                } else {
                    doubleScreenLayout.resetSettings();
                }
            } else {
                ToastUtils.showShort(app, R.string.setting_screen_double_screen_need);
            }
        }
    }

    /**
     * Same shape: expandHorizontal when connected, otherwise the double layout's showLyric.
     */
    public void resumeDoubleScreen() {
        if (doubleScreenLayout != null) {
            if (doubleScreenManager.hasExternalDisplay()) {
                if (screenCastController.isTSConnected()) {
                    screenCastController.expandHorizontal();
                } else {
                    doubleScreenLayout.showLyric();
                }
            } else {
                ToastUtils.showShort(app, R.string.setting_screen_double_screen_need);
            }
        }
    }

    /**
     * Same shape: shrinkVertical when connected, otherwise openSettings.
     */
    public void mirrorDoubleScreen() {
        if (doubleScreenLayout != null) {
            if (doubleScreenManager.hasExternalDisplay()) {
                if (screenCastController.isTSConnected()) {
                    screenCastController.shrinkVertical();
                } else {
                    doubleScreenLayout.openSettings();
                }
            } else {
                ToastUtils.showShort(app, R.string.setting_screen_double_screen_need);
            }
        }
    }

    public void hideMainMenu() {
        if (mainLayout != null) {
            mainLayout.hideLoading();
        }
    }

    public void showDoubleMenu() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.lockLayout();
        }
    }

    public View getLayoutView() {
        if (doubleScreenLayout != null) {
            return doubleScreenLayout.getLayout();
        }
        return null;
    }

    public void hideDoubleMenu() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.unlockLayout();
        }
    }

    public void showDoubleList() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.scrollToTop();
        }
    }

    public void hideLyricTools() {
        if (mainLayout != null) {
            mainLayout.onVideoStop();
        }
    }

    /**
     * Counterpart of onActivityPaused, but with no flag to gate it: the cast is stopped only if
     * isScreenCast reports one running, and showPresentation runs on every call.
     */
    public void onActivityResumed() {
        if (mainLayout != null) {
            mainLayout.onLayoutShown();
        }

        if (FeatureFlags.songConfig.player.doubleScreen) {
            if (deviceInfo.isLkRk3568Model() && FeatureFlags.isDebugFlag()) {
                screenCastController.suspendDisplay();
            } else {
                if (deviceInfo.isThunderFamily() || deviceInfo.isOgA40MediaPlayer()) {
                    try {
                        Logger2.debug("onActivityResumed stopScreenCast");
                        if (FactoryMediaPlayer.getInstance().isScreenCast()) {
                            FactoryMediaPlayer.getInstance().stopScreenCast();
                        }
                    } catch (Exception e) {
                        Logger2.error(e, "onActivityResumed stopScreenCast error");
                    }
                }
            }
        }
        doubleScreenManager.showPresentation();
    }

    public void onShowSubMenu() {
        if (mainLayout != null) {
            mainLayout.onVideoStart();
        }
    }

    /**
     * Does nothing unless the defaultScore flag is on. Then the main layout always gets
     * onVideoStop, and the double layout gets it only with double-screen scoring active.
     */
    public void refreshDoubleScreen() {
        if (!FeatureFlags.ScoreFlags.defaultScore) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.onVideoStop();
        }
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.onVideoStop();
            }
        }
    }

    public void onRefreshLyric() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideSurface();
        }
        if (mainLayout != null) {
            mainLayout.hideSurface();
        }
    }

    /**
     * The main layout's answer wins whenever it exists, even when false; the double layout is
     * asked only when there is no main layout.
     */
    public boolean isSingingState() {
        if (mainLayout != null) {
            return mainLayout.hasAuxiliary();
        }
        if (doubleScreenLayout != null) {
            return doubleScreenLayout.hasAuxiliary();
        }
        return false;
    }

    public void onExpandMenu() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showSurface();
        }
        if (mainLayout != null) {
            mainLayout.showSurface();
        }
    }

    public void startCountdown() {
        if (countdownView != null) {
            countdownView.hideActiveQrcode();
        }
    }

    public void pauseCountdown() {
        if (countdownView != null) {
            countdownView.hideTimer();
        }
    }

    public void cancelCountdown() {
        if (countdownView != null) {
            countdownView.showTimer();
        }
    }

    public void onSingResume() {
        if (mainLayout != null) {
            mainLayout.enterFullscreen();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.enterFullscreen();
        }
    }

    public void onSingPause() {
        if (mainLayout != null) {
            mainLayout.exitFullscreen();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.exitFullscreen();
        }
    }

    public void hideLyricTips() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideVolume();
        }
    }

    public void onLayoutChanged() {
        if (mainLayout != null) {
            mainLayout.pauseLayout();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.pauseLayout();
        }
    }

    public void onSwitchLyric() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.refreshQueue();
        }
    }

    public void onClickSong() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showVolume();
        }
    }

    public boolean isDoubleScreenPlaying() {
        if (doubleScreenLayout != null) {
            return doubleScreenLayout.isAudioOn();
        }
        return false;
    }

    public void showScore() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showBrightness();
        }
    }

    public void hideScore() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideAlert();
        }
    }

    public void onScoreStart() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showAlert();
        }
    }

    public void onScoreEnd() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideSearch();
        }
    }

    public void onScoreReset() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showSearch();
        }
    }

    public void onDestroyLayout() {
        if (mainLayout != null) {
            mainLayout.resumeLayout();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.resumeLayout();
        }
    }

    public void onBackPressed() {
        if (mainLayout != null) {
            mainLayout.refreshView();
        }
    }

    /**
     * Same shape as toggleDoubleScreen: shrinkHorizontal when connected, otherwise the double
     * layout's hideLyric.
     */
    public void hideDoubleScreen() {
        if (doubleScreenLayout != null) {
            if (doubleScreenManager.hasExternalDisplay()) {
                if (screenCastController.isTSConnected()) {
                    screenCastController.shrinkHorizontal();
                } else {
                    doubleScreenLayout.hideLyric();
                }
            } else {
                ToastUtils.showShort(app, R.string.setting_screen_double_screen_need);
            }
        }
    }

    /**
     * Same shape: expandVertical when connected, otherwise toggleLyric on the double layout.
     */
    public void closeDoubleScreen() {
        if (doubleScreenLayout != null) {
            if (doubleScreenManager.hasExternalDisplay()) {
                if (screenCastController.isTSConnected()) {
                    screenCastController.expandVertical();
                } else {
                    doubleScreenLayout.toggleLyric();
                }
            } else {
                ToastUtils.showShort(app, R.string.setting_screen_double_screen_need);
            }
        }
    }

    /**
     * In both the connected and unconnected cases, the double layout's QR code is hidden; a
     * connected display also has its bounds cleared.
     */
    public void hideQrcodeView() {
        if (doubleScreenLayout != null) {
            if (doubleScreenManager.hasExternalDisplay()) {
                if (screenCastController.isTSConnected()) {
                    doubleScreenLayout.hideQrcode();
                    screenCastController.clearBounds();
                } else {
                    doubleScreenLayout.hideQrcode();
                }
            } else {
                ToastUtils.showShort(app, R.string.setting_screen_double_screen_need);
            }
        }
    }

    /** Input came from this source (remote key, touch ...): the layouts hear of it. */
    public void setStatusListener(ControlSource source) {
        // The two layouts receive the source through different methods: setControlSource on the
        // main one, onControlEvent on the double one.
        if (mainLayout != null) {
            mainLayout.setControlSource(source);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.onControlEvent(source);
        }
    }

    /** BACK goes to the video layout first (it leaves full screen); true when it took it. */
    public boolean handleBackPressed() {
        // Gives false when there is no main layout.
        return mainLayout != null && mainLayout.handleBack();
    }

    /*
     * Calls of PlayerManager2: the mic and mixed volume levels, the comment loading and the
     * score result go to the page's layouts.
     */

    public void setMicVolume(int level) {
        if (mainLayout != null) {
            mainLayout.setSingVolLv(level);
        }
    }

    public void setMixVolume(int level) {
        if (mainLayout != null) {
            mainLayout.setAccompVolLv(level);
        }
    }

    public void hideLoading() {
        if (mainLayout != null) {
            mainLayout.hideLoading();
        }
    }

    /** The score card over the video: it shows, counts down and then hides, which lets the next song play. */
    public void showScoreResult() {
        if (mainLayout != null) {
            mainLayout.refreshScoreResultQrcode();
        }
    }

    public void showScoreBoard() {
        showScoreResult();
    }

    /** The animation layer over the video: shown for disco songs, hidden otherwise. */
    public void show() {
        onExpandMenu();
    }

    public void hide() {
        onRefreshLyric();
    }

    /** The home page shows: the window layout may go full screen again after the timeout. */
    public void onHomeShown() {
        if (mainLayout != null) {
            mainLayout.startFullscreenTimer();
        }
    }

    /** A child page opens over the home page: the video shrinks to its preview corner. */
    public void hidePreview() {
        if (mainLayout != null) {
            mainLayout.stopFullscreenTimer();
        }
    }

    /** A voice (AI) action counts as activity on the video pages, like a key or touch. */
    public void onAudioCtrl(ControlSource source) {
        setStatusListener(source);
    }

    /** So does a text from the mobile remote. */
    public void setSubtitle(ControlSource source) {
        setStatusListener(source);
    }

    /** Pairs with hideLyricTools, which the dialogs' dismiss listeners call. */
    public void onDialogShown() {
        onShowSubMenu();
    }

    /** The AI guide stays over the window layout, so the auto full screen is held back. */
    public void onAiDialogShown() {
        hidePreview();
    }

    public void onHideSubMenu() {
        hideLyricTools();
    }

    // The main screen shows these on the presenter's own overlays; the double screen mirrors them.
    public void showHighlight(TextEntry entry) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showPopup(entry);
        }
    }

    public void showVoiceText(String text) {
        setSubtitleText(text);
    }

    public void showActionText(String text) {
        setTitleText(text);
    }

    public void hideActionToast() {
        hideDoubleMenu();
    }

    public void showOverlayText(String text) {
        setVocalText(text);
    }

    public void showOrderSongs(List<Song> songs, int index, int total, boolean top) {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showOrderSongs(songs, index, total, top);
        }
    }

    public void hideOrderOverlay() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideOrderSongs();
        }
    }

    public void showToastText(String text) {
        ToastUtils.showLong(app, text);
        setTitleText(text);
    }

    public void onServerConnected() {
        hideActionToast();
    }

    // Picture position and size on the screen, from the mobile remote.
    public void zoomIn() {
        ScreenAdjustController.getInstance().zoomIn();
    }

    public void zoomOut() {
        ScreenAdjustController.getInstance().zoomOut();
    }

    public void moveUp() {
        ScreenAdjustController.getInstance().moveUp();
    }

    public void moveDown() {
        ScreenAdjustController.getInstance().moveDown();
    }

    public void moveLeft() {
        ScreenAdjustController.getInstance().moveLeft();
    }

    public void moveRight() {
        ScreenAdjustController.getInstance().moveRight();
    }

    public void resetScreen() {
        ScreenAdjustController.getInstance().resetPosition();
    }

    public void enterFullScreen() {
        if (mainLayout != null) {
            mainLayout.enterFullscreen();
        }
    }

    public void exitFullScreen() {
        if (mainLayout != null) {
            mainLayout.exitFullscreen();
        }
    }

    public void toggleFullScreen() {
        // With no main layout, this goes to enterFullScreen, which then does nothing.
        if (mainLayout != null && mainLayout.isFullscreen()) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /** Inverse of hideSwitchPanel. */
    public void showSwitchPanel() {
        if (mainLayout != null) {
            mainLayout.hideVideoOverlay();
        }
    }

    /** Hides the lyric, or shows the loaded one again. */
    public void toggleLyric() {
        // Showing again only sets the flag and restarts the lyric manager; showPanel is not sent
        // again. Before init creates lyricProcessor, it does nothing.
        if (lyricVisible) {
            hideLyric();
        } else if (lyricProcessor != null) {
            lyricVisible = true;
            lyricProcessor.start();
        }
    }

    /** The branch (place) name goes where setPitchTip shows its text. */
    public void setLightEnabled(Place place) {
        if (place != null) {
            setPitchTip(place.getLtName());
        }
    }

    /** Fire alarm: a double screen, if any, is attached and its alarm view gets the place. */
    public void attachDoubleScreenView(Place place) {
        // Without a double layout, nothing is attached and the place is ignored;
        // attachDoubleScreenView also waits for init.
        if (doubleScreenLayout == null) {
            return;
        }
        attachDoubleScreenView();
        if (place != null) {
            showSingerName(place.getLtName());
        }
    }

    public void onMediaPlayed(Media media, boolean loadAd) {
        setMediaVocalMode(media, loadAd);
    }

    public void onWaitingChanged(Media media) {
        setPreviewMedia(media);
    }

    /** No current download: the download info in the header is cleared. */
    public void onDownloadingChanged(String currentDownloadId) {
        // A non-empty id leaves the header as it is; a null or empty one clears it with empty
        // strings.
        if (TextUtils.isEmpty(currentDownloadId)) {
            updateDownload(false, "", "");
        }
    }

    /** A downloaded song is ready: the loading state gives way. */
    public void onDownloadedChanged(boolean notEmpty) {
        // false is ignored; true hides the main player state and the double layout's loading.
        if (!notEmpty) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.hidePlayerState();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.hideLoading();
        }
    }

    /**
     * The same three values reach both layouts, through different methods.
     */
    public void updateDownload(boolean current, String info, String speed) {
        if (mainLayout != null) {
            mainLayout.setDownloadInfo(current, info, speed);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.showOverlay(current, info, speed);
        }
    }

    public void onNetworkLost(Media media) {
        // With null media, no error is shown.
        if (media != null) {
            showStateError(app.getString(R.string.player_download_network_error_stream));
        }
    }

    public void onRoomTimeout() {
        showStateError(app.getString(R.string.video_room_timeout));
    }

    /**
     * The main layout shows the text as a player error, the double layout as status text.
     */
    private void showStateError(String text) {
        if (mainLayout != null) {
            mainLayout.showPlayerError(text);
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.setStatusText(text);
        }
    }

    /** Animations run only while the page is shown. */
    public void setUserVisible(boolean visible) {
        // Only the main layout gets the background-music animation calls; with no main layout,
        // this does nothing.
        if (mainLayout == null) {
            return;
        }
        if (visible) {
            mainLayout.resumeBackgroundMusicAnimation();
        } else {
            mainLayout.pauseBackgroundMusicAnimation();
        }
    }

    public void onPageHidden() {
        setUserVisible(false);
    }

    /** The sing guide shows while the mic detector listens. */
    public void onDetectStart() {
        onSwitchLyric();
    }

    public void onDetectStop() {
        if (doubleScreenLayout != null) {
            doubleScreenLayout.resumeLayout();
        }
    }

    /** Score report of a finished song, on the view that holds the score. */
    public void showScoreReport(ScoreSummary summary) {
        if (isDoubleScreenActive()) {
            if (doubleScreenLayout != null) {
                doubleScreenLayout.showScoreResult(summary);
            }
        } else if (mainLayout != null) {
            mainLayout.showScoreResult(summary);
        }
    }

    // Licence and pay-sing overlay (countdownView exists only with the pay-sing feature).
    public void showActivation(String code) {
        setCountdownText(code);
    }

    public void hideActivation() {
        startCountdown();
    }

    public void setPaysingVisible(boolean visible) {
        if (countdownView != null) {
            // The overlay becomes visible whatever the argument; the argument only chooses whether
            // the timer shows. hidePaysing takes it out of layout with GONE.
            countdownView.setVisibility(View.VISIBLE);
            if (visible) {
                countdownView.showTimer();
            } else {
                countdownView.hideTimer();
            }
        }
    }

    public void hidePaysing() {
        if (countdownView != null) {
            countdownView.setVisibility(View.GONE);
        }
    }

    public void refreshVipState() {
        if (countdownView != null) {
            // The account id is read again from the lazy view model and replaces any URL that
            // setQrcodeText set.
            countdownView.updateQrcodeUrl(userSession.get().getAccountId());
        }
    }

    /** remain counts down to the pay QR code; clearRoom runs after it before the room clears. */
    public void updateLicenseRemain(long remain, long clearRoom) {
        if (countdownView != null) {
            countdownView.setCountdown(remain, clearRoom);
        }
    }

    public void showPaySingText(String text) {
        setFooterTip(text);
    }

    // Video broadcast and skin preview (tradition main screen).
    /** Locked while a broadcast holds the screen; a new broadcast url unlocks it. */
    public void setScreenLocked(boolean locked) {
        // Loops over both layouts and skips nulls, with the same effect as the paired null checks
        // elsewhere.
        for (VideoPageView page : new VideoPageView[]{mainLayout, doubleScreenLayout}) {
            if (page == null) {
                continue;
            }
            if (locked) {
                page.lockLayout();
            } else {
                page.unlockLayout();
            }
        }
    }

    public void refreshScreen() {
        if (mainLayout != null) {
            mainLayout.refreshLayout();
        }
        if (doubleScreenLayout != null) {
            doubleScreenLayout.refreshLayout();
        }
    }

    /** The rotating song info in the pages' headers. */
    public void setRotationEnabled(boolean enabled) {
        for (VideoPageView page : new VideoPageView[]{mainLayout, doubleScreenLayout}) {
            if (page == null) {
                continue;
            }
            if (enabled) {
                page.showMarquee();
            } else {
                page.hideMarquee();
            }
        }
    }

    /** The video page shows while a skin is previewed. */
    public void enableScreen() {
        if (mainLayout != null) {
            mainLayout.showLayout();
        }
    }

    public void disableScreen() {
        if (mainLayout != null) {
            mainLayout.onLayoutHidden();
        }
    }
}
