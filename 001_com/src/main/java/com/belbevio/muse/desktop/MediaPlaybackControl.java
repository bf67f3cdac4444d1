/*
 * Declares the operations a media player offers to its controls: choosing, preparing, starting,
 * pausing, resuming, stopping and releasing playback, seeking, full-screen and control-bar
 * display, and queries for position, duration, buffering, lyric and the playing media. Mic and
 * mixed volume have their own setters beside the playback volume, which takes an extra switch
 * flag.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.Media;

// 播放控制
public interface MediaPlaybackControl {

  void setPlayingMedia(Media media);

  void setPlaybackVolume(int vol, boolean autoSwitch);

  void seekTo(long pos);

  void setAudioFlags(boolean networkAddress, boolean handleNet);

  void setLooping2(boolean looping2);

  void setLyricPath(String lyricId);

  void setAutoPlay(boolean autoPlay);

  void setRenderFlags(boolean autoEnable, boolean autoFull);

  Media getNextMedia(boolean curEnd);

  void setDisplayMode(boolean fullScreen);

  void stopPlayback();

  void setPaused(boolean isPaused);

  void start();

  void release();

  void resume();

  boolean isPlaying();

  void prepare();

  void reset();

  boolean isFullScreen();

  void enterFullScreen();

  void exitFullScreen();

  void hideControls();

  void showControls();

  void lockControls();

  void unlockControls();

  void playNext();

  int getBufferedPercentage();

  long getCurrentPosition();

  long getDuration();

  String getLyric();

  Media getPlayingMedia();

  void setMicVolume(int volume);

  void setMixedVolume(int volume);

  void setMute(boolean autoAudio);
}
