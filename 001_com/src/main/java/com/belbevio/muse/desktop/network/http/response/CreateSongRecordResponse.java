/*
 * Returns a device_record_id and a qrcode string, both read-only and null unless filled.
 */
package com.belbevio.muse.desktop.network.http.response;

public class CreateSongRecordResponse extends BaseResponse {
    private String device_record_id;
    private String qrcode;

    public String getDeviceRecordId() {
        return device_record_id;
    }

    public String getQrcode() {
        return qrcode;
    }
}
