/*
 * Builds UpgradeChecker instances for Dagger from five injected providers. create wraps the
 * providers in an AskFactory, and each call to get passes them to provideAsk. provideAsk
 * constructs the checker from the Application and then hands it the HTTP client, signer, system
 * manager and config store through DesktopStateBinder. Every method walks a string-keyed switch
 * loop to reach its work. The factory itself stores the providers and holds no other state.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import android.app.Application;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

/**
 * Implements the raw Factory type, so the typed get below returns UpgradeChecker while the
 * interface sees it as Object.
 */
public final class AskFactory implements Factory {
   private final Provider<Application> applicationProvider;
   /**
    * Despite its name, this field supplies MuseHttpClient instances, which end up in the checker
    * through injectApi.
    */
   private final Provider<MuseHttpClient> dataStoreProvider;
   /**
    * Supplies PlatformSigner. provideAsk wraps it lazily rather than resolving it at once.
    */
   private final Provider<PlatformSigner> preferencesProvider;
   private final Provider<SystemCtrlManager> systemServiceProvider;
   /**
    * Supplies the ConfigStore that provideAsk passes to injectFormatter.
    */
   private final Provider<ConfigStore> loggerProvider;

   public AskFactory(
      Provider<Application> applicationProvider,
      Provider<MuseHttpClient> dataStoreProvider,
      Provider<PlatformSigner> preferencesProvider,
      Provider<SystemCtrlManager> systemServiceProvider,
      Provider<ConfigStore> loggerProvider
   ) {
      // The constructor only stores the providers. None are resolved until get runs, so building
      // the factory never creates any dependency.
      this.applicationProvider = applicationProvider;
      this.dataStoreProvider = dataStoreProvider;
      this.preferencesProvider = preferencesProvider;
      this.systemServiceProvider = systemServiceProvider;
      this.loggerProvider = loggerProvider;
   }

