/*
 * Media source for URLs whose query carries a downloadUrl and a media_type, with the song id taken
 * from the host. Data is fetched through Httpserver.getMediaBuff keyed by that song id. The
 * downloadUrl is used only to probe the content length over HTTP and is what getUrl returns. The
 * length is fetched lazily and kept once known; seek and close do nothing.
 */
package com.belbevio.muse.desktop;

import android.net.Uri;

import httpserver.Httpserver;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("all")
public class MlsMediaSource implements MediaSource {
    private final String sourceUrl;
    /**
     * First dot-separated label of the host; stays empty if parsing fails first.
     */
    private String songId = "";
    private String downloadUrl = "";
    private int mediaType;
    /**
     * -1 means not yet fetched or unknown; getLength retries the probe while it stays -1.
     */
    private long contentLength = -1;
    private long duration = -1;

    public MlsMediaSource(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        parseUrl(sourceUrl);
    }

    private long getContentLength(HttpURLConnection connection) {
        String contentLengthValue = connection.getHeaderField("Content-Length");
        return contentLengthValue == null ? -1 : Long.parseLong(contentLengthValue);
    }

    /**
     * Redirects (301, 302, 303) are followed by hand, reading Location and disconnecting each
     * time; the sixth redirect throws ProxyException. The Range header is sent only for offsets
     * above 0, and only a connect timeout is set, only when it is positive.
     */
    private HttpURLConnection openConnection2(long offset, int timeout) throws IOException {
        HttpURLConnection connection;
        boolean redirected;
        int redirectCount = 0;
        String url = this.downloadUrl;
        do {
            Logger2.info("VideoCache Open connection " + (offset > 0 ? " with offset " + offset : "") + " to " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
            }
            int code = connection.getResponseCode();
            redirected = code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER;
            if (redirected) {
                url = connection.getHeaderField("Location");
                redirectCount++;
                connection.disconnect();
            }
            if (redirectCount > 5) {
                throw new ProxyException("Too many redirects: " + redirectCount);
            }
        } while (redirected);
        return connection;
    }

    /**
     * Fields are set in order, so a missing or non-numeric media_type keeps the decoded
     * downloadUrl, leaves mediaType at 0 and skips songId. Example: host "abc.x.y" gives songId
     * "abc".
     */
    private void parseUrl(String sourceUrl) {
        try {
            Uri uri = Uri.parse(sourceUrl);
            String downUrl = uri.getQueryParameter("downloadUrl");
            String media_type = uri.getQueryParameter("media_type");
            this.downloadUrl = Uri.decode(downUrl);
            this.mediaType = Integer.parseInt(Uri.decode(media_type));
            String host = uri.getHost();
            if (host != null) {
                String[] parts = host.split("\\.");
                if (parts.length > 0) {
                    this.songId = parts[0];
                }
            }
        } catch (Exception e) {
            // 解析失败时保留已解析的值
        }
    }

    /**
     * Probes from offset 0 with a 5000 ms connect timeout and keeps the Content-Length header, or
     * -1 if it is absent; IO errors are logged and leave contentLength at -1.
     */
    private void fetchContentInfo() {
        Logger2.info("VideoCache Read content info from %s", downloadUrl);
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = openConnection2(0, 5000);
            contentLength = getContentLength(urlConnection);
        } catch (IOException e) {
            Logger2.error(e, "VideoCache Error fetching info from %s", downloadUrl);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    public int read(byte[] buff) {
        return 0;
    }


    @Override
    public int readAt(byte[] buff, long cacheOffset, long offset) {
        Logger2.info("readFullBuff filelength: %d, cacheOffset: %d", contentLength, cacheOffset);
        try {
            long len = Httpserver.getMediaBuff(songId, cacheOffset, buff, mediaType, contentLength);
            return (int) len;
        } catch (Exception e) {
            throw new ProxyException("Error reading data from songId: " + songId, e);
        }
    }

    @Override
    public void seek(long offset) {
    }

    @Override
    public synchronized long getLength() {
        if (contentLength == -1) {
            fetchContentInfo();
        }
        return contentLength;
    }

    @Override
    public void close() {
    }

    @Override
    public String getUrl() {
        return downloadUrl;
    }

    public synchronized String getEncodedUrl() {
        return CryptoUtils.encodeUrl(sourceUrl);
    }

    @Override
    public long getDuration() {
        Logger2.debug("VideoCache MlsDownloadSource getDuration: %s", duration);
        return duration;
    }

    /**
     * Media type 5 makes DirectRequestHandler relay every partial request with a known length.
     */
    public boolean isDrmMedia() {
        return mediaType == 5;
    }
}
