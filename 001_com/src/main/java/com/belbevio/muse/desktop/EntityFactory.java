/*
 * Builds ServiceContext objects from five DependencyProvider sources held by an EntityFactory.
 * get() delegates to create(), which hands the stored providers to the static provideEntity, while
 * newFactory is a static route to a new factory. Every method runs a loop in which a String's
 * hashCode, XORed with fixed constants, selects a switch case; a case either reassigns the string
 * and loops again or returns. provideEntity has one case that constructs the context from three
 * providers and four cases that each set one member through ServiceContextInjector.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import android.app.Application;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Implements the raw dagger Factory, so get() is typed as Object. The five provider fields are
 * final, set once in the constructor, and none is queried until a context is built.
 */
public final class EntityFactory implements Factory {

    /**
     * Read twice per build: by the ServiceContext constructor and again by the injectApplication
     * step.
     */
    private final DependencyProvider<Application> applicationProvider;

    /**
     * Read only in the HTTP-client injection step of provideEntity.
     */
    private final DependencyProvider<MuseHttpClient> httpClientProvider;

    /**
     * Like the application provider, it is read by the constructor and again by its own injection
     * step.
     */
    private final DependencyProvider<DeviceIdManager> deviceIdManagerProvider;

    /**
     * The only source of the DesktopDataStore; it goes solely to the ServiceContext constructor
     * and is never injected afterwards.
     */
    private final DependencyProvider<DesktopDataStore> databaseProvider;

    /**
     * Read only in the config-store injection step; the constructor does not receive it.
     */
    private final DependencyProvider<ConfigStore> configStoreProvider;

    /**
     * The parameter order (application, database, device id, HTTP client, config store) matches
     * newFactory and provideEntity rather than the field order. No null checks are made, so a null
     * provider surfaces only when provideEntity calls get() on it.
     */
    public EntityFactory(DependencyProvider<Application> applicationProvider, DependencyProvider<DesktopDataStore> databaseProvider, DependencyProvider<DeviceIdManager> deviceIdManagerProvider, DependencyProvider<MuseHttpClient> httpClientProvider, DependencyProvider<ConfigStore> configStoreProvider) {
        this.applicationProvider = applicationProvider;
        this.databaseProvider = databaseProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.httpClientProvider = httpClientProvider;
        this.configStoreProvider = configStoreProvider;
    }

    public ServiceContext create() {
        // Only the hash of this string matters: XORed with the switch constants, it selects the
        // case to run.
        String state = "\u06e4\u06df\u06e2\u06d9\u06e6\u06e5\u06dc\u06d6\u06d8\u06d8\u06d8\u06e6\u06d9\u06dc\u06d7\u06d8\u06d8\u06e7\u06df\u06e1\u06d8\u06d9\u06d9\u06dc\u06d8\u06dc\u06ec\u06d7\u06db\u06da\u06df\u06e8\u06e5\u06e8\u06d8\u06eb\u06eb\u06d8\u06d8\u06e0\u06d9\u06e7\u06e0\u06dc\u06e6\u06d8\u06e6\u06d7\u06e7\u06e7\u06e2\u06e5\u06dc\u06da\u06dc\u06d8";
        while (true) {
            // The XOR covers the full 32-bit hashCode, so negative case labels can match as well.
            // This switch has no default, so an unmatched value loops again with the same state.
            switch (state.hashCode() ^ 0x39a ^ 0x14a ^ 0x212 ^ 0xd84e1daf) {
                case -831346355:
                    // Passes the stored providers in the order provideEntity declares them; this
                    // is the only exit from create.
                    return provideEntity(this.applicationProvider, this.databaseProvider, this.deviceIdManagerProvider, this.httpClientProvider, this.configStoreProvider);
                case -507397101:
                    // After the reassignment, break leaves the switch but not the loop, so the new
                    // string's hash picks the next case.
                    state = "\u06d6\u06da\u06d8\u06d8\u06d6\u06db\u06d7\u06db\u06e4\u06e6\u06e0\u06d9\u06da\u06db\u06e7\u06e8\u06d8\u06dc\u06ec\u06e8\u06d8\u06e8\u06db\u06e2\u06e6\u06e4\u06d6\u06d8\u06e4\u06e2\u06e1\u06d8\u06e5\u06e4\u06e5\u06e1\u06e4\u06ec\u06df\u06d8\u06ec\u06e6\u06e6\u06e4\u06e6\u06db\u06e1\u06e0\u06e6\u06db\u06ec\u06d9";
                    break;
            }
       }
   }

