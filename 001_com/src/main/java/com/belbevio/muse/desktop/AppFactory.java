/*
 * Builds AppComponent instances from seven javax.inject Providers. create or the constructor
 * captures the providers; get delegates to assemble, which passes the stored providers to the
 * static assembleWith. assembleWith resolves five providers for the AppComponent constructor. It
 * then uses AllInjector to set the Gson from a sixth provider and a lazily resolved PlayerManager
 * handle from the seventh. Each method steps through a hash-selected state loop, and the component
 * must exist before the AllInjector calls touch it.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Implements the raw Factory type, so get returns Object rather than AppComponent; callers that
 * need the typed result can use assemble.
 */
public final class AppFactory implements Factory {
  /**
   * Providers are kept unresolved. Nothing is requested from them until assembly, and each
   * assembly requests them again.
   */
  private final Provider<Application> application;

  private final Provider<MuseHttpClient> config;

  private final Provider<ManagerServiceClient> auth;

  private final Provider<DeviceIdManager> network;

  private final Provider<DesktopDataStore> database;

  private final Provider<PlayerManager> listener;

  private final Provider<Gson> repository;

  /**
   * Stores the providers without checking them for null; a null one fails only later, when
   * assembleWith calls get on it.
   */
  public AppFactory(Provider<Application> application, Provider<MuseHttpClient> config,
      Provider<ManagerServiceClient> auth, Provider<DeviceIdManager> network,
      Provider<DesktopDataStore> database, Provider<PlayerManager> listener,
      Provider<Gson> repository) {
    this.application = application;
    this.config = config;
    this.auth = auth;
    this.network = network;
    this.database = database;
    this.listener = listener;
    this.repository = repository;
  }


