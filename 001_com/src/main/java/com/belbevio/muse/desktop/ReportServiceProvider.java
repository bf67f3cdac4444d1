package com.belbevio.muse.desktop;

import javax.inject.Provider;

public final class ReportServiceProvider implements bva {
    private final Provider<MuseHttpClient> api;

    public ReportServiceProvider(Provider<MuseHttpClient> api) {
        this.api = api;
    }

    /**
     * Every call builds a fresh ReportService and reads api.O00000Oo() for it. Services are not
     * shared.
     */
    public static ReportService provideReportService(Provider<MuseHttpClient> api) {
        ReportService service = new ReportService();
        ReportServiceInjector.setApi(service, api.O00000Oo());
        return service;
    }

    public static ReportServiceProvider create(Provider<MuseHttpClient> api) {
        return new ReportServiceProvider(api);
    }

    public ReportService newReportService() {
        return provideReportService(api);
    }

    @Override
    public Object O00000Oo() {
        return newReportService();
    }
}
