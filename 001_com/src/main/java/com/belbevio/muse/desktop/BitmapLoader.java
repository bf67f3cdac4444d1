/*
 * Static overloads that forward bitmap decoding from a file path at a target width and height to
 * BitmapDecoder2, optionally with a quality value or a bitmap to reuse; the overloads without a
 * reuse bitmap pass null.
 */
package com.belbevio.muse.desktop;

import android.graphics.Bitmap;

public class BitmapLoader {

    public static Bitmap decodeBitmap(String filePath, int width, int height) {
        return BitmapDecoder2.decode(filePath, width, height, null);
    }

    public static Bitmap decodeBitmap(String filePath, int width, int height, int quality) {
        return BitmapDecoder2.decode(filePath, width, height, quality, null);
    }

    public static Bitmap decodeBitmap(String filePath, int width, int height, Bitmap reuse) {
        return BitmapDecoder2.decode(filePath, width, height, reuse);
    }
}
