/*
 * Builds MediaVideoController instances for a Dagger-style graph from four providers, one per
 * dependency. The player goes through the constructor, which also registers the new controller as
 * a player listener. The other three values are then written through the binder, so the controller
 * is already registered before its config, video and control fields are set.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class MediaVideoControllerFactory implements Factory {
  private final Provider<PlayerManager2> playerManager2Provider;

  private final Provider<SysConfigManager> sysConfigManagerProvider;

  private final Provider<VideoController> videoControllerProvider;

  private final Provider<MainCtrlView> mainCtrlViewProvider;

  public MediaVideoControllerFactory(Provider<PlayerManager2> playerManager2Provider,
      Provider<SysConfigManager> sysConfigManagerProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<MainCtrlView> mainCtrlViewProvider) {
    this.playerManager2Provider = playerManager2Provider;
    this.sysConfigManagerProvider = sysConfigManagerProvider;
    this.videoControllerProvider = videoControllerProvider;
    this.mainCtrlViewProvider = mainCtrlViewProvider;
  }

  /**
   * Every call asks each provider again and returns a new controller; nothing is cached here.
   */
  public MediaVideoController newInstance() {
    return provideInstance(playerManager2Provider, sysConfigManagerProvider, videoControllerProvider, mainCtrlViewProvider);
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public static MediaVideoController provideInstance(Provider<PlayerManager2> playerManager2Provider,
      Provider<SysConfigManager> sysConfigManagerProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<MainCtrlView> mainCtrlViewProvider) {
    // Order matters: the constructor needs the player, and the binder setters need an existing
    // instance to write into.
    MediaVideoController instance = new MediaVideoController(playerManager2Provider.get());
    MediaVideoControllerBinder.setPlayerState(instance, sysConfigManagerProvider.get());
    MediaVideoControllerBinder.setVideoView(instance, videoControllerProvider.get());
    MediaVideoControllerBinder.setSongPlayer(instance, mainCtrlViewProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no controller is built until get() or newInstance() runs.
   */
  public static MediaVideoControllerFactory create(Provider<PlayerManager2> playerManager2Provider,
      Provider<SysConfigManager> sysConfigManagerProvider,
      Provider<VideoController> videoControllerProvider,
      Provider<MainCtrlView> mainCtrlViewProvider) {
    return new MediaVideoControllerFactory(playerManager2Provider, sysConfigManagerProvider, videoControllerProvider, mainCtrlViewProvider);
  }
}
