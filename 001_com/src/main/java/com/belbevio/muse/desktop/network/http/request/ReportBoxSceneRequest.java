/*
 * Carries one scene string, fixed at construction with no setter.
 */
package com.belbevio.muse.desktop.network.http.request;

public class ReportBoxSceneRequest {
    private String scene;

    public ReportBoxSceneRequest(String scene) {
        this.scene = scene;
    }
}
