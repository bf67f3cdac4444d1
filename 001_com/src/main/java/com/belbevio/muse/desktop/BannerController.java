package com.belbevio.muse.desktop;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Reads one-line values of sysfs files. */
public class BannerController {

    /** The first line, trimmed; null when the file can't be read. */
    public static String readString(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }

    public static int readInt(File file, int defValue) {
        String s = readString(file);
        try {
            return s == null ? defValue : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
