/*
 * Declares the operations a video playback page offers: playback and volume commands, overlays and
 * dialogs for lyrics, scores, QR codes, broadcasts and comments, and lifecycle hooks for layout,
 * video and fullscreen changes. OttVideoMainLayoutImpl overrides initLayout, onLayoutShown,
 * hideVideoOverlay, onVideoStart and onVideoStop with matching signatures and uses them to create,
 * show or hide its window controller. Many operations share the same parameter list with another
 * method, or are overloads of one name. Each implementation decides which of these it treats
 * alike, so a change to one form should be checked against its twins.
 */
package com.belbevio.muse.desktop.ui.video;

import android.view.View;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.LyricInfo;
import com.belbevio.muse.desktop.PlaybackListener2;
import com.belbevio.muse.desktop.ScoreResult;
import com.belbevio.muse.desktop.ScoreSummary;
import com.belbevio.muse.desktop.ScoreTrack;
import com.belbevio.muse.desktop.SongMarqueeText;
import com.belbevio.muse.desktop.TextEntry;
import com.belbevio.muse.desktop.ValuePair;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.common.bean.CavcaQrcodeBg;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.common.bean.SongTitle;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.SongOpenView;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.layout.main.PlayControlListener;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.view.TableBroadcastView;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.lyric.MuseLyricView;
import com.belbevio.score.view.ScoreResultView;

import java.util.List;

/**
 * Operations of the video playback page.
 */
public interface VideoPageView {

    void updateAudioLevels(float first, float second, float third);

    void setProgress(int progress);

    void showMessage(int type, String text);

    /**
     * Takes a SongOpenView.OnHideListener, while showBroadcast and showTableBroadcast take a
     * TableBroadcastView.OnHideListener, so one listener instance cannot be passed to both kinds.
     */
    void showComments(int commentType, List<SongComment> comments, SongOpenView.OnHideListener listener);

    void setItemEnabled(int index, boolean enabled);

    void setDuration(long duration);

    /**
     * Has the same parameter types in the same order as setup. In OttVideoMainLayoutImpl it
     * creates the window controller from root's context and auxiliaryType and reads the volume
     * levels. onVideoStart and onVideoStop there test only the video view before using that
     * controller, so initLayout must run before either of them.
     */
    void initLayout(FrameLayout root, VolumeManager2 volumeManager, DisplayController displayController, DesktopDataStore dataStore, boolean withAuxiliary, int auxiliaryType);

    void setLyricInfo(LyricInfo info);

    /**
     * Shares its (ValuePair, ScoreTrack) parameter list with onScoreEvent and updateSongScore.
     */
    void applySongMidi(ValuePair songInfo, ScoreTrack songMidi);

    /**
     * ScoreResult is also the argument of updateScore, updateScoreInfo and showDialog.
     */
    void setScoreResult(ScoreResult result);

    void setScoreSummary(ScoreSummary summary);

    void showPopup(TextEntry entry);

    void setHorizontalScroll(SongTitle songTitle, String filter);

    void playMedia(Media media);

    /**
     * Shares its (Media, boolean) parameter list with onPlayMedia. playMedia is the one-argument
     * form.
     */
    void playMediaWithAutoStart(Media media, boolean autoPlay);

    /**
     * ControlSource is also the argument of setControlSource.
     */
    void onControlEvent(ControlSource source);

    /**
     * Same parameter types in the same order as setListeners.
     */
    void attachLayout(PlayControlListener listener, PlaybackListener2 callback);

    void setCavcaQrcode(String sceneUrl, CavcaQrcodeBg custom);

    void setTitleText(String bigText, String smallText);

    /**
     * Same parameter types as showTableBroadcast and the three-argument showScoreResult.
     */
    void showBroadcast(String title, String message, TableBroadcastView.OnHideListener listener);

    /**
     * Same (List, int, int, boolean) parameter list as showOrderSongs.
     */
    void setPlaylist(List<Song> songs, int playIndex, int playTimes, boolean syncToUsb);

    void setMuted(boolean muted);

    void showHint(boolean visible, String title, String content);

    void showSurface();

    /**
     * Overloaded by setVolume(int, boolean). A call with a single int always resolves to this
     * form.
     */
    void setVolume(int volume);

    void seekTo(long position);

    void addMedia(Media media);

    void setStatusText(String text);

    void setHint(String instruction, String content);

    void setPlaying(boolean playing);

    void hideSurface();

    void setSingVolLv(int level);

    void setNotice(String text);

    void setSecondaryWindowEnabled(boolean enable);

