/*
 * Reads and writes a whole file as UTF-8 text in a single call.
 */
package com.pelmezo.android.stb.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file text reads and writes (UTF-8).
 */
public class FileUtil {

    public static String readFile(File file) throws IOException {
        // Trims leading and trailing whitespace, so a trailing newline is dropped from the result.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    public static void writeFile(File file, String text) throws IOException {
        // Creates the file, or truncates an existing one, before writing. The parent directory
        // must already exist.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
