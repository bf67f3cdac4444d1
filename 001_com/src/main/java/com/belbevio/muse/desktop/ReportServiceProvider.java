/*
 * Builds ReportService instances for dependency injection. get delegates to newReportService,
 * which passes the stored provider to the static provideReportService. The client is therefore
 * looked up each time a service is built, not once when the factory is created.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportServiceProvider implements Factory<ReportService> {
    /**
     * Kept unresolved; its get() is called only when a service is built.
     */
    private final Provider<MuseHttpClient> api;

    public ReportServiceProvider(Provider<MuseHttpClient> api) {
        this.api = api;
    }

    /**
     * Every call builds a fresh ReportService and reads api.get() for it. Services are not
     * shared.
     */
    public static ReportService provideReportService(Provider<MuseHttpClient> api) {
        ReportService service = new ReportService();
        ReportServiceInjector.setApi(service, api.get());
        return service;
    }

    public static ReportServiceProvider create(Provider<MuseHttpClient> api) {
        return new ReportServiceProvider(api);
    }

    public ReportService newReportService() {
        return provideReportService(api);
    }

    @Override
    public ReportService get() {
        return newReportService();
    }
}
