/*
 * Extracts the entries of a zip archive into a destination directory, optionally only those whose
 * names contain a filter string, and returns the File for each entry it handled. The File-based
 * unzip drives the work: it checks each entry's path, then extractEntry creates a directory, or a
 * file with its parents, and copies the bytes. Checked exceptions leave unchanged through
 * sneakyThrow.
 */
package com.belbevio.muse.desktop;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    /**
     * Returns null when either argument is null. It stops at the first entry whose name contains
     * "../" or resolves outside destDir, or whose extraction fails, and returns the list built so
     * far, so the result can be partial.
     */
    public static List<File> unzip(File zipFile, File destDir, String filter) {
        try {
            if ((zipFile != null) && (destDir != null)) {
                List<File> result = new ArrayList<>();
                ZipFile zip = null;
                try {
                    zip = new ZipFile(zipFile);
                    for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                        ZipEntry entry = entries.nextElement();
                        if (entry.getName().contains("../") || !isInsideDirectory(destDir, entry.getName())) {
                            Log.e("ZipUtils", "it's dangerous!");
                            break;
                        }
                        // A blank filter extracts everything; otherwise the name must contain
                        // filter as a substring, e.g. filter "img/" keeps "res/img/a.png".
                        if ((isBlank(filter)) || (entry.getName().contains(filter))) {
                            if (!extractEntry(destDir, result, zip, entry)) {
                                break;
                            }
                        }
                    }
                    return result;
                } finally {
                    if (zip != null) {
                        zip.close();
                    }
                }
            }
            return null;
        } catch (Throwable e) {
            // A checked exception, such as an IOException from a corrupt archive, escapes
            // unchanged although unzip declares none.
            throw sneakyThrow(e);
        }
    }

    public static List<File> unzip(String zipFilePath, String destPath) {
        return unzip(zipFilePath, destPath, null);
    }

    public static List<File> unzip(String zipFilePath, String destPath, String filter) {
        return unzip(toFile(zipFilePath), toFile(destPath), filter);
    }

    private static boolean ensureDirectory(File directory) {
        return (directory != null) && ((directory.exists()) ? directory.isDirectory() : directory.mkdirs());
    }

    private static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        // An existing file is accepted and later overwritten, because FileOutputStream truncates
        // it; an existing directory of that name gives false and stops unzip.
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            sneakyThrow(e);
        }
        return false;
    }

    private static boolean extractEntry(File destDir, List<File> extractFiles, ZipFile zipFile, ZipEntry entry) throws IOException {
        File file = new File(destDir, entry.getName());
        // The file is listed before extraction, so an entry that fails still appears as the last
        // element of the result.
        extractFiles.add(file);
        InputStream input = null;
        OutputStream output = null;

        if (entry.isDirectory()) {
            return ensureDirectory(file);
        }
        if (!ensureFile(file)) {
            return false;
        }
        try
        {
            input = new BufferedInputStream(zipFile.getInputStream(entry));
            output = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];

            for (int len = -1; (len = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, len);
            }
        } catch (Throwable e) {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            // The try body throws only IOException or unchecked types, so rethrowing the caught
            // Throwable fits the throws IOException clause.
            throw e;
        }
        input.close();
        output.close();
        return true;
    }

    private static File toFile(String path) {
        return isBlank(path) ? null : new File(path);
    }

    private static boolean isInsideDirectory(File destDir, String entryName) throws IOException {
        String base = destDir.getCanonicalPath();
        String target = new File(destDir, entryName).getCanonicalPath();
        // The trailing separator keeps sibling paths out: with base /data/out, the target
        // /data/outside/f starts with /data/out but not with /data/out/.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    private static boolean isBlank(String str) {
        int strLen;
        if ((str == null) || ((strLen = str.length()) == 0)) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at call sites, so no throws clause is demanded, and
        // the erased cast lets the original exception through; the return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) throwable;
    }
}
