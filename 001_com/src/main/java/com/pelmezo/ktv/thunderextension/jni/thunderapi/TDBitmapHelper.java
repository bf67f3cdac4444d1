/*
 * Reads image files into Bitmaps. The two-argument readBitmap tries the native ReadBitmap decoder
 * and, when the flag allows, falls back to BitmapFactory. The five-argument readBitmap decodes
 * with BitmapFactory and fits the image into a display box: it turns the box to the image's
 * orientation, shrinks the image with its aspect ratio kept, and optionally frames it with a
 * colored margin on a new bitmap, recycling the decoded source.
 */
package com.pelmezo.ktv.thunderextension.jni.thunderapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.pelmezo.android.stb.util.log.Logger;

public class TDBitmapHelper {
    private static native Bitmap ReadBitmap(String path);

    public static Bitmap readBitmap(String path, boolean memoryAllocNative) {
        // TextUtils.isEmpty covers both null and the empty string.
        if (TextUtils.isEmpty(path)) {
            Logger.info("path is empty");
            return null;
        }

        Bitmap bitmap = ReadBitmap(path);
        // The fallback decode runs only when the native reader returned null and the flag is true;
        // otherwise the native result, possibly null, is returned.
        if (bitmap == null && memoryAllocNative){
            return BitmapFactory.decodeFile(path);
        }

        return bitmap;
    }

    public static Bitmap readBitmap(String path, int displayWidth, int displayHeight, int bitMargin, int ratioWH) {
        if (bitMargin < 0)
            bitMargin = 0;

        // The box must leave room inside both margins, e.g. a margin of 10 needs each side above
        // 20, else null.
        if (displayHeight <= bitMargin * 2 || displayWidth <= bitMargin * 2)
            return null;

        if (path == null) {
            return null;
        }

        Bitmap bmNormal = BitmapFactory.decodeFile(path);
        if (bmNormal == null) {
            return null;
        }

        int orgWidth = bmNormal.getWidth();
        int orgHeight = bmNormal.getHeight();

        if (orgWidth <= 0 || orgHeight <= 0)
            return null;

        // Turn the display area to the orientation of the image
        if (((displayHeight < displayWidth) && (orgWidth < orgHeight)) || ((displayHeight > displayWidth) && (orgWidth > orgHeight))) {
            int tmp = displayWidth;
            displayWidth = displayHeight;
            displayHeight = tmp;
        }

        displayWidth -= 2 * bitMargin;
        displayHeight -= 2 * bitMargin;

        boolean isLarge = orgWidth > displayWidth ? true : false;
        isLarge = isLarge || (orgHeight > displayHeight ? true : false);

        // Nothing to shrink and no border to draw, so the decoded bitmap is returned as is.
        if (!isLarge && bitMargin == 0)
            return bmNormal;

        int newWidth;
        int newHeight;
        boolean isMoreTall = false;
        // Worked example: a 1280x720 box, an 800x1200 image and margin 10 swap the box to
        // 720x1280, which shrinks to 700x1260; 800 > 700 and 1200 <= 1260 so the width binds,
        // giving 700x1050 by integer division, then 720x1070 with margins.
        if (isLarge) {
            // Width-bound when only the width overflows, or when both overflow and the image is
            // relatively wider than the box; cross-multiplying compares the aspect ratios without
            // division.
            isMoreTall = (orgWidth > displayWidth && (orgHeight <= displayHeight || (orgWidth * displayHeight) > (orgHeight * displayWidth)) ? true
                    : false);

            if (isMoreTall) {
                newWidth = displayWidth;
                newHeight = orgHeight * displayWidth / orgWidth;
            } else {
                newHeight = displayHeight;
                newWidth = orgWidth * displayHeight / orgHeight;
            }
        } else {
            // Images that fit keep their size and only gain the margin border.
            newWidth = orgWidth;
            newHeight = orgHeight;
        }

        newWidth += 2 * bitMargin;
        newHeight += 2 * bitMargin;
        Bitmap retBitmap = null;
        Bitmap.Config defCfg = bmNormal.getConfig();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        retBitmap = Bitmap.createBitmap(newWidth, newHeight, defCfg);
        Canvas canvas = new Canvas(retBitmap);
        if (bitMargin > 0) {
            // ratioWH is passed to drawColor, so it is read as an ARGB color filling the margin
            // around the scaled image.
            canvas.drawColor(ratioWH);
            canvas.drawBitmap(bmNormal, null, new Rect(bitMargin, bitMargin, newWidth - bitMargin, newHeight - bitMargin), paint);
        } else {
            canvas.drawBitmap(bmNormal, null, new Rect(0, 0, newWidth, newHeight), paint);
        }
        // The source is recycled, so callers must use only the returned bitmap.
        bmNormal.recycle();

        return retBitmap;
    }

    private static Bitmap createBitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    private static native void native_init();
}
