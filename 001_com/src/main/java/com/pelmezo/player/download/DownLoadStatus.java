/*
 * Result of the avinfo request in startDownload. code is HTTP_Ok with the parsed AvInfo, the HTTP
 * status on a non-2xx reply, or HTTP_OTHER_ERROR when the request failed. The nested DownLoadFile
 * carries the two target lengths and the ETag from startDownload into downloadFile.
 */
package com.pelmezo.player.download;

import com.pelmezo.android.stb.util.model.AvInfo;

public class DownLoadStatus {
    public int code;
    public String message;
    public AvInfo avInfo;

    public static final int HTTP_Ok = 200;
    public static final int HTTP_OTHER_ERROR = -30001;
    public static final int HTTP_INTERCEPTED_ERROR = -30002;
    public static final int HTTP_AVINFO_LENGTH_ERROR = -30003;
    public static final int HTTP_AVINFO_LENGTH_ERROR_0 = -30004;
    public static final int HTTP_DOWNLOAD_ETAG_URL_ERROR = 30005;

    public DownLoadStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static class DownLoadFile {
        /**
         * Stays 0 when avinfo gave no usable size; downloadFile uses it instead of headLength only
         * when it is positive.
         */
        public long avInfoLength;
        public long headLength;
        public String eTag;

        public DownLoadFile(long avInfoLength,long headLength,String eTag){
            this.avInfoLength = avInfoLength;
            this.headLength = headLength;
            this.eTag = eTag;
        }

        @Override
        public String toString() {
            return "DownLoadFile{" +
                    "avInfoLength=" + avInfoLength +
                    ", headLength=" + headLength +
                    '}';
        }
    }
}
