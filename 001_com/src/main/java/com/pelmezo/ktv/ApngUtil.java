package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
}
