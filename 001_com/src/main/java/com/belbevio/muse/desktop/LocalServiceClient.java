package com.belbevio.muse.desktop;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video cache: a song played from an http(s) URL is copied into the cache directory while it
 * plays, and once complete it is played from that file. Views attached to a URL hear how much of
 * it is cached (onBufferUpdate). Names in the cache come from the FileNameGenerator.
 * It is also the local media proxy on localhost, port options.bufferMode (FeatureFlags.serverPort):
 * a song the song server holds (mls://) is played from http://localhost:port/mls..., served by a
 * DirectRequestHandler over the song server's media. The first client built in the process (the
 * song server's, in MlsService.onCreate) listens.
 */
public class LocalServiceClient {

    private final File cacheDir;
    private final FileNameGenerator fileNameGenerator;
    private final CacheOptions options;
    private final String namespace;
    private final String tag;
    /**
     * Each view maps to exactly one URL; attaching a view again replaces its URL, and only views
     * whose current URL matches hear progress.
     */
    private final Map<VideoViewCallback, String> listeners = new ConcurrentHashMap<>();
    /**
     * An entry marks a URL as queued or downloading and holds the last percent sent; it blocks a
     * second download of the same URL and is removed when the download ends, whether it succeeded
     * or failed.
     */
    private final Map<String, Integer> progress = new ConcurrentHashMap<>();
    /**
     * A single thread, so downloads run one at a time in the order attach queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean started;
    /**
     * Static, so it is shared by every instance; it is set only inside the class lock in listen.
     */
    private static ServerSocket proxySocket;

    private LocalServiceClient(Builder builder) {
        this.cacheDir = builder.directory;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.options = builder.options;
        this.namespace = builder.namespace;
        this.tag = builder.tag;
        // The directory is created before any download needs it; listen runs last because it reads
        // options.
        cacheDir.mkdirs();
        listen();
    }

    private void listen() {
        synchronized (LocalServiceClient.class) {
            // A port of zero or below turns the proxy off, and once a socket exists, later clients
            // do not open another.
            if (proxySocket != null || options.bufferMode <= 0) {
                return;
            }
            try {
                // Binds only the loopback address, so only connections from the device itself
                // reach it; up to 16 connections may wait to be accepted.
                proxySocket = new ServerSocket(options.bufferMode, 16, InetAddress.getByName("127.0.0.1"));
            } catch (Exception e) {
                Logger2.warn("VideoCache proxy cannot listen on %d: %s", options.bufferMode, e.getMessage());
                return;
            }
        }
        // The field is copied to a local so the accept loop keeps working on this socket outside
        // the lock.
        ServerSocket server = proxySocket;
        Thread thread = new Thread(() -> {
            // The loop stops only when the socket is closed; a failed accept is logged and the
            // loop goes on. Each connection gets its own thread.
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket), "VideoCache-client").start();
                } catch (Exception e) {
                    Logger2.warn("VideoCache proxy accept: %s", e.getMessage());
                }
            }
        }, "VideoCache-proxy");
        // A daemon thread, so the accept loop does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers one request: the path, decoded, is the source URL the player was given. */
    private void serve(Socket socket) {
        // Try-with-resources closes the client socket once the handler returns or throws.
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream()));
            StringBuilder headers = new StringBuilder();
            // Reads header lines up to the first blank line or the end of the stream; no request
            // body is read here.
            for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
                headers.append(line).append('\n');
            }
            HttpRequest2 request = new HttpRequest2(headers.toString());
            String url = Uri.decode(request.uri.substring(1));
            ProxyConfig config = new ProxyConfig();
            config.cacheOptions = options;
            // The song server keeps the song's file itself, so the proxy keeps no second copy.
            new DirectRequestHandler(config, new MlsMediaSource(url), new StorageConfig(cacheFile(url), false))
                    .processRequest(request, s);
        } catch (Exception e) {
            Logger2.warn("VideoCache proxy request: %s", e.getMessage());
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /** Starts caching: URLs attached from now on are copied into the cache. */
    public void start() {
        // Until this is called, attach still reports files that are already cached but queues no
        // downloads.
        started = true;
    }

    private File cacheFile(String url) {
        return new File(cacheDir, fileNameGenerator.generateFileName(url));
    }

    private static boolean isRemote(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean isCached(String url) {
        // Only http(s) URLs count, and a download is written under a .download name until it is
        // renamed, so exists() is true only for finished files.
        return isRemote(url) && cacheFile(url).exists();
    }

    /** The cached file when the URL is fully cached, the proxy's URL for a song server's song, otherwise the URL itself. */
    public String resolveUrl(String url) {
        if (proxySocket != null && url != null && url.startsWith("mls://")) {
            return "http://localhost:" + proxySocket.getLocalPort() + "/" + Uri.encode(url);
        }
        return isCached(url) ? cacheFile(url).getAbsolutePath() : url;
    }

    public void attach(VideoViewCallback listener, String url) {
        listeners.put(listener, url);
        if (isCached(url)) {
            // Called on the caller's thread right away, not posted through mainHandler like later
            // progress.
            listener.onBufferUpdate(url, 100);
        } else if (started && options.useCache && isRemote(url) && !progress.containsKey(url)) {
            // The 0 is stored before the download is queued, so a second attach of the same URL is
            // not queued again, and notifyProgress skips a first report of 0.
            progress.put(url, 0);
            executor.execute(() -> download(url));
        }
    }

    public void detach(VideoViewCallback listener) {
        // Only stops the updates; a running download for that URL carries on.
        listeners.remove(listener);
    }

    private void download(String url) {
        File target = cacheFile(url);
        File part = new File(target.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The header value is namespace and tag joined by a slash; with the builder's defaults
            // it is just "/".
            connection.setRequestProperty("X-Cache-Tag", namespace + "/" + tag);
            // This is -1 when the server sends no length; then no in-between progress is sent,
            // only the final 100.
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        // Computed as a long, so large files cannot overflow: 65,536 of 1,000,000
                        // bytes gives 6.
                        notifyProgress(url, (int) (done * 100 / length));
                    }
                }
            }
            // Only a successful rename makes the file count as cached and sends 100.
            if (part.renameTo(target)) {
                notifyProgress(url, 100);
            }
        } catch (Exception e) {
            Logger2.warn("VideoCache download %s failed: %s", url, e.getMessage());
            // The partial file is removed; listeners get no failure event, and their last percent
            // stays as it was.
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Clearing the entry in every case lets a later attach try the same URL again.
            progress.remove(url);
        }
    }

    private void notifyProgress(String url, int percent) {
        Integer last = progress.put(url, percent);
        // put returns the previous percent, so chunks that leave the percent unchanged post
        // nothing to the main thread.
        if (last != null && last == percent) {
            return;
        }
        // The listener map is scanned on the main thread when the post runs, so a view detached
        // before then hears nothing.
        mainHandler.post(() -> {
            for (Map.Entry<VideoViewCallback, String> entry : listeners.entrySet()) {
                if (url.equals(entry.getValue())) {
                    entry.getKey().onBufferUpdate(url, percent);
                }
            }
        });
    }

    public static class Builder {
        private File directory;
        private FileNameGenerator fileNameGenerator = CryptoUtils::hash;
        private CacheOptions options = new CacheOptions();
        private String namespace = "";
        private String tag = "";

        public Builder(Context context) {
            // The cache directory comes from CacheDirHelper unless setDirectory replaces it.
            this.directory = CacheDirHelper.getCacheDir(context);
        }

        public Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setOptions(CacheOptions options) {
            this.options = options;
            return this;
        }

        public Builder setDirectory(File directory) {
            this.directory = directory;
            return this;
        }

        public LocalServiceClient build() {
            return new LocalServiceClient(this);
        }
    }
}
