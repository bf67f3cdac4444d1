/*
 * Serves a resource over HTTP as a seekable byte source using OkHttp. open sends a plain GET and
 * records the total size and ETag. read pulls bytes from the current response body and advances
 * position, and seek replaces the body with a ranged GET starting at the requested offset. When a
 * read times out or hits a protocol error mid-stream, the source reopens at the byte it had
 * reached and retries. The stream, body and call fields are shared by these methods and by close,
 * which releases them on a separate thread.
 */
package com.pelmezo.ktv;

import android.os.SystemClock;
import android.util.Log;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderstream.HttpClientManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpDataSource implements MediaDataSource2 {
    private InputStream stream = null;
    private ResponseBody responseBody = null;
    // http content length
    private long contentLength = 0;
    /**
     * Total length, taken once from the first response in open; ranged responses change
     * contentLength but not this.
     */
    private long size = 0;
    // start of range request
    private long position = 0;
    private String etag = "";
    /**
     * Guards swapping stream and responseBody against readBytes reading from them. Java monitors
     * are reentrant, so the retry paths can reopen while readBytes already holds this lock.
     */
    private final Object streamLock = new Object();
    /**
     * Once set it stays set; read, both retry loops and seek check it to stop work.
     */
    private boolean closed = false;
    private Call call = null;
    private String url = null;
    private OkHttpClient okHttpClient;

    public HttpDataSource() {
        try {
            okHttpClient = HttpClientManager.getInstance().getClient();
        } catch (Exception e) {
            Logger.error("HttpMediaIO", "create okHttpClient error ,ex is " + e.toString());
        }
    }

    @Override
    public String getName() {
        return "HttpMediaIO";
    }

    public String getEtag() {
        return etag;
    }

    public long getPosition() {
        return position;
    }

    @Override
    public void close() {
        // This reset runs on every call, even when already closed.
        position = 0;
        contentLength = 0;
        if (closed) {
            return;
        }

        closed = true;
        // Closing the body and cancelling the call can block on the network, so they run on a new
        // thread and close returns at once.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                long timeMillis = SystemClock.currentThreadTimeMillis();
                try {

                    // stop stream
                    if (responseBody != null) {
                        responseBody.close();
                        responseBody = null;
                    }
                    Logger.debug("responseBody close pass:" + (SystemClock.currentThreadTimeMillis() - timeMillis));
                    if (call != null) {
                        call.cancel();
                        call = null;
                    }
                    Logger.debug("cancel pass:" + (SystemClock.currentThreadTimeMillis() - timeMillis));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.debug("close pass:" + (SystemClock.currentThreadTimeMillis() - timeMillis));
            }
        };

        Thread t = new Thread(runnable);
        t.start();

    }

    public long getContentLength() {
        return contentLength;
    }

    @Override
    public long getSize() {
        return size;
    }

    private int readWithProtocolRetry(byte[] buffer, int offset, int rsize, int length, int endStreamCount) throws IOException {
        // Counts read failures only; a failed reopen retries without advancing it.
        int i = 0;
        while (!closed) {
            int status = 0;
            try {
                // Reopens at the byte after what this readBytes call has already copied, so
                // nothing is repeated or skipped; e.g. position 1000 and rsize 300 request
                // bytes=1300-.
                status = openStreamAt(position + rsize);
            } catch (UnknownHostException | SocketTimeoutException e) {
                e.printStackTrace();
                Logger.debug("reopen readWhileEndStream:" + i + ", endStreamCount:" + endStreamCount);
                if (i < endStreamCount) {
                    continue;
                }
                throw e;
            }
            if (status < 0) {
                return -1;
            }
            try {
                // A single read into the slot after the bytes already copied; its count, or -1 at
                // end of stream, goes straight back to readBytes.
                int result = stream.read(buffer, offset + rsize, length);
                return result;
            } catch (SocketTimeoutException | ProtocolException e) {
                e.printStackTrace();
                // With endStreamCount 3 the first two read failures retry and the third is
                // rethrown.
                i++;
                Logger.debug("reopen readWhileEndStream:" + i + ", endStreamCount:" + endStreamCount);
                if (i < endStreamCount) {
                    continue;
                }
                throw e;
            }
        }
        return -1;
    }

    /**
     * Returns 0 once a body from start onward is ready, and -1 if there is no client or the
     * response isn't successful; network errors propagate as exceptions.
     */
    int openStreamAt(long start) throws IOException {
        if (okHttpClient == null) {
            Logger.error("HttpMediaIO", "okHttpClient is null");
            return -1;
        }
        if (responseBody != null) {
            responseBody.close();
            responseBody = null;
        }
        // The range is open-ended: everything from start to the end of the resource.
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + start + "-")
                .method("GET", null)
                .build();
        call = okHttpClient.newCall(request);
        Response response = call.execute();
        if (!response.isSuccessful()) {
            return -1;
        }
        // From here contentLength is the length of the ranged body, i.e. the bytes remaining from
        // start, not the total.
        contentLength = response.body().contentLength();

        synchronized (streamLock) {
            responseBody = response.body();
            stream = responseBody.byteStream();
        }

        if (stream == null) {
            return -1;
        }

        return 0;
    }

    int readBytes(byte[] buffer, int offset, int length) throws IOException {
        // Nothing has been opened, so 0 is returned rather than an end-of-stream value.
        if (stream == null) {
            return 0;
        }
        int readed = 0;
        int len = 0;
        int status = 0;
        while (readed != length) {
            // Copies in pieces of at most 1024 bytes so closed is rechecked between pieces; e.g.
            // length 2500 is read as 1024, 1024 and 452 when each read fills its piece.
            len = Math.min(1024, length - readed);
            if (closed) {
                return -1;
            }
            synchronized (streamLock) {
                if (stream == null) break;
                try {
                    status = stream.read(buffer, offset + readed, len);
                } catch (SocketTimeoutException | ProtocolException e) {
                    e.printStackTrace();
                    if (e instanceof ProtocolException) {
                        // The retry methods write at offset + readed and reopen at position +
                        // readed, so they pick up exactly where this loop stopped.
                        status = readWithProtocolRetry(buffer, offset, readed, len, 3);
                    } else {
                        // The time budget is the client's read timeout less 4; with a value of 10,
                        // retries continue while fewer than 6 whole seconds have passed.
                        int socketTimeOutSecond = HttpClientManager.getInstance().getReadTimeout();
                        status = readWithTimeoutRetry(buffer, offset, readed, len, socketTimeOutSecond - 4);
                    }
                }
            }
            if (status == 0) {
                return 0;
            } else if (status < 0) {
                // End of stream exactly at the total size is a normal finish: the bytes read so
                // far are returned, or -1 if there were none. E.g. with size 5000 and position
                // 4096, asking for 1024 gets 904, and the next call returns -1.
                if (position + readed == size) {
                    if (readed == 0) {
                        readed = status;
                    }
                } else {
                    // End of stream before the total size: the negative status is returned and the
                    // bytes copied in this call are not counted.
                    Logger.error("readLength：" + position + " + readLen:0 != contentLength:" + contentLength);
                    readed = status;
                }
                break;
            }

            // A read may return fewer bytes than asked, so the loop continues until length is
            // filled.
            readed += status;
        }
        return readed;
    }

    private int readWithTimeoutRetry(byte[] buffer, int offset, int rsize, int length, int timeSecond) throws IOException {
        // Time is measured from the first failure and covers all reopen and read attempts
        // together.
        long startTime = System.nanoTime();
        while (!closed) {
            int status = 0;
            try {
                status = openStreamAt(position + rsize);
            } catch (UnknownHostException | SocketTimeoutException e) {
                e.printStackTrace();
                long second = (System.nanoTime() - startTime) / (1000 * 1000 * 1000);
                Logger.debug("reopen passTime:" + second + ", timeout:" + timeSecond);
                if (second < timeSecond) {
                    continue;
                }
                throw e;
            }
            if (status < 0) {
                return -1;
            }
            try {
                int result = stream.read(buffer, offset + rsize, length);
                return result;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                long second = (System.nanoTime() - startTime) / (1000 * 1000 * 1000);
                Logger.debug("read passTime:" + second + ", timeout:" + timeSecond);
                if (second < timeSecond) {
                    continue;
                }
                throw e;
            }
        }
        return -1;
    }

    @Override
    public synchronized int open(String url) throws IOException {
        // Stored so later ranged requests in openStreamAt target the same URL.
        this.url = url;
        if (okHttpClient == null) {
            Logger.error("HttpMediaIO", "okHttpClient is null");
            return -1;
        }
        Request request = new Request.Builder()
                .url(this.url)
                .method("GET", null)
                .build();
        call = okHttpClient.newCall(request);

        Response response = call.execute();
        if (!response.isSuccessful()) {
            Log.d("HttpMediaIO", "response is not successful, http code:" + response.code());
            return -1;
        }
        // This is null when the server sends no ETag header.
        etag = response.headers().get("ETag");
        contentLength = response.body().contentLength();
        size = contentLength;
        Headers headers = response.headers();
        Logger.debug(headers.toString());
        synchronized (streamLock) {
            responseBody = response.body();
            stream = responseBody.byteStream();
        }

        if (stream == null) {
            return -1;
        }

        return 0;
    }

    /**
     * position advances by the bytes readBytes returns; an end of stream or a failed read leaves it.
     */
    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        if (closed) {
            return -1;
        }
        int ret = 0;
        ret = readBytes(buffer, offset, length);

        if (ret > 0) position += ret;
        return ret;
    }

    @Override
    public synchronized long seek(long position) {
        // The parameter shadows the field; this.position changes only after the new body is open.
        long status = position;
        boolean istiemOut = false;

        // The loop repeats only after a SocketTimeoutException; any other exception ends the seek
        // with -1.
        do {
            try {
                status = openStreamAt(position);
                // close may have run while the request was in flight, and its thread may have
                // released only the previous body, so the one just opened is released here.
                if (closed) {
                    try {
                        if (responseBody != null) {
                            responseBody.close();
                            responseBody = null;
                        }
                        Logger.debug("seek but is stop, after close responseBody");
                        if (call != null) {
                            call.cancel();
                            call = null;
                        }
                        Logger.debug("after cancel call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
                break;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                istiemOut = true;
                if (closed) {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

        } while (istiemOut);

        if (status < 0) {
            return -1;
        } else {
            // Reads now count from the new offset, which is also the return value.
            this.position = position;
        }
        return position;
    }

}
