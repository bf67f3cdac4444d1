/*
 * Dagger factory that supplies the Gson instance by calling NetworkModule.createClientDefaults.
 * get() delegates to provideJsonParser, which delegates to the NonNull variant.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonParserFactory implements Factory<Gson> {
  private final NetworkModule module;

  public JsonParserFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideJsonParser(module);
  }

  public static Gson provideJsonParser(NetworkModule instance) {
    return provideJsonParserNonNull(instance);
  }

  public static JsonParserFactory create(NetworkModule module) {
    return new JsonParserFactory(module);
  }

  public static Gson provideJsonParserNonNull(NetworkModule instance) {
    // A null Gson from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createClientDefaults(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
