/*
 * Decodes a bitmap in RGB_565 from any source a subclass can read. Given a positive target size,
 * it first reads only the bounds, then decodes again with a power-of-two sample size from
 * BitmapSampler.
 */
package com.belbevio.muse.desktop

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapDecoder<T> {
    abstract fun decode(data: T, ops: BitmapFactory.Options): Bitmap?

    fun decodeSampled(source: T, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        val sampled = reqWidth > 0 && reqHeight > 0
        options.inJustDecodeBounds = sampled
        options.inPreferredConfig = Bitmap.Config.RGB_565

        val bitmap = decode(source, options)
        if (sampled) {
            options.inSampleSize =
                BitmapSampler.calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            return decode(source, options)
        }
        return bitmap
    }
}