    /**
     * Static counterpart to the constructor: it takes the providers in the same order and returns
     * a new EntityFactory from its single return case, while the other cases only move the state
     * string on.
     */
    public static EntityFactory newFactory(DependencyProvider<Application> applicationProvider, DependencyProvider<DesktopDataStore> databaseProvider, DependencyProvider<DeviceIdManager> deviceIdManagerProvider, DependencyProvider<MuseHttpClient> httpClientProvider, DependencyProvider<ConfigStore> configStoreProvider) {
        String state = "\u06e8\u06e7\u06e1\u06eb\u06e1\u06d8\u06d6\u06e1\u06e8\u06dc\u06e1\u06d8\u06dc\u06e5\u06e6\u06d8\u06dc\u06da\u06d9\u06e7\u06dc\u06ec\u06eb\u06d6\u06e6\u06d8\u06d9\u06d9\u06e4\u06dc\u06da\u06e8\u06d8\u06e5\u06e7\u06e4\u06d8\u06db\u06d9\u06e8\u06e6\u06e8\u06d8\u06e1\u06e4\u06da";
        while (true) {
            // Each method uses its own XOR constants, so these case labels have no relation to
            // those in create or provideEntity.
            switch (state.hashCode() ^ 0x373 ^ 0xfb ^ 0x197 ^ 0xcc5a1224) {
                case -451375293:
                    state = "\u06d9\u06df\u06dc\u06d8\u06d9\u06e0\u06e5\u06d8\u06d7\u06d9\u06e2\u06d6\u06d8\u06d8\u06dc\u06e5\u06e6\u06d8\u06db\u06da\u06d8\u06e0\u06e6\u06dc\u06d8\u06e5\u06eb\u06db\u06e2\u06e6\u06d8\u06d8\u06d8\u06eb\u06e1\u06da\u06d6\u06e5\u06e0\u06e5\u06e2\u06e8\u06d6\u06d8\u06d7\u06dc\u06e1\u06da\u06da\u06e1\u06d8\u06eb\u06e7\u06e7";
                    break;
                case -307350820:
                    state = "\u06e4\u06e6\u06db\u06e1\u06d6\u06e0\u06d9\u06d6\u06d7\u06d7\u06d8\u06eb\u06ec\u06d8\u06e8\u06db\u06d6\u06d8\u06d8\u06e2\u06db\u06e6\u06d8\u06e4\u06e0\u06dc\u06e2\u06ec\u06e7\u06da\u06d7\u06e7";
                    break;
                case -202554666:
                    state = "\u06da\u06dc\u06e1\u06d8\u06da\u06dc\u06d6\u06d8\u06e5\u06e5\u06e7\u06d8\u06e0\u06e4\u06e8\u06d9\u06dc\u06d8\u06dc\u06db\u06eb\u06e7\u06e7\u06db\u06e8\u06eb\u06e8\u06d7\u06e2\u06e8\u06d8\u06dc\u06d6\u06e4\u06e6\u06e4\u06e6\u06e1\u06d7\u06e6\u06d8";
                    break;
              case 210600912:
                    // A new factory is built on every call; nothing is cached or reused.
                    return new EntityFactory( applicationProvider,  databaseProvider,  deviceIdManagerProvider,  httpClientProvider,  configStoreProvider);
                case 947658230:
                    state = "\u06e8\u06e2\u06d9\u06e6\u06dc\u06e8\u06e1\u06e2\u06dc\u06d8\u06db\u06e1\u06e1\u06d8\u06d8\u06ec\u06ec\u06ec\u06e6\u06e6\u06e0\u06df\u06e6\u06d8\u06d9\u06e4\u06e8\u06d8\u06d6\u06eb\u06e6\u06d8\u06e8\u06eb\u06e5\u06d8\u06d7\u06d9\u06dc\u06d8\u06df\u06ec\u06e8\u06d8";
                    break;
                case 1099594494:
                    state = "\u06dc\u06dc\u06e5\u06d8\u06e8\u06e4\u06e7\u06e1\u06d9\u06d9\u06eb\u06d9\u06d6\u06d8\u06e2\u06da\u06e4\u06e2\u06e4\u06e6\u06e7\u06e8\u06e2\u06d8\u06e5\u06d7\u06e0\u06df\u06e8\u06d8\u06e2\u06df\u06e4\u06e1\u06e0\u06e1\u06d8\u06da\u06dc\u06d6\u06d8\u06db\u06e2\u06e5\u06d8\u06e0\u06e2\u06dc\u06e0\u06d6\u06da\u06d7\u06e0\u06eb\u06e6\u06d8\u06eb\u06da";
                    break;
            }
        }
    }

