package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belbevio.muse.desktop.AppHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Pictures the TV layer draws (APNG frames, QR code backgrounds) are addressed as uris with a
 * scheme; these helpers make such a uri from a local path and decode the picture it names.
 */
public final class ApngUtil {

    private ApngUtil() {
    }

    public enum Scheme {
        FILE("file://");

        private final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        /** The uri of a path; a path that already is one is kept. */
        public String resolve(String path) {
            return path.startsWith(prefix) ? path : prefix + path;
        }

        public String strip(String uri) {
            return uri.startsWith(prefix) ? uri.substring(prefix.length()) : uri;
        }
    }

    /** Decodes a local picture given as a file uri (or path); null when it can't be read. */
    public static Bitmap decodeBitmap(String uri, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(Scheme.FILE.strip(uri), options);
    }

    /** Where APNG files are copied before they are read frame by frame (made when missing). */
    public static String getCacheDir() {
        File base = AppHolder.getApp() != null ? AppHolder.getApp().getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "apng");
        dir.mkdirs();
        return dir.getPath();
    }

    /** Copies a file; an existing target is kept unless overwrite. */
    public static void copyFile(String from, String to, boolean overwrite) throws IOException {
        File target = new File(to);
        if (target.exists() && !overwrite) return;
        Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