    void enterFullscreen();

    void setAccompVolLv(int level);

    void setBufferPosition(long position);

    void removeMedia(Media media);

    void setErrorText(String text);

    /**
     * Overloaded by the one-argument showNotice, and setNotice also takes a single String.
     */
    void showNotice(String title, String content);

    void setScoreMode(boolean on);

    void exitFullscreen();

    void setDeviceName(String name);

    void refreshView();

    void setArtist(String artist);

    void resumeLayout();

    void setBadge(String badge);

    void pauseLayout();

    void setScorePrompt(String prompt);

    void clearScreen();

    void setLyricTitle(String title);

    void showVolume();

    void setBackgroundUrl(String url);

    void showBrightness();

    void setCover(String cover);

    void showAlert();

    void showWarning(String warning);

    void hideAlert();

    void showError(String error);

    boolean isAudioOn();

    void lockLayout();

    void showTip(String tip);

    void unlockLayout();

    void pollState();

    void resetPlayer();

    void startPlayback();

    void stopPlayback();

    void resetMedia();

    /**
     * Overloaded by showPanel(LyricInfo). LyricInfo is also taken by setLyricInfo, loadLyric and
     * showLyric(LyricInfo).
     */
    void showPanel();

    void showSettingDialog();

    /**
     * Overloaded by showSheet(ScoreSummary). ScoreSummary is also taken by setScoreSummary and the
     * one-argument showScoreResult.
     */
    void showSheet();

    void showSecondary();

    void hideSecondary();

    void disableTouch();

    void dismissOverlay();

    void refreshQueue();

    /**
     * Overloaded by showLyric(LyricInfo), so a bare null argument selects that form.
     */
    void showLyric();

    void hideLyric();

    /**
     * In OttVideoMainLayoutImpl this hides the window controller, and does nothing if initLayout
     * has not created it yet.
     */
    void hideVideoOverlay();

    void toggleLyric();

    /**
     * In OttVideoMainLayoutImpl this shows the window controller if one exists.
     */
    void onLayoutShown();

    void scrollToTop();

    boolean hasAuxiliary();

    void scrollToBottom();

    void resetScroll();

    void showQrcode();

    void hideQrcode();

    void showVideoOverlay();

    void showLoading();

    /**
     * In OttVideoMainLayoutImpl onVideoStart hides the window controller and onVideoStop shows it
     * again.
     */
    void onVideoStart();

    void onVideoStop();

    void hideLoading();

    void onPause();

    void onResume();

    boolean isFullscreen();

    void showControls();

    void hideControls();

    void showScoreView();

    void showSearch();

    void hideSearch();

    void enableScreenSaver();

    void showStatus();

    void hideStatus();

    BaseMaskSurfaceView getAuxiliarySurfaceView();

    View getLayout();

    MuseLyricView getLyricView();

    MuseVideoView getVideoView();

    void setAutoLight(boolean adjustAuto);

    void setFooterTip(String tip);

    void setFullscreenDelay(int delay);

    void setLogo(String logo);

    void setMaxScore(int score);

    void setMuseLyricViewVisible(boolean visible);

    void setQRCodeVisibility(boolean isVisible);

    /**
     * Overloaded by setQrcode(String). Passing a bare null literal is ambiguous between the two
     * and will not compile, so cast the null to the intended type.
     */
    void setQrcode(MobileQrcode item);

    void setQrcode(String url);

    void setScoreResultViewListener(ScoreResultView.ViewStatusListener listener);

    void setScroll(String content);

    void setSongMidiInfo(ScoreTrack songMidi);

    void setVerticalScroll(SongMarqueeText message);

    // Declared as the empty implementation (NullVideoLayout) and the controller name them.
    void setVideoMode(int model);
    void setFullscreen2(boolean fullscreen);
    void setBackground(String path);
    void setToneLevel(int level);
    void pausePlayback();
    /**
     * Overloaded by showScoreResult(ScoreSummary). Its parameters match showBroadcast and
     * showTableBroadcast.
     */
    void showScoreResult(String tableTitle, String tableDescription, TableBroadcastView.OnHideListener onHideListener);
    void hideVolume();
    void setTouchOffsets(float x, float y, float stageHeight);
    void openSettings();
    void closeSettings();
    void resetSettings();
    void setSubtitle(String lyric, String mark);
    void showOverlay(boolean success, String msg, String songId);
    void setLoading(boolean isLoading);
    void showDialog(ScoreResult result);
    void showSheet(ScoreSummary sheet);
    boolean isVideoReady();
    void showNotice(String notification);
    void showPanel(LyricInfo value);
    void showSongTitle(SongTitle title, String lyricTitle);
    void showScore();
    void hideScore();
    void showControlBar();
    void hideControlBar();
    void showQrcodeView();
    void hideQrcodeView();
    void showMarquee();
    void hideMarquee();
    void showCommentView();
    void hideCommentView();
    void showTitleView();
    void hideTitleView();
    void releasePlayer();
    void replay();
    void refreshLayout();
    void showScoreTable();
    void hideScoreTable();
    void showMenu();
    void hideMenu();
    void setPageListener(VideoPageListener listener);

