/*
 * Factory that builds a DesktopDataStore through AppModule.provideDatabase. It resolves the
 * Application and ConfigStore providers each time a store is requested. provide and get both route
 * through fromProviders, so every path applies the same non-null check. A new store is made on
 * each call unless the module or providers themselves cache.
 */
package com.belbevio.muse.desktop;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class AppModuleProvideDatabaseFactory implements Factory {
	private final AppModule module;

	private final Provider<Application> applicationProvider;

	private final Provider<ConfigStore> configStoreProvider;

	/**
	 * The providers are stored rather than their values, so nothing is resolved until provide is
	 * called.
	 */
	public AppModuleProvideDatabaseFactory(AppModule module,
                                           Provider<Application> applicationProvider,
                                           Provider<ConfigStore> configStoreProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.configStoreProvider = configStoreProvider;
	}

	public DesktopDataStore provide() {
		return fromProviders(module, applicationProvider, configStoreProvider);
	}

	@Override
	public Object get() {
		return provide();
	}

	public static AppModuleProvideDatabaseFactory create(AppModule module,
                                                         Provider<Application> applicationProvider,
                                                         Provider<ConfigStore> configStoreProvider) {
		return new AppModuleProvideDatabaseFactory(module, applicationProvider, configStoreProvider);
	}

	/**
	 * A null result from provideDatabase is turned into an exception here instead of being passed
	 * on.
	 */
	public static DesktopDataStore provideDesktopDataStore(AppModule instance,
                                                           Application application, ConfigStore configStore) {
		return Preconditions.checkNotNull(instance.provideDatabase(application, configStore), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static DesktopDataStore fromProviders(AppModule instance,
                                                 Provider<Application> applicationProvider,
                                                 Provider<ConfigStore> configStoreProvider) {
		// The Application provider is called before the ConfigStore provider, one get() each per
		// store built.
		return provideDesktopDataStore(instance, applicationProvider.get(), configStoreProvider.get());
	}
}
