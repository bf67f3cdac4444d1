/*
 * Factory that creates a CrashReporter by taking the Application from its provider and calling
 * AppModule.provideCrashReporter. provide and get build a new reporter on every call. The static
 * create, fromProvider and provideCrashReporter methods let generated code build the factory or a
 * reporter without holding an instance.
 */
package com.belbevio.muse.desktop;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class AppModuleProvideCrashReporterFactory implements Factory {
	private final AppModule module;

	private final Provider<Application> applicationProvider;

	public AppModuleProvideCrashReporterFactory(AppModule module, Provider<Application> applicationProvider) {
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
                                                    Provider<Application> applicationProvider) {
		return new AppModuleProvideCrashReporterFactory(module, applicationProvider);
	}

	public static CrashReporter provideCrashReporter(AppModule instance,
                                                     Application application) {
		// checkNotNull throws with this message when the module method returns null, so callers
		// never receive a null reporter.
		return Preconditions.checkNotNull(instance.provideCrashReporter(application), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static CrashReporter fromProvider(AppModule instance,
                                             Provider<Application> applicationProvider) {
		return provideCrashReporter(instance, applicationProvider.get());
	}
}
