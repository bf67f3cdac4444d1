/*
 * Wraps one media location and chooses the data source that reads it by URL prefix. http or HTTP
 * goes to an HTTP source, or to a caching downloader when download is requested; udp or UDP goes
 * to a UDP source; anything else goes to a file source, each wrapped in DataSourceWrapper. When
 * built with an InputStream, it keeps the default anonymous source, which reads directly from that
 * stream. urlType records the choice for toString, and releaseDataSource drops the source so
 * getDataSource then returns null.
 */
package com.pelmezo.ktv.thunderstream;

import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.ktv.CacheDownloader;
import com.pelmezo.ktv.CacheFileListener;
import com.pelmezo.ktv.FileMediaIO;
import com.pelmezo.ktv.HttpDataSource;
import com.pelmezo.ktv.MediaDataSource2;
import com.pelmezo.ktv.UdpDataSource;

import java.io.IOException;
import java.io.InputStream;

public class MediaUrl {

    private String url;

    // Default source reads from inputStream, if one was given
    private MediaDataSource2 dataSource = new MediaDataSource2() {

        @Override
        public int read(byte[] buffer, int position, int size) throws IOException {
            int num = 0;
            if (inputStream != null) {
                num = inputStream.read(buffer, position, size);
            }
            return num;
        }

        @Override
        public int open(String url1) {
            return 0;
        }

        @Override
        public long seek(long offset) {
            return 0;
        }

        @Override
        public void close() {

        }

        @Override
        public long getSize() {
            return 0;
        }

        @Override
        public String getMimeType() {
            return null;
        }
    };
    private InputStream inputStream = null;
    /**
     * Stays UrlTypeNULL when a constructor got a null URL or a null stream.
     */
    private UrlType urlType = UrlType.UrlTypeNULL;

    public MediaUrl(String aUrl) {
        this(aUrl, false, null, null);
    }

    public MediaUrl(String aUrl, boolean useDownload, DownloadBean downloadBean, CacheFileListener cacheListener) {
        // With a null URL, url stays null, urlType stays UrlTypeNULL and the default source is
        // kept.
        if (aUrl == null) {
            return;
        }

        url = aUrl;

        if (aUrl.startsWith("HTTP") || aUrl.startsWith("http")) {
            urlType = UrlType.UrlTypeHTTP;
            if (!useDownload) {
                dataSource = new com.pelmezo.ktv.DataSourceWrapper(new HttpDataSource());
            } else {
                dataSource = new com.pelmezo.ktv.DataSourceWrapper(new CacheDownloader(downloadBean, cacheListener));
            }
        } else if (aUrl.startsWith("udp") || aUrl.startsWith("UDP")) {
            urlType = UrlType.UrlTypeUDP;
            dataSource = new com.pelmezo.ktv.DataSourceWrapper(new UdpDataSource());
        } else {
            urlType = UrlType.UrlTypeFILE;
            dataSource = new com.pelmezo.ktv.DataSourceWrapper(new FileMediaIO());
        }
    }

    /**
     * Uses the same scheme dispatch as above, but hands extraOptions to the wrapper only for HTTP
     * and never uses the downloader.
     */
    public MediaUrl(String aUrl, int[] extraOptions) {
        if (aUrl == null) {
            return;
        }

        url = aUrl;

        if (aUrl.startsWith("HTTP") || aUrl.startsWith("http")) {
            urlType = UrlType.UrlTypeHTTP;
            dataSource = new com.pelmezo.ktv.DataSourceWrapper(new HttpDataSource(), extraOptions);
        } else if (aUrl.startsWith("udp") || aUrl.startsWith("UDP")) {
            urlType = UrlType.UrlTypeUDP;
            dataSource = new com.pelmezo.ktv.DataSourceWrapper(new UdpDataSource());
        } else {
            urlType = UrlType.UrlTypeFILE;
            dataSource = new com.pelmezo.ktv.DataSourceWrapper(new FileMediaIO());
        }
    }

    public MediaUrl(String aUrl, InputStream is) {
        // If either argument is null, nothing is assigned and the object reports UrlTypeNULL with
        // a null url.
        if (aUrl == null || is == null) {
            return;
        }

        url = aUrl;
        inputStream = is;
        urlType = UrlType.UrlTypeInputStream;
    }

    public MediaDataSource2 getDataSource() {
        return dataSource;
    }

    public String getUrl() {
        return url;
    }

    public void releaseDataSource() {
        // After this, getDataSource returns null; MediaSource.refreshMediaUrl builds a new
        // MediaUrl from the same url to get a fresh source.
        dataSource = null;
    }

    @Override
    public String toString() {
        String result = "";
        result += " type: " + urlType + "; url: " + url;
        return result;
    }

    public enum UrlType {
        UrlTypeFILE, UrlTypeHTTP, UrlTypeInputStream, UrlTypeUDP, UrlTypeNULL,
    }
}
