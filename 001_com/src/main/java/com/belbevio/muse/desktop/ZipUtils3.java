/*
 * Writes a file or a whole directory tree into a ZIP archive named zipFileName inside zipToDir,
 * creating that directory first. zipTo stores every file, while zipFiltered stores only files
 * whose names end with the given suffix; both recurse so that entry names start with the source's
 * own name, turn empty directories into entries ending in "/", and give every entry the same
 * comment. A null source or target directory returns false, and any IOException is rethrown
 * unwrapped through sneakyThrow.
 */
package com.belbevio.muse.desktop;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils3 {

    public static boolean zip(File sourceFile, File zipToDir, String zipFileName) {
        return zipTo(sourceFile, zipToDir, zipFileName, null);
    }

    /**
     * Same as the five-argument version, with no entry comment.
     */
    public static boolean zipFiltered(File sourceFile,File zipToDir,String zipFileName,String endsWith){
        return zipFiltered(sourceFile,zipToDir,zipFileName,null,endsWith);
    }

    public static boolean zipFiltered(File sourceFile, File zipToDir, String zipFileName,String comment,String endsWith){
        try {
            if(sourceFile != null && zipToDir != null){
                if(!zipToDir.exists()){
                    zipToDir.mkdirs();
                }
                // FileOutputStream replaces any file already at this path.
                String zipFilePath = zipToDir.getPath()+File.separator+zipFileName;
                ZipOutputStream zos = null;
                boolean flag = false;
                // The finally block closes the ZIP stream even after a failure, and closing writes
                // the archive's central directory.
                try {
                    zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
                    flag = addFilteredEntries(sourceFile,"",zos,comment,endsWith);
                }finally{
                    if(zos!=null){
                        zos.close();
                    }
                }
                return flag;
            }
            return false;
        } catch (IOException e) {
            // sneakyThrow itself throws, so this throw statement only satisfies the compiler;
            // callers see the original IOException, not a wrapper.
            throw sneakyThrow(e);
        }
    }

    private static boolean addFilteredEntries(File sourceFile,String path,ZipOutputStream zos,String comment,String endsWith) throws IOException {
        // At the top level path is blank, so the entry is just the source name; a directory "logs"
        // holding "a.txt" yields "logs" + File.separator + "a.txt".
        String filePath = path + (isBlank(path) ? "" : File.separator) + sourceFile.getName();
        if (sourceFile.isDirectory()) {
            File[] files = sourceFile.listFiles();
            // A null listing (for example on an I/O error) is handled like an empty directory and
            // stored as a bare directory entry.
            if (files != null && files.length > 0) {
                for (File fi : files) {
                    if(!addFilteredEntries(fi,filePath,zos,comment,endsWith)){
                        return false;
                    }
                }
            } else {
                // The trailing "/" is what marks an entry as a directory in the ZIP format.
                ZipEntry entry = new ZipEntry(filePath + "/");
                entry.setComment(comment);
                zos.putNextEntry(entry);
                zos.closeEntry();
            }

        } else {
            // Files whose names do not match are skipped without failing the walk, so a directory
            // whose files are all filtered out leaves no entry.
            if(sourceFile.getName().endsWith(endsWith)){
                InputStream is = null;
                try {
                    is = new BufferedInputStream(new FileInputStream(sourceFile));
                    ZipEntry entry = new ZipEntry(filePath);
                    entry.setComment(comment);
                    zos.putNextEntry(entry);
                    // The file is copied in 8 KiB chunks until read returns -1.
                    byte[] buffer = new byte[1024*8];
                    int temp = 0;
                    while ((temp = is.read(buffer, 0, buffer.length)) != -1) {
                        zos.write(buffer, 0, temp);
                    }
                    zos.closeEntry();
                } finally {
                    // The input file is closed even if writing to the archive fails.
                    if (is != null)
                        is.close();
                }
            }

        }
        return true;
    }

    /**
     * True for null, empty or whitespace-only text; used to avoid a leading separator on top-level
     * entry names.
     */
    private static boolean isBlank(String str) {
        if (str == null) return true;

        final int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 压缩文件夹，文件
     *
     * @param comment
     *            写入每个条目的注释
     */
    public static boolean zipTo(File sourceFile, File zipToDir, String zipFileName, String comment) {
        try {
            if(sourceFile != null && zipToDir != null){
                if(!zipToDir.exists()){
                    zipToDir.mkdirs();
                }
                String zipFilePath = zipToDir.getPath()+File.separator+zipFileName;
                ZipOutputStream zos = null;
                boolean flag = false;
                try {
                    zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
                    flag = addEntries(sourceFile,"",zos,comment);
                }finally{
                    if(zos!=null){
                        zos.close();
                    }
                }
                return flag;
            }
            return false;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

    }


    /**
     * Same walk as addFilteredEntries, but every regular file is stored.
     */
    private static boolean addEntries(File sourceFile, String path, ZipOutputStream zos,String comment) throws IOException {
        String filePath = path + (isBlank(path) ? "" : File.separator) + sourceFile.getName();

        if (sourceFile.isDirectory()) {
            File[] files = sourceFile.listFiles();
            if (files != null && files.length > 0) {
                for (File fi : files) {
                    if(!addEntries(fi,filePath,zos,comment)){
                        return false;
                    }
                }
            } else {
                ZipEntry entry = new ZipEntry(filePath + "/");
                entry.setComment(comment);
                zos.putNextEntry(entry);
                zos.closeEntry();
            }

        } else {
            InputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(sourceFile));
                ZipEntry entry = new ZipEntry(filePath);
                entry.setComment(comment);
                zos.putNextEntry(entry);
                byte[] buffer = new byte[1024*8];
                int temp = 0;
                while ((temp = is.read(buffer, 0, buffer.length)) != -1) {
                    zos.write(buffer, 0, temp);
                }
                zos.closeEntry();
            } finally {
                if (is != null)
                    is.close();
            }

        }
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original checked exception
        // propagates without being declared.
        throw (T) thrown;
    }
}
