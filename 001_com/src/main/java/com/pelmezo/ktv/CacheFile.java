package com.pelmezo.ktv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Book-keeping of one cached song file: its expected length and the breakpoint (bytes already
 * stored), kept beside the file in "<path>.bp" so that a later download resumes from it.
 */
public class CacheFile {
    private String path;
    private long fileLength;
    private int breakpoint;

    /** Starts from the saved breakpoint of this path, or 0. */
    public void open(String path, int fileLength) {
        this.path = path;
        this.fileLength = fileLength;
        this.breakpoint = 0;
        File bp = new File(path + ".bp");
        if (bp.exists()) {
            try (FileInputStream in = new FileInputStream(bp)) {
                byte[] data = new byte[(int) bp.length()];
                int n = in.read(data);
                String[] parts = new String(data, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim().split(" ");
                // a breakpoint saved for another length belongs to another version of the file
                if (parts.length == 2 && Long.parseLong(parts[0]) == fileLength) {
                    breakpoint = (int) Math.min(Long.parseLong(parts[1]), fileLength);
                }
            } catch (IOException | NumberFormatException e) {
                breakpoint = 0;
            }
        }
    }

    public String getPath() {
        return path;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(int breakpoint) {
        this.breakpoint = breakpoint;
    }

    public void addLength(int length) {
        breakpoint += length;
    }

    public boolean saveBreakpoints() {
        try (FileOutputStream out = new FileOutputStream(path + ".bp")) {
            out.write((fileLength + " " + breakpoint).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The whole file is stored: the breakpoint now equals its length. */
    public void finish() {
        breakpoint = (int) fileLength;
        saveBreakpoints();
    }

    // Play-while-download side: a reader waits for the bytes that the download has stored.
    private int rangeStart;
    private int readPos;
    private volatile boolean stopped;
    private RandomAccessFile reader;

    /** 0 while the cache file is there to write, else -1. */
    public int getErrorCode() {
        return path != null && new File(path).exists() ? 0 : -1;
    }

    public long getLength() {
        return fileLength;
    }

    /** The first position the download still has to store. */
    public synchronized int getToDownloadPos() {
        return breakpoint;
    }

    /** The download goes on from pos: the stored range now starts there. */
    public synchronized void setDownloadPos(int pos) {
        if (pos != breakpoint) {
            rangeStart = pos;
        }
        breakpoint = pos;
        notifyAll();
    }

    public synchronized void addDownloaded(int length) {
        breakpoint += length;
        notifyAll();
    }

    /** Where the download must go on for a read at pos: the stored range's end if pos is in it, else pos. */
    public synchronized int getRealSeekPos(int pos) {
        return pos >= rangeStart && pos <= breakpoint ? breakpoint : pos;
    }

    public synchronized void markFinished() {
        rangeStart = 0;
        finish();
        notifyAll();
    }

    /** Reads stored bytes at the read position, waiting for the download to store them; -1 at the end or once stopped. */
    public synchronized int read(byte[] buffer, int offset, int len) throws IOException {
        while (readPos < fileLength && !(readPos >= rangeStart && readPos < breakpoint)) {
            if (stopped) {
                return -1;
            }
            try {
                wait(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
        }
        if (readPos >= fileLength) {
            return -1;
        }
        if (reader == null) {
            reader = new RandomAccessFile(path, "r");
        }
        reader.seek(readPos);
        int n = reader.read(buffer, offset, Math.min(len, breakpoint - readPos));
        if (n > 0) {
            readPos += n;
        }
        return n;
    }

    public synchronized long seek(int pos) {
        if (pos < 0 || pos > fileLength) {
            return -1;
        }
        readPos = pos;
        return pos;
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    public synchronized void close() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            reader = null;
        }
    }
}
