package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Each get() builds a new controller, and its constructor adds another listener to the player.
 */
public final class MediaVideoControllerFactory implements InstanceFactory {
  private final InstanceProvider<PlayerManager2> mediaPlayerProvider;

  private final InstanceProvider<SysConfigManager> playerStateProvider;

  private final InstanceProvider<VideoController> videoViewProvider;

  private final InstanceProvider<MainCtrlView> songPlayerProvider;

  public MediaVideoControllerFactory(InstanceProvider<PlayerManager2> mediaPlayerProvider,
      InstanceProvider<SysConfigManager> playerStateProvider,
      InstanceProvider<VideoController> videoViewProvider,
      InstanceProvider<MainCtrlView> songPlayerProvider) {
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
  public static MediaVideoController provideInstance(InstanceProvider<PlayerManager2> mediaPlayerProvider,
      InstanceProvider<SysConfigManager> playerStateProvider,
      InstanceProvider<VideoController> videoViewProvider,
      InstanceProvider<MainCtrlView> songPlayerProvider) {
    MediaVideoController instance = new MediaVideoController(mediaPlayerProvider.get());
    MediaVideoControllerBinder.setPlayerState(instance, playerStateProvider.get());
    MediaVideoControllerBinder.setVideoView(instance, videoViewProvider.get());
    MediaVideoControllerBinder.setSongPlayer(instance, songPlayerProvider.get());
    return instance;
  }

  public static MediaVideoControllerFactory create(InstanceProvider<PlayerManager2> mediaPlayerProvider,
      InstanceProvider<SysConfigManager> playerStateProvider,
      InstanceProvider<VideoController> videoViewProvider,
      InstanceProvider<MainCtrlView> songPlayerProvider) {
    return new MediaVideoControllerFactory(mediaPlayerProvider, playerStateProvider, videoViewProvider, songPlayerProvider);
  }
}
