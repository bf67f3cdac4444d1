/*
 * Returns a best flag, an int beat_rate, a qrcode and a device_record_id; all are read-only, with
 * false, zero and null as their defaults.
 */
package com.belbevio.muse.desktop.network.http.response;

public class ReportSongScoreResponse extends BaseResponse {
    private boolean best;
    private int beat_rate;
    private String qrcode;
    private String device_record_id;

    public boolean isBest() {
        return best;
    }

    public int getBeatRate() {
        return beat_rate;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getDeviceRecordId() {
        return device_record_id;
    }
}
