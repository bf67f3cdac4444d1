/*
 * Holds app, mode and device id, all set by its one constructor; deviceId goes into device_id.
 */
package com.belbevio.muse.desktop.network.http.request;

public class CheckMlsDbUpdateRequest {
    public String app;
    public String mode;
    public String device_id;

    public CheckMlsDbUpdateRequest(String app, String mode, String deviceId) {
        this.app = app;
        this.mode = mode;
        this.device_id = deviceId;
    }
}
