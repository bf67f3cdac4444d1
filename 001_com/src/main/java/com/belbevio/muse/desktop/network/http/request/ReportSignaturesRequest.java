/*
 * Carries one data string, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class ReportSignaturesRequest {
    private String data;

    public ReportSignaturesRequest(String data) {
        this.data = data;
    }
}
