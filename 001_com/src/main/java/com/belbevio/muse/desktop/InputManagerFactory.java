/*
 * Shared stateless factory whose get() builds a new OttInputManager on each call, each of which
 * picks its input method and registers on EventBus when built.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;

public final class InputManagerFactory implements Factory {
  private static final InputManagerFactory INSTANCE = new InputManagerFactory();

  public static OttInputManager newInputManager() {
    return new OttInputManager();
  }

  public static InputManagerFactory getInstance() {
    return INSTANCE;
  }

  public OttInputManager createInputManager() {
    return newInputManager();
  }

  @Override
  public Object get() {
    return createInputManager();
  }
}
