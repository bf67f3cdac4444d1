/*
 * Holds the fields of a log upload: device id, app package, version name, auto flag, channel, the
 * log text with its date, mode, model and system version. Each field has only a setter, named in
 * camel case after its snake_case field; a field left unset stays null, and auto stays 0.
 */
package com.belbevio.muse.desktop.network.http.request;

public class LogRequest {
    private String device_id;
    private String app_pkg;
    private String app_vn;
    private int auto;
    private String channel;
    private String log;
    private String log_date;
    private String mode;
    private String model;
    private String system_version;

    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    public void setAppPkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    public void setAppVn(String app_vn) {
        this.app_vn = app_vn;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setLogDate(String log_date) {
        this.log_date = log_date;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSystemVersion(String system_version) {
        this.system_version = system_version;
    }
}
