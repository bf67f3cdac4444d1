/*
 * Carries the disco mode as an int, fixed at construction.
 */
package com.belbevio.muse.desktop.network.http.request;

public class DiscoModeReportRequest {
    private int disco_mode;

    public DiscoModeReportRequest(int disco_mode) {
        this.disco_mode = disco_mode;
    }
}
