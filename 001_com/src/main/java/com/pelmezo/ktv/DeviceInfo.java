package com.pelmezo.ktv;

/** What the start report tells about this box: app, ids, player, and the build (bean). */
public class DeviceInfo {
    public String sourceAt;
    public String model;
    public String mac;
    public String versionCode;
    public String versionName;
    public String packageName;
    public String player;
    public String ktvId;
    public String androidId;
    public String manufacturer;
    public String cid;
    public String appId;
    public Bean bean;

    /** The Android build's names. */
    public static class Bean {
        public String name;
        public String device;
        public String board;
        public String hardware;
        public String fingerprint;
        public String incremental;
        public String release;
        public String utc;
        public String user;
        public String host;
    }
}
