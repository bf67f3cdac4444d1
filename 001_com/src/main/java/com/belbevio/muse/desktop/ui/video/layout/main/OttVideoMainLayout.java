/*
 * Builds the video player's main screen in code: a video view with overlays stacked on it for the
 * header, QR code, lyrics, status, player state and TV control bar, plus score, comment, footer
 * and test views when feature flags turn them on. A LayoutVideoController, created in setup, owns
 * the fullscreen state and reports changes back through VideoStateListener. Those callbacks switch
 * each overlay between fullscreen and window form. Outside callers drive playback, volume, tone,
 * lyric and score display through the overridden methods, and score updates are posted to the
 * view's message queue so they run on the UI thread. setup must run before any method that reads
 * presenter, and focus stays on the layout itself except while the control bar is open.
 */
package com.belbevio.muse.desktop.ui.video.layout.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.LayoutVideoController;
import com.belbevio.muse.desktop.LyricInfo;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.PlaybackListener2;
import com.belbevio.muse.desktop.ScoreResult;
import com.belbevio.muse.desktop.ScoreSummary;
import com.belbevio.muse.desktop.ScoreTrack;
import com.belbevio.muse.desktop.SongMarqueeText;
import com.belbevio.muse.desktop.ValuePair;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.VideoLayoutController;
import com.belbevio.muse.desktop.VideoStateListener;
import com.belbevio.muse.desktop.CavcaChargeView;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.view.SongOpenView;
import com.belbevio.muse.desktop.common.view.TestModeView;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.AudioMode2;
import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.desktop.ui.video.NullVideoLayout;
import com.belbevio.muse.desktop.ui.video.TvControlLayout;
import com.belbevio.muse.desktop.ui.video.layout.main.view.QrcodeContainerView;
import com.belbevio.muse.desktop.ui.video.layout.main.view.RemoteCtrlFullscreenTipView;
import com.belbevio.muse.desktop.ui.video.layout.main.view.VideoHeaderView;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.desktop.ui.video.view.PlayerStateView;
import com.belbevio.muse.desktop.ui.video.view.StatusView;
import com.belbevio.muse.lyric.MuseLyricView;
import com.belbevio.score.view.MiniScoreInfoView;
import com.belbevio.score.view.ScoreResultView;
import com.belbevio.score.view.SongScoreView;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OttVideoMainLayout extends NullVideoLayout implements VideoStateListener {
    
    /**
     * Receives user actions from this layout, the header, the player state view and the control
     * bar. It is null until setListeners runs; most uses check for null, but the status view
     * callbacks registered in setup call it directly.
     */
    protected PlayControlListener listener;
    /**
     * Created in initViews for every instance and added hidden. setChargeState passes it state,
     * and the fullscreen handlers show or hide its overlay around qrCodeView.
     */
    @Nullable
    private CavcaChargeView danmuView;
    protected MuseVideoView videoView;
    private QrcodeContainerView qrCodeView;
    private MuseLyricView lyricView;
    protected StatusView statusView;
    private ScoreResultView scoreResultView;
    /**
     * Created in setup and null before it. It holds the fullscreen state and its timer, and every
     * fullscreen decision in this class asks it.
     */
    protected VideoLayoutController presenter;
    private Context context;
    private SVGAImageView svgaView;
    private VideoHeaderView headerView;
    private TvControlLayout tvControlLayout;
    private SongScoreView scoreView;
    /**
     * One-shot flag: showRemoteCtrlKeyTip clears it, so the key tip appears at most once per
     * layout instance.
     */
    private boolean firstFocus = true;
    /**
     * Highlight that marks the layout as focused; it is shown only while the layout has focus and
     * is not in fullscreen.
     */
    private View focusBorderView;
    private MiniScoreInfoView scoreSubView;
    private SongOpenView commentView;
    @Nullable
    private TestModeView testModeView;
    @Nullable
    private TextView footerTextView;
    private PlayerStateView playerStateView;
    
    /**
     * Set only by enableScoreSubMode and never cleared here. While true, score values, visibility,
     * max score and resets go to scoreSubView instead of scoreView.
     */
    private boolean scoreSubMode = false;
    
    public OttVideoMainLayout(Context context) {
        this(context, null);
    }
    
    public OttVideoMainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public OttVideoMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // super must run before initViews, because the children are added to this view group.
        super(context, attrs, defStyleAttr);
        this.context = context;
        setBackgroundResource(R.drawable.bg_video_main_layout);
        setFocusable(true);
        // Blocking descendant focus makes the layout itself the D-pad focus target, so child views
        // such as the control bar cannot take focus until showTvControl allows it.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        initViews();
    }
    
    /**
     * Focus listener registered by initFocusListener. The border is shown only for focus in window
     * mode. In fullscreen the border is hidden and no focus animation plays, whether focus is
     * gained or lost. It reads presenter, so focus must not change before setup.
     */
    private void updateFocusState(View v, boolean hasFocus) {
        if (hasFocus && !presenter.isFullScreen()) {
            showFocusBorder();
        } else {
            hideFocusBorder();
        }
        
        if (!presenter.isFullScreen()) {
            if (hasFocus) {
                ViewAnimations.animateFocusIn(this);
            } else {
                ViewAnimations.animateFocusOut(this);
            }
        }
    }
    
    /**
     * Runs from the post made by setSongMidiInfo; when the score feature flag is off, scoreView
     * was never built and the call does nothing.
     */
    private void applySongMidiInfo(ScoreTrack info) {
        if (scoreView == null) {
            return;
        }
        scoreView.setSongMidiInfo(info);
    }
    
    /**
     * Click handler for qrCodeView, attached only when paySing is on. It forwards to
     * listener.onFastForward, the same call the header's logo click makes.
     */
    private void onSettingsClick(View view) {
        if (listener != null) {
            listener.onFastForward();
        }
    }
    
    /**
     * Posted from updateSongScore; each pitch value and track notice is passed to scoreView on the
     * UI thread, or dropped when no score views exist.
     */
    private void applySongScore(ValuePair pair, ScoreTrack notify) {
        if (scoreView == null) {
            return;
        }
        scoreView.onScoreEvent(pair, notify);
    }
    
    /**
     * Result values go to the mini score view in sub mode and to the full score view otherwise.
     * Either target may be null when the score flag was off at construction.
     */
    private void applyScoreInfo(ScoreResult info) {
        if (scoreSubMode) {
            if (scoreSubView != null) {
                scoreSubView.bindScore(info);
            }
        } else {
            if (scoreView != null) {
                scoreView.updateScore(info);
            }
        }
    }
    
    /**
     * Posted from showScoreResult; without the score views the summary is dropped.
     */
    private void applyScoreTip(ScoreSummary summary) {
        if (scoreResultView == null) {
            return;
        }
        scoreResultView.setResult(summary);
    }
    
    private void updateScoreTime(long time) {
        if (scoreView == null) {
            return;
        }
        scoreView.updateTime(time);
    }
    
    /**
     * Click on the layout. In window mode it enters fullscreen. In fullscreen with
     * showFullScreenPlayCtrl on, it opens or closes the control bar; with that flag off, a click
     * leaves fullscreen instead.
     */
    private void onLayoutClick(View view) {
        if (presenter.isFullScreen()) {
            if (FeatureFlags.songConfig.ui.showFullScreenPlayCtrl) {
                toggleTvControl();
            } else {
                presenter.exitFullScreen();
            }
        } else {
            enterFullscreen();
        }
    }
    
    /**
     * Posted from postScoreResultVisible; without the score views it does nothing.
     */
    private void setScoreResultVisible(boolean visible) {
        if (scoreResultView == null) {
            return;
        }
        scoreResultView.setResultVisible(visible);
    }
    
    /**
     * In sub mode, visible=true calls show() and then showIfEnabled(), while visible=false calls
     * only showIfEnabled(), so the result in that case depends on the mini view. Outside sub mode
     * the flag goes straight to scoreView.show.
     */
    private void setScoreVisible(boolean visible) {
        if (scoreSubMode) {
            if (scoreSubView != null) {
                if (visible) {
                    scoreSubView.show();
                }
                scoreSubView.showIfEnabled();
            }
        } else {
            if (scoreView != null) {
                scoreView.show(visible);
            }
        }
    }
    
    /**
     * Full-size view for loading, error and download speed. Its button is shown unless restricted
     * mode is on, or always when doubleScreen is set. Its close action goes to
     * listener.onShuffleToggle.
     */
    private void initPlayerStateView() {
        playerStateView = new PlayerStateView(getContext());
        playerStateView.setErrTextSize(14);
        playerStateView.setShowButton(!FeatureFlags.isRestrictedMode()
                || FeatureFlags.songConfig.player.doubleScreen);
        playerStateView.setListener(new PlayerStateView.OnCloseListener() {
            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onShuffleToggle();
                }
            }
        });
        // MATCH_CONSTRAINT on both axes, with all four edges tied to the parent, stretches the
        // view to fill the layout.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(playerStateView, lp);
    }
    
    /**
     * Views are added in drawing order, and later children draw above earlier ones. So the video
     * is at the bottom and the focus border and cavca view are near the top. initHeaderView must
     * come before initQrCodeView, which anchors to the header's id. The remote-control bubble is
     * added six seconds later, so it lands above everything.
     */
    private void initViews() {
        initVideoView();
        initSvgaView();
        initHeaderView();
        initQrCodeView();
        initLyricView();
    
        if (FeatureFlags.songConfig.ui.testMode) {
            initTestModeView();
        }
    
        initPlayerStateView();
        initStatusView();
        initTvControlLayout();
    
        if (FeatureFlags.songConfig.song.score) {
            initScoreViews();
        }
    
        if (FeatureFlags.songConfig.song.comment) {
            initCommentView();
        }
    
        if (FeatureFlags.songConfig.focus.showRemoteCtrlFullscreenTip) {
            scheduleShowBubble();
        }
        if (FeatureFlags.songConfig.paySing) {
            initFooterView();
        }
        initFocusBorderView();
        initDanmuView();
        // Clicks are handled by onLayoutClick; since descendants cannot take focus, a D-pad
        // confirm on the layout lands here.
        setOnClickListener(this::onLayoutClick);
        initFocusListener();
    }
    
    /**
     * Holds the background-music animation. It is hidden and full-size, and drawn just above the
     * video view, below every overlay added after it.
     */
    private void initSvgaView() {
        svgaView = new SVGAImageView(getContext());
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaView.setVisibility(GONE);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(svgaView, lp);
    }
    
    /**
     * The only child without constraints. MATCH_PARENT fills the layout. It is not focusable, so
     * focus stays on the layout.
     */
    private void initVideoView() {
        videoView = new MuseVideoView(getContext());
        videoView.setFocusable(false);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(videoView, lp);
    }
    
    /**
     * Added hidden above almost all other overlays. Under the debug flag it also gets
     * fitMaskImage.
     */
    private void initDanmuView() {
        danmuView = new CavcaChargeView(getContext());
        danmuView.setVisibility(GONE);
        danmuView.setFocusable(false);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(danmuView, lp);
    
        if (FeatureFlags.isDebugFlag()) {
            danmuView.fitMaskImage();
        }
    }
    
    /**
     * The generated id lets qrCodeView set topToBottom against the header. The scroll click goes
     * to listener.onRepeatToggle and the logo click to listener.onFastForward.
     */
    private void initHeaderView() {
        headerView = new VideoHeaderView(getContext());
        headerView.setId(View.generateViewId());
        headerView.startMarquee();
        headerView.enableScroll();
        headerView.setShowHorizontalScroll(FeatureFlags.songConfig.ui.showHorizontalScroll);
        headerView.setFocusable(false);
        headerView.setListener(new VideoHeaderView.VideoHeaderListener() {
            @Override
            public void onScrollClicked() {
                if (listener != null) {
                    listener.onRepeatToggle();
                }
            }
            
            @Override
            public void onLogoClicked() {
                if (listener != null) {
                    listener.onFastForward();
                }
            }
        });
        
        // Full width and fixed at 70dp tall, pinned to the top. It is shifted 16dp from the start
        // edge when isPlaybackAllowed is true.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, DensityUtils.dpToPx(getContext(), 70f));
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        if (FeatureFlags.isPlaybackAllowed()) {
            lp.setMarginStart(DensityUtils.dpToPx(context, 16f));
        }
        addView(headerView, lp);
    }
    
    /**
     * Hidden until showLyric. It is sized by a width-to-height ratio rather than fixed dimensions.
     */
    private void initLyricView() {
        lyricView = new MuseLyricView(getContext());
        lyricView.setVisibility(GONE);
    
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // A bias of 1 puts the lyrics at the bottom, above the 20dp bottom margin; under the debug
        // flag, 0.6 raises them.
        lp.verticalBias = FeatureFlags.isDebugFlag() ? 0.6f : 1f;
        lp.horizontalBias = 0.9f;
        // With "h,23:5", the height comes from the width: height = width * 5 / 23. At a density of
        // 1 on a 1280px-wide layout, the width is 1280 - 70 - 70 = 1140px and the height about
        // 248px.
        lp.dimensionRatio = "h,23:5";
        lp.setMargins(
                DensityUtils.dpToPx(getContext(), 70f),
                0,
                DensityUtils.dpToPx(getContext(), 70f),
                DensityUtils.dpToPx(getContext(), 20f));
        
        addView(lyricView, lp);
    }
    
    /**
     * The QR view starts in window form. It is hidden at once when the qrCode.show flag is off,
     * and clickable only under paySing.
     */
    private void initQrCodeView() {
        qrCodeView = new QrcodeContainerView(getContext());
        qrCodeView.setFullscreen(false);
        if (FeatureFlags.songConfig.paySing) {
            qrCodeView.setOnClickListener(this::onSettingsClick);
        }
        if (!FeatureFlags.songConfig.qrCode.show) {
            qrCodeView.hide();
        }
    
        // Anchored just below the header, 6dp down, at the end edge. The end margin is 25dp when
        // playback is allowed and 10dp otherwise.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topToBottom = headerView.getId();
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        if (FeatureFlags.isPlaybackAllowed()) {
            lp.setMarginEnd(DensityUtils.dpToPx(getContext(), 25f));
        } else {
            lp.setMarginEnd(DensityUtils.dpToPx(getContext(), 10f));
        }
        lp.topMargin = DensityUtils.dpToPx(getContext(), 6f);
        addView(qrCodeView, lp);
    }
    
    private void initTestModeView() {
        testModeView = new TestModeView(getContext());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(testModeView, lp);
    }
    
    /**
     * Built only when paySing is on, so footerTextView stays null otherwise and setFooterTip
     * ignores text. It sits at the bottom-start corner, 16dp in and 12dp up.
     */
    private void initFooterView() {
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.leftMargin = DensityUtils.dpToPx(context, 16f);
        lp.bottomMargin = DensityUtils.dpToPx(context, 12f);
        footerTextView = new TextView(context);
        footerTextView.setShadowLayer(
                1,
                1,
                1,
                context.getResources().getColor(R.color.color_black));
        footerTextView.setTextColor(context.getResources().getColor(R.color.color_white_3));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_12));
        addView(footerTextView, lp);
    }
    
    /**
     * The control bar is hidden at first and centered 60dp below the top. Its show and hide
     * callbacks keep the QR code, focus and the listener in step with it.
     */
    private void initTvControlLayout() {
        tvControlLayout = new TvControlLayout(getContext());
        tvControlLayout.setVisibility(GONE);
        tvControlLayout.setVisibleChangeListener(new TvControlLayout.VisibleChangeListener() {
            @Override
            public void onShow() {
                // Opening the bar brings up the QR code only when both qrCode.show and
                // showWithCtrlLayout are set; the listener is always told that controls are
                // visible.
                if (FeatureFlags.songConfig.qrCode.show && FeatureFlags.songConfig.qrCode.showWithCtrlLayout) {
                    qrCodeView.show();
                }
                if (listener != null) {
                    listener.setControlsVisible(true);
                }
            }
            
            @Override
            public void onHide() {
                // In fullscreen, closing the bar hides the QR code again under the same two flags.
                // In window mode the QR code shows if qrCode.show is on, except in legacy or trial
                // mode, where it is hidden.
                if (presenter.isFullScreen()) {
                    if (FeatureFlags.songConfig.qrCode.show && FeatureFlags.songConfig.qrCode.showWithCtrlLayout) {
                        qrCodeView.hide();
                    }
                } else if (FeatureFlags.songConfig.qrCode.show) {
                    if (!FeatureFlags.isLegacyOrTrialMode()) {
                        qrCodeView.show();
                    } else {
                        qrCodeView.hide();
                    }
                }
                
                // Focus returns to the layout itself. It is requested only outside legacy or trial
                // mode and only when remote focus is enabled.
                setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                if (!FeatureFlags.isLegacyOrTrialMode() && AppConfig.remoteFocusEnabled) {
                    requestFocus();
                }
                
                if (listener != null) {
                    listener.setControlsVisible(false);
                }
            }
        });
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dpToPx(getContext(), 60f);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(tvControlLayout, lp);
    }
    
    /**
     * Full-size overlay for volume, tone, light, pause and song info. It is added after the player
     * state view, so it draws above it.
     */
    private void initStatusView() {
        statusView = new StatusView(getContext());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(statusView, lp);
    }
    
    /**
     * Built only when song.score is on. scoreView gets an id so scoreSubView can align to it, and
     * it starts INVISIBLE rather than GONE. An INVISIBLE view is still measured, so the sub view's
     * constraints against it resolve.
     */
    private void initScoreViews() {
        scoreView = new SongScoreView(getContext());
        scoreView.setId(View.generateViewId());
        scoreView.setVisibility(INVISIBLE);
        ConstraintLayout.LayoutParams scoreLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        scoreLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        scoreLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        scoreLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        
        // The score view spans the width and is placed 35% down, or 95% under the debug flag.
        scoreLp.verticalBias = FeatureFlags.isDebugFlag() ? 0.95f : 0.35f;
        addView(scoreView, scoreLp);
    
        scoreSubView = new MiniScoreInfoView(getContext());
        scoreSubView.setVisibility(GONE);
        ConstraintLayout.LayoutParams scoreSubLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreSubLp.leftMargin = DensityUtils.dpToPx(getContext(), 15f);
        // Tying the top and bottom to scoreView's id centers the mini view vertically on the score
        // strip, 15dp from the start edge.
        scoreSubLp.topToTop = scoreView.getId();
        scoreSubLp.bottomToBottom = scoreView.getId();
        scoreSubLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(scoreSubView, scoreSubLp);
    
        scoreResultView = new ScoreResultView(getContext());
        scoreResultView.setAutoSize(true);
        // prepare and reset run before the view is attached, so it starts empty and hidden.
        scoreResultView.prepare();
        scoreResultView.setVisibility(GONE);
        scoreResultView.reset();
    
        ConstraintLayout.LayoutParams resultLp;
    
        // Under the debug flag the result view is 300dp tall instead of MATCH_PARENT for both
        // width and height.
        if (FeatureFlags.isDebugFlag()) {
            resultLp = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(getContext(), 300f));
            resultLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            resultLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            resultLp = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        
        addView(scoreResultView, resultLp);
    }
    
    /**
     * Built only when song.comment is on; otherwise commentView stays null and the comment methods
     * do nothing.
     */
    private void initCommentView() {
        commentView = new SongOpenView(getContext());
        commentView.setAutoSize(true);
        commentView.setVisibility(GONE);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(commentView, lp);
    }
    
    /**
     * One-shot timer that fires once after six seconds on the main thread. An error also shows the
     * bubble, so it appears on either path.
     */
    private void scheduleShowBubble() {
        Observable
                .timer(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {    }
                    
                    @Override
                    public void onNext(Long aLong) {
                        showBubbleView();
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        showBubbleView();
                    }
                    
                    @Override
                    public void onComplete() {    }
                });
    }
    
    /**
     * Created hidden with the selected-layout background. No constraints are set on it.
     */
    private void initFocusBorderView() {
        focusBorderView = new View(getContext());
        focusBorderView.setVisibility(View.GONE);
        focusBorderView.setBackgroundResource(R.drawable.ott_bg_tv_layout_selected);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(focusBorderView, lp);
    }
    
    /**
     * A new tip view is created on each call. It is anchored to the start edge 16% down, then
     * removed after eight seconds on the main thread, whether the timer emits or fails.
     */
    private void showBubbleView() {
        RemoteCtrlFullscreenTipView tipView = new RemoteCtrlFullscreenTipView(getContext());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.verticalBias = 0.16f;
        addView(tipView, lp);
        
        Observable
                .timer(8, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {    }
                    
                    @Override
                    public void onNext(Long aLong) {
                        removeView(tipView);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        removeView(tipView);
                    }
                    
                    @Override
                    public void onComplete() {    }
                });
    }
    
    /**
     * Runs only on the first call with the remoteCtrl focus flag on. It opens the control bar and
     * adds a centered hint 75% down, padded 20dp on the sides and 10dp above and below. The hint
     * is removed after four seconds.
     */
    private void showRemoteCtrlKeyTip() {
        if (firstFocus && FeatureFlags.songConfig.focus.remoteCtrl) {
            firstFocus = false;
            showTvControl();
            TextView keyTipView = new TextView(getContext());
            keyTipView.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dpToPx(getContext(), 10f);
            keyTipView.setPadding(padding * 2, padding, padding * 2, padding);
            keyTipView.setText(R.string.play_ctrl_key_tip);
            keyTipView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_white_3));
            keyTipView.setTextSize(16f);
            keyTipView.setBackgroundResource(R.drawable.ott_bg_play_ctrl_tip);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.verticalBias = 0.75f;
            addView(keyTipView, lp);
            Observable
                    .timer(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {    }
                        
                        @Override
                        public void onNext(Long aLong) {
                            removeView(keyTipView);
                        }
                        
                        @Override
                        public void onError(Throwable e) {
                            removeView(keyTipView);
                        }
                        
                        @Override
                        public void onComplete() {    }
                    });
        }
    }
    
    /**
     * The visibility check avoids setting the same state again on every focus change.
     */
    private void showFocusBorder() {
        if (focusBorderView.getVisibility() == View.GONE) {
            focusBorderView.setVisibility(View.VISIBLE);
        }
    }
    
    private void initFocusListener() {
        setOnFocusChangeListener(this::updateFocusState);
    }
    
    private void hideFocusBorder() {
        if (focusBorderView.getVisibility() == View.VISIBLE) {
            focusBorderView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Decides by the control bar's current visibility, so repeated clicks alternate between
     * opening and closing it.
     */
    private void toggleTvControl() {
        if (tvControlLayout.getVisibility() == VISIBLE) {
            hideTvControl();
        } else {
            showTvControl();
        }
    }
    
    /**
     * Returns early when the score views were never built. refreshScoreResultQrcode posts this
     * method, and it posts updateScoreViewState again, so the change runs two message-loop turns
     * after the call.
     */
    private void scheduleScoreRefresh() {
        if (scoreResultView == null) {
            return;
        }
        post(this::updateScoreViewState);
    }
    
    /**
     * Blocking descendants before requestFocus makes focus return to the layout rather than to a
     * control inside the closing bar.
     */
    private void hideTvControl() {
        tvControlLayout.hide();
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (AppConfig.remoteFocusEnabled) {
            requestFocus();
        }
    }
    
    /**
     * Descendant focus must be allowed before requestBackFocus; otherwise the blocking mode would
     * keep the bar's child from taking it.
     */
    private void showTvControl() {
        tvControlLayout.show();
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (AppConfig.remoteFocusEnabled) {
            tvControlLayout.requestBackFocus();
        }
    }
    
    /**
     * Both steps depend on remote focus being enabled; the key tip also needs firstFocus and the
     * remoteCtrl flag.
     */
    private void focusAndShowRemoteTip() {
        if (AppConfig.remoteFocusEnabled) {
            requestFocus();
            showRemoteCtrlKeyTip();
        }
    }
    
    /**
     * Posted from resetScore. The mini view is reset and synced to the current fullscreen state,
     * so presenter must already exist. The full view gets reset(true).
     */
    private void refreshScore() {
        if (scoreSubMode) {
            if (scoreSubView != null) {
                scoreSubView.reset();
                scoreSubView.setFullscreen(presenter.isFullScreen());
            }
        } else if (scoreView != null) {
            scoreView.reset(true);
        }
    }
    
    /**
     * Reached only through scheduleScoreRefresh, whose null check guarantees scoreResultView
     * exists here.
     */
    private void updateScoreViewState() {
        scoreResultView.setQrcodeEnabled(FeatureFlags.isRecordingAllowed());
    }
    
    /**
     * The microphone level is shown only when showVolumeStatus is on; otherwise the value is
     * dropped.
     */
    @Override
    public void setMicVolume(int level) {
        if (AppConfig.showVolumeStatus) {
            statusView.setMicVolume(level);
        }
    }
    
    /**
     * In fullscreen the overlay is also shown against qrCodeView at once; in window mode only the
     * state is stored.
     */
    @Override
    public void setChargeState(int state, @Nullable String query) {
        if (danmuView != null) {
            danmuView.setChargeState(state, query);
            if (presenter.isFullScreen()) {
                danmuView.showOverlay(qrCodeView);
            }
        }
    }
    
    @Override
    public void showComments(int status, @Nullable List<SongComment> commentList, @Nullable SongOpenView.OnHideListener listener) {
        if (commentView != null) {
            // A status of zero or below shows just the list; a positive status uses the
            // status-aware show.
            if (status <= 0) {
                commentView.showComments(commentList, listener);
            } else {
                commentView.show(status, commentList, listener);
            }
        }
    }
    
    @Override
    public void setVolume(int level, boolean isGreat) {
        // Level 0 shows the muted state instead of a zero volume bar; any other level goes to the
        // status view with isGreat.
        if (level == 0) {
            statusView.showMuted();
        } else {
            statusView.setVolume(level, isGreat);
        }
    }
    
    @Override
    public void setup(FrameLayout rootContainer, VolumeManager2 volumeManager, DisplayController displayController, DesktopDataStore dataStore, boolean focused, int duration) {
        (presenter = new LayoutVideoController(rootContainer, this, duration)).setVideoStateListener(this);
        videoView.setVolumeManager(volumeManager);
        // These callbacks call listener without a null check, so setListeners must run before the
        // user can press mute or pause. Mute goes to onMute and pause goes to onPrevious.
        statusView.setStatusViewListener(new StatusView.StatusViewListener() {
            @Override
            public void onMuteClick() {
                listener.onMute();
            }
            
            @Override
            public void onPauseClick() {
                listener.onPrevious();
            }
        });
        // Seeds the status view with the system volume, cast to int, and the mixed volume, so the
        // first change has a starting level.
        statusView.setVolumeLevels(
                (int) (volumeManager.getSystemVolume()),
                volumeManager.getMixedVolume());
    }
    
    @Override
    public void showLyric(LyricInfo info) {
        lyricView.showLyric(info);
    }
    
    @Override
    public void updateSongScore(ValuePair info, ScoreTrack notify) {
        // Scoring events may arrive off the UI thread. post queues them in order on the view's
        // message queue, and applySongScore then runs there.
        post(() -> applySongScore(info, notify));
    }
    
    @Override
    public void updateScoreInfo(ScoreResult result) {
        // Queued like updateSongScore, so results are applied in the order they arrive.
        post(() -> applyScoreInfo(result));
    }
    
    @Override
    public void showScoreResult(ScoreSummary summary) {
        // Queued to the UI thread; the summary is dropped there when the score views were never
        // built.
        post(() -> applyScoreTip(summary));
    }
    
    @Override
    public void onMediaStart(Media media) {    }
    
    @Override
    public void onPlayMedia(Media media, boolean play) {
        // Status overlays are cleared for every call, including stops and null media. Song info is
        // then set only when playing a song or a user MV, audio or video.
        statusView.hideAll();
        if (!play || media == null) {
            return;
        }
        if (media.isSong() || media.isUserMv() || media.isUserAudio() || media.isUserVideo()) {
            statusView.setSongInfo(media);
        }
    }
    
    @Override
    public void setControlSource(ControlSource source) {
        // The control source goes to the controller, which may use it to restart its fullscreen
        // timer.
        presenter.onControlEvent(source);
    }
    
    @Override
    public void setListeners(PlayControlListener viewListener, PlaybackListener2 playbackListener) {
        listener = viewListener;
        // The control bar gets the same listener, so its buttons reach the same handler as the
        // layout's own clicks.
        tvControlLayout.setListener(viewListener);
    }
    
    @Override
    public void showToneIcon(String icon, String text) {
        statusView.postToneIcon(icon, text);
    }
    
    /**
     * The toast is optional, but the control bar always switches to show the origin button.
     */
    @Override
    public void switchToOrigin(boolean showToast) {
        if (showToast) {
            statusView.showAccompOrigin(AudioMode2.ORIGIN);
        }
        tvControlLayout.showOriginButton();
    }
    
    @Override
    public void setDownloadInfo(boolean downloading, String rate, String length) {
        // Shown while in fullscreen, or to clear the header when both values are empty
        if (TextUtils.isEmpty(rate) && TextUtils.isEmpty(length) || presenter.isFullScreen()) {
            headerView.setDownloadInfo(rate, length);
            // The speed is shown only while downloading. length carries the speed: the caller
            // passes the song's info and progress as rate and the download speed as length.
            if (downloading) {
                playerStateView.setSpeed(length);
            }
        }
    }
    
    @Override
    public void updateControlButtons() {
        // Forces the control bar to measure and lay out again so button changes made elsewhere
        // take effect.
        tvControlLayout.requestLayout();
    }
    
    @Override
    public void setMixVolume(int level) {
        // Same rule as setMicVolume: the accompaniment level appears only with showVolumeStatus
        // on.
        if (AppConfig.showVolumeStatus) {
            statusView.setMixVolume(level);
        }
    }
    
    @Override
    public void updateLyricTime(long position) {
        // The playback position drives the lyric line highlighting.
        lyricView.updateTime(position);
    }
    
    @Override
    public void onMediaStop(Media media) {    }
    
    /**
     * Mirrors switchToOrigin: the toast is optional, and the control bar always switches to show
     * the accompaniment button.
     */
    @Override
    public void switchToAccomp(boolean showToast) {
        if (showToast) {
            statusView.showAccompOrigin(AudioMode2.ACCOMP);
        }
        tvControlLayout.showAccompButton();
    }
    
    @Override
    public void showToneDecrease(int change) {
        // The change count goes with the decrease mode; the standard, female and male modes pass
        // 0.
        statusView.showToneMode(AudioMode2.TONE_DECR, change);
    }
    
    @Override
    public void showPlayerError(String error) {
        // The error text is shown in the full-size player state view.
        playerStateView.showError(error);
    }
    
    @Override
    public void postScoreResultVisible(boolean visible) {
        // Queued to the UI thread; ignored when the score views were never built.
        post(() -> setScoreResultVisible(visible));
    }
    
    @Override
    public void showToneIncrease(int change) {
        statusView.showToneMode(AudioMode2.TONE_INCR, change);
    }
    
    @Override
    public void postScoreTime(long duration) {
        // Queued to the UI thread; the score view receives the time only when it exists.
        post(() -> updateScoreTime(duration));
    }
    
    @Override
    public void onMediaPlaying(Media media) {
        // Media flagged as in the cloud clears the song info shown by onPlayMedia before playback
        // continues.
        if (media != null && media.isInCloud()) {
            statusView.resetSongInfo();
        }
        // Once playing, the paused state is cleared and the control bar offers pause.
        statusView.clearPlayState();
        tvControlLayout.showPauseButton();
    }
    
    @Override
    public void showLightIcon(String icon, String text) {
        // Posted through the status view, like showToneIcon.
        statusView.postLightIcon(icon, text);
    }
    
    @Override
    public void postScoreVisible(boolean visible) {
        // Queued so that visibility changes are applied in order with the score updates posted
        // before them.
        post(() -> setScoreVisible(visible));
    }
    
    @Override
    public void hideLyric() {
        lyricView.hideLyric();
    }
    
    @Override
    public void showLoading() {
        // Loading is shown in the same player state view as errors, and hidePlayerState clears
        // both.
        playerStateView.showLoading();
    }
    
    @Override
    public void hidePlayerState() {
        playerStateView.hideAll();
    }
    
    @Override
    public void enterFullscreen() {
        // The controller switches mode and then calls back onVideoFullScreen, which runs
        // onEnterFullscreen.
        presenter.enterFullScreen();
    }
    
    @Override
    public void resetFullscreenTimer() {
        // Passing a null control source is how this layout restarts the controller's fullscreen
        // timer without naming a source.
        presenter.onControlEvent(null);
    }
    
    @Override
    public void exitFullscreen() {
        presenter.exitFullScreen();
    }
    
    @Override
    public void showToneStandard() {
        statusView.showToneMode(AudioMode2.TONE_STD, 0);
    }
    
    @Override
    public boolean handleBack() {
        // Returns whether back was consumed. In fullscreen with the bar open, the first press only
        // closes the bar and a second press leaves fullscreen. In window mode it returns false so
        // the caller handles back.
        if (presenter.isFullScreen()) {
            if (tvControlLayout.getVisibility() == VISIBLE) {
                hideTvControl();
                return true;
            }
            presenter.exitFullScreen();
            return true;
        }
        return false;
    }
    
    @Override
    public void onPaused() {
        // Paused state shown in the status view; the control bar offers play again.
        statusView.showPaused();
        tvControlLayout.showPlayButton();
    }
    
    @Override
    public void resetSongInfo() {
        statusView.resetSongInfo();
    }
    
    @Override
    public void showToneFemale() {
        statusView.showToneMode(AudioMode2.TONE_FEMALE, 0);
    }
    
    @Override
    public void showToneMale() {
        statusView.showToneMode(AudioMode2.TONE_MALE, 0);
    }
    
    @Override
    public void showLayout() {
        setVisibility(VISIBLE);
    }
    
    @Override
    public void startFullscreenTimer() {
        // Starting the fullscreen timer is reported to the controller as the home page being
        // visible.
        presenter.onHomePageVisible();
    }
    
    @Override
    public void stopFullscreenTimer() {
        // Stopping the timer is reported to the controller as a child page being shown.
        presenter.onChildPageShow();
    }
    
    @Override
    public void enableScoreSubMode() {
        // Not posted. Score calls already queued read the flag when they run, so they use the new
        // routing.
        scoreSubMode = true;
    }
    
    @Override
    public void resetScore() {
        // Queued so that the reset runs after score updates posted earlier.
        post(this::refreshScore);
    }
    
    @Override
    public boolean isScoreResultShowing() {
        // Reports false when the score views were never built.
        if (scoreResultView == null) {
            return false;
        }
        return scoreResultView.isResultShown();
    }
    
    @Override
    public void hideComments() {
        if (commentView != null) {
            commentView.hide();
        }
    }
    
    @Override
    public void refreshScoreResultQrcode() {
        // Posted once here and again in scheduleScoreRefresh; see that method for the timing.
        post(this::scheduleScoreRefresh);
    }
    
    @Override
    public void showBackgroundMusicAnimation() {
        // The view is shown before the animation is ready. On the first call the asset is decoded
        // asynchronously and playback starts when decoding completes. Later calls reuse the
        // drawable already set. On a parse error the view stays visible with no animation.
        svgaView.setVisibility(VISIBLE);
        if (svgaView.getDrawable() == null) {
            SVGAParser.Companion.shareParser().decodeFromAssets(
                    "animation/background_music/bg_music.svga",
                    new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {}
                        
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                            SVGADrawable dra = new SVGADrawable(videoItem, dynamicItem);
                            svgaView.setImageDrawable(dra);
                            svgaView.startAnimation();
                        }
                    });
        } else {
            svgaView.startAnimation();
        }
    }
    
    @Override
    public void hideBackgroundMusicAnimation() {
        // The animation is stopped before the view is hidden and cleared.
        svgaView.stopAnimation();
        svgaView.setVisibility(GONE);
        svgaView.clear();
    }
    
    @Override
    public void resumeBackgroundMusicAnimation() {
        // Animation only resumes while the view is visible, so a hidden animation is not
        // restarted.
        if (svgaView != null && svgaView.getVisibility() == VISIBLE) {
            svgaView.startAnimation();
        }
    }
    
    @Override
    public void pauseBackgroundMusicAnimation() {
        // Like resume, pausing only acts on a visible animation.
        if (svgaView != null && svgaView.getVisibility() == VISIBLE) {
            svgaView.pauseAnimation();
        }
    }
    
    @Override
    public void onExitFullscreen() {
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        clearFocus();
        if (AppConfig.remoteFocusEnabled) {
            requestFocus();
        }
        
        hideTvControl();
        headerView.setFullscreen(false);
        qrCodeView.setFullscreen(false);
        if (lyricView.isLyricVisible()) {
            lyricView.updateLayout();
        }
        // The listener hears onPlayEnd on leaving fullscreen and onPlayStart on entering it.
        if (listener != null) {
            listener.onPlayEnd();
        }
        statusView.setFullscreen(false);
    
        // In legacy or trial mode the window form hides the QR code, status and player state
        // views; onEnterFullscreen makes them visible again.
        if (FeatureFlags.isLegacyOrTrialMode()) {
            qrCodeView.hide();
            statusView.setVisibility(GONE);
            playerStateView.setVisibility(GONE);
        }
    
        if (FeatureFlags.songConfig.ui.testMode) {
            // testModeView is built under the same testMode flag checked here, so it exists
            // whenever this line runs.
            testModeView.setFullscreen(false);
        }
    
        if (FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
            if (scoreView != null) {
                scoreView.setFullscreen(false);
            }
            if (scoreSubMode) {
                if (scoreSubView != null) {
                    scoreSubView.setFullscreen(false);
                }
            }
            scoreResultView.setFullscreen(false);
        }
    
        if (FeatureFlags.CommentFlags.isCommentAvailable()) {
            if (commentView != null) {
                commentView.setFullscreen(false);
            }
        }
        
        // Detaches the cavca view's overlay from qrCodeView, the reverse of the call at the end of
        // onEnterFullscreen.
        danmuView.hideOverlay(qrCodeView);
    }
    
    @Override
    public void onEnterFullscreen() {
        ViewAnimations.animateFocusOut(this);
        hideFocusBorder();
        // Takes focus and, at most once per instance, shows the remote key tip; both need remote
        // focus enabled.
        focusAndShowRemoteTip();
        headerView.setFullscreen(true);
        qrCodeView.setFullscreen(true);
        hideTvControl();
        if (lyricView.isLyricVisible()) {
            lyricView.updateLayout();
        }
        if (listener != null) {
            listener.onPlayStart();
        }
        statusView.setFullscreen(true);
    
        // In legacy or trial mode the QR code follows the qrCode.show flag, and the status and
        // player state views come back after the window form hid them.
        if (FeatureFlags.isLegacyOrTrialMode()) {
            if (FeatureFlags.songConfig.qrCode.show) {
                qrCodeView.show();
            } else {
                qrCodeView.hide();
            }
            statusView.setVisibility(VISIBLE);
            playerStateView.setVisibility(VISIBLE);
        }
    
        if (FeatureFlags.songConfig.ui.testMode) {
            testModeView.setFullscreen(true);
        }
    
        if (FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
            if (scoreView != null) {
                scoreView.setFullscreen(true);
            }
            if (scoreSubMode) {
                if (scoreSubView != null) {
                    scoreSubView.setFullscreen(true);
                }
            }
            if (scoreSubView != null) {
                scoreSubView.setFullscreen(true);
            }
            scoreResultView.setFullscreen(true);
        }
    
        // In fullscreen the cavca view's overlay is shown against qrCodeView; setChargeState does
        // the same for later updates.
        danmuView.showOverlay(qrCodeView);
    }
    
    @Override
    public void resetToWindowMode() {
        setVisibility(VISIBLE);
        tvControlLayout.hide();
        headerView.resetToWindowMode();
        qrCodeView.collapseLayout();
    }
    
    @Override
    public void resetToPreviewMode() {
        setVisibility(VISIBLE);
        tvControlLayout.hide();
        headerView.resetToPreviewMode();
        qrCodeView.collapseLayout();
    }
    
    @Nullable
    @Override
    public BaseMaskSurfaceView getAuxiliarySurfaceView() {
        // This layout has no auxiliary mask surface, so callers always get null.
        return null;
    }
    
    @Override
    public View getLayout() {
        return this;
    }
    
    @Override
    public MuseLyricView getLyricView() {
        return lyricView;
    }
    
    @Override
    public MuseVideoView getVideoView() {
        return videoView;
    }
    
    @Override
    public void setAutoLight(boolean auto) {
        statusView.showAutoLight(auto);
    }
    
    @Override
    public void setFooterTip(String text) {
        // Ignored when paySing was off at construction, because then no footer view exists.
        if (footerTextView != null) {
            footerTextView.setText(text);
        }
    }
    
    @Override
    public void setFullscreenDelay(int delay) {
        // The delay is passed to the controller as its timeout in seconds before it enters
        // fullscreen by itself.
        presenter.setTimeoutSeconds(delay);
    }
    
    @Override
    public void setLogo(String url) {
        headerView.setLogo(url);
    }
    
    @Override
    public void setMaxScore(int max) {
        // Uses the same routing as applyScoreInfo, but runs at once rather than posted.
        if (scoreSubMode) {
            if (scoreSubView != null) {
                scoreSubView.setMaxScore(max);
            }
        } else {
            if (scoreView != null) {
                scoreView.setMaxScore(max);
            }
        }
    }
    
    @Override
    public void setQRCodeVisibility(boolean visible) {
        // && binds before ||. Both flags must be set to show anything. The QR code is still hidden
        // when showWithCtrlLayout is on, since the control bar shows it then, or in legacy or
        // trial mode outside fullscreen. Example: show, visible and legacy true,
        // showWithCtrlLayout false, fullscreen true shows the code.
        if (FeatureFlags.songConfig.qrCode.show && visible) {
            if (FeatureFlags.songConfig.qrCode.showWithCtrlLayout ||
                    FeatureFlags.isLegacyOrTrialMode() && !presenter.isFullScreen()) {
                qrCodeView.hide();
            } else {
                qrCodeView.show();
            }
        } else {
            qrCodeView.hide();
        }
    }
    
    @Override
    public void setQrcode(MobileQrcode info) {
        qrCodeView.setQrcode(info);
    }
    
    @Override
    public void setQrcode(String url) {
        qrCodeView.setQrcode(url);
    }
    
    @Override
    public void setScoreResultViewListener(ScoreResultView.ViewStatusListener listener) {
        // Ignored when the score views were never built.
        if (scoreResultView == null) {
            return;
        }
        scoreResultView.setViewStatusListener(listener);
    }
    
    @Override
    public void setScroll(String text) {
        headerView.setScroll(text);
    }
    
    @Override
    public void setSongMidiInfo(ScoreTrack info) {
        // Queued to the UI thread, like the other score setters.
        post(() -> applySongMidiInfo(info));
    }
    
    @Override
    public void setVerticalScroll(SongMarqueeText scroll) {
        headerView.setVerticalScroll(scroll);
    }

    // VideoController reaches this layout through the VideoPageView names below; each hands on to
    // the member that does the work here.
    @Override
    public void initLayout(FrameLayout root, VolumeManager2 volumeManager, DisplayController displayController, DesktopDataStore dataStore, boolean focused, int delay) {
        setup(root, volumeManager, displayController, dataStore, focused, delay);
    }

    @Override
    public void attachLayout(PlayControlListener viewListener, PlaybackListener2 playbackListener) {
        setListeners(viewListener, playbackListener);
    }

    @Override
    public void playMediaWithAutoStart(Media media, boolean autoStart) {
        // The autoStart flag becomes onPlayMedia's play flag, so false clears the status overlays
        // and stops there.
        onPlayMedia(media, autoStart);
    }

    @Override
    public void applySongMidi(ValuePair info, ScoreTrack track) {
        updateSongScore(info, track);
    }

    @Override
    public void showDialog(ScoreResult result) {
        updateScoreInfo(result);
    }

    @Override
    public void showSheet(ScoreSummary summary) {
        showScoreResult(summary);
    }

    @Override
    public void setSingVolLv(int level) {
        setMicVolume(level);
    }

    @Override
    public void setAccompVolLv(int level) {
        setMixVolume(level);
    }

    @Override
    public void setDuration(long position) {
        updateLyricTime(position);
    }

    @Override
    public void hideControls() {
        // Only the lyric view is hidden; the control bar and the other overlays are untouched.
        hideLyric();
    }

    @Override
    public void showSurface() {
        // The surface calls map to the background-music animation, since this layout has no
        // auxiliary surface.
        showBackgroundMusicAnimation();
    }

    @Override
    public void hideSurface() {
        hideBackgroundMusicAnimation();
    }

    @Override
    public boolean isFullscreen() {
        // Unlike the other methods that read presenter, this one checks for null, so it can be
        // called before setup and then returns false.
        return presenter != null && presenter.isFullScreen();
    }

    // The layout controller reports its states through VideoStateListener.
    @Override
    public void onVideoMainLayout() {
        // The controller's main-layout state is this layout's window form.
        onExitFullscreen();
    }

    @Override
    public void onVideoFullScreen() {
        onEnterFullscreen();
    }

    @Override
    public void onVideoChildLayout() {
        // The child-layout state keeps the layout visible in window form with the bar closed.
        resetToWindowMode();
    }

    @Override
    public void onVideoZoomedOut() {
        // The zoomed-out state uses the preview form of the header.
        resetToPreviewMode();
    }
}
