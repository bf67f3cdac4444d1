/*
 * Supplies MapViewModelFactory instances to Dagger: each get() resolves the map provider and wraps
 * the resulting map in a new factory, so the map is taken once per factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.lifecycle.ViewModel;

import java.util.Map;

public final class MapViewModelFactoryProvider implements Factory {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public MapViewModelFactoryProvider(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  /**
   * Callable without an instance; it resolves the provider immediately.
   */
  public static MapViewModelFactory createFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    return new MapViewModelFactory(providersProvider.get());
  }

  /**
   * Only stores the map provider; nothing is resolved until get() or getFactory() runs.
   */
  public static MapViewModelFactoryProvider newInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    return new MapViewModelFactoryProvider(providersProvider);
  }

  public MapViewModelFactory getFactory() {
    return createFactory(providersProvider);
  }

  @Override
  public Object get() {
    return getFactory();
  }
}