  /**
   * Static entry point equivalent to the constructor. Its loop passes through several state
   * changes before it reaches the case that returns the new factory.
   */
  public static AppFactory create (Provider<Application> application, Provider<MuseHttpClient> config, Provider<ManagerServiceClient> auth, Provider<DeviceIdManager> network, Provider<DesktopDataStore> database, Provider<PlayerManager> listener, Provider<Gson> repository) {
    // State machine: each step is picked by the hash of the current state string.
    String state = "\u06e0\u06ec\u06e6\u06d8\u06e4\u06da\u06dc\u06db\u06d9\u06e6\u06d7\u06d7\u06e7\u06e0\u06d6\u06d7\u06e6\u06e0\u06dc\u06d8\u06dc\u06e1\u06d8\u06e1\u06d7\u06d7\u06e0\u06da\u06e6\u06d8\u06e1\u06e6\u06e7\u06d8\u06e1\u06eb\u06d7\u06e0\u06e8\u06e8\u06d8";
    // Same dispatch pattern as the other methods here: matched cases that don't return swap state
    // and loop, and unmatched keys loop with state unchanged.
    while (true) {
      switch (state.hashCode() ^ 0x104 ^ 2 ^ 0x3bc ^ 0x2a6ee3dd) {
        case -1923622297:
          state = "\u06d8\u06da\u06d6\u06e6\u06d9\u06e6\u06d7\u06e6\u06e1\u06da\u06e7\u06da\u06e0\u06e1\u06e8\u06d8\u06e5\u06e6\u06dc\u06d8\u06d7\u06d9\u06d7\u06d8\u06eb\u06d6\u06e2\u06e2\u06e5\u06d8\u06d8\u06e4\u06e6";
          continue;
        case -1541698415:
          // A new factory is made on every call; create keeps no instance to reuse.
          return new AppFactory(application, config, auth, network, database, listener, repository);
        case -744669354:
          state = "\u06e7\u06da\u06e8\u06e0\u06d6\u06e6\u06e7\u06e8\u06e8\u06d8\u06e1\u06e7\u06d8\u06d8\u06e6\u06d9\u06e1\u06e6\u06dc\u06e1\u06eb\u06d6\u06e0\u06da\u06d6\u06e2\u06e4\u06eb\u06e4\u06ec\u06ec\u06d8\u06dc\u06df\u06db\u06e6\u06d7\u06d8\u06dc\u06e8\u06d8\u06d6\u06d8\u06eb\u06d7\u06e7\u06d7\u06dc\u06ec\u06dc\u06d8\u06d8\u06d9\u06e1\u06e7\u06eb\u06e6";
          continue;
        case -702167918:
          state = "\u06d9\u06e6\u06d6\u06d8\u06e7\u06e8\u06d6\u06e0\u06da\u06db\u06d9\u06df\u06e8\u06d8\u06e2\u06e7\u06e7\u06e4\u06d8\u06dc\u06e0\u06db\u06e1\u06d8\u06e5\u06e5\u06e5\u06d8\u06d6\u06e2\u06d7\u06db\u06e5\u06e6\u06df\u06ec\u06d6\u06d8\u06dc\u06e7\u06e4\u06da\u06e0\u06df\u06e2\u06eb\u06e6\u06e0\u06e0\u06d7\u06e2\u06e1\u06eb";
          continue;
        case 70378530:
          state = "\u06df\u06db\u06e2\u06da\u06eb\u06eb\u06da\u06df\u06e7\u06eb\u06e5\u06e0\u06e5\u06ec\u06d9\u06e7\u06d7\u06d9\u06e6\u06d7\u06d6\u06d8\u06da\u06dc\u06e7\u06d8\u06dc\u06e1\u06d6\u06d8\u06eb\u06d8\u06d6\u06d8\u06d6\u06e4\u06e6\u06e8\u06d6\u06e8\u06d8\u06da\u06e4\u06e8\u06db\u06eb\u06e4\u06da\u06e8\u06d6\u06e7\u06e4\u06e4";
          continue;
        case 247796270:
          state = "\u06e7\u06d6\u06e8\u06e7\u06d9\u06d8\u06e0\u06e6\u06e8\u06d8\u06d6\u06da\u06e8\u06d8\u06e2\u06e0\u06e5\u06d8\u06e1\u06d9\u06e0\u06e4\u06da\u06e1\u06eb\u06e0\u06d9\u06d8\u06d9\u06d6\u06d8\u06ec\u06e1\u06da\u06e6\u06d8\u06d8\u06e5\u06e8\u06d7\u06ec\u06e2\u06ec\u06d8\u06e5\u06e5\u06eb\u06d7\u06d6\u06d8\u06dc";
          continue;
        case 874379564:
          state = "\u06dc\u06d8\u06db\u06df\u06e2\u06e0\u06e5\u06df\u06d8\u06d8\u06dc\u06eb\u06e1\u06d8\u06e8\u06da\u06df\u06e0\u06e8\u06e6\u06d8\u06db\u06e8\u06e4\u06e2\u06dc\u06d9\u06df\u06dc\u06e0\u06d8\u06d6\u06d9\u06eb\u06e1\u06d9\u06d9\u06e0\u06d8\u06d8\u06e4\u06ec\u06e8\u06e0\u06da\u06e1\u06e4\u06eb\u06e0\u06d6\u06db\u06e5\u06d8";
          continue;
        case 1550877961:
          state = "\u06d7\u06e6\u06e0\u06d6\u06e5\u06dc\u06d8\u06e1\u06e7\u06e1\u06d8\u06e2\u06db\u06db\u06e4\u06e8\u06e2\u06db\u06d7\u06e1\u06e4\u06df\u06d9\u06e7\u06e1\u06e4\u06df\u06ec\u06d7\u06e2\u06e8\u06e6\u06d8\u06e5\u06e6\u06d9\u06e6\u06da\u06d8\u06d9\u06e2\u06dc\u06d8\u06e1\u06e5\u06e8\u06d8";
          continue;
        default:
          continue;
      }
    }
  }

  /**
   * Each call builds a fresh AppComponent from the stored providers; nothing is cached on this
   * factory.
   */
  public AppComponent assemble() {
    String state = "\u06e6\u06df\u06db\u06ec\u06e7\u06e5\u06da\u06df\u06e6\u06ec\u06d9\u06e8\u06ec\u06e8\u06e8\u06e5\u06e6\u06dc\u06d8\u06e6\u06e1\u06e4\u06db\u06d8\u06e2\u06ec\u06db\u06e6\u06d8\u06e8\u06e7\u06e0\u06e7\u06d9\u06d7\u06e0\u06e1\u06df";
    while (true) {
      switch (state.hashCode() ^ 0xc9 ^ 0x186 ^ 0x74 ^ 0x81f1c09d) {
        case -251839008:
          // Passes this factory's own provider fields, so the result matches what the static
          // assembleWith would build from the same providers.
          return assembleWith(application, config, auth, network, database, listener, repository);
        case 235300816:
          state = "\u06d7\u06e1\u06d9\u06e1\u06e6\u06df\u06d7\u06e7\u06d8\u06e0\u06dc\u06e8\u06d7\u06eb\u06e0\u06ec\u06e4\u06e2\u06dc\u06d8\u06e1\u06da\u06e1\u06e7\u06d8\u06e7\u06e7\u06d8\u06e5\u06e5\u06e8\u06d8\u06da\u06eb\u06e8\u06d8\u06eb\u06e4\u06d8";
          continue;
        default:
          continue;
      }
    }
  }

