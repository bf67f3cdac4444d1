/*
 * Assigns dependencies into the package-private fields of OttDiscoViewModel; the factory calls
 * both setters before handing out an instance.
 */
package com.belbevio.muse.desktop;

public final class OttDiscoViewModelInjector {
  public static void injectDiscoRepository(OttDiscoViewModel target,
      DiscoPlayManager discoRepository) {
    target.discoRepository = discoRepository;
  }

  public static void injectPlayer(OttDiscoViewModel target, PlayerManager2 player) {
    target.player = player;
  }
}
