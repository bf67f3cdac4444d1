/*
 * Implements VideoPageView with no behaviour, so a caller can hold a VideoPageView reference with
 * no working video page behind it. Each method that returns a view gives null, and each boolean
 * query gives false. Every other method has an empty body, except showPanel(LyricInfo), which
 * forwards to the empty showLyric(LyricInfo). Because no method stores its arguments, call order
 * never matters and repeated, null or out-of-range input changes nothing.
 */
package com.belbevio.muse.desktop.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.LyricInfo;
import com.belbevio.muse.desktop.PlaybackListener2;
import com.belbevio.muse.desktop.ScoreTrack;
import com.belbevio.muse.desktop.ScoreResult;
import com.belbevio.muse.desktop.ScoreSummary;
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
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.desktop.ui.video.view.TableBroadcastView;
import com.belbevio.muse.lyric.MuseLyricView;
import com.belbevio.score.view.ScoreResultView;

import java.util.List;

public class NullVideoLayout extends ConstraintLayout implements VideoPageView {
    /**
     * Chains to the two-argument form with null attributes, which in turn passes a default style
     * attribute of 0.
     */
    public NullVideoLayout(Context context) {
        this(context, null);
    }

    public NullVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only calls the ConstraintLayout constructor: nothing is inflated and no field exists to set,
     * so the view has no children.
     */
    public NullVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null, so a caller that dereferences the auxiliary surface without a null check gets
     * a NullPointerException; hasAuxiliary answering false matches this.
     */
    @Override
    public BaseMaskSurfaceView getAuxiliarySurfaceView() {
        return null;
    }

    /**
     * Returns null rather than this, even though the object is itself a View, so code expecting
     * the page's root view receives nothing to attach or measure.
     */
    @Override
    public View getLayout() {
        return null;
    }

    /**
     * No lyric view exists here, so null is returned; lyric data sent through setLyricInfo,
     * loadLyric or showLyric is dropped as well.
     */
    @Override
    public MuseLyricView getLyricView() {
        return null;
    }

    /**
     * Returns null; playback calls such as playMedia, startPlayback and seekTo have no video view
     * to reach and return at once.
     */
    @Override
    public MuseVideoView getVideoView() {
        return null;
    }

    public void setLayoutClickListener(OnClickListener listener) {

    }

    /**
     * The score result listener is not kept, so it never receives status callbacks from this
     * layout.
     */
    @Override
    public void setScoreResultViewListener(ScoreResultView.ViewStatusListener viewStatusListener) {

    }

    /**
     * Ignores the track; with setMaxScore, applySongMidi and updateSongScore also empty, no
     * scoring state is kept anywhere in this class.
     */
    @Override
    public void setSongMidiInfo(ScoreTrack procSet) {

    }

    /**
     * The mode value is discarded; any int, including values no real page would accept, has no
     * effect.
     */
    @Override
    public void setVideoMode(int model) {

    }

    @Override
    public void setQRCodeVisibility(boolean visibility) {

    }

    @Override
    public void setMuseLyricViewVisible(boolean visibility) {

    }

    @Override
    public void setFullscreen2(boolean fullscreen) {

    }

    /**
     * Overloads View.setBackground with a String path instead of a Drawable; the path is ignored
     * and the view's actual background is left as it was.
     */
    @Override
    public void setBackground(String path) {

    }

    @Override
    public void setMaxScore(int maxScore) {

    }

    @Override
    public void hideStatus() {

    }

    /**
     * resetPlayer, like releasePlayer and replay below, has no player to act on and returns
     * immediately.
     */
    @Override
    public void resetPlayer() {

    }

    /**
     * The Media argument is neither stored nor started; a null media is accepted too, since it is
     * never read.
     */
    @Override
    public void playMedia(Media media) {

    }

    @Override
    public void setQrcode(String url) {

    }

    @Override
    public void setVerticalScroll(SongMarqueeText verticalScrollBean) {

    }

    /**
     * Accepts the playlist with its start and current indices and loop flag but never reads them,
     * so no bounds check is made and an empty or null list is accepted.
     */
    @Override
    public void setPlaylist(List<Song> media, int start, int current, boolean loop) {

    }

