package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Each get() builds a new controller, and its constructor adds another listener to the player.
 */
public final class MediaVideoControllerFactory implements Factory {
  private final Provider<PlayerManager2> mediaPlayerProvider;

  private final Provider<SysConfigManager> playerStateProvider;

  private final Provider<VideoController> videoViewProvider;

  private final Provider<MainCtrlView> songPlayerProvider;

  public MediaVideoControllerFactory(Provider<PlayerManager2> mediaPlayerProvider,
      Provider<SysConfigManager> playerStateProvider,
      Provider<VideoController> videoViewProvider,
      Provider<MainCtrlView> songPlayerProvider) {
    this.mediaPlayerProvider = mediaPlayerProvider;
    this.playerStateProvider = playerStateProvider;
    this.videoViewProvider = videoViewProvider;
    this.songPlayerProvider = songPlayerProvider;
  }

  public MediaVideoController newInstance() {
    return provideInstance(mediaPlayerProvider, playerStateProvider, videoViewProvider, songPlayerProvider);
  }

  @Override
  public Object get() {
    return newInstance();
  }

  /**
   * The constructor registers the player listener first. The three remaining fields are then
   * injected through the binder in this order.
   */
  public static MediaVideoController provideInstance(Provider<PlayerManager2> mediaPlayerProvider,
      Provider<SysConfigManager> playerStateProvider,
      Provider<VideoController> videoViewProvider,
      Provider<MainCtrlView> songPlayerProvider) {
    MediaVideoController instance = new MediaVideoController(mediaPlayerProvider.get());
    MediaVideoControllerBinder.setPlayerState(instance, playerStateProvider.get());
    MediaVideoControllerBinder.setVideoView(instance, videoViewProvider.get());
    MediaVideoControllerBinder.setSongPlayer(instance, songPlayerProvider.get());
    return instance;
  }

  public static MediaVideoControllerFactory create(Provider<PlayerManager2> mediaPlayerProvider,
      Provider<SysConfigManager> playerStateProvider,
      Provider<VideoController> videoViewProvider,
      Provider<MainCtrlView> songPlayerProvider) {
    return new MediaVideoControllerFactory(mediaPlayerProvider, playerStateProvider, videoViewProvider, songPlayerProvider);
  }
}
