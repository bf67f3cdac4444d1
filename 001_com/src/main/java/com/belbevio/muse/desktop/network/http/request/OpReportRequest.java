/*
 * Carries one content string, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class OpReportRequest {
    private String content;

    public OpReportRequest(String content) {
        this.content = content;
    }
}
