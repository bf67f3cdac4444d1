/*
 * Copies packaged assets to files on disk, either one asset or a whole asset folder tree, with
 * optional progress reports. Both public methods write through writeStream. Once the target file
 * and its parent folders exist, writeStream copies the bytes in 8 KB chunks through a buffered
 * output and then closes both streams. copyAssets recurses over asset folders and copyAsset copies
 * one asset; both return success as a boolean and print or log I/O errors instead of throwing
 * them.
 */
package com.belbevio.muse.desktop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil3 {

    /**
     * Receives the bytes written so far, the estimated total and a percent from 0 to 100; it is
     * called on the copying thread from inside the write loop.
     */
    public interface ProgressListener {
        void onProgress(long current, long total, int progress);
    }

    private static File toFileOrNull(String path) {
        // A null or whitespace-only path becomes null, which ensureFile rejects, so the write
        // returns false.
        return isBlank(path) ? null : new File(path);
    }

    private static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }

        // An existing path is usable only as a regular file, and a folder of that name fails; its
        // content is left alone here, and the later stream decides whether to truncate or append.
        if (file.exists()) {
            return file.isFile();
        }

        // A bare name with no parent folder gives a null parent, which ensureDirectory rejects.
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean writeStream(File file, InputStream is, boolean append, ProgressListener progress) {
        if (!ensureFile(file) || is == null) {
            return false;
        }
        long current = 0;
        long total = 0;
        boolean hasListener = progress != null;
        OutputStream os = null;
        try {
            // total is available(), an estimate of the remaining bytes. Percent is
            // current*100/total, capped at 100, and stays 0 when total is 0.
            total = is.available();
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] readBytes = new byte[8192];
            int line;
            int lastP = 0;
            while ((line = is.read(readBytes, 0, readBytes.length)) != -1) {
                os.write(readBytes, 0, line);
                if (hasListener) {
                    current += line;
                    int p = total > 0 ? (int) Math.min(100, current * 100 / total) : 0;
                    // Example: a 20000-byte stream read in 8192-byte chunks gives 40, 81 and 100
                    // percent; 40 and 100 are reported, 81 is not. lastP moves on anyway, so a
                    // multiple of four that is jumped over is never reported.
                    if (p > lastP) {
                        // report only on every 4th percent
                        if (p % 4 == 0) {
                            progress.onProgress(current, total, p);
                        }
                        lastP = p;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Once the target is ready, the input stream is closed on every path, and closing the
            // output flushes its buffer to the file.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static boolean writeStreamToPath(String path, InputStream is, boolean append, ProgressListener progress) {
        return writeStream(toFileOrNull(path), is, append, progress);
    }

    public static boolean copyAssets(String assetPath, String targetPath) {
        try {
            String[] list = AppHolder.getApp().getAssets().list(assetPath);
            if (list.length > 0) {
                boolean rel = true;
                for (String s : list) {
                    String asset = assetPath + File.separator + s;
                    String target = targetPath + File.separator + s;
                    // The &= keeps copying the remaining children after a failure; the result is
                    // true only if every child copied.
                    rel &= copyAssets(asset, target);
                }
                return rel;
            } else {
                // A path with no listed children is opened as a single asset and written fresh,
                // with no progress listener.
                return writeStreamToPath(targetPath, AppHolder.getApp().getAssets().open(assetPath), false, null);
            }
        } catch (IOException e) {
            Logger2.logException(e);
        }
        return false;
    }

    public static boolean copyAsset(String asset, String target, ProgressListener progress) {
        try {
            return writeStreamToPath(target, AppHolder.getApp().getAssets().open(asset), false, progress);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean ensureDirectory(File file) {
        // An existing folder counts as ready and an existing file with that name does not; a
        // missing folder is created along with any missing parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }

        int len = value.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }

        return true;
    }
}
