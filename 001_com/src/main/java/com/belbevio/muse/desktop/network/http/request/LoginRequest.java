package com.belbevio.muse.desktop.network.http.request;

/**
 * The box signs in with who it is; the cloud answers with a session (cookie) and its token.
 */
public class LoginRequest {
    private String device_id;
    private String brand;
    private String model;
    private String system_version;
    private String app_vn;
    private int app_vc;
    private int width;
    private int height;
    private String mode = "ott";

    public LoginRequest(String device_id, String brand, String model, String system_version, String app_vn, int app_vc, int width, int height) {
        this.device_id = device_id;
        this.brand = brand;
        this.model = model;
        this.system_version = system_version;
        this.app_vn = app_vn;
        this.app_vc = app_vc;
        this.width = width;
        this.height = height;
    }
}
