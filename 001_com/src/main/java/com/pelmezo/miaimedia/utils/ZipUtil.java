/*
 * Extracts zip archives into a directory in two ways: one returns the target directory, or null on
 * any IOException, and the other reports progress and the outcome through a ZipListener. Both read
 * the entries in order, make directories for directory entries and copy file entries through a 1
 * KB buffer. Each output path is checked by entryFile, which throws if the canonical path falls
 * outside the target directory. isEmpty tests a character sequence for null or zero length.
 */
package com.pelmezo.miaimedia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    private static final int BUFFERSIZE = 10 * 1024;

    /**
     * In the listener-based UnZipFolder, start is called once before the archive is opened, unzip
     * once per entry, stop after the last entry, and err on an IOException instead of stop.
     */
    public interface ZipListener {
        void start(String fileName);

        void unzip(String fileName, boolean isDirectory);

        void zip();

        void stop();

        void err(String errMsg, Exception e);
    }

    public static File UnZipFolder(File zipFile, String targetDir) {
        String name = null;
        File targetfileFile = null;
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile)))
        {
            ZipEntry zipEntry = null;

            File targetDirfile = new File(targetDir);
            // If the target path is an existing file, it is deleted so mkdirs can create a
            // directory there. An existing directory is left as it is.
            if (!targetDirfile.isDirectory()) targetDirfile.delete();
            if (!targetDirfile.exists()) {
                targetDirfile.mkdirs();
            }

            while ((zipEntry = inZip.getNextEntry()) != null ) {
                name = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with "/", which is removed here, so "img/" becomes
                    // "img".
                    name = name.substring(0, name.length() - 1);
                    targetfileFile = entryFile(targetDirfile, new File(targetDirfile, name), name);
                    targetfileFile.mkdirs();
                } else {
                    targetfileFile = entryFile(targetDirfile, new File(targetDirfile, name), name);
                    // createNewFile throws IOException if the parent directory does not exist yet,
                    // so this relies on an earlier directory entry having created it.
                    targetfileFile.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(targetfileFile)) {
                        byte[] buf = new byte[1024];
                        int bytes = 0;

                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file receives only its own bytes.
                        while ((bytes = inZip.read(buf)) != -1) {
                            fos.write(buf, 0, bytes);
                            fos.flush();
                        }
                    }
                }
            }
            // Any IOException, including one from entryFile, returns null and leaves the files
            // already written on disk.
            return targetDirfile;
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            return null;
        }
    }

    public static void UnZipFolder(File zipFileString, String outPathString, ZipListener zipListener) {
        ZipInputStream inZip = null;
        try {
            zipListener.start(zipFileString.getName());
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;

            long num = 0;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                ++num;

                String szName = zipEntry.getName();
                boolean isDir = zipEntry.isDirectory();

                // Passes a progress text with the running entry count num and the entry's
                // directory flag, before the entry is written.
                zipListener.unzip("       已经解压出 " + num + " 个文件和文件夹", isDir);


                if (isDir) {
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = entryFile(new File(outPathString + File.separator),
                            new File(outPathString + File.separator + szName), szName);

                    folder.mkdirs();
                } else {
                    File file = entryFile(new File(outPathString + File.separator),
                            new File(outPathString + File.separator + szName), szName);
                    file.createNewFile();
                    // get the output stream of the file
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int len;
                        byte[] buffer = new byte[1024];
                        // read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // write (len) byte from buffer at the position 0
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    }
                }
            }//end of while

            // Closed here before stop. The finally block closes it again, and a second close on a
            // ZipInputStream has no effect.
            inZip.close();
            zipListener.stop();
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught, and in that case stop is not called. zipListener must be
            // non-null.
            zipListener.err(e.getMessage(), e);
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * Canonical paths resolve "..". With base /data/out, the entry "../x" resolves to /data/x,
     * which does not start with "/data/out/", so it throws. The separator added to basePath stops
     * /data/out2 from passing as inside /data/out. The second check allows only the base directory
     * itself.
     */
    private static File entryFile(File baseDir, File file, String name) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath) && !(filePath + File.separator).equals(basePath)) {
            throw new IOException("Zip entry is outside of the target directory: " + name);
        }
        return file;
    }

    /**
     * Returns true for null or length 0. Whitespace-only strings count as non-empty.
     */
    public static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }

}