   // Builds the checker and injects its dependencies; the string-hash switch only drives the order of steps.
   public static UpgradeChecker provideAsk(
      Provider<Application> applicationProvider,
      Provider<MuseHttpClient> dataStoreProvider,
      Provider<PlatformSigner> preferencesProvider,
      Provider<SystemCtrlManager> systemServiceProvider,
      Provider<ConfigStore> loggerProvider
   ) {
      // Starts as null and is only assigned in the constructing case. Every inject case passes
      // whatever this holds, so those cases rely on construction having run earlier in the loop.
      UpgradeChecker checker = null;
      String state = "\u06e5\u06ec\u06dc\u06e2\u06e2\u06df\u06df\u06e5\u06e6\u06d8\u06d8\u06d6\u06d8\u06e0\u06e7\u06e1\u06da\u06e5\u06d9\u06e4\u06eb\u06db\u06e2\u06e8\u06d9\u06e7\u06d8\u06d9\u06ec\u06d8\u06e8\u06d8\u06d7\u06eb\u06d7\u06e0\u06e7\u06e4";
      while (true) {
         // The case key is the state string's hashCode XORed with fixed constants. A case that
         // does work assigns the next state string and continues the loop. The return case ends
         // it. Default continues with the state unchanged.
         switch (state.hashCode() ^ 0x18a ^ 0x4c ^ 0x1a4 ^ 0x234ad887) {
            case -708940511:
               // DoubleCheck.lazy defers resolving the PlatformSigner until the checker first asks
               // for it, then caches that single instance. The other dependencies are resolved
               // immediately with get().
               DesktopStateBinder.injectArcList(checker, DoubleCheck.lazy(preferencesProvider));
               state = "\u06db\u06db\u06e1\u06e4\u06d9\u06e6\u06e2\u06e6\u06d8\u06d6\u06e5\u06e7\u06e4\u06df\u06e6\u06d8\u06d8\u06e8\u06e5\u06d8\u06dc\u06e4\u06d8\u06d8\u06e6\u06e7\u06e5\u06e4\u06e1\u06d6\u06e6\u06e1\u06e7\u06d8\u06ec\u06ec\u06eb\u06e7\u06e2\u06e1\u06e8\u06da\u06d7\u06da\u06eb\u06da\u06d8\u06e0\u06e8\u06d8\u06d8\u06e6\u06d7";
               continue;
            case -673038100:
               state = "\u06d7\u06e4\u06e1\u06e7\u06db\u06e6\u06db\u06da\u06db\u06d6\u06e0\u06e8\u06d8\u06e8\u06d7\u06eb\u06e5\u06ec\u06dc\u06d8\u06dc\u06ec\u06d6\u06d8\u06df\u06d8\u06d8\u06e2\u06e5\u06e7\u06d8\u06e0\u06d7\u06da\u06e4\u06d7\u06d6\u06d8\u06e4\u06ec\u06ec\u06db\u06d7\u06e6\u06e6\u06ec\u06eb\u06e2\u06e6\u06d8\u06e0\u06ec\u06e5\u06d8\u06d7\u06e8\u06db\u06e4\u06e7\u06e1\u06d8";
               continue;
            case 180659287:
               state = "\u06e4\u06e5\u06e5\u06e7\u06e0\u06d6\u06d8\u06e0\u06da\u06da\u06e8\u06d8\u06d8\u06e5\u06e8\u06d6\u06dc\u06e4\u06df\u06db\u06db\u06e1\u06d8\u06e6\u06da\u06d6\u06d8\u06e8\u06e2\u06d8\u06d8\u06dc\u06e0\u06e1\u06e5\u06e1\u06dc\u06d8\u06da\u06d7\u06e6\u06da\u06e6\u06e5\u06d8\u06d9\u06d7\u06dc\u06e6\u06dc\u06d8\u06d8\u06d6\u06d9\u06db";
               continue;
            case 410339765:
               // Hands back the checker as it stands when this case is reached, with whichever
               // injections ran before it.
               return checker;
            case 470564103:
               // Resolves a ConfigStore from the provider on every provideAsk call, so the result
               // depends on that provider's own scoping.
               DesktopStateBinder.injectFormatter(checker, loggerProvider.get());
               state = "\u06e7\u06e1\u06e5\u06e8\u06df\u06e0\u06e4\u06d6\u06e1\u06d8\u06db\u06e4\u06dc\u06d9\u06da\u06dc\u06d7\u06d7\u06d6\u06d8\u06e7\u06e7\u06e6\u06d8\u06e4\u06d9\u06e7\u06e8\u06e6\u06db\u06d6\u06d8";
               continue;
            case 743269856:
               state = "\u06e7\u06d7\u06df\u06e7\u06e8\u06e6\u06d7\u06e6\u06e6\u06d8\u06e8\u06d7\u06e6\u06d8\u06e0\u06dc\u06e4\u06e6\u06e6\u06e4\u06e5\u06e8\u06da\u06da\u06dc\u06d8\u06d8\u06e6\u06e0\u06ec\u06e0\u06eb\u06e5\u06e2\u06d8\u06dc\u06d8\u06df\u06e4\u06d8\u06d8\u06e0\u06dc\u06df\u06e1\u06d6\u06e1\u06d9\u06dc\u06df\u06db\u06e5\u06d9\u06d8\u06d7\u06d6\u06d8\u06eb\u06df\u06da";
               continue;
            case 1046256256:
               // Resolves the SystemCtrlManager eagerly and hands it to the checker.
               DesktopStateBinder.injectSystemManager(checker, systemServiceProvider.get());
               state = "\u06dc\u06e0\u06e8\u06e8\u06e2\u06d6\u06d9\u06d8\u06e1\u06d8\u06d6\u06da\u06e8\u06d6\u06e4\u06d6\u06d8\u06e8\u06db\u06e6\u06d6\u06e5\u06ec\u06e2\u06df\u06e8\u06da\u06eb\u06e1\u06eb\u06eb\u06e8\u06dc\u06d7\u06dc\u06e7\u06db\u06e0\u06d9\u06eb\u06dc\u06df\u06d7\u06dc\u06ec\u06db\u06da\u06e2\u06e5\u06d8";
               continue;
            case 1084204183:
               state = "\u06d7\u06df\u06e6\u06d8\u06e2\u06e6\u06dc\u06da\u06e2\u06ec\u06e0\u06e4\u06dc\u06d8\u06da\u06d6\u06e5\u06d8\u06e1\u06e1\u06e0\u06da\u06d6\u06dc\u06ec\u06e4\u06e5\u06da\u06d7\u06dc\u06d8\u06d7\u06d8\u06eb\u06dc\u06e2\u06e5\u06da\u06d7\u06df\u06e6\u06db\u06e2\u06d6\u06d7\u06e4\u06db\u06d7\u06e1\u06e6\u06d8";
               continue;
            case 1576544868:
               // Resolves a MuseHttpClient eagerly and hands it to the checker.
               DesktopStateBinder.injectApi(checker, dataStoreProvider.get());
               state = "\u06e1\u06e8\u06d9\u06e4\u06d6\u06e4\u06da\u06e8\u06df\u06e1\u06dc\u06ec\u06d7\u06e8\u06da\u06e0\u06e0\u06d7\u06d7\u06da\u06d6\u06d8\u06e2\u06dc\u06e6\u06db\u06e7\u06db\u06dc\u06db\u06d8\u06e2\u06e1\u06e4\u06d8\u06df\u06d6\u06d8\u06e8\u06e1\u06e8\u06da\u06da";
               continue;
            case 1779024534:
               state = "\u06df\u06eb\u06d8\u06dc\u06e7\u06ec\u06ec\u06dc\u06e5\u06db\u06dc\u06eb\u06e6\u06dc\u06dc\u06d7\u06e1\u06e1\u06d8\u06d9\u06d7\u06e1\u06d9\u06e6\u06e1\u06e5\u06e2\u06e1\u06d8\u06e7\u06e6\u06d7\u06e1\u06ec\u06e6\u06e5\u06e5\u06d7";
               continue;
            case 1899983168:
               // Takes a fresh Application from its provider and creates a new UpgradeChecker, so
               // each pass through this case yields a distinct checker object.
               checker = new UpgradeChecker(applicationProvider.get());
               state = "\u06e6\u06e5\u06da\u06e5\u06e0\u06d8\u06d8\u06e6\u06e1\u06e2\u06db\u06da\u06e7\u06ec\u06db\u06e2\u06e4\u06eb\u06d9\u06e4\u06da\u06e0\u06d9\u06d8\u06df\u06db\u06dc\u06e8\u06db\u06e7\u06e8\u06dc\u06d8\u06e4\u06d9\u06e8\u06d8\u06e6\u06da\u06e2\u06e5\u06db\u06d6\u06d8\u06d8\u06dc\u06e1\u06d8\u06da\u06da\u06e0";
               continue;
            default:
               continue;
         }
      }
   }

