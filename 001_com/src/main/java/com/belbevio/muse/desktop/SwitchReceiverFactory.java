/*
 * A Dagger factory that creates a new SwitchReceiver from the Application provider on each get().
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class SwitchReceiverFactory implements Factory<SwitchReceiver> {
  private final Provider<Application> applicationProvider;

  public SwitchReceiverFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SwitchReceiver get() {
    return provideSwitchReceiver(applicationProvider);
  }

  public static SwitchReceiver provideSwitchReceiver(Provider<Application> applicationProvider) {
    // Each call resolves the Application again and returns a separate SwitchReceiver, though all
    // instances share the static registered receiver.
    return new SwitchReceiver(applicationProvider.get());
  }

  public static SwitchReceiverFactory create(Provider<Application> applicationProvider) {
    return new SwitchReceiverFactory(applicationProvider);
  }
}
