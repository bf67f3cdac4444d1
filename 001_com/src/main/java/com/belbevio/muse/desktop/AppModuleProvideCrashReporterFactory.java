package com.belbevio.muse.desktop;

import android.app.Application;

public final class AppModuleProvideCrashReporterFactory implements ValueFactory {
	private final AppModule module;

	private final ValueProvider<Application> applicationProvider;

	public AppModuleProvideCrashReporterFactory(AppModule module, ValueProvider<Application> applicationProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
	}

	public CrashReporter provide() {
		return fromProvider(module, applicationProvider);
	}

	@Override
	public Object get() {
		return provide();
	}

	public static AppModuleProvideCrashReporterFactory create(AppModule module,
                                                    ValueProvider<Application> applicationProvider) {
		return new AppModuleProvideCrashReporterFactory(module, applicationProvider);
	}

	public static CrashReporter provideCrashReporter(AppModule instance,
                                                     Application application) {
		return NullChecks.checkNotNull(instance.provideCrashReporter(application), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static CrashReporter fromProvider(AppModule instance,
                                             ValueProvider<Application> applicationProvider) {
		return provideCrashReporter(instance, applicationProvider.get());
	}
}
