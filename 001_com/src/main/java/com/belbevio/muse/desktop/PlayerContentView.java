/*
 * Builds a layered player screen with lyrics, scoring, status icons, QR codes and overlays inside
 * the ConstraintLayout found in the inflated layout. Most child views are created in code, and the
 * order of the init calls in initViews decides which views draw above which. Feature flags decide
 * which optional views exist at all. The public overrides turn player callbacks into calls on
 * those child views, and score updates are posted to the view's message queue so they run on the
 * UI thread in the order they were submitted. Shared state ties calls together: lyricLoaded gates
 * lyric pause and resume, the black cover's visibility drives resetPlayer, the notice, banner and
 * toast are built on first use, and effectController exists only after initLayout.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.common.bean.CavcaQrcodeBg;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.common.bean.SongTitle;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.BannerWebView;
import com.belbevio.muse.desktop.common.view.FireAlarmView;
import com.belbevio.muse.desktop.common.view.SongOpenView;
import com.belbevio.muse.desktop.common.view.TestModeView;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.AudioMode2;
import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.desktop.ui.video.NullVideoLayout;
import com.belbevio.muse.desktop.ui.video.layout.main.PlayControlListener;
import com.belbevio.muse.desktop.ui.video.layout.main.view.QrcodeContainerView;
import com.belbevio.muse.desktop.ui.video.layout.main.view.VideoHeaderView;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.layout.view.MaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.layout.view.SlaveMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.desktop.ui.video.view.PlayerStateView;
import com.belbevio.muse.desktop.ui.video.view.SingGuideView;
import com.belbevio.muse.desktop.ui.video.view.StatusView;
import com.belbevio.muse.desktop.ui.video.view.TableBroadcastView;
import com.belbevio.muse.lyric.MuseLyricView;
import com.belbevio.score.view.ScoreResultView;
import com.belbevio.score.view.SongScoreView;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

public class PlayerContentView extends NullVideoLayout {
    /**
     * The ConstraintLayout looked up in the inflated tree. Most children are added to it, and
     * applyVideoLayout resizes and shifts it as one block, moving every child with it.
     */
    private ConstraintLayout contentLayout;
    /**
     * When true, the background animation, the score views and the comment view are added to this
     * view instead of contentLayout. They then sit outside the block that applyVideoLayout resizes
     * and shifts.
     */
    private boolean isEmbedded;
    /**
     * The constructor's context. initViews, the badge and the order-song overlay use it; the other
     * views use getContext().
     */
    private Context context;
    /**
     * Created unconditionally in initPopupContainer, so setCover, setLyricTitle and the order-song
     * methods call it without a null check.
     */
    private AiOrderSongOverlay orderSongOverlay;
    /**
     * Created only for pro users (see initViews). setBadge and pauseLayout check for null before
     * touching it.
     */
    private TextView badgeView;
    /**
     * Assigned once in initAuxiliarySurfaceView to either a slave or a plain mask surface,
     * depending on AppConfig.
     */
    private BaseMaskSurfaceView auxiliarySurfaceView;
    /**
     * Null until setScorePrompt receives a URL other than about:blank. hideSearch removes it and
     * sets it back to null, so the next prompt builds a new one.
     */
    private BannerWebView bannerWebView;
    /**
     * Starts GONE. Its drawable is decoded from an asset the first time showSurface finds none.
     */
    private SVGAImageView backgroundAnimView;
    private FireAlarmView fireAlarmView;
    /**
     * Full-size transparent host that the order-song overlay and the action toast draw into.
     */
    private FrameLayout popupContainer;

    /**
     * Full-size black cover. Its visibility is the state that resetPlayer reads to decide whether
     * to show or hide it.
     */
    private View blackView;
    private VideoHeaderView headerView;
    private SongOpenView commentView;
    /**
     * True from loadLyric until the next start. setMuseLyricViewVisible does nothing while it is
     * false.
     */
    private boolean lyricLoaded = false;
    /**
     * cavcaSignView and cavcaPayView exist only when supportCavca is set, while cavcaChargeView is
     * created in every configuration.
     */
    private CavcaSignView cavcaSignView;
    private CavcaPayView cavcaPayView;
    private CavcaChargeView cavcaChargeView;
    /**
     * Created by the first setNotice call, then removed and nulled by hideAlert.
     */
    private QrCodeView noticeView;
    private QrcodeContainerView qrcodeView;
    private SingGuideView singGuideView;
    /**
     * Null until initLayout. Every effect method except releaseEffects checks for null first.
     */
    private EffectController effectController;
    private PlayerStateView playerStateView;
    private TableBroadcastView tableBroadcastView;
    /**
     * scoreView and scoreResultView exist only when the score flag is set. Each method that uses
     * them checks for null before posting work.
     */
    private SongScoreView scoreView;
    private MuseLyricView lyricView;
    /**
     * Set by attachLayout. Black-screen changes and header clicks are reported to it only when it
     * is not null.
     */
    private PlaybackListener2 playbackListener;
    private ScoreResultView scoreResultView;
    /**
     * Null until showNotice or showPopup creates it. showWarning and unlockLayout do nothing
     * before then.
     */
    private AiActionToast actionToast;
    private StatusView statusView;

    public PlayerContentView(Context context, boolean isEmbedded) {
        super(context);
        // Stored before initViews runs, because the init methods read it to choose where their
        // views go.
        this.isEmbedded = isEmbedded;
        this.context = context;
        // Inflation must come first, because initViews looks up tv_layout_content in the inflated
        // tree and adds nearly every other view to it.
        inflate(getContext(), R.layout.ott_tv_layout, this);
        initViews();
    }

    /**
     * Returns this view, so whatever hosts the layout gets contentLayout together with the views
     * added directly to this.
     */
    @Override
    public View getLayout() {
        return this;
    }

    @Override
    public BaseMaskSurfaceView getAuxiliarySurfaceView() {
        return this.auxiliarySurfaceView;
    }

    /**
     * No video view is held here. Callers get null, and isVideoReady reports false.
     */
    @Override
    public MuseVideoView getVideoView() {
        return null;
    }

    @Override
    public MuseLyricView getLyricView() {
        return this.lyricView;
    }

    @Override
    public boolean isVideoReady() {
        return false;
    }

    /**
     * True only while the score result view reports a shown result. It is false whenever the score
     * flag kept the views from being created.
     */
    @Override
    public boolean hasAuxiliary() {
        if (this.scoreResultView == null) {
            return false;
        }
        return this.scoreResultView.isResultShown();
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void setVerticalScroll(SongMarqueeText text) {
        this.headerView.setVerticalScroll(text);
    }

    @Override
    public void setScroll(String text) {
        this.headerView.setScroll(text);
    }

    @Override
    public void setScorePrompt(String url) {
        // An about:blank URL is ignored entirely, so it neither creates the banner nor reloads it.
        // Any other URL creates the banner on first use and loads it with the tag "Auxiliary".
        if (!"about:blank".equals(url)) {
            if (this.bannerWebView == null) {
                initBannerWebView();
            }
            this.bannerWebView.loadUrl(url, "Auxiliary");
        }
    }

    @Override
    public void setMaxScore(int maxScore) {
        if (this.scoreView != null) {
            // The null check runs now but the update runs later from the message queue. This holds
            // because scoreView is never reset to null after initScoreViews.
            post(() -> applyMaxScore(maxScore));
        }
    }

    @Override
    public void setNotice(String text) {
        // Only the first call creates and shows the notice. While it exists, later calls change
        // nothing, not even the text, until hideAlert removes it.
        if (this.noticeView == null) {
            this.noticeView = new QrCodeView(getContext());
            // Edges set to PARENT_ID on all four sides center the notice
            // in the content.
            ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

            // Added after every view from initViews, so it draws above everything already in
            // contentLayout.
            this.contentLayout.addView(this.noticeView, layoutParams);
            this.noticeView.showQrCode(text);
        }
    }

    @Override
    public void setLogo(String topLeftText) {
        this.headerView.setLogo(topLeftText);
    }

    @Override
    public void setQrcode(String url) {
        // qrcodeView is created in every configuration, so no null check is needed. Hiding it
        // through the qrCode flag does not stop it from receiving a new code.
        this.qrcodeView.setQrcode(url);
    }

    @Override
    public void setAutoLight(boolean enabled) {
        this.statusView.showAutoLight(enabled);
    }

    @Override
    public void setFullscreenDelay(int delaySeconds) {
    }

    @Override
    public void setBadge(String num) {
        // Each call sets the text and makes the badge visible. pauseLayout hides it again and
        // keeps the text.
        if (this.badgeView != null) {
            this.badgeView.setText(num);
            this.badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCover(String coverPath) {
        this.orderSongOverlay.setCover(coverPath);
    }

    @Override
    public void setArtist(String artist) {
        // The artist string goes to the fire alarm view's update method, not to the header.
        this.fireAlarmView.onAlarmUpdate(artist);
    }

    @Override
    public void setLyricTitle(String title) {
        // The title is shown by the order-song overlay inside the popup container.
        this.orderSongOverlay.showInfo(title);
    }

    @Override
    public void setSongMidiInfo(ScoreTrack midiInfo) {
        if (this.scoreView != null) {
            // The MIDI track is handed to scoreView from the queue, so it runs in order with the
            // other posted score updates.
            post(() -> updateSongMidi(midiInfo));
        }
    }

    @Override
    public void setQrcode(MobileQrcode mobileQrcode) {
        this.qrcodeView.setQrcode(mobileQrcode);
    }

    @Override
    public void setToneLevel(int level) {
        // Sends the level with TONE_INCR, while setProgress sends its value with TONE_DECR.
        // showStandardTone, showFemaleTone and dismissOverlay send level 0 with TONE_STD,
        // TONE_FEMALE and TONE_MALE.
        this.statusView.showToneMode(AudioMode2.TONE_INCR, level);
    }

    @Override
    public void setBufferPosition(long position) {
        if (this.scoreView != null) {
            post(() -> applyScoreTime(position));
        }
    }

    @Override
    public void setDuration(long duration) {
        // The duration value goes to the lyric view's updateTime.
        this.lyricView.updateTime(duration);
    }

    @Override
    public void setProgress(int v) {
        this.statusView.showToneMode(AudioMode2.TONE_DECR, v);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // Only true is acted on, by showing ORIGIN; false leaves the status icon as it was.
        // setAccomp follows the same pattern with ACCOMP.
        if (isPlaying) {
            this.statusView.showAccompOrigin(AudioMode2.ORIGIN);
        }
    }

    @Override
    public void setAccomp(boolean isAccomp) {
        if (isAccomp) {
            this.statusView.showAccompOrigin(AudioMode2.ACCOMP);
        }
    }

    @Override
    public void setHint(String key, String playType) {
        // Both strings go unchanged to the status view's light icon. setTitleText does the same
        // for the tone icon, and setSubtitle for the EQ icon.
        this.statusView.postLightIcon(key, playType);
    }

    @Override
    public void setScoreResultViewListener(ScoreResultView.ViewStatusListener viewStatusListener) {
        if (this.scoreResultView != null) {
            this.scoreResultView.setViewStatusListener(viewStatusListener);
        }
    }

    @Override
    public void setStatusText(String text) {
        // The text is shown as an error message by the player state view.
        this.playerStateView.showError(text);
    }

    @Override
    public void setTitleText(String s, String s1) {
        this.statusView.postToneIcon(s, s1);
    }

    @Override
    public void setMuseLyricViewVisible(boolean isMuseViewVisible) {
        // While no lyric is loaded, both branches are skipped. A visibility change before
        // loadLyric or after start is therefore dropped, not remembered.
        if (this.lyricLoaded) {
            if (isMuseViewVisible) {
                this.lyricView.resumeLyric();
            } else {
                this.lyricView.pauseLyric();
            }
        }
    }

    @Override
    public void setSubtitle(String key, String composer) {
        this.statusView.postEqIcon(key, composer);
    }

    @Override
    public void setDeviceName(String deviceName) {
        // cavcaSignView is created only when supportCavca is set, so this call relies on that
        // flag. showAlert hides the view again.
        this.cavcaSignView.setVisibility(View.VISIBLE);
        this.cavcaSignView.setQrcode(deviceName);
    }

    @Override
    public void setItemEnabled(int id, boolean enabled) {
        // An id of 0 means mute and ignores enabled. For example, (0, true) shows muted, while (3,
        // false) calls setVolume(3, false).
        if (id == 0) {
            this.statusView.showMuted();
        } else {
            this.statusView.setVolume(id, enabled);
        }
    }

    @Override
    public void setLayoutClickListener(View.OnClickListener listener) {
    }

    @Override
    public void setQRCodeVisibility(boolean visibility) {
        if (visibility) {
            this.qrcodeView.show();
        } else {
            this.qrcodeView.hide();
        }
    }

    @Override
    public void setVideoMode(int mode) {
        // The mode value is passed to the status view as the microphone volume.
        this.statusView.setMicVolume(mode);
    }

    @Override
    public void setFullscreen2(boolean fullscreen) {
        if (this.scoreResultView != null) {
            // Posted like the score updates, so a fullscreen change cannot overtake a pending
            // setResult.
            post(() -> applyResultFullscreen(fullscreen));
        }
    }

    @Override
    public void hideStatus() {
        // hideStatus shows the paused state, and resumeStatus clears the play state.
        this.statusView.showPaused();
    }

    @Override
    public void resumeStatus() {
        this.statusView.clearPlayState();
    }

    @Override
    public void hideLoading() {
        this.playerStateView.hideLoading();
    }

    @Override
    public void setLoading(boolean loading) {
        if (this.scoreView != null) {
            // Resets the score view from the queue, passing the loading flag through.
            post(() -> applyScoreReset(loading));
        }
    }

    @Override
    public void showLoading() {
        this.playerStateView.showLoading();
    }

    @Override
    public void setCavcaQrcode(String payQrcode, CavcaQrcodeBg bg) {
        // showSearch hides this view again.
        this.cavcaPayView.bindQrcode(payQrcode, bg);
        this.cavcaPayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCavcaCharge(int code, String message) {
        // cavcaChargeView is created in every configuration, so after construction this check
        // passes.
        if (this.cavcaChargeView != null) {
            this.cavcaChargeView.setChargeState(code, message);
            // The QR code container is handed over after setChargeState() on every call, not once
            // at setup.
            this.cavcaChargeView.showOverlay(this.qrcodeView);
        }
    }

    @Override
    public void showOverlay(boolean isVisible, String songName, String artist) {
        // isVisible is not read. Only the song name and artist reach the header's download info.
        this.headerView.setDownloadInfo(songName, artist);
    }

    @Override
    public void showSongTitle(SongTitle songTitle, String text) {
    }

    @Override
    public void showTableBroadcast(String title, String content, TableBroadcastView.OnHideListener listener) {
        // The broadcast view exists only when the tableBroadcast flag is set. The hide listener is
        // passed through so the caller learns when it closes.
        if (this.tableBroadcastView != null) {
            this.tableBroadcastView.show(title, content, listener);
        }
    }

    @Override
    public void showOrderSongs(List<Song> songs, int position, int total, boolean autoHide) {
        // The overlay receives the list, current position, total and autoHide flag unchanged, and
        // hideOrderSongs dismisses it.
        this.orderSongOverlay.showSongs(songs, position, total, autoHide);
    }

    @Override
    public void hideOrderSongs() {
        this.orderSongOverlay.hide();
    }

    @Override
    public void showLayout() {
        // Only makes this view visible; no method here hides it again.
        setVisibility(View.VISIBLE);
    }

    /**
     * Reached only from setScorePrompt. Because it is added to contentLayout at that moment, the
     * banner draws above every view already there.
     */
    private void initBannerWebView() {
        this.bannerWebView = new BannerWebView(getContext());
        // Both sizes are MATCH_CONSTRAINT. The percent fields ask for 80% of the parent's width and
        // height, centered by the four parent constraints.
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // For example, a 1920x1080 content area gives a banner of 1536x864.
        layoutParams.matchConstraintPercentHeight = 0.8f;
        layoutParams.matchConstraintPercentWidth = 0.8f;

        this.contentLayout.addView(this.bannerWebView, layoutParams);
    }

    /**
     * initViews calls this first after the layout lookup, so the surface lies beneath every view
     * added later to contentLayout.
     */
    private void initAuxiliarySurfaceView() {
        if (AppConfig.useSlaveSurfaceView) {
            this.auxiliarySurfaceView = new SlaveMaskSurfaceView(getContext());
        } else {
            // Only the plain mask surface is configured here, as not focusable, black and with a
            // callback. The slave surface is added as constructed.
            this.auxiliarySurfaceView = new MaskSurfaceView(getContext());
            this.auxiliarySurfaceView.setFocusable(false);
            this.auxiliarySurfaceView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_black));
            // The callback only logs lifecycle events, including the format and size on change.
            this.auxiliarySurfaceView.getHolder().addCallback(new SurfaceHolder.Callback2() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Logger2.log("auxiliary surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Logger2.log("auxiliary surfaceChanged format: %d, width: %d, height: %d", format, width, height);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Logger2.log("auxiliary surfaceDestroyed");
                }

                @Override
                public void surfaceRedrawNeeded(SurfaceHolder holder) {
                    Logger2.log("auxiliary surfaceRedrawNeeded");
                }
            });
        }
        // The surface covers the whole content area.
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.auxiliarySurfaceView, layoutParams);
    }

    /**
     * Runs from the queue. The cover is hidden before the listener hears false, so the listener
     * sees the new state.
     */
    private void applyHideBlackScreen() {
        this.blackView.setVisibility(View.GONE);
        if (this.playbackListener != null) {
            this.playbackListener.onModeChanged(false);
        }
    }

    private void applyScoreShow() {
        this.scoreView.show();
    }

    /**
     * Mirror of applyHideBlackScreen. The listener is told true after the cover becomes visible.
     */
    private void applyShowBlackScreen() {
        this.blackView.setVisibility(View.VISIBLE);
        if (this.playbackListener != null) {
            this.playbackListener.onModeChanged(true);
        }
    }

    @Override
    public void showBlackScreen() {
        // Posting keeps the visibility change and the listener callback on the UI thread,
        // whichever thread calls.
        post(() -> applyShowBlackScreen());
    }

    @Override
    public void hideBlackScreen() {
        post(() -> applyHideBlackScreen());
    }

    @Override
    public void lockLayout() {
    }

    @Override
    public void unlockLayout() {
        // Does nothing until showNotice or showPopup has created the toast.
        if (this.actionToast != null) {
            this.actionToast.hide();
        }
    }

    @Override
    public void showStandardTone() {
        this.statusView.showToneMode(AudioMode2.TONE_STD, 0);
    }

    @Override
    public void showFemaleTone() {
        this.statusView.showToneMode(AudioMode2.TONE_FEMALE, 0);
    }

    @Override
    public void dismissOverlay() {
        this.statusView.showToneMode(AudioMode2.TONE_MALE, 0);
    }

    @Override
    public void resumeLayout() {
        // resumeLayout hides the sing guide, and refreshQueue shows it again. Both are skipped
        // when the singGuide flag kept the view from being created.
        if (this.singGuideView != null) {
            this.singGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pauseLayout() {
        if (this.badgeView != null) {
            this.badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayoutHidden() {
    }

    @Override
    public void onLayoutShown() {
    }

    @Override
    public void setBackground(String coverUrl) {
        // The cover URL is passed to the fire alarm view's show, and pollState hides that view.
        this.fireAlarmView.show(coverUrl);
    }

    @Override
    public void showSurface() {
        // Made visible before decoding, so a view still waiting for its drawable already counts as
        // visible for the pause and resume methods.
        this.backgroundAnimView.setVisibility(View.VISIBLE);
        // With no drawable yet, the asset is parsed asynchronously and the method returns, and the
        // animation starts in onComplete. If parsing fails, onError does nothing, so the drawable
        // stays null and the next showSurface parses again.
        if (this.backgroundAnimView.getDrawable() == null) {
            com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets("animation/background_music/bg_music.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity svgaVideoEntity) {
                    // An empty SVGADynamicEntity adds no dynamic images or text to the parsed
                    // animation.
                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(svgaVideoEntity, new com.opensource.svgaplayer.SVGADynamicEntity());
                    PlayerContentView.this.backgroundAnimView.setImageDrawable(drawable);
                    PlayerContentView.this.backgroundAnimView.startAnimation();
                }
            });
            return;
        }
        // A drawable already exists, so the animation is restarted without parsing again.
        this.backgroundAnimView.startAnimation();
    }

    @Override
    public void hideSurface() {
        // Stops the animation before hiding and clearing, so nothing keeps running on a GONE view.
        this.backgroundAnimView.stopAnimation();
        this.backgroundAnimView.setVisibility(View.GONE);
        this.backgroundAnimView.clear();
    }

    @Override
    public void resumeBackgroundAnimation() {
        // The visibility check keeps these calls from restarting an animation that hideSurface has
        // hidden.
        if (this.backgroundAnimView != null && this.backgroundAnimView.getVisibility() == View.VISIBLE) {
            this.backgroundAnimView.startAnimation();
        }
    }

    @Override
    public void pauseBackgroundAnimation() {
        if (this.backgroundAnimView != null && this.backgroundAnimView.getVisibility() == View.VISIBLE) {
            this.backgroundAnimView.pauseAnimation();
        }
    }

    @Override
    public void showWarning(String text) {
        if (this.actionToast != null) {
            // Only updates an existing toast; unlike showNotice, this never creates one.
            this.actionToast.showOrUpdateText(text);
        }
    }

    @Override
    public void showNotice(String text) {
        // Created on first use and reused afterwards. showPopup shares the same instance.
        if (this.actionToast == null) {
            this.actionToast = new AiActionToast(getContext(), this.popupContainer);
        }
        this.actionToast.showText(text);
    }

    @Override
    public void showVolume() {
        // showVolume hides the table broadcast, and isAudioOn reports true while that view is
        // visible.
        if (this.tableBroadcastView != null) {
            this.tableBroadcastView.hide();
        }
    }

    @Override
    public boolean isAudioOn() {
        return this.tableBroadcastView != null && this.tableBroadcastView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showComments(int durationSeconds, List<SongComment> songCommentList, SongOpenView.OnHideListener titleHideListener) {
        if (this.commentView != null) {
            // A duration of 0 or less shows the comments without a timer through showComments. A
            // positive value, such as 8, calls show(8, ...).
            if (durationSeconds <= 0) {
                this.commentView.showComments(songCommentList, titleHideListener);
            } else {
                this.commentView.show(durationSeconds, songCommentList, titleHideListener);
            }
        }
    }

    @Override
    public void hideComments() {
        if (this.commentView != null) {
            this.commentView.hide();
        }
    }

    @Override
    public void showAlert() {
        // showAlert hides the sign view, and showSearch hides the pay view.
        this.cavcaSignView.setVisibility(View.GONE);
    }

    @Override
    public void showVideoOverlay() {
    }

    @Override
    public void showPopup(TextEntry textEntry) {
        // When the similar flag is off, the method returns before any toast is created.
        if (!FeatureFlags.songConfig.song.similar) {
            return;
        }

        if (this.actionToast == null) {
            this.actionToast = new AiActionToast(getContext(), this.popupContainer);
        }
        this.actionToast.showHighlight(textEntry);
    }

    @Override
    public void hideVideoOverlay() {
        if (this.scoreView != null) {
            // Makes the score view visible from the queue; initScoreViews leaves it INVISIBLE.
            post(() -> applyScoreShow());
        }
    }

    @Override
    public void refreshScoreResultQrcode() {
        if (this.scoreResultView != null) {
            // The recording flag is read when the posted task runs, not when this is called.
            post(() -> refreshQrcodeEnabled());
        }
    }

    @Override
    public void onScoreEvent(ValuePair valuePair, ScoreTrack scoreTrack) {
        if (this.scoreView != null) {
            // The event and track are handed over from the queue, so they stay in order with other
            // score updates.
            post(() -> applyScoreEvent(valuePair, scoreTrack));
        }
    }

    @Override
    public void updateScore(ScoreResult result) {
        if (this.scoreView != null) {
            post(() -> applyScore(result));
        }
    }

    @Override
    public void showScoreResult(ScoreSummary result) {
        if (this.scoreResultView != null) {
            // The summary is set on the result view from the queue. hasAuxiliary then reflects
            // whatever the result view reports.
            post(() -> applyResult(result));
        }
    }

    @Override
    public void hideAlert() {
        if (this.noticeView != null) {
            // Removing and nulling the notice lets the next setNotice build a new one with new
            // text.
            this.contentLayout.removeView(this.noticeView);
            this.noticeView = null;
        }
    }

    @Override
    public void showSearch() {
        this.cavcaPayView.setVisibility(View.GONE);
    }

    @Override
    public void hideSearch() {
        // This does nothing unless a banner currently exists, which means setScorePrompt has
        // created it since the last hideSearch.
        if (this.bannerWebView != null) {
            this.bannerWebView.setVisibility(View.GONE);
            this.contentLayout.removeView(this.bannerWebView);
            this.bannerWebView = null;
        }
    }

    @Override
    public void refreshQueue() {
        if (this.singGuideView != null) {
            this.singGuideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openSettings() {
        // openSettings raises the volume, closeSettings resets and resetSettings lowers the volume
        // on the effect controller. All are skipped before initLayout.
        if (this.effectController != null) {
            this.effectController.increaseVolume();
        }
    }

    @Override
    public void closeSettings() {
        if (this.effectController != null) {
            this.effectController.reset();
        }
    }

    @Override
    public void resetSettings() {
        if (this.effectController != null) {
            this.effectController.decreaseVolume();
        }
    }

    @Override
    public void micVolumeUp() {
        if (this.effectController != null) {
            // The mic up and down calls change pitch, and the music up and down calls change bass
            // on the effect controller.
            this.effectController.increasePitch();
        }
    }

    @Override
    public void micVolumeDown() {
        if (this.effectController != null) {
            this.effectController.decreasePitch();
        }
    }

    @Override
    public void musicVolumeUp() {
        if (this.effectController != null) {
            this.effectController.increaseBass();
        }
    }

    @Override
    public void musicVolumeDown() {
        if (this.effectController != null) {
            this.effectController.decreaseBass();
        }
    }

    @Override
    public void releaseEffects() {
        // There is no null check here, so this call must come after initLayout has created the
        // controller.
        this.effectController.release();
    }

    @Override
    public void pauseEffects() {
    }

    @Override
    public void resumeEffects() {
    }

    // Toggles the black cover over the content
    @Override
    public void resetPlayer() {
        // The visibility is read now while the change is posted, so the toggle follows the state
        // left by the last completed post. Visible hides the cover; GONE shows it.
        if (this.blackView.getVisibility() == View.VISIBLE) {
            hideBlackScreen();
        } else {
            showBlackScreen();
        }
    }

    /**
     * Only volumeContext and dataStore are read; the overlay layout, screen controller, isShowTv
     * and tvDevice are not used. Each call builds a new controller bound to this view.
     */
    @Override
    public void initLayout(FrameLayout overlayLayout, VolumeManager2 volumeContext, DisplayController screenContext, DesktopDataStore dataStore, boolean isShowTv, int tvDevice) {
        // The system volume is narrowed to int by the cast before it reaches the status view,
        // together with the mixed volume.
        this.statusView.setVolumeLevels((int) volumeContext.getSystemVolume(), volumeContext.getMixedVolume());
        this.effectController = new EffectController(dataStore);
        this.effectController.bindView(this);
    }

    @Override
    public void playMedia(Media currentMedia) {
    }

    @Override
    public void prepareMedia(Media media) {
    }

    @Override
    public void playMediaWithAutoStart(Media media, boolean autoStart) {
        if (FeatureFlags.songConfig.player.showPresentationInMainActivity) {
            // Under the same flag, initViews painted the content black. Playing media switches it
            // to transparent.
            this.contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        // The status view is cleared for every call, including a null media.
        this.statusView.hideAll();
        // Song info is set only for an auto-started song, user MV, user audio or user video. For
        // example, autoStart false leaves the status cleared.
        if (autoStart && media != null && (media.isSong() || media.isUserMv() || media.isUserAudio() || media.isUserVideo())) {
            this.statusView.setSongInfo(media);
        }
    }

    @Override
    public void onMediaPrepared(Media media) {
        // Media that reports isInCloud shows the paused state first. refreshState then runs for
        // every media, null included.
        if (media != null && media.isInCloud()) {
            this.statusView.showPaused();
        }
        this.statusView.refreshState();
    }

    @Override
    public void attachLayout(PlayControlListener controlListener, PlaybackListener2 playbackListener) {
        // Only the playback listener is kept; controlListener is not stored.
        this.playbackListener = playbackListener;
    }

    @Override
    public void pollState() {
        this.fireAlarmView.hide();
    }

    @Override
    public void onControlEvent(ControlSource controlSource) {
    }

    @Override
    public void loadLyric(LyricInfo lyric) {
        // The flag is set before the lyric is shown, so a visibility change made after this call
        // is honoured.
        this.lyricLoaded = true;
        this.lyricView.showLyric(lyric);
    }

    @Override
    public void start() {
        // Clearing the flag makes later visibility changes no-ops until the next loadLyric.
        this.lyricLoaded = false;
        this.lyricView.hideLyric();
    }

    private void initViews() {
        // The cast requires the inflated layout to contain a ConstraintLayout with this id. Every
        // later init step adds to it.
        this.contentLayout = (ConstraintLayout) findViewById(R.id.tv_layout_content);
        if (FeatureFlags.songConfig.player.showPresentationInMainActivity) {
            this.contentLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_black));
        }
        // The order of these calls is the drawing order inside contentLayout, from bottom to top.
        initAuxiliarySurfaceView();
        initBackgroundAnimationView();
        // The header must come before the QR code, because the QR code's top is constrained to the
        // header's generated id.
        initHeaderView();
        initQrcodeView();
        initLyricView();
        if (FeatureFlags.songConfig.ui.testMode) {
            initTestModeView();
        }
        initPlayerStateView();
        initStatusView();

        if (FeatureFlags.songConfig.song.score) {
            initScoreViews();
        }
        if (FeatureFlags.songConfig.song.comment) {
            initCommentView();
        }
        // The black cover is added after the popup container, the lyric, state and status views
        // and the non-embedded score and comment views, so it covers them. The fire alarm, badge,
        // sing guide, broadcast and cavca views come later and stay above it.
        initPopupContainer();
        initBlackView();
        initFireAlarmView();
        if (AppConfig.isProUser()) {
            initBadgeView();
        }
        if (FeatureFlags.songConfig.song.singGuide) {
            initSingGuideView();
        }
        if (FeatureFlags.songConfig.song.tableBroadcast) {
            initTableBroadcastView();
        }
        if (FeatureFlags.songConfig.supportCavca) {
            initCavcaSignView();
            initCavcaPayView();
        }
        // Created in every configuration and added to this view, not to contentLayout.
        initCavcaChargeView();
    }

    private void initHeaderView() {
        this.headerView = new VideoHeaderView(getContext());
        // A generated id is required so that initQrcodeView can place the QR code below the
        // header.
        this.headerView.setId(View.generateViewId());
        this.headerView.setFocusable(false);
        this.headerView.startMarquee();
        this.headerView.enableScroll();
        this.headerView.setShowHorizontalScroll(FeatureFlags.songConfig.ui.showHorizontalScroll);
        // The two flags are set to opposite values, so the header shows either horizontal scroll
        // or download info.
        this.headerView.setShowDownload(!FeatureFlags.songConfig.ui.showHorizontalScroll);
        // A scroll click reports onPlayStart and a logo click reports onPlayEnd. Both are skipped
        // while no playback listener is attached.
        this.headerView.setListener(new VideoHeaderView.VideoHeaderListener() {
            @Override
            public void onScrollClicked() {
                if (PlayerContentView.this.playbackListener != null) {
                    PlayerContentView.this.playbackListener.onPlayStart();
                }
            }

            @Override
            public void onLogoClicked() {
                if (PlayerContentView.this.playbackListener != null) {
                    PlayerContentView.this.playbackListener.onPlayEnd();
                }
            }
        });
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // The width spans from start to end, and the height is 12.96% of the parent. For example,
        // 1080 px gives a header about 140 px tall, pinned to the top with no bottom constraint.
        layoutParams.matchConstraintPercentHeight = 0.1296f;
        this.contentLayout.addView(this.headerView, layoutParams);
    }

    private void initQrcodeView() {
        this.qrcodeView = new QrcodeContainerView(getContext());
        this.qrcodeView.setFullscreen(true);

        // The flag only sets the starting state; setQRCodeVisibility(true) can still show the view
        // later.
        if (!FeatureFlags.songConfig.qrCode.show) {
            this.qrcodeView.hide();
        }
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed just below the header at the end edge, with a 12dp end margin and a 6dp top
        // margin.
        layoutParams.topToBottom = this.headerView.getId();
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMarginEnd(DensityUtils.dpToPx(getContext(), 12.0f));
        layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 6.0f);
        this.contentLayout.addView(this.qrcodeView, layoutParams);
    }

    private void initBackgroundAnimationView() {
        this.backgroundAnimView = new SVGAImageView(getContext());
        this.backgroundAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.backgroundAnimView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // When embedded, index 0 of this puts the animation behind contentLayout and everything in
        // it. Otherwise it goes into contentLayout just above the auxiliary surface.
        if (this.isEmbedded) {
            addView(this.backgroundAnimView, 0, layoutParams);
        } else {
            this.contentLayout.addView(this.backgroundAnimView, layoutParams);
        }
    }

    private void initTestModeView() {
        // Kept only as a local, since nothing else calls it. It is added to this view at full
        // size, above contentLayout.
        TestModeView testModeView = new TestModeView(getContext());
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        addView(testModeView, layoutParams);
    }

    private void initLyricView() {
        this.lyricView = new MuseLyricView(getContext());
        this.lyricView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams lp = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Anchored to the bottom, at 35% of the height and 90% of the width, with 70dp side
        // margins and 20dp below. For example, a 1080 px tall area gives a lyric band 378 px high.
        lp.matchConstraintPercentHeight = 0.35f;
        lp.matchConstraintPercentWidth = 0.9f;
        lp.setMargins(DensityUtils.dpToPx(getContext(), 70.0f), 0, DensityUtils.dpToPx(getContext(), 70.0f), DensityUtils.dpToPx(getContext(), 20.0f));
        this.contentLayout.addView(this.lyricView, lp);
    }

    private void initPlayerStateView() {
        this.playerStateView = new PlayerStateView(getContext());
        this.playerStateView.setErrTextSize(18);
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        this.contentLayout.addView(this.playerStateView, layoutParams);
    }

    private void initStatusView() {
        this.statusView = new StatusView(getContext());
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        this.contentLayout.addView(this.statusView, layoutParams);
    }

    private void initScoreViews() {
        this.scoreView = new SongScoreView(getContext());
        this.scoreView.setId(View.generateViewId());
        // INVISIBLE, not GONE, so the view is still measured and laid out while hidden, and
        // hideVideoOverlay only has to make it visible.
        this.scoreView.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // The bias splits the free vertical space 35:65. For example, a 200 px view in 1080 px
        // leaves 880 px free, so its top lands at 308 px.
        layoutParams.verticalBias = 0.35f;
        if (this.isEmbedded) {
            addView(this.scoreView, layoutParams);
        } else {
            this.contentLayout.addView(this.scoreView, layoutParams);
        }
        this.scoreResultView = new ScoreResultView(getContext());
        // The result view starts GONE and fills its parent, which is this view when embedded and
        // contentLayout otherwise.
        this.scoreResultView.setVisibility(View.GONE);
        Constraints.LayoutParams layoutParams2 = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (this.isEmbedded) {
            addView(this.scoreResultView, layoutParams2);
        } else {
            this.contentLayout.addView(this.scoreResultView, layoutParams2);
        }
    }

    private void initCommentView() {
        this.commentView = new SongOpenView(getContext());
        // Full size and INVISIBLE until showComments or a timed show displays it.
        this.commentView.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (this.isEmbedded) {
            addView(this.commentView, layoutParams);
        } else {
            this.contentLayout.addView(this.commentView, layoutParams);
        }
    }

    private void initCavcaChargeView() {
        this.cavcaChargeView = new CavcaChargeView(getContext());
        this.cavcaChargeView.setVisibility(View.GONE);
        this.cavcaChargeView.setFocusable(false);
        // Full size and not focusable. Because it is added to this view after inflation, it draws
        // above contentLayout.
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        addView(this.cavcaChargeView, layoutParams);
    }

    private void initPopupContainer() {
        FrameLayout popupContainer = new FrameLayout(getContext());
        popupContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        Constraints.LayoutParams lp = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(popupContainer, lp);

        this.popupContainer = popupContainer;
        // The overlay is built from the stored context and shares this container with the action
        // toast.
        this.orderSongOverlay = new AiOrderSongOverlay(this.context, popupContainer);
    }

    private void initFireAlarmView() {
        this.fireAlarmView = new FireAlarmView(getContext());
        this.fireAlarmView.setVisibility(View.GONE);
        Constraints.LayoutParams params = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.fireAlarmView, params);
    }

    private void initCavcaSignView() {
        this.cavcaSignView = new CavcaSignView(getContext());
        this.cavcaSignView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Centered by all four parent constraints and hidden until setDeviceName.
        this.contentLayout.addView(this.cavcaSignView, params);
    }

    private void initCavcaPayView() {
        this.cavcaPayView = new CavcaPayView(getContext());
        this.cavcaPayView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // Wraps its content in the top-start corner and is hidden until setCavcaQrcode.
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        this.contentLayout.addView(this.cavcaPayView, params);
    }

    private void initBlackView() {
        this.blackView = new View(getContext());
        this.blackView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_black));
        this.blackView.setFocusable(false);
        this.blackView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        this.contentLayout.addView(this.blackView, params);
    }

    private void initBadgeView() {
        this.badgeView = new TextView(this.context);
        // The unit is COMPLEX_UNIT_PX, so the value passed here must already be in pixels.
        this.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(getContext(), 20.0f));
        this.badgeView.setTextColor(Color.WHITE);
        this.badgeView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // Sits in the bottom-start corner, 24dp in from both edges.
        layoutParams.setMarginStart(DensityUtils.dpToPx(getContext(), 24.0f));
        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 24.0f);

        this.contentLayout.addView(this.badgeView, layoutParams);
    }

    private void initSingGuideView() {
        this.singGuideView = new SingGuideView(getContext());
        this.singGuideView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Wraps its content in the top-end corner, 16dp from the top and 12dp from the end.
        params.setMargins(0, DensityUtils.dpToPx(getContext(), 16.0f), DensityUtils.dpToPx(getContext(), 12.0f), 0);
        this.contentLayout.addView(this.singGuideView, params);
    }

    private void initTableBroadcastView() {
        this.tableBroadcastView = new TableBroadcastView(getContext());
        this.tableBroadcastView.setVisibility(View.GONE);
        // Full size and GONE until showTableBroadcast. isAudioOn reads its visibility.
        Constraints.LayoutParams params = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.tableBroadcastView, params);
    }

    private void refreshQrcodeEnabled() {
        // This method and the apply and update helpers below run only as posted tasks. They skip
        // the null check because each caller checks before posting.
        this.scoreResultView.setQrcodeEnabled(FeatureFlags.isRecordingAllowed());
    }

    private void applyScoreReset(boolean loading) {
        this.scoreView.reset(loading);
    }

    private void applyResultFullscreen(boolean fullscreen) {
        this.scoreResultView.setFullscreen(fullscreen);
    }

    private void applyMaxScore(int maxScore) {
        this.scoreView.setMaxScore(maxScore);
    }

    private void applyScoreTime(long bufferPosition) {
        this.scoreView.updateTime(bufferPosition);
    }

    private void applyResult(ScoreSummary result) {
        this.scoreResultView.setResult(result);
    }

    private void applyScore(ScoreResult result) {
        this.scoreView.updateScore(result);
    }

    private void applyScoreEvent(ValuePair valuePair, ScoreTrack scoreTrack) {
        this.scoreView.onScoreEvent(valuePair, scoreTrack);
    }

    private void updateSongMidi(ScoreTrack scoreTrack) {
        this.scoreView.setSongMidiInfo(scoreTrack);
    }

    // Scale and offsets are percentages of this view's size
    private void applyVideoLayout(float scaleXY, float offsetX, float offsetY) {
        int frameWidth = getWidth();
        int frameHeight = getHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.contentLayout.getLayoutParams();
        // For example, with a 1920x1080 frame and scaleXY 50, the content becomes 960x540.
        int width = (int) ((((float) frameWidth) * scaleXY) / 100.0f);
        int height = (int) ((((float) frameHeight) * scaleXY) / 100.0f);
        layoutParams.width = width;
        layoutParams.height = height;
        // The margin centers the scaled block and then adds the offset. For example, offsetX 10 on
        // 1920 px gives 192 + (1920 - 960) / 2 = 672, and offsetY 0 gives a top margin of (1080 -
        // 540) / 2 = 270.
        layoutParams.leftMargin = ((int) ((((float) frameWidth) * offsetX) / 100.0f)) + ((frameWidth - width) / 2);
        layoutParams.topMargin = ((int) ((((float) frameHeight) * offsetY) / 100.0f)) + ((frameHeight - height) / 2);
        this.contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setTouchOffsets(float scaleXY, float offsetX, float offsetY) {
        // Posted so the sizes are read on the UI thread. Before this view is first laid out,
        // getWidth and getHeight return 0, which gives the content a size of 0x0.
        post(() -> applyVideoLayout(scaleXY, offsetX, offsetY));
    }
}