    // Builds the context, then injects each dependency in turn; the string state drives the order.
    public static ServiceContext provideEntity(DependencyProvider<Application> applicationProvider, DependencyProvider<DesktopDataStore> databaseProvider, DependencyProvider<DeviceIdManager> deviceIdManagerProvider, DependencyProvider<MuseHttpClient> httpClientProvider, DependencyProvider<ConfigStore> configStoreProvider) {
         // Starts as null. Any inject case reached before the construction case would pass this
         // null context to ServiceContextInjector.
         ServiceContext  serviceContext= null;
        String state = "\u06d6\u06e2\u06db\u06e1\u06d7\u06dc\u06d8\u06e5\u06e2\u06e5\u06ec\u06db\u06e2\u06df\u06df\u06d6\u06d8\u06eb\u06e7\u06eb\u06e2\u06da\u06df\u06d8\u06d6\u06e1\u06ec\u06d6\u06db\u06eb\u06e7\u06e2\u06e5\u06dc\u06dc\u06d6\u06d8\u06d8\u06d8\u06dc\u06d8\u06e2\u06e0\u06df\u06dc\u06eb\u06e8\u06db\u06e1\u06e6\u06d8";
        while (true) {
            // Unlike create, this switch has a default that leaves state unchanged and loops
            // again.
            switch (state.hashCode() ^ 0xaa ^ 0xa5 ^ 0x123 ^ 0x9a0ca8a7) {
                case -1942584247:
                    // The config store reaches the context only through this injection;
                    // configStoreProvider.get() is called once per build, here.
                    ServiceContextInjector.injectConfigStore(serviceContext, configStoreProvider.get());
                    state = "\u06d7\u06db\u06e5\u06d8\u06e8\u06d6\u06e6\u06d8\u06e7\u06e4\u06d8\u06e8\u06e5\u06e0\u06e0\u06da\u06ec\u06df\u06df\u06e0\u06e5\u06d9\u06e8\u06d8\u06d9\u06db\u06e4\u06e5\u06e6\u06e5\u06d8\u06db\u06d6\u06e5\u06eb\u06e0\u06df\u06e4\u06e4\u06e8\u06e4\u06d6\u06e7\u06d8\u06e0\u06e4\u06d8\u06d8";
                    break;
                case -1731200492:
                    state = "\u06e6\u06eb\u06dc\u06e0\u06df\u06d6\u06e4\u06e7\u06d9\u06da\u06df\u06e5\u06d8\u06df\u06d9\u06d6\u06d8\u06e4\u06e5\u06e0\u06da\u06db\u06e8\u06e6\u06eb\u06d8\u06d9\u06eb\u06e1\u06d8\u06e0\u06d7\u06d8\u06d8";
                    break;
                case -1467242761:
                    // The HTTP client is likewise set only by injection, never through the
                    // constructor.
                    ServiceContextInjector.injectHttpClient(serviceContext, httpClientProvider.get());
                    state = "\u06df\u06d7\u06e5\u06d8\u06ec\u06e6\u06e6\u06e7\u06e0\u06eb\u06df\u06db\u06e5\u06d8\u06d7\u06e0\u06d9\u06db\u06e8\u06e1\u06e7\u06e7\u06da\u06d8\u06da\u06d9\u06dc\u06d8\u06d8\u06d6\u06db\u06e5\u06e7\u06df\u06e0\u06e5\u06da\u06dc\u06d8\u06d6\u06d7\u06d6\u06eb\u06d7\u06eb";
                    break;
                case -1307857494:
                    // The constructor already received applicationProvider.get(). This second
                    // get() queries the provider again, so whether both calls yield the same
                    // Application depends on that provider.
                    ServiceContextInjector.injectApplication(serviceContext, applicationProvider.get());
                    state = "\u06eb\u06e5\u06e8\u06d8\u06e0\u06d8\u06d6\u06d8\u06d7\u06da\u06e8\u06e6\u06e7\u06db\u06e1\u06d8\u06e5\u06d8\u06da\u06e2\u06e6\u06d8\u06e8\u06e0\u06ec\u06d6\u06e2\u06e0\u06da\u06db\u06e6\u06e7\u06df\u06dc\u06d8";
                    break;
                case -730674102:
                    state = "\u06e5\u06e8\u06e8\u06e2\u06e8\u06e5\u06dc\u06eb\u06eb\u06e8\u06e5\u06e1\u06d8\u06e7\u06da\u06e8\u06e8\u06eb\u06ec\u06eb\u06d6\u06d6\u06e6\u06e4\u06dc\u06d8\u06e7\u06df\u06e2\u06d9\u06d9\u06dc\u06e8\u06e6\u06e7\u06e2\u06d9\u06da\u06e7\u06e0\u06dc\u06d8\u06dc\u06da\u06e1\u06da\u06d8\u06e5\u06e1\u06dc\u06e4";
                    break;
                case -477640491:
                    // As with the application, the device-id manager provider is queried a second
                    // time here after the constructor used it.
                    ServiceContextInjector.injectDeviceIdManager(serviceContext, deviceIdManagerProvider.get());
                    state = "\u06e7\u06e7\u06e2\u06ec\u06d7\u06d8\u06d8\u06d9\u06db\u06db\u06d7\u06d6\u06e2\u06ec\u06e6\u06e5\u06d8\u06df\u06e6\u06e8\u06d8\u06d7\u06eb\u06dc\u06d8\u06d6\u06d7\u06e7\u06e5\u06d9\u06da\u06eb\u06eb\u06d8\u06d8\u06db\u06df\u06d9\u06da\u06e8\u06df\u06eb\u06e7\u06df\u06e7\u06e1\u06d8";
                    break;
                case -375071967:
                    // Returns whatever serviceContext holds when this case is reached; only the
                    // construction case ever assigns it.
                    return serviceContext;
                 case -287850153:
                    // The only read of databaseProvider and the only assignment of serviceContext.
                    // The later inject cases mutate this same object rather than replacing it.
                    serviceContext =  new ServiceContext(applicationProvider.get(), databaseProvider.get(), deviceIdManagerProvider.get());
                    state = "\u06e0\u06e6\u06e1\u06d7\u06e2\u06e7\u06e4\u06e1\u06e6\u06e1\u06e1\u06d8\u06d8\u06e2\u06e6\u06d8\u06e4\u06dc\u06e8\u06d8\u06e4\u06e7\u06dc\u06e4\u06e8\u06dc\u06d8\u06e5\u06e5\u06e7\u06d8\u06e7\u06d6\u06db\u06d9\u06d6\u06e5\u06d8\u06db\u06dc\u06e8";
                    break;
                case 1116763378:
                    state = "\u06db\u06ec\u06e1\u06d8\u06d6\u06dc\u06eb\u06da\u06ec\u06e5\u06e7\u06e8\u06d9\u06dc\u06d8\u06e6\u06d8\u06d6\u06e0\u06dc\u06e4\u06d6\u06e4\u06e5\u06eb\u06ec\u06d9\u06d6\u06d8\u06d7\u06e6\u06e8\u06d8\u06ec\u06ec\u06e4\u06ec\u06db\u06da\u06e6\u06e5\u06d8\u06eb\u06d9\u06db";
                    break;
                case 1549696642:
                    state = "\u06e8\u06eb\u06e2\u06da\u06d6\u06db\u06d7\u06e2\u06d9\u06e0\u06ec\u06d6\u06e8\u06e8\u06d6\u06d8\u06df\u06d8\u06e5\u06d8\u06eb\u06ec\u06e4\u06e5\u06eb\u06ec\u06e2\u06dc\u06e1\u06d7\u06e7\u06e6\u06d8\u06e0\u06d8\u06d6\u06d8\u06e2\u06d8\u06eb\u06ec\u06d9\u06e5\u06d8\u06e1\u06d7\u06e8\u06d8\u06e7\u06d7\u06d7\u06d8\u06df\u06e6\u06e2\u06eb\u06df";
                    break;
                case 1868806730:
                    state = "\u06dc\u06e7\u06d8\u06ec\u06e7\u06d8\u06d6\u06e5\u06df\u06d9\u06ec\u06e4\u06e4\u06d7\u06d8\u06e5\u06e6\u06d6\u06ec\u06e0\u06e0\u06da\u06eb\u06e8\u06e1\u06e0\u06dc\u06eb\u06d7\u06eb\u06e8\u06df\u06e2\u06dc\u06d9\u06e4\u06e0\u06e1\u06df\u06df\u06db\u06da\u06d7\u06e7\u06e6\u06d8\u06d7\u06ec\u06d8\u06d8\u06ec\u06d9\u06e1\u06d8\u06e0\u06e0\u06e1";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Factory entry point. Each call goes through create() and provideEntity, so it builds a new
     * context and queries the providers again; no result is stored on the factory.
     */
    @Override
    public Object get() {
        String state = "\u06e7\u06d6\u06e8\u06e4\u06e8\u06d8\u06d8\u06e2\u06d8\u06dc\u06d8\u06d9\u06e8\u06df\u06eb\u06e2\u06e5\u06d8\u06d9\u06e1\u06dc\u06da\u06e7\u06e8\u06ec\u06ec\u06ec\u06e5\u06df\u06e1\u06d8\u06d6\u06da\u06dc\u06d8\u06d8\u06e4\u06df\u06df\u06da\u06db\u06d9\u06da\u06e1\u06d9\u06e0\u06dc\u06da\u06e7\u06da\u06d7\u06e7\u06dc\u06d8";
        while (true) {
            // Only one case returns, by calling create(). The other labelled case reassigns state,
            // and the default loops with the string unchanged.
            switch (state.hashCode() ^ 0x8f ^ 0x66 ^ 0x1e ^ 0xdaae2d7c) {
                case -1655304927:
                    return create();
                case -1280694233:
                    state = "\u06d8\u06e7\u06e6\u06da\u06eb\u06df\u06e0\u06ec\u06e7\u06e7\u06e1\u06d6\u06e4\u06da\u06d8\u06d8\u06da\u06ec\u06e4\u06ec\u06ec\u06da\u06e8\u06dc\u06e0\u06e8\u06d9\u06e6\u06d8\u06d9\u06e8\u06d6\u06d8";
                    break;
                default:
                    break;
            }
        }
    }
}
