/*
 * Sets the package-private api field of a ReportService from outside its constructor.
 */
package com.belbevio.muse.desktop;

public final class ReportServiceInjector {
    public static void setApi(ReportService service, MuseHttpClient api) {
        service.api = api;
    }
}
