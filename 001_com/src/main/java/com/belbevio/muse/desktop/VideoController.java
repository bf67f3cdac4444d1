/*
 * Runs the footer bar over a media player view: a seek bar with current and total time labels,
 * refreshed from the player's position and buffer while the progress-bar feature flag is on.
 * Play-state codes from the base view drive the bar and fan out as VideoStatusListener callbacks.
 * A user drag pauses refreshing and then seeks, held inside the buffered part unless isLsFile or
 * isMp3 holds. Shown in full screen with a known duration, the footer hides itself after ten
 * seconds through an Rx timer. Other requests go out as numbered messages on messageHandler or
 * straight to mediaPlayer.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.UserAudio;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

// 视频控制类
public class VideoController extends BasePlayerView
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  protected ConstraintLayout layoutFooter;
  protected SeekBar seekBar;
  protected ConstraintLayout layoutVideoTime;
  protected TextView totalTimeView, currentTimeView;
  private boolean trackingTouch;//视频进度控制条触摸中标志位
  private boolean seeking;
  private Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_in);
  /**
   * The fade-out animation runs when hideControls removes the footer.
   */
  private Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dkplayer_anim_alpha_out);
  /**
   * Last buffer percentage read in onRefresh; onStopTrackingTouch caps a drag at two points below
   * it, and seeks not at all while it is zero unless the file is .ls or MP3.
   */
  private int bufferedPercentage = 0;
  private long duration = 0; // 歌曲总时长
  private Disposable progressDisposable; // 延时隐藏底栏
  /**
   * May stay null; every callback site checks it first.
   */
  private VideoStatusListener statusListener;
  /**
   * Mirrors the last layout applied by updateFullScreenLayout; showFooter shows nothing unless it
   * is true.
   */
  private boolean fullScreen = false; // 全屏
  private boolean reverbOn;
  private boolean mixOn = true;
  /**
   * -1 after resetScene, 0 after setSceneNone.
   */
  private int scene = -1;
  private int brightness;
  /**
   * The shorter constructors chain down with a null attribute set and a default style of 0.
   */
  public VideoController(Context context) {
    this(context, null);
  }

  public VideoController(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.tv_videoview_controller;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * Callback for loadMediaDuration when the player reports no length: the value is stored either
   * way, but the label and footer change only when it is positive.
   */
  private void parseDuration(long videoDuration) {
    Logger2.debug("seekbar parseMediaDurationByFile: %s", videoDuration);
    this.duration = videoDuration;
    if (videoDuration > 0) {
      if (totalTimeView != null) {
        totalTimeView.setText(formatTotalTime((int) videoDuration));
      }
      showFooter();
    }
  }

  /**
   * Fired by the ten-second timer; the emitted value is ignored, and hiding the footer also
   * disposes the timer.
   */
  private void onDurationUpdated(Long videoDuration) {
    hideFooterImmediately();
  }

  /**
   * Audio-only check by file suffix; the match is case-sensitive, and a null or empty path is not
   * audio.
   */
  private boolean isAudioPath(String path) {
    return !TextUtils.isEmpty(path) && (
        path.endsWith(".ls")
            || path.endsWith(".mp3")
            || path.endsWith(".aac")
            || path.endsWith(".flac"));
  }


  /**
   * The footer is hidden first and shown again only once a length is known. A positive player
   * duration or an .ls file goes straight to showFooter, which still needs a positive duration;
   * otherwise the length is looked up and parseDuration decides.
   */
  private void refreshDuration() {
    hideFooterImmediately();
    long value = mediaPlayer.getDuration();
    duration = value;
    if (totalTimeView != null) {
      totalTimeView.setText(formatTotalTime((int) value));
    }
    Logger2.debug("seekbar getByPlayer videoDuration: %s", duration);
    if (duration > 0 || isLsFile()) {
      showFooter();
    } else {
      loadMediaDuration(this::parseDuration);
    }
  }

  /**
   * arg1 carries the immediate flag as 1 or 0; earlier messages of the same code are not removed,
   * so repeated calls queue up.
   */
  public void sendShowFooter(boolean immediate) {
    Message msg = new Message();
    msg.what = 15;
    msg.arg1 = immediate ? 1 : 0;
    messageHandler.sendMessage(msg);
  }

  public void sendHideFooter(boolean immediate) {
    Message msg = new Message();
    msg.what = 16;
    msg.arg1 = immediate ? 1 : 0;
    messageHandler.sendMessage(msg);
  }

  /**
   * A pending message 20 is removed first, so repeated calls leave one, due 500 ms after the last
   * call.
   */
  public void sendDelayedFooterHide(boolean immediate) {
    messageHandler.removeMessages(20);
    Message msg = new Message();
    msg.what = 20;
    msg.arg1 = immediate ? 1 : 0;
    messageHandler.sendMessageDelayed(msg, 500);
  }

  /**
   * Binds the footer views from contentView, so it must run before any method that touches them;
   * the last call applies the windowed sizes from the start.
   */
  @Override
  protected void initView() {
    super.initView();
    layoutFooter = (ConstraintLayout) contentView.findViewById(R.id.layout_footer);
    seekBar = (SeekBar) contentView.findViewById(R.id.seekbar);
    seekBar.setOnSeekBarChangeListener(this);
    layoutVideoTime = (ConstraintLayout) contentView.findViewById(R.id.layout_video_time);
    totalTimeView = (TextView) contentView.findViewById(R.id.text_total_time);
    currentTimeView = (TextView) contentView.findViewById(R.id.text_current_time);
    setOnFullScreenListener(this::updateFullScreenLayout);
    updateFullScreenLayout(false);
  }

  /**
   * Full screen uses 14 sp text, 10 dp side padding and the large thumb; windowed uses 12 sp, 5 dp
   * and the mini thumb.
   */
  private void updateFullScreenLayout(boolean fullscreen) {
    fullScreen = fullscreen;
    int size = fullscreen ? 14 : 12;
    if ((currentTimeView.getTextSize()
        != size || totalTimeView.getTextSize() != size)) {
      currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(this.getContext(), (float) size));
      totalTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(this.getContext(), (float) size));
    }
    int margin =
        DensityUtils.dpToPx(this.getContext(), fullscreen ? 10f : 5f);
    layoutFooter.setPadding(margin, 0, margin, 0);
    if (fullscreen) {
      seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.bg_seekbar_thumb));
    } else {
      seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.bg_seekbar_thumb_mini));
    }
  }

  /**
   * Acts only while isLoading is set and clears it, so a second call does nothing. GONE drops the
   * footer from layout, unlike the INVISIBLE used by hideFooterImmediately.
   */
  @Override
  public void hideControls() {
    if (isLoading) {
      layoutFooter.setVisibility(View.GONE);
      layoutFooter.startAnimation(fadeOutAnimation);
      isLoading = false;
    }
  }

  /**
   * Skipped with no player, while the user drags, while seeking, or with the progress bar off. The
   * thumb scales position to the bar's max: 30000 ms of 120000 ms on a max of 1000 gives 250; with
   * no known duration the bar is disabled instead.
   */
  @Override
  protected void onRefresh() {
    if (mediaPlayer == null || trackingTouch) {
      return;
    }
    if (seeking) {
      return;
    }
    if (!isProgressBarEnabled()) {
      return;
    }
    long position = mediaPlayer.getCurrentPosition();
    if (seekBar != null) {
      if (duration > 0) {
        if (!seekBar.isEnabled()) {
          seekBar.setEnabled(true);
        }
        int pos = (int) (position * seekBar.getMax() / duration);
        seekBar.setProgress(pos);
      } else {
        if (seekBar.isEnabled()) {
          seekBar.setEnabled(false);
        }
      }
      // Buffer is drawn as percent times 10, so 40% gives 400, which matches a bar max of 1000;
      // from 95% on the bar is drawn full.
      int percent = mediaPlayer.getBufferedPercentage();
      bufferedPercentage = percent;
      if (percent >= 95) { // 解决缓冲进度不能100%问题
        seekBar.setSecondaryProgress(seekBar.getMax());
      } else {
        seekBar.setSecondaryProgress(percent * 10);
      }
    }
    if (currentTimeView != null) {
      currentTimeView.setText(formatTime((int) position));
    }
  }

  @Override
  protected void onProgressTick() {
    if (statusListener != null) {
      statusListener.onProgressUpdate(mediaPlayer.getCurrentPosition());
    }
  }

  /**
   * 10秒后自动隐藏底栏
   */
  private void startProgressTimer2() {
    cancelProgressTimer();
    progressDisposable = Observable.timer(10L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDurationUpdated, Logger2::debugError);
  }

  /**
   * Global config switch checked by every refresh, footer and seek path.
   */
  private boolean isProgressBarEnabled() {
    return FeatureFlags.songConfig.player.progressbar;
  }

  /**
   * Does nothing when no timer exists or it has already ended.
   */
  private void cancelProgressTimer() {
    if (progressDisposable != null && !progressDisposable.isDisposed()) {
      progressDisposable.dispose();
    }
  }

  /**
   * These post bare message codes; the handler decides what each does, on its looper's thread.
   */
  public void postSeekRequest() {
    messageHandler.sendEmptyMessage(17);
  }

  public void postPlayRequest() {
    messageHandler.sendEmptyMessage(14);
  }

  public void postPauseRequest() {
    messageHandler.sendEmptyMessage(18);
  }

  public void postStopRequest() {
    messageHandler.sendEmptyMessage(19);
  }

  /**
   * INVISIBLE keeps the footer's space in layout; cancelling first stops a pending timer from
   * firing afterwards.
   */
  public void hideFooterImmediately() {
    cancelProgressTimer();
    layoutFooter.setVisibility(View.INVISIBLE);
  }

  /**
   * A pending message 27 is dropped first, so at most one is queued.
   */
  public void postResetProgress() {
    messageHandler.removeMessages(27);
    Message msg = new Message();
    msg.what = 27;
    messageHandler.sendMessage(msg);
  }

  /**
   * Needs the progress bar on, full screen, a positive duration and isInCloud false; each show
   * restarts the ten-second hide timer.
   */
  public void showFooter() {
    if (isProgressBarEnabled() && fullScreen) {
      if (duration > 0 && !isInCloud()) {
        layoutFooter.setVisibility(View.VISIBLE);
        startProgressTimer2();
      }
    }
  }

  /**
   * Drag preview only: progress 500 of a max of 1000 over 200000 ms labels 100000 ms, while the
   * real seek waits for onStopTrackingTouch.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (!fromUser) {
      return;
    }
    long newPosition = (duration * progress) / this.seekBar.getMax();
    if (currentTimeView != null) {
      currentTimeView.setText(formatTime((int) newPosition));
    }
  }

  /**
   * Setting trackingTouch stops onRefresh moving the thumb; the refresh, progress and
   * hide-controls tasks are stopped so nothing changes the bar mid-drag.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    trackingTouch = true;
    removeCallbacks(refreshTask);
    if (progressTask != null) {
      progressTask.cancel();
      progressTask = null;
    }
    removeCallbacks(hideControlsTask);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (isProgressBarEnabled() && (bufferedPercentage > 0 || isLsFile() || isMp3())) {
      // Progress 600 of 1000 gives 60; past a 40% buffer it drops to 38, so 200000 ms seeks to
      // 76000 ms.
      int target = (int) (seekBar.getProgress() * 100f / this.seekBar.getMax());
      if (!isLsFile() && !isMp3() && target > bufferedPercentage) {
        target = Math.max(0, bufferedPercentage - 2);
      }
      long position = (target * duration / 100);
      mediaPlayer.seekTo((int) position);
    }
    // Cleared after the seek call so the next refresh reads the new position.
    trackingTouch = false;
    // 重新开始更新
    if (isProgressBarEnabled()) {
      post(refreshTask);
    }
    // && binds tighter than ||, so the timer restarts when the listener asks for controls, or when
    // the score feature is ready even with no listener.
    if (statusListener != null && statusListener.shouldShowControls() || FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
      startProgressTimer();
    }
  }

  /**
   * The superclass handles the state first; codes not matched here reach only the superclass.
   */
  @Override
  public void setPlayState(int playState) {
    super.setPlayState(playState);
    Media media = mediaPlayer.getPlayingMedia();
    switch (playState) {
      // Code 0 clears both seek bar progresses and reports a start: user audio as audio, other
      // media as audio only with an audio suffix and no background path, else as video.
      case 0:
        hideControls();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        if (media != null) {
          Logger2.info("MuseVideo play %s, id: %s", media.getMediaName(), media.getMediaId());
          if (media.isUserAudio()) {
            if (statusListener != null) {
              statusListener.onAudioStart();
              // The cast holds only while media reporting isUserAudio is a UserAudio instance.
              statusListener.onUserAudioPlay((UserAudio) mediaPlayer.getPlayingMedia());
            }
          } else {
            if (statusListener != null && isAudioPath(media.getPath()) && TextUtils.isEmpty(media.getBgPath())) { // 仅音频
              statusListener.onAudioStart();
            } else if (statusListener != null) {
              statusListener.onVideoStart();
            }
            if (statusListener != null) {
              statusListener.onAudioPlay();
            }
          }
        }
        if (statusListener != null) {
          statusListener.onPlayStateChanged();
        }
        break;
      // Code 4 resumes refreshing, may restart the progress timer and reports onPlaybackEnd.
      case 4:
        if (isProgressBarEnabled()) {
          Logger2.debug("MuseVideoController post progress");
          post(refreshTask);
        }
        if (statusListener != null && statusListener.shouldShowControls() || FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
          startProgressTimer();
        }
        if (statusListener != null) {
          statusListener.onPlaybackEnd();
        }
        break;
      // Code 3: songs and user MVs on an .ls path hand the player's lyric to the listener before
      // the duration is refreshed.
      case 3:
        if (media != null && (media.isSong() || media.isUserMv())
            && media.getPath() != null && media.getPath().endsWith(".ls")) {
          if (statusListener != null) {
            statusListener.onLyricLoaded(mediaPlayer.getLyric());
          }
        }
        if (isProgressBarEnabled()) {
          refreshDuration();
        }
        break;
      // Codes 5 and 6 both stop the refresh and progress tasks; only 5 reports a pause, and only 6
      // hides the controls.
      case 5:
        removeCallbacks(refreshTask);
        if (progressTask != null) {
          progressTask.cancel();
          progressTask = null;
        }
        if (statusListener != null) {
          statusListener.onVideoPause();
        }
        break;
      case 6:
        hideControls();
        removeCallbacks(refreshTask);
        if (progressTask != null) {
          progressTask.cancel();
          progressTask = null;
        }
        break;
    }
  }

  /**
   * Codes 10 and 11 are only logged; others are ignored.
   */
  @Override
  public void setPlayerState(int playerState) {
    switch (playerState) {
      case 10:
        Logger2.info("PLAYER_NORMAL");
        break;
      case 11:
        Logger2.info("PLAYER_FULL_SCREEN");
        break;
    }
  }

  public void setVideoStatusListener(VideoStatusListener statusListener) {
    this.statusListener = statusListener;
  }

  /*
   * Requests from PlayerManager2: playback goes to the media player this bar controls, and the
   * vocal, accompaniment and echo switches go out as the bar's own requests.
   */

  public void playMedia(Media media) {
    // The player view is built and driven on the main thread; orders also arrive on background threads.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      mediaPlayer.setPlayingMedia(media);
    } else {
      new Handler(Looper.getMainLooper()).post(() -> mediaPlayer.setPlayingMedia(media));
    }
  }

  /**
   * pause and restore both go through setPaused, while resume calls the player's own resume.
   */
  public void pause() {
    mediaPlayer.setPaused(true);
  }

  public void resume() {
    mediaPlayer.resume();
  }

  /** Resumes what an interruption (the activity leaving the screen) paused. */
  public void restore() {
    mediaPlayer.setPaused(false);
  }

  public void stop() {
    mediaPlayer.stopPlayback();
  }

  /** Plays the current media again now that its download has finished. */
  public void startPlayingDownloaded() {
    mediaPlayer.prepare();
  }

  public void setFullScreen(boolean fullScreen) {
    mediaPlayer.setDisplayMode(fullScreen);
  }

  /**
   * Does nothing unless the player also implements VideoViewCallback.
   */
  public void toggleOriginalAccomp() {
    if (mediaPlayer instanceof VideoViewCallback) {
      ((VideoViewCallback) mediaPlayer).toggleOriginAccomp();
    }
  }

  /**
   * setFooterEnabled and setPlaybackEnabled pass their flag as is; setSongPosition and
   * updateFooter take a muted flag and send its inverse.
   */
  public void setFooterEnabled(boolean vocalOn) {
    sendVocalEnabled(vocalOn);
  }

  public void setSongPosition(boolean vocalMuted) {
    sendVocalEnabled(!vocalMuted);
  }

  public void setPlaybackEnabled(boolean accompOn) {
    sendAccompanyMode(accompOn);
  }

  public void updateFooter(boolean accompMuted) {
    sendAccompanyMode(!accompMuted);
  }

  public void enableEcho() {
    sendEchoMode(true);
  }

  /**
   * disableEcho and muteEcho both send false.
   */
  public void disableEcho() {
    sendEchoMode(false);
  }

  public void muteEcho() {
    sendEchoMode(false);
  }

  /*
   * Reverb, the mix, the scene and the brightness have no output on this bar: it keeps what was
   * asked last.
   */

  public void enableReverb() {
    reverbOn = true;
  }

  public void disableReverb() {
    reverbOn = false;
  }

  public void muteReverb() {
    reverbOn = false;
  }

  public void disableMix() {
    mixOn = false;
  }

  public void setSceneNone() {
    scene = 0;
  }

  public void resetScene() {
    scene = -1;
  }

  public void setBrightness(int brightness, boolean save) {
    this.brightness = brightness;
  }

  /**
   * shouldShowControls is asked when a drag ends and at code 4 to decide whether
   * startProgressTimer runs; onUserAudioPlay gets the playing media cast to UserAudio.
   */
  public interface VideoStatusListener {

    void onAudioStart();

    void onVideoStart();

    void onAudioPlay();

    void onVideoPause();

    void onPlayStateChanged();

    void onPlaybackEnd();

    void onProgressUpdate(long mCurrentPosition);

    void onLyricLoaded(String lyric);

    boolean shouldShowControls();

    void onUserAudioPlay(UserAudio userAudio);
  }
}