   /**
    * Static entry point used to obtain the factory. It passes the same five providers, in the same
    * order, to the constructor.
    */
   public static AskFactory create(
      Provider<Application> applicationProvider,
      Provider<MuseHttpClient> dataStoreProvider,
      Provider<PlatformSigner> preferencesProvider,
      Provider<SystemCtrlManager> systemServiceProvider,
      Provider<ConfigStore> loggerProvider
   ) {
      // Runs the same hash-switch loop as provideAsk. The only case that does work returns the new
      // factory; the other cases just move to another state string.
      String state = "\u06df\u06e5\u06e2\u06e2\u06ec\u06df\u06e2\u06e2\u06d7\u06da\u06df\u06d7\u06e1\u06db\u06e0\u06e7\u06e1\u06e4\u06d6\u06d6\u06e8\u06e6\u06d9\u06db\u06d8\u06dc\u06d9\u06dc\u06d8\u06d9\u06e7\u06da\u06d7\u06e0\u06da";
      while (true) {
         switch (state.hashCode() ^ 0x3ad ^ 0x2d7 ^ 0x296 ^ 0xc173b8f4) {
            case -1900202823:
               state = "\u06da\u06e2\u06dc\u06d9\u06e5\u06db\u06dc\u06d6\u06e5\u06d9\u06e8\u06e1\u06d8\u06e7\u06e2\u06d8\u06d8\u06df\u06db\u06e7\u06eb\u06e5\u06e1\u06e7\u06df\u06da\u06eb\u06d6\u06e8\u06e0\u06e7\u06db\u06d6\u06e7\u06e0\u06dc\u06e0\u06df\u06e2\u06d7\u06dc\u06e0\u06df\u06da\u06d6\u06dc\u06da\u06db\u06e5\u06d8";
               continue;
            case -1859404898:
               state = "\u06e6\u06e7\u06eb\u06d9\u06e5\u06ec\u06e8\u06ec\u06e6\u06d7\u06df\u06e5\u06e2\u06ec\u06e1\u06eb\u06d6\u06d9\u06e0\u06e1\u06d8\u06e7\u06da\u06dc\u06e1\u06e1\u06ec\u06e4\u06e8\u06e7\u06d8\u06d9\u06df\u06e6\u06d9\u06e7\u06d6\u06d8\u06ec\u06d9\u06e4\u06ec\u06d9\u06d6\u06d8\u06d6\u06df\u06d8\u06d8\u06da\u06eb\u06e1\u06d8\u06db\u06e8\u06d9\u06e6\u06e5\u06e6";
               continue;
            case -1547819034:
               state = "\u06d8\u06ec\u06ec\u06d7\u06da\u06e4\u06ec\u06e7\u06d7\u06e0\u06db\u06ec\u06eb\u06da\u06e2\u06d8\u06e0\u06e1\u06d8\u06e5\u06e2\u06d8\u06d8\u06e0\u06e8\u06e1\u06d6\u06e4\u06d9\u06d9\u06d9\u06e6\u06d8\u06e1\u06dc\u06d9\u06e1\u06db\u06e4";
               continue;
            case 651819452:
               // Argument order must match the constructor's parameter order, since several
               // parameters share the Provider type shape and a swap would only fail at use.
               return new AskFactory(applicationProvider, dataStoreProvider, preferencesProvider, systemServiceProvider, loggerProvider);
            case 754941393:
               state = "\u06dc\u06e5\u06e7\u06e6\u06d8\u06d8\u06d8\u06dc\u06e6\u06e1\u06d8\u06e8\u06d9\u06db\u06d7\u06db\u06e7\u06d8\u06e4\u06e7\u06e6\u06d8\u06e4\u06e6\u06e1\u06ec\u06e0\u06d9\u06eb\u06d9\u06e5\u06d8\u06e0\u06dc\u06d6\u06d8\u06d9\u06d6\u06dc\u06d6\u06e4\u06dc\u06e4\u06da\u06e0\u06d8\u06e6\u06e1\u06d6\u06dc\u06e6\u06d8\u06db\u06df\u06dc\u06e7\u06e1\u06e7";
               continue;
            case 2075496405:
               state = "\u06db\u06db\u06df\u06e0\u06da\u06df\u06e7\u06e0\u06dc\u06db\u06e0\u06e0\u06e5\u06dc\u06eb\u06eb\u06e5\u06d8\u06d8\u06db\u06e7\u06d7\u06d8\u06e6\u06d6\u06e8\u06dc\u06e0\u06e4\u06e2\u06e1";
               continue;
            default:
               continue;
         }
      }
   }

