/*
 * Dagger factory that builds a new KeyCtrlManager on every get() and hands it a Lazy wrapping the
 * player provider.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KeyCtrlManagerProvider implements Factory<KeyCtrlManager> {
  private final Provider<PlayerManager> playerProvider;

  public KeyCtrlManagerProvider(Provider<PlayerManager> playerProvider) {
    this.playerProvider = playerProvider;
  }

  public static KeyCtrlManager createManager(Provider<PlayerManager> playerProvider) {
    KeyCtrlManager keyCtrlManager = new KeyCtrlManager();

    // DoubleCheck.lazy makes the manager fetch PlayerManager at most once, on the first Lazy.get()
    // rather than at creation.
    EventSourceInjector.inject(keyCtrlManager, DoubleCheck.lazy(playerProvider));

    return keyCtrlManager;
  }

  public static KeyCtrlManagerProvider of(Provider<PlayerManager> playerProvider) {
    return new KeyCtrlManagerProvider(playerProvider);
  }

  public KeyCtrlManager get() {
    return createManager(playerProvider);
  }

}
