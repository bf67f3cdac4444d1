package com.pelmezo.android.stb.util.model;

/** Media information a media server reports for a file: its container format. */
public class AvInfo {
    private Format format;

    public Format getFormat() {
        return format;
    }

    public static class Format {
        private String size;
        private String duration;

        public String getSize() { return size; }
        public String getDuration() { return duration; }
    }
}