   /**
    * Builds a new checker on each call by delegating to provideAsk with the stored providers. The
    * factory itself caches nothing, so any sharing comes from the providers' own scoping.
    */
   public UpgradeChecker get() {
      String state = "\u06e8\u06df\u06db\u06e0\u06d6\u06e5\u06d8\u06e0\u06db\u06e5\u06e6\u06df\u06d6\u06d8\u06e6\u06e4\u06e7\u06df\u06e1\u06df\u06e7\u06d9\u06d7\u06ec\u06da\u06e2\u06d8\u06df\u06eb\u06d7\u06d6\u06e8\u06e4\u06db\u06e8\u06d8\u06e1\u06e5\u06ec";
      while (true) {
         switch (state.hashCode() ^ 0x1b8 ^ 0x34 ^ 0x51 ^ 0x48d4c514) {
            case -377787512:
               state = "\u06e5\u06e0\u06e8\u06d8\u06ec\u06d7\u06da\u06db\u06e0\u06ec\u06e0\u06e7\u06d6\u06e1\u06ec\u06e1\u06d8\u06db\u06d7\u06e8\u06d9\u06e1\u06dc\u06e0\u06dc\u06e6\u06db\u06d6\u06d9\u06e4\u06e2\u06e1\u06d8\u06da\u06e4\u06d7\u06e1\u06d9\u06e5\u06ec\u06d6\u06e2\u06d9\u06df\u06d9\u06d6\u06e8\u06e4\u06eb\u06e7\u06d6";
               continue;
            case 844409483:
               // Uses this factory's stored providers, so every checker from one factory draws on
               // the same provider set.
               return provideAsk(this.applicationProvider, this.dataStoreProvider, this.preferencesProvider, this.systemServiceProvider, this.loggerProvider);
            default:
               continue;
         }
      }
   }

   /**
    * Exposes the same checker that get builds, typed as Object. It adds no behaviour of its own
    * beyond the switch loop.
    */
   public Object O00000Oo() {
      String state = "\u06e6\u06e1\u06e2\u06e0\u06e6\u06e0\u06d8\u06e4\u06e7\u06eb\u06da\u06e5\u06dc\u06e4\u06e0\u06eb\u06db\u06d6\u06e8\u06d9\u06ec\u06e1\u06d7\u06e1\u06d8\u06eb\u06d9\u06d8\u06d8\u06e4\u06e4\u06e6\u06d8\u06e2\u06d7\u06e0\u06e7\u06df\u06d6\u06d8\u06e2\u06d7\u06e5\u06e6\u06d8";
      while (true) {
         switch (state.hashCode() ^ 0x267 ^ 0x89 ^ 0xb9 ^ 0xe92ebd62) {
            case -1889555254:
               // Delegates to get, so callers of either method receive a newly built, fully
               // injected checker.
               return get();
            case 1424792860:
               state = "\u06db\u06db\u06da\u06dc\u06e6\u06e7\u06d8\u06d9\u06dc\u06db\u06d8\u06df\u06d8\u06d8\u06e6\u06dc\u06da\u06e2\u06e0\u06e5\u06e5\u06d8\u06e1\u06e4\u06e2\u06e6\u06e6\u06ec\u06e8\u06e5\u06e7\u06d6\u06d8";
               continue;
            default:
               continue;
         }
      }
   }
}
