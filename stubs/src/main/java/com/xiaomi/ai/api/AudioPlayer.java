package com.xiaomi.ai.api;

/** Stand-in for the Xiaomi AI SDK's AudioPlayer instruction namespace: its audio stream type. */
public class AudioPlayer {
    public static class Stream {
        private String url;

        public String getUrl() {
            return url;
        }

        public Stream setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
