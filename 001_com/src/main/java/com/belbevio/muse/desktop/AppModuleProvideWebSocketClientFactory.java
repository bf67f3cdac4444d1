package com.belbevio.muse.desktop;

import okhttp3.OkHttpClient;

public final class AppModuleProvideWebSocketClientFactory implements ValueFactory {
	private final AppModule module;

	private final ValueProvider<OkHttpClient> okHttpClientProvider;

	public AppModuleProvideWebSocketClientFactory(AppModule module,
                                                  ValueProvider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
	}

	public MuseSocketClient provide() {
		return fromProvider(module, okHttpClientProvider);
	}

	@Override
	public Object get() {
		return provide();
	}

	public static AppModuleProvideWebSocketClientFactory create(AppModule module,
                                                                ValueProvider<OkHttpClient> okHttpClientProvider) {
		return new AppModuleProvideWebSocketClientFactory(module, okHttpClientProvider);
	}

	public static MuseSocketClient fromProvider(AppModule instance,
                                                ValueProvider<OkHttpClient> okHttpClientProvider) {
		return provideMuseSocketClient(instance, okHttpClientProvider.get());
	}

	public static MuseSocketClient provideMuseSocketClient(AppModule instance,
                                                           OkHttpClient okHttpClient) {
		return NullChecks.checkNotNull(instance.provideWebSocketClient(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
	}
}
