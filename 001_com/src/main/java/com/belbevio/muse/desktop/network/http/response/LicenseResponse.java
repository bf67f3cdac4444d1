package com.belbevio.muse.desktop.network.http.response;

public class LicenseResponse extends BaseResponse {
}
