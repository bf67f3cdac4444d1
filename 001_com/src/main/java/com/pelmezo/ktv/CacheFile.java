package com.pelmezo.ktv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
}