    // Declared as the video layouts (OTT main layout, double-screen views) implement them.
    void decreaseScale();
    void dismissVideo();
    void enableScoreSubMode();
    void enterChildLayout();
    void exitChildLayout();
    /**
     * Like onBackPressed, this takes no arguments and returns a boolean.
     */
    boolean handleBack();
    void hideBackgroundMusicAnimation();
    void hideBlackScreen();
    void hideComments();
    void hideOrderSongs();
    void hidePlayerState();
    void hideSongOverlay();
    void hideVolumeButton();
    boolean isScoreResultShowing();
    void loadLyric(LyricInfo lyric);
    void micVolumeDown();
    void micVolumeUp();
    void musicVolumeDown();
    void musicVolumeUp();
    boolean onBackPressed();
    void onEnterFullscreen();
    void onExitFullscreen();
    void onLayoutHidden();
    void onMediaPlaying(Media media);
    void onMediaPrepared(Media media);
    void onMediaStart(Media media);
    void onMediaStop(Media media);
    void onPaused();
    void onPlayMedia(Media media, boolean play);
    void onScoreEvent(ValuePair valuePair, ScoreTrack scoreTrack);
    void pauseBackgroundAnimation();
    void pauseBackgroundMusicAnimation();
    void pauseEffects();
    void pauseVideo();
    void postScoreResultVisible(boolean visible);
    void postScoreTime(long duration);
    void postScoreVisible(boolean visible);
    void prepareMedia(Media media);
    void refreshScoreResultQrcode();
    void releaseEffects();
    void resetFullscreenTimer();
    void resetScore();
    void resetSongInfo();
    void resetToPreviewMode();
    void resetToWindowMode();
    void resumeBackgroundAnimation();
    void resumeBackgroundMusicAnimation();
    void resumeEffects();
    void resumeStatus();
    void resumeVideo();
    void setAccomp(boolean isAccomp);
    void setAccompVisible(boolean visible);
    void setChargeState(int state, String query);
    void setControlSource(ControlSource source);
    void setDownloadInfo(boolean downloading, String rate, String length);
    void setListeners(PlayControlListener viewListener, PlaybackListener2 playbackListener);
    void setMicVolume(int level);
    void setMixVolume(int level);
    void setOriginVisible(boolean visible);
    /**
     * The two-argument volume overload. setVolume(int) remains the one-argument form.
     */
    void setVolume(int level, boolean isGreat);
    /**
     * Its boolean and int sit in the same positions as withAuxiliary and auxiliaryType in
     * initLayout.
     */
    void setup(FrameLayout rootContainer, VolumeManager2 volumeManager, DisplayController displayController, DesktopDataStore dataStore, boolean focused, int duration);
    void showAiMessage(String message);
    void showBackgroundMusicAnimation();
    void showBlackScreen();
    void showCavcaCharge(int code, String message);
    void showFemaleTone();
    void showLayout();
    void showLightIcon(String icon, String text);
    void showLyric(LyricInfo info);
    void showOrderSongs(List<Song> songs, int position, int total, boolean autoHide);
    void showPlayButton();
    void showPlayerError(String error);
    void showScoreResult(ScoreSummary result);
    void showStandardTone();
    void showTableBroadcast(String title, String content, TableBroadcastView.OnHideListener listener);
    void showToneDecrease(int change);
    void showToneFemale();
    void showToneIcon(String icon, String text);
    void showToneIncrease(int change);
    void showToneMale();
    void showToneStandard();
    void showView();
    void start();
    void startFullscreenTimer();
    void stopFullscreenTimer();
    void switchToAccomp(boolean showToast);
    void switchToOrigin(boolean showToast);
    void updateControlButtons();
    void updateLyricTime(long position);
    void updateScore(ScoreResult result);
    void updateScoreInfo(ScoreResult result);
    void updateSongScore(ValuePair info, ScoreTrack notify);
    void updateTime(long position);
}
