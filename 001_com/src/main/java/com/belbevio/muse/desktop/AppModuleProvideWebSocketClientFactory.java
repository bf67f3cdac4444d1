/*
 * Factory that builds a MuseSocketClient through AppModule.provideWebSocketClient, using an
 * OkHttpClient taken from its provider. provide and get both go through fromProvider, which
 * resolves the OkHttpClient once per call and rejects a null client.
 */
package com.belbevio.muse.desktop;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AppModuleProvideWebSocketClientFactory implements Factory {
	private final AppModule module;

	private final Provider<OkHttpClient> okHttpClientProvider;

	public AppModuleProvideWebSocketClientFactory(AppModule module,
                                                  Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
	}

	public MuseSocketClient provide() {
		// Each call resolves the OkHttpClient provider again and builds a new socket client.
		return fromProvider(module, okHttpClientProvider);
	}

	@Override
	public Object get() {
		return provide();
	}

	public static AppModuleProvideWebSocketClientFactory create(AppModule module,
                                                                Provider<OkHttpClient> okHttpClientProvider) {
		return new AppModuleProvideWebSocketClientFactory(module, okHttpClientProvider);
	}

	public static MuseSocketClient fromProvider(AppModule instance,
                                                Provider<OkHttpClient> okHttpClientProvider) {
		return provideMuseSocketClient(instance, okHttpClientProvider.get());
	}

	public static MuseSocketClient provideMuseSocketClient(AppModule instance,
                                                           OkHttpClient okHttpClient) {
		// Throws with the non-null message if the module method returns null.
		return Preconditions.checkNotNull(instance.provideWebSocketClient(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
	}
}