    @Override
    public void setToneLevel(int level) {

    }

    /**
     * startPlayback, stopPlayback and pausePlayback hold no playback state, so they may be called
     * in any order or repeated.
     */
    @Override
    public void startPlayback() {

    }

    @Override
    public void stopPlayback() {

    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public void showMessage(int type, String text) {

    }

    /**
     * Receives the collaborators a working page would be set up with and keeps none of them, so
     * later calls have no volume manager, display controller or data store to use.
     */
    @Override
    public void initLayout(FrameLayout frameLayout, VolumeManager2 volumeManager2, DisplayController displayController, DesktopDataStore dataStore, boolean isMoveVideoMusic, int activeTheme) {

    }

    @Override
    public void showScoreResult(String tableTitle, String tableDescription, TableBroadcastView.OnHideListener onHideListener) {

    }

    @Override
    public void resetScroll() {

    }

    /**
     * Positions and durations passed here, as to seekTo, setDuration and updateTime, are not
     * stored, so no value is ever reported back.
     */
    @Override
    public void setBufferPosition(long position) {

    }

    @Override
    public void setCavcaQrcode(String url, CavcaQrcodeBg qrcodeBg) {

    }

    @Override
    public void playMediaWithAutoStart(Media media, boolean autoStart) {

    }

    /**
     * Leaves no mute state behind; isAudioOn answers false whatever is passed here.
     */
    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void enableScreenSaver() {

    }

    @Override
    public void showVolume() {

    }

    @Override
    public void hideVolume() {

    }

    @Override
    public void showBrightness() {

    }

    @Override
    public void disableTouch() {

    }

    /**
     * The offsets and stage height are ignored, and disableTouch is empty too, so touch handling
     * stays whatever ConstraintLayout provides.
     */
    @Override
    public void setTouchOffsets(float x, float y, float stageHeight) {

    }

    @Override
    public void showSurface() {

    }

    @Override
    public void hideSurface() {

    }

    @Override
    public void showSecondary() {

    }

    @Override
    public void hideSecondary() {

    }

    @Override
    public void setCover(String url) {

    }

    @Override
    public void setFullscreenDelay(int delaySeconds) {

    }

    @Override
    public void setFooterTip(String tip) {

    }

    @Override
    public void showAlert() {

    }

    @Override
    public void hideAlert() {

    }

    @Override
    public void showSearch() {

    }

    @Override
    public void hideSearch() {

    }

    /**
     * Overload of setQrcode(String) taking a MobileQrcode object; both versions ignore their
     * argument.
     */
    @Override
    public void setQrcode(MobileQrcode qrcode) {

    }

    @Override
    public void setTitleText(String text, String theme) {

    }

    @Override
    public void openSettings() {

    }

    @Override
    public void closeSettings() {

    }

    @Override
    public void resetSettings() {

    }

    @Override
    public void setScroll(String scroll) {

    }

    @Override
    public void setStatusText(String text) {

    }

    @Override
    public void clearScreen() {

    }

    @Override
    public void setNotice(String notice) {

    }

    @Override
    public void setLyricTitle(String lyricTitle) {

    }

    @Override
    public void setDeviceName(String device) {

    }

    @Override
    public void setArtist(String artist) {

    }

    @Override
    public void setBadge(String badge) {

    }

    @Override
    public void setLogo(String logo) {

    }

    @Override
    public void setHint(String hint, String songid) {

    }

    @Override
    public void setSubtitle(String lyric, String mark) {

    }

    /**
     * showOverlay and dismissOverlay keep no overlay state, so a dismiss without a prior show, or
     * a repeated one, has no effect.
     */
    @Override
    public void showOverlay(boolean success, String msg, String songId) {

    }

    @Override
    public void dismissOverlay() {

    }

    /**
     * addMedia and removeMedia keep no list, so duplicate additions and removals of media never
     * added make no difference.
     */
    @Override
    public void removeMedia(Media media) {

    }

    @Override
    public void addMedia(Media media) {

    }

    /**
     * Layout locking is not tracked; unlockLayout is empty as well, so the two calls need not be
     * paired.
     */
    @Override
    public void lockLayout() {

    }

    @Override
    public void unlockLayout() {

    }

    @Override
    public void pollState() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void scrollToBottom() {

    }

    /**
     * Always false, consistent with getAuxiliarySurfaceView returning null.
     */
    @Override
    public boolean hasAuxiliary() {
        return false;
    }

    @Override
    public void seekTo(long currentPosition) {

    }

    @Override
    public void setVolume(int position) {

    }

    @Override
    public void setAutoLight(boolean isAuto) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void setDuration(long duration) {

    }

    /**
     * Always false, whatever setMuted or either setVolume overload were given.
     */
    @Override
    public boolean isAudioOn() {
        return false;
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void applySongMidi(ValuePair result, ScoreTrack songMidi) {

    }

    @Override
    public void setPlaying(boolean playing) {

    }

    @Override
    public void setScorePrompt(String songId) {

    }

    @Override
    public void showDialog(ScoreResult result) {

    }

    @Override
    public void showSheet(ScoreSummary sheet) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Always false: no video view exists here, so the page never reports itself ready.
     */
    @Override
    public boolean isVideoReady() {
        return false;
    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showTip(String content) {

    }

    @Override
    public void showError(String e) {

    }

    @Override
    public void showNotice(String notification) {

    }

    @Override
    public void showComments(int type, List<SongComment> value, SongOpenView.OnHideListener onHideListener) {

    }

    @Override
    public void setItemEnabled(int index, boolean enabled) {

    }

    /**
     * The only body in the class that calls another method: it hands the info to
     * showLyric(LyricInfo), which is empty, so the call still ends with no effect.
     */
    @Override
    public void showPanel(LyricInfo value) {
        showLyric(value);
    }

    /**
     * Control events are dropped; setControlSource below likewise stores nothing.
     */
    @Override
    public void onControlEvent(ControlSource event) {

    }

    @Override
    public void showPopup(TextEntry title) {

    }

    /**
     * Neither listener is retained, matching setListeners, so no callbacks ever flow back out of
     * this layout.
     */
    @Override
    public void attachLayout(PlayControlListener playControlListener, PlaybackListener2 playbackListener2) {

    }

    @Override
    public void showSongTitle(SongTitle title, String lyricTitle) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showScore() {

    }

    @Override
    public void hideScore() {

    }

    @Override
    public void showLyric() {

    }

    @Override
    public void hideLyric() {

    }

    @Override
    public void showControlBar() {

    }

    @Override
    public void hideControlBar() {

    }

    @Override
    public void showQrcodeView() {

    }

    @Override
    public void hideQrcodeView() {

    }

    @Override
    public void showMarquee() {

    }

    @Override
    public void hideMarquee() {

    }

    @Override
    public void showCommentView() {

    }

    @Override
    public void hideCommentView() {

    }

    @Override
    public void showTitleView() {

    }

    @Override
    public void hideTitleView() {

    }

    @Override
    public void releasePlayer() {

    }

    @Override
    public void replay() {

    }

    @Override
    public void refreshLayout() {

    }

    @Override
    public void showScoreTable() {

    }

    @Override
    public void hideScoreTable() {

    }

    @Override
    public void showMenu() {

    }

    @Override
    public void hideMenu() {

    }

    /**
     * Audio level values are ignored; nothing is drawn for any input, including negative or NaN
     * floats.
     */
    @Override
    public void updateAudioLevels(float first, float second, float third) {
    }

    @Override
    public void setLyricInfo(LyricInfo info) {
    }

    @Override
    public void setScoreResult(ScoreResult result) {
    }

    @Override
    public void setScoreSummary(ScoreSummary summary) {
    }

    @Override
    public void setHorizontalScroll(SongTitle songTitle, String filter) {
    }

    @Override
    public void showBroadcast(String title, String message, TableBroadcastView.OnHideListener listener) {
    }

    @Override
    public void showHint(boolean visible, String title, String content) {
    }

    @Override
    public void setSingVolLv(int level) {
    }

    @Override
    public void setSecondaryWindowEnabled(boolean enable) {
    }

    @Override
    public void enterFullscreen() {
    }

    @Override
    public void setAccompVolLv(int level) {
    }

    @Override
    public void setErrorText(String text) {
    }

    @Override
    public void showNotice(String title, String content) {
    }

    @Override
    public void setScoreMode(boolean on) {
    }

    @Override
    public void exitFullscreen() {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void resumeLayout() {
    }

    @Override
    public void pauseLayout() {
    }

    @Override
    public void setBackgroundUrl(String url) {
    }

    @Override
    public void resetMedia() {
    }

    @Override
    public void showPanel() {
    }

    @Override
    public void showSettingDialog() {
    }

    @Override
    public void showSheet() {
    }

    @Override
    public void refreshQueue() {
    }

    @Override
    public void hideVideoOverlay() {
    }

    @Override
    public void toggleLyric() {
    }

    @Override
    public void onLayoutShown() {
    }

    @Override
    public void showQrcode() {
    }

    @Override
    public void hideQrcode() {
    }

    @Override
    public void showVideoOverlay() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Always false; enterFullscreen, exitFullscreen and the fullscreen timer methods are empty, so
     * this answer never changes.
     */
    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void showControls() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void showScoreView() {
    }

    @Override
    public void showStatus() {
    }

    /**
     * The page listener is dropped, so nothing is ever notified through it.
     */
    @Override
    public void setPageListener(VideoPageListener listener) {
    }

    @Override
    public void decreaseScale() {
    }

    @Override
    public void dismissVideo() {
    }

    @Override
    public void enableScoreSubMode() {
    }

    @Override
    public void enterChildLayout() {
    }

    @Override
    public void exitChildLayout() {
    }

    /**
     * Returns false without acting, so a back key passed here is reported as not handled.
     */
    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public void hideBackgroundMusicAnimation() {
    }

    @Override
    public void hideBlackScreen() {
    }

    @Override
    public void hideComments() {
    }

    @Override
    public void hideOrderSongs() {
    }

    @Override
    public void hidePlayerState() {
    }

    @Override
    public void hideSongOverlay() {
    }

    @Override
    public void hideVolumeButton() {
    }

    /**
     * Always false, since showScoreResult and showDialog never display anything.
     */
    @Override
    public boolean isScoreResultShowing() {
        return false;
    }

    @Override
    public void loadLyric(LyricInfo lyric) {
    }

    @Override
    public void micVolumeDown() {
    }

    @Override
    public void micVolumeUp() {
    }

    @Override
    public void musicVolumeDown() {
    }

    @Override
    public void musicVolumeUp() {
    }

    /**
     * Same answer as handleBack: false, with no side effect.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onEnterFullscreen() {
    }

    @Override
    public void onExitFullscreen() {
    }

    @Override
    public void onLayoutHidden() {
    }

    @Override
    public void onMediaPlaying(Media media) {
    }

    @Override
    public void onMediaPrepared(Media media) {
    }

    @Override
    public void onMediaStart(Media media) {
    }

    @Override
    public void onMediaStop(Media media) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlayMedia(Media media, boolean play) {
    }

    @Override
    public void onScoreEvent(ValuePair valuePair, ScoreTrack scoreTrack) {
    }

    @Override
    public void pauseBackgroundAnimation() {
    }

    @Override
    public void pauseBackgroundMusicAnimation() {
    }

    @Override
    public void pauseEffects() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void postScoreResultVisible(boolean visible) {
    }

    @Override
    public void postScoreTime(long duration) {
    }

    @Override
    public void postScoreVisible(boolean visible) {
    }

    /**
     * Keeps nothing, so a later onMediaStart or playMedia for the same media finds no prepared
     * state.
     */
    @Override
    public void prepareMedia(Media media) {
    }

    @Override
    public void refreshScoreResultQrcode() {
    }

    @Override
    public void releaseEffects() {
    }

    @Override
    public void resetFullscreenTimer() {
    }

    @Override
    public void resetScore() {
    }

    @Override
    public void resetSongInfo() {
    }

    @Override
    public void resetToPreviewMode() {
    }

    @Override
    public void resetToWindowMode() {
    }

    @Override
    public void resumeBackgroundAnimation() {
    }

    @Override
    public void resumeBackgroundMusicAnimation() {
    }

    @Override
    public void resumeEffects() {
    }

    @Override
    public void resumeStatus() {
    }

    @Override
    public void resumeVideo() {
    }

    /**
     * setAccomp, switchToAccomp and switchToOrigin track no audio track choice, so no toggle state
     * exists to read back.
     */
    @Override
    public void setAccomp(boolean isAccomp) {
    }

    @Override
    public void setAccompVisible(boolean visible) {
    }

    /**
     * Both the state code and the query string are ignored for any value.
     */
    @Override
    public void setChargeState(int state, String query) {
    }

    @Override
    public void setControlSource(ControlSource source) {
    }

    @Override
    public void setDownloadInfo(boolean downloading, String rate, String length) {
    }

    @Override
    public void setListeners(PlayControlListener viewListener, PlaybackListener2 playbackListener) {
    }

    @Override
    public void setMicVolume(int level) {
    }

    @Override
    public void setMixVolume(int level) {
    }

    @Override
    public void setOriginVisible(boolean visible) {
    }

    /**
     * Two-argument overload of setVolume; like the single-argument one, it ignores its input.
     */
    @Override
    public void setVolume(int level, boolean isGreat) {
    }

    /**
     * Like initLayout, takes the root container and collaborators and stores nothing, so calling
     * it before other methods changes nothing about what they do.
     */
    @Override
    public void setup(FrameLayout rootContainer, VolumeManager2 volumeManager, DisplayController displayController, DesktopDataStore dataStore, boolean focused, int duration) {
    }

    @Override
    public void showAiMessage(String message) {
    }

    @Override
    public void showBackgroundMusicAnimation() {
    }

    @Override
    public void showBlackScreen() {
    }

    @Override
    public void showCavcaCharge(int code, String message) {
    }

    @Override
    public void showFemaleTone() {
    }

    @Override
    public void showLayout() {
    }

    @Override
    public void showLightIcon(String icon, String text) {
    }

    @Override
    public void showLyric(LyricInfo info) {
    }

    /**
     * The song list, indices and autoHide flag are ignored; no bounds are checked and an empty or
     * null list is accepted.
     */
    @Override
    public void showOrderSongs(List<Song> songs, int position, int total, boolean autoHide) {
    }

    @Override
    public void showPlayButton() {
    }

    @Override
    public void showPlayerError(String error) {
    }

    @Override
    public void showScoreResult(ScoreSummary result) {
    }

    @Override
    public void showStandardTone() {
    }

    @Override
    public void showTableBroadcast(String title, String content, TableBroadcastView.OnHideListener listener) {
    }

    @Override
    public void showToneDecrease(int change) {
    }

    @Override
    public void showToneFemale() {
    }

    @Override
    public void showToneIcon(String icon, String text) {
    }

    @Override
    public void showToneIncrease(int change) {
    }

    @Override
    public void showToneMale() {
    }

    @Override
    public void showToneStandard() {
    }

    @Override
    public void showView() {
    }

    /**
     * start has no work to begin; the lifecycle-style calls onPause, onResume, pauseLayout and
     * resumeLayout are also empty, so their order does not matter.
     */
    @Override
    public void start() {
    }

    @Override
    public void startFullscreenTimer() {
    }

    @Override
    public void stopFullscreenTimer() {
    }

    @Override
    public void switchToAccomp(boolean showToast) {
    }

    @Override
    public void switchToOrigin(boolean showToast) {
    }

    @Override
    public void updateControlButtons() {
    }

    @Override
    public void updateLyricTime(long position) {
    }

    @Override
    public void updateScore(ScoreResult result) {
    }

    @Override
    public void updateScoreInfo(ScoreResult result) {
    }

    @Override
    public void updateSongScore(ValuePair info, ScoreTrack notify) {
    }

    /**
     * The last of the position updates; like updateLyricTime, the position is dropped.
     */
    @Override
    public void updateTime(long position) {
    }
}
