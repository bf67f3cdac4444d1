package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class AppModuleProvideDatabaseFactory implements ValueFactory {
	private final AppModule module;

	private final ValueProvider<Application> applicationProvider;

	private final ValueProvider<ConfigStore> configStoreProvider;

	public AppModuleProvideDatabaseFactory(AppModule module,
                                           ValueProvider<Application> applicationProvider,
                                           ValueProvider<ConfigStore> configStoreProvider) {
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
                                                         ValueProvider<Application> applicationProvider,
                                                         ValueProvider<ConfigStore> configStoreProvider) {
		return new AppModuleProvideDatabaseFactory(module, applicationProvider, configStoreProvider);
	}

	public static DesktopDataStore provideDesktopDataStore(AppModule instance,
                                                           Application application, ConfigStore configStore) {
		return NullChecks.checkNotNull(instance.provideDatabase(application, configStore), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static DesktopDataStore fromProviders(AppModule instance,
                                                 ValueProvider<Application> applicationProvider,
                                                 ValueProvider<ConfigStore> configStoreProvider) {
		return provideDesktopDataStore(instance, applicationProvider.get(), configStoreProvider.get());
	}
}
