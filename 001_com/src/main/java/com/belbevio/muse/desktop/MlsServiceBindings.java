/*
 * Declares the Dagger Android subcomponent that injects MlsService, with an abstract builder
 * extending AndroidInjector.Builder.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.localserver.MlsService;
import dagger.android.AndroidInjector;

/**
 * Bindings for [MlsService].
 */
public abstract class MlsServiceBindings {

  public interface MlsServiceSubcomponent extends AndroidInjector<MlsService> {
    abstract class Builder extends AndroidInjector.Builder<MlsService> {}
  }
}
