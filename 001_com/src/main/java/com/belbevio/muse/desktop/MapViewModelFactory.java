/*
 * Resolves view models from a class-to-provider map for ViewModelProvider: an exact key match
 * wins, otherwise a registered subclass of the requested type is used.
 */
package com.belbevio.muse.desktop;

import javax.inject.Provider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public class MapViewModelFactory implements ViewModelProvider.Factory {
  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

  public MapViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    this.providers = providers;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Provider<ViewModel> provider = providers.get(modelClass);
    if (provider == null) {
      // fall back to the first registered subclass of the requested type
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : providers.entrySet()) {
        if (modelClass.isAssignableFrom(entry.getKey())) {
          provider = entry.getValue();
          break;
        }
      }
      if (provider == null) {
        throw new IllegalArgumentException("unknown model class " + modelClass);
      }
    }
    // Exceptions from the provider surface as a RuntimeException carrying the original as its
    // cause.
    try {
      return (T) provider.get();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

}
