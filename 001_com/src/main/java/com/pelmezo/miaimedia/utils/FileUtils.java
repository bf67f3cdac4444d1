package com.pelmezo.miaimedia.utils;

import java.io.File;

/** File helpers of the plugin. */
public class FileUtils {

    /** Deletes the file or the whole folder at path; a missing path is no error. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
