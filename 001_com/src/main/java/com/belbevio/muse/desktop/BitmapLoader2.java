/*
 * Loads a bitmap from a local path by delegating to BitmapDecoder2 with size bounds.
 */
package com.belbevio.muse.desktop;

import android.graphics.Bitmap;

public class BitmapLoader2 {

    public static Bitmap loadBitmap(String localPath, int maxSize, int minSize) {
        return BitmapDecoder2.createBitmap(localPath, maxSize, minSize, null);
    }

}
