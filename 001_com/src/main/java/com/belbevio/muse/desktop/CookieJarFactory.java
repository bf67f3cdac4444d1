/*
 * Dagger factory that supplies the CookieJar. It resolves a DesktopDataStore and hands it to
 * NetworkModule.createCookieJar. get() goes through the Provider overload, which delegates to the
 * instance overload. That overload rejects a null jar.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

import okhttp3.CookieJar;

public final class CookieJarFactory implements Factory<CookieJar> {
  private final NetworkModule module;

  private final Provider<DesktopDataStore> dbProvider;

  public CookieJarFactory(NetworkModule module, Provider<DesktopDataStore> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public CookieJar get() {
    return provideCookieJar(module, dbProvider);
  }

  public static CookieJar provideCookieJar(NetworkModule module,
      Provider<DesktopDataStore> dbProvider) {
    // The store is fetched from its provider on every call, before the jar is built.
    return provideCookieJar(module, dbProvider.get());
  }

  public static CookieJar provideCookieJar(NetworkModule instance, DesktopDataStore db) {
    // If createCookieJar returns null, checkNotNull throws NullPointerException with this message
    // instead of passing the null on.
    return Preconditions.checkNotNull(instance.createCookieJar(db), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CookieJarFactory create(NetworkModule module, Provider<DesktopDataStore> dbProvider) {
    return new CookieJarFactory(module, dbProvider);
  }
}
