/*
 * Static helpers that read text from app assets, streams and files, write strings to files, list
 * files, and copy or delete them. Readers report failure with "" or null instead of throwing, and
 * usually log it through Logger2. Writers create missing parent directories, delete an existing
 * file first, and return the written path, or "" on error. Recursive deletion is shared by
 * deleteFile, deletePath, clearDirectory and copyFile, and closeQuietly handles cleanup on the
 * read and copy paths.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtil2 {
    public static String readAsset(Context context, String path) {
        return readAssetLines(context, path, false);
    }

    /**
     * Lines are joined with no separator unless withLineBreak is set, in which case each line,
     * including the last, ends with "\n": an asset "a\nb" becomes "ab" or "a\nb\n". An IOException
     * is swallowed, so the result is whatever was read before it, possibly "".
     */
    public static String readAssetLines(Context c, String path, boolean withLineBreak) {
        StringBuilder sb = new StringBuilder();
        InputStream open = null;
        try {
            AssetManager assets = c.getAssets();
            if (assets == null) {
                return "";
            }
            open = assets.open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(open));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                if (withLineBreak) {
                    sb.append("\n");
                }
            }
        } catch (IOException e) {
        } finally {
            closeQuietly(open);
        }
        return sb.toString();
    }

    /**
     * Takes ownership of the stream and closes it in every case. Text is copied in 1024-char
     * chunks, so line breaks are kept as they are. Any exception, including an unsupported
     * encoding name, is logged and gives null.
     */
    public static String readStream(InputStream stream, String encoding) {
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, encoding), 1024);
            int len = 0;
            char[] tmp = new char[1024];

            while ((len = reader.read(tmp)) != -1) {
                sb.append(tmp, 0, len);
            }
            stream.close();
            return sb.toString();
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(stream);
        }
        return null;
    }

    public static String readFile(String path, String encoding) {
        File file = new File(path);
        // Returns null for a missing path or a directory; otherwise readStream reads the file and
        // closes it.
        if (!file.isFile()) {
            return null;
        }

        try {
            InputStream stream = new FileInputStream(file);
            return readStream(stream, encoding);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    public static String writeFile(String rootDir, String name, String content) {
        try {
            File dfile;
            // A name starting with "/" is appended to rootDir directly; other names get a
            // separator first. For rootDir "/data/x", both "a.txt" and "/a.txt" resolve to
            // "/data/x/a.txt".
            if (!name.startsWith("/")) {
                dfile = new File(rootDir + File.separator + name);
            } else {
                dfile = new File(rootDir + name);
            }
            File parent = dfile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (dfile.exists() && dfile.isFile()) {
                dfile.delete();
            }
            FileOutputStream fos = new FileOutputStream(dfile);
            try {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                fos.write(content.getBytes());
            } finally {
                fos.close();
            }
            return dfile.getPath();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return "";
    }

    /**
     * With fromRoot false, the path is resolved under external storage. A directory yields only
     * its direct regular files, without recursion and skipping subdirectories; an empty or
     * unreadable directory yields an empty list. Any other path, even one that does not exist,
     * yields a single-element list holding that path.
     */
    public static List<File> listFiles(String path, boolean fromRoot) {
        List<File> files = new ArrayList<>();
        File file = null;
        if (fromRoot) {
            file = new File(path);
        } else {
            file = new File(Environment.getExternalStorageDirectory(), path);
        }
        if (file.isDirectory()) {
            File[] flist = file.listFiles();
            if (flist == null || flist.length == 0) {
                return files;
            }
            for (File f : flist) {
                if (f.isFile()) {
                    files.add(f);
                }
            }
        } else {
            files.add(file);
        }
        return files;
    }

    /**
     * Does nothing for null and swallows any Throwable from close, so it can run in finally blocks
     * after a primary error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
        }
    }

    public static void deleteFile(File file) {
        deleteRecursively(file);
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Streams that are not already buffered are wrapped. The final flush is required because the
     * wrapping BufferedOutputStream may still hold the last bytes, and callers close only the
     * underlying stream. Neither stream is closed here.
     */
    private static void copyStream(InputStream src, OutputStream dest) throws IOException {
        if (!(src instanceof BufferedInputStream)) {
            src = new BufferedInputStream(src);
        }
        if (!(dest instanceof BufferedOutputStream)) {
            dest = new BufferedOutputStream(dest);
        }
        int c;
        byte[] buf = new byte[1024];
        while ((c = src.read(buf)) != -1) {
            dest.write(buf, 0, c);
        }
        dest.flush();
    }

    /**
     * Does the same as writeFile, but with a full path instead of a root and a name.
     */
    public static String writeString(String path, String content) {
        try {
            File dfile = new File(path);
            File parent = dfile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (dfile.exists() && dfile.isFile()) {
                dfile.delete();
            }
            FileOutputStream fos = new FileOutputStream(dfile);
            try {
                fos.write(content.getBytes());
            } finally {
                fos.close();
            }
            return dfile.getPath();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return "";
    }

    /**
     * Deletes everything inside dir but keeps dir itself; a missing path or a regular file is left
     * untouched.
     */
    public static void clearDirectory(File dir) {
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Reads as UTF-8 and drops all line breaks, so "a\nb" becomes "ab". A missing file, a
     * directory or any read error gives "".
     */
    public static String readFileText(File f) {
        if (!f.exists() || !f.isFile()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(f);
            InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String mimeTypeLine = null;
            while ((mimeTypeLine = bufferedReader.readLine()) != null) {
                sb.append(mimeTypeLine);
            }
            inputStream.close();
        } catch (Exception e) {
            Logger2.logException(e);
            return "";
        } finally {
            closeQuietly(inputStream);
        }
        return sb.toString();
    }

    public static String readFileUtf8(String path) {
        return readFile(path, "UTF-8");
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. Results of delete are ignored, so a partly failed deletion is not reported.
     */
    public static void deleteRecursively(File f) {
        if (!f.exists()) {
            return;
        }
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null || files.length == 0) {
                f.delete();
                return;
            }
            for (File fi : files) {
                deleteRecursively(fi);
            }
            f.delete();
        }
    }

    public static boolean copyFile(String dataFile, String dest) {
        File file = new File(dataFile);
        if (!file.exists()) {
            return false;
        }
        File dfile = new File(dest);
        // Whatever is at dest, even a whole directory tree, is removed first so the copy starts
        // from an empty target.
        deleteRecursively(dfile);

        File parent = dfile.getParentFile();
        if (!parent.exists()) {
            boolean mkdirs = parent.mkdirs();
            // Returns false when the source is missing or the parent directory cannot be created;
            // any error while copying is logged and also gives false.
            if (!mkdirs) {
                return false;
            }
        }
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(file);
            os = new FileOutputStream(dfile);
            copyStream(is, os);
            return true;
        } catch (Throwable t) {
            Logger2.logError(t, "FileUtil copy error.");
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
        return false;
    }
}