  /**
   * Static, so a component can be assembled from providers without holding a factory instance.
   */
  public static AppComponent assembleWith(Provider<Application> application, Provider<MuseHttpClient> config, Provider<ManagerServiceClient> auth, Provider<DeviceIdManager> network, Provider<DesktopDataStore> database, Provider<PlayerManager> listener, Provider<Gson> repository) {
    // Stays null until the construction case runs. The injection cases and the return case depend
    // on the state chain reaching construction first; otherwise they would pass or return null.
    AppComponent component = null;
    String state = "\u06e4\u06d9\u06e2\u06df\u06df\u06ec\u06e2\u06df\u06ec\u06d7\u06df\u06e8\u06d8\u06e5\u06db\u06e1\u06d6\u06d9\u06e1\u06d8\u06eb\u06e7\u06da\u06dc\u06d7\u06e5\u06df\u06d9\u06da\u06dc\u06e8\u06e1";

    while (true) {
      switch (state.hashCode() ^ 0x2a4 ^ 0x1e0 ^ 0x2bf ^ 0xe2fc24c6) {
        case -1588934550:
          state = "\u06ec\u06e1\u06dc\u06da\u06da\u06e0\u06ec\u06e1\u06d6\u06e7\u06e7\u06da\u06e4\u06e8\u06d6\u06d7\u06d9\u06e5\u06d8\u06dc\u06e6\u06e2\u06e2\u06d8\u06da\u06e4\u06dc\u06e8\u06e7\u06d8\u06e2\u06d8\u06e6\u06d9\u06d9\u06e6";
          continue;
        case -1381970902:
          state = "\u06df\u06d6\u06da\u06e8\u06df\u06e4\u06e6\u06e4\u06d9\u06e2\u06db\u06d8\u06d8\u06e2\u06d6\u06e8\u06d8\u06e4\u06eb\u06da\u06ec\u06e2\u06d7\u06ec\u06e6\u06dc\u06d8\u06d8\u06e2\u06ec\u06df\u06d7\u06e5\u06e7\u06d6\u06e2\u06e6\u06e8\u06d8\u06d8\u06d7\u06eb\u06df\u06e5\u06d9\u06e0";
          continue;
        case -1308087036:
          state = "\u06e1\u06d6\u06d8\u06d8\u06db\u06e7\u06dc\u06ec\u06d8\u06e2\u06df\u06eb\u06eb\u06e0\u06ec\u06e5\u06e0\u06d9\u06e1\u06db\u06e4\u06e4\u06e2\u06e4\u06d7\u06e0\u06df\u06e4\u06e2\u06e4\u06da\u06d7\u06d6\u06d9\u06dc\u06eb\u06db\u06e2\u06d7\u06e6\u06e5\u06e4\u06e8\u06d8\u06e4\u06dc\u06e6\u06ec\u06df\u06d6\u06d8";
          continue;
        case -963038469:
          // repository.get() is called once per assembly. Whether it hands back a shared Gson
          // depends on the provider.
          AllInjector.setRepository(component, repository.get());
          state = "\u06d6\u06d6\u06da\u06e5\u06df\u06e6\u06d8\u06ec\u06db\u06df\u06ec\u06e7\u06dc\u06d8\u06dc\u06eb\u06dc\u06dc\u06e2\u06da\u06e5\u06ec\u06ec\u06ec\u06d8\u06e0\u06eb\u06df\u06db\u06e8\u06e7\u06d8\u06d8\u06da\u06da\u06ec\u06d7\u06d8\u06d8\u06e7\u06da\u06dc\u06d8\u06eb\u06e5\u06e4\u06da\u06d8\u06d8\u06eb\u06e8\u06eb\u06e0\u06e7\u06e2\u06ec\u06e5";
          continue;
        case 143666978:
          // Returns whatever component holds when the chain reaches this case.
          return component;
        case 501858424:
          // DoubleCheck.lazy wraps the provider in a Lazy that calls listener.get() at most once,
          // on first use, and caches that result. The PlayerManager is therefore not created
          // during assembly.
          AllInjector.setListenerHolder(component, DoubleCheck.lazy(listener));
          state = "\u06d8\u06e8\u06d8\u06e6\u06db\u06d9\u06e0\u06db\u06e1\u06d8\u06df\u06e0\u06e8\u06dc\u06d8\u06da\u06ec\u06eb\u06dc\u06d8\u06d6\u06db\u06e6\u06df\u06e0\u06d9\u06e0\u06e4\u06e1\u06df\u06df";
          continue;
        case 1068575563:
          state = "\u06e5\u06da\u06e7\u06db\u06ec\u06e5\u06d8\u06e4\u06e7\u06e5\u06d8\u06db\u06e5\u06e5\u06d8\u06e6\u06dc\u06d6\u06db\u06e5\u06e7\u06d8\u06e7\u06db\u06df\u06e5\u06e8\u06d6\u06d8\u06e5\u06e6\u06d9\u06e0\u06d7\u06dc\u06d8\u06d7\u06df\u06d9\u06e4\u06dc\u06e4\u06d6\u06e1\u06e5\u06d8\u06e6\u06e4\u06d8\u06d8";
          continue;
        case 1459523555:
          state = "\u06e6\u06e7\u06d8\u06d8\u06e6\u06df\u06eb\u06da\u06e8\u06d9\u06e0\u06e0\u06e5\u06e0\u06e7\u06e1\u06d8\u06ec\u06e0\u06df\u06da\u06d7\u06d8\u06e2\u06d9\u06eb\u06e0\u06e7\u06e2\u06d7\u06db\u06da\u06df\u06d9\u06d6\u06d8\u06d8\u06e8\u06e4\u06e4\u06db\u06ec\u06d8\u06db\u06da\u06d6\u06d8\u06eb\u06dc\u06d8\u06d7\u06e1\u06d8\u06eb\u06eb\u06e4";
          continue;
        case 1965395080:
          state = "\u06e4\u06db\u06e5\u06d7\u06e7\u06df\u06e6\u06d8\u06e5\u06e8\u06e4\u06db\u06d7\u06e6\u06e1\u06df\u06dc\u06e1\u06da\u06e0\u06e1\u06e1\u06d8\u06e5\u06db\u06df\u06ec\u06eb\u06e0\u06db\u06ec\u06e5\u06df\u06e7\u06d7\u06d9\u06d9\u06e0\u06e2\u06da\u06dc\u06d8";
          continue;
        case 1978181779:
          state = "\u06e6\u06d9\u06db\u06ec\u06e7\u06d7\u06e2\u06d9\u06d9\u06d7\u06db\u06d6\u06e2\u06da\u06dc\u06d7\u06d9\u06d7\u06d7\u06df\u06e2\u06da\u06d9\u06db\u06ec\u06e0\u06e4\u06e6\u06dc\u06d8\u06d8\u06d8\u06d6\u06ec\u06da\u06e0\u06d8\u06e5\u06d9\u06d6\u06d7\u06e5\u06d7\u06e5\u06e7\u06db\u06d6";
          continue;
        case 2112969977:
          // Five of the seven providers are resolved here, in argument order; listener and
          // repository are applied after construction through AllInjector. If any get throws, the
          // exception leaves assembleWith and no component is returned.
          component = new AppComponent(
            application.get(),
            config.get(),
            auth.get(),
            network.get(),
            database.get()
          );
          state = "\u06d8\u06d6\u06e6\u06da\u06eb\u06e6\u06e2\u06ec\u06e8\u06d8\u06d6\u06d6\u06d6\u06eb\u06d6\u06d8\u06eb\u06df\u06da\u06e6\u06e6\u06e0\u06e0\u06ec\u06e2\u06e1\u06df\u06dc\u06df\u06e6\u06e7\u06d9\u06e2\u06e7\u06e1\u06d7\u06dc\u06e6\u06e0\u06dc\u06d8\u06dc\u06e5\u06e7\u06e7\u06e2\u06e0\u06e7\u06d6\u06dc\u06d8\u06df\u06e5\u06da\u06d8\u06e7\u06d8";
          continue;
        default:
          continue;
      }
    }
  }

  /**
   * Satisfies Factory by delegating to assemble, so each call yields a new AppComponent typed as
   * Object.
   */
  @Override
  public Object get() {
    String state = "\u06e7\u06dc\u06e5\u06d7\u06e4\u06da\u06e8\u06e7\u06e6\u06d8\u06db\u06da\u06e5\u06d8\u06df\u06d7\u06d8\u06e1\u06e8\u06d6\u06d8\u06ec\u06df\u06d8\u06e7\u06e2\u06e1\u06df\u06db\u06e1\u06dc\u06e1\u06d6\u06d8\u06e0\u06e6\u06e1\u06e1\u06d8\u06df";
    while (true) {
      switch (state.hashCode() ^ 0x125 ^ 0x242 ^ 0x2c5 ^ 0xd2adf227) {
        case -234289270:
          state = "\u06da\u06df\u06e6\u06db\u06da\u06d8\u06e8\u06e4\u06e6\u06df\u06e6\u06e4\u06e0\u06d6\u06e0\u06da\u06ec\u06df\u06e2\u06e5\u06d6\u06d9\u06e1\u06e7\u06d8\u06ec\u06e4\u06e7\u06e6";
          continue;
        case 859520560:
          return assemble();
        default:
          continue;
      }
    }
  }
}
