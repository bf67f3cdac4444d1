/*
 * Lets BitmapDecoder read bitmaps from a whole byte array, from offset zero through its full
 * length.
 */
package com.belbevio.muse.desktop

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayBitmapDecoder : BitmapDecoder<ByteArray>() {
    override fun decode(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(
            data,
            0,
            data.size,
            ops
        )
    }
}
