package com.belbevio.muse.desktop;

import android.app.Application;

import okhttp3.CookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModuleProvideNetworkClientFactory implements ValueFactory {
	private final AppModule module;

	private final ValueProvider<Application> applicationProvider;

	private final ValueProvider<CookieJar> cookieJarProvider;

	private final ValueProvider<TrustAllCertsManager> trustAllCertsManagerProvider;

	private final ValueProvider<HttpLoggingInterceptor> loggingInterceptorProvider;

	private final ValueProvider<ConfigStore> configStoreProvider;

	public AppModuleProvideNetworkClientFactory(AppModule module,
                                                ValueProvider<Application> applicationProvider,
                                                ValueProvider<CookieJar> cookieJarProvider,
                                                ValueProvider<TrustAllCertsManager> trustAllCertsManagerProvider,
                                                ValueProvider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                ValueProvider<ConfigStore> configStoreProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.cookieJarProvider = cookieJarProvider;
		this.trustAllCertsManagerProvider = trustAllCertsManagerProvider;
		this.loggingInterceptorProvider = loggingInterceptorProvider;
		this.configStoreProvider = configStoreProvider;
	}

	public MuseHttpClient provide() {
		return fromProviders(module, applicationProvider, cookieJarProvider, trustAllCertsManagerProvider, loggingInterceptorProvider, configStoreProvider);
	}

	@Override
	public Object get() {
		return provide();
	}

	public static AppModuleProvideNetworkClientFactory create(AppModule module,
                                                              ValueProvider<Application> applicationProvider,
                                                              ValueProvider<CookieJar> cookieJarProvider,
                                                              ValueProvider<TrustAllCertsManager> trustAllCertsManagerProvider,
                                                              ValueProvider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                              ValueProvider<ConfigStore> configStoreProvider) {
		return new AppModuleProvideNetworkClientFactory(module, applicationProvider, cookieJarProvider, trustAllCertsManagerProvider, loggingInterceptorProvider, configStoreProvider);
	}

	public static MuseHttpClient provideMuseHttpClient(AppModule instance,
                                                       Application application, CookieJar cookieJar,
                                                       TrustAllCertsManager trustAllCertsManager,
                                                       HttpLoggingInterceptor loggingInterceptor,
                                                       ConfigStore configStore) {
		return NullChecks.checkNotNull(instance.provideNetworkClient(application, cookieJar, trustAllCertsManager, loggingInterceptor, configStore), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static MuseHttpClient fromProviders(AppModule instance,
                                               ValueProvider<Application> applicationProvider,
                                               ValueProvider<CookieJar> cookieJarProvider,
                                               ValueProvider<TrustAllCertsManager> trustAllCertsManagerProvider,
                                               ValueProvider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                               ValueProvider<ConfigStore> configStoreProvider) {
		return provideMuseHttpClient(instance, applicationProvider.get(), cookieJarProvider.get(), trustAllCertsManagerProvider.get(), loggingInterceptorProvider.get(), configStoreProvider.get());
	}
}
