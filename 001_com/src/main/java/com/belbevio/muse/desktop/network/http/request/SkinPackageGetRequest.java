/*
 * Collects a device id, app_vc, width, height and skin group id through the nested Builder, since
 * the fields are private and have no setters. Each builder method writes straight into one shared
 * instance and returns the builder for chaining, and create returns that same instance.
 */
package com.belbevio.muse.desktop.network.http.request;

public class SkinPackageGetRequest {
    private String device_id;
    private int app_vc;
    private int width;
    private int height;
    private String skin_group_id;

    public static class Builder {
        /**
         * The request is allocated once per Builder, so calling create twice returns the same
         * object, and builder calls made after create still change it.
         */
        private final SkinPackageGetRequest request = new SkinPackageGetRequest();

        public Builder deviceId(String deviceId) {
            request.device_id = deviceId;
            return this;
        }

        public Builder appVC(int appVC) {
            request.app_vc = appVC;
            return this;
        }

        public Builder width(int width) {
            request.width = width;
            return this;
        }

        public Builder height(int height) {
            request.height = height;
            return this;
        }

        public Builder skinGroupId(String skinGroupId) {
            request.skin_group_id = skinGroupId;
            return this;
        }

        public SkinPackageGetRequest create() {
            return request;
        }
    }
}
