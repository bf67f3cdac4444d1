package com.belbevio.muse.desktop;

public final class ReportServiceProvider implements bva {
    private final ccb<MuseHttpClient> api;

    public ReportServiceProvider(ccb<MuseHttpClient> api) {
        this.api = api;
    }

    /**
     * Every call builds a fresh ReportService and reads api.O00000Oo() for it. Services are not
     * shared.
     */
    public static ReportService provideReportService(ccb<MuseHttpClient> api) {
        ReportService service = new ReportService();
        ReportServiceInjector.setApi(service, api.O00000Oo());
        return service;
    }

    public static ReportServiceProvider create(ccb<MuseHttpClient> api) {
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
