/*
 * Extracts entries of a zip archive into a directory using java.util.zip.ZipFile, either every
 * entry or only those whose names contain a given substring. Each entry passes two path checks
 * before writing: a name containing "../" ends the whole run, and the resolved output path must
 * stay inside the target directory. Extraction stops at the first failed entry and returns the
 * files added so far. A null archive or target directory returns null, and an IOException is
 * rethrown unchecked.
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

/**
 * 解压zip文件辅助类，使用{@link java.util.zip.ZipFile}
 */

@SuppressWarnings("WeakerAccess")
public final class ZipUtils4 {

    /**
     * Null, empty or whitespace-only paths become null, which makes unzip return null instead of
     * throwing.
     */
    private static File toFileOrNull(final String dirPath) {
        final File file;
        if (isBlank(dirPath)) {
            file = null;
        } else {
            file = new File(dirPath);
        }
        return file;
    }

    /**
     * 解压zip文件。如果指定要解压的文件名，则只解压指定的文件；
     * 反之解压zip的全部文件
     *
     * @param zipFileString 原始文件
     * @param outPathString 目标文件目录
     * @return 返回原始文件里的文件列表（已被解压的文件）
     */
    public static List<File> unzip(final File zipFileString, final File outPathString, final String unzipFile) {
        try {
            if (zipFileString == null || outPathString == null) {
                return null;
            } else {
                final List<File> fileList = new ArrayList<>();
                final ZipFile zipFile = new ZipFile(zipFileString);
                final Enumeration<?> entries = zipFile.entries();

                try {
                    if (isBlank(unzipFile)) {
                        while (entries.hasMoreElements()) {
                            final ZipEntry entry = (ZipEntry) entries.nextElement();
                            // Ends the whole extraction rather than skipping the entry. Files
                            // already written stay on disk and are returned.
                            if (entry.getName().contains("../")) {
                                Log.e("ZipUtils", "it's dangerous!");
                                return fileList;
                            } else {
                                if (!extractEntry(outPathString, fileList, zipFile, entry)) {
                                    return fileList;
                                }
                            }
                        }
                    } else {
                        while (entries.hasMoreElements()) {
                            final ZipEntry entry = (ZipEntry) entries.nextElement();
                            final String fileName = entry.getName();
                            if (fileName.contains("../")) {
                                Log.e("ZipUtils", "it's dangerous!");
                                return fileList;
                            } else if (fileName.contains(unzipFile)) {
                                if (!extractEntry(outPathString, fileList, zipFile, entry)) {
                                    return fileList;
                                }
                            }
                        }
                    }
                } finally {
                    zipFile.close();
                }
                return fileList;
            }
        } catch (IOException e) {
            // rethrow never returns; the throw keyword only lets the compiler see that the method
            // ends here.
            throw rethrow(e);
        }
    }

    /**
     * 解压zip到指定的路径
     *
     * @param zipFileString zip的名称
     * @param outPathString 要解压缩路径
     * @return 返回zip中的文件列表（包括文件夹）
     */
    public static List<File> unzip(final String zipFileString, final String outPathString) {
        // A null filter means every entry is extracted.
        return unzip(zipFileString, outPathString, null);
    }

    /**
     * 解压zip文件。如果指定要解压的文件名，则只解压指定的文件；
     * 反之解压zip的全部文件
     *
     * @param zipFileString 原始文件
     * @param outPathString 目标文件目录
     * @return 返回原始文件里的文件列表（已被解压的文件）
     */
    public static List<File> unzip(final String zipFileString, final String outPathString, final String unzipFile) {
        return unzip(toFileOrNull(zipFileString), toFileOrNull(outPathString), unzipFile);
    }

    /**
     * An existing path counts only if it is a directory; otherwise the directory is created along
     * with any missing parents.
     */
    private static boolean ensureDir(final File file) {
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return file.isDirectory();
        } else {
            return file.mkdirs();
        }
    }

    /**
     * An existing regular file is accepted as it is and overwritten later. A missing file gets its
     * parent directories and is created empty.
     */
    private static boolean ensureFile(final File file) {
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return file.isFile();
        } else {
            if (!ensureDir(file.getParentFile())) {
                return false;
            } else {
                try {
                    return file.createNewFile();
                } catch (IOException e) {
                    rethrow(e);
                }
            }
            return false;
        }
    }

    private static boolean extractEntry(final File outPathDir, final List<File> fileList, final ZipFile zipFile, final ZipEntry entry) throws IOException {
        final File outFile = new File(outPathDir, entry.getName());
        if (!isInsideDir(outPathDir, outFile)) {
            Log.e("ZipUtils", "it's dangerous!");
            return false;
        }
        // The file joins the list before its content is written, so a failed entry is still the
        // last element of the returned list.
        fileList.add(outFile);
        if (entry.isDirectory()) {
            return ensureDir(outFile);
        } else {
            if (!ensureFile(outFile)) {
                return false;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new BufferedInputStream(zipFile.getInputStream(entry));
                out = new BufferedOutputStream(new FileOutputStream(outFile));
                int len;
                // Copies in 8192-byte chunks until read returns -1.
                byte[] buffer = new byte[8192];
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return true;
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links before the comparison. The trailing
     * separator keeps out a sibling that shares a prefix: for directory /data/out, /data/out/a
     * passes but /data/output/a fails.
     */
    private static boolean isInsideDir(final File dir, final File file) throws IOException {
        final String dirPath = dir.getCanonicalPath();
        final String filePath = file.getCanonicalPath();
        final String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Counts null, empty and whitespace-only strings as blank.
     */
    private static boolean isBlank(final String string) {
        if (string == null) {
            return true;
        } else {
            for (int index = 0, length = string.length(); index < length; index++) {
                if (!Character.isWhitespace(string.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type parameter is unchecked and erased, so the original checked exception
        // is thrown unchanged. Callers infer T as an unchecked type and need no throws clause.
        throw (T) thrown;
    }
}
