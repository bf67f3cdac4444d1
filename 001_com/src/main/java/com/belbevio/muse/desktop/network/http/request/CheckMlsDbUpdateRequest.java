package com.belbevio.muse.desktop.network.http.request;

public class CheckMlsDbUpdateRequest {
    public int vc;
    public String mode;
}
