/*
 * Implements the video layout for a media projection screen. It inflates its own layout, wires
 * child views in initViews, and forwards each interface call to a status view, player state view,
 * QR code view, header, lyric manager, AI panels or background animation. initLayout creates an
 * EffectController bound to this view, and until then the calls that step scale or offsets do
 * nothing. Afterwards the controller drives setTouchOffsets to resize and shift the content
 * layout. Many interface methods map onto differently named actions, so the code, not the method
 * name, shows what each call changes.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.SongTitle;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.AudioMode2;
import com.belbevio.muse.desktop.ui.video.NullVideoLayout;
import com.belbevio.muse.desktop.ui.video.layout.main.PlayControlListener;
import com.belbevio.muse.desktop.ui.video.layout.main.view.QrcodeContainerView;
import com.belbevio.muse.desktop.ui.video.layout.main.view.VideoHeaderView;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.desktop.ui.video.videoview.MuseVideoView;
import com.belbevio.muse.desktop.ui.video.view.PlayerStateView;
import com.belbevio.muse.desktop.ui.video.view.StatusView;
import com.belbevio.muse.lyric.LyricManager;
import com.belbevio.muse.lyric.MuseLyricView;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

public class MediaProjectionView extends NullVideoLayout {
  private Context appContext;

  private VideoHeaderView headerView;

  private StatusView statusView;

  private PlayerStateView playerStateView;

  private ConstraintLayout contentLayout;

  private QrcodeContainerView qrcodeView;

  private MuseVideoView videoView;

  private MuseLyricView lyricView;

  private LyricManager lyricController;

  private EffectController effectController;

  private AiActionToast aiPanel;

  private AiOrderSongOverlay musicPanel;

  private FrameLayout aiContainer;

  private SVGAImageView backgroundAnimation;

  public MediaProjectionView(Context context) {
    this(context, null);
  }

  public MediaProjectionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaProjectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come before initViews, because every findViewById there looks up a child of
    // this inflated layout.
    LayoutInflater.from(getContext())
        .inflate(R.layout.ott_video_auxiliary_media_projection_layout, this, true);
    appContext = context;
    initViews();
  }

  /**
   * This layout has no auxiliary surface, so callers always receive null.
   */
  @Override
  public BaseMaskSurfaceView getAuxiliarySurfaceView() {
    return null;
  }

  private void setContentLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
    contentLayout.setLayoutParams(layoutParams);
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
  public void setItemEnabled(int tab, boolean focus) {
    // Tab 0 shows the muted icon; any other value is passed on as a volume level together with the
    // focus flag.
    if (tab == 0) {
      statusView.showMuted();
    } else {
      statusView.setVolume(tab, focus);
    }
  }

  private void resetLyric() {
    lyricController.stop();
    lyricView.setVisibility(View.GONE);
  }

  // Scales the content to the given percentage of this view and shifts it by percentage offsets.
  @Override
  public void setTouchOffsets(float scaleRatio, float offsetX, float offsetY) {
    // Before the first layout pass width and height are 0, so the content gets zero size and zero
    // margins.
    int layoutWidth = getWidth();
    int layoutHeight = getHeight();
    final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
    // Casts truncate. Example: a 1000x600 view with scale 90 and offsets 2 and -1 gives 900x540
    // content, a left margin of 20 + 50 = 70 and a top margin of -6 + 30 = 24, so the centred
    // content moves right and up.
    int scaledWidth = (int) ((float) layoutWidth * scaleRatio / 100);
    int scaledHeight = (int) ((float) layoutHeight * scaleRatio / 100);
    layoutParams.width = scaledWidth;
    layoutParams.height = scaledHeight;
    layoutParams.leftMargin = (int) ((float) layoutWidth * offsetX / 100) + (layoutWidth - scaledWidth) / 2;
    layoutParams.topMargin = (int) ((float) layoutHeight * offsetY / 100) + (layoutHeight - scaledHeight) / 2;
    // The params object is changed at once, but setLayoutParams runs later from the view's message
    // queue on the UI thread, and that call requests the new layout.
    post(() -> setContentLayoutParams(layoutParams));
  }

  @Override
  public void setTitleText(String primary, String secondary) {
    statusView.postToneIcon(primary, secondary);
  }

  private void initViews() {
    contentLayout = findViewById(R.id.layout_content);
    headerView = findViewById(R.id.tv_header_view);
    // Horizontal scrolling follows the device check; download is shown only when
    // songConfig.paySing is false and the device check is false.
    headerView.setShowHorizontalScroll(FeatureFlags.isOnePlusDevice());
    headerView.setShowDownload(!FeatureFlags.songConfig.paySing && !FeatureFlags.isOnePlusDevice());
    qrcodeView = findViewById(R.id.mobile_qrcode);
    // The QR code starts hidden when the config turns it off; setQRCodeVisibility can still show
    // it later.
    if (!FeatureFlags.songConfig.qrCode.show) {
      qrcodeView.hide();
    }
    videoView = findViewById(R.id.muse_video_view);
    if (FeatureFlags.songConfig.ui.testMode) {
      findViewById(R.id.text_test_mode).setVisibility(View.VISIBLE);
    }
    statusView = findViewById(R.id.status_view);
    playerStateView = findViewById(R.id.player_state_view);
    lyricView = findViewById(R.id.muse_lyric_view);
    lyricController = new LyricManager(getContext());
    lyricController.setLyricView(lyricView);
    backgroundAnimation = findViewById(R.id.animation_background_music);
    aiContainer = findViewById(R.id.layout_ai_container);
    // Both AI panels are given the same container frame.
    aiPanel = new AiActionToast(appContext, aiContainer);
    musicPanel = new AiOrderSongOverlay(appContext, aiContainer);
  }

  @Override
  public void setQrcode(MobileQrcode qrcode) {
    qrcodeView.setQrcode(qrcode);
  }

  @Override
  public void setVerticalScroll(SongMarqueeText title) {
    headerView.setVerticalScroll(title);
  }

  /**
   * Only true shows the ORIGIN status; false changes nothing.
   */
  @Override
  public void setPlaying(boolean priority) {
    if (priority) {
      statusView.showAccompOrigin(AudioMode2.ORIGIN);
    }
  }

  /**
   * Status overlays are cleared first; song info then appears only for an auto-started, non-null
   * song, user MV, user audio or user video.
   */
  @Override
  public void playMediaWithAutoStart(Media media, boolean autoStart) {
    statusView.hideAll();
    if (autoStart &&
        media != null &&
        (media.isSong() || media.isUserMv() || media.isUserAudio() || media.isUserVideo())) {
      statusView.setSongInfo(media);
    }
  }

  @Override
  public void setQrcode(String qrcodeUrl) {
    qrcodeView.setQrcode(qrcodeUrl);
  }

  @Override
  public void setScroll(String index) {}

  @Override
  public void setAutoLight(boolean autoLight) {
    statusView.showAutoLight(autoLight);
  }

  @Override
  public void removeMedia(Media item) {}

  /**
   * Tone modes are spread across several methods: this one shows TONE_FEMALE with level 0, while
   * dismissOverlay, showLoading, setToneLevel and setProgress show TONE_MALE, TONE_STD, TONE_INCR
   * and TONE_DECR.
   */
  @Override
  public void hideSecondary() {
    statusView.showToneMode(AudioMode2.TONE_FEMALE, 0);
  }

  /**
   * Only true shows the ACCOMP status; false changes nothing.
   */
  @Override
  public void setMuted(boolean muted) {
    if (muted) {
      statusView.showAccompOrigin(AudioMode2.ACCOMP);
    }
  }

  @Override
  public void pauseLayout() {}

  @Override
  public void setLogo(String logoUrl) {
    headerView.setLogo(logoUrl);
  }

  /**
   * A cloud item also resets the song info; the play state is cleared on every call, including for
   * a null item.
   */
  @Override
  public void addMedia(Media item) {
    if (item != null && item.isInCloud()) {
      statusView.resetSongInfo();
    }
    statusView.clearPlayState();
  }

  /**
   * The background animation is made visible before it starts; exitFullscreen stops it before
   * hiding it.
   */
  @Override
  public void enterFullscreen() {
    backgroundAnimation.setVisibility(View.VISIBLE);
    backgroundAnimation.startAnimation();
  }

  /**
   * Shifts the content left by 0.5% of the view width via decreasePitch; does nothing before
   * initLayout.
   */
  @Override
  public void showLyric() {
    if (effectController != null) {
      effectController.decreasePitch();
    }
  }

  @Override
  public void setLayoutClickListener(View.OnClickListener listener) {}

  /**
   * Restores 100% scale with zero offsets, saves them and resizes the content; does nothing before
   * initLayout.
   */
  @Override
  public void hideQrcode() {
    if (effectController != null) {
      effectController.reset();
    }
  }

  @Override
  public void showOverlay(boolean importance, String previous, String current) {
    headerView.setDownloadInfo(previous, current);
  }

  /**
   * Binding loads the stored scale and offsets without pushing them, so the content keeps its size
   * until a step call or resetScroll applies them.
   */
  @Override
  public void initLayout(
      FrameLayout videoContainer, VolumeManager2 power, DisplayController channels, DesktopDataStore state, boolean power2, int volume) {
    statusView.setVolumeLevels((int) power.getSystemVolume(), power.getMixedVolume());
    videoView.setVolumeManager(power);
    effectController = new EffectController(state);
    effectController.bindView(this);
  }

  @Override
  public boolean isVideoReady() {
    return false;
  }

  /**
   * The lyric is set before the manager starts, then the lyric view is shown; startPlayback later
   * stops and hides it.
   */
  @Override
  public void showPanel(LyricInfo item) {
    lyricController.setLyric(item);
    lyricController.start();
    lyricView.setVisibility(View.VISIBLE);
  }

  /**
   * Warnings use the AI panel's showOrUpdateText, while plain messages go through showText.
   */
  @Override
  public void showWarning(String reason) {
    aiPanel.showOrUpdateText(reason);
  }

  @Override
  public void showAiMessage(String message) {
    aiPanel.showText(message);
  }

  @Override
  public void dismissOverlay() {
    statusView.showToneMode(AudioMode2.TONE_MALE, 0);
  }

  @Override
  public void showLoading() {
    statusView.showToneMode(AudioMode2.TONE_STD, 0);
  }

  @Override
  public void attachLayout(PlayControlListener pause, PlaybackListener2 item) {}

  @Override
  public void exitFullscreen() {
    backgroundAnimation.stopAnimation();
    backgroundAnimation.setVisibility(View.GONE);
  }

  @Override
  public void unlockLayout() {
    aiPanel.hide();
  }

  @Override
  public void hideSongOverlay() {
    musicPanel.hide();
  }

  @Override
  public void setStatusText(String item) {
    playerStateView.showError(item);
  }

  @Override
  public void scrollToBottom() {
    setVisibility(View.VISIBLE);
  }

  /**
   * resetLyric is posted, so the stop and the GONE change run on the UI thread after this call
   * returns.
   */
  @Override
  public void startPlayback() {
    post(() -> resetLyric());
  }

  @Override
  public void setCover(String coverUrl) {
    musicPanel.show(coverUrl);
  }

  @Override
  public void showSongTitle(SongTitle title, String songName) {}

  @Override
  public void setHint(String primary, String secondary) {
    statusView.postLightIcon(primary, secondary);
  }

  /**
   * Moves the content up by 0.5% of the view height via decreaseBass; does nothing before
   * initLayout.
   */
  @Override
  public void toggleLyric() {
    if (effectController != null) {
      effectController.decreaseBass();
    }
  }

  /**
   * Enlarges the content by 0.5 percentage points via increaseVolume, so a 1000-wide view at 100
   * becomes 1005 wide; does nothing before initLayout.
   */
  @Override
  public void closeSettings() {
    if (effectController != null) {
      effectController.increaseVolume();
    }
  }

  /**
   * Shrinks the content by 0.5 percentage points via decreaseVolume; does nothing before
   * initLayout.
   */
  @Override
  public void decreaseScale() {
    if (effectController != null) {
      effectController.decreaseVolume();
    }
  }

  @Override
  public void showSecondary() {
    statusView.resetSongInfo();
  }

  /**
   * Re-pushes the stored scale and offsets when they differ from the defaults.
   */
  @Override
  public void resetScroll() {
    effectController.apply();
  }

  @Override
  public void setPlaylist(List<Song> items, int play, int duration, boolean finish) {
    musicPanel.update(items, play, duration, finish);
  }

  @Override
  public void playMedia(Media item) {}

  /**
   * Moves the content down by 0.5% of the view height via increaseBass; does nothing before
   * initLayout.
   */
  @Override
  public void openSettings() {
    if (effectController != null) {
      effectController.increaseBass();
    }
  }

  @Override
  public void setToneLevel(int level) {
    statusView.showToneMode(AudioMode2.TONE_INCR, level);
  }

  @Override
  public void stopPlayback() {
    playerStateView.showLoading();
  }

  @Override
  public void onPause() {
    playerStateView.hideAll();
  }

  /**
   * Moves the content right by 0.5% of the view width via increasePitch; does nothing before
   * initLayout.
   */
  @Override
  public void hideLyric() {
    if (effectController != null) {
      effectController.increasePitch();
    }
  }

  @Override
  public void resumeLayout() {}

  @Override
  public void setProgress(int count) {
    statusView.showToneMode(AudioMode2.TONE_DECR, count);
  }

  @Override
  public void setQRCodeVisibility(boolean show) {
    if (show) {
      qrcodeView.show();
    } else {
      qrcodeView.hide();
    }
  }

  /**
   * The value is forwarded as the lyric playback position.
   */
  @Override
  public void setDuration(long item) {
    lyricController.updatePosition(item);
  }

  @Override
  public void hideStatus() {
    statusView.showPaused();
  }

  /**
   * The title goes to the song overlay panel, not to the lyric view.
   */
  @Override
  public void setLyricTitle(String title) {
    musicPanel.showInfo(title);
  }
}
