/*
 * Factory that creates a MuseHttpClient through AppModule.provideNetworkClient from five
 * providers: the Application, a CookieJar, a certificate manager, an HTTP logging interceptor and
 * the ConfigStore. An instance keeps those providers and resolves all five on every provide or get
 * call, so each call builds a fresh client from whatever the providers return at that moment. The
 * static create, fromProviders and provideMuseHttpClient methods let generated code build either
 * the factory or a client directly. The Gson handed to the client is taken from ConfigStore inside
 * the module method, not by this factory.
 */
package com.belbevio.muse.desktop;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import okhttp3.CookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModuleProvideNetworkClientFactory implements Factory {
	private final AppModule module;

	private final Provider<Application> applicationProvider;

	private final Provider<CookieJar> cookieJarProvider;

	private final Provider<TrustAllCertsManager> trustAllCertsManagerProvider;

	private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

	private final Provider<ConfigStore> configStoreProvider;

	/**
	 * The providers must be given in the same order the module method takes its arguments; the
	 * factory passes them straight through and does no reordering.
	 */
	public AppModuleProvideNetworkClientFactory(AppModule module,
                                                Provider<Application> applicationProvider,
                                                Provider<CookieJar> cookieJarProvider,
                                                Provider<TrustAllCertsManager> trustAllCertsManagerProvider,
                                                Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                Provider<ConfigStore> configStoreProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.cookieJarProvider = cookieJarProvider;
		this.trustAllCertsManagerProvider = trustAllCertsManagerProvider;
		this.loggingInterceptorProvider = loggingInterceptorProvider;
		this.configStoreProvider = configStoreProvider;
	}

	/**
	 * Delegates to fromProviders with the stored module and providers, so instance calls and
	 * static calls share one code path.
	 */
	public MuseHttpClient provide() {
		return fromProviders(module, applicationProvider, cookieJarProvider, trustAllCertsManagerProvider, loggingInterceptorProvider, configStoreProvider);
	}

	@Override
	public Object get() {
		return provide();
	}

	/**
	 * Builds the factory only; no provider is called until provide or get runs.
	 */
	public static AppModuleProvideNetworkClientFactory create(AppModule module,
                                                              Provider<Application> applicationProvider,
                                                              Provider<CookieJar> cookieJarProvider,
                                                              Provider<TrustAllCertsManager> trustAllCertsManagerProvider,
                                                              Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                                              Provider<ConfigStore> configStoreProvider) {
		return new AppModuleProvideNetworkClientFactory(module, applicationProvider, cookieJarProvider, trustAllCertsManagerProvider, loggingInterceptorProvider, configStoreProvider);
	}

	public static MuseHttpClient provideMuseHttpClient(AppModule instance,
                                                       Application application, CookieJar cookieJar,
                                                       TrustAllCertsManager trustAllCertsManager,
                                                       HttpLoggingInterceptor loggingInterceptor,
                                                       ConfigStore configStore) {
		// Throws with the non-null message if provideNetworkClient returns null, so no null client
		// reaches the graph.
		return Preconditions.checkNotNull(instance.provideNetworkClient(application, cookieJar, trustAllCertsManager, loggingInterceptor, configStore), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static MuseHttpClient fromProviders(AppModule instance,
                                               Provider<Application> applicationProvider,
                                               Provider<CookieJar> cookieJarProvider,
                                               Provider<TrustAllCertsManager> trustAllCertsManagerProvider,
                                               Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
                                               Provider<ConfigStore> configStoreProvider) {
		// Each provider is queried once, left to right, for every client built. A provider that
		// creates new objects therefore yields a new cookie jar, interceptor and so on for each
		// client.
		return provideMuseHttpClient(instance, applicationProvider.get(), cookieJarProvider.get(), trustAllCertsManagerProvider.get(), loggingInterceptorProvider.get(), configStoreProvider.get());
	}
}
