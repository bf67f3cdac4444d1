package httpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Part of the song server stand-in (see Httpserver): downloads the catalogue's songs whose files
 * are not on the box. A song's file comes from the cloud's file store (the file of the same name
 * under cdn/song/ of the cloud the system property muse.cloud.url names) into the box's song
 * folder, one song at a time in the order asked (a song asked for "to the top" first). As the
 * U-disk import does, progress, the end and failures go to the app's own server (port 9050). The
 * box's link to the cloud carries RATE bytes a second, so a download takes a while and its
 * progress is seen. The app pauses (ctl 1), resumes (ctl 0) or cancels (ctl 2) a download; a
 * resumed one starts its file again.
 */
final class SongDownloads {
    static final String UPDATE_ROUTE = "/api/v1/song/download/update";
    private static final int RATE = 2 * 1024;
    private static final int WAITING = 0;
    private static final int PAUSED = 1;
    private static final int CANCELED = 2;

    private final SongCatalog catalog;
    private final File songDir;
    /** Songs asked for and not yet done, in download order; the first is the one downloading. */
    private final LinkedList<Task> tasks = new LinkedList<>();
    private Thread worker;

    private static final class Task {
        final String mediaId;
        final String fileName;
        int state = WAITING;

        Task(String mediaId, String fileName) {
            this.mediaId = mediaId;
            this.fileName = fileName;
        }
    }

    SongDownloads(SongCatalog catalog, String rootPath) {
        this.catalog = catalog;
        this.songDir = new File(rootPath, "song");
    }

    /**
     * Asks for the song's file; false when the catalogue has no such song. A song asked for again
     * goes on (or to the top); one already on the box is reported done at once.
     */
    synchronized boolean download(String mediaId, boolean top) {
        String fileName = catalog.fileName(mediaId);
        if (fileName == null) {
            return false;
        }
        Task task = find(mediaId);
        if (task == null) {
            task = new Task(mediaId, fileName);
        } else {
            tasks.remove(task);
        }
        task.state = WAITING;
        if (top) {
            tasks.addFirst(task);
        } else {
            tasks.addLast(task);
        }
        if (worker == null) {
            worker = new Thread(this::work, "mls-download");
            worker.start();
        }
        notifyAll();
        return true;
    }

    /**
     * The app's control of one download: 0 goes on, 1 pauses, 2 cancels (its part file is
     * removed); a song not being downloaded has nothing to control.
     */
    synchronized void control(String mediaId, int ctl) {
        Task task = find(mediaId);
        if (task == null) {
            return;
        }
        task.state = ctl == 1 ? PAUSED : ctl == 2 ? CANCELED : WAITING;
        if (task.state == CANCELED) {
            tasks.remove(task);
            new File(songDir, task.fileName + ".part").delete();
        }
        notifyAll();
    }

    private Task find(String mediaId) {
        for (Task task : tasks) {
            if (task.mediaId.equals(mediaId)) {
                return task;
            }
        }
        return null;
    }

    private synchronized Task next() throws InterruptedException {
        while (true) {
            for (Task task : tasks) {
                if (task.state == WAITING) {
                    return task;
                }
            }
            wait();
        }
    }

    private synchronized boolean goesOn(Task task) {
        return task.state == WAITING && tasks.contains(task);
    }

    private void work() {
        try {
            while (true) {
                Task task = next();
                if (fetch(task)) {
                    synchronized (this) {
                        tasks.remove(task);
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Fetches the song's file; false when the app paused or cancelled it first. */
    private boolean fetch(Task task) throws InterruptedException {
        File dest = new File(songDir, task.fileName);
        String url = System.getProperty("muse.cloud.url", "") + "/cdn/song/" + task.fileName;
        if (dest.isFile()) {
            report(task, 100, dest, url, 0, "");
            return true;
        }
        File part = new File(songDir, task.fileName + ".part");
        try {
            songDir.mkdirs();
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            long size = c.getContentLengthLong();
            long done = 0;
            int shown = 0;
            long start = System.currentTimeMillis();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buff = new byte[RATE / 8];
                for (int n; (n = in.read(buff)) > 0; ) {
                    if (!goesOn(task)) {
                        return false;
                    }
                    out.write(buff, 0, n);
                    done += n;
                    // At the link's rate: the time these bytes take on it.
                    Thread.sleep(Math.max(0, done * 1000 / RATE - (System.currentTimeMillis() - start)));
                    int progress = size > 0 ? (int) Math.min(99, done * 100 / size) : 0;
                    if (progress > shown) {
                        shown = progress;
                        JsonObject body = body(task, progress, url, 0, "");
                        body.addProperty("download_status", 1);
                        body.addProperty("full_size", String.format(Locale.ROOT, "%.1fKB", size / 1024.0));
                        body.addProperty("download_speed", String.format(Locale.ROOT, "%.1fKB/s", done * 1000.0 / 1024 / Math.max(1, System.currentTimeMillis() - start)));
                        // Under the lock, so a pause or cancel the app asks for comes after the progress it was told.
                        synchronized (this) {
                            if (!goesOn(task)) {
                                return false;
                            }
                            Httpserver.report(UPDATE_ROUTE, body);
                        }
                    }
                }
            } finally {
                c.disconnect();
            }
            synchronized (this) {
                if (!goesOn(task)) {
                    return false;
                }
                if (!part.renameTo(dest)) {
                    throw new IOException("cannot store " + dest);
                }
                report(task, 100, dest, url, 0, "");
            }
        } catch (FileNotFoundException e) {
            // The cloud has no file for the song: it is off the shelf.
            part.delete();
            report(task, -1, dest, url, 20010303, String.valueOf(e.getMessage()));
        } catch (IOException e) {
            part.delete();
            report(task, -1, dest, url, 20010301, String.valueOf(e.getMessage()));
        }
        return true;
    }

    private void report(Task task, int progress, File dest, String url, int errcode, String errdetail) {
        JsonObject body = body(task, progress, url, errcode, errdetail);
        if (progress == 100) {
            body.addProperty("file_path", dest.getPath());
            body.addProperty("file_name", dest.getName());
        }
        Httpserver.report(UPDATE_ROUTE, body);
    }

    private static JsonObject body(Task task, int progress, String url, int errcode, String errdetail) {
        JsonObject body = new JsonObject();
        body.addProperty("media_id", task.mediaId);
        body.addProperty("progress", progress);
        body.addProperty("download_url", url);
        body.addProperty("errcode", errcode);
        body.addProperty("errdetail", errdetail);
        body.add("args", new JsonArray());
        return body;
    }
}
