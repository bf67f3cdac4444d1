package com.belbevio.muse.desktop;

/**
 * Factory for the JsonParser that NetworkModule creates through createClientDefaults.
 */
public final class JsonParserFactory implements Factory<JsonParser> {
  private final NetworkModule module;

  public JsonParserFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public JsonParser get() {
    return provideJsonParser(module);
  }

  public static JsonParser provideJsonParser(NetworkModule instance) {
    return provideJsonParserNonNull(instance);
  }

  public static JsonParserFactory create(NetworkModule module) {
    return new JsonParserFactory(module);
  }

  public static JsonParser provideJsonParserNonNull(NetworkModule instance) {
    // Every get() asks the module again; nothing is cached here.
    return Preconditions.checkNotNull(instance.createClientDefaults(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
